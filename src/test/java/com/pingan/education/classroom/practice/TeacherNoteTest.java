package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.note.NoteActivity;
import com.pingan.education.classroom.teacher.review.answerbrowse.AnswerBrowseActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Class notes, the teacher's device in class with a student taking part (the student's
 * device played here over the broker and the backend): the note screen asks the class for notes,
 * the student's shot note arrives and its tip reloads the screen's list of the class's notes; the
 * note opens in the answer browser, where the teacher praises it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class TeacherNoteTest {

    static final String NOTE_START = "/te/*/note/upload/start";

    @Test
    public void theTeacherAsksForNotesAndTheStudentsNoteIsListed() throws Exception {
        AppDriver teacher = PracticeSteps.teacherInClass();
        OtherSide wang = new OtherSide("st", "3002").signIn("S1001").online();
        wang.listen(NOTE_START);
        // The tool home's 便签 tile opens this route (the tool home is the tools part's).
        PracticeSteps.open(teacher, PracticeSteps.route("/teacher_classroom/note/NoteActivity"));
        assertTrue(PracticeSteps.waitForScreen(teacher, NoteActivity.class, 10));

        teacher.tap("tv_notify_note");
        JsonObject begin = wang.heard(NOTE_START, 15, teacher);
        assertNotNull("the class is asked for notes", begin);
        String classRecordId = begin.get("classRecordId").getAsString();

        // The student's device: the note's id, its picture, the notice.
        JsonObject add = new JsonObject();
        add.addProperty("classRecordId", classRecordId);
        add.addProperty("personId", wang.personId);
        add.addProperty("isComment", 0);
        add.addProperty("resourcesType", 6);
        String notesId = wang.post("/classin/app/notes/add", add).getAsJsonObject("body").get("notesId").getAsString();
        wang.upload(notesId, classRecordId, 6, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        wang.publish("*", "note/upload/success", new JsonObject(), false);

        View tip = teacher.current().findViewById(R.id.stv_note_tip);
        for (int i = 0; i < 50 && tip.getVisibility() != View.VISIBLE; i++) {
            teacher.settle(200);
        }
        assertTrue("the student's upload shows the tip", tip.getVisibility() == View.VISIBLE);
        teacher.tap("stv_note_tip");
        assertTrue(teacher.screen(), teacher.waitFor("共 1 张", 10));

        // The note opens in the answer browser; the teacher's praise is counted at the backend.
        teacher.tap("Wang Xiaoming");
        assertTrue(PracticeSteps.waitForScreen(teacher, AnswerBrowseActivity.class, 10));
        teacher.tap("no_praise");
        JsonObject list = new JsonObject();
        list.addProperty("classRecordId", classRecordId);
        JsonObject note = wang.post("/classin/app/notes/getClassNoteList", list).getAsJsonObject("body")
                .getAsJsonArray("notesList").get(0).getAsJsonObject();
        assertEquals(1, note.get("praiseTime").getAsInt());
        wang.disconnect();
    }
}
