/*
 * Account-registration page shown in the same dialog container as the login page. It checks that
 * the username is 6–12 characters, the password is at least 6 and the agreement box is checked,
 * then calls the register API. On success it stores the user, saves the credentials and notifies
 * the SDK, much like login, adding result 39 with the uid. Failures report result 40. The login
 * button swaps a fresh login page back into the container.
 */
package com.fensarex.game.mobile.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.connect.KtLoginControl;
import com.fensarex.game.mobile.dialog.KtAgreementDialog;
import com.fensarex.game.mobile.dialog.KtLoginDialog;
import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.bean.LoginBean;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.mobile.utils.KtAccountUtils;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;
import com.fensarex.game.sdk.KtSDK;

/**
 * 注册账号
 */

public class KtAccountRegisterView extends FrameLayout implements View.OnClickListener {

	private View mView;
	private EditText mAccount;
	private EditText mPassword;
	private TextView user_agreement;
	private Button quickLogin;
	private CheckBox mAgreement;
	/**
	 * Kept in sync with the checkbox by the change listener; it starts true.
	 */
	private boolean isCheck = true;
	
	private LinearLayout mBaseChildView;
	private TextView mAccountLogin;
	private Button mRegister;
	private Button mLogin;
	private KtLoginDialog mDialog;
	private Activity mActivity;

	/**
	 * Inflates the layout detached from this view and does not call initView, so the widgets stay
	 * unbound.
	 */
	public KtAccountRegisterView(Activity mActivity, AttributeSet attributeSet) {
		super(mActivity, attributeSet);
        this.mActivity = mActivity;
        mView = View.inflate(mActivity, KtUtils.addRInfo("layout", "fensarex_register_account"), null);
	}

	/**
	 * Attaches the inflated layout under this view and binds the widgets; the dialog, container
	 * and title are passed back to the login page when swapping.
	 */
	public KtAccountRegisterView(KtLoginDialog mDialog, Activity activity, LinearLayout mBaseChildView, TextView mAccountLogin) {
		super(activity);
        this.mActivity = activity;
        this.mDialog = mDialog;
		this.mBaseChildView = mBaseChildView;
		this.mAccountLogin = mAccountLogin;
        mView = View.inflate(mActivity, KtUtils.addRInfo("layout", "fensarex_register_account"), this);
		initView();
	}

	private void initView() {
		mAccount = mView.findViewById(KtUtils.addRInfo("id", "fensarex_et_register_account"));
		mPassword = mView.findViewById(KtUtils.addRInfo("id", "fensarex_et_register_password"));
		mAgreement = mView.findViewById(KtUtils.addRInfo("id", "fensarex_register_cb_agreement"));
		user_agreement  = mView.findViewById(KtUtils.addRInfo("id", "fensarex_register_tv_agreement"));
		mRegister = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_register"));
		mLogin = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_account_login"));
		quickLogin = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_quick_login"));

		mLogin.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		quickLogin.setOnClickListener(this);
		user_agreement.setOnClickListener(this);
		mAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isCheck = true;
				} else {
					isCheck = false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mLogin) {
			// A new login page is built, so it reloads the saved accounts, including one just
			// saved by registering.
			mAccountLogin.setText("帐号登录");
			mBaseChildView.removeAllViews();
			KtAccountLoginView mView = new KtAccountLoginView(mDialog, mActivity, mBaseChildView, mAccountLogin);
			mBaseChildView.addView(mView, getChildViewParams());
		} else if (v == quickLogin) {
			KtLoginControl.getInstance().quick(mActivity, mDialog);
		} else if (v == mRegister) {
			final String userName = mAccount.getText().toString().trim();
			final String userPassword = mPassword.getText().toString().trim();
			// The length is measured after trimming: "abc" (3) and a 13-character name are
			// rejected, while 6 to 12 characters pass.
			if (TextUtils.isEmpty(userName) || userName.length() < 6 || userName.length() > 12) {
				ToastUtil.showShort(mActivity, "用户名不能少于6位或者大于12位");
				return;
			}
			// The password has a minimum of 6 and no maximum, so "12345" is rejected.
			if (TextUtils.isEmpty(userPassword) || userPassword.length() < 6) {
				ToastUtil.showShort(mActivity, "密码不能少于6位");
				return;
			}
			// The agreement is checked last, so bad input gets its validation toast even when the
			// box is unchecked.
			if (isCheck){
				register(userName,userPassword);
			}else{
				ToastUtil.showShort(mActivity, "请勾选用户协议");
			}
		} else if (v == user_agreement) {
			KtAgreementDialog dialog = new KtAgreementDialog();
			dialog.show(mActivity.getFragmentManager(),"agreementDialog");
		}
	}
	/**
	 * Success requires code 200. It then sets gUser, uploads the register event, saves the
	 * credentials, runs the SDK login callback plus the show and bind calls, reports 39 with the
	 * uid, and dismisses the dialog. On any failure, the server or error message appears only in
	 * the toast; the SDK gets result 40 with fixed text.
	 */
	private void register(final String username, final String password){
		KtLoginAPI.register(mActivity, username, password, new BzHttpCallback<LoginBean>() {
			@Override
			public void onSuccess(LoginBean response) {
				if (response.getCode() == 200){
					KtBaseInfo.gUser = response.getData();
					UpdateUtil.getInstance().uploadRes();
					KtAccountUtils.saveLoginInfo(mActivity,username,password);
					KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(response.getData().getUid(), response.getData().getUname(), response.getData().getToken()));
					KtLoginControl.getInstance().show(mActivity, response.getData().getUname());
					KtLoginControl.getInstance().isBind(mActivity,response.getData());
					KtSDK.getInstance().onResult(39, response.getData().getUid());
					mDialog.dismiss();
				}else{
					ToastUtil.showShort(mActivity, response.getMsg());
					KtSDK.getInstance().onResult(40, "fensarex sdk register failed");
				}
			}

			@Override
			public void onFailed(String error) {
				ToastUtil.showShort(mActivity, error);
				KtSDK.getInstance().onResult(40, "fensarex sdk register failed");
			}
		});
	}
	
	/**
	 * Full width, wrap-content height for the page swapped into the container.
	 */
	private LinearLayout.LayoutParams getChildViewParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
