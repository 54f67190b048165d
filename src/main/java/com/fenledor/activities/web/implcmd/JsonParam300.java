/*
 * Parameters that Gson fills for page command 300 via JsonCmdParser.
 */
package com.fenledor.activities.web.implcmd;

/**
 * 300 查看产品详情
 */
public class JsonParam300 extends JsonParamBase {
    public String productId;
}
