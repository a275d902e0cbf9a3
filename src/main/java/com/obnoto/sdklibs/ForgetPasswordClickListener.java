/*
 * Builds and shows a modal forgot-password dialog with an account field and an e-mail field. The
 * account field is prefilled from the saved maccount when that is not empty. Each field gets its
 * id from getNewId under a name in mDialogForgetIds, which is cleared at the start of every click.
 * That way the positive-button handler btnForgetSubmit_Click can look the fields up by those
 * names. The dialog is kept in the shared dlgForget field, and neither the back key nor an outside
 * touch cancels it.
 */
package com.obnoto.sdklibs;

import static com.obnoto.sdklibs.NTGService.*;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

class ForgetPasswordClickListener implements View.OnClickListener
{
    // region [ 方法(Public) ]

    @Override
    public void onClick(View v)
    {
        // Drops the name-to-id entries left from an earlier opening, before this opening registers
        // its two fields.
        mDialogForgetIds.clear();

        AlertDialog.Builder adbForget = new AlertDialog.Builder(mActivity);

        adbForget.setTitle("忘記密碼");

        LinearLayout LLTotal = new LinearLayout(mActivity);
        LLTotal.setOrientation(LinearLayout.VERTICAL);

        EditText etPlayerId = new EditText(mActivity);

        LinearLayout.LayoutParams LLPPlayerId = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LLPPlayerId.gravity = Gravity.CENTER_HORIZONTAL;
        // The margins are raw pixels and are not multiplied by mScaleX or mScaleY.
        LLPPlayerId.setMargins(10, 5, 10, 5);

        LLTotal.addView(etPlayerId, LLPPlayerId);

        etPlayerId.setId(getNewId(mDialogForgetIds, "txtPlayerId"));
        etPlayerId.setGravity(Gravity.CENTER_HORIZONTAL);
        etPlayerId.setBackgroundDrawable(loadDrawable("inputbox.png"));
        etPlayerId.setTextSize(mFontSize);
        etPlayerId.setTextColor(mInputTextColor);
        etPlayerId.setHint("請輸入帳號");
        etPlayerId.setHintTextColor(mHintTextColor);
        etPlayerId.setSingleLine(true);

        // An empty saved account leaves the field blank so the hint shows. Any other value is
        // copied in so the user only needs to confirm it.
        if (!maccount.isEmpty())
        {
            etPlayerId.setText(maccount);
        }

        EditText etEMail = new EditText(mActivity);

        LinearLayout.LayoutParams LLPEMail = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LLPEMail.gravity = Gravity.CENTER_HORIZONTAL;
        LLPEMail.setMargins(10, 5, 10, 5);

        LLTotal.addView(etEMail, LLPEMail);

        etEMail.setId(getNewId(mDialogForgetIds, "txtEMail"));
        etEMail.setGravity(Gravity.CENTER_HORIZONTAL);
        etEMail.setBackgroundDrawable(loadDrawable("inputbox.png"));
        etEMail.setTextSize(mFontSize);
        etEMail.setTextColor(mInputTextColor);
        etEMail.setHint("請輸入信箱");
        etEMail.setHintTextColor(mHintTextColor);
        etEMail.setSingleLine(true);
        // Combining TYPE_CLASS_TEXT with the e-mail variation gives an e-mail keyboard. The
        // variation has no effect without the class bit.
        etEMail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        adbForget.setView(LLTotal);

        // AlertDialog buttons close the dialog after their listener runs. The null negative
        // listener just closes it without further action.
        adbForget.setPositiveButton("確定", btnForgetSubmit_Click);
        adbForget.setNegativeButton("取消", null);

        // show() returns the built dialog. The two calls below are made on that instance, so the
        // flags apply to the dialog actually on screen.
        dlgForget = adbForget.show();
        dlgForget.setCanceledOnTouchOutside(false);
        dlgForget.setCancelable(false);
    }

    // endregion
}
