/*
 * One shared, mutable descriptor; any params set on it remain there for later callers.
 */
package com.fenledor.activities.web.impljs;

/**
 * 个人中心页(personCenterPage)的vm函数
 */
public class NgPersonCenterPage {
    public static final NgFunctionItem fnSetPersonalDoc = new NgFunctionItem("setPersonalDoc", 1);
}
