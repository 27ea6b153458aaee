/*
 * Process-wide hub that keeps a set of listeners for each MessageType. addMessage calls every
 * listener of the message's type directly, on the caller's thread. sendRefreshMessage wraps a
 * class and a request code in a Bundle and posts it as REFRENSH.
 */
package com.dalmevio.rentagent.kernel.event.message;

import android.os.Bundle;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventCenter {
    private static EventCenter instance;

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }


    /**
     * A HashSet per type, so registering the same listener twice for one type keeps a single
     * entry.
     */
    private HashMap<MessageType, Set<EventListener>> mCollection = new HashMap<MessageType, Set<EventListener>>();

    private EventCenter() {

    }

    public void regiestListener(EventListener listener, MessageType mType) {
        if (mCollection.containsKey(mType)) {
            Set<EventListener> set = mCollection.get(mType);
            set.add(listener);
        } else {
            Set<EventListener> mlist = new HashSet<EventListener>();
            mlist.add(listener);
            mCollection.put(mType, mlist);
        }
    }

    public void unregiestListener(EventListener listener, MessageType mType) {
        Set<EventListener> list = mCollection.get(mType);
        if (list != null) {
            list.remove(listener);
        }

    }

    public void addMessage(EventMessage message) {
        Set<EventListener> arrayList = mCollection.get(message.messageType);
        // With no listeners for the type, the message is dropped.
        if (arrayList == null || arrayList.size() == 0) {

        } else {
            for (EventListener el : arrayList) {
                // A Bundle payload without "message_clazz" reaches no listener. Payloads of other
                // types are delivered unchecked.
                if (message.mData instanceof Bundle) {

                    Class clazz = (Class) ((Bundle) message.mData).getSerializable("message_clazz");
                    if (clazz == null) {
                        continue;
                    }
                }
                el.notifyed(message);
                Logger.i("send Message:" + message.messageType);

            }
        }
    }

    /**
     * For example, sendRefreshMessage(X.class, 3, null) builds a new Bundle with message_clazz=X
     * and message_requestCode=3, which passes the class check in addMessage.
     */
    public void sendRefreshMessage(Class cls, int requestCode, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("message_clazz", cls);
        bundle.putInt("message_requestCode", requestCode);
        addMessage(new EventMessage(MessageType.REFRENSH, bundle));
    }


    public static interface EventListener {
        void notifyed(EventMessage msg);
    }
}
