/*
 * Read-only holder for the authentication response fields: key, type, captcha URL, proxy, main
 * URL, cookies and agreement entries. Each field has a getter and no setter, and each getter
 * returns the stored reference itself, so a caller gets the same list object, which may be null.
 */
package com.app.client.sdk.api.service.auth;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the authentication response.
 */
public class AuthBody implements Serializable {
    private String key;
    private String type;
    private String captchaUrl;
    private String proxy;
    private String mainurl;
    private List<String> cookies;
    private List<Agreement> agreement;

    public List<Agreement> getAgreement() {
        return agreement;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public String getProxy() {
        return proxy;
    }

    public List<String> getCookies() {
        return cookies;
    }

    public String getMainurl() {
        return mainurl;
    }

    /**
     * Agreement entries pair a name with a url as public fields that callers read directly,
     * without getters.
     */
    public static class Agreement{
        public String name;
        public String url;

    }

}
