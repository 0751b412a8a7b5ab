/*
 * Treats null, the empty string, and an empty Collection or Map as empty; a blank string such as "
 * " or an empty array counts as not empty.
 */
package com.lc.ibps.base.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类。
 */
public class BeanUtils {

	/**
	 * 对象是否为空：null、空字符串、空集合或空Map。
	 */
	public static boolean isEmpty(Object o) {
		return o == null || "".equals(o) || o instanceof Collection && ((Collection<?>) o).isEmpty()
				|| o instanceof Map && ((Map<?, ?>) o).isEmpty();
	}
}
