/*
 * Runtime-visible marker for methods meant to run asynchronously, with flags for a plain or
 * cancelable loading dialog and a call kind.
 */
package com.dalmevio.rentagent.kernel.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *	异步调用注解
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncMethod{
    boolean withDialog() default false;
    boolean withCancelableDialog() default false;
    ArgType methodType() default ArgType.normal;

    enum ArgType{
    	/** 在事务中，非原子操作 */
        normal,
        /** 在事务中，原子操作 */
        atom,
    }
}
