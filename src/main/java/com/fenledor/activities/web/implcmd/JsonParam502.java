/*
 * Parameters that Gson fills for page command 502 via JsonCmdParser.
 */
package com.fenledor.activities.web.implcmd;

/**
 * 502 查看产品攻略
 */
public class JsonParam502 extends JsonParamBase {
    public String strategyGuideUrl;
}
