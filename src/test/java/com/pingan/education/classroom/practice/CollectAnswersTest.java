package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.teacher.review.collectionresponce.CollectionResponseActivity;
import com.pingan.education.classroom.teacher.review.photoprojection.PhotoProjectionActivity;
import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.data.api.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.classroom.ClassroomPc;

/**
 * Review of students' work, on the teacher's device (T1001 in Class 1): the tool home's
 * collection tile begins an upload round at the backend and tells the class; the student S1001
 * (Wang Xiaoming, person 3002, played here over the backend and the broker) sends a photo to the
 * school centre's file server and announces it; the teacher's grid counts it, the stop closes the
 * round at the backend with the photo's id, the photo opens in the answer browser, is projected
 * (closing the projection tells the classroom PC), and is counted in the history of rounds, labelled
 * by how long ago it began.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectAnswersTest {

    static final String BEGUN = "/te/*/review/upload/start";

    @Test
    public void aStudentsPhotoReachesTheTeachersCollectionAndHistory() throws Exception {
        AppDriver teacher = PracticeSteps.teacherInClass();
        OtherSide wang = new OtherSide("st", "3002").signIn("S1001").online();
        wang.listen(BEGUN);
        ToolSteps.openTools(teacher);
        teacher.tap("投屏采集");
        assertTrue(teacher.screen(), teacher.waitFor("Wang Xiaoming", 15));
        assertTrue(teacher.screen(), teacher.waitFor("0/", 5));

        teacher.tap("tv_begin_upload");
        assertTrue(teacher.screen(), teacher.waitFor("停止上传", 15));
        JsonObject begun = wang.heard(BEGUN, 15, teacher);
        assertNotNull("the class is told of the round", begun);
        String roundId = begun.get("roundId").getAsString();
        String classRecordId = begun.get("classRecordId").getAsString();

        // The student's device: an id for the photo, the photo to the file server, the notice.
        JsonObject ids = new JsonObject();
        ids.addProperty("classRecordId", classRecordId);
        ids.addProperty("commentRoundId", roundId);
        ids.addProperty("identity", Login.IDENTITY_STUDENT);
        ids.addProperty("createdBy", "3002");
        ids.addProperty("commentNum", 1);
        String cloudId = wang.post("/classin/app/comment/user/upload", ids).getAsJsonObject("body")
                .getAsJsonArray("commentIds").get(0).getAsString();
        String photoId = wang.upload(cloudId, classRecordId, 1, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9})
                .getAsJsonObject("body").get("id").getAsString();
        JsonObject done = new JsonObject();
        done.addProperty("photoId", photoId);
        done.addProperty("personId", "3002");
        done.addProperty("cloudId", cloudId);
        wang.publish("te_3001", "review/upload/success/st_3002", done, false);
        assertTrue(teacher.screen(), teacher.waitFor("1/", 15));
        // Her tile shows the photo arrived: its background (selected) is not the colour of a tile still waiting.
        teacher.settle();
        View hers = (View) teacher.find("Wang Xiaoming").getParent();
        View waiting = (View) teacher.find("Zhang Wei").getParent();
        assertTrue(hers.isSelected() && ((GradientDrawable) hers.getBackground().getCurrent()).getColor().getDefaultColor()
                != ((GradientDrawable) waiting.getBackground().getCurrent()).getColor().getDefaultColor());

        // The stop closes the round with the photo's id.
        teacher.tap("tv_begin_upload");
        assertTrue(teacher.screen(), teacher.waitFor("重新上传", 15));
        JsonObject recode = wang.get("/classin/app/comment/round/recode?classRecordId=" + classRecordId).getAsJsonObject("body");
        assertEquals(1, recode.getAsJsonArray("recodeList").get(0).getAsJsonObject().getAsJsonArray("commentList").size());

        // The uploaded tile opens the answer browser on the photo.
        teacher.tap("Wang Xiaoming");
        assertTrue(PracticeSteps.waitForScreen(teacher,
                com.pingan.education.classroom.teacher.review.answerbrowse.AnswerBrowseActivity.class, 10));
        assertTrue(teacher.screen(), teacher.waitFor("Wang Xiaoming", 5));
        // Its row of thumbnails lies below the title bar's back arrow, not over it.
        int[] thumbs = new int[2];
        int[] back = new int[2];
        ((ViewGroup) teacher.find("awesome_gallery")).getChildAt(0).getLocationInWindow(thumbs);
        teacher.find("iv_history_back").getLocationInWindow(back);
        assertTrue(thumbs[1] >= back[1] + teacher.find("iv_history_back").getHeight());
        // Its praise bar's words stand out from the bar.
        assertTrue(((TextView) teacher.find("点赞")).getCurrentTextColor()
                != ((ColorDrawable) teacher.find("no_praise").getBackground()).getColor());
        // Projected: the photo screen opens; closing it stops the image projection on the PC.
        String stopped = "/te/pc_" + ClassroomPc.PC_ID + "/play/image/stopProjection";
        wang.listen(stopped);
        teacher.tap("投屏");
        assertTrue(PracticeSteps.waitForScreen(teacher, PhotoProjectionActivity.class, 10));
        teacher.tap("fl_album_projection_close");
        assertNotNull("the PC is told to stop the projection", wang.heard(stopped, 15, teacher));
        assertTrue(PracticeSteps.waitForScreen(teacher, CollectionResponseActivity.class, 10));

        // The history lists the round with the student's photo.
        teacher.tap("tv_history");
        assertTrue(PracticeSteps.waitForScreen(teacher,
                com.pingan.education.classroom.teacher.review.history.HistoryActivity.class, 10));
        assertTrue(teacher.screen(), teacher.waitFor("共 1 张", 15));
        // The round, begun moments ago, is labelled by how long ago it was.
        String when = ((TextView) teacher.find("tv_time")).getText().toString();
        assertTrue(when, when.equals("刚刚") || when.matches("\\d+分钟前"));
        wang.disconnect();
    }
}
