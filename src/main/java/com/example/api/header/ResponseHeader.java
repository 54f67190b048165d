/*
 * Response metadata holding request date, time and id plus a response code and message; only the
 * code and message have getters, and none of the five fields has a setter.
 */
package com.example.api.header;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 响应头
 */
public class ResponseHeader implements Serializable {

  private String requestDate;
  private String requestTime;
  private String requestId;
  private String respCode;
  private String respMsg;

  public ResponseHeader() {
  }

  public String getRespCode() {
    return respCode;
  }

  public String getRespMsg() {
    return respMsg;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    ResponseHeader that = (ResponseHeader) o;
    // Null-safe comparison across all five fields, so two responses with the same code and message
    // but different request ids are not equal.
    return Objects.equals(requestDate, that.requestDate) && Objects.equals(requestTime, that.requestTime) && Objects.equals(requestId, that.requestId) && Objects
        .equals(respCode, that.respCode) && Objects.equals(respMsg, that.respMsg);
  }

  @Override
  public int hashCode() {
    return Objects.hash(requestDate, requestTime, requestId, respCode, respMsg);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("requestDate", requestDate).add("requestTime", requestTime).add("requestId", requestId)
        .add("respCode", respCode).add("respMsg", respMsg).toString();
  }
}
