// Stand-in for the AppLog ad-reporting SDK (not the real library): where AppLog writes its log.
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable throwable);
}
