/*
 * Holds one sort or filter pair: a direction string and a property name. Both fields are set only
 * through setters, and equality, hashing and toString use both of them.
 */
package com.app.page.model;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import java.io.Serializable;

public class QueryFilter implements Serializable{

	private String Direction;

    private String property;

	public void setDirection(String direction) {
		// The field is spelled Direction while the parameter is direction, so this unqualified
		// assignment writes the field and not the parameter.
		Direction = direction;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		QueryFilter other = (QueryFilter) obj;
		// The comparison is null-safe on both fields. Two filters with both fields unset compare
		// equal.
		return Objects.equals(this.Direction, other.Direction) &&
				Objects.equals(this.property, other.property);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.Direction, this.property);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("Direction", this.Direction)
				.add("property", this.property)
				.toString();
	}

}
