// Stand-in for the device-id library (not the real one): answers whether ids are supported.
package com.bun.supplier;

public interface SupplierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
