/*
 * Asks the device-id library for OAID, VAID and AAID and reports them to an AppIdsUpdater.
 * getDeviceIds starts the library with this object as its listener. Ids arrive later in OnSupport,
 * while an immediate failure code goes straight to onFailed.
 */
package com.fensarex.game.mobile.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IdSupplier;
import com.bun.supplier.SupplierListener;

/**
 * 通过设备标识库获取OAID、VAID、AAID
 */
public class MiitHelper implements SupplierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        int code = MdidSdkHelper.InitSdk(cxt, true, this);
        // 0 and RESULT_DELAY answer through OnSupport; every other code means no ids
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            Log.e("fensarex", "device id library: " + code);
            _listener.onFailed();
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            _listener.onFailed();
            return;
        }
        // isSupport is not checked, so any non-null supplier has its ids reported.
        _listener.OnIdsAvalid(supplier.getOAID(), supplier.getVAID(), supplier.getAAID());
    }
}
