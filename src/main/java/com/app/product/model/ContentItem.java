/*
 * Read-only text content entry (title, link, editor, click value, creation date) whose click and
 * date getters normalise the stored strings before returning them.
 */
package com.app.product.model;

import java.io.Serializable;

/**
 * 文字内容项
 */
public class ContentItem implements Serializable {

  private String contentTitle;
  private String contentUrl;
  private String contentEditor;
  private String contentClick;
  private String createDate;

  public String getContentTitle() {
    return contentTitle;
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public String getContentEditor() {
    return contentEditor;
  }

  public String getContentClick() {
    // A whitespace-only click value is rewritten to null in the field itself, not just in the
    // returned result.
    if (contentClick != null && "".equals(contentClick.trim()))
      contentClick = null;
    return contentClick;
  }

  public String getCreateDate() {
    String dateStr;
    if (createDate == null) {
      dateStr = "";
    } else {
      try {
        // Keeps the first 11 characters; a shorter value makes substring throw, and the whole
        // value is then returned unchanged.
        dateStr = createDate.substring(0, 11);
      } catch (Throwable th) {
        dateStr = createDate;
      }
    }
    return dateStr;
  }
}
