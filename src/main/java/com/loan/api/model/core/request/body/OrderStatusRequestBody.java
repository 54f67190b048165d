/*
 * Serializable request body carrying one order status code.
 */
package com.loan.api.model.core.request.body;

import java.io.Serializable;

/**
 * 订单状态请求体: Q/S/I
 */
public class OrderStatusRequestBody implements Serializable {
    private String stat;

    public void setStat(String stat) {
        this.stat = stat;
    }
}
