/*
 * Pairs a page function name with a fixed-size params array whose slots stay null until set.
 */
package com.fenledor.activities.web.impljs;

/**
 * 页面vm上的一个函数: 函数名及其参数(参数按原样写入js)
 */
public class NgFunctionItem {
    public String name;
    public Object[] params;

    public NgFunctionItem(String name, int paramCount) {
        this.name = name;
        this.params = new Object[paramCount];
    }
}
