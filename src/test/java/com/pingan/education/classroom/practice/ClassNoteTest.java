package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.student.note.notelist.NoteListActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Class notes, the student's device (S1001, Wang Xiaoming) in the class the teacher's
 * device began (played here over the broker and the backend): the teacher's request opens the
 * camera, the note shot is given its id by the backend, goes to the school centre's file server
 * and is announced; the teacher's note list has it, and "check others" shows the class's notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class ClassNoteTest {

    static final String UPLOADED = "/st/*/note/upload/success";

    @Test
    public void theNoteShotReachesTheTeachersListAndTheClassList() throws Exception {
        AppDriver student = PracticeSteps.studentSignedIn();
        OtherSide teacher = new OtherSide("te", "3001").signIn("T1001").online();
        String classRecordId = teacher.teacherBeginsClass();
        PracticeSteps.open(student, PracticeSteps.route(ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH));
        assertTrue(student.waitFor("上课中", 30));

        // The teacher's note screen asks the class for notes.
        teacher.listen(UPLOADED);
        JsonObject begin = new JsonObject();
        begin.addProperty("classRecordId", classRecordId);
        teacher.publish("*", "note/upload/start", begin, true);

        assertTrue(student.waitFor("拍照", 20));
        student.tap("shutter");
        assertTrue(student.screen(), student.waitFor("笔记上传成功", 20));
        assertNotNull("the teacher is told of the note", teacher.heard(UPLOADED, 10, student));

        // The teacher's list of the class's notes (only those whose picture arrived) has it.
        JsonObject query = new JsonObject();
        query.addProperty("classRecordId", classRecordId);
        JsonArray notes = teacher.post("/classin/app/notes/getClassNoteList", query).getAsJsonObject("body").getAsJsonArray("notesList");
        assertTrue(notes.toString(), notes.size() == 1 && "3002".equals(notes.get(0).getAsJsonObject().get("personId").getAsString()));
        JsonObject ids = new JsonObject();
        JsonArray cloudIds = new JsonArray();
        cloudIds.add(notes.get(0).getAsJsonObject().get("id").getAsString());
        ids.add("cloudIdList", cloudIds);
        assertTrue(teacher.post("/ics/file/checkUploadStatusByCloudId.do", ids).toString().contains(cloudIds.get(0).getAsString()));

        student.tap("stv_check_others");
        assertTrue(PracticeSteps.waitForScreen(student, NoteListActivity.class, 10));
        assertTrue(student.screen(), student.waitFor("Wang Xiaoming", 10));
        // The note's picture has a readable size, not the 24 dp placeholder's height.
        assertTrue(student.find("iv_note").getHeight() > 100);
        teacher.disconnect();
    }
}
