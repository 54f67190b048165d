/*
 * Order response: the inherited envelope plus an OrderInfo body.
 */
package com.loan.api.model.core.response;

import com.app.client.sdk.api.service.model.OrderInfo;
import com.example.api.header.ResponseEnvelope;
import java.io.Serializable;

/**
 * 下单响应
 */
public class OrderResponse extends ResponseEnvelope implements Serializable {
    private OrderInfo body;

    public OrderInfo getBody() {
        return body;
    }
}
