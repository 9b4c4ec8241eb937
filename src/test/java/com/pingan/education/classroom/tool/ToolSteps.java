/*
 * What the tool tests do on the way to a tool: the teacher paired with the classroom PC and in a
 * class of Class 1 (the in-class hub), the tools opened from the hub's tools button; and the
 * messages the other end sends, in the app's body shapes.
 */
package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertTrue;


import android.text.Layout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.teacher.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ToolSteps {

    /** The teacher's student-answer topics come to /st/te_3001/...; the teacher's broadcasts go to /te/ * /.... */
    static final String TO_TEACHER = "/st/te_3001/";
    static final String FROM_TEACHER = "/te/*/";

    private ToolSteps() {
    }

    /** From the class setting screen: pairs and begins a class of Class 1; on the hub after. */
    public static void beginClass(AppDriver driver) throws Exception {
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math", 20));
    }

    /** The hub's tools button: the tool home. */
    public static void openTools(AppDriver driver) throws Exception {
        driver.tap("bt_start_tools");
        assertTrue(driver.waitFor("课堂工具", 10));
    }

    /**
     * Runs the app until its own online list (what the tools draw from) holds these students
     * (ids as 3002): a peer's retained online notice reaches the app a moment after it is sent.
     */
    public static void waitForOnlineStudents(AppDriver driver, String... ids) throws Exception {
        long end = System.currentTimeMillis() + 20_000L;
        while (true) {
            Set<String> online = new HashSet<>();
            for (EndPoint point : new ArrayList<>(MQTT.get().getStudentOnlineList())) {
                online.add(point.getId());
            }
            if (online.containsAll(Arrays.asList(ids))) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app never had online: " + Arrays.toString(ids) + ", only " + online);
            }
            driver.settle(300);
        }
    }

    /** Whether the shown text reads whole: all of it within the view's lines, none cut off or ellipsized. */
    static boolean readsWhole(AppDriver driver, String text) {
        TextView view = (TextView) driver.find(text);
        Layout lines = view.getLayout();
        int last = lines.getLineCount() - 1;
        return last < view.getMaxLines() && lines.getLineEnd(last) == view.length() && lines.getEllipsisCount(last) == 0;
    }

    static String currentScreen(AppDriver driver) {
        return driver.current().getClass().getSimpleName();
    }

    /** Waits (at most the given seconds) until the screen in front is the named activity. */
    static boolean waitForScreen(AppDriver driver, String activity, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!activity.equals(currentScreen(driver))) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            driver.settle(300);
        }
        return true;
    }

    /**
     * The teacher's start of a tool, as a student in class gets it. A student subscribes to the
     * teacher's tool topics a moment after it joins, and a start sent before that is not seen
     * (the teacher's starts are not retained): sent again until the student's screen shows it.
     */
    static void startUntilShown(AppDriver driver, ClassroomPeer teacher, String topic, JsonObject body, String shown)
            throws Exception {
        for (int i = 0; i < 4; i++) {
            teacher.publish(topic, body, false);
            if (driver.waitFor(shown, 5)) {
                return;
            }
        }
        throw new AssertionError("not shown: " + shown + "\n" + driver.screen());
    }

    static JsonObject vote(int selectPosition, String voteId) {
        JsonObject v = new JsonObject();
        v.addProperty("selectPosition", selectPosition);
        v.addProperty("voteId", voteId);
        return v;
    }

    static JsonObject answer(String answerId) {
        JsonObject a = new JsonObject();
        a.addProperty("answerId", answerId);
        return a;
    }
}
