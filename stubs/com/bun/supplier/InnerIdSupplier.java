// Stand-in for the device-id library (not the real one): the provider side of IdSupplier.
package com.bun.supplier;

public interface InnerIdSupplier extends IdSupplier {

    void a(SupplierListener listener);

    boolean a();

    String getUDID();

    void shutDown();
}
