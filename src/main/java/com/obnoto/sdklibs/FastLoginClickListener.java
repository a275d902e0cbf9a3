/*
 * Handles the fast-login button by choosing a path from the shared NTGService state. The path
 * depends on mIsSingleUserGame and on whether maccount and mpassword are both non-empty. It either
 * confirms before discarding saved credentials, requests new credentials from the server on a
 * background thread, or logs in directly with the saved ones.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Date;

class FastLoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {

        // In a multi-user game with a saved account and password, the user is asked first. The
        // confirm listener clears both and calls this handler again, which then takes the request
        // branch.
        if (!NTGService.mIsSingleUserGame && !NTGService.maccount.isEmpty() && !NTGService.mpassword.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
            builder.setMessage("您先前已登入成功, 擁有會員帳號密碼\n如果進行快速登入, 您將失去先前的帳號\n確定要快速登入嗎?");
            builder.setPositiveButton("確定", new FastLoginConfirmClickListener(this, v));
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (!NTGService.mIsSingleUserGame|| (NTGService.mIsSingleUserGame && (NTGService.maccount.isEmpty() || NTGService.mpassword.isEmpty()))) {
            // Milliseconds since the epoch. The value is sent as the timestamp and also goes into
            // the string that FastLoginRequestRunnable hashes with MD5 for the checksum.
            final String timeStamp = String.valueOf(new Date().getTime());
            final String formatData = String.format("!%s-%s#%s/", NTGService.mgameId, timeStamp, NTGService.mapiKey);
            NTGService.runAtNewThread(new FastLoginRequestRunnable(this, timeStamp, formatData));
        } else if (NTGService.mIsSingleUserGame) {
            NTGService.StartAccountLogin(NTGService.maccount, NTGService.mpassword);
        } else {
            EditText txtAccount = (EditText)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "txtAccount"));
            EditText txtPassword = (EditText)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "txtPassword"));
            ImageButton btnLogin = (ImageButton)NTGService.dlgLogin.findViewById(NTGService.getId(NTGService.mDialogLoginIds, "btnLogin"));
            txtAccount.setText(NTGService.maccount);
            txtPassword.setText(NTGService.mpassword);
            NTGService.btnLogin_Click.onClick(btnLogin);
        }
    }
}
