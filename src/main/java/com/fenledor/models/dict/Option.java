/*
 * Form option that pairs a code with a display name.
 */
package com.fenledor.models.dict;

/**
 * 表单选项: 代码与名称
 */
public class Option {
	public String code;
	public String name;

	public Option(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
