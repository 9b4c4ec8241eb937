/*
 * Checks that EPushManager hands a tapped push to the subscribed handler whose getMessageType
 * equals the bizType, with the JSON parsed into the handler's entity. It also checks that a
 * handler unsubscribed by its class gets nothing. Both test handlers add a letter and the parsed
 * homeworkId to the shared clicked list, so one comparison shows which handler ran and what it
 * got.
 */
package com.pingan.education.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pingan.education.push.handler.BaseMessageHandler;
import com.pingan.education.push.manager.EPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** EPushManager's routing of a tapped push to the handler registered for its bizType. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRoutingTest {

    public static class Entity {
        public String homeworkId;
    }

    /**
     * Static so that both handler classes can write to it; it outlives test instances, which is
     * why init clears it before each test.
     */
    static final List<String> clicked = new ArrayList<>();

    public static class TypeA extends BaseMessageHandler<Entity> {
        @Override
        public String getMessageType() {
            return "9101";
        }

        @Override
        public void onNotificationClicked(Entity e) {
            clicked.add("A:" + e.homeworkId);
        }
    }

    public static class TypeB extends BaseMessageHandler<Entity> {
        @Override
        public String getMessageType() {
            return "9102";
        }

        @Override
        public void onNotificationClicked(Entity e) {
            clicked.add("B:" + e.homeworkId);
        }
    }

    private final EPushManager push = EPushManager.getInstance();

    @Before
    public void init() {
        // The manager is a singleton, so it is initialised with the application again before each
        // test.
        push.initPushSDK(RuntimeEnvironment.getApplication());
        clicked.clear();
    }

    @Test
    public void aTappedPushGoesToTheHandlerOfItsBizTypeWithItsParsedParameters() {
        push.addPushSubscription(new TypeA());
        push.addPushSubscription(new TypeB());

        push.handlePushMessage("9102", "{\"bizType\":9102,\"homeworkId\":\"hw1\"}");
        // No handler has type 9999, so this message must add nothing to clicked.
        push.handlePushMessage("9999", "{\"homeworkId\":\"nobody\"}");

        // Only TypeB's entry with hw1 is expected: 9102 went to TypeB and 9999 was dropped.
        assertEquals("[B:hw1]", clicked.toString());
    }

    @Test
    public void unsubscribingAHandlerByItsClassRemovesIt() {
        push.addPushSubscription(new TypeA());
        push.addPushSubscription(new TypeB());
        push.unSubscribePush(TypeA.class);

        push.handlePushMessage("9101", "{\"homeworkId\":\"hw3\"}");
        push.handlePushMessage("9102", "{\"homeworkId\":\"hw4\"}");

        assertEquals("[B:hw4]", clicked.toString());
    }
}
