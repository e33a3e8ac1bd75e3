/*
 * Account-login page shown inside the login dialog's container. It fills the username and password
 * from the last saved account and lets the user pick another saved account from a drop-down popup.
 * It sends the credentials to the login API only while the agreement box is checked. The register
 * and login pages swap each other out of the same container, passing along the dialog, the
 * container and the title view. The saved-account list is shared by the prefill, the popup adapter
 * and the adapter's delete and select handlers.
 */
package com.fensarex.game.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensarex.game.media.UpdateUtil;
import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.connect.KtLoginControl;
import com.fensarex.game.mobile.dialog.KtAgreementDialog;
import com.fensarex.game.mobile.dialog.KtLoginDialog;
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

/**
 * 帐号登录
 */

public class KtAccountLoginView extends FrameLayout implements View.OnClickListener {
	
	private View mView;

	private EditText mAccount;
	private EditText mPassword;
	private Button accountLogin;
	private Button accountRegister;
	private Button quickLogin;
	private TextView user_agreement;
	private CheckBox mAgreement;
	/**
	 * Mirrors the agreement checkbox through its change listener. It starts true, so login passes
	 * this check until the box is toggled off.
	 */
	private boolean isCheck = true;
	/**
	 * Anchor for the account drop-down; the popup also takes its width from this view.
	 */
	private RelativeLayout relativeLayout;
	private ImageView switchAccount;

	/**
	 * Container owned by the dialog; the login and register pages replace each other inside it.
	 */
	private LinearLayout mBaseChildView;
	private TextView mAccountLogin;
	private KtLoginDialog mDialog;
	private Activity mActivity;
	private ListView mListView;
	private UserListAdapter mAdapter;
	
	/**
	 * Built on the first open of the account list and reused for every later toggle.
	 */
	private PopupWindow pop;
	
	/**
	 * Toggling relies on this flag rather than asking the popup; selecting a row sets it back to
	 * false.
	 */
	private boolean isShow = false;

	/**
	 * Never null after initView: it is either the loaded list or a new empty list.
	 */
	private List<LoginInfo> mLoginInfoList;

	/**
	 * Inflates the layout without attaching it and does not call initView, so the widget fields
	 * stay unbound.
	 */
	public KtAccountLoginView(Activity mActivity, AttributeSet attributeSet) {
		super(mActivity, attributeSet);
		this.mActivity = mActivity;
		mView = View.inflate(mActivity, KtUtils.addRInfo("layout", "fensarex_login_account"), null);
	}

	/**
	 * Inflating with this as the root attaches the layout under this FrameLayout. initView then
	 * binds the widgets and prefills them.
	 */
	public KtAccountLoginView(KtLoginDialog mDialog, Activity activity, LinearLayout mBaseChildView, TextView mAccountLogin) {
		super(activity);
		this.mActivity = activity;
		this.mDialog = mDialog;
		this.mBaseChildView = mBaseChildView;
		this.mAccountLogin = mAccountLogin;
		mView = View.inflate(mActivity, KtUtils.addRInfo("layout", "fensarex_login_account"), this);
		initView();
	}

	private void initView() {
		relativeLayout = mView.findViewById(KtUtils.addRInfo("id", "fensarex_rl_login_account"));
		switchAccount = mView.findViewById(KtUtils.addRInfo("id", "fensarex_iv_login_drop_down"));
		mAccount = mView.findViewById(KtUtils.addRInfo("id", "fensarex_et_account"));
		mPassword = mView.findViewById(KtUtils.addRInfo("id", "fensarex_et_password"));
		mAgreement = mView.findViewById(KtUtils.addRInfo("id", "fensarex_account_cb_agreement"));
		user_agreement  = mView.findViewById(KtUtils.addRInfo("id", "fensarex_account_tv_agreement"));
		accountLogin = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_login"));
		accountRegister = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_account_register"));
		quickLogin = mView.findViewById(KtUtils.addRInfo("id", "fensarex_btn_quick_login"));

		switchAccount.setOnClickListener(this);
		accountLogin.setOnClickListener(this);
		accountRegister.setOnClickListener(this);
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
		// Must run after the widgets are bound, because it writes into the account and password
		// fields.
		getAccountList();
	}

