/*
 * Channel registration response: the inherited envelope plus a ResultStatus body.
 */
package com.loan.api.model.core.response;

import com.app.client.sdk.api.service.model.ResultStatus;
import com.example.api.header.ResponseEnvelope;
import java.io.Serializable;

/**
 * 渠道注册响应
 */
public class RegisterResponse extends ResponseEnvelope implements Serializable {
    private ResultStatus body;

    public ResultStatus getBody() {
        return body;
    }
}
