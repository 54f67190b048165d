/*
 * Paging parameters with write-only fields; both default to 0 until their setters are called.
 */
package com.app.page.model;

import java.io.Serializable;

/**
 * 分页请求: 页码从0起, 每页条数
 */
public class PageableRequest implements Serializable {
	private int page;
	private int size;

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
