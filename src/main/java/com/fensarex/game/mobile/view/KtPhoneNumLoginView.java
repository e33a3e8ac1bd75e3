/*
 * Phone-number and SMS-code login form shown inside a KtLoginDialog. The dialog constructor
 * inflates the layout into this view and wires the click listeners. Getting a code calls the
 * login-code API and starts a 60-second countdown on the button. Logging in checks the inputs and
 * the agreement flag before calling the phone-login API. A successful login stores the user in
 * KtBaseInfo.gUser, saves credentials, reports to KtSDK, runs the bind check and dismisses the
 * dialog. isCheck is shared between the checkbox listener and onClick and decides whether the
 * login request is sent.
 */
package com.fensarex.game.mobile.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.connect.KtLoginControl;
import com.fensarex.game.mobile.dialog.KtAgreementDialog;
import com.fensarex.game.mobile.dialog.KtLoginDialog;
import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.bean.LoginBean;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.mobile.utils.CodeCountDownUtils;
import com.fensarex.game.mobile.utils.KtAccountUtils;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;
import com.fensarex.game.sdk.KtSDK;

public class KtPhoneNumLoginView extends FrameLayout implements View.OnClickListener {

    private View mView;
    private Activity mActivity;
    private EditText mPhoneNum;
    private CheckBox mAgreement;
    private EditText mCode;
    /**
     * Starts true, so login is allowed until the agreement checkbox is first toggled; after that
     * it mirrors the checkbox state.
     */
    private boolean isCheck = true;
    private Button mGetCode;
    private TextView user_agreement;
    private Button mPhoneLogin;
    private Button mQuickLogin;
    /**
     * A new instance replaces this one each time a code request succeeds.
     */
    protected CodeCountDownUtils mCodeCountDown;

    /**
     * Dialog hosting this view; quick login receives it and a successful phone login dismisses it.
     * Only the dialog constructor sets it.
     */
    private KtLoginDialog mDialog;

    /**
     * Inflates the layout without attaching it to this view and leaves the widget fields and
     * mDialog unset.
     */
    public KtPhoneNumLoginView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        // The layout id is resolved from the resource type and name strings through
        // KtUtils.addRInfo.
        int resourceId = KtUtils.addRInfo("layout", "fensarex_login_phonenum");
        mView = inflate(mActivity, resourceId, null);
    }

    public KtPhoneNumLoginView(KtLoginDialog dialog, Activity context) {
        super(context);
        mActivity = context;
        mDialog = dialog;
        int resourceId = KtUtils.addRInfo("layout", "fensarex_login_phonenum");
        // With this as the root, View.inflate attaches the layout and returns this view, so mView
        // and this are the same object here.
        mView = inflate(mActivity, resourceId, this);
        // Must run after inflation because it looks up the child widgets.
        initView();
    }

    private void initView() {
        mPhoneNum = mView.findViewById(KtUtils.addRInfo("id", "fensarex_et_phone_number"));
        mCode = mView.findViewById(KtUtils.addRInfo("id", "fensarex_et_phone_code"));
        mGetCode = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_phone_getcode"));
        mPhoneLogin = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_phone_login"));
        mQuickLogin = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_phone_quick"));
        mAgreement = mView.findViewById(KtUtils.addRInfo("id", "fensarex_phone_cb_agreement"));
        user_agreement = mView.findViewById(KtUtils.addRInfo("id", "fensarex_phone_tv_agreement"));
        mGetCode.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mQuickLogin.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
        // Keeps isCheck in step with the checkbox; onClick reads it when login is pressed.
        mAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isCheck = true;
                }else {
                    isCheck = false;
                }
            }
        });
        }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound widgets, because one listener serves all four
        // clickable views.
        if (v == mQuickLogin) {
            KtLoginControl.getInstance().quick(mActivity, mDialog);
        } else if (v == mGetCode) {
            // The trimmed phone number goes to getCode without the length check that login
            // applies.
            getCode(mPhoneNum.getText().toString().trim());
        } else if (v == mPhoneLogin) {
            String phone = mPhoneNum.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            // Only the trimmed length is checked, not that the characters are digits; for example
            // " 12345678901 " passes at length 11, while a 10-character entry shows the
            // invalid-number toast and returns.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.showShort(mActivity, "手机号不能为空或者不合法");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort(mActivity, "验证码不能为空");
                return;
            }
            // Phone and code are validated before the agreement flag, so an empty field is
            // reported even when the box is unchecked.
            if (isCheck){
                phoneLogin(phone,code);
            }else {
                ToastUtil.showShort(mActivity,"请勾选用户协议");
            }
        }else if (v == user_agreement){
            KtAgreementDialog ktAgreementDialog = new KtAgreementDialog();
            // Shown through the platform fragment manager under the tag "agreementDialog".
            ktAgreementDialog.show(mActivity.getFragmentManager(),"agreementDialog");
        }

    }

    private void getCode(String phone) {
        KtLoginAPI.getLoginCode(mActivity, phone, new BzHttpCallback<BaseResponse>() {


            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Only a response code of 200 counts as success; any other code just shows the
                // server message.
                if (baseResponse.getCode() == 200) {
                    //给出提示
                    ToastUtil.showShort(mActivity, baseResponse.getMsg());
                    // Each success starts a new 60000 ms countdown with 1000 ms ticks bound to
                    // mGetCode.
                    mCodeCountDown = new CodeCountDownUtils(60000, 1000, mGetCode);
                    mCodeCountDown.start();//开始计时
                } else {
                    ToastUtil.showShort(mActivity, baseResponse.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(mActivity, msg);
            }
        });
    }


    private void phoneLogin(String phone,String code){
        KtLoginAPI.phoneLogin(mActivity,phone,code, new BzHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // Only code 200 counts as a login. On success the steps run in this order: store
                // the user, start the upload, save credentials, notify KtSDK, show, bind check,
                // report, dismiss.
                if (loginBean.getCode() == 200){
                    //记录当前登录用户
                    KtBaseInfo.gUser = loginBean.getData();
                    //启动数据上传
                    UpdateUtil.getInstance().uploadRes();
                    // Stores the phone number that was entered together with the password returned
                    // in the response data.
                    KtAccountUtils.saveLoginInfo(mActivity,phone,loginBean.getData().getPwd());
                    // The login result passed to KtSDK is built from the uid, uname and token in
                    // the response data.
                    KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(loginBean.getData().getUid(),loginBean.getData().getUname(),loginBean.getData().getToken()));//启动第三方登录的结果回调
                    KtLoginControl.getInstance().show(mActivity,loginBean.getData().getUname());
                    KtLoginControl.getInstance().isBind(mActivity,loginBean.getData());
                    // Success is reported with code 39 and the uid; both failure paths below
                    // report code 40 with a fixed message.
                    KtSDK.getInstance().onResult(39, loginBean.getData().getUid());
                    // Dismissal comes last, after every SDK notification has been sent.
                    mDialog.dismiss();
                }else {
                    ToastUtil.showShort(mActivity,loginBean.getMsg());
                    KtSDK.getInstance().onResult(40, "fensarex sdk register failed");
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(mActivity,msg);
                KtSDK.getInstance().onResult(40, "fensarex sdk register failed");
            }
        });
    }


}
