/*
 * User with an id and name; fromJsonString builds one through JacksonUtil, which ignores other
 * JSON fields and throws RuntimeException on malformed input.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;

/**
 * 用户。
 */
public class PartyUserPo {
	private String id;
	private String name;

	public static PartyUserPo fromJsonString(String json) {
		return JacksonUtil.getDTO(json, PartyUserPo.class);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
