/*
 * Fixed status codes with display texts; tests compare APIResult.state with getCode and build
 * fallback causes from getText.
 */
package com.lc.ibps.api.base.constants;

/**
 * 接口返回的状态。
 */
public enum StateEnum {
	SUCCESS(200, "成功"),
	UNAVAILABLE_SERVICE(503, "服务不可用");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
