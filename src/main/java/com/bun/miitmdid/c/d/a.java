/*
 * Holds per-instance state for an InnerIdSupplier: a Context, three String fields, a boolean flag
 * and a listener. Every supplier method is native, including the ID getters, the support check,
 * shutdown and the static access$ helpers, so its behaviour is supplied outside Java. Only the
 * constructor runs in Java, and it just stores the given context.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

// Class, field and method names are bound by the native implementation.
public class a implements InnerIdSupplier {

    private boolean e = false;
    private Context a;
    /**
     * The three String fields start as empty strings rather than null, and the flag above starts
     * false.
     */
    private String b = "", c = "", d = "";
    private SupplierListener f;

    public a(Context context) {
        this.a = context;
    }

    static native Context access$1000(a supplier);

    static native String access$1100(a supplier, String value);

    private native void b();

    static native void access$1200(a supplier);

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean a();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native void shutDown();

    @Override
    public native boolean isSupported();

}
