/*
 * Parameters for page command 501; Gson fills each field from the json key of the same name.
 */
package com.fenledor.activities.web.implcmd;

import com.loan.api.model.core.response.body.ProductDetail;

/**
 * 501 申请产品: 产品详情, 申请金额, 申请期限
 */
public class JsonParam501 extends JsonParamBase {
    public ProductDetail body;
    public String amount;
    public String period;
}
