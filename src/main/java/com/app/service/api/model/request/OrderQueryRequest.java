package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 订单查询请求
 */
public class OrderQueryRequest extends RequestEnvelope {
}
