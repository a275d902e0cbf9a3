/*
 * Builds the registration panel in code and swaps it in for the login dialog. It resets the shared
 * mAgree flag and the mDialogRegisterIds name-to-id map. It then lays out a title row (back button
 * and title image), four text fields, a row holding an agree checkbox and a policy button, and a
 * submit button. Each view receives an id through getNewId under a name, so other handlers can
 * find it later with getId. Sizes are design pixels multiplied by mScaleX and mScaleY, and the
 * method ends by attaching the shared click listeners and hiding dlgLogin.
 */
package com.obnoto.sdklibs;

import static com.obnoto.sdklibs.NTGService.*;

import android.app.Dialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class RegisterClickListener implements View.OnClickListener
{
    // region [ 方法(Public) ]

    @Override
    public void onClick(View v)
    {
        // Starting at false matches the unchecked chkpolicy.png image set below. This keeps the
        // flag that the checkbox listener toggles in step with what the user sees.
        mAgree = false;
        // Clears names from a previous opening. The submit listener reads the fields through this
        // map, so this method must refill it before the submit button can be used.
        mDialogRegisterIds.clear();

        // The translucent, title-less theme leaves the back.png background of the root layout as
        // the visible panel. The new dialog replaces whatever the shared dlgRegister field held
        // before.
        dlgRegister = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);

        RelativeLayout RLRoot = new RelativeLayout(mActivity);

        android.view.WindowManager.LayoutParams paramsRoot = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // The window is the 632×689 design size scaled. For example, with both scales at 1.5 it
        // becomes 948×1033 pixels, since 1033.5 is truncated by the int cast.
        dlgRegister.getWindow().setLayout((int) (632.0 * mScaleX), (int) (689.0 * mScaleY));

        paramsRoot.gravity = Gravity.CENTER;
        RLRoot.setBackgroundDrawable(loadDrawable("back.png"));
        dlgRegister.setContentView(RLRoot, paramsRoot);
        // The dialog is shown before most of its children exist. Views added to RLRoot afterwards
        // still appear because RLRoot is already its content view.
        dlgRegister.show();
        dlgRegister.setCancelable(false);
        dlgRegister.setCanceledOnTouchOutside(false);
        // Key events go to the shared dialogDisableBackPress listener. This is in addition to the
        // two flags above, which stop cancel by back key and by outside touch.
        dlgRegister.setOnKeyListener(dialogDisableBackPress);

        RelativeLayout RLLT = new RelativeLayout(mActivity);

        RelativeLayout.LayoutParams LPRLLT = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The inner panel is centred in the root and wraps its content, so its size follows the
        // column of views added to LLT.
        LPRLLT.addRule(RelativeLayout.CENTER_IN_PARENT);
        RLLT.setBackgroundDrawable(loadDrawable("back.png"));

        RLRoot.addView(RLLT, LPRLLT);

        LinearLayout LLT = new LinearLayout(mActivity);
        LLT.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams LPLLT = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        LPLLT.addRule(RelativeLayout.CENTER_IN_PARENT);

        // LLT is the vertical column that receives, in order, the title row, the four fields, the
        // service row and the submit button.
        RLLT.addView(LLT, LPLLT);

        RelativeLayout LLTTitle = new RelativeLayout(mActivity);

        LinearLayout.LayoutParams LPRLTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LPRLTitle.gravity = Gravity.CENTER;
        LLT.addView(LLTTitle, LPRLTitle);

        // The column LLT gets its id under the name layoutTitle. Its padding is in raw pixels, not
        // scaled.
        LLT.setId(getNewId(mDialogRegisterIds, "layoutTitle"));
        LLT.setPadding(10, 10, 10, 5);

        ImageView IVReg = new ImageView(mActivity);

        // The title image is 286×93 design pixels. At a 0.5 scale that is 143×46, since 46.5 is
        // truncated.
        RelativeLayout.LayoutParams LPRLReg = new RelativeLayout.LayoutParams((int) (286.0 * mScaleX), (int) (93.0 * mScaleY));
        LPRLReg.addRule(RelativeLayout.CENTER_IN_PARENT);
        LLTTitle.addView(IVReg, LPRLReg);

        IVReg.setBackgroundResource(0);
        IVReg.setImageDrawable(loadDrawable("btnreg.png"));
        IVReg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This id is registered before the back button's LEFT_OF rule below looks up ivReg, so the
        // rule can resolve it.
        IVReg.setId(getNewId(mDialogRegisterIds, "ivReg"));

        ImageButton ibtnBack = new ImageButton(mActivity);

        // The back button is 82.5×67.5 design pixels. Its fractional sizes are scaled first and
        // truncated afterwards.
        RelativeLayout.LayoutParams LPRLBack = new RelativeLayout.LayoutParams((int) (82.5 * mScaleX), (int) (67.5 * mScaleY));
        LPRLBack.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back button sits to the left of the title image
        LPRLBack.addRule(RelativeLayout.LEFT_OF, getId(mDialogRegisterIds, "ivReg"));
        // The right margin of 25 design pixels keeps a gap between the back button and the title
        // image on its right.
        LPRLBack.setMargins(0, 0, (int)(25.0 * mScaleX), 0);
        LLTTitle.addView(ibtnBack, LPRLBack);

        ibtnBack.setBackgroundResource(0);
        ibtnBack.setImageDrawable(loadDrawable("btnback.png"));
        ibtnBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ibtnBack.setId(getNewId(mDialogRegisterIds, "btnBack"));

        EditText etPlayerId = new EditText(mActivity);

        // Each of the four fields is 575×66 design pixels, centred horizontally, with unscaled
        // 10/5 pixel margins.
        LinearLayout.LayoutParams LLPPlayerId = new LinearLayout.LayoutParams(
                (int)(575.0 * mScaleX),
                (int) (66.0 * mScaleY));
        LLPPlayerId.gravity = Gravity.CENTER_HORIZONTAL;
        LLPPlayerId.setMargins(10, 5, 10, 5);

        LLT.addView(etPlayerId, LLPPlayerId);

        // SubmitRegisterClickListener looks the field up under the name txtPlayerId, so the name
        // must stay the same in both places.
        etPlayerId.setId(getNewId(mDialogRegisterIds, "txtPlayerId"));
        etPlayerId.setGravity(Gravity.CENTER_HORIZONTAL);
        etPlayerId.setBackgroundDrawable(loadDrawable("inputbox.png"));
        etPlayerId.setTextSize(mFontSize);
        etPlayerId.setTextColor(mInputTextColor);
        etPlayerId.setHint("請輸入帳號");
        etPlayerId.setHintTextColor(mHintTextColor);
        etPlayerId.setSingleLine(true);

        EditText etPassword = new EditText(mActivity);

        LinearLayout.LayoutParams LLPPassword = new LinearLayout.LayoutParams(
                (int)(575.0 * mScaleX),
                (int) (66.0 * mScaleY));
        LLPPassword.gravity = Gravity.CENTER_HORIZONTAL;
        LLPPassword.setMargins(10, 5, 10, 5);

        LLT.addView(etPassword, LLPPassword);

        etPassword.setId(getNewId(mDialogRegisterIds, "txtPassword"));
        etPassword.setGravity(Gravity.CENTER_HORIZONTAL);
        etPassword.setBackgroundDrawable(loadDrawable("inputbox.png"));
        etPassword.setTextSize(mFontSize);
        etPassword.setTextColor(mInputTextColor);
        etPassword.setHint("請輸入密碼");
        etPassword.setHintTextColor(mHintTextColor);
        etPassword.setSingleLine(true);
        // The password variation masks the typed characters. It works only when combined with
        // TYPE_CLASS_TEXT.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        EditText etConfirmPassword = new EditText(mActivity);

        LinearLayout.LayoutParams LLPConfirmPassword = new LinearLayout.LayoutParams(
                (int)(575.0 * mScaleX),
                (int) (66.0 * mScaleY));
        LLPConfirmPassword.gravity = Gravity.CENTER_HORIZONTAL;
        LLPConfirmPassword.setMargins(10, 5, 10, 5);

        LLT.addView(etConfirmPassword, LLPConfirmPassword);

        // Registered as txtConfirmPassword. The submit handler compares this field's text with the
        // password field before sending anything.
        etConfirmPassword.setId(getNewId(mDialogRegisterIds, "txtConfirmPassword"));
        etConfirmPassword.setGravity(Gravity.CENTER_HORIZONTAL);
        etConfirmPassword.setBackgroundDrawable(loadDrawable("inputbox.png"));
        etConfirmPassword.setTextSize(mFontSize);
        etConfirmPassword.setTextColor(mInputTextColor);
        etConfirmPassword.setHint("再確認密碼");
        etConfirmPassword.setHintTextColor(mHintTextColor);
        etConfirmPassword.setSingleLine(true);
        etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        EditText etEMail = new EditText(mActivity);

        LinearLayout.LayoutParams LLPEMail = new LinearLayout.LayoutParams(
                (int)(575.0 * mScaleX),
                (int) (66.0 * mScaleY));
        LLPEMail.gravity = Gravity.CENTER_HORIZONTAL;
        LLPEMail.setMargins(10, 5, 10, 5);

        LLT.addView(etEMail, LLPEMail);

        etEMail.setId(getNewId(mDialogRegisterIds, "txtEMail"));
        etEMail.setGravity(Gravity.CENTER_HORIZONTAL);
        etEMail.setBackgroundDrawable(loadDrawable("inputbox.png"));
        etEMail.setTextSize(mFontSize);
        etEMail.setTextColor(mInputTextColor);
        etEMail.setHint("請輸入信箱");
        etEMail.setHintTextColor(mHintTextColor);
        etEMail.setSingleLine(true);
        etEMail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // A relative row that lets the policy button sit to the right of the checkbox.
        RelativeLayout LLTService = new RelativeLayout(mActivity);

        LinearLayout.LayoutParams LLPRLService = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LLPRLService.gravity = Gravity.CENTER_HORIZONTAL;
        LLPRLService.setMargins(10, 5, 10, 5);
        LLT.addView(LLTService, LLPRLService);

        LLTService.setId(getNewId(mDialogRegisterIds, "layoutService"));

        ImageButton ibtnCheckAgree = new ImageButton(mActivity);

        RelativeLayout.LayoutParams LLPIbtnCheckAgree = new RelativeLayout.LayoutParams(
                (int)(250.0 * mScaleX),
                (int) (37.0 * mScaleY));
        // The checkbox is 250×37 design pixels, centred vertically in the row.
        LLPIbtnCheckAgree.addRule(RelativeLayout.CENTER_VERTICAL);
        LLPIbtnCheckAgree.setMargins(0, 10, 0, 10);

        LLTService.addView(ibtnCheckAgree, LLPIbtnCheckAgree);

        ibtnCheckAgree.setId(getNewId(mDialogRegisterIds, "btnCheckAgree"));
        ibtnCheckAgree.setBackgroundResource(0);
        // The button starts with the unchecked image, matching mAgree reset to false above.
        ibtnCheckAgree.setImageDrawable(loadDrawable("chkpolicy.png"));
        ibtnCheckAgree.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageButton ibtnViewPolicy = new ImageButton(mActivity);

        RelativeLayout.LayoutParams LLPIbtnViewPolicy = new RelativeLayout.LayoutParams(
                (int)(254.0 * mScaleX),
                (int) (66.0 * mScaleY));
        LLPIbtnViewPolicy.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the policy button directly right of the checkbox, using the id registered for
        // btnCheckAgree.
        LLPIbtnViewPolicy.addRule(RelativeLayout.RIGHT_OF, getId(mDialogRegisterIds, "btnCheckAgree"));
        LLPIbtnViewPolicy.setMargins(0, 10, 0, 10);

        LLTService.addView(ibtnViewPolicy, LLPIbtnViewPolicy);

        ibtnViewPolicy.setId(getNewId(mDialogRegisterIds, "btnViewPolicy"));
        ibtnViewPolicy.setBackgroundResource(0);
        ibtnViewPolicy.setImageDrawable(loadDrawable("btnviewpolicy.png"));
        ibtnViewPolicy.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageButton ibtnSubmit = new ImageButton(mActivity);

        // The submit button is 585×100 design pixels, slightly wider than the 575-pixel fields.
        LinearLayout.LayoutParams LPIbtnSubmit = new LinearLayout.LayoutParams(
                (int)(585.0 * mScaleX),
                (int) (100.0 * mScaleY));
        LPIbtnSubmit.gravity = Gravity.CENTER_HORIZONTAL;

        LLT.addView(ibtnSubmit, LPIbtnSubmit);

        ibtnSubmit.setId(getNewId(mDialogRegisterIds, "btnSubmit"));
        ibtnSubmit.setBackgroundResource(0);
        ibtnSubmit.setImageDrawable(loadDrawable("btnregsubmit.png"));
        ibtnSubmit.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The listeners are shared NTGService fields and are attached only after every id is
        // registered. That way every field is already in mDialogRegisterIds when a handler reads
        // it.
        ibtnBack.setOnClickListener(btnBack_Click);
        ibtnCheckAgree.setOnClickListener(btnCheckAgree_Click);
        ibtnViewPolicy.setOnClickListener(btnViewPolicy_Click);
        ibtnSubmit.setOnClickListener(btnSubmit_Click);

        // The login dialog is hidden rather than dismissed, so the same instance stays available
        // to be shown again.
        dlgLogin.hide();
    }

    // endregion
}
