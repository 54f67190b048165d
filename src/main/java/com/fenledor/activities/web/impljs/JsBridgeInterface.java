/*
 * Pages pass a command number and its json, the same pair that JsonCmdParser.parse takes.
 */
package com.fenledor.activities.web.impljs;

/**
 * 页面通过RYNativeCallee调用原生的入口
 */
public interface JsBridgeInterface {
    void callNative(int cmd, String jsonParam);
}
