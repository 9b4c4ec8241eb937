/*
 * Drives a signed-in student through the mark report flow: it opens the homework detail route with
 * report extras, checks the hash route the WebView loads, then plays the H5 page's part by making
 * the bridge calls itself. The proxied report reply is read back from the last script the WebView
 * loaded. The matching question's fields are copied into a viewer payload, and that payload goes
 * to callNative so the test can watch the viewer open. Each step works on the screen the previous
 * one left.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.showpic.ShowPicActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Annotated pictures: the mark report page reads a question's marked answer (its report
 * key, through httpProxy) and hands its picture, the teacher's annotated copy and pinned comments
 * to the native viewer (callNative "showAnnotatedPics").
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPicTest {

    @Test
    public void theMarkedPhotoAnswerOpensInTheViewer() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        // The four string and int extras must match the query the H5 route is built from, checked
        // below: group maps to subjective, the group key to keyId, the item id to qid and the
        // exercise index to index.
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_REPORT_READ.ordinal())
                .withString("WORK_REPORT_GROUP_TYPE", "subjective").withString("WORK_REPORT_GROUP_KEY", "all:hs1")
                .withString("WORK_ITEM_ID", "m8").withInt("WORK_EXERCISE_INDEX", 4));
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        String url = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("#/task/markReport?type=read&qid=m8&group=subjective&keyId=all:hs1&index=4"));

        // Type 1 with an empty headers object is sent as the page would send it. The report key
        // all:hs1 in the request URL is the same key passed as WORK_REPORT_GROUP_KEY above.
        HomeworkSignIn.bridge(driver, "httpProxy", "{\"type\":1,\"url\":\"" + HomeworkSignIn.host()
                + "/app/homework/studentreport/getQuestionDetailList?key=all:hs1\",\"headers\":{}}");
        // Gives the proxied request time to finish, so the last loaded URL is the script that
        // carries its reply.
        driver.settle(1000);
        String js = shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl();
        // Takes the text between the first '(' and the last ",false)" of that script, which is the
        // JSON message handed back to the page.
        JsonObject message = JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(",false)"))).getAsJsonObject();
        JsonObject picture = null;
        // The list sits two "body" levels deep under responseData. If several entries have
        // questionId m8, the loop keeps the last one.
        for (JsonElement e : message.getAsJsonObject("responseData").getAsJsonObject("body").getAsJsonObject("body").getAsJsonArray("list")) {
            if ("m8".equals(e.getAsJsonObject().get("questionId").getAsString())) {
                picture = e.getAsJsonObject();
            }
        }
        assertNotNull(js, picture);
        // Renames the report fields to the viewer's keys. Gson stores a missing field as JsonNull
        // rather than skipping the key.
        JsonObject pic = new JsonObject();
        pic.add("originImgUrl", picture.get("answerUrl"));
        pic.add("annoImgUrl", picture.get("annoUrl"));
        pic.add("qid", picture.get("id"));
        pic.add("comments", picture.get("comments"));
        JsonArray list = new JsonArray();
        list.add(pic);
        JsonObject paramsIn = new JsonObject();
        paramsIn.add("list", list);
        HomeworkSignIn.bridge(driver, "callNative", "{\"type\":\"showAnnotatedPics\",\"paramsIn\":" + paramsIn + "}");

        assertEquals(ShowPicActivity.class, driver.current().getClass());
        // "1/1" is the pager text for the only picture in a one-item list.
        assertTrue(driver.screen(), driver.waitFor("1/1", 10));
        driver.settle(3000);
        // Prints the screen dump so the rendered viewer can be read in the test output.
        System.out.println(driver.screen());
    }
}
