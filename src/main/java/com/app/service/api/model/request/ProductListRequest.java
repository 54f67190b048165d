package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 产品列表请求
 */
public class ProductListRequest extends RequestEnvelope {
}
