/*
 * Integration tests for TokenService and TokenVerify that start the full Spring context and call a
 * separate authorization server process on localhost port 18080. One server process is started for
 * the whole class. After each test the shared config bean, the tenant flag and the thread context
 * are reset, so settings from one test do not leak into the next. The fallback test stops the
 * server and restarts it to reach the unavailable-service path.
 */
package com.lc.ibps.cloud.oauth.client.service;

import static com.lc.ibps.api.base.constants.StateEnum.*;
import static org.junit.Assert.*;

import com.lc.ibps.OauthClientExample;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.oauth.client.config.AuthorizationConfig;
import com.lc.ibps.cloud.oauth.entity.TokenEntity;

import java.net.Socket;

import org.junit.*;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = OauthClientExample.class)
public class TokenVerifyTest {
	private static Process server;
	@Autowired
	private AuthorizationConfig authorizationConfig;
	@Autowired
	private TokenService tokenService;
	@Autowired
	private TokenVerify tokenVerify;

	@BeforeClass
	public static void startServer() throws Exception {
		// The source file path is relative to the working directory, so the tests have to run from
		// the project root; inheritIO sends the server's output to the test console.
		server = new ProcessBuilder("java", "stubs/AuthServer.java", "18080").inheritIO().start();
		// Polls by opening a socket until the port accepts. Each failed try waits 200 ms, and the
		// class setup fails once i reaches 100, about 20 seconds in.
		for (int i = 0; ; i++) {
			try (Socket socket = new Socket("localhost", 18080)) {
				return;
			} catch (Exception e) {
				assertTrue("stub not started", i < 100);
				Thread.sleep(200);
			}
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// waitFor blocks until the process has exited, so the port is free before the fallback
		// test starts the server again.
		server.destroy();
		server.waitFor();
	}

	@After
	public void reset() {
		// AuthorizationConfig is a shared singleton that the tests change, so this puts back
		// feignclient over POST as the baseline. Clearing tenant.enabled turns tenancy off again,
		// and clearAll drops the context that setContextOne filled.
		authorizationConfig.setRequestType("feignclient");
		authorizationConfig.setRequestMethod("POST");
		System.clearProperty("tenant.enabled");
		ContextUtil.clearAll();
	}

	/**
	 * Password grant for user admin; the grant fields this flow does not use are null.
	 */
	private APIResult<TokenEntity> accessToken(String password) {
		return tokenService.accessToken("password", null, null, "admin", password, null, null, null);
	}

	@Test
	public void accessTokenByPasswordAndRefreshToken() {
		TokenEntity token = accessToken("123456").getData();
		// Refresh grant using the refresh token from the first call; the new access token has to
		// differ, and a wrong password has to give a non-success state.
		APIResult<TokenEntity> refreshed = tokenService.accessToken("refresh_token", null, null, null, null, token.getRefreshToken(), null, null);
		assertEquals(SUCCESS.getCode(), refreshed.getState());
		assertNotEquals(token.getAccessToken(), refreshed.getData().getAccessToken());
		assertNotEquals(SUCCESS.getCode(), accessToken("wrong").getState());
	}

	@Test
	public void verifyInBothRequestTypes() {
		String accessToken = accessToken("123456").getData().getAccessToken();
		// Each request type is expected to turn a valid token into data "admin", the username, and
		// an unknown token into a non-success state rather than an exception.
		for (String requestType : new String[] {"feignclient", "httpclient"}) {
			authorizationConfig.setRequestType(requestType);
			assertEquals("admin", tokenVerify.verify(accessToken).getData());
			assertNotEquals(SUCCESS.getCode(), tokenVerify.verify("unknown").getState());
		}
		// GET is tried while the type is still httpclient from the loop. With soap and GET both
		// set, the request-type message is expected, so the type check comes before the method
		// check.
		authorizationConfig.setRequestMethod("GET");
		assertEquals("请求方法不支持", assertThrows(RuntimeException.class, () -> tokenVerify.verify(accessToken)).getMessage());
		authorizationConfig.setRequestType("soap");
		assertEquals("请求方式不支持", assertThrows(RuntimeException.class, () -> tokenVerify.verify(accessToken)).getMessage());
	}

	@Test
	public void setContextInBothRequestTypesAndTenantOnlyWhenOn() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("X-Forwarded-For", "127.0.0.2, 127.0.0.3");
		tokenVerify.setContextOne(request, "token-1", "admin");
		assertEquals("127.0.0.2", ContextUtil.getCurrentUserIp());
		assertEquals("token-1", ContextUtil.getCurrentAccessToken());
		assertEquals("管理员", ContextUtil.getCurrentUser().getName());
		assertEquals("总经理", ContextUtil.getCurrentPosition().getName());
		assertEquals("总部", ContextUtil.getCurrentOrg().getName());
		// Tenant values stay null while tenant.enabled is off.
		assertNull(ContextUtil.getCurrentTenantId());

		authorizationConfig.setRequestType("httpclient");
		// Set as a system property, which AppUtil.isTenant reads through the Spring environment at
		// call time.
		System.setProperty("tenant.enabled", "true");
		tokenVerify.setDefaultContext(new MockHttpServletRequest(), "admin");
		assertEquals("127.0.0.1", ContextUtil.getCurrentUserIp());
		assertEquals("t1", ContextUtil.getCurrentTenantId());
		assertEquals("t1,t2", ContextUtil.getCurrentTenantIds());
		// An unknown user is expected to throw with the server's cause text as the message, and
		// the user named empty is also expected to throw.
		assertEquals("用户不存在：nobody", assertThrows(RuntimeException.class, () -> tokenVerify.setContextOne(request, "token-1", "nobody")).getMessage());
		assertThrows(RuntimeException.class, () -> tokenVerify.setContextOne(request, "token-1", "empty"));
	}

	@Test
	public void fallBackWhenServiceIsDown() throws Exception {
		// Stops the server for this test only; the finally block restarts it so later tests and
		// the class teardown still find a running process.
		stopServer();
		try {
			// Fallback results carry UNAVAILABLE_SERVICE's code and its text joined to the service
			// id ibps-oauth by a colon; setContextOne is expected to throw with that same text as
			// its message.
			String cause = UNAVAILABLE_SERVICE.getText() + ":ibps-oauth";
			APIResult<TokenEntity> token = accessToken("123456");
			assertEquals(UNAVAILABLE_SERVICE.getCode(), token.getState());
			assertEquals(cause, token.getCause());
			assertEquals(cause, tokenVerify.verify("token-1").getCause());
			assertEquals(cause, assertThrows(RuntimeException.class, () -> tokenVerify.setContextOne(new MockHttpServletRequest(), "token-1", "admin")).getMessage());
		} finally {
			startServer();
		}
	}
}