	/**
	 * When saved accounts exist, KtAccountUtils picks the last-used entry from them, and its
	 * username and password become the field values. When there are none, an empty list is stored
	 * so the popup and adapter have something to count.
	 */
	private void getAccountList() {
		mLoginInfoList = KtLoginUtil.getLoginInfo(mActivity);
		if (mLoginInfoList != null) {
			LoginInfo info = KtAccountUtils.getLastLoginInfo(mActivity, mLoginInfoList);
			mAccount.setText(info.getU());
			mPassword.setText(info.getP());
		} else {
			mLoginInfoList = new ArrayList<>();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == accountLogin) {
			// Both values are trimmed, but there is no length check on this page; even empty
			// strings go to the API.
			String userName = mAccount.getText().toString().trim();
			String userPassword = mPassword.getText().toString().trim();
			if (isCheck){
				loginGame(userName, userPassword);
			}else{
				ToastUtil.showShort(mActivity, "请勾选用户协议");
			}
		} else if (v == accountRegister) {
			// Swapping pages changes the title, clears the container and adds a new register page
			// at full width.
			mAccountLogin.setText("帐号注册");
			mBaseChildView.removeAllViews();
			KtAccountRegisterView mView = new KtAccountRegisterView(mDialog, mActivity, mBaseChildView, mAccountLogin);
			mBaseChildView.addView(mView, getChildViewParams());
		} else if (v == quickLogin) {
			KtLoginControl.getInstance().quick(mActivity, mDialog);
		} else if(v == switchAccount){
			//切换帐号
			clickLoginMore();
		} else if (v == user_agreement) {
			KtAgreementDialog dialog = new KtAgreementDialog();
			dialog.show(mActivity.getFragmentManager(),"agreementDialog");
		}
	}
	
	/**
	 * Toggles the saved-account popup and does nothing when the list is empty. The first call
	 * builds the adapter, list view and popup, then shows the popup under the anchor. Later calls
	 * switch between dismiss and show based on isShow; with one saved account, three taps give
	 * show, dismiss, show.
	 */
	private void clickLoginMore() {
		if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
			return;
		}
		
		if (pop == null) {
			if (mAdapter == null) {
				mAdapter = new UserListAdapter();
				mListView = new ListView(mActivity);
				// The width is read at click time, so the anchor has already been laid out.
				pop = new PopupWindow(mListView, relativeLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				mListView.setAdapter(mAdapter);
				pop.showAsDropDown(relativeLayout);
				isShow = true;
			}
		}else{
			if (isShow) {
				pop.dismiss();
				isShow = false;
			}else if(!isShow){
				pop.showAsDropDown(relativeLayout);
				isShow = true;
			}
		}	
		
	}

	/**
	 * Reads mLoginInfoList directly, so removals show up once notifyDataSetChanged is called.
	 */
	class UserListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public UserListAdapter() {
			mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			ViewHolder holder;
			if (null == view) {
				view = mInflater.inflate(KtUtils.addRInfo("layout", "fensarex_list_login_history"), null);
				holder = new ViewHolder();
				holder.view = view.findViewById(KtUtils.addRInfo("id", "fensarex_tv_list_account"));
				holder.image = view.findViewById(KtUtils.addRInfo("id", "fensarex_iv_delete"));
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (holder != null) {
				view.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				holder.image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the shared list and this row's position to KtAccountUtils, then
						// refreshes so the remaining rows get new positions.
						KtAccountUtils.deleteLoginInfo(mActivity, mLoginInfoList, position);
						mAdapter.notifyDataSetChanged();
					}
				});

				holder.view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the popup, fills both fields and resets isShow so the next tap on
						// the arrow shows the list again.
						pop.dismiss();
						mAccount.setText(name);
						mPassword.setText(pwd);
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

			void setId(int p) {
				view.setId(p);
				image.setId(p);
			}
		}
	}

	/**
	 * A response counts as success only when its code is 200. On success, gUser is set first; then
	 * the login upload, credential save, SDK login callback (uid, name, token), the show and bind
	 * calls, and finally the dialog dismissal follow. Any other code, or a transport failure,
	 * reports result 5 to the SDK with the message and shows it as a toast.
	 */
	private void loginGame(final String username, final String password) {
		KtLoginAPI.loginSDK(mActivity, username, password, new BzHttpCallback<LoginBean>() {
			@Override
			public void onSuccess(LoginBean response) {
				if (response.getCode() == 200){
					KtBaseInfo.gUser = response.getData();
					UpdateUtil.getInstance().uploadLogin();
					KtAccountUtils.saveLoginInfo(mActivity, username, password);
					KtSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(response.getData().getUid(), response.getData().getUname(), response.getData().getToken()));
					KtLoginControl.getInstance().show(mActivity, response.getData().getUname());
					KtLoginControl.getInstance().isBind(mActivity,response.getData());
					mDialog.dismiss();
				}else{
					KtSDK.getInstance().onResult(5, response.getMsg());
					ToastUtil.showShort(mActivity, response.getMsg());
				}
			}

			@Override
			public void onFailed(String error) {
				KtSDK.getInstance().onResult(5, error);
				ToastUtil.showShort(mActivity, error);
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
