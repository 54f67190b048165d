/*
 * Message payload holding a type and text; only the text has a getter, while equality, hash and
 * toString cover both fields.
 */
package com.app.product.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * 消息内容
 */
public class MessageInfo implements Serializable {

  private String messageType;
  private String txt;

  public String getTxt() {
    return txt;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    MessageInfo that = (MessageInfo) o;
    // Two messages are equal only if both type and text match, with null matching only null.
    return Objects.equals(messageType, that.messageType) && Objects.equals(txt, that.txt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(messageType, txt);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("messageType", messageType).add("txt", txt).toString();
  }
}
