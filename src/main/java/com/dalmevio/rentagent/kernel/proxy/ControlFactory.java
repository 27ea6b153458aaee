/*
 * Builds ByteBuddy subclasses of Control classes, caches one per class, and instantiates them with
 * a MessageProxy. Each public non-final method not declared by Object is routed through
 * Dispatcher, which records the super method under the key (subclass, method) and hands the call
 * to the interceptor chosen by the filter. The async interceptor runs annotated methods on a
 * shared thread pool and sends dialog messages through the control's own MessageProxy. init must
 * run before the first async call, because sExecutor stays null until then.
 */
package com.dalmevio.rentagent.kernel.proxy;

import android.content.Context;
import android.os.Message;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.callback.Interceptor;
import com.dalmevio.rentagent.kernel.proxy.filter.AsyncMethodFilter;
import com.dalmevio.rentagent.kernel.proxy.filter.InterceptorFilter;
import com.orhanobut.logger.Logger;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.SuperMethod;
import net.bytebuddy.implementation.bind.annotation.This;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import static net.bytebuddy.matcher.ElementMatchers.isDeclaredBy;
import static net.bytebuddy.matcher.ElementMatchers.isFinal;
import static net.bytebuddy.matcher.ElementMatchers.isPublic;
import static net.bytebuddy.matcher.ElementMatchers.not;

/**
 *	控制层工厂: 为每个 Control 生成一个运行时子类, 其 public 方法都经过 InterceptorFilter 选出的 Interceptor。
 *	没有 @AsyncMethod 的方法同步执行; 有 @AsyncMethod 的方法在工作线程执行, 调用方立即得到 null。
 **/
public class ControlFactory {

	private static ExecutorService sExecutor;
	/** 生成的子类, 每个 Control 类一个 */
	private static final Map<Class<?>, Class<?>> sProxyClasses = new ConcurrentHashMap<Class<?>, Class<?>>();
	/** (子类, 被拦截的方法) -> 调用父类实现的方法 */
	private static final Map<List<Object>, Method> sSuperMethods = new ConcurrentHashMap<List<Object>, Method>();
	/** 正在执行的 atom 方法: (control, 方法) */
	private static final Set<List<Object>> sRunningAtoms = Collections.newSetFromMap(new ConcurrentHashMap<List<Object>, Boolean>());
	/** 当前线程是否正在执行异步方法; 此时再调用异步方法直接在本线程执行 */
	private static final ThreadLocal<Boolean> sInWorker = new ThreadLocal<Boolean>();

	private static final InterceptorFilter sFilter = new AsyncMethodFilter();
	/**
	 * The filter's result indexes this array, which has one entry, so any index other than 0
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final Interceptor[] sCallbacks = {new AsyncInterceptor()};

	public static void init(Context context) {
		// Repeated calls keep the first pool.
		if (sExecutor == null) {
			// A cached pool creates threads on demand and reuses idle ones, so async calls do not
			// queue behind one another.
			sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
				private final AtomicInteger count = new AtomicInteger();

				@Override
				public Thread newThread(Runnable r) {
					// Threads are numbered control-worker-1, control-worker-2 and so on, from a
					// counter shared by this factory.
					Thread thread = new Thread(r, "control-worker-" + count.incrementAndGet());
					// Daemon threads do not keep the JVM alive on their own.
					thread.setDaemon(true);
					return thread;
				}
			});
		}
	}

	public static <T extends BaseControl> T getControlInstance(Class<T> clazz, MessageProxy proxy) {
		try {
			// ByteBuddy's default subclassing mirrors the superclass constructors, so each Control
			// class needs a public constructor taking one MessageProxy.
			return clazz.cast(getProxyClass(clazz).getConstructor(MessageProxy.class).newInstance(proxy));
		} catch (InvocationTargetException e) {
			// An exception from the Control's constructor is unwrapped, so the RuntimeException's
			// cause is the real error rather than the reflective wrapper.
			throw new RuntimeException("cannot create " + clazz.getName(), e.getCause());
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + clazz.getName(), e);
		}
	}

	private static Class<?> getProxyClass(Class<?> clazz) {
		Class<?> proxyClass = sProxyClasses.get(clazz);
		if (proxyClass == null) {
			// Generated once per Control class and reused from the map afterwards; WRAPPER loads
			// the subclass in a new child class loader of the Control's own loader.
			proxyClass = new ByteBuddy()
					.subclass(clazz)
					.method(isPublic().and(not(isFinal())).and(not(isDeclaredBy(Object.class))))
					.intercept(MethodDelegation.to(Dispatcher.class))
					.make()
					.load(clazz.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER)
					.getLoaded();
			sProxyClasses.put(clazz, proxyClass);
		}
		return proxyClass;
	}

	/**
	 * 调用 control 中被覆盖的父类实现
	 */
	static Object callSuper(Object control, Method method, Object[] args) throws Throwable {
		// Looked up by the concrete subclass and the intercepted method, the same key Dispatcher
		// stores before any interceptor can reach this.
		Method superMethod = sSuperMethods.get(Arrays.<Object>asList(control.getClass(), method));
		try {
			return superMethod.invoke(control, args);
		} catch (InvocationTargetException e) {
			// Rethrowing the cause lets the caller of a proxied method see the Control's own
			// exception rather than InvocationTargetException.
			throw e.getCause();
		}
	}

