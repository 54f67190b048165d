/*
 * Overrides the envelope's body getter for mail list pages so that entries still held as Gson
 * LinkedTreeMap objects become typed MailRecord instances. It fetches the page from the parent and
 * returns it unchanged when the page or its data list is null. Otherwise it copies each map entry
 * field by field into a new record, and the rebuilt list replaces the page's list only if at least
 * one map was found.
 */
package com.app.client.sdk.api.service.response;

import com.app.page.model.PageData;
import com.app.page.model.ResponseEnvelope;
import com.app.client.sdk.api.service.model.MailRecord;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class MailListResponse extends ResponseEnvelope<MailRecord> {

    @Override
    public PageData<MailRecord> getBody() {
        PageData<MailRecord> pageData = super.getBody();
        if(pageData == null){
            return null;
        }

        List<MailRecord> dataList = pageData.getDatalist();
        if(dataList == null){
            return pageData;
        }

        // Entries left as LinkedTreeMap are rebuilt into MailRecord objects
        boolean isNeedRebuild = false;
        List<MailRecord> fixList = new ArrayList();
        // Elements are iterated as Object because the generic type is not checked at runtime, so a
        // list declared as MailRecord can still hold maps.
        for (Object rec : dataList) {
            if(rec instanceof LinkedTreeMap){
                LinkedTreeMap treeMap = (LinkedTreeMap) rec;

                MailRecord record = new MailRecord();

                // Each key must match the field name exactly; the map holds JSON numbers as Double,
                // so the ids go through asLong.
                if(treeMap.containsKey("userId")){
                    // A key that is absent leaves the record field at its default, while a key
                    // mapped to null sets it to null through asLong.
                    record.setUserId(asLong(treeMap.get("userId")));
                }

                if(treeMap.containsKey("id")){
                    record.setId(asLong(treeMap.get("id")));
                }

                if(treeMap.containsKey("mailContentId")){
                    record.setMailContentId(asLong(treeMap.get("mailContentId")));
                }

                if(treeMap.containsKey("readStat")){
                    // Text fields are cast straight to String, so a value of any other type throws
                    // ClassCastException.
                    record.setReadStat((String) treeMap.get("readStat"));
                }

                if(treeMap.containsKey("recvDate")){
                    record.setRecvDate((String) treeMap.get("recvDate"));
                }

                if(treeMap.containsKey("recvTime")){
                    record.setRecvTime((String) treeMap.get("recvTime"));
                }

                if(treeMap.containsKey("sendDate")){
                    record.setSendDate((String) treeMap.get("sendDate"));
                }

                if(treeMap.containsKey("senderId")){
                    record.setSenderId(asLong(treeMap.get("senderId")));
                }

                if(treeMap.containsKey("sendTime")){
                    record.setSendTime((String) treeMap.get("sendTime"));
                }

                if(treeMap.containsKey("srcMailId")){
                    record.setSrcMailId(asLong(treeMap.get("srcMailId")));
                }

                if(treeMap.containsKey("title")){
                    record.setTitle((String) treeMap.get("title"));
                }

                fixList.add(record);

                // The flag is set only when a map is seen, so a list that already holds only
                // MailRecord objects is returned as it is.
                isNeedRebuild = true;
            }
        }

        if(isNeedRebuild){
            pageData.setDatalist(fixList);
        }

        return pageData;
    }

    private static Long asLong(Object value) {
        // Null stays null, and any Number is truncated to a long: a Double of 42.0 from the map
        // gives 42, and 42.9 also gives 42.
        return value == null ? null : ((Number) value).longValue();
    }

}
