/*
 * Keeps one process-wide stack of DialogMessage objects: callers push messages and later drain
 * them with hasNext and pop, newest first.
 */
package com.dalmevio.rentagent.util.manager;

import com.dalmevio.rentagent.ui.home.entity.common.DialogMessage;

import java.util.Stack;

public class DialogMsgManager {

	public static DialogMsgManager msgManager;

	private Stack<DialogMessage> messageStack = new Stack<>();

	private DialogMsgManager() {

	}

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static DialogMsgManager getInstance() {
		if (msgManager == null) {
			synchronized (DialogMsgManager.class) {
				if (msgManager == null) {
					msgManager = new DialogMsgManager();
				}
			}
		}

		return msgManager;
	}

	public void push(DialogMessage message) {
		messageStack.push(message);
	}

	/**
	 * Stack.pop throws on an empty stack; the exception is caught so an empty stack yields null
	 * instead.
	 */
	public DialogMessage pop() {
		DialogMessage message = null;
		try {
			message = messageStack.pop();
		} catch (Exception e) {
		}
		return message;
	}

	public boolean hasNext() {
		if (messageStack != null && messageStack.size() > 0) {

			return true;
		}

		return false;
	}

}
