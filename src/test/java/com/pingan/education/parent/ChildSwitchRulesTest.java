package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.event.EventManager;
import com.pingan.education.parent.me.children.ChildrenActivity;
import com.pingan.education.parent.me.children.editcard.EditCertChildActivity;
import com.pingan.education.parent.me.switchchild.SwitchChildActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.Store;

/**
 * The rules child switching rests on (the seeded parent 3003 with a second child, Zhang Wei 3004,
 * linked before signing in): the first child is the current one after signing in; ticking a card
 * on the switch page changes only that page's choice (and the "chosen_child_id" preference) until
 * the page is left, which asks the login host to switch and, on its yes, makes the child the
 * current one once (one SwitchChildEvent); leaving unchanged asks nothing; a refused switch keeps
 * the current child; unbinding the current child falls back to the first one left, unbinding the
 * last clears it; an id left in the old "login" store is taken over once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildSwitchRulesTest {

    private BackendServer backend;

    @After
    public void stop() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void theSwitchPageSwitchesOnLeavingAndUnbindingFallsBack() throws Exception {
        backend = new BackendServer(Store.load(BackendServer.DEFAULT_SEED));
        backend.start(Integer.getInteger("http.proxyPort", BackendServer.DEFAULT_PORT));
        JsonObject parent = backend.store().person("3003");
        link(parent, "3004");

        AppDriver driver = ParentSteps.home();
        SwitchChildManager manager = SwitchChildManager.getInstance();
        assertEquals("3002", manager.getSuperviseChildId());
        List<Integer> events = new ArrayList<>();
        EventManager.getInstance().subscribeSwitchChildEvent(e -> events.add(e.from));

        // ticking a card is the page's choice only
        driver.tap("ll_current_child");
        ParentSteps.on(driver, SwitchChildActivity.class);
        assertEquals("3002", SPUtils.getInstance().getString("chosen_child_id"));
        tick(driver, "Zhang Wei");
        assertEquals("3004", SPUtils.getInstance().getString("chosen_child_id"));
        assertEquals("3002", manager.getSuperviseChildId());
        assertFalse(parent.has("supervisedChildId"));
        // leaving asks the login host, whose yes switches
        driver.tap("iv_back");
        ParentSteps.assertOn(driver, ParentSteps.HOME);
        ParentSteps.see(driver, "Zhang Wei");
        assertEquals("3004", Store.str(parent, "supervisedChildId"));
        assertEquals("3004", manager.getSuperviseChildId());
        assertEquals(1, events.size());

        // leaving with the same child asks nothing
        parent.remove("supervisedChildId");
        driver.tap("ll_current_child");
        ParentSteps.on(driver, SwitchChildActivity.class);
        driver.tap("iv_back");
        ParentSteps.assertOn(driver, ParentSteps.HOME);
        assertFalse(parent.has("supervisedChildId"));
        assertEquals(1, events.size());

        // a switch the host refuses (the child no longer the parent's there) keeps the current one
        JsonObject wang = unlink(parent, "3002");
        driver.tap("ll_current_child");
        tick(driver, "Wang Xiaoming");
        driver.tap("iv_back");
        ParentSteps.assertOn(driver, ParentSteps.HOME);
        Thread.sleep(1000);
        driver.settle();
        assertEquals("3004", manager.getSuperviseChildId());
        assertEquals(1, events.size());
        parent.getAsJsonArray("children").add(wang);

        // unbinding the current child makes the first child left the current one
        driver.tap("我的");
        driver.tap("我的孩子");
        ParentSteps.on(driver, ChildrenActivity.class);
        driver.tap("Zhang Wei");
        ParentSteps.on(driver, EditCertChildActivity.class);
        driver.tap("解除绑定");
        ParentSteps.tapInDialog(driver, "确定");
        ParentSteps.on(driver, ChildrenActivity.class);
        assertEquals("3002", manager.getSuperviseChildId());
        assertEquals(2, events.size());
        // unbinding the last child leaves none current
        driver.tap("Wang Xiaoming");
        ParentSteps.on(driver, EditCertChildActivity.class);
        driver.tap("解除绑定");
        ParentSteps.tapInDialog(driver, "确定");
        driver.settle();
        assertTrue(manager.getSuperviseChildId(), TextUtils.isEmpty(manager.getSuperviseChildId()));
        assertEquals(2, events.size());

        // a numeric id the old "login" store still holds is taken over once
        SPUtils.getInstance("login").put("supervise_id", 3004L, true);
        assertEquals("3004", manager.getSuperviseChildId());
        assertEquals(0L, SPUtils.getInstance("login").getLong("supervise_id", 0));
        assertEquals("3004", manager.getSuperviseChildId());
    }

    private static void link(JsonObject parent, String childId) {
        JsonObject link = new JsonObject();
        link.addProperty("personId", childId);
        link.addProperty("relationType", 0);
        synchronized (parent) {
            parent.getAsJsonArray("children").add(link);
        }
    }

    private static JsonObject unlink(JsonObject parent, String childId) {
        JsonArray links = parent.getAsJsonArray("children");
        for (int i = 0; i < links.size(); i++) {
            if (childId.equals(Store.str(links.get(i).getAsJsonObject(), "personId"))) {
                return links.remove(i).getAsJsonObject();
            }
        }
        throw new AssertionError("not linked: " + childId);
    }

    /** Ticks the child's card on the switch page. */
    private static void tick(AppDriver driver, String child) throws Exception {
        ParentSteps.on(driver, SwitchChildActivity.class);
        View row = ParentSteps.nth(driver, child, 0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_select).performClick();
        driver.settle();
    }
}
