/*
 * Order placement envelope whose body is an OrderRequestBody; setBody is its only accessor.
 */
package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;
import com.loan.api.model.core.request.body.OrderRequestBody;

/**
 * 下单请求
 */
public class OrderUpdateRequest extends RequestEnvelope {
    private OrderRequestBody body;

    public void setBody(OrderRequestBody body) {
        this.body = body;
    }
}
