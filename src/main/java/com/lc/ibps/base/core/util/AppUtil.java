/*
 * Spring calls setEnvironment on this component at startup and keeps the Environment in a static
 * field, so static callers such as isTenant can read settings afterwards.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 应用工具类：读取 Spring 环境中的设置。
 */
@Component
public class AppUtil implements EnvironmentAware {
	private static Environment environment;

	@Override
	public void setEnvironment(Environment environment) {
		AppUtil.environment = environment;
	}

	/**
	 * 是否开启多租户（tenant.enabled，默认关闭）。
	 */
	public static boolean isTenant() {
		// Gives false until Spring has injected the environment, and also when tenant.enabled is
		// absent; the tests turn it on through a system property, which the Spring environment
		// reads at call time.
		return environment != null && environment.getProperty("tenant.enabled", Boolean.class, false);
	}
}
