/*
 * Lets the user pick a payment channel for the current order and pay through a web page. initView
 * reads the order and the pay parameters from KtControlCenter, lists the order's channels with the
 * first one preselected, and keeps the chosen channel's paytype in name. Pressing pay opens
 * KtWebActivity with a URL built from that paytype and the order id. When that activity returns,
 * the order is checked with the server, the outcome is reported through KtSDK.onResult and the
 * dialog closes. A service icon shows a fixed contact message in an AlertDialog.
 */
package com.fensarex.game.mobile.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.activity.KtWebActivity;
import com.fensarex.game.mobile.adapter.PayChannelAdapter;
import com.fensarex.game.mobile.connect.KtControlCenter;
import com.fensarex.game.mobile.net.api.KtPayAPI;
import com.fensarex.game.mobile.net.bean.BaseResponse;
import com.fensarex.game.mobile.net.bean.OrderData;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.sdk.KtPayParams;
import com.fensarex.game.sdk.KtSDK;

public class KtStartPayDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mListView;
    /**
     * Fetched once in initView; its order id feeds both the pay URL and the status check.
     */
    private OrderData data;
    private KtPayParams params;
    private PayChannelAdapter mAdapter;
    private ImageView back;
    private ImageView service;
    private TextView role;
    private TextView money;
    private Button pay;
    /**
     * Paytype of the selected channel; starts as the first channel's and changes on every item
     * click.
     */
    private String name;

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_pay";
    }

    @Override
    public void initView(View v) {
        // KtControlCenter must already hold an order and pay parameters, since both are used right
        // away below.
        data = KtControlCenter.getInstance().getOrder();
        params = KtControlCenter.getInstance().getPayParams();
        back = (ImageView) v.findViewById(KtUtils.addRInfo("id", "fensarex_pay_iv_back"));
        service = (ImageView) v.findViewById(KtUtils.addRInfo("id", "fensarex_pay_iv_service"));
        role = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_pay_role"));
        money = (TextView) v.findViewById(KtUtils.addRInfo("id", "fensarex_tv_pay_money"));
        pay = (Button) v.findViewById(KtUtils.addRInfo("id", "fensarex_btn_pay"));
        mListView = (ListView) v.findViewById(KtUtils.addRInfo("id", "fensarex_lv_pay"));
        role.setText(params.getRoleName());
        money.setText(params.getPrice() + "元");
        pay.setText("立即充值" + params.getPrice() + "元");

        mAdapter = new PayChannelAdapter(getActivity(), data.getPay_channel());
        // Index 0 is preselected and name is set to match, so pay works without any click; this
        // needs the order to have at least one channel.
        mAdapter.setSelectedItem(0);
        name = data.getPay_channel().get(0).getPaytype();
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        back.setOnClickListener(this);
        service.setOnClickListener(this);
        pay.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlight and name change together, so the channel paid is the one shown as selected.
        mAdapter.setSelectedItem(position);
        name = data.getPay_channel().get(position).getPaytype();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == pay) {
            intent(name);
            Log.d("fensarex", "name: " + name);
        } else if (v == back) {
            dismiss();
        } else if (v == service) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("客服界面");
            builder.setMessage("如遇到充值问题联系客服QQ：10000000");
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    private void intent(String paytype) {
        // For example, paytype "x" and order id 42 end the URL with ?paytype=x&order_id=42.
        String url = "https://pay.example/" + "/order/pay" + "?paytype=" + paytype + "&order_id=" + data.getOrder_id();
        Intent intent = new Intent(getActivity(), KtWebActivity.class);
        intent.putExtra("pay_url", url);
        // Request code 123 is not compared on return; any activity result leads to the order
        // check.
        startActivityForResult(intent,123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever resultCode is, so leaving the web page without paying also triggers a
        // check; the dialog is dismissed right after the request is sent, not after its answer.
        checkOrder();
        dismiss();
    }

    private void checkOrder() {
        // The answer can arrive after dismissal; the callback uses only params and singletons, not
        // views.
        KtPayAPI.checkOrder(this.data.getOrder_id(), new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                // A 200 reports the price through UpdateUtil and passes 10 to KtSDK.onResult; any
                // other code passes 11 with the server message.
                if (t.getCode() == 200) {
                    UpdateUtil.getInstance().uploadPay(params.getPrice());
                    KtSDK.getInstance().onResult(10, t.getMsg());
                } else {
                    KtSDK.getInstance().onResult(11, t.getMsg());
                }
            }

            @Override
            public void onFailed(String res) {
                // Network failures are reported with the same 11 as a non-200 response.
                KtSDK.getInstance().onResult(11, res);
            }
        });
    }
}
