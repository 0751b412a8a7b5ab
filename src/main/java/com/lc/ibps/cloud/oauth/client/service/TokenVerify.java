/*
 * Checks access tokens and fills the per-request context by calling the authorization services:
 * client IP, access token, user, position, org and, under multitenancy, tenant ids. Each remote
 * call goes through either the Feign clients or a plain HTTP POST, chosen by the configured
 * request type. Any other type, or a non-POST method on the HTTP route, throws a RuntimeException.
 * setDefaultContext and setContextOne store the IP and token, then load the rest; loading throws
 * when the response is missing, unsuccessful or empty.
 */
package com.lc.ibps.cloud.oauth.client.service;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.UUIDUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.config.AuthorizationConfig;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;

@Component
public class TokenVerify {
	private Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private AuthorizationConfig authorizationConfig ;
	@Autowired
	private TokenService tokenService;
	@Autowired
	private ContextAllService contextAllService;
    
    /**
     * 构建内部调用的请求头信息。
     * @return
     */
    protected Map<String, Object> getTokenHeaderMap(String accessToken) {
    	// Holds the same two headers as getTokenHeader but in map form: the token under its header
    	// name, plus the inner flag set to Y.
    	Map<String, Object> map = new HashMap<>();
    	map.put("X-Authorization-access_token", accessToken);
    	map.put("X-Authorization-inner", "Y");
    	return map;
    }
    
	/**
	 * Headers for the HTTP-client POSTs, so the target service receives the token as a header.
	 * verify also sends it as a form field.
	 */
	protected Header[] getTokenHeader(String accessToken) {
		return new Header[] {new BasicHeader("X-Authorization-access_token", accessToken), new BasicHeader("X-Authorization-inner", "Y")};
	}
	
	/**
	 * 验证token
	 * @param accessToken
	 */
	public APIResult<String> verify(String accessToken) {
		// 待返回的结果封装。
		APIResult<String> tokenResult = null;
		// The request type is matched ignoring case. The feignclient route goes through the Feign
		// fallback, so a remote failure yields an unavailable-service result rather than an
		// exception.
		if ("feignclient".equalsIgnoreCase(authorizationConfig.getRequestType())) {
			// 远程通过feignclient调用。
			tokenResult = tokenService.verify(accessToken);
		} else if ("httpclient".equalsIgnoreCase(authorizationConfig.getRequestType())) {
			logger.debug("accessTokenVerifyUrl =====> {}", authorizationConfig.getHttpAccessTokenVerifyUrl());
			String responseData = null;
			if (HttpMethod.POST.name().equalsIgnoreCase(authorizationConfig.getRequestMethod())) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("access_token", accessToken));
				responseData = ApacheHttpClient.doPost(authorizationConfig.getHttpAccessTokenVerifyUrl(), nameValuePairs, getTokenHeader(accessToken));
			} else {
				throw new RuntimeException("请求方法不支持");
			}
			// The JSON is bound to the raw APIResult class, so the generic data type is not
			// checked at this point.
			tokenResult = JacksonUtil.getDTO(responseData, APIResult.class);
		} else {
			throw new RuntimeException("请求方式不支持");
		}
		
		// Unlike setContextAll, no state check is made here; callers must inspect the returned
		// state themselves.
		return tokenResult;
	}
    
    /**
     * 设置默认的上下文
     * @param request
     * @param username
     */
    public void setDefaultContext(HttpServletRequest request, String username) {
    	// A random UUID is used as the access token, so a context can be built from only a
    	// username.
    	String accessToken = UUIDUtil.uuid();
    	setContextOne(request, accessToken, username);
    }
    
    /**
     * 设置上下文：IP、访问token及用户信息。
     */
	public void setContextOne(HttpServletRequest request, String accessToken, String username) {
    	logger.debug("set current context: username = {}.", username );
    	// IP and token are stored before the remote lookup, so they are already set even if
    	// setContextAll throws.
    	setContextIp(request);
    	setContextAccessToken(accessToken);
    	
    	setContextAll(accessToken, username);
    }
    
    /**
     * 设置上下文
     */
    @SuppressWarnings("unchecked")
	private void setContextAll(String accessToken, String username) {
    	logger.debug("set current context all.");
    	APIResult<Map<String, Object>> result = null;
    	
		if ("feignclient".equalsIgnoreCase(authorizationConfig.getRequestType())) {
			// 远程通过feignclient调用。
			result = contextAllService.context(accessToken, username);
		} else if ("httpclient".equalsIgnoreCase(authorizationConfig.getRequestType())) {
			logger.debug("contextUrl =====> {}", authorizationConfig.getHttpContextUrl());
			String responseData = null;
			if (HttpMethod.POST.name().equalsIgnoreCase(authorizationConfig.getRequestMethod())) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new BasicNameValuePair("username", username));
				responseData = ApacheHttpClient.doPost(authorizationConfig.getHttpContextUrl(), nameValuePairs, getTokenHeader(accessToken));
			} else {
				throw new RuntimeException("请求方法不支持");
			}
			result = JacksonUtil.getDTO(responseData, APIResult.class);
		} else {
			throw new RuntimeException("请求方式不支持");
		}
    	// A missing response is rejected first. A Feign fallback result is non-null and is caught
    	// by the state check below, which throws with the unavailable-service cause.
    	if(null == result) {
    		throw new RuntimeException("response is empty.");
    	}
    	Map<String, Object> data = result.getData();
    	// Success alone is not enough: an empty data map is also an error. Either way, the
    	// service's cause becomes the exception message.
    	if(StateEnum.SUCCESS.getCode() != result.getState() 
    			|| BeanUtils.isEmpty(data)) {
    		throw new RuntimeException(result.getCause());
    	}
    	
    	logger.debug("set current data {}", data);
    	// Each entry is serialised back to JSON and parsed into its entity type, because the map
    	// values arrive as untyped structures.
    	PartyUserPo user = PartyUserPo.fromJsonString(JacksonUtil.toJsonString(data.get("user")));
    	ContextUtil.setCurrentUser(user);
    	
    	PartyPositionPo position = PartyPositionPo.fromJsonString(JacksonUtil.toJsonString(data.get("position")));
    	ContextUtil.setCurrentPosition(position);
    	
    	PartyOrgPo org = PartyOrgPo.fromJsonString(JacksonUtil.toJsonString(data.get("org")));
    	ContextUtil.setCurrentOrg(org);
    	
    	// 只在多租户下设置租户信息。
    	if(AppUtil.isTenant()) {
    		Object tenantId = data.get("tenantId");
    		Object tenantIds = data.get("tenantIds");
    		ContextUtil.setCurrentTenantId(BeanUtils.isEmpty(tenantId) ? null : tenantId.toString());
    		ContextUtil.setCurrentTenantIds(BeanUtils.isEmpty(tenantIds) ? null : tenantIds.toString());
    	}
	}
    
    /**
	 * 设置当前用户IP。
	 */
    private void setContextIp(HttpServletRequest request) {
    	// 设置当前用户IP
    	String ip = RequestUtil.getIpAddr(request);
    	logger.debug("set current ip {}", ip);
    	ContextUtil.setCurrentUserIp(ip);
    }
    
    /**
	 * 设置当前用户的身份认证token。
	 */
    private void setContextAccessToken(String accessToken) {
    	logger.debug("set current access token.");
    	ContextUtil.setCurrentAccessToken(accessToken);
    }

}
