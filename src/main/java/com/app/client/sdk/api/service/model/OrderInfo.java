package com.app.client.sdk.api.service.model;

import java.io.Serializable;

/**
 * Order information.
 */
public class OrderInfo implements Serializable {
    /**
     * Without equals or hashCode overrides, two orders compare by identity.
     */
    private String orderId;

    /**
     * Get ID of the order.
     */
    public String getOrderId() {
        return orderId;
    }
}