	/**
	 * 生成的子类把每个 public 方法交给这里
	 */
	public static class Dispatcher {
		@RuntimeType
		public static Object intercept(@This Object control, @Origin Method method, @AllArguments Object[] args,
				@SuperMethod Method superMethod) throws Throwable {
			// Pairing the runtime class with the method keeps overloads and different Control
			// subclasses apart.
			List<Object> key = Arrays.<Object>asList(control.getClass(), method);
			if (!sSuperMethods.containsKey(key)) {
				// Made accessible so callSuper can invoke the generated super accessor through
				// reflection.
				superMethod.setAccessible(true);
				sSuperMethods.put(key, superMethod);
			}
			return sCallbacks[sFilter.accept(method)].intercept(control, method, args);
		}
	}

	/**
	 * 按 @AsyncMethod 的要求执行: 进度框 (arg1 = 3), 工作线程, atom 不并发
	 */
	private static class AsyncInterceptor implements Interceptor {

		@Override
		public Object intercept(final Object control, final Method method, final Object[] args) throws Throwable {
			AsyncMethod async = method.getAnnotation(AsyncMethod.class);
			// Unannotated methods, and any async method called from a worker thread, run
			// synchronously and return their real result, so work started inside a worker stays on
			// that worker.
			if (async == null || Boolean.TRUE.equals(sInWorker.get())) {
				return callSuper(control, method, args);
			}
			// The key is the control instance plus the method, so the same atom method may run at
			// once on two controls but not twice on one.
			final List<Object> atomKey = async.methodType() == AsyncMethod.ArgType.atom
					? Arrays.<Object>asList(control, method) : null;
			// add returns false when the key is already present, so a second call during the first
			// is dropped, returning null and showing no dialog.
			if (atomKey != null && !sRunningAtoms.add(atomKey)) {
				return null;
			}
			final MessageProxy proxy = getMessageProxy(control);
			// withCancelableDialog wins over withDialog: both set gives 2, only withDialog gives
			// 1, neither gives 0.
			final int dialog = async.withCancelableDialog() ? 2 : async.withDialog() ? 1 : 0;
			if (dialog != 0) {
				// Sent on the calling thread before the task is queued, so the show message
				// reaches the handler ahead of the hide message the worker sends later.
				sendDialogMessage(proxy, dialog);
			}
			sExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// Marks this worker, so nested async calls from inside the method run inline.
					sInWorker.set(Boolean.TRUE);
					try {
						callSuper(control, method, args);
					} catch (Throwable t) {
						// Logged rather than rethrown, since the caller already received null and
						// nothing waits for this outcome.
						Logger.e(t, "uncaught in " + method.getName());
					} finally {
						// The finally block hides the dialog and frees the atom key even after a
						// failure, so a failed atom method can be called again.
						sInWorker.remove();
						if (dialog != 0) {
							sendDialogMessage(proxy, 0);
						}
						if (atomKey != null) {
							sRunningAtoms.remove(atomKey);
						}
					}
				}
			});
			return null;
		}

		/** arg2: 1 显示, 2 可取消, 0 隐藏 */
		private void sendDialogMessage(MessageProxy proxy, int arg2) {
			// A control whose MessageProxy is null gets no dialog messages.
			if (proxy == null) {
				return;
			}
			// Every dialog message uses what 0, arg1 3 and the dialog state in arg2.
			Message msg = proxy.obtionMessage(0);
			msg.arg1 = 3;
			msg.arg2 = arg2;
			proxy.sendMessage(msg);
		}
	}

	private static Field sMessageProxyField;

	/** control 自己用来回调页面的 MessageProxy */
	private static MessageProxy getMessageProxy(Object control) throws Exception {
		if (sMessageProxyField == null) {
			// Looked up on BaseControl, because getDeclaredField does not search superclasses; the
			// field is cached after the first call.
			Field field = BaseControl.class.getDeclaredField("mMethodCallBack");
			field.setAccessible(true);
			sMessageProxyField = field;
		}
		return (MessageProxy) sMessageProxyField.get(control);
	}
}
