// Stand-in for the TurboAgent ad-reporting SDK (not the real library): supplies the device's OAID.
package com.kwai.monitor.log;

public interface OAIDProxy {

    String getOAID();
}
