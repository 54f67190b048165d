package com.app.client.sdk.api.service.model;

import com.app.common.constant.ErrorType;
import com.app.common.constant.ValueType;

import java.io.Serializable;

/**
 * Status information of a result.
 */
public class ResultStatus implements Serializable {
    /**
     * code is a ValueType and type is an ErrorType; they are separate fields. Without an equals
     * override, two statuses compare by identity.
     */
    private ValueType code;
    private ErrorType type;
    private String message;
    private String forwardedUrl;

    /**
     * Get error type.
     */
    public ErrorType getType() {
        return type;
    }

    /**
     * Get error code.
     */
    public ValueType getCode() {
        return code;
    }

    /**
     * Get error message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get forwarded URL.
     */
    public String getForwardedUrl() {
        return forwardedUrl;
    }
}
