/*
 * Order status envelope whose body is an OrderStatusRequestBody; setBody is its only accessor, so
 * the body stays null until set.
 */
package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;
import com.loan.api.model.core.request.body.OrderStatusRequestBody;

/**
 * 订单状态提交请求
 */
public class OrderSubmitRequest extends RequestEnvelope {
    private OrderStatusRequestBody body;

    public void setBody(OrderStatusRequestBody body) {
        this.body = body;
    }
}
