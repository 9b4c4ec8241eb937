/*
 * Two tests cover the parent's preview screens. The first signs in through ParentSteps.home and
 * has the home web page call navigateTo to reach the preview cards. It then picks a status from
 * the pop-up and opens a card's tasks. The second builds a PreviewPopWindow and checks that the
 * builder's height reaches the pop-up it wraps.
 */
package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.pingan.education.parent.preview.activity.PreviewCardsActivity;
import com.pingan.education.parent.preview.activity.PreviewTaskActivity;
import com.pingan.education.parent.preview.view.PreviewPopWindow;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Preview supervision: the dashboard's preview entry lists the child's preview cards,
 * filtered by status; a card opens its tasks and the class's progress.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewSupervisionTest {

    @Test
    public void theParentOpensAPreviewsTasks() throws Exception {
        AppDriver driver = ParentSteps.home();
        WebView home = ParentSteps.web(driver);
        // The page's own call stands in for a tap on the dashboard entry; the next line checks
        // which screen it opened.
        driver.pageCalls(home, "navigateTo", "{\"id\":1}");
        ParentSteps.on(driver, PreviewCardsActivity.class);
        driver.tap("tv_preview_status");
        ParentSteps.tapInPopup(driver, "课前预习");
        ParentSteps.see(driver, "古诗两首");
        driver.tap("古诗两首");
        ParentSteps.on(driver, PreviewTaskActivity.class);
        ParentSteps.see(driver, "古诗赏析");
    }

    @Test
    public void theBuildersHeightSizesThePopup() {
        int[] applied = new int[1];
        // The instance initializer runs inside an anonymous subclass so it can read the protected
        // mPopup right after setBuilder; the one-slot array carries the height out, since the
        // inner class cannot assign a local int.
        new PreviewPopWindow<String>(RuntimeEnvironment.getApplication()) {{
            setBuilder(PreviewPopWindow.newBuilder().setWidth(300).setHeight(400)
                    .setRecycleResId(R.layout.preview_popup_item).setItems(new ArrayList<String>(), null).build());
            applied[0] = mPopup.getHeight();
        }};
        assertEquals(400, applied[0]);
    }
}
