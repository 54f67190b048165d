package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 短信验证码请求
 */
public class SmsCodeRequest extends RequestEnvelope {
}
