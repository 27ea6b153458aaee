/*
 * Chooses an implementation of an interface by platform version. Subclasses register class names
 * with minimum versions, and build instantiates the first one, highest version first, that applies
 * and loads; otherwise it returns the default.
 */
package com.dalmevio.rentagent.qrcode.common;

import android.os.Build;

import java.util.Map;
import java.util.TreeMap;

/**
 * 按系统版本选择实现类: 从支持版本最高的实现开始, 取第一个当前系统能用且能加载的, 都不行时用默认实现.
 *
 * @param <T> 接口类型
 */
public abstract class PlatformSupportManager<T> {

	private final Class<T> managedInterface;
	private final T defaultImplementation;
	/** 最低版本 -> 实现类名, 版本从高到低 */
	private final Map<Integer, String> implementations;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		if (!managedInterface.isInterface()) {
			throw new IllegalArgumentException();
		}
		if (!managedInterface.isInstance(defaultImplementation)) {
			throw new IllegalArgumentException();
		}
		this.managedInterface = managedInterface;
		this.defaultImplementation = defaultImplementation;
		// Reverse order makes iteration start at the highest minimum version.
		this.implementations = new TreeMap<Integer, String>(java.util.Collections.<Integer>reverseOrder());
	}

	protected final void addImplementationClass(int minVersion, String className) {
		// Registering a second class for the same version replaces the first.
		implementations.put(minVersion, className);
	}

	public final T build() {
		for (Integer minVersion : implementations.keySet()) {
			if (Build.VERSION.SDK_INT >= minVersion) {
				String className = implementations.get(minVersion);
				try {
					Class<? extends T> clazz = Class.forName(className).asSubclass(managedInterface);
					// Needs a public no-argument constructor. A successful load creates a new
					// instance on every build call.
					return clazz.getConstructor().newInstance();
				} catch (Exception e) {
					// 加载失败时继续找下一个
				}
			}
		}
		return defaultImplementation;
	}
}
