/*
 * Request metadata held by RequestEnvelope: service name, channel, device IP and info, input
 * charset, request date and time, and request id. Setters exist for every field except deviceIp,
 * and there are no getters; equals, hashCode and toString cover all eight fields.
 */
package com.example.api.header;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 请求头
 */
public class RequestHeader implements Serializable {
  private String service;
  private String channel;
  private String deviceIp;
  private String deviceInfo;
  private String inputCharset;
  private String requestDate;
  private String requestTime;
  private String requestId;

  /**
   * Starts with all fields null; the setters fill them one by one.
   */
  public RequestHeader() {
  }

  public void setService(String service) {
    this.service = service;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setDeviceInfo(String deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setInputCharset(String inputCharset) {
    this.inputCharset = inputCharset;
  }

  public void setRequestDate(String requestDate) {
    this.requestDate = requestDate;
  }

  public void setRequestTime(String requestTime) {
    this.requestTime = requestTime;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    RequestHeader that = (RequestHeader) o;
    // Null-safe comparison across all eight fields; the exact-class check keeps subclasses unequal
    // to plain headers.
    return Objects.equals(service, that.service) && Objects.equals(channel, that.channel) && Objects.equals(deviceIp, that.deviceIp)
        && Objects.equals(deviceInfo, that.deviceInfo) && Objects.equals(inputCharset, that.inputCharset) && Objects.equals(requestDate, that.requestDate)
        && Objects.equals(requestTime, that.requestTime) && Objects.equals(requestId, that.requestId);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal headers hash alike when used as
    // keys.
    return Objects.hash(service, channel, deviceIp, deviceInfo, inputCharset, requestDate, requestTime, requestId);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("service", service).add("channel", channel).add("deviceIp", deviceIp).add("deviceInfo", deviceInfo)
        .add("inputCharset", inputCharset).add("requestDate", requestDate).add("requestTime", requestTime).add("requestId", requestId).toString();
  }
}
