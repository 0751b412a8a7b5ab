/*
 * Base for Feign fallback factories: subclasses build the fallback object and can log which client
 * fell back and the Throwable that caused it.
 */
package com.lc.ibps.cloud.client.fallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import feign.hystrix.FallbackFactory;

/**
 * 远程调用失败时的回退工厂。
 */
public abstract class BaseFallbackFactory<T> implements FallbackFactory<T> {
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 记录回退的原因。
	 */
	protected void printLog(Class<?> clazz, Throwable cause) {
		// String.valueOf logs only the cause's toString, with no stack trace, and logs "null" when
		// the cause is null.
		logger.error("{} fallback: {}", clazz.getName(), String.valueOf(cause));
	}
}
