/*
 * Feeds literal JSON envelopes to TitleObjectParser and TitleStringParser. A success code yields
 * the data object, or a list under a named key. A negative code either throws
 * DalmevioServiceException with desc as its message, or publishes events through the shared
 * EventCenter and then throws NonException.
 */
package com.dalmevio.rentagent.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalmevio.rentagent.entity.appconfig.UpdateEntity;
import com.dalmevio.rentagent.kernel.api.parser.TitleObjectParser;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;
import com.dalmevio.rentagent.util.exception.NonException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply envelope {code, desc, data, update} as every EallApi call reads it. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeParserTest {

    @Test
    public void successGivesDataAndTitledListsReadTheirKey() throws Exception {
        // Without a key the object is read straight from data; code 0 counts as success.
        UpdateEntity one = new TitleObjectParser<>(UpdateEntity.class)
                .parser("{\"code\":0,\"data\":{\"version\":\"2.0\",\"force\":1}}");
        assertEquals("2.0", one.getVersion());
        // With the key "data" the list is read from data.data, so the envelope's data is an object
        // holding the array. A code of 3 is not treated as a failure here.
        ArrayList<UpdateEntity> list = new TitleObjectParser<>("data", UpdateEntity.class)
                .parserList("{\"code\":3,\"data\":{\"data\":[{\"url\":\"a\"},{\"url\":\"b\"}]}}");
        assertEquals("b", list.get(1).getUrl());
    }

    @Test
    public void negativeCodesRaiseTheServiceErrorOrTheLogoutEvent() throws Exception {
        // The key "k" is never reached, because both replies below fail before any data is read.
        TitleStringParser parser = new TitleStringParser("k");
        try {
            // Code -1 turns desc into the exception's message.
            parser.parser("{\"code\":-1,\"desc\":\"密码错误\"}");
            fail();
        } catch (DalmevioServiceException e) {
            assertEquals("密码错误", e.getMessage());
        }
        final List<EventMessage> got = new ArrayList<>();
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void notifyed(EventMessage msg) {
                got.add(msg);
            }
        };
        // Registered for both types before parsing, since the parser reports through the
        // EventCenter singleton.
        EventCenter.getInstance().regiestListener(listener, MessageType.TOKENEXPRICE);
        EventCenter.getInstance().regiestListener(listener, MessageType.APPUPDATE);
        try {
            // With code -405 and an update object, the app-update event arrives first and the
            // token-expiry event second, carrying desc as its data; then NonException is thrown.
            parser.parser("{\"code\":-405,\"desc\":\"expired\",\"update\":{\"version\":\"9\"}}");
            fail();
        } catch (NonException e) {
            assertEquals(MessageType.APPUPDATE, got.get(0).messageType);
            assertEquals(MessageType.TOKENEXPRICE, got.get(1).messageType);
            assertEquals("expired", got.get(1).mData);
        } finally {
            // Unregistering in finally keeps this listener from collecting events in later tests
            // that share the singleton.
            EventCenter.getInstance().unregiestListener(listener, MessageType.TOKENEXPRICE);
            EventCenter.getInstance().unregiestListener(listener, MessageType.APPUPDATE);
        }
    }
}
