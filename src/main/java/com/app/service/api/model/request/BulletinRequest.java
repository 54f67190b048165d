package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 置顶公告请求
 */
public class BulletinRequest extends RequestEnvelope {
}
