/*
 * Mutable string bean for a user's employment record: city, company type and name, years worked,
 * wage and wage income type, housing fund, social insurance and company entry date, plus userId
 * and userTypeId. The record fields have getters and setters; the years-worked and wage setters
 * turn whitespace-only input into null, while the rest store values unchanged. The two id fields
 * have no accessors but, like every other field, take part in equals, hashCode and toString.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 工作信息
 */
public class WorkInfo implements Serializable {

  private String userId;
  private String userTypeId;
  private String city;
  private String companyType;
  private String companyName;
  private String yearWork;
  private String wage;
  private String wageIncomeType;
  private String housingFund;
  private String socialInsurance;
  private String companyIncomeDate;

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCompanyType() {
    return companyType;
  }

  public void setCompanyType(String companyType) {
    this.companyType = companyType;
  }

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public String getYearWork() {
    return yearWork;
  }

  public void setYearWork(String yearWork) {
    // A blank value such as two spaces is stored as null; non-blank text is kept untrimmed, so "
    // 3" and "3" stay different.
    this.yearWork = yearWork != null && "".equals(yearWork.trim()) ? null : yearWork;
  }

  public String getWage() {
    return wage;
  }

  public void setWage(String wage) {
    // Same blank-to-null rule as years worked; the wage is kept as text and never parsed as a
    // number.
    this.wage = wage != null && "".equals(wage.trim()) ? null : wage;
  }

  public String getWageIncomeType() {
    return wageIncomeType;
  }

  public void setWageIncomeType(String wageIncomeType) {
    this.wageIncomeType = wageIncomeType;
  }

  public String getHousingFund() {
    return housingFund;
  }

  public void setHousingFund(String housingFund) {
    this.housingFund = housingFund;
  }

  public String getSocialInsurance() {
    return socialInsurance;
  }

  public void setSocialInsurance(String socialInsurance) {
    this.socialInsurance = socialInsurance;
  }

  public String getCompanyIncomeDate() {
    return companyIncomeDate;
  }

  public void setCompanyIncomeDate(String companyIncomeDate) {
    this.companyIncomeDate = companyIncomeDate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    WorkInfo workInfo = (WorkInfo) o;
    // Null-safe comparison of all eleven fields in declaration order; the exact-class check means
    // a subclass never equals a plain WorkInfo.
    return Objects.equals(userId, workInfo.userId) && Objects.equals(userTypeId, workInfo.userTypeId) && Objects.equals(city, workInfo.city) && Objects
        .equals(companyType, workInfo.companyType) && Objects.equals(companyName, workInfo.companyName) && Objects.equals(yearWork, workInfo.yearWork) && Objects
        .equals(wage, workInfo.wage) && Objects.equals(wageIncomeType, workInfo.wageIncomeType) && Objects.equals(housingFund, workInfo.housingFund) && Objects
        .equals(socialInsurance, workInfo.socialInsurance) && Objects.equals(companyIncomeDate, workInfo.companyIncomeDate);
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so equal objects always hash alike.
    return Objects
        .hash(userId, userTypeId, city, companyType, companyName, yearWork, wage, wageIncomeType, housingFund, socialInsurance, companyIncomeDate);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("userId", userId).add("userTypeId", userTypeId).add("city", city).add("companyType", companyType)
        .add("companyName", companyName).add("yearWork", yearWork).add("wage", wage).add("wageIncomeType", wageIncomeType).add("housingFund", housingFund)
        .add("socialInsurance", socialInsurance).add("companyIncomeDate", companyIncomeDate).toString();
  }
}
