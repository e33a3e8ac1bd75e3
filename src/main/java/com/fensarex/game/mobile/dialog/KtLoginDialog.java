/*
 * Hosts the login screen, where a radio group switches a container between a phone-number login
 * view and an account view, and a help icon opens KtHelpDialog. The fragment arguments "num" and
 * "first" pick the starting view in initView. Later switches go through onCheckedChanged, which
 * clears the container and adds a fresh child view each time. When "first" equals FIRST_LOGIN, the
 * account tab is labelled for registration and shows KtAccountRegisterView instead of the login
 * view.
 */
package com.fensarex.game.mobile.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.view.KtAccountLoginView;
import com.fensarex.game.mobile.view.KtAccountRegisterView;
import com.fensarex.game.mobile.view.KtPhoneNumLoginView;

/**
 * 游戏登录
 */

public class KtLoginDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Compared with the "num" and "first" arguments; a missing argument reads as 0, which matches
     * none of them and leads to the phone view.
     */
    public final static int PHONE_LOGIN = 1;
    public final static int ACCOUNT_LOGIN = 2;
    public final static int FIRST_LOGIN = 3;
    private RadioGroup radioGroup;
    private RadioButton mAccountLogin;
    private RadioButton mPhoneLogin;
    private LinearLayout mBaseChildView;
    private ImageView mHelp;
    private int mNum;//登录选择标识
    private int mFirst;//首次登录
    @Override
    public void initView(View v) {

        radioGroup = (RadioGroup) v.findViewById(KtUtils.addRInfo("id", "fensarex_rg_title"));
        mAccountLogin = (RadioButton) v.findViewById(KtUtils.addRInfo("id", "fensarex_rb_account_login"));
        mPhoneLogin = (RadioButton) v.findViewById(KtUtils.addRInfo("id", "fensarex_rb_phone_login"));
        mHelp = (ImageView) v.findViewById(KtUtils.addRInfo("id", "fensarex_iv_help"));
        mBaseChildView = (LinearLayout) v.findViewById(KtUtils.addRInfo("id", "fensarex_ll_login_control"));
        // Checked before the listener is attached, so this first check fires no onCheckedChanged
        // and adds no child view.
        radioGroup.check(KtUtils.addRInfo("id", "fensarex_rb_phone_login"));
        radioGroup.setOnCheckedChangeListener(this);
        mHelp.setOnClickListener(this);
        // Read after the listener is attached, so the account branch below only checks its button
        // and lets onCheckedChanged build the view.
        mNum = getArguments().getInt("num", 0);
        mFirst = getArguments().getInt("first", 0);
        // first wins over num: with first=3 and num=2 the phone view still opens.
        if (mFirst == FIRST_LOGIN){
            showFirstPhoneLogin();
        }else if (mNum == ACCOUNT_LOGIN) {
            radioGroup.check(KtUtils.addRInfo("id", "fensarex_rb_account_login"));
        } else {
            // The phone button is already checked, so checking it again fires no change event, and
            // the child view has to be added directly here.
            showPhoneLogin();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mHelp) {
            KtHelpDialog mHelpDialog = new KtHelpDialog();
            mHelpDialog.show(getFragmentManager(), "helpDialog");
        }
    }

    private void showAccountLogin() {
        mAccountLogin.setText("帐号登录");
        radioGroup.check(KtUtils.addRInfo("id", "fensarex_rb_account_login"));
        // The child view receives this fragment, the container and the account button along with
        // the context.
        KtAccountLoginView alv = new KtAccountLoginView(this,mContext, mBaseChildView, mAccountLogin);
        mBaseChildView.addView(alv, getChildViewParams());
    }
    private void showAccountRegister(){
        // Gets the same container and button as the login view; reached only when first equals
        // FIRST_LOGIN.
        KtAccountRegisterView alv = new KtAccountRegisterView(this,mContext, mBaseChildView, mAccountLogin);
        mBaseChildView.addView(alv, getChildViewParams());
    }
    private void showFirstPhoneLogin() {
        // In the first-login flow the account tab reads as registration.
        mAccountLogin.setText("帐号注册");
        radioGroup.check(KtUtils.addRInfo("id", "fensarex_rb_phone_login"));
        KtPhoneNumLoginView pnlv = new KtPhoneNumLoginView(this,mContext);
        mBaseChildView.addView(pnlv, getChildViewParams());
    }

    private void showPhoneLogin() {
        mAccountLogin.setText("帐号登录");
        radioGroup.check(KtUtils.addRInfo("id", "fensarex_rb_phone_login"));
        KtPhoneNumLoginView pnlv = new KtPhoneNumLoginView(this,mContext);
        mBaseChildView.addView(pnlv, getChildViewParams());
    }

    /**
     * Children fill the container's width and wrap their height.
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public String getLayoutId() {
        return "fensarex_login_child";
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Cleared first so that exactly one child view is in the container after each switch.
        mBaseChildView.removeAllViews();
        if (radioGroup.getCheckedRadioButtonId() == KtUtils.addRInfo("id", "fensarex_rb_phone_login")) {
            //手机号登录
            mAccountLogin.setEnabled(true);
            if (mFirst == FIRST_LOGIN){
                showFirstPhoneLogin();
            }else{
                showPhoneLogin();
            }
        } else {
            // The account button is disabled while it is the checked tab, and re-enabled when the
            // phone tab is chosen.
            mAccountLogin.setEnabled(false);
            if (mFirst == FIRST_LOGIN){
                showAccountRegister();
            }else{
                showAccountLogin();
            }
        }
    }


}
