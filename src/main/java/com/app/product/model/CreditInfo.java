/*
 * Mutable string bean for a person's credit profile: credit card, house, house loan, car, loan log
 * and two external account ids. Each field has a plain getter and setter with no checks, so nulls
 * and blanks are stored exactly as given. Equality, hash and toString all cover the same seven
 * fields, so two instances with equal field values behave as the same key in hash-based sets and
 * maps.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 征信信息
 */
public class CreditInfo implements Serializable {

  private String creditCard;
  private String house;
  private String houseLoan;
  private String car;
  private String loanLog;
  private String socialNetworkId;
  private String eCommerceId;

  public String getCreditCard() {
    return creditCard;
  }

  public void setCreditCard(String creditCard) {
    this.creditCard = creditCard;
  }

  public String getHouse() {
    return house;
  }

  public void setHouse(String house) {
    this.house = house;
  }

  public String getHouseLoan() {
    return houseLoan;
  }

  public void setHouseLoan(String houseLoan) {
    this.houseLoan = houseLoan;
  }

  public String getCar() {
    return car;
  }

  public void setCar(String car) {
    this.car = car;
  }

  public String getLoanLog() {
    return loanLog;
  }

  public void setLoanLog(String loanLog) {
    this.loanLog = loanLog;
  }

  public String getSocialNetworkId() {
    return socialNetworkId;
  }

  public void setSocialNetworkId(String socialNetworkId) {
    this.socialNetworkId = socialNetworkId;
  }

  /**
   * These accessors keep the field's lowercase e right after get and set; renaming them can change
   * the property name that reflection-based mappers derive from them.
   */
  public String geteCommerceId() {
    return eCommerceId;
  }

  public void seteCommerceId(String eCommerceId) {
    this.eCommerceId = eCommerceId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    CreditInfo that = (CreditInfo) o;
    // Compares all seven fields with null-safe Objects.equals; the getClass check means a subclass
    // instance never equals a plain CreditInfo.
    return Objects.equals(creditCard, that.creditCard) && Objects.equals(house, that.house) && Objects.equals(houseLoan, that.houseLoan) && Objects
        .equals(car, that.car) && Objects.equals(loanLog, that.loanLog) && Objects.equals(socialNetworkId, that.socialNetworkId) && Objects
        .equals(eCommerceId, that.eCommerceId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(creditCard, house, houseLoan, car, loanLog, socialNetworkId, eCommerceId);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("creditCard", creditCard).add("house", house).add("houseLoan", houseLoan).add("car", car).add("loanLog", loanLog)
        .add("socialNetworkId", socialNetworkId).add("eCommerceId", eCommerceId).toString();
  }
}
