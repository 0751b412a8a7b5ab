/*
 * Spring Boot binds the properties under the authorization prefix onto this bean; relaxed binding
 * maps a key such as authorization.request-type onto requestType. The fields stay mutable after
 * binding. The tests switch requestType between feignclient, httpclient and soap and requestMethod
 * between POST and GET at runtime, then reset both after each test.
 */
package com.lc.ibps.cloud.oauth.client.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 授权服务的调用配置，取自 authorization.*。
 */
@Component
@ConfigurationProperties(prefix = "authorization")
public class AuthorizationConfig {
	private String requestType;
	private String requestMethod;
	private String httpAccessTokenVerifyUrl;
	private String httpContextUrl;
	/**
	 * Both nested objects are created up front and have no setters, so binding fills keys such as
	 * authorization.token.service-id into these existing instances.
	 */
	private Service token = new Service();
	private Service context = new Service();

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getHttpAccessTokenVerifyUrl() {
		return httpAccessTokenVerifyUrl;
	}

	public void setHttpAccessTokenVerifyUrl(String httpAccessTokenVerifyUrl) {
		this.httpAccessTokenVerifyUrl = httpAccessTokenVerifyUrl;
	}

	public String getHttpContextUrl() {
		return httpContextUrl;
	}

	public void setHttpContextUrl(String httpContextUrl) {
		this.httpContextUrl = httpContextUrl;
	}

	public Service getToken() {
		return token;
	}

	public Service getContext() {
		return context;
	}

	/**
	 * 远程服务。
	 */
	public static class Service {
		private String serviceId;

		public String getServiceId() {
			return serviceId;
		}

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}
	}
}
