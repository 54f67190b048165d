/*
 * Server URLs. Each field copies server once, when the class is initialised, so changing server
 * later changes none of them, and each field must be reassigned on its own.
 */
package com.fenledor.models;

/**
 * 服务端地址. 都取自一个设置: 系统属性 jiecaitongzi.server (默认本机 8090 端口)
 */
public class ApiConfig {

	public static String server = System.getProperty("jiecaitongzi.server", "http://127.0.0.1:8090/");

	public static String baseUrl = server;
	public static String apiUrl = server;
	public static String mediaUrl = server;
	public static String uploadUrl = server;
	public static String downloadUrl = server;
	public static String webUrl = server;
	public static String authUrl = server;
}
