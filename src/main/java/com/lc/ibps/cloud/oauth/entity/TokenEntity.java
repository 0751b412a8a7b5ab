/*
 * Access and refresh token pair returned as the data of a token call; the tests send refreshToken
 * in a refresh grant and expect a different accessToken back.
 */
package com.lc.ibps.cloud.oauth.entity;

/**
 * 授权服务颁发的访问token及刷新token。
 */
public class TokenEntity {
	private String accessToken;
	private String refreshToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
