/*
 * Code and label pairs for dictionary choices, built from an ordered map.
 */
package com.fenledor.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典选项: 代码与显示文字
 */
public class DictionaryOptions {

	public static class Option {
		public String code;
		public String label;

		public Option(String code, String label) {
			this.code = code;
			this.label = label;
		}

		/**
		 * 按插入顺序把代码-文字表转成选项列表
		 */
		public static List<Option> toList(LinkedHashMap<String, String> options) {
			List<Option> list = new ArrayList<Option>();
			// LinkedHashMap iterates in insertion order, so the options keep the order in which
			// the map was filled.
			for (Map.Entry<String, String> entry : options.entrySet()) {
				list.add(new Option(entry.getKey(), entry.getValue()));
			}
			return list;
		}
	}
}
