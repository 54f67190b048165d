/*
 * Order record made only of string fields, with amount, period and monthly rate kept as text. No
 * setters exist, and getters cover only the order id, product name, applied amount, status and
 * transaction date.
 */
package com.app.product.model;

import java.io.Serializable;

/**
 * 订单记录
 */
public class BaseRecord implements Serializable {
  private String orderId;
  private String productId;
  private String productName;
  private String loanLimitApply;
  private String loanPeriod;
  private String monthRate;
  private String stat;
  private String transDate;
  private String transTime;

  public String getOrderId() {
    return orderId;
  }

  public String getProductName() {
    return productName;
  }

  public String getLoanLimitApply() {
    return loanLimitApply;
  }

  public String getStat() {
    return stat;
  }

  public String getTransDate() {
    return transDate;
  }
}
