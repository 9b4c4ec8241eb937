package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.student.classonboard.ClassOnboardActivity;
import com.pingan.education.classroom.student.reviews.uploadpicture.UploadPictureActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Review of students' work, the student's photo (S1001, Wang Xiaoming) in the class the
 * teacher's device began (played here over the broker and the backend): the teacher's collection
 * round opens the camera on the student's device, the photo taken is given its id by the backend,
 * goes to the school centre's file server and is announced to the teacher; the teacher's stop
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the shot is decoded as the launcher's graphics do
public class PhotoUploadTest {

    static final String UPLOADED = "/st/te_3001/review/upload/success/+";

    @Test
    public void thePhotoTakenReachesTheTeacherAndTheStopClosesTheScreen() throws Exception {
        AppDriver student = PracticeSteps.studentSignedIn();
        OtherSide teacher = new OtherSide("te", "3001").signIn("T1001").online();
        String classRecordId = teacher.teacherBeginsClass();
        PracticeSteps.open(student, PracticeSteps.route(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH));
        assertTrue(student.waitFor("上课中", 30));

        // The teacher's collection screen begins a round and tells the class.
        String roundId = teacher.get("/classin/app/comment/round/add?classRecordId=" + classRecordId + "&createdBy=3001")
                .getAsJsonObject("body").get("id").getAsString();
        teacher.listen(UPLOADED);
        JsonObject begin = new JsonObject();
        begin.addProperty("roundId", roundId);
        begin.addProperty("classRecordId", classRecordId);
        teacher.publish("*", "review/upload/start", begin, true);

        // The camera opens; the student takes the photo.
        assertTrue(student.waitFor("拍照", 20));
        student.tap("shutter");
        assertTrue(PracticeSteps.waitForScreen(student, UploadPictureActivity.class, 10));
        JsonObject uploaded = teacher.heard(UPLOADED, 20, student);
        assertNotNull("the teacher is told of the photo", uploaded);
        assertEquals("3002", uploaded.get("personId").getAsString());
        assertTrue(student.waitFor("照片上传成功", 10));
        // The picture is on the school centre's file server under the id the backend gave it.
        byte[] picture = teacher.download("/ics/file/downloadFile.do?cloudId=" + uploaded.get("cloudId").getAsString() + "&isComment=0");
        assertTrue(picture.length > 100 && (picture[0] & 0xFF) == 0xFF && (picture[1] & 0xFF) == 0xD8); // a JPEG
        assertEquals(1, teacher.get("/classin/app/comment/round/recode?classRecordId=" + classRecordId).getAsJsonObject("body")
                .getAsJsonArray("recodeList").get(0).getAsJsonObject().getAsJsonArray("commentList").size());

        teacher.publish("*", "review/upload/stop", begin, false);
        assertTrue(PracticeSteps.waitForScreen(student, ClassOnboardActivity.class, 15));
        teacher.disconnect();
    }
}
