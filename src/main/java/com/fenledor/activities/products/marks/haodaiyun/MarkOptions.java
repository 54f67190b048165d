/*
 * Static factories for fixed choice lists, shaped as the key-to-label maps that
 * MarkPickerHelper.showOptionDialog accepts. Each call builds a new LinkedHashMap from a numeric
 * string code to a display label. Insertion order is kept, so a picker fed one of these maps lists
 * entries in the order they are put here. A caller may change a returned map without affecting
 * later calls.
 */
package com.fenledor.activities.products.marks.haodaiyun;

import java.util.LinkedHashMap;

public class MarkOptions {


    public static LinkedHashMap<String, String> getVehicleOwnershipOptions() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("1", "无车产");
        options.put("2", "有车产未抵押");
        options.put("3", "有车产已抵押");
        return options;
    }

    /**
     * Codes run from "1" to "12" with no gaps. The last label, 其他, also ends other lists under
     * different codes ("6" in two of them), so a code only has meaning together with the list it
     * came from.
     */
    public static LinkedHashMap<String, String> getLoanPurposeOptions() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("1", "新车购车贷款");
        options.put("2", "二手车购车贷款");
        options.put("3", "新房首付贷款");
        options.put("4", "新房购房贷款");
        options.put("5", "二手房购房贷款");
        options.put("6", "过桥短期贷款");
        options.put("7", "装修贷款");
        options.put("8", "教育培训贷款");
        options.put("9", "旅游贷款");
        options.put("10", "股票配资贷款");
        options.put("11", "三农贷款");
        options.put("12", "其他");
        return options;
    }

    public static LinkedHashMap<String, String> getEmploymentOptions() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("1", "私营企业员工");
        options.put("2", "国企单位员工");
        options.put("3", "事业单位员工");
        options.put("4", "公务员");
        options.put("5", "自由职业者");
        options.put("6", "其他");
        return options;
    }

    public static LinkedHashMap<String, String> getIncomeSourceOptions() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("1", "银行代发");
        options.put("2", "转账工资");
        options.put("3", "现金发放");
        options.put("4", "自由职业收入");
        return options;
    }

    public static LinkedHashMap<String, String> getHousingOwnershipOptions() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("1", "无房产");
        options.put("2", "有商品房未抵押");
        options.put("3", "有商品房已抵押");
        options.put("4", "有商铺/商住两用/车位未抵押");
        options.put("5", "有商铺/商住两用/车位已抵押");
        options.put("6", "其他");
        return options;
    }

}
