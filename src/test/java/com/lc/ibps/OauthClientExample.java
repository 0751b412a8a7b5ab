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
		try (ConfigurableApplicationContext context = SpringApplication.run(OauthClientExample.class, args)) {
			TokenVerify tokenVerify = context.getBean(TokenVerify.class);
			APIResult<TokenEntity> token = context.getBean(TokenService.class).accessToken("password", null, null, args[0], args[1], null, null, null);
			System.out.println("token: " + JacksonUtil.toJsonString(token));
			if (token.getData() == null) {
				return;
			}
			String accessToken = token.getData().getAccessToken();
			System.out.println("verify: " + JacksonUtil.toJsonString(tokenVerify.verify(accessToken)));
			tokenVerify.setContextOne(new MockHttpServletRequest(), accessToken, args[0]);
			System.out.println("context: ip=" + ContextUtil.getCurrentUserIp() + ", token=" + ContextUtil.getCurrentAccessToken()
					+ ", user=" + JacksonUtil.toJsonString(ContextUtil.getCurrentUser())
					+ ", position=" + JacksonUtil.toJsonString(ContextUtil.getCurrentPosition())
					+ ", org=" + JacksonUtil.toJsonString(ContextUtil.getCurrentOrg())
					+ ", tenantId=" + ContextUtil.getCurrentTenantId() + ", tenantIds=" + ContextUtil.getCurrentTenantIds());
		}
	}
}
