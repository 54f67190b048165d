/*
 * Login response envelope; getBody returns the AuthSession in the body field, or null if nothing
 * filled it.
 */
package com.app.service.api.common.response;

import com.app.client.sdk.api.service.model.AuthSession;
import com.example.api.header.ResponseEnvelope;
import java.io.Serializable;

/**
 * 登录响应: 报文头加会话
 */
public class LoginResponse extends ResponseEnvelope implements Serializable {
  private AuthSession body;

  public AuthSession getBody() {
    return body;
  }
}
