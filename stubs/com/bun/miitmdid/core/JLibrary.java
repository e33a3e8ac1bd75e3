// Stand-in for the device-id library (not the real one): this machine has no id provider.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.i("JLibrary", "device-id library initialised");
    }
}
