/*
 * Stores values under int or String keys in one locked HashMap, wrapping each int key in GInteger
 * so keys compare by value. A list stored under an int key comes back as a copy from getList(int),
 * while the String and GInteger overloads return the stored list itself.
 */
package com.dalmevio.rentagent.kernel.proxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *	控制层与页面之间共享的数据; 工作线程写入, 主线程读取, 所以每个方法都加锁; 允许 null 值
 **/
public class ModelMap {
	private final HashMap<Object, Object> mMap = new HashMap<Object, Object>();

	public synchronized void put(int key, Object value) {
		mMap.put(new GInteger(key), value);
	}

	public synchronized void put(String key, Object value) {
		mMap.put(key, value);
	}

	public synchronized Object get(int key) {
		return mMap.get(new GInteger(key));
	}

	public synchronized Object get(String key) {
		return mMap.get(key);
	}

	/**
	 * 整数键下列表的一份新副本: 同一个键的每次回调各得一份, 清空其中一份不会清空下一次取到的
	 */
	public synchronized List getList(int key) {
		List list = (List) mMap.get(new GInteger(key));
		// A missing key returns null rather than an empty copy; e.g. put(1, [a, b]) then
		// getList(1).clear() leaves [a, b] stored.
		return list == null ? null : new ArrayList(list);
	}

	public synchronized List getList(String key) {
		return (List) mMap.get(key);
	}

	public synchronized List getList(GInteger key) {
		return (List) mMap.get(key);
	}

	/**
	 * 整数键; put(1, x) 与 getList(new GInteger(1)) 是同一个键
	 */
	public static class GInteger {
		private final int value;

		public GInteger(int value) {
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof GInteger && ((GInteger) o).value == value;
		}

		@Override
		public int hashCode() {
			return value;
		}
	}
}
