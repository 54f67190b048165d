/*
 * Mutable string bean for a user's basic identity data: user id, mobile number, name, id number,
 * age, gender, id type and id type id. The mobile number and age setters turn whitespace-only
 * input into null, while the other setters store what they get. userId, mobNo and idTypeId have no
 * getter here, yet all eight fields drive equals, hashCode and toString.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 用户基本信息类
 */
public class PersonalInfo implements Serializable {
  private String userId;
  private String mobNo;
  private String name;
  private String idNo;
  private String age;
  private String gender;
  private String idType;
  private String idTypeId;

  public PersonalInfo() {
  }

  public void setMobNo(String mobNo) {
    // Blank input such as a single space becomes null, so a cleared field and an absent one
    // compare equal.
    this.mobNo = mobNo != null && "".equals(mobNo.trim()) ? null : mobNo;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getIdNo() {
    return idNo;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    // Same blank-to-null rule as the mobile number; the text is not checked to be numeric.
    this.age = age != null && "".equals(age.trim()) ? null : age;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getIdType() {
    return idType;
  }

  public void setIdType(String idType) {
    this.idType = idType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    PersonalInfo that = (PersonalInfo) o;
    return Objects.equals(userId, that.userId) && Objects.equals(mobNo, that.mobNo) && Objects.equals(name, that.name) && Objects.equals(idNo, that.idNo) && Objects
        .equals(age, that.age) && Objects.equals(gender, that.gender) && Objects.equals(idType, that.idType) && Objects.equals(idTypeId, that.idTypeId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId, mobNo, name, idNo, age, gender, idType, idTypeId);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("userId", userId).add("mobNo", mobNo).add("name", name).add("idNo", idNo).add("age", age).add("gender", gender)
        .add("idType", idType).add("idTypeId", idTypeId).toString();
  }
}
