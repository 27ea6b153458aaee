/*
 * Builds a BaseControl subclass with ControlFactory.getControlInstance, using a MessageProxy over
 * a main-looper Handler that records each message as "arg1/payload". It checks that an unannotated
 * method runs on the caller's thread. It checks that a withDialog method runs on another thread,
 * with its callback message between two type-3 messages (arg2 1, then 0). It checks that a second
 * atom call does not start while the first is blocked. After each test, StartApp.endProcess resets
 * the statics.
 */
package com.dalmevio.rentagent.kernel.proxy;

import static com.dalmevio.rentagent.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.control.base.BaseControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the controls' @AsyncMethod calls, as ControlFactory makes them. */
@RunWith(RobolectricTestRunner.class)
public class ControlFactoryTest {

    public static class SampleControl extends BaseControl {
        /**
         * Keeps page() blocked until the test counts down, so the first atom call is still running
         * when the second is made.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Volatile because the worker thread writes it while the test thread reads it inside
         * await.
         */
        volatile int atomRuns;

        public SampleControl(MessageProxy proxy) {
            super(proxy);
        }

        public String plain() {
            return Thread.currentThread().getName();
        }

        @AsyncMethod(withDialog = true)
        public void load() {
            // Stores the worker's thread name so the test can check it differs from its own.
            mModel.put(1, Thread.currentThread().getName());
            sendMessage("loadCallBack");
        }

        @AsyncMethod(methodType = AsyncMethod.ArgType.atom)
        public void page() throws InterruptedException {
            atomRuns++;
            release.await();
        }
    }

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    @Test
    public void asyncCallsRunOnAWorkerBetweenDialogMessagesAndAtomsNeverOverlap() throws Exception {
        final List<String> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Type-2 messages are recorded with obj, the name passed to sendMessage; others
                // with arg2. That is how "3/1" and "3/0" in the expected list come from the
                // messages around the call.
                got.add(msg.arg1 + "/" + (msg.arg1 == 2 ? msg.obj : msg.arg2));
            }
        };
        ModelMap model = new ModelMap();
        SampleControl control = ControlFactory.getControlInstance(SampleControl.class, new MessageProxy(handler));
        control.setModel(model);

        assertEquals(Thread.currentThread().getName(), control.plain());
        control.load();
        // Idles the main looper until all three messages have been handled, so the order asserted
        // next is the order they were delivered.
        await(() -> got.size() == 3);
        assertEquals("[3/1, 2/loadCallBack, 3/0]", got.toString());
        assertNotEquals(Thread.currentThread().getName(), model.get(1));

        control.page();
        await(() -> control.atomRuns == 1);
        // This second call is made while the first is blocked on the latch. Reading the count
        // right after the release shows the second did not start while the first was running.
        control.page();
        control.release.countDown();
        assertEquals(1, control.atomRuns);
    }
}
