/*
 * Channel registration envelope whose body is a ProductUserRef; setBody is its only accessor.
 */
package com.app.service.api.model.request;

import com.app.product.model.ProductUserRef;
import com.example.api.header.RequestEnvelope;

/**
 * 渠道注册请求
 */
public class ChannelRegistrationRequest extends RequestEnvelope {
    private ProductUserRef body;

    public void setBody(ProductUserRef body) {
        this.body = body;
    }
}
