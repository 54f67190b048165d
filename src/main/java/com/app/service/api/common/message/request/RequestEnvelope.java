/*
 * Adds a RequestBody to the shared header envelope. The parent class is named in full because it
 * has the same simple name as this class.
 */
package com.app.service.api.common.message.request;

import java.io.Serializable;

/**
 * 长连接请求报文: 报文头加请求体
 */
public class RequestEnvelope extends com.example.api.header.RequestEnvelope implements Serializable {

  private RequestBody body;

  public RequestEnvelope() {
  }

  public void setBody(RequestBody body) {
    this.body = body;
  }
}
