/*
 * Wraps one shared OkHttpClient that posts JSON to a configurable base address and parses replies
 * into the callback's type argument. Requests run on OkHttp's threads; every outcome passes
 * through KtSDK.runOnMainThread before reaching the callback.
 */
package com.fensarex.game.mobile.net;

import android.util.Log;

import com.fensarex.game.mobile.net.callback.BzHttpCallback;
import com.fensarex.game.sdk.KtSDK;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class KtHttpUtil {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient mOkHttpClient;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile KtHttpUtil instance;

    private KtHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Reads wait up to 20 s, connects 6 s, and writes 60 s.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        mOkHttpClient = builder.build();
    }

    public static KtHttpUtil getInstance() {
        if (instance == null) {
            synchronized (KtHttpUtil.class) {
                if (instance == null) {
                    instance = new KtHttpUtil();
                }
            }
        }
        return instance;
    }

    public void get() {
    }

    /**
     * path is appended directly to the base address, so "login" becomes base + "login"; the base
     * must end with a slash.
     */
    public <T> void post(final String path, String json, final BzHttpCallback<T> callback){
        RequestBody body = RequestBody.create(JSON, json);
        // The base address can be pointed elsewhere (e.g. a local stand-in) with -Dfensarex.api.
        String api = System.getProperty("fensarex.api", "https://api.sdk.example/");
        Request request = new Request.Builder()
                .url(api+path)
                .post(body)
                .build();
        Log.d("fensarex", "url: "+api+path);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d("fensarex", "exception： "+e.toString());
                KtSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(e.toString());
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // The body is read and parsed whatever the HTTP status code; only transport
                    // errors reach onFailure.
                    String s = response.body().string();
                    s = formatString(s);
                    // The target type is the type argument of the first generic interface on the
                    // callback's runtime class, so an anonymous callback declared for LoginBean
                    // yields LoginBean. A failure here, or in parsing, ends in the catch and calls
                    // onFailed.
                    final Class<T> clazz = (Class<T>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    Log.e("fensarex", "clazz： "+clazz);
                    final T t = new Gson().fromJson(s, clazz); //将json转为clazz
                    Log.e("fensarex", "t： "+t);
                    // Gson returns null for an empty body; throwing routes that case to onFailed
                    // with "empty body".
                    if (t == null) {
                        throw new IOException("empty body");
                    }
                    KtSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t);
                        }
                    });
                }catch (final Exception e){
                    KtSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes every U+FEFF byte order mark, which would otherwise sit before the JSON and stop
     * Gson parsing it; null passes through unchanged.
     */
    private static String formatString(String jsonStr) {
        if (null != jsonStr) {
            jsonStr = jsonStr.replaceAll("\ufeff", "");
        }
        return jsonStr;
    }


    public SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

}
