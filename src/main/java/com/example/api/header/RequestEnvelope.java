/*
 * Outer request wrapper carrying a single RequestHeader, filled through its setter only; equality,
 * hash and toString all defer to that header's own methods.
 */
package com.example.api.header;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 请求报文
 */

public class RequestEnvelope implements Serializable {
  private RequestHeader header;

  public RequestEnvelope() {
  }

  public void setHeader(RequestHeader header) {
    this.header = header;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    RequestEnvelope that = (RequestEnvelope) o;
    return Objects.equals(header, that.header);
  }

  @Override
  public int hashCode() {
    return Objects.hash(header);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("header", header).toString();
  }
}
