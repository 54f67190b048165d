/*
 * Outer response wrapper around a single ResponseHeader, exposed through a getter only; equality,
 * hash and toString defer to that header.
 */
package com.example.api.header;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 响应报文
 */
public class ResponseEnvelope implements Serializable {

  private ResponseHeader header;

  public ResponseEnvelope() {

  }

  public ResponseHeader getHeader() {
    return header;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    ResponseEnvelope that = (ResponseEnvelope) o;
    // Two envelopes are equal when their headers are equal or both are null.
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
