package com.bun.supplier;

/** Stand-in for the identifier SDK's supplier type, with the members that its suppliers implement. */
public interface InnerIdSupplier {
    void a(SupplierListener supplierListener);

    boolean a();

    String getAAID();

    String getOAID();

    String getUDID();

    String getVAID();

    boolean isSupported();

    void shutDown();
}
