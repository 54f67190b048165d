package com.app.common.constant;

/**
 * 渠道注册结果类型: forwarded 表示转到 forwardedUrl
 */
public enum ErrorType {
	forwarded;
}
