package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 产品详情请求
 */
public class ProductDetailRequest extends RequestEnvelope {
}
