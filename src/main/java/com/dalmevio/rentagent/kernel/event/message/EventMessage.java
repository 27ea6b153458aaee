/*
 * Holds the type EventCenter routes on and an untyped payload, both fixed at construction.
 */
package com.dalmevio.rentagent.kernel.event.message;

public class EventMessage {
    public final MessageType messageType;
    public final Object mData;
    public EventMessage(MessageType type, Object date) {
        messageType = type;
        mData = date;
    }

}
