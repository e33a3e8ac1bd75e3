// Stand-in for another channel's SDK adapter (not a real channel SDK): the application listener
// it brings, logging the application events it is handed.
package standin;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.fensarex.game.sdk.KtApplicationListener;

public class ChannelApplication implements KtApplicationListener {

    private static final String TAG = "ChannelSdk";

    @Override
    public void onBzProxyCreate() {
        Log.i(TAG, "application onCreate");
    }

    @Override
    public void onBzProxyAttachBaseContext(Context base) {
        Log.i(TAG, "application attachBaseContext");
    }

    @Override
    public void onBzProxyConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "application onConfigurationChanged");
    }

    @Override
    public void onBzProxyTerminate() {
        Log.i(TAG, "application onTerminate");
    }
}
