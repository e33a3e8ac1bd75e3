/*
 * Builds the common request parameters from KtBaseInfo globals and DeviceUtil readings.
 */
package com.fensarex.game.mobile.net;

import android.app.Activity;

import com.fensarex.game.mobile.base.KtBaseInfo;
import com.fensarex.game.mobile.utils.DeviceUtil;
import com.fensarex.game.mobile.utils.KtUtils;

import java.util.HashMap;

public class BaseHasMap {
    /**
     * Each call returns a new map, so callers can add keys without affecting other requests.
     * Values are always strings: "os" is fixed at "2", and fields joined with "" are turned into
     * text.
     */
    public static HashMap<String, String> getBaseParams(Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", KtBaseInfo.gId);
        map.put("sub_gid", KtBaseInfo.gSubId);
        map.put("opr_cid", KtBaseInfo.gChannelId);
        map.put("adv_cid", KtBaseInfo.gAdvCid + "");
        map.put("pkg_id", KtBaseInfo.gPkgId + "");
        map.put("model_type", DeviceUtil.getModel());
        map.put("device_code", DeviceUtil.getCachedDeviceId(activity));
        map.put("device_uniq", KtBaseInfo.gMD5Value);
        map.put("mac", DeviceUtil.getMacAddress(activity));
        map.put("resolution", DeviceUtil.getScreenDpi(activity));
        map.put("os_ver", DeviceUtil.getSystemVersion());
        map.put("sdk_ver", KtBaseInfo.gVersion);
        map.put("game_ver", KtUtils.getGameVersionCode(activity));
        map.put("uuid", DeviceUtil.getUniquePsuedoID());
        map.put("wifi_name", DeviceUtil.getConnectWifiSsid(activity));
        map.put("net", DeviceUtil.NetworkType(activity));
        map.put("os", "2");
        return map;
    }
}
