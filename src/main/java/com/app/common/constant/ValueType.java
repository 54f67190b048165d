/*
 * Enum of three single-letter constants with no fields or methods.
 */
package com.app.common.constant;

public enum ValueType {
	I, F, S;
}
