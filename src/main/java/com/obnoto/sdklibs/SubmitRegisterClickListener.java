/*
 * Validates the registration form and, when it passes, creates the account on the server. It first
 * requires the shared mAgree flag. It then reads the four fields through the ids stored in
 * mDialogRegisterIds and checks them in a fixed order, showing an alert for the first failure. A
 * valid form shows a progress dialog and starts a background thread that builds an MD5 checksum
 * and sends the request to CreatePlayer.aspx through jsonRequest. With errorCode 0, the
 * credentials go into maccount and mpassword, writeSettings is called and the panel closes. Any
 * other outcome shows an alert through runAtUIThread.
 */
package com.obnoto.sdklibs;

import static com.obnoto.sdklibs.NTGService.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;

class SubmitRegisterClickListener implements View.OnClickListener
{
    // region [ 方法(Public) ]

    @Override
    public void onClick(View v)
    {
        // The agreement is checked before any field is read, so an unchecked box stops all further
        // checks.
        if (!mAgree)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

            adb.setMessage("必需同意會員條款");
            adb.setPositiveButton("確定", null);

            adb.show();
        }
        else
        {
            // These lookups depend on the names RegisterClickListener registered in
            // mDialogRegisterIds when it built dlgRegister.
            EditText etPlayerId = (EditText) dlgRegister.findViewById(getId(mDialogRegisterIds, "txtPlayerId"));
            EditText etPassword = (EditText) dlgRegister.findViewById(getId(mDialogRegisterIds, "txtPassword"));
            EditText etConfirmPassword = (EditText) dlgRegister.findViewById(getId(mDialogRegisterIds, "txtConfirmPassword"));
            EditText etEMail = (EditText) dlgRegister.findViewById(getId(mDialogRegisterIds, "txtEMail"));

            // These are final so the background Runnable can capture them. confirmPassword is only
            // needed on this thread.
            final String playerId = etPlayerId.getText().toString();
            final String password = etPassword.getText().toString();
            String confirmPassword = etConfirmPassword.getText().toString();
            final String eMail = etEMail.getText().toString();

            // Checks stop at the first failure, in this order: empty account, empty password,
            // empty confirmation, empty e-mail, mismatch. For example, a form with both password
            // and e-mail empty reports only the password.
            if (playerId.isEmpty())
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                adb.setMessage("必需設定會員帳號");
                adb.setPositiveButton("確定", null);

                adb.show();
            }
            else if (password.isEmpty())
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                adb.setMessage("必需設定密碼");
                adb.setPositiveButton("確定", null);

                adb.show();
            }
            else if (confirmPassword.isEmpty())
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                adb.setMessage("必需設定再確認密碼");
                adb.setPositiveButton("確定", null);

                adb.show();
            }
            else if (eMail.isEmpty())
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                adb.setMessage("必需設定電子郵件信箱");
                adb.setPositiveButton("確定", null);

                adb.show();
            }
            else if (!password.equals(confirmPassword))
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                adb.setMessage("密碼與再確認密碼不相符");
                adb.setPositiveButton("確定", null);

                adb.show();
            }
            else
            {
                // Shown on the UI thread before the worker starts. The worker dismisses it as soon
                // as jsonRequest returns, before it looks at the result.
                final ProgressDialog dlg = new ProgressDialog(mActivity);

                dlg.setMessage("正在註冊中請稍候...");
                dlg.show();

                // The network call runs off the UI thread. Alerts from the worker are posted back
                // through runAtUIThread.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Request checksum expected by the server
                        String md5Text = String.format("@%s_%s-%s=%s/%s", playerId, eMail, password, mgameId, mapiKey);

                        // For playerId a, eMail b, password c, mgameId g and mapiKey k, the hashed
                        // text is @a_b-c=g/k. mapiKey goes into the checksum only and is not sent
                        // as a field.
                        String checkSum = MD5(md5Text);

                        // Five name/value pairs are sent. A null result from jsonRequest is
                        // handled below as a connection failure.
                        JSONObject json = jsonRequest(getAPIURL().concat("/CreatePlayer.aspx"), new String[][]{
                                {"playerid", playerId},
                                {"email", eMail},
                                {"password", password},
                                {"gameid", mgameId},
                                {"checksum", checkSum}
                        });

                        dlg.dismiss();

                        if (json != null)
                        {
                            // A response with errorCode missing or null gets the same
                            // unreadable-data alert as a parse failure.
                            if (!json.isNull("errorCode"))
                            {
                                try
                                {
                                    final int errorCode = json.getInt("errorCode");
                                    // A missing or null errorMessage becomes an empty string. For
                                    // example, code 3 with no message gives 創建帳號失敗, (3).
                                    final String errorMessage = !json.isNull("errorMessage") ? json.getString("errorMessage") : "";

                                    // Only errorCode 0 counts as success. The credentials are
                                    // copied into the shared fields before writeSettings is
                                    // called.
                                    if (errorCode == 0)
                                    {
                                        maccount = playerId;
                                        mpassword = password;

                                        writeSettings();

                                        showPortrait(mActivity);
                                        dlgRegister.dismiss();
                                    }
                                    else
                                    {
                                        // errorCode and errorMessage are final so this UI-thread
                                        // Runnable can capture them.
                                        runAtUIThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                                                adb.setMessage(String.format("創建帳號失敗, (%d)%s", errorCode, errorMessage));
                                                adb.setPositiveButton("確定", null);

                                                adb.show();
                                            }
                                        });
                                    }
                                }
                                catch (Exception ex1)
                                {
                                    // org.json's getInt throws JSONException when errorCode cannot
                                    // be converted to an int. That case lands here with the same
                                    // message as a missing code.
                                    ex1.printStackTrace();

                                    runAtUIThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                                            adb.setMessage("無法解析伺服器的資料");
                                            adb.setPositiveButton("確定", null);

                                            adb.show();
                                        }
                                    });
                                }

                            }
                            else
                            {
                                runAtUIThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                                        adb.setMessage("無法解析伺服器的資料");
                                        adb.setPositiveButton("確定", null);

                                        adb.show();
                                    }
                                });
                            }
                        }
                        else
                        {
                            // A null response from jsonRequest is reported as a connection failure
                            // rather than as unreadable data.
                            runAtUIThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);

                                    adb.setMessage("與伺服器連線失敗");
                                    adb.setPositiveButton("確定", null);

                                    adb.show();
                                }
                            });
                        }
                    }
                }).start();


            }
        }
    }

    // endregion
}
