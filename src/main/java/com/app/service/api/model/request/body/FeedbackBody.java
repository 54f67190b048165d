/*
 * Body for FeedbackRequest that holds the user id and name as strings plus the message text. The
 * user id and name have getters and setters, while the message can be set but not read back.
 */
package com.app.service.api.model.request.body;

import java.io.Serializable;

/**
 * 意见反馈请求体
 */
public class FeedbackBody implements Serializable {
    private String userId;
    private String userName;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
