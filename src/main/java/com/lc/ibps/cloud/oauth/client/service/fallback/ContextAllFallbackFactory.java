/*
 * Supplies the Feign fallback for the context client. On a failed call it logs the cause and
 * returns a result in the unavailable-service state, whose cause text names the configured context
 * service id.
 */
package com.lc.ibps.cloud.oauth.client.service.fallback;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.client.fallback.BaseFallbackFactory;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.config.AuthorizationConfig;
import com.lc.ibps.cloud.oauth.client.service.ContextAllService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContextAllFallbackFactory extends BaseFallbackFactory<ContextAllService> {
	@Autowired
	private AuthorizationConfig authorizationConfig;
	
	@Override
	public ContextAllService create(final Throwable cause) {
		return new ContextAllService() {
			
			@Override
			public APIResult<Map<String, Object>> context(String accessToken, String username) {
				// No data is set, so setContextAll rejects this result by its state and throws
				// with this cause as the message.
				printLog(this.getClass(), cause);
				APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
				result.setState(StateEnum.UNAVAILABLE_SERVICE.getCode());
				result.setCause(StateEnum.UNAVAILABLE_SERVICE.getText() + ":" + authorizationConfig.getContext().getServiceId());
				return result;
			}
		};
	}

}
