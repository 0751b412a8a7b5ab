/*
 * Declares a Feign client for the token service. One POST issues a token from grant-type form
 * parameters, and another checks an existing access token. Both endpoints come from configuration.
 * On failure, TokenFallbackFactory returns a result in the unavailable-service state instead of
 * throwing.
 */
package com.lc.ibps.cloud.oauth.client.service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.service.fallback.TokenFallbackFactory;
import com.lc.ibps.cloud.oauth.entity.TokenEntity;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Only grant_type is required; every other accessToken parameter is optional, so one method can
 * serve different grant types, while verify needs only the token.
 */
@FeignClient(name="${authorization.token.service-id}", fallbackFactory = TokenFallbackFactory.class)
public interface TokenService {
	
    /**
     * 获取token
     */
    @RequestMapping(value = "${authorization.token.url}", method = RequestMethod.POST)
    APIResult<TokenEntity> accessToken(@RequestParam(name="grant_type", required=true) final String grantType, @RequestParam(name="client_id", required=false) final String clientId, @RequestParam(name="client_secret", required=false) final String clientSecret, @RequestParam(name="username", required=false) final String username, @RequestParam(name="password", required=false) final String password, @RequestParam(name="refresh_token", required=false) final String refreshToken, @RequestParam(name="authorize_code", required=false) final String authorizeCode, @RequestParam(name="redirect_uri", required=false) final String redirectUri);
	
    /**
     * 验证token
     * @param accessToken
     */
    @RequestMapping(value = "${authorization.token.verify-url}", method = RequestMethod.POST)
    APIResult<String> verify(@RequestParam(name="access_token", required=true) final String accessToken);
}
