/*
 * Android Handler that turns messages into UI actions on a weakly held target. arg1 picks a toast,
 * a reflective call of a method named in the message on the target, or a loading-dialog change
 * chosen by arg2. A message is dropped when checkAvailability returns null. One LoadingDialog is
 * created lazily and reused by the show methods, each of which first hides any dialog already
 * showing.
 */
package com.dalmevio.rentagent.kernel.proxy.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.dalmevio.rentagent.kernal.R;
import com.dalmevio.rentagent.util.view.DisplayUtil;
import com.dalmevio.rentagent.util.view.LoadingDialog;
import com.dalmevio.rentagent.util.view.TipTool;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract  class BaseHandler<Re> extends Handler implements IContext{
	/**
	 * Held weakly so queued messages do not keep the target reachable.
	 */
	protected WeakReference<Re> mReference;
	public BaseHandler(Re target) {
		mReference = new WeakReference<Re>(target);
	}

	@Override
	public void handleMessage(Message msg) {
		Re target = checkAvailability();
		if(target != null){
			// arg1: 1 提示, 2 反射调用方法, 3 进度框
			switch (msg.arg1) {
				case 1:
					if(msg.obj instanceof String){
						TipTool.onCreateToastDialog(getContext(), "" + msg.obj);
					}else if(msg.obj instanceof Integer){
						// An Integer is taken as a string resource id and resolved through the
						// context before it is shown.
						TipTool.onCreateToastDialog(getContext(), "" + getContext().getString((Integer) msg.obj));
					}else{
						TipTool.onCreateToastDialog(getContext(), "" + msg.obj);
					}
					break;
				case 2:
					invokeMethod(target,msg);
					break;
				case 3:
					// arg2: 1 显示, 2 可取消, 3 带文字, 其它 隐藏
					switch (msg.arg2) {
						case 1:
							showDialog();
							break;
						case 2:
							showCancelDialog();
							break;
						case 3:
							String message = (String) msg.obj;
							showDialog(message);
							break;
						default:
							hideDialog();
							break;
					}

					break;
				default:
					break;
			}
		}
	}
	private void invokeMethod(Re callClazz, Message msg) {

			try{

				// msg.obj must be the method name; anything else is shown as an error toast and
				// nothing is invoked.
				if (!(msg.obj instanceof String)) {
					String errorMsg = "Method error:" + msg.obj;
					TipTool.onCreateToastDialog(getContext(), errorMsg);
					return;
				}

				Method method;
				try{
					// Looks for a public method of that name taking a Bundle and passes it
					// msg.getData(); if none exists the public no-arg form is tried, so
					// onLoaded(Bundle) is preferred over onLoaded().
					method = callClazz.getClass().getMethod("" + msg.obj,Bundle.class);

					if(method==null){
						return ;
					}
				}catch(NoSuchMethodException e){
					invokeNoArgMethod(callClazz,msg);
					return;
				}
				method.setAccessible(true);
				method.invoke(callClazz,msg.getData());

			}catch (NoSuchMethodException e) {
				TipTool.onCreateToastDialog(getContext(), "NoSuchMethodException"+ e.getMessage());
			} catch (IllegalAccessException e) {
				TipTool.onCreateToastDialog(getContext(), "IllegalAccessException"+ e.getMessage());
			} catch (InvocationTargetException e) {
				// Exceptions thrown inside the invoked method arrive wrapped here and are only
				// printed, not shown to the user.
				e.printStackTrace();
			}
	}


	/**
	 * Reached only when no Bundle overload exists; its exceptions go to invokeMethod's handlers,
	 * so a missing method ends in a NoSuchMethodException toast.
	 */
	private void invokeNoArgMethod(Re acitivty, Message msg) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Method method;
		method = acitivty.getClass().getMethod("" + msg.obj);
		if(method==null){
			throw new NoSuchMethodException("" + msg.obj);
		}
		method.setAccessible(true);
		method.invoke(acitivty);
	}

	/**
	 * Returns the live target, or null to make handleMessage ignore the message.
	 */
	protected abstract Re checkAvailability() ;


	/** 进度框 **/
	private LoadingDialog dialog;
	public void showDialog() {
		if (getContext() != null) {
			hideDialog();
			if (dialog == null) {
				dialog = new LoadingDialog(getContext());
				dialog.setMessage(getContext().getString(R.string.pls_wait));
			}
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Runs after each show(), forcing the dialog window to a centered 140 by 140 dip
			// square.
			setDialpogSize();
		}
	}

	private void setDialpogSize() {
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.width=DisplayUtil.dip2px(getContext(), 140);
		p.height=DisplayUtil.dip2px(getContext(), 140);
		p.gravity= Gravity.CENTER;
		dialog.getWindow().setAttributes(p);     //设置生效

	}

	public void showDialog(String msg) {
		if (getContext() != null) {
			hideDialog();
			if (dialog == null) {
				dialog = new LoadingDialog(getContext());
				dialog.setMessage(msg);
			}
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			setDialpogSize();
		}
	}

	public void showCancelDialog() {
		if (getContext() != null) {
			hideDialog();
			if (dialog == null) {
				dialog = new LoadingDialog(getContext());
				dialog.setMessage(getContext().getString(R.string.pls_wait));
			}
			// Unlike the other show methods, a touch outside dismisses this dialog.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			setDialpogSize();
		}
	}

	public void hideDialog() {
		// Does nothing when no dialog has been created yet or it is not showing.
		if (getContext() != null && dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
		}
	}
	public void onDestroy() {
		hideDialog();
	}

}
