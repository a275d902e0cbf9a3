/*
 * Opens a scrollable dialog that shows the policy.txt asset, decoded as UTF-8, with a single
 * confirm button. If reading the asset throws IOException, the stack trace is printed and the
 * dialog still opens with an empty text view. The window is then sized from a 632×689 design size
 * scaled by mScaleX and mScaleY.
 */
package com.obnoto.sdklibs;

import static com.obnoto.sdklibs.NTGService.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

class PolicyClickListener implements View.OnClickListener {
    // region [ 方法(Public) ]

    @Override
    public void onClick(View v) {
        AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

        ScrollView sv = new ScrollView(mActivity);

        TextView tvPolicy = new TextView(mActivity);

        tvPolicy.setTextSize(16);

        AssetManager am = mContext.getAssets();

        try {
            InputStream is = am.open("policy.txt");
            byte[] buffer = new byte[is.available()];

            is.read(buffer);

            String str = new String(buffer, "UTF-8");

            tvPolicy.setText(str);

            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The text view sits inside a ScrollView so that text longer than the dialog can be
        // scrolled.
        sv.addView(tvPolicy, new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));

        adb.setView(sv);

        adb.setTitle("會員服務條款");
        adb.setPositiveButton("確定", null);

        Dialog dlgPolicy = adb.show();

        // With mScaleX and mScaleY both 0.5, this gives 316×344 pixels, since 689 × 0.5 = 344.5 is
        // truncated by the int cast.
        dlgPolicy.getWindow().setLayout((int) (632.0 * mScaleX), (int) (689.0 * mScaleY));
    }

    // endregion
}
