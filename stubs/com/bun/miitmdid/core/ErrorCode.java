// Stand-in for the device-id library (not the real one): the answers MdidSdkHelper.InitSdk gives.
package com.bun.miitmdid.core;

public class ErrorCode {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
