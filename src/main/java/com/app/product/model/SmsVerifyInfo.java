/*
 * Read-only record of an SMS verification code with its date and id; it has getters only, and
 * equality, hash and toString cover all three fields.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 短信验证码信息类
 */
public class SmsVerifyInfo implements Serializable {

  private String smsVcDate;
  private String verifyCode;
  private String smsVcId;

  public String getSmsVcDate() {
    return smsVcDate;
  }

  public String getVerifyCode() {
    return verifyCode;
  }

  public String getSmsVcId() {
    return smsVcId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    SmsVerifyInfo that = (SmsVerifyInfo) o;
    // Equal only when date, code and id all match under null-safe comparison.
    return Objects.equals(smsVcDate, that.smsVcDate) && Objects.equals(verifyCode, that.verifyCode) && Objects.equals(smsVcId, that.smsVcId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(smsVcDate, verifyCode, smsVcId);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("smsVcDate", smsVcDate).add("verifyCode", verifyCode).add("smsVcId", smsVcId).toString();
  }
}
