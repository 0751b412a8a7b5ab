/*
 * Holds per-request values (client IP, access token, user, position, org, tenant id and tenant
 * ids) in a map owned by the current thread, under fixed string keys. Each setter writes one key
 * and the matching getter reads it back, and a key never set gives null. Values stay on the thread
 * until clearAll runs, so on pooled threads it has to be called between requests or the next
 * request sees old values.
 */
package com.lc.ibps.base.web.context;

import java.util.HashMap;
import java.util.Map;

import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * 当前线程的上下文：IP、访问token、用户、岗位、组织及租户。
 */
public class ContextUtil {
	/**
	 * withInitial gives each thread its own new HashMap on first access, including the first
	 * access after remove.
	 */
	private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

	@SuppressWarnings("unchecked")
	private static <T> T get(String key) {
		// The cast is unchecked, so reading a key as a type other than the one stored fails with
		// ClassCastException at the caller's assignment, not here.
		return (T) CONTEXT.get().get(key);
	}

	private static void set(String key, Object value) {
		CONTEXT.get().put(key, value);
	}

	/**
	 * 清除当前线程的上下文。
	 */
	public static void clearAll() {
		// Drops the thread's whole map; the next get or set starts from a new empty map.
		CONTEXT.remove();
	}

	public static String getCurrentUserIp() {
		return get("ip");
	}

	public static void setCurrentUserIp(String ip) {
		set("ip", ip);
	}

	public static String getCurrentAccessToken() {
		return get("accessToken");
	}

	public static void setCurrentAccessToken(String accessToken) {
		set("accessToken", accessToken);
	}

	public static PartyUserPo getCurrentUser() {
		return get("user");
	}

	public static void setCurrentUser(PartyUserPo user) {
		set("user", user);
	}

	public static PartyPositionPo getCurrentPosition() {
		return get("position");
	}

	public static void setCurrentPosition(PartyPositionPo position) {
		set("position", position);
	}

	public static PartyOrgPo getCurrentOrg() {
		return get("org");
	}

	public static void setCurrentOrg(PartyOrgPo org) {
		set("org", org);
	}

	public static String getCurrentTenantId() {
		return get("tenantId");
	}

	public static void setCurrentTenantId(String tenantId) {
		set("tenantId", tenantId);
	}

	/**
	 * Holds one comma-joined string, for example "t1,t2" in the tests, not a list.
	 */
	public static String getCurrentTenantIds() {
		return get("tenantIds");
	}

	public static void setCurrentTenantIds(String tenantIds) {
		set("tenantIds", tenantIds);
	}
}
