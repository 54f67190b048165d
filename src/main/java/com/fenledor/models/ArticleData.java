/*
 * Push message payload parsed from JSON, with a helper that turns HTML content into plain text.
 */
package com.fenledor.models;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 推送消息内容
 * publishDate 0:通知, 1:弹窗, 2:公告, 3:弹窗
 */
public class ArticleData {
	public String publishDate;
	public String summary;
	public String decodedContent;

	/** 解析推送的json, 格式错误时返回null */
	public static ArticleData parseJson(String json) {
		try {
			return new Gson().fromJson(json, ArticleData.class);
		} catch (JsonParseException e) {
			// Malformed JSON yields null rather than an exception.
			return null;
		}
	}

	/** 去掉html标签 */
	public static String stripHtml(String html) {
		// For example, "<p>a&nbsp;b</p>" becomes "a b".
		return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
	}
}
