package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 用户资料请求
 */
public class UserInfoRequest extends RequestEnvelope {
}
