/*
 * Returns a random UUID with its hyphens removed, leaving 32 hex characters.
 */
package com.lc.ibps.base.core.util;

import java.util.UUID;

/**
 * 唯一标识工具类。
 */
public class UUIDUtil {

	/**
	 * 新的随机标识（32位，无横线）。
	 */
	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
