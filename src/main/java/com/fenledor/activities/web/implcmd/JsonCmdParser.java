/*
 * Maps a page command number to its parameter class and fills that class from json using one
 * shared Gson; only commands 300, 501, 502 and 700 are known.
 */
package com.fenledor.activities.web.implcmd;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 把页面命令的json转为该命令的参数类; 未知命令或读不了的json返回null
 */
public class JsonCmdParser {
    private static final Gson gson = new Gson();

    public static JsonParamBase parse(int cmd, String json) {
        Class<? extends JsonParamBase> clazz;
        switch (cmd) {
            case 300:
                clazz = JsonParam300.class;
                break;
            case 501:
                clazz = JsonParam501.class;
                break;
            case 502:
                clazz = JsonParam502.class;
                break;
            case 700:
                clazz = JsonParam700.class;
                break;
            default:
                return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
