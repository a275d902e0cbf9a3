/*
 * Back-button handler for registration: dismisses dlgRegister, clears the shared reference, and
 * calls showPortrait with the activity.
 */
package com.obnoto.sdklibs;

import static com.obnoto.sdklibs.NTGService.*;

import android.view.View;

class RegisterCloseClickListener implements View.OnClickListener
{
    // region [ 方法(Public) ]

    @Override
    public void onClick(View v)
    {
        dlgRegister.dismiss();
        dlgRegister = null;
        showPortrait(mActivity);
    }

    // endregion
}
