/*
 * Converts between JSON text and objects through one shared ObjectMapper and wraps Jackson's
 * checked IOException in an unchecked RuntimeException.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 与对象的互转。
 */
public class JacksonUtil {
	/**
	 * Unknown JSON properties are skipped rather than rejected, so a payload with extra fields
	 * still maps onto entities that declare only id and name.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * JSON 字符串转为对象。
	 */
	public static <T> T getDTO(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 对象转为 JSON 字符串。
	 */
	public static String toJsonString(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
