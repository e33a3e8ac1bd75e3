/*
 * Resets a password by phone verification: the user enters a number, requests a code, then submits
 * the number, the code and a new password. Both requests go through KtLoginAPI with callbacks that
 * show the server message as a toast, and only a response code of 200 counts as success. A
 * successful code request starts a 60-second countdown on the get-code button, which onDestroyView
 * cancels. A successful reset closes the dialog.
 */
package com.fensarex.game.mobile.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.utils.CodeCountDownUtils;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;

public class KtModifyDialog extends BaseDialogFragment implements View.OnClickListener{
    private ImageView back;
    private EditText phone_num;
    private EditText code;
    private EditText password;
    private Button getCode;
    private Button modify;
    /**
     * Re-read from the field on every click, so the reset sends the number as typed at submit
     * time, not necessarily the one the code went to.
     */
    private String phone;
    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    protected CodeCountDownUtils mCodeCountDown;

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_modify_password";
    }

    @Override
    public void initView(View v) {
        back = (ImageView) v.findViewById(KtUtils.addRInfo("id","fensarex_modify_iv_back"));
        phone_num = (EditText) v.findViewById(KtUtils.addRInfo("id","fensarex_et_modify_phone_number"));
        code = (EditText) v.findViewById(KtUtils.addRInfo("id","fensarex_et_modify_phone_code"));
        password = (EditText) v.findViewById(KtUtils.addRInfo("id","fensarex_et_modify_pwd"));
        getCode = (Button) v.findViewById(KtUtils.addRInfo("id","fensarex_btn_modify_phone_getcode"));
        modify = (Button) v.findViewById(KtUtils.addRInfo("id","fensarex_btn_modify_login"));

        back.setOnClickListener(this);
        getCode.setOnClickListener(this);
        modify.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a dialog closed before any code was ever requested.
        if (mCodeCountDown != null) {
            mCodeCountDown.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back){
            dismiss();
        }else if (v == getCode){
            // Trimmed, so input made only of spaces counts as empty and stops with a toast.
            phone = phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                ToastUtil.showShort(mContext,"手机号码不能为空");
                return;
            }
            getCode(phone);
        }else if (v == modify){
            // Checks run in the order phone, code, password and stop at the first empty field,
            // each with its own toast.
            String userCode = code.getText().toString().trim();
            String userPassword = password.getText().toString().trim();
            phone = phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                ToastUtil.showShort(mContext,"手机号码不能为空");
                return;
            }
            if(TextUtils.isEmpty(userCode)){
                ToastUtil.showShort(mContext,"验证码不能为空");
                return;
            }
            if(TextUtils.isEmpty(userPassword)){
                ToastUtil.showShort(mContext,"密码不能为空");
                return;
            }
            modifyPwd(phone,userCode,userPassword);
        }
    }

    private void getCode(String phone) {
        KtLoginAPI.getModifyCode(mContext, phone, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A non-200 code still arrives in onSuccess; only this check separates the cases,
                // and on failure the button gets no countdown.
                if(response.getCode() == 200){
                    ToastUtil.showShort(mContext,response.getMsg());
                    // 60000 ms in 1000 ms steps gives sixty one-second ticks; the button is handed
                    // to the timer.
                    mCodeCountDown = new CodeCountDownUtils(60000,1000, getCode);
                mCodeCountDown.start();
                }else{
                    ToastUtil.showShort(mContext,response.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                // Transport failures show the message and leave the dialog open with its input.
                ToastUtil.showShort(mContext,message);
            }
        });
    }

    private void modifyPwd(String phone, String code, String password) {
        KtLoginAPI.modifyPassword(mContext, phone, code, password, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(response.getCode() == 200){
                    ToastUtil.showShort(mContext,response.getMsg());
                    // Closed only after a 200; other codes keep the entered values for another
                    // attempt.
                    dismiss();
                }else{
                    ToastUtil.showShort(mContext,response.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.showShort(mContext,message);
            }
        });
    }
}
