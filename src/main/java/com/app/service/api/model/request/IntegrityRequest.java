package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 用户资料完整度请求
 */
public class IntegrityRequest extends RequestEnvelope {
}
