/*
 * Collects a name and an ID number and submits them with KtLoginAPI.bindCard; both are trimmed and
 * must be non-empty before the request is sent. A 200 code toasts the server message and closes
 * the dialog. Any other code or a failed request only toasts, leaving the dialog open for another
 * try.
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
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;

/**
 * 绑定实名认证
 */
public class KtBindCardDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView back;
    private EditText name;
    private EditText number;
    private Button bind;

    @Override
    public void initView(View view) {
        back = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_bind_card_iv_back"));
        name = (EditText) view.findViewById(KtUtils.addRInfo("id", "fensarex_et_bind_card_name"));
        number = (EditText) view.findViewById(KtUtils.addRInfo("id", "fensarex_et_bind_card_number"));
        bind = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_bind_card"));
        back.setOnClickListener(this);
        bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            dismiss();
        } else if (v == bind) {
            // Trimming means input made only of spaces counts as empty and is stopped by the
            // checks below.
            String userName = name.getText().toString().trim();
            String userNumber = number.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showShort(mContext, "身份证姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(userNumber)) {
                ToastUtil.showShort(mContext, "身份证号码不能为空");
                return;
            }
            bindCard(userName, userNumber);
        }
    }

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_bind_card";
    }


    /**
     * mContext from BaseDialogFragment serves both as the request context and for every toast.
     */
    private void bindCard(String userName, String userNumber) {
        KtLoginAPI.bindCard(mContext, userName, userNumber, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Only code 200 closes the dialog; the server message is shown either way.
                if (data.getCode() == 200) {
                    ToastUtil.showShort(mContext, data.getMsg());

                    dismiss();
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

}
