/*
 * Inbox mail record holding ids, read status, title, and the send and receive dates and times as
 * separate strings. Most fields are write-only, and only the id, read status and title have
 * getters.
 */
package com.app.product.model;

import java.io.Serializable;

/**
 * 站内信记录
 */
public class BaseDetail implements Serializable {
  /**
   * The ids use Long rather than long, so an absent id stays null instead of reading as 0.
   */
  private Long userId;
  private Long id;
  private Long mailContentId;
  private String readStat;
  private String recvDate;
  private String recvTime;
  private String sendDate;
  private Long senderId;
  private String sendTime;
  private Long srcMailId;
  private String title;

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setMailContentId(Long mailContentId) {
    this.mailContentId = mailContentId;
  }

  public String getReadStat() {
    return readStat;
  }

  public void setReadStat(String readStat) {
    this.readStat = readStat;
  }

  public void setRecvDate(String recvDate) {
    this.recvDate = recvDate;
  }

  public void setRecvTime(String recvTime) {
    this.recvTime = recvTime;
  }

  public void setSendDate(String sendDate) {
    this.sendDate = sendDate;
  }

  public void setSenderId(Long senderId) {
    this.senderId = senderId;
  }

  public void setSendTime(String sendTime) {
    this.sendTime = sendTime;
  }

  public void setSrcMailId(Long srcMailId) {
    this.srcMailId = srcMailId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
