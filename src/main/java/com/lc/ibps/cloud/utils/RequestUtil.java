/*
 * Picks the client IP address for a request.
 */
package com.lc.ibps.cloud.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求工具类。
 */
public class RequestUtil {

	/**
	 * 客户端IP：经过代理时取 X-Forwarded-For 的第一个地址，否则取远程地址。
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (ip == null || ip.isEmpty()) {
			return request.getRemoteAddr();
		}
		return ip.split(",")[0].trim();
	}
}
