/*
 * Declares a Feign client that posts a username to the configured context service and returns a
 * map of context entries, with the access token sent as a request header. When the remote call
 * fails, ContextAllFallbackFactory supplies an unavailable-service result instead.
 */
package com.lc.ibps.cloud.oauth.client.service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.service.fallback.ContextAllFallbackFactory;

import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service id and URL are read from configuration properties, so the target can be changed
 * without code edits.
 */
@FeignClient(name="${authorization.context.service-id}", fallbackFactory = ContextAllFallbackFactory.class)
public interface ContextAllService {
	
	/**
	 * 根据用户名获取下面的上下文：user,position,org等。
	 * @param accessToken 访问token
	 * @param username 用户名
	 */
	@RequestMapping(value = "${authorization.context.url}", method = RequestMethod.POST)
	APIResult<Map<String, Object>> context(@RequestHeader(name = "X-Authorization-access_token", required = true) String accessToken, @RequestParam(name = "username", required = true) final String username);

}
