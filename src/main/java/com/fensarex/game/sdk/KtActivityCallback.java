/*
 * Contract with one method per Activity lifecycle, result and permission event. Methods that take
 * arguments receive the same values as their Activity counterparts, so an implementer can handle
 * events forwarded from a host Activity.
 */
package com.fensarex.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity 回调
 */
public interface KtActivityCallback {

    void onCreate();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration config);

    void onRestart();

    void onWindowFocusChanged(boolean hasFocus);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();

    void onStart();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
