/*
 * Parameters that Gson fills for page command 700 via JsonCmdParser.
 */
package com.fenledor.activities.web.implcmd;

/**
 * 700 按标签查看产品
 */
public class JsonParam700 extends JsonParamBase {
    public String tag;
}
