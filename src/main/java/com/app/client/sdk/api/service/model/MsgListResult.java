/*
 * Holds a list of messages and defines equality, hash and text output on that list alone.
 */
package com.app.client.sdk.api.service.model;

import com.app.product.model.MessageInfo;
import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;
import java.util.List;

/**
 * List of messages.
 */
public class MsgListResult implements Serializable {
    private List<MessageInfo> msgList;

    /**
     * Get list of messages.
     */
    public List<MessageInfo> getMsgList() {
        return msgList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MsgListResult msgListResult = (MsgListResult) o;
        // List equality compares elements in order using MessageInfo's own equals, so two results
        // match only position by position; a null list equals only another null list.
        return Objects.equals(msgList, msgListResult.msgList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(msgList);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("msgList", msgList).toString();
    }
}
