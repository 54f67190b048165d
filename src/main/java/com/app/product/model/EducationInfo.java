/*
 * Mutable string bean for a user's education record: city, school entry date, school and education
 * level, plus userId and userTypeId. Only the four record fields have getters and setters; the two
 * id fields still take part in equals, hashCode and toString, so two objects with identical record
 * fields differ if their ids differ.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 教育信息
 */
public class EducationInfo implements Serializable {

  private String userId;
  private String userTypeId;
  private String city;
  private String incomeSchoolDate;
  private String school;
  private String education;

  /**
   * Leaves every field null until the setters are called.
   */
  public EducationInfo() {
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getIncomeSchoolDate() {
    return incomeSchoolDate;
  }

  public void setIncomeSchoolDate(String incomeSchoolDate) {
    this.incomeSchoolDate = incomeSchoolDate;
  }

  public String getSchool() {
    return school;
  }

  public void setSchool(String school) {
    this.school = school;
  }

  public String getEducation() {
    return education;
  }

  public void setEducation(String education) {
    this.education = education;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    EducationInfo that = (EducationInfo) o;
    // Null-safe comparison of all six fields, ids included; the exact-class check keeps subclasses
    // unequal to plain instances.
    return Objects.equals(userId, that.userId) && Objects.equals(userTypeId, that.userTypeId) && Objects.equals(city, that.city) && Objects
        .equals(incomeSchoolDate, that.incomeSchoolDate) && Objects.equals(school, that.school) && Objects.equals(education, that.education);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId, userTypeId, city, incomeSchoolDate, school, education);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("userId", userId).add("userTypeId", userTypeId).add("city", city).add("incomeSchoolDate", incomeSchoolDate)
        .add("school", school).add("education", education).toString();
  }
}
