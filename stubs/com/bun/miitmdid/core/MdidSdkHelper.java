// Stand-in for the device-id library (not the real one): this machine has no id provider, so
// every request answers that the device is not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.SupplierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, SupplierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
