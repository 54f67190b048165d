/*
 * Wraps a page of results in a response that inherits its header fields from ResponseHeader.
 * Equality and hashing combine the inherited header's logic with the body.
 */
package com.app.page.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

public class ResponseEnvelope<T> extends com.example.api.header.ResponseHeader implements Serializable{

	/**
	 * 响应结果对象
	 */
	private PageData<T> body;

	public PageData<T> getBody() {
		return this.body;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The inherited header comparison runs before the body is checked, so a header mismatch
		// returns false without comparing the pages.
		if (!super.equals(obj)) {
			return false;
		}
		ResponseEnvelope other = (ResponseEnvelope) obj;
		return  Objects.equals(this.body, other.body);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), this.body);
	}

	@Override
	public String toString() {
		// Only the body is printed here; inherited header fields are not included in this output.
		return MoreObjects.toStringHelper(this)
				.add("body", this.body)
				.toString();
	}

}
