package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 推荐产品请求
 */
public class RecommendedProductsRequest extends RequestEnvelope {
}
