package com.app.service.api.model.request;

import com.example.api.header.RequestEnvelope;

/**
 * 产品客服信息请求
 */
public class CsInfoRequest extends RequestEnvelope {
}
