/*
 * Implements InnerIdSupplier with every interface method declared native, so the Java class only
 * carries state: the Context from the constructor, three strings that start empty, a flag that
 * starts false, and a listener field, plus three static native accessors taking the instance.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class a implements InnerIdSupplier {
    private Context a;
    private String b = "";
    private String c = "";
    private String d = "";
    private boolean e = false;
    private SupplierListener f;

    /**
     * Only the context is set here; the other fields keep their initial values of empty strings,
     * false and null.
     */
    public a(Context context) {
        this.a = context;
    }

    static native Context access$3700(a supplier);

    static native String access$4700(a supplier, String value);

    static native void access$4800(a supplier);

    @Override
    public native void a(SupplierListener supplierListener);

    @Override
    public native boolean a();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();

    private native void b();
}
