/*
 * A shared initNative descriptor with one slot, separate from the detail page's descriptor.
 */
package com.fenledor.activities.web.impljs;

/**
 * 产品标签页(productTagPage)的vm函数
 */
public class NgProductTagPage {
    public static final NgFunctionItem fnInitNative = new NgFunctionItem("initNative", 1);
}
