/*
 * Help menu with four image buttons. Back closes the menu and modify opens KtModifyDialog on top
 * of it. The service and phone buttons each show a plain AlertDialog with a fixed message and a
 * close button.
 */
package com.fensarex.game.mobile.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.fensarex.game.mobile.utils.KtUtils;

public class KtHelpDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView back;
    private ImageView modify;
    private ImageView service;
    private ImageView make_phone;

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_help";
    }

    @Override
    public void initView(View view) {
        back = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_back"));
        modify = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_modify"));
        service = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_service"));
        make_phone = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_make_phone"));
        back.setOnClickListener(this);
        modify.setOnClickListener(this);
        service.setOnClickListener(this);
        make_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            dismiss();
        } else if (v == modify) {

            // Uses this fragment's own fragment manager; the help menu stays open underneath the
            // new dialog.
            new KtModifyDialog().show(getFragmentManager(), "modifyDialog");
        } else if (v == service) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle("客服界面");
            dialog.setMessage("如遇到游戏问题请您联系客服QQ：100000001");
            // The close button dismisses only the alert, and the help menu remains.
            dialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (v == make_phone) {
            // This button only shows a notice and does not start a call.
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle("电话界面");
            dialog.setMessage("暂无此功能，请您联系客服QQ：100000001");
            dialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
