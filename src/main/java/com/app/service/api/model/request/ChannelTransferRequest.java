/*
 * Channel transfer envelope whose body is a MarkRequestBody; setBody is its only accessor.
 */
package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;
import com.loan.api.base.model.request.body.MarkRequestBody;

/**
 * 渠道资料转交请求
 */
public class ChannelTransferRequest extends RequestEnvelope {
    private MarkRequestBody body;

    public void setBody(MarkRequestBody body) {
        this.body = body;
    }
}
