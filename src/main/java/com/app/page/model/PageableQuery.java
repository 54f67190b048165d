/*
 * Carries the paging request for a query. It only exposes a setter, and both equality and the hash
 * code depend on that single request.
 */
package com.app.page.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

/**
 * Description : 分页信息
 */
public class PageableQuery implements Serializable {

    /**
     * 分页对象
     */
    private PageableRequest pageableRequest;

	public void setPageableRequest(PageableRequest pageableRequest) {
		this.pageableRequest = pageableRequest;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PageableQuery other = (PageableQuery) obj;
		// Objects.equals treats two null requests as equal, so two queries that were never given a
		// request compare equal and share a hash.
		return Objects.equals(this.pageableRequest, other.pageableRequest);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.pageableRequest);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("pageableRequest", this.pageableRequest)
				.toString();
	}

}
