// Stand-in for the device-id library (not the real one): the ids a provider supplies.
package com.bun.supplier;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
