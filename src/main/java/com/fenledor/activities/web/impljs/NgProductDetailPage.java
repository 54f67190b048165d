/*
 * Holds one shared initNative descriptor with a single parameter slot.
 */
package com.fenledor.activities.web.impljs;

/**
 * 产品详情页(productDetailPage)的vm函数
 */
public class NgProductDetailPage {
    public static final NgFunctionItem fnInitNative = new NgFunctionItem("initNative", 1);
}
