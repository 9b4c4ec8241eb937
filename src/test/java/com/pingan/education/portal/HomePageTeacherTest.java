/*
 * Subscribes to app state events before the teacher signs in, then checks that the teacher home
 * opened and a MAIN_OPEN state was published. It also checks that the school name and the seeded
 * single unread count are on screen. Finally, the messages entry must open the message centre.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.portal.homepage.activity.HomePageTeacherActivity;
import com.pingan.education.portal.message.activity.MessageActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The teacher home tells the modules it opened, shows the unread count and opens its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class HomePageTeacherTest {

    @Test
    public void teacherHomeShowsUnreadMessagesAndOpensTheMessageCentre() throws Exception {
        List<Integer> states = new ArrayList<>();
        AppDriver driver = PortalSteps.start();
        // The subscriber is registered before signing in so that states published while the home
        // opens are recorded.
        AppEventManager.getInstance().subscribeAppStateEvent(event -> states.add(event.state));

        PortalSteps.signInTeacher(driver);

        assertEquals(HomePageTeacherActivity.class, driver.current().getClass());
        assertTrue(states.contains(AppStateEvent.MAIN_OPEN));
        // The school name is read from the screen at once, with no wait, right after the home is
        // confirmed.
        assertTrue(driver.screen().contains("Sunshine Primary School"));
        // The seeded teacher has one unread message.
        assertTrue(driver.waitFor("1 [tv_home_msg_count]", 10));

        driver.tap("我的消息");

        assertEquals(MessageActivity.class, driver.current().getClass());
    }
}
