/*
 * Supplies the Feign fallback for the token client. Both methods ignore their arguments, log the
 * failure and return an unavailable-service result naming the configured token service id. Callers
 * therefore see a failed state rather than an exception.
 */
package com.lc.ibps.cloud.oauth.client.service.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.config.AuthorizationConfig;
import com.lc.ibps.cloud.oauth.client.service.TokenService;
import com.lc.ibps.cloud.oauth.entity.TokenEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TokenFallbackFactory extends BaseFallbackFactory<TokenService> {
	@Autowired
	private AuthorizationConfig authorizationConfig;
	
	@Override
	public TokenService create(final Throwable cause) {
		// The anonymous client captures cause, so every call on it logs the failure that was
		// passed to create.
		return new TokenService() {

			@Override
			public APIResult<TokenEntity> accessToken(final String grantType, final String clientId, final String clientSecret,
					final String username, final String password, final String refreshToken, final String authorizeCode, final String redirectUri) {
				printLog(this.getClass(), cause);
				APIResult<TokenEntity> result = new APIResult<TokenEntity>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause(StateEnum.UNAVAILABLE_SERVICE.getText() + ":" + authorizationConfig.getToken().getServiceId());
				return result;
			}

			@Override
			public APIResult<String> verify(final String accessToken) {
				printLog(this.getClass(), cause);
				// TokenVerify.verify returns this result unchanged, so its caller must check the
				// state; the data field stays null.
				APIResult<String> result = new APIResult<String>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause(StateEnum.UNAVAILABLE_SERVICE.getText() + ":" + authorizationConfig.getToken().getServiceId());
				return result;
			}
			
		};
	}
}
