/*
 * Submit handler for the forgot-password dialog. It reads the player id and email from the
 * dialog's fields and rejects an empty value with a one-button alert. Otherwise it shows a
 * progress dialog and starts ForgetPasswordRequestRunnable on a new thread.
 */
package com.obnoto.sdklibs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class ForgetSubmitClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, int which) {

        EditText txtPlayerId = (EditText)NTGService.dlgForget.findViewById(NTGService.getId(NTGService.mDialogForgetIds,"txtPlayerId"));
        EditText txtEMail = (EditText)NTGService.dlgForget.findViewById(NTGService.getId(NTGService.mDialogForgetIds,"txtEMail"));
        final String playerId = txtPlayerId.getText().toString();
        final String eMail = txtEMail.getText().toString();
        // The player id is checked first, so when both fields are empty only its alert shows.
        // There is no trimming, so a single space passes.
        if (playerId.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
            builder.setMessage("必需輸入會員帳號");
            builder.setPositiveButton("確定", null);
            builder.show();
        } else if (eMail.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NTGService.mActivity);
            builder.setMessage("必需輸入電子郵件信箱");
            builder.setPositiveButton("確定", null);
            builder.show();
        } else {
            // The progress dialog is handed to the request runnable, which dismisses it after the
            // network call returns.
            final ProgressDialog tempDialog = new ProgressDialog(NTGService.mActivity);
            tempDialog.setMessage("正在載送重設密碼郵件，請稍後...");
            tempDialog.show();

            Thread myThread = new Thread(new ForgetPasswordRequestRunnable(this, playerId, eMail, tempDialog));
            myThread.start();
        }
    }
}
