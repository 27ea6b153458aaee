/*
 * Builds, for one page or adapter, a MessageProxy over the given handler, an empty ModelMap and a
 * proxied Control, then gives that ModelMap to the Control so both sides share it. Lifecycle calls
 * go to the Control's methods of the same name, and onDestroy also destroys the handler after the
 * Control. The Control class comes from the caller, or else from the first BaseControl type
 * argument found up the owner's superclass chain.
 */
package com.dalmevio.rentagent.kernel.proxyhelper;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.proxy.ControlFactory;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.kernel.proxy.handler.BaseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 *	页面(或适配器)与控制层之间的桥: 创建 Control、MessageProxy 与 ModelMap, 并转发生命周期
 **/
public class BaseAsyncHelper<T extends BaseControl, R> implements EventCenter.EventListener {

	protected R mReferenceObj;
	protected BaseHandler mHandler;
	protected MessageProxy mMessageProxy;
	protected ModelMap mModel;
	protected T mControl;

	/**
	 * Control 的类型取自 refrenceObj 的类声明中第一个是 BaseControl 的泛型参数
	 */
	public BaseAsyncHelper(R refrenceObj, BaseHandler handler) {
		this(refrenceObj, handler, null);
	}

	protected BaseAsyncHelper(R refrenceObj, BaseHandler handler, Class<T> controlClass) {
		mReferenceObj = refrenceObj;
		mHandler = handler;
		// This compiles only because BaseHandler is an Android Handler subclass, so the same
		// object both receives the messages and checks its owner.
		mMessageProxy = new MessageProxy(handler);
		mModel = new ModelMap();
		if (controlClass == null) {
			controlClass = findControlClass(refrenceObj.getClass());
		}
		mControl = ControlFactory.getControlInstance(controlClass, mMessageProxy);
		// setModel runs after construction, so a Control constructor cannot yet see the shared
		// model.
		mControl.setModel(mModel);
	}

	/**
	 * 沿父类向上找第一个是 BaseControl 的实际泛型参数; 没有则用 BaseControl
	 */
	private Class<T> findControlClass(Class<?> clazz) {
		// E.g. for MyActivity extends BaseActivity<MyControl>, the first pass reads MyActivity's
		// generic superclass and returns MyControl; a raw superclass moves the search one level
		// up.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
					if (arg instanceof Class && BaseControl.class.isAssignableFrom((Class<?>) arg)) {
						return (Class<T>) arg;
					}
				}
			}
		}
		// The fallback still goes through ControlFactory, so BaseControl itself is subclassed and
		// needs the same MessageProxy constructor.
		return (Class<T>) BaseControl.class;
	}

	public void onCreate() {

	}

	public void onStart() {
		mControl.onStart();
	}

	public void onResume() {
		mControl.onResume();
	}

	public void onPause() {
		mControl.onPause();
	}

	public void onStop() {
		mControl.onStop();
	}

	public void onDestroy() {
		mControl.onDestroy();
		mHandler.onDestroy();
	}

	public ModelMap getModelMap() {
		return mModel;
	}

	public MessageProxy getMessageProxy() {
		return mMessageProxy;
	}

	public T getControl() {
		return mControl;
	}

	/**
	 * 子类按需处理; 页面自己也注册了同样的消息, 这里不再转发
	 */
	@Override
	public void notifyed(EventMessage msg) {

	}
}
