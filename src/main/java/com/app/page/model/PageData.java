/*
 * Holds one page of query results: the rows for the page, the total record count and the paging
 * request that produced them. Equality, hashing and toString all use the same three fields.
 */
package com.app.page.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;
import java.util.List;

public class PageData<T> implements Serializable {

	/**
	 * 分页数据
	 */
    private List<T> datalist;

	/**
	 * 总记录数
	 */
    private long total;

	/**
	 * 分页对象
	 */
    private PageableRequest pageableRequest;

	public List<T> getDatalist() {
		return this.datalist;
	}

	public void setDatalist(List<T> datalist) {
		this.datalist = datalist;
	}

	public PageableRequest getPageableRequest() {
		return this.pageableRequest;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The raw cast is safe after the class check, but the type argument is not compared. Two
		// pages whose lists hold equal elements are equal whatever T was declared as.
		PageData other = (PageData) obj;
		return this.total == other.total
				&& Objects.equals(this.datalist, other.datalist)
				&& Objects.equals(this.pageableRequest, other.pageableRequest);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal pages hash alike.
		// Objects.hash boxes total to a Long before hashing.
		return Objects.hash(this.datalist, this.total, this.pageableRequest);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("datalist", this.datalist)
				.add("total", this.total)
				.add("pageableRequest", this.pageableRequest)
				.toString();
	}

}
