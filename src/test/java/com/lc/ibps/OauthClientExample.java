/*
 * Starts the Spring application with Feign clients from the oauth client service package, then
 * runs one flow against the authorization service. It gets a token by password grant, verifies
 * that token, and loads the user's context into ContextUtil. The first two arguments are the
 * username and password, and all arguments also pass to Spring, so the options shown above act as
 * property overrides. TokenVerifyTest uses this class as its Spring Boot configuration.
 */
package com.lc.ibps;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.service.TokenService;
import com.lc.ibps.cloud.oauth.client.service.TokenVerify;
import com.lc.ibps.cloud.oauth.entity.TokenEntity;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * 示例调用方：取token、验证token、设置上下文。
 * 参数：用户名 密码 [--authorization.request-type=httpclient] [--tenant.enabled=true]
 */
@SpringBootApplication
@EnableFeignClients(basePackages = "com.lc.ibps.cloud.oauth.client.service")
public class OauthClientExample {

	public static void main(String[] args) {
		// try-with-resources closes the application context, and with it the Feign clients, when
		// main finishes or throws.
		try (ConfigurableApplicationContext context = SpringApplication.run(OauthClientExample.class, args)) {
			APIResult<TokenEntity> token = context.getBean(TokenService.class).accessToken("password", null, null, args[0], args[1], null, null, null);
			System.out.println("token: " + JacksonUtil.toJsonString(token));
			// A failed grant still returns a result rather than throwing, so data is checked
			// before anything reads the access token.
			if (token.getData() != null) {
				TokenVerify tokenVerify = context.getBean(TokenVerify.class);
				System.out.println("verify: " + JacksonUtil.toJsonString(tokenVerify.verify(token.getData().getAccessToken())));
				// A bare MockHttpServletRequest has no X-Forwarded-For header, so the IP stored in
				// the context is its default remote address, 127.0.0.1.
				tokenVerify.setContextOne(new MockHttpServletRequest(), token.getData().getAccessToken(), args[0]);
				System.out.println("context (ip, token, user, position, org, tenantId, tenantIds): " + JacksonUtil.toJsonString(new Object[] {ContextUtil.getCurrentUserIp(),
						ContextUtil.getCurrentAccessToken(), ContextUtil.getCurrentUser(), ContextUtil.getCurrentPosition(), ContextUtil.getCurrentOrg(),
						ContextUtil.getCurrentTenantId(), ContextUtil.getCurrentTenantIds()}));
			}
		}
	}
}
