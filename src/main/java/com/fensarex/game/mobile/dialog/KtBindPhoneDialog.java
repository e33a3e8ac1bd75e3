/*
 * Binds a phone number in two requests: getCode asks the server for a code for the entered number,
 * and bindPhone sends the number together with the code. After a successful bind, and also when
 * back is pressed, isBindCard checks the stored user's id_card value. When that value is 2 it
 * opens KtBindCardDialog, so phone binding can lead straight into identity binding. Errors are
 * only toasted and keep the dialog open.
 */
package com.fensarex.game.mobile.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.utils.CodeCountDownUtils;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;

/**
 * 绑定手机号界面
 */
public class KtBindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView back;
    private EditText phone;
    private EditText code;
    private Button getCode;
    private Button bind;
    /**
     * Read again from the field on every click, so getCode and bind each send whatever the field
     * holds at that moment.
     */
    private String phoneNum;

    /**
     * Created only after a successful code request, so it stays null until then, which
     * onDestroyView checks.
     */
    protected CodeCountDownUtils mCodeCountDown;

    @Override
    public void initView(View view) {
        back = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_bind_iv_back"));
        phone = (EditText) view.findViewById(KtUtils.addRInfo("id", "fensarex_et_bind_phone_number"));
        code = (EditText) view.findViewById(KtUtils.addRInfo("id", "fensarex_et_bind_phone_code"));
        getCode = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_bind_phone_getcode"));
        bind = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_bind_phone"));
        back.setOnClickListener(this);
        getCode.setOnClickListener(this);
        bind.setOnClickListener(this);

    }


    @Override
    public String getLayoutId() {
        return "fensarex_dialog_bind_phone";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCodeCountDown != null) {
            mCodeCountDown.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            // Back does not simply close; it goes through the same identity check as a successful
            // bind.
            isBindCard();
        } else if (v == getCode) {
            phoneNum = phone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.showShort(mContext, "电话号码不能为空");
                return;
            }
            getCode(phoneNum);
        } else if (v == bind) {
            phoneNum = phone.getText().toString().trim();
            String userCode = code.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.showShort(mContext, "电话号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(userCode)) {
                ToastUtil.showShort(mContext, "验证码不能为空");
                return;
            }
            bindPhone(phoneNum, userCode);
        }

    }


    private void getCode(String phone) {
        KtLoginAPI.getBindCode(mContext, phone, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.getCode() == 200) {
                    ToastUtil.showShort(mContext, data.getMsg());
                    // The countdown is given the getCode button and runs 60000 ms in 1000 ms
                    // steps; it starts only when the server returns 200.
                    mCodeCountDown = new CodeCountDownUtils(60000, 1000, getCode);
                    mCodeCountDown.start();
                } else {
                    ToastUtil.showShort(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.showShort(mContext, message);
            }
        });

    }

    private void bindPhone(String phone, String code) {
        KtLoginAPI.bindPhone(mContext, phone, code, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.getCode() == 200) {
                    ToastUtil.showShort(mContext, data.getMsg());
                    // Leaving through isBindCard means the dialog closes only on success, after
                    // the identity check.
                    isBindCard();
                } else {
                    ToastUtil.showShort(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.showShort(mContext, message);
            }
        });
    }

    /**
     * 检测实名认证
     */
    private void isBindCard() {
        // Reads KtBaseInfo.gUser, so login code must have stored a user before this runs. mContext
        // is used as an Activity here to reach its fragment manager, and the card dialog is shown
        // before this one is dismissed.
        if (KtBaseInfo.gUser.getId_card() == 2) {
            new KtBindCardDialog().show(mContext.getFragmentManager(), "bzBindCardDialog");
            dismiss();
        } else {
            dismiss();
        }
    }
}
