/*
 * Shows a switch-account dialog with a field prefilled from saved logins, a drop-down of saved
 * accounts, and buttons for phone, account, quick and direct login. initView wires every button to
 * onClick and loads the saved list into mLoginInfoList; the entry picked by
 * KtAccountUtils.getLastLoginInfo fills the account and password fields, and choosing a popup row
 * replaces them. The login button sends those two fields through KtLoginAPI.oauthLogin. The phone
 * and account buttons open KtLoginDialog and close this one.
 */
package com.fensarex.game.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.connect.KtLoginControl;
import com.fensarex.game.mobile.entity.LoginInfo;
import com.fensarex.game.mobile.net.api.KtLoginAPI;
import com.fensarex.game.mobile.net.bean.LoginBean;
import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.mobile.net.utils.JsonUtil;
import com.fensarex.game.mobile.utils.KtAccountUtils;
import com.fensarex.game.mobile.utils.KtLoginUtil;
import com.fensarex.game.mobile.utils.KtUtils;
import com.fensarex.game.mobile.utils.ToastUtil;
import com.fensarex.game.sdk.KtSDK;

import java.util.ArrayList;
import java.util.List;

public class KtSwitchLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private Button mLogin;
    private Button mPhoneLogin;
    private Button mAccountLogin;
    private Button mQuickLogin;
    private EditText mAccount;
    private ImageView switchAccount;

    private ListView mListView;
    private UserListAdapter mAdapter;
    private List<LoginInfo> mLoginInfoList;
    private PopupWindow pop;
    private RelativeLayout accountLayout;
    private boolean isShow = false;
    /**
     * Credentials sent by login(); set by getAccountList or a popup row, and left null when
     * nothing was saved.
     */
    private String account;
    private String password;

    @Override
    public void initView(View view) {
        accountLayout = (RelativeLayout) view.findViewById(KtUtils.addRInfo("id", "fensarex_rl_account"));
        mAccount = (EditText) view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_switch_account"));
        switchAccount = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_drop_down"));

        mLogin = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_switch_login"));
        mPhoneLogin = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_switch_phone_login"));
        mAccountLogin = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_switch_account_login"));
        mQuickLogin = (Button) view.findViewById(KtUtils.addRInfo("id", "fensarex_btn_switch_quick_login"));

        mLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mQuickLogin.setOnClickListener(this);
        switchAccount.setOnClickListener(this);
        getAccountList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window from the shorter screen side, 80% wide and 50% high: a 1920x1080 screen
        // in either orientation gives 864x540.
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is only available once the dialog exists, so sizing is skipped when there is
        // none.
        if(getDialog() ==null || getDialog().getWindow() ==null) return;
        if(dm.widthPixels>dm.heightPixels){
            getDialog().getWindow().setLayout((int) (dm.heightPixels*0.8), (int) (dm.heightPixels*0.5));
        }
        else
        {
            getDialog().getWindow().setLayout((int) (dm.widthPixels*0.8), (int) (dm.widthPixels*0.5));
        }
    }

    @Override
    public void onClick(View v) {
        // Both KtLoginDialog branches differ only in the "num" argument, 1 for phone and 2 for
        // account, and then close this dialog so only one login dialog is shown.
        if (v == mPhoneLogin) {
            KtLoginDialog loginDialog = new KtLoginDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("num", 1);
            loginDialog.setArguments(bundle);
            loginDialog.show(mContext.getFragmentManager(), "loginDialog");
            dismiss();
        } else if (v == mAccountLogin) {
            KtLoginDialog loginDialog = new KtLoginDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("num", 2);
            loginDialog.setArguments(bundle);
            loginDialog.show(mContext.getFragmentManager(), "loginDialog");
            dismiss();
        } else if (v == mQuickLogin) {
            // Quick login goes through KtLoginControl, which receives this dialog and is left to
            // handle it.
            KtLoginControl.getInstance().quick(mContext, this);
        } else if (v == mLogin) {
            login();
        } else if (v == switchAccount) {
            clickLoginMore();
        }
    }

    /**
     * The first tap builds the list and a popup as wide as the account row and shows it; later
     * taps reuse that popup and toggle it via isShow. With no saved accounts it does nothing.
     */
    private void clickLoginMore() {
        if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
            return;
        }
        if (pop == null) {
            if (mAdapter == null) {
                mAdapter = new UserListAdapter();
                mListView = new ListView(getActivity());
                pop = new PopupWindow(mListView, accountLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mListView.setAdapter(mAdapter);
                pop.showAsDropDown(accountLayout);
                isShow = true;
            }
        } else {
            if (isShow) {
                pop.dismiss();
                isShow = false;
            } else {
                if (!isShow) {
                    pop.showAsDropDown(accountLayout);
                    isShow = true;
                }
            }
        }
    }

    /**
     * Sends whatever account and password currently hold. Only code 200 counts as success: the
     * user is stored globally, the login is uploaded and saved locally, KtSDK gets uid, name and
     * token, and after dismissing, KtLoginControl shows the account and checks binding. Any other
     * code toasts the server message.
     */
    private void login() {
        KtLoginAPI.oauthLogin(mContext, account, password, new BzHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean.getCode() == 200) {
                    KtBaseInfo.gUser = loginBean.getData();
                    UpdateUtil.getInstance().uploadLogin();
                    KtAccountUtils.saveLoginInfo(mContext, account, password);
                    KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(loginBean.getData().getUid(),
                            loginBean.getData().getUname(), loginBean.getData().getToken()));
                    dismiss();
                    KtLoginControl.getInstance().show(mContext, account);
                    KtLoginControl.getInstance().isBind(mContext, loginBean.getData());
                } else {
                    ToastUtil.showShort(mContext, loginBean.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                // msg is the text KtHttpUtil passes to onFailed, such as an exception string.
                ToastUtil.showShort(mContext, msg);
            }
        });
    }

    private void getAccountList() {
        // A null result is replaced by an empty list so clickLoginMore and the adapter can call
        // size() safely.
        mLoginInfoList = KtLoginUtil.getLoginInfo(mContext);
        if (mLoginInfoList != null) {
            LoginInfo loginInfo = KtAccountUtils.getLastLoginInfo(getActivity(), mLoginInfoList);
            mAccount.setText(loginInfo.getU());
            account = loginInfo.getU();
            password = loginInfo.getP();
        } else {
            mLoginInfoList = new ArrayList<>();
        }
    }

    @Override
    public String getLayoutId() {
        return "fensarex_dialog_switch_login";
    }

    /**
     * Rows mirror mLoginInfoList directly, so deletions and selections only need
     * notifyDataSetChanged to redraw.
     */
    class UserListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public UserListAdapter() {
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return mLoginInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final String name = mLoginInfoList.get(position).getU();
            final String pwd = mLoginInfoList.get(position).getP();
            ViewHolder viewHolder;

            // Rows are recycled: a new row is inflated only when no old view is supplied;
            // otherwise its ViewHolder comes back from the tag.
            if (view == null) {
                view = mInflater.inflate(KtUtils.addRInfo("layout", "fensarex_list_login_history"), null);
                viewHolder = new ViewHolder();
                viewHolder.view = (TextView) view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_list_account"));
                viewHolder.image = (ImageView) view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_delete"));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (viewHolder != null) {
                // The row, its text and its delete icon all take the position as their id.
                view.setId(position);
                viewHolder.setId(position);
                viewHolder.view.setText(name);

                // Listeners are reattached on every bind so a recycled row acts on its current
                // position, not the one it was first built for.
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KtAccountUtils.deleteLoginInfo(getActivity(), mLoginInfoList, position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                //控件点击事件
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a row closes the popup and resets isShow, so the next arrow tap
                        // reopens it, and makes that row's credentials the ones login() sends.
                        pop.dismiss();
                        mAccount.setText(name);
                        account = name;
                        password = pwd;
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
            return view;
        }


        class ViewHolder {
            TextView view;
            ImageView image;

            void setId(int id) {
                view.setId(id);
                image.setId(id);
            }
        }
    }
}
