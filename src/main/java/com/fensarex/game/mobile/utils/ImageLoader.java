/*
 * Shows a picture from a URL in an ImageView. Each call starts its own thread, which opens the URL
 * and decodes the stream. The bitmap is handed to the main thread through KtSDK.runOnMainThread
 * and set only if the view's tag still equals the URL. The constructor keeps nothing.
 */
package com.fensarex.game.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.fensarex.game.sdk.KtSDK;

import java.io.InputStream;
import java.net.URL;

/**
 * 从网络加载图片并显示；每次都重新下载，不做缓存
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // 列表行会被复用，只把图片放到仍在等这个地址的控件上
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data it cannot decode, and that null then
                    // clears the view's image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    KtSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure is only logged, and the view keeps what it showed before.
                    Log.e("fensarex", "image " + url + " not loaded: " + e);
                }
            }
        }).start();
    }
}
