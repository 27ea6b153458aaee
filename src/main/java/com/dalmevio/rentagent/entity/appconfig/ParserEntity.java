/*
 * Declares an empty marker interface that entity types implement to share one type.
 */
package com.dalmevio.rentagent.entity.appconfig;

/**
 * Has no methods, so implementing classes take on no obligations.
 */
public interface ParserEntity {
	/**
	 * <pre><code>实体对象该接口主要为了使对象看起来更统一，而且便于类型管理</code></pre>
	 */
}
