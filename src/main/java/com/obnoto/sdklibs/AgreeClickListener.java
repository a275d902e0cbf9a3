/*
 * Toggles the shared mAgree flag in NTGService on each click of the agree checkbox button. It then
 * swaps the button's image so that the picture matches the new value.
 */
package com.obnoto.sdklibs;

import static com.obnoto.sdklibs.NTGService.*;

import android.view.View;
import android.widget.ImageButton;

class AgreeClickListener implements View.OnClickListener
{
    // region [ 方法(Public) ]

    @Override
    public void onClick(View v)
    {
        ImageButton ibtnCheckAgree = (ImageButton) v;

        mAgree = !mAgree;

        if (mAgree)
        {
            ibtnCheckAgree.setImageDrawable(loadDrawable("chkpolicyok.png"));
        }
        else
        {
            ibtnCheckAgree.setImageDrawable(loadDrawable("chkpolicy.png"));
        }
    }

    // endregion
}
