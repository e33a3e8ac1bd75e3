/*
 * An abstract dialog that loads its layout by resource name and then lets the subclass wire up the
 * controls. onAttach keeps the activity and onCreate removes the title bar. onCreateView turns
 * getLayoutId into an id through KtUtils.addRInfo, inflates it and calls initView before returning
 * the view. onStart then sets the window width.
 */
package com.fensarex.game.mobile.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensarex.game.mobile.utils.KtUtils;

/**
 * SDK对话框基类：按布局名加载布局，再交给子类初始化控件
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, so it is null until the fragment is attached.
     */
    protected Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /** A width from the screen's short side that holds the layouts' fields; subclasses may size again. */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Example: a 1080x2340 screen gives min 1080 * 0.95 = 1026 pixels. Using the short
            // side keeps the width the same in portrait and landscape, and the height wraps the
            // content.
            getDialog().getWindow().setLayout((int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.95),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An unknown layout name gives id 0, which inflate cannot resolve.
        View view = inflater.inflate(KtUtils.addRInfo("layout", getLayoutId()), container, false);
        // initView runs before onCreateView returns, while getView is still null, so subclasses
        // must find their controls on the view passed in.
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    public abstract String getLayoutId();
}
