/*
 * Generic result envelope with a numeric state, a cause text and a typed payload; Jackson fills it
 * from the JSON keys state, cause and data through these setters.
 */
package com.lc.ibps.cloud.entity;

/**
 * 接口返回结果：状态、原因及数据。
 */
public class APIResult<T> {
	private int state;
	private String cause;
	private T data;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
