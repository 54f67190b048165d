/*
 * SMS code response envelope; getBody returns the SmsVerifyInfo in the body field, or null if
 * nothing filled it.
 */
package com.app.service.api.common.response;

import com.app.product.model.SmsVerifyInfo;
import com.example.api.header.ResponseEnvelope;

import java.io.Serializable;

/**
 * 短信验证码响应: 报文头加验证码信息
 */
public class SmsCodeResponse extends ResponseEnvelope implements Serializable {

  private SmsVerifyInfo body;

  public SmsVerifyInfo getBody() {
    return body;
  }
}
