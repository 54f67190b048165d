package com.fenledor.models;

/**
 * 系统公告
 */
public class SysNotice {
	public String noticeId;
	/** 写入数据库的已读标记: "1" 已读, "0" 未读 */
	public String noticeRead;
	/** 列表显示用的已读状态 */
	public String readStatus;
	public String title;
	public String content;
	public String date;
}
