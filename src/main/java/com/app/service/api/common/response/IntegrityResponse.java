/*
 * Integrity response envelope; getBody returns the IntegrityInfo in the body field, or null if
 * nothing filled it.
 */
package com.app.service.api.common.response;

import com.app.client.sdk.api.service.model.IntegrityInfo;
import com.example.api.header.ResponseEnvelope;
import java.io.Serializable;

/**
 * 用户资料完整度响应
 */
public class IntegrityResponse extends ResponseEnvelope implements Serializable {
  private IntegrityInfo body;

  public IntegrityInfo getBody() {
    return body;
  }
}
