/*
 * Part of the backend stand-in (see BackendServer): the homework host (HOST_HOMEWORK, "/homework")
 * that the student homework part calls (homework/student/data/api and the wrong-question book's
 * APIs), plus the calls its local H5 pages (assets h5/class/afterclass_student.html#/task/...) make
 * through the app's httpProxy task.
 *
 * State (seed.json): "hwSubjects", "hwQuestions" (the question bank: type, options, key, chapter,
 * knowledge point), "homeworks" (class, questions, start and end as hours from the server's start,
 * the experience points a timely submission earns), "homeworkSubmits" (a student's answers, each
 * marked "1.00" right, "0.00" wrong, a fraction for partly right, "" while the teacher has not
 * marked it), "hwPointLogs" (points history) and "hwExerciseCards" (the practice cards). What the app
 * posts is kept beside them: new submits, "hwViews" (a homework the student has opened),
 * "hwExerciseResults" (practice rounds), "hwExports" (exported wrong-question files).
 *
 * Rules: a homework is new ("1") until submitted or its end passes, then overdue ("4"); a submit
 * awaits review ("2") while any answer is unmarked, else it is reviewed ("3"). Choice and fill-in
 * answers are marked on submission against the key; a photo answer waits for the teacher. A
 * marked answer below "1.00" puts the question in the student's wrong-question book (source
 * "作业"; a wrong practice answer gives source "练习") until a revision is answered right. A
 * reviewed submit made before the deadline earns the homework's points once, when claimed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class HomeworkModule {

    static final String P = "/homework/app";

    public static final String NEW = "1";
    public static final String AWAITING_REVIEW = "2";
    public static final String REVIEWED = "3";
    public static final String OVERDUE = "4";
    /** GetHomeworkListReport's status filter: a bit per status (1 new, 2 awaiting review, 4 reviewed, 8 overdue). */
    static final int[] STATUS_BITS = {1, 2, 4, 8};
    static final String[] STATUS_LABELS = {"未完成", "待批阅", "已批阅", "已逾期"};

    static final String RIGHT = "1.00";
    static final String WRONG = "0.00";
    static final String SOURCE_HOMEWORK = "1";
    static final String SOURCE_PRACTICE = "2";
    /** A class's frequent error: at least this share of the reviewed submits got it wrong. */
    static final double HIGH_ERROR_SHARE = 0.5;
    /** Knowledge point mastery thresholds (right rate) the weak point chart draws. */
    static final double BASIC = 0.6;
    static final double SKILLED = 0.85;
    static final String[][] QUESTION_TYPES = {{"1", "选择题"}, {"2", "填空题"}, {"3", "解答题"}};
    static final String[][] ERROR_TYPES = {{"0", "未整理"}, {"1", "概念不清"}, {"2", "计算错误"}, {"3", "审题不清"}, {"4", "粗心大意"}};
    static final String[][] CATEGORIES = {{"1", "未订正"}, {"2", "已订正"}};
    static final String[][] SOURCES = {{SOURCE_HOMEWORK, "作业"}, {SOURCE_PRACTICE, "练习"}};

    private final Store store;
    /** The seed's times are hours from this moment. */
    private final long base = System.currentTimeMillis();
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public HomeworkModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", P + "/homeworks/countNewHomework", this::countNew);
        server.route("GET", P + "/homeworks/listUndoAndCorrectingCalculateInfo", this::undoList);
        server.route("GET", P + "/homeworks/latestApprovedHomework", this::latestReviewed);
        server.route("GET", P + "/homeworks/getQuestionErrorSourceAndCount", this::newErrorTip);
        server.route("POST", P + "/homeworks/fileUpload", this::upload);
        server.route("GET", P + "/homeworks/file", this::file);
        server.route("GET", P + "/homeworks/getHomeworkDetail", this::homeworkDetail);
        server.route("POST", P + "/homeworks/submitHomework", this::submitHomework);
        server.route("GET", P + "/homework/studentreport/list/subjectIds", this::subjects);
        server.route("GET", P + "/homework/studentreport/getHomeworkWeekReport", this::weekReport);
        server.route("GET", P + "/homework/studentreport/getHomeworkListReport", this::listReport);
        server.route("GET", P + "/homework/studentreport/getHomeworkReportById", this::reportById);
        server.route("POST", P + "/homework/studentreport/getHomeworkPoint", this::claimPoints);
        server.route("GET", P + "/homework/studentreport/getSingleHomeworkAnalysis", this::analysis);
        server.route("POST", P + "/homework/studentreport/updateHomeworkDetailRepeatReview", this::readRepeatReview);
        server.route("GET", P + "/homework/studentreport/getQuestionDetailList", this::detailList);
        server.route("GET", P + "/homework/point/getStudentPointLog", this::pointLog);
        server.route("GET", P + "/questionerror/getTotalCount", this::errorCount);
        server.route("GET", P + "/questionerror/getErrorChapterAndCount", this::errorChapters);
        server.route("GET", P + "/questionerror/getWeakPointList", this::weakPoints);
        server.route("GET", P + "/questionerror/filterList", this::filterList);
        server.route("GET", P + "/questionerror/list", this::errorList);
        server.route("POST", P + "/questionerror/revise", this::revise);
        server.route("POST", P + "/questionerror/sort", this::sortError);
        server.route("GET", P + "/exercise/recommend", this::recommend);
        server.route("GET", P + "/exercise/getQuestions", this::exerciseQuestions);
        server.route("POST", P + "/exercise/submit", this::submitExercise);
        server.route("GET", P + "/exercise/report", this::exerciseReport);
        server.route("GET", P + "/asynchronousdownload/homework/downloadByJson", this::export);
        server.route("GET", P + "/asynchronousdownload/homework/file", this::exportFile);
    }

    // ---- home tab 0

    // CountNewHomework -> {count}: open homework the student has not opened yet (the home's red dot).
    void countNew(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        int count = 0;
        for (JsonObject hw : homeworksOf(student)) {
            if (NEW.equals(status(hw, student)) && !viewed(hw, student)) {
                count++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        c.ok(body);
    }

    // UnCompleteHomework -> open homework (earliest deadline first) and, per subject, the wrong
    // questions still to revise and those revised.
    void undoList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject hw : homeworksOf(student)) {
            if (NEW.equals(status(hw, student))) {
                open.add(hw);
            }
        }
        open.sort((a, b) -> Long.compare(end(a), end(b)));
        JsonArray undo = new JsonArray();
        for (JsonObject hw : open) {
            List<JsonObject> submits = submitsOf(hw);
            submits.sort((a, b) -> Long.compare(at(a, "submitHours"), at(b, "submitHours")));
            JsonObject item = new JsonObject();
            item.addProperty("isNew", viewed(hw, student) ? 0 : 1);
            item.addProperty("homeworkId", Store.str(hw, "homeworkId"));
            item.addProperty("name", Store.str(hw, "name"));
            item.addProperty("subjectId", Store.str(hw, "subjectId"));
            item.addProperty("startTime", fmt("MM-dd HH:mm", start(hw)));
            item.addProperty("endTime", fmt("MM-dd HH:mm", end(hw)));
            item.addProperty("submitCount", submits.size());
            JsonObject first = submits.isEmpty() ? null : store.person(Store.str(submits.get(0), "studentId"));
            item.addProperty("firstSubmitPersonId", Store.str(first, "personId"));
            item.addProperty("firstSubmitPersonName", Store.str(first, "personName"));
            item.addProperty("point", Store.integer(hw, "point", 0));
            undo.add(item);
        }
        Map<String, int[]> bySubject = new LinkedHashMap<>();
        for (JsonObject e : errors(student)) {
            int[] counts = bySubject.computeIfAbsent(Store.str(e, "subjectId"), k -> new int[2]);
            counts[Store.bool(e, "revised") ? 1 : 0]++;
        }
        JsonArray correcting = new JsonArray();
        for (Map.Entry<String, int[]> s : bySubject.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("subjectId", s.getKey());
            item.addProperty("leftQuestionErrorCount", s.getValue()[0]);
            item.addProperty("alreadyModifiedCount", s.getValue()[1]);
            correcting.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("withoutHomeworkType", open.isEmpty() ? 1 : 0);
        body.add("undoHomeworkList", undo);
        body.add("correctCalculateInfoList", correcting);
        c.ok(body);
    }

    // LatestReadHomework -> the student's reviewed homework, latest review first.
    void latestReviewed(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        List<JsonObject> reviewed = new ArrayList<>();
        for (JsonObject s : store.all("homeworkSubmits")) {
            if (student.equals(Store.str(s, "studentId")) && isReviewed(s)) {
                reviewed.add(s);
            }
        }
        reviewed.sort((a, b) -> Long.compare(at(b, "reviewHours"), at(a, "reviewHours")));
        JsonArray list = new JsonArray();
        for (JsonObject s : reviewed) {
            JsonObject hw = homework(Store.str(s, "homeworkId"));
            JsonObject item = new JsonObject();
            item.addProperty("homeworkId", Store.str(hw, "homeworkId"));
            item.addProperty("subjectId", Store.str(hw, "subjectId"));
            item.addProperty("name", Store.str(hw, "name"));
            item.addProperty("accuracy", correctRate(s));
            item.addProperty("reviewTimeString", fmtHours("MM-dd HH:mm", at(s, "reviewHours")));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("homeworkApprovedList", list);
        c.ok(body);
    }

    // WrongAssignmentNewTip(isShow, subjectId) -> {body: [{errorSource, errorCount}], subjectId}:
    // wrong questions of the subject not announced yet, by source; isShow "OK" says the tip was shown.
    void newErrorTip(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        String subject = c.query("subjectId");
        boolean shown = "OK".equals(c.query("isShow"));
        Map<String, Integer> bySource = new LinkedHashMap<>();
        for (JsonObject e : errors(student)) {
            if (subject != null && !subject.equals(Store.str(e, "subjectId")) || Store.bool(e, "tipShown")) {
                continue;
            }
            if (shown) {
                for (JsonObject a : answersOfError(student, e)) {
                    a.addProperty("tipShown", true);
                }
            } else {
                bySource.merge(name(SOURCES, Store.str(e, "source")), 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> s : bySource.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("errorSource", s.getKey());
            item.addProperty("errorCount", s.getValue());
            list.add(item);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("code", Call.CODE_SUCCESS);
        resp.addProperty("message", "success");
        resp.add("body", list);
        resp.addProperty("subjectId", subject);
        c.send(200, "application/json;charset=UTF-8", Call.GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    // ---- answer pictures

    // ImageUpload: multipart "code" and the picture -> {accessUrl: the key an answer keeps,
    // answerPath: the address to show it at, key}.
    void upload(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        List<PortalModule.Part> parts = PortalModule.Multipart.files(c);
        if (parts.isEmpty()) {
            c.fail("400", "no file");
            return;
        }
        PortalModule.Part part = parts.get(0);
        String name = "up" + ids.incrementAndGet() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, part.bytes);
        JsonObject body = new JsonObject();
        // The app hands the page accessUrl to keep with the answer (saveImg) and answerPath to show (showImg).
        body.addProperty("accessUrl", name);
        body.addProperty("answerPath", fileUrl(c, name));
        body.addProperty("key", name);
        c.ok(body);
    }

    // An answer picture by name; a seeded one is drawn on first use (a plain square, the teacher's
    // copy with a red tick).
    void file(Call c) throws IOException {
        String name = c.query("name");
        byte[] bytes = name == null ? null : files.get(name);
        if (bytes == null && name != null && name.startsWith("seed_")) {
            bytes = drawPicture(name.contains("_anno"));
            files.put(name, bytes);
        }
        if (bytes == null) {
            c.status(404, "no such file");
        } else {
            c.send(200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    // ---- H5 homework page (#/task/homework)

    // -> the homework and its questions (without keys), with the student's answers once submitted.
    // Opening it clears its "new" mark.
    void homeworkDetail(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        JsonObject hw = homework(c.query("homeworkId"));
        if (hw == null) {
            c.fail("404", "作业不存在");
            return;
        }
        if (!viewed(hw, student)) {
            JsonObject view = new JsonObject();
            view.addProperty("homeworkId", Store.str(hw, "homeworkId"));
            view.addProperty("studentId", student);
            store.list("hwViews").add(view);
        }
        JsonObject submit = submitOf(hw, student);
        JsonObject body = new JsonObject();
        body.addProperty("homeworkId", Store.str(hw, "homeworkId"));
        body.addProperty("name", Store.str(hw, "name"));
        body.addProperty("subjectId", Store.str(hw, "subjectId"));
        body.addProperty("endTimeStr", fmt("MM-dd HH:mm", end(hw)));
        body.addProperty("homeworkStatus", status(hw, student));
        JsonArray questions = new JsonArray();
        int sort = 1;
        for (String qid : strings(hw.get("questionIds"))) {
            JsonObject q = questionView(question(qid), sort++);
            JsonObject answer = submit == null ? null : answerOf(submit, qid);
            if (answer != null) {
                q.addProperty("myAnswer", Store.str(answer, "answer"));
                q.addProperty("answerPath", Store.str(answer, "answerPath"));
                q.addProperty("answerResult", Store.str(answer, "answerResult"));
            }
            questions.add(q);
        }
        body.add("questions", questions);
        c.ok(body);
    }

    // {homeworkId, answers: [{questionId, answer | answerPath}]} -> the new submit, marked.
    void submitHomework(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        JsonObject req = c.json();
        JsonObject hw = homework(Store.str(req, "homeworkId"));
        if (hw == null) {
            c.fail("404", "作业不存在");
            return;
        }
        if (submitOf(hw, student) != null) {
            c.fail("409", "作业已提交");
            return;
        }
        Map<String, JsonObject> given = new LinkedHashMap<>();
        if (req.has("answers") && req.get("answers").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("answers")) {
                given.put(Store.str(e.getAsJsonObject(), "questionId"), e.getAsJsonObject());
            }
        }
        JsonObject submit = new JsonObject();
        submit.addProperty("homeworkSubmitId", "hs" + Store.str(hw, "homeworkId") + "_" + student + "_" + ids.incrementAndGet());
        submit.addProperty("homeworkId", Store.str(hw, "homeworkId"));
        submit.addProperty("studentId", student);
        submit.addProperty("submitHours", hoursNow());
        JsonArray answers = new JsonArray();
        boolean allMarked = true;
        for (String qid : strings(hw.get("questionIds"))) {
            JsonObject q = question(qid);
            JsonObject in = given.get(qid);
            JsonObject a = new JsonObject();
            a.addProperty("questionId", qid);
            String text = in == null ? null : Store.str(in, "answer");
            String path = in == null ? null : Store.str(in, "answerPath");
            a.addProperty("answer", text);
            a.addProperty("answerPath", path);
            String result = mark(q, text, path);
            a.addProperty("answerResult", result);
            allMarked &= !result.isEmpty();
            answers.add(a);
        }
        submit.add("answers", answers);
        if (allMarked) {
            submit.addProperty("reviewHours", hoursNow());
        }
        store.list("homeworkSubmits").add(submit);
        JsonObject body = new JsonObject();
        body.addProperty("homeworkSubmitId", Store.str(submit, "homeworkSubmitId"));
        body.addProperty("homeworkStatus", status(hw, student));
        body.addProperty("correctRate", correctRate(submit));
        c.ok(body);
    }

    // ---- all homework

    // GetSubjectListApi -> the subjects of the student's homework with this week's figures.
    void subjects(Call c) throws IOException {
        String student = student(c);
        if (student == null) {
            return;
        }
        List<String> subjectIds = new ArrayList<>();
        for (JsonObject hw : homeworksOf(student)) {
            if (!subjectIds.contains(Store.str(hw, "subjectId"))) {
                subjectIds.add(Store.str(hw, "subjectId"));
            }
        }
        Collections.sort(subjectIds);
        JsonArray list = new JsonArray();
        for (String s : subjectIds) {
            JsonObject item = week(student, s);
            item.addProperty("subjectId", Integer.parseInt(s));
            item.addProperty("subjectName", subjectName(s));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("listSubject", list);
        c.ok(body);
    }

    // GetHomeworkWeekReport(studentId, classId, subjectId) -> the last seven days' reviewed questions.
    void weekReport(Call c) throws IOException {
        String student = student(c);
        if (student == null) {
            return;
        }
        String subject = c.query("subjectId");
        JsonObject body = week(student, subject);
        body.addProperty("subjectId", subject);
        c.ok(body);
    }

    // GetHomeworkListReport(studentId, subjectId, month, year, homeworkStatus bits, pageNum, pageSize):
    // the subject's homework started in the month (0: this month), newest first, filtered by status,
    // with the month's count per status.
    void listReport(Call c) throws IOException {
        String student = student(c);
        if (student == null) {
            return;
        }
        String subject = c.query("subjectId");
        Calendar now = Calendar.getInstance();
        int month = c.queryInt("month", 0) == 0 ? now.get(Calendar.MONTH) + 1 : c.queryInt("month", 0);
        int year = c.queryInt("year", 0) == 0 ? now.get(Calendar.YEAR) : c.queryInt("year", 0);
        int bits = c.queryInt("homeworkStatus", 15);
        int[] counts = new int[4];
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject hw : homeworksOf(student)) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(start(hw));
            if (!Store.str(hw, "subjectId").equals(subject) || start.get(Calendar.YEAR) != year
                    || start.get(Calendar.MONTH) + 1 != month) {
                continue;
            }
            int index = Integer.parseInt(status(hw, student)) - 1;
            counts[index]++;
            if ((bits & STATUS_BITS[index]) != 0) {
                matching.add(hw);
            }
        }
        matching.sort((a, b) -> Long.compare(start(b), start(a)));
        int pageNum = Math.max(1, c.queryInt("pageNum", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(matching.size(), pageNum * pageSize); i++) {
            list.add(item(matching.get(i), student));
        }
        JsonArray stats = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("label", "全部");
        all.addProperty("count", counts[0] + counts[1] + counts[2] + counts[3]);
        all.addProperty("status", 15);
        stats.add(all);
        for (int i = 0; i < 4; i++) {
            JsonObject stat = new JsonObject();
            stat.addProperty("label", STATUS_LABELS[i]);
            stat.addProperty("count", counts[i]);
            stat.addProperty("status", STATUS_BITS[i]);
            stats.add(stat);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        JsonObject body = new JsonObject();
        body.add("homeworkListResp", page);
        body.add("monthHomeworkStatResps", stats);
        c.ok(body);
    }

    // GetHomeworkReportById(studentId, homeworkId) -> one list item, as the list shows it.
    void reportById(Call c) throws IOException {
        String student = student(c);
        if (student == null) {
            return;
        }
        JsonObject hw = homework(c.query("homeworkId"));
        if (hw == null) {
            c.fail("404", "作业不存在");
            return;
        }
        c.ok(item(hw, student));
    }

    // GetHomeworkPoint {studentId, homeworkSubmitId}: claims a reviewed, timely submit's points once.
    void claimPoints(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject submit = store.find("homeworkSubmits", "homeworkSubmitId", Store.str(req, "homeworkSubmitId"));
        if (submit == null || !Store.str(me, "personId").equals(Store.str(submit, "studentId"))) {
            c.fail("404", "没有这次提交");
            return;
        }
        JsonObject hw = homework(Store.str(submit, "homeworkId"));
        if (!"2".equals(pointStatus(hw, submit))) {
            c.fail("400", "没有可领取的积分");
            return;
        }
        int point = Store.integer(hw, "point", 0);
        submit.addProperty("pointClaimed", true);
        me.addProperty("homeworkPoint", Store.integer(me, "homeworkPoint", 0) + point);
        JsonObject log = new JsonObject();
        log.addProperty("studentId", Store.str(me, "personId"));
        log.addProperty("content", "完成作业《" + Store.str(hw, "name") + "》");
        log.addProperty("point", point);
        log.addProperty("hours", hoursNow());
        store.list("hwPointLogs").add(log);
        c.ok(new JsonObject());
    }

    // ---- homework report

    // HomeworkReport(homeworkId, studentId) -> HomeworkReportEntity.
    void analysis(Call c) throws IOException {
        String student = student(c);
        if (student == null) {
            return;
        }
        JsonObject hw = homework(c.query("homeworkId"));
        JsonObject submit = hw == null ? null : submitOf(hw, student);
        if (submit == null) {
            c.fail("404", "还没有提交这份作业");
            return;
        }
        boolean reviewed = isReviewed(submit);
        JsonObject body = new JsonObject();
        body.addProperty("classId", classOf(student));
        body.addProperty("homeworkName", Store.str(hw, "name"));
        body.addProperty("subjectId", Store.str(hw, "subjectId"));
        body.addProperty("grade", gradeOf(student));
        body.addProperty("startTimeStr", fmt("MM-dd HH:mm", start(hw)));
        body.addProperty("endTimeStr", fmt("MM-dd HH:mm", end(hw)));
        body.addProperty("reviewStatus", reviewed ? 1 : 0);
        int right = 0, wrong = 0, half = 0, unmarked = 0, answered = 0;
        boolean repeat = false;
        JsonArray all = new JsonArray();
        JsonArray choice = new JsonArray();
        List<String> revising = new ArrayList<>();
        int sort = 1;
        for (String qid : strings(hw.get("questionIds"))) {
            JsonObject a = answerOf(submit, qid);
            String result = Store.str(a, "answerResult");
            JsonObject item = answerItem(hw, submit, a, sort++);
            all.add(item);
            if ("1".equals(Store.str(question(qid), "customType"))) {
                choice.add(item);
            }
            if (Store.str(a, "answer") != null || Store.str(a, "answerPath") != null) {
                answered++;
            }
            repeat |= Store.integer(a, "repeatReview", 0) == 1;
            if (result == null || result.isEmpty()) {
                unmarked++;
            } else if (RIGHT.equals(result)) {
                right++;
            } else if (WRONG.equals(result)) {
                wrong++;
            } else {
                half++;
            }
            if (result != null && !result.isEmpty() && !RIGHT.equals(result) && !revised(student, qid)) {
                revising.add(Store.str(item, "id"));
            }
        }
        body.addProperty("correctCount", right);
        body.addProperty("wrongCount", wrong);
        body.addProperty("halfCorrectcount", half);
        body.addProperty("unReviewCount", unmarked);
        body.addProperty("mySubmitNum", answered);
        body.addProperty("correctRate", correctRate(submit));
        body.addProperty("beatRate", reviewed ? beatRate(hw, submit) : 0);
        body.addProperty("repeatReview", repeat ? 1 : 2);
        body.add("allQuestionList", all);
        JsonArray groups = new JsonArray();
        addGroup(groups, all, "1");
        addGroup(groups, all, "2");
        addGroup(groups, all, "3");
        body.add("questionTypeReviewVOList", groups);
        String submitId = Store.str(submit, "homeworkSubmitId");
        body.addProperty("allQuestionDetailIdListKey", "all:" + submitId);
        body.addProperty("choiceQuestionDetailIdListKey", "choice:" + submitId);
        JsonArray high = new JsonArray();
        if (reviewed) {
            for (JsonElement e : all) {
                if (highError(hw, Store.str(e.getAsJsonObject(), "questionId"))) {
                    high.add(e);
                }
            }
        }
        body.add("highErrorQuestionList", high);
        body.addProperty("highErrorQuestionDetailIdListKey", "high:" + submitId);
        body.addProperty("revisingQuestionIdListKey", revising.isEmpty() ? null : "revise:" + submitId);
        body.addProperty("revisingQuestionIdCount", revising.size());
        c.ok(body);
    }

    // UpdateHomeworkRepeat {homeworkDetailId}: the student has read a re-reviewed answer.
    void readRepeatReview(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String detailId = Store.str(c.json(), "homeworkDetailId");
        JsonObject a = detail(detailId);
        if (a == null) {
            c.fail("404", "没有这道题");
            return;
        }
        if (Store.integer(a, "repeatReview", 0) == 1) {
            a.addProperty("repeatReview", 2);
        }
        c.ok(new JsonObject());
    }

    // For the H5 mark report (#/task/markReport?keyId=...): the questions a report key names
    // ("all:", "choice:", "high:" or "revise:" + submit id), with the answers and the key.
    void detailList(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        String key = c.query("key");
        int colon = key == null ? -1 : key.indexOf(':');
        JsonObject submit = colon < 0 ? null : store.find("homeworkSubmits", "homeworkSubmitId", key.substring(colon + 1));
        if (submit == null) {
            c.fail("404", "没有这份报告");
            return;
        }
        String kind = key.substring(0, colon);
        JsonObject hw = homework(Store.str(submit, "homeworkId"));
        String student = Store.str(submit, "studentId");
        JsonArray list = new JsonArray();
        int sort = 1;
        for (String qid : strings(hw.get("questionIds"))) {
            JsonObject q = question(qid);
            JsonObject a = answerOf(submit, qid);
            String result = Store.str(a, "answerResult");
            boolean take = "all".equals(kind)
                    || "choice".equals(kind) && "1".equals(Store.str(q, "customType"))
                    || "high".equals(kind) && highError(hw, qid)
                    || "revise".equals(kind) && result != null && !result.isEmpty() && !RIGHT.equals(result) && !revised(student, qid);
            int sortNo = sort++;
            if (!take) {
                continue;
            }
            JsonObject item = questionView(q, sortNo);
            item.addProperty("id", Store.str(submit, "homeworkSubmitId") + "-" + qid);
            item.addProperty("myAnswer", Store.str(a, "answer"));
            item.addProperty("answerPath", Store.str(a, "answerPath"));
            item.addProperty("answerUrl", Store.str(a, "answerPath") == null ? null : fileUrl(c, Store.str(a, "answerPath")));
            item.addProperty("annoUrl", Store.str(a, "annoPath") == null ? null : fileUrl(c, Store.str(a, "annoPath")));
            item.add("comments", a.has("comments") ? a.get("comments") : new JsonArray());
            item.addProperty("answerResult", result);
            item.addProperty("repeatReview", Store.integer(a, "repeatReview", 0));
            if (isReviewed(submit)) {
                item.addProperty("rightAnswer", Store.str(q, "answer"));
            }
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("homeworkName", Store.str(hw, "name"));
        body.add("list", list);
        c.ok(body);
    }

    // ---- points

    // GetStudentPointLog(pageNum, pageSize) -> total, this year and the history, latest first.
    void pointLog(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : store.all("hwPointLogs")) {
            if (Store.str(me, "personId").equals(Store.str(log, "studentId"))) {
                logs.add(log);
            }
        }
        logs.sort((a, b) -> Long.compare(at(b, "hours"), at(a, "hours")));
        int pageNum = Math.max(1, c.queryInt("pageNum", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(logs.size(), pageNum * pageSize); i++) {
            JsonObject log = logs.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("content", Store.str(log, "content"));
            item.addProperty("point", Store.integer(log, "point", 0));
            item.addProperty("createdDateStr", fmtHours("MM-dd HH:mm", at(log, "hours")));
            item.addProperty("yearMonth", fmtHours("yyyyMM", at(log, "hours")));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        JsonObject body = new JsonObject();
        body.addProperty("currentYear", Calendar.getInstance().get(Calendar.YEAR));
        body.addProperty("totalPoint", Store.integer(me, "homeworkPoint", 0));
        body.add("sceAcUserPointLogVOList", page);
        c.ok(body);
    }

    // ---- wrong-question book (isAll 0: every wrong question; 1: only those still to revise)

    void errorCount(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", bookErrors(c, me).size());
        body.addProperty("showAnim", false);
        c.ok(body);
    }

    void errorChapters(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        List<JsonObject> errors = bookErrors(c, me);
        Map<String, JsonObject> chapters = new LinkedHashMap<>();
        for (JsonObject e : errors) {
            JsonObject q = question(Store.str(e, "questionId"));
            JsonObject ch = chapters.computeIfAbsent(Store.str(q, "chapterId"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("chapterId", id);
                o.addProperty("chapterName", Store.str(q, "chapterName"));
                o.addProperty("count", 0);
                return o;
            });
            ch.addProperty("count", ch.get("count").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        chapters.values().forEach(list::add);
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", errors.size());
        body.add("chapterAndCounts", list);
        c.ok(body);
    }

    // -> the knowledge points of the wrong questions, weakest first: mastery is the right rate of
    // the student's marked answers on the point, with the wrong questions by question type.
    void weakPoints(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        Map<String, List<JsonObject>> byPoint = new LinkedHashMap<>();
        for (JsonObject e : bookErrors(c, me)) {
            byPoint.computeIfAbsent(Store.str(question(Store.str(e, "questionId")), "knowledgePointId"), k -> new ArrayList<>()).add(e);
        }
        List<JsonObject> points = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> p : byPoint.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("knowledgePointId", p.getKey());
            point.addProperty("knowledgePointName", Store.str(question(Store.str(p.getValue().get(0), "questionId")), "knowledgePointName"));
            point.addProperty("basic", BASIC);
            point.addProperty("skilled", SKILLED);
            point.addProperty("masterValue", mastery(student, p.getKey()));
            JsonArray byType = new JsonArray();
            for (String[] type : QUESTION_TYPES) {
                int n = 0;
                for (JsonObject e : p.getValue()) {
                    if (type[0].equals(Store.str(question(Store.str(e, "questionId")), "customType"))) {
                        n++;
                    }
                }
                if (n > 0) {
                    JsonObject t = new JsonObject();
                    t.addProperty("customTypeId", type[0]);
                    t.addProperty("customTypeName", type[1]);
                    t.addProperty("count", n);
                    byType.add(t);
                }
            }
            point.add("countByTypes", byType);
            points.add(point);
        }
        points.sort((a, b) -> Double.compare(a.get("masterValue").getAsDouble(), b.get("masterValue").getAsDouble()));
        JsonArray list = new JsonArray();
        points.forEach(list::add);
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", points.size());
        body.addProperty("basic", BASIC);
        body.addProperty("skilled", SKILLED);
        body.add("knowledgePoints", list);
        c.ok(body);
    }

    // GetFilterSelect(loadTypes, ..., subjectId): the English book's filters with the number of
    // wrong questions behind each option ("" loads every group, "chapters" only the chapters).
    void filterList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        String subject = c.query("subjectId");
        List<JsonObject> errors = new ArrayList<>();
        for (JsonObject e : errors(student)) {
            if (Store.str(e, "subjectId").equals(subject)) {
                errors.add(e);
            }
        }
        String load = c.query("loadTypes") == null ? "" : c.query("loadTypes");
        JsonArray list = new JsonArray();
        if (load.isEmpty()) {
            String grade = gradeOf(student);
            JsonObject g = group("grade", "年级", new JsonArray());
            JsonObject option = new JsonObject();
            option.addProperty("code", grade);
            option.addProperty("name", gradeName(student));
            option.addProperty("count", errors.size());
            g.getAsJsonArray("childOrder").add(option);
            g.addProperty("defaultCode", grade);
            g.addProperty("defaultName", gradeName(student));
            list.add(g);
            list.add(group("questionErrorSources", "错题来源", options(SOURCES, errors, e -> Store.str(e, "source"))));
            list.add(group("questionTypes", "题型", options(QUESTION_TYPES, errors, e -> Store.str(question(Store.str(e, "questionId")), "customType"))));
            list.add(group("questionCategorys", "订正情况", options(CATEGORIES, errors, e -> Store.bool(e, "revised") ? "2" : "1")));
            list.add(group("questionErrorTypes", "错因", options(ERROR_TYPES, errors, e -> errorType(e))));
        }
        if (load.isEmpty() || load.contains("chapters")) {
            Map<String, JsonObject> units = new LinkedHashMap<>();
            for (JsonObject q : store.all("hwQuestions")) {
                if (!subject.equals(Store.str(q, "subjectId"))) {
                    continue;
                }
                JsonObject unit = units.computeIfAbsent(Store.str(q, "unitId"), id -> group(id, Store.str(q, "unitName"), new JsonArray()));
                JsonArray chapters = unit.getAsJsonArray("childOrder");
                boolean known = false;
                for (JsonElement ch : chapters) {
                    known |= Store.str(ch.getAsJsonObject(), "code").equals(Store.str(q, "chapterId"));
                }
                if (!known) {
                    int n = 0;
                    for (JsonObject e : errors) {
                        n += Store.str(question(Store.str(e, "questionId")), "chapterId").equals(Store.str(q, "chapterId")) ? 1 : 0;
                    }
                    JsonObject ch = new JsonObject();
                    ch.addProperty("code", Store.str(q, "chapterId"));
                    ch.addProperty("name", Store.str(q, "chapterName"));
                    ch.addProperty("count", n);
                    chapters.add(ch);
                }
            }
            JsonArray unitList = new JsonArray();
            units.values().forEach(unitList::add);
            list.add(group("chapters", "章节", unitList));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    // For the H5 book pages: the subject's wrong questions matching the chosen filters (each a
    // comma list of codes; "sorted" 0 keeps those with no error cause yet, "revised" 0 those still
    // to revise, "chapterId" one chapter, "questionId" one question, "hkey" a report's
    // still-to-revise key), with the student's answer and the key.
    void errorList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        List<String> hkeyIds = null;
        if (c.query("hkey") != null && c.query("hkey").startsWith("revise:")) {
            JsonObject submit = store.find("homeworkSubmits", "homeworkSubmitId", c.query("hkey").substring(7));
            hkeyIds = submit == null ? new ArrayList<>() : strings(homework(Store.str(submit, "homeworkId")).get("questionIds"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : errors(student)) {
            JsonObject q = question(Store.str(e, "questionId"));
            boolean take = (c.query("subjectId") == null || c.query("subjectId").isEmpty() || c.query("subjectId").equals(Store.str(e, "subjectId")))
                    && in(c.query("questionErrorSources"), Store.str(e, "source"))
                    && in(c.query("questionTypes"), Store.str(q, "customType"))
                    && in(c.query("questionCategorys"), Store.bool(e, "revised") ? "2" : "1")
                    && in(c.query("questionErrorTypes"), errorType(e))
                    && in(c.query("chapters"), Store.str(q, "chapterId"))
                    && in(c.query("chapterId"), Store.str(q, "chapterId"))
                    && in(c.query("questionId"), Store.str(q, "questionId"))
                    && (!"0".equals(c.query("sorted")) || "0".equals(errorType(e)))
                    && (!"0".equals(c.query("revised")) || !Store.bool(e, "revised"))
                    && (hkeyIds == null || hkeyIds.contains(Store.str(q, "questionId")) && !Store.bool(e, "revised"));
            if (!take) {
                continue;
            }
            JsonObject item = questionView(q, list.size() + 1);
            item.addProperty("myAnswer", Store.str(e, "answer"));
            item.addProperty("rightAnswer", Store.str(q, "answer"));
            item.addProperty("source", name(SOURCES, Store.str(e, "source")));
            item.addProperty("chapterName", Store.str(q, "chapterName"));
            item.addProperty("errorType", errorType(e));
            item.addProperty("errorTypeName", name(ERROR_TYPES, errorType(e)));
            item.addProperty("revised", Store.bool(e, "revised"));
            list.add(item);
        }
        JsonArray types = new JsonArray();
        for (String[] t : ERROR_TYPES) {
            JsonObject o = new JsonObject();
            o.addProperty("code", t[0]);
            o.addProperty("name", t[1]);
            types.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.add("errorTypes", types);
        c.ok(body);
    }

    // {questionId, answer}: a revision; answered right, the question leaves the to-revise list.
    void revise(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        String student = Store.str(me, "personId");
        JsonObject error = errorOf(student, Store.str(req, "questionId"));
        if (error == null) {
            c.fail("404", "错题本里没有这道题");
            return;
        }
        boolean right = RIGHT.equals(mark(question(Store.str(req, "questionId")), Store.str(req, "answer"), null));
        if (right) {
            for (JsonObject a : answersOfError(student, error)) {
                a.addProperty("revised", true);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("right", right);
        body.addProperty("rightAnswer", Store.str(question(Store.str(req, "questionId")), "answer"));
        c.ok(body);
    }

    // {questionId, errorType}: files a wrong question under an error cause.
    void sortError(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        String student = Store.str(me, "personId");
        JsonObject error = errorOf(student, Store.str(req, "questionId"));
        if (error == null || name(ERROR_TYPES, Store.str(req, "errorType")) == null) {
            c.fail("400", "无法整理这道题");
            return;
        }
        for (JsonObject a : answersOfError(student, error)) {
            a.addProperty("errorType", Store.str(req, "errorType"));
        }
        c.ok(new JsonObject());
    }

    // ---- practice

    // Recommend -> a new practice round id (tabId) and the recommended cards: wrong-question
    // practice sized by the questions still to revise, and the seeded sets (the app adds its two
    // game cards itself).
    void recommend(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        JsonArray cards = new JsonArray();
        for (JsonObject card : store.all("hwExerciseCards")) {
            List<JsonObject> questions = cardQuestions(card, student, null);
            JsonObject item = new JsonObject();
            item.addProperty("exerciseType", Store.str(card, "exerciseType"));
            item.addProperty("rank", Store.integer(card, "rank", 0));
            item.addProperty("costTime", Store.integer(card, "costTime", 0));
            item.addProperty("questionSource", Store.str(card, "questionSource"));
            item.addProperty("questionNum", questions.size());
            JsonArray points = new JsonArray();
            for (JsonObject q : questions) {
                JsonElement name = q.get("knowledgePointName");
                if (name != null && !points.contains(name)) {
                    points.add(name);
                }
            }
            item.add("knowLedgeList", points);
            cards.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("tabId", "ex" + student + "_" + base + "_" + ids.incrementAndGet());
        body.add("tabRespList", cards);
        c.ok(body);
    }

    // For the H5 practice page: exerciseType (or knowledgePointId) -> its questions; with uid of
    // a finished round, the answers and results of that round.
    void exerciseQuestions(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        JsonObject round = c.query("uid") == null ? null : store.find("hwExerciseResults", "uid", c.query("uid"));
        JsonArray list = new JsonArray();
        if (round != null) {
            int sort = 1;
            for (JsonElement e : round.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = questionView(question(Store.str(a, "questionId")), sort++);
                q.addProperty("myAnswer", Store.str(a, "answer"));
                q.addProperty("answerResult", Store.str(a, "answerResult"));
                q.addProperty("rightAnswer", Store.str(question(Store.str(a, "questionId")), "answer"));
                list.add(q);
            }
        } else {
            JsonObject card = store.find("hwExerciseCards", "exerciseType", c.query("exerciseType"));
            int sort = 1;
            for (JsonObject q : cardQuestions(card, student, c.query("knowledgePointId"))) {
                list.add(questionView(q, sort++));
            }
        }
        JsonObject body = new JsonObject();
        body.add("questions", list);
        body.addProperty("finished", round != null);
        c.ok(body);
    }

    // {uid, exerciseType, answers: [{questionId, answer}]}: marks a practice round.
    void submitExercise(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        if (Store.str(req, "uid") == null || store.find("hwExerciseResults", "uid", Store.str(req, "uid")) != null) {
            c.fail("400", "这次练习已提交");
            return;
        }
        JsonObject round = new JsonObject();
        round.addProperty("uid", Store.str(req, "uid"));
        round.addProperty("studentId", Store.str(me, "personId"));
        round.addProperty("exerciseType", Store.str(req, "exerciseType"));
        round.addProperty("hours", hoursNow());
        JsonArray answers = new JsonArray();
        int right = 0;
        if (req.has("answers") && req.get("answers").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("answers")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject q = question(Store.str(in, "questionId"));
                if (q == null) {
                    continue;
                }
                JsonObject a = new JsonObject();
                a.addProperty("questionId", Store.str(q, "questionId"));
                a.addProperty("answer", Store.str(in, "answer"));
                String result = mark(q, Store.str(in, "answer"), null);
                a.addProperty("answerResult", result.isEmpty() ? WRONG : result);
                right += RIGHT.equals(result) ? 1 : 0;
                answers.add(a);
            }
        }
        round.add("answers", answers);
        store.list("hwExerciseResults").add(round);
        JsonObject body = new JsonObject();
        body.addProperty("uid", Store.str(req, "uid"));
        body.addProperty("rightCount", right);
        body.addProperty("total", answers.size());
        c.ok(body);
    }

    // ExerciseReport(uid) -> {body: [{qid, answerResult}]} of a practice round.
    void exerciseReport(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject round = store.find("hwExerciseResults", "uid", c.query("uid"));
        JsonArray list = new JsonArray();
        if (round != null) {
            for (JsonElement e : round.getAsJsonArray("answers")) {
                JsonObject item = new JsonObject();
                item.addProperty("qid", Store.str(e.getAsJsonObject(), "questionId"));
                item.addProperty("answerResult", Double.parseDouble(Store.str(e.getAsJsonObject(), "answerResult")));
                list.add(item);
            }
        }
        c.ok(list);
    }

    // ---- wrong-question export

    // WrongExport(questionIds, types, title, timeNode) -> {file_path, status}. The first call for a
    // timeNode starts writing the PDF ("0", no path); once written the path is returned ("1").
    // types 1 lists the questions only, 2 adds the student's answers and the keys.
    void export(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String student = Store.str(me, "personId");
        String key = student + ":" + c.query("timeNode");
        JsonObject job = store.find("hwExports", "key", key);
        JsonObject body = new JsonObject();
        if (job == null) {
            List<JsonObject> questions = new ArrayList<>();
            for (String id : c.query("questionIds") == null ? new String[0] : c.query("questionIds").split(",")) {
                if (question(id) != null) {
                    questions.add(question(id));
                }
            }
            if (questions.isEmpty()) {
                c.fail("400", "没有可导出的题目");
                return;
            }
            JsonObject created = new JsonObject();
            created.addProperty("key", key);
            created.addProperty("name", "export_" + ids.incrementAndGet() + ".pdf");
            store.list("hwExports").add(created);
            boolean withAnswers = "2".equals(c.query("types"));
            String title = c.query("title") == null ? "错题导出" : c.query("title");
            new Thread(() -> {
                byte[] pdf = exportPdf(title, questions, student, withAnswers);
                files.put(Store.str(created, "name"), pdf);
                synchronized (store) {
                    created.addProperty("ready", true);
                }
            }, "hw-export").start();
            body.add("file_path", null);
            body.addProperty("status", "0");
        } else if (!readyOf(job)) {
            body.add("file_path", null);
            body.addProperty("status", "0");
        } else {
            String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
            body.addProperty("file_path", "http://" + host + P + "/asynchronousdownload/homework/file?name=" + Store.str(job, "name"));
            body.addProperty("status", "1");
        }
        c.ok(body);
    }

    // The exported file (the app names the download after the last path segment).
    void exportFile(Call c) throws IOException {
        String name = c.query("name");
        byte[] bytes = name == null ? null : files.get(name);
        if (bytes == null) {
            c.status(404, "no such file");
        } else {
            c.send(200, "application/pdf", bytes);
        }
    }

    // ---- rules

    /** A homework's status for a student: new, awaiting review, reviewed or overdue. */
    String status(JsonObject hw, String student) {
        JsonObject submit = submitOf(hw, student);
        if (submit != null) {
            return isReviewed(submit) ? REVIEWED : AWAITING_REVIEW;
        }
        return System.currentTimeMillis() > end(hw) ? OVERDUE : NEW;
    }

    static boolean isReviewed(JsonObject submit) {
        if (!submit.has("reviewHours") || submit.get("reviewHours").isJsonNull()) {
            return false;
        }
        for (JsonElement e : submit.getAsJsonArray("answers")) {
            String r = Store.str(e.getAsJsonObject(), "answerResult");
            if (r == null || r.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Marks an answer: choice and fill-in against the key, a picture waits for the teacher (""). */
    static String mark(JsonObject q, String answer, String answerPath) {
        if (q == null) {
            return WRONG;
        }
        if ("3".equals(Store.str(q, "customType"))) {
            return answerPath == null || answerPath.isEmpty() ? WRONG : "";
        }
        String key = Store.str(q, "answer");
        return answer != null && key != null && key.trim().equalsIgnoreCase(answer.trim()) ? RIGHT : WRONG;
    }

    /** Right answers (a partly right one counts by its fraction) in percent of the questions. */
    static int correctRate(JsonObject submit) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : submit.getAsJsonArray("answers")) {
            String r = Store.str(e.getAsJsonObject(), "answerResult");
            n++;
            sum += r == null || r.isEmpty() ? 0 : Double.parseDouble(r);
        }
        return n == 0 ? 0 : (int) Math.round(sum * 100 / n);
    }

    /** "1" no points to claim, "2" to claim, "3" claimed. */
    String pointStatus(JsonObject hw, JsonObject submit) {
        if (submit == null || !isReviewed(submit) || Store.integer(hw, "point", 0) == 0
                || base + at(submit, "submitHours") * 3600_000L > end(hw)) {
            return "1";
        }
        return Store.bool(submit, "pointClaimed") ? "3" : "2";
    }

    /** The share of classmates with a reviewed submit whose rate is below this one, in percent. */
    int beatRate(JsonObject hw, JsonObject submit) {
        int others = 0, below = 0;
        for (JsonObject s : submitsOf(hw)) {
            if (s != submit && isReviewed(s)) {
                others++;
                below += correctRate(s) < correctRate(submit) ? 1 : 0;
            }
        }
        return others == 0 ? 100 : below * 100 / others;
    }

    boolean highError(JsonObject hw, String questionId) {
        int reviewed = 0, wrong = 0;
        for (JsonObject s : submitsOf(hw)) {
            if (isReviewed(s)) {
                reviewed++;
                wrong += RIGHT.equals(Store.str(answerOf(s, questionId), "answerResult")) ? 0 : 1;
            }
        }
        return reviewed > 0 && wrong >= reviewed * HIGH_ERROR_SHARE;
    }

    /**
     * The student's wrong-question book: each question answered below right in a reviewed homework
     * or a practice round, once (the latest answer), with its source, subject, whether it has been
     * revised, its error cause and whether the home has announced it.
     */
    List<JsonObject> errors(String student) {
        Map<String, JsonObject> byQuestion = new LinkedHashMap<>();
        List<JsonObject> submits = new ArrayList<>();
        for (JsonObject s : store.all("homeworkSubmits")) {
            if (student.equals(Store.str(s, "studentId")) && isReviewed(s)) {
                submits.add(s);
            }
        }
        submits.sort((a, b) -> Long.compare(at(a, "reviewHours"), at(b, "reviewHours")));
        for (JsonObject s : submits) {
            for (JsonElement e : s.getAsJsonArray("answers")) {
                addError(byQuestion, e.getAsJsonObject(), SOURCE_HOMEWORK, Store.str(s, "homeworkId"));
            }
        }
        for (JsonObject r : store.all("hwExerciseResults")) {
            if (student.equals(Store.str(r, "studentId"))) {
                for (JsonElement e : r.getAsJsonArray("answers")) {
                    addError(byQuestion, e.getAsJsonObject(), SOURCE_PRACTICE, null);
                }
            }
        }
        return new ArrayList<>(byQuestion.values());
    }

    private void addError(Map<String, JsonObject> byQuestion, JsonObject a, String source, String homeworkId) {
        String result = Store.str(a, "answerResult");
        JsonObject q = question(Store.str(a, "questionId"));
        if (q == null || result == null || result.isEmpty() || RIGHT.equals(result)) {
            return;
        }
        JsonObject e = new JsonObject();
        e.addProperty("questionId", Store.str(q, "questionId"));
        e.addProperty("subjectId", Store.str(q, "subjectId"));
        e.addProperty("source", source);
        e.addProperty("homeworkId", homeworkId);
        e.addProperty("answer", Store.str(a, "answer"));
        e.addProperty("revised", Store.bool(a, "revised"));
        e.addProperty("tipShown", Store.bool(a, "tipShown"));
        e.addProperty("errorType", Store.str(a, "errorType"));
        byQuestion.put(Store.str(q, "questionId"), e);
    }

    /** Every answer of the student behind a wrong question (revising or sorting marks them all). */
    private List<JsonObject> answersOfError(String student, JsonObject error) {
        String qid = Store.str(error, "questionId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.all("homeworkSubmits")) {
            if (student.equals(Store.str(s, "studentId")) && answerOf(s, qid) != null) {
                out.add(answerOf(s, qid));
            }
        }
        for (JsonObject r : store.all("hwExerciseResults")) {
            if (student.equals(Store.str(r, "studentId"))) {
                for (JsonElement e : r.getAsJsonArray("answers")) {
                    if (qid.equals(Store.str(e.getAsJsonObject(), "questionId"))) {
                        out.add(e.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    private JsonObject errorOf(String student, String questionId) {
        for (JsonObject e : errors(student)) {
            if (Store.str(e, "questionId").equals(questionId)) {
                return e;
            }
        }
        return null;
    }

    private boolean revised(String student, String questionId) {
        JsonObject e = errorOf(student, questionId);
        return e != null && Store.bool(e, "revised");
    }

    private static String errorType(JsonObject e) {
        return Store.str(e, "errorType") == null ? "0" : Store.str(e, "errorType");
    }

    /** The book's questions for the subjectId/isAll query of the math book. */
    private List<JsonObject> bookErrors(Call c, JsonObject me) {
        String subject = c.query("subjectId");
        boolean open = "1".equals(c.query("isAll"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : errors(Store.str(me, "personId"))) {
            if ((subject == null || subject.equals(Store.str(e, "subjectId"))) && !(open && Store.bool(e, "revised"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The right rate of the student's marked homework and practice answers on a knowledge point. */
    private double mastery(String student, String pointId) {
        double sum = 0;
        int n = 0;
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject s : store.all("homeworkSubmits")) {
            if (student.equals(Store.str(s, "studentId")) && isReviewed(s)) {
                s.getAsJsonArray("answers").forEach(e -> answers.add(e.getAsJsonObject()));
            }
        }
        for (JsonObject r : store.all("hwExerciseResults")) {
            if (student.equals(Store.str(r, "studentId"))) {
                r.getAsJsonArray("answers").forEach(e -> answers.add(e.getAsJsonObject()));
            }
        }
        for (JsonObject a : answers) {
            if (pointId.equals(Store.str(question(Store.str(a, "questionId")), "knowledgePointId"))) {
                n++;
                sum += Double.parseDouble(Store.str(a, "answerResult"));
            }
        }
        return n == 0 ? 0 : Math.round(sum * 100 / n) / 100.0;
    }

    private List<JsonObject> cardQuestions(JsonObject card, String student, String knowledgePointId) {
        List<JsonObject> out = new ArrayList<>();
        if (knowledgePointId != null) {
            for (JsonObject q : store.all("hwQuestions")) {
                if (knowledgePointId.equals(Store.str(q, "knowledgePointId")) && !"3".equals(Store.str(q, "customType"))) {
                    out.add(q);
                }
            }
        } else if (card != null && Store.bool(card, "fromErrors")) {
            for (JsonObject e : errors(student)) {
                JsonObject q = question(Store.str(e, "questionId"));
                if (!Store.bool(e, "revised") && Store.str(card, "subjectId").equals(Store.str(e, "subjectId"))
                        && !"3".equals(Store.str(q, "customType"))) {
                    out.add(q);
                }
            }
        } else if (card != null) {
            for (String id : strings(card.get("questionIds"))) {
                out.add(question(id));
            }
        }
        return out;
    }

    // ---- views

    /** One homework as GetHomeworkListReport's Item. */
    private JsonObject item(JsonObject hw, String student) {
        JsonObject submit = submitOf(hw, student);
        String status = status(hw, student);
        JsonObject item = new JsonObject();
        item.addProperty("homeworkId", Store.str(hw, "homeworkId"));
        item.addProperty("homeworkSubmitId", Store.str(submit, "homeworkSubmitId"));
        item.addProperty("homeworkName", Store.str(hw, "name"));
        item.addProperty("homeworkStatus", status);
        item.addProperty("pointStatus", pointStatus(hw, submit));
        item.addProperty("homeworkExperienceScore", String.valueOf(Store.integer(hw, "point", 0)));
        item.addProperty("questionCount", strings(hw.get("questionIds")).size());
        item.addProperty("submitStudentCount", submitsOf(hw).size());
        int answered = 0, wrong = 0;
        if (submit != null) {
            for (JsonElement e : submit.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                answered += Store.str(a, "answer") != null || Store.str(a, "answerPath") != null ? 1 : 0;
                wrong += WRONG.equals(Store.str(a, "answerResult")) ? 1 : 0;
            }
        }
        item.addProperty("mySubmitNum", answered);
        item.addProperty("submitType", 1);
        item.addProperty("correctRate", submit == null ? 0 : correctRate(submit));
        item.addProperty("wrongCount", wrong);
        item.addProperty("beatRate", REVIEWED.equals(status) ? beatRate(hw, submit) : 0);
        item.addProperty("groupDay", fmt("M月d日 EEE", start(hw)));
        item.addProperty("endTimeStr", fmt("MM-dd HH:mm EEE", end(hw)));
        item.addProperty("endTimeNoWeek", fmt("MM-dd HH:mm", end(hw)));
        JsonArray top = new JsonArray();
        List<JsonObject> reviewed = new ArrayList<>();
        for (JsonObject s : submitsOf(hw)) {
            if (isReviewed(s)) {
                reviewed.add(s);
            }
        }
        reviewed.sort((a, b) -> correctRate(b) - correctRate(a));
        for (JsonObject s : reviewed.subList(0, Math.min(3, reviewed.size()))) {
            JsonObject p = store.person(Store.str(s, "studentId"));
            JsonObject st = new JsonObject();
            st.addProperty("studentName", Store.str(p, "personName"));
            st.addProperty("studentImagePath", Store.str(p, "photo"));
            st.addProperty("studentCorrectRate", correctRate(s));
            top.add(st);
        }
        item.add("studentUserList", top);
        return item;
    }

    private JsonObject answerItem(JsonObject hw, JsonObject submit, JsonObject a, int sortNo) {
        JsonObject q = question(Store.str(a, "questionId"));
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.str(submit, "homeworkSubmitId") + "-" + Store.str(q, "questionId"));
        item.addProperty("homeworkId", Store.str(hw, "homeworkId"));
        item.addProperty("questionId", Store.str(q, "questionId"));
        item.addProperty("sortNo", sortNo);
        item.addProperty("answerResult", Store.str(a, "answerResult") == null ? "" : Store.str(a, "answerResult"));
        item.addProperty("repeatReview", Store.integer(a, "repeatReview", 0));
        item.addProperty("correctMode", 1);
        item.addProperty("customType", Store.str(q, "customType"));
        item.addProperty("score", Store.str(a, "score"));
        return item;
    }

    private static void addGroup(JsonArray groups, JsonArray all, String type) {
        JsonArray items = new JsonArray();
        for (JsonElement e : all) {
            if (type.equals(Store.str(e.getAsJsonObject(), "customType"))) {
                items.add(e);
            }
        }
        if (items.size() > 0) {
            JsonObject g = new JsonObject();
            g.addProperty("questionType", Integer.parseInt(type));
            g.addProperty("questionClassName", name(QUESTION_TYPES, type));
            g.add("questionReviewDetailList", items);
            groups.add(g);
        }
    }

    /** A question as the H5 pages show it: no key. */
    private static JsonObject questionView(JsonObject q, int sortNo) {
        JsonObject v = new JsonObject();
        v.addProperty("questionId", Store.str(q, "questionId"));
        v.addProperty("sortNo", sortNo);
        v.addProperty("customType", Store.str(q, "customType"));
        v.addProperty("typeName", name(QUESTION_TYPES, Store.str(q, "customType")));
        v.addProperty("content", Store.str(q, "content"));
        v.add("options", q.has("options") ? q.get("options") : new JsonArray());
        v.addProperty("knowledgePointName", Store.str(q, "knowledgePointName"));
        return v;
    }

    private JsonObject week(String student, String subject) {
        Map<String, double[]> byStudent = new LinkedHashMap<>();
        long weekAgo = hoursNow() - 7 * 24;
        String classId = classOf(student);
        for (JsonObject s : store.all("homeworkSubmits")) {
            JsonObject hw = homework(Store.str(s, "homeworkId"));
            JsonObject person = store.person(Store.str(s, "studentId"));
            if (isReviewed(s) && at(s, "reviewHours") >= weekAgo && subject.equals(Store.str(hw, "subjectId"))
                    && person != null && strings(person.get("classIds")).contains(classId)) {
                double[] t = byStudent.computeIfAbsent(Store.str(s, "studentId"), k -> new double[2]);
                for (JsonElement e : s.getAsJsonArray("answers")) {
                    t[0] += RIGHT.equals(Store.str(e.getAsJsonObject(), "answerResult")) ? 1 : 0;
                    t[1]++;
                }
            }
        }
        double[] mine = byStudent.getOrDefault(student, new double[2]);
        int rate = mine[1] == 0 ? 0 : (int) Math.round(mine[0] * 100 / mine[1]);
        int ranking = 1;
        for (Map.Entry<String, double[]> e : byStudent.entrySet()) {
            double other = e.getValue()[1] == 0 ? 0 : e.getValue()[0] * 100 / e.getValue()[1];
            ranking += !e.getKey().equals(student) && Math.round(other) > rate ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("weekCorrectTotal", String.valueOf((int) mine[0]));
        o.addProperty("weekQuestionTotal", String.valueOf((int) mine[1]));
        o.addProperty("weekCorrectRate", String.valueOf(rate));
        o.addProperty("weekCorrectRateRanking", mine[1] == 0 ? "-" : String.valueOf(ranking));
        return o;
    }

    private JsonObject group(String code, String name, JsonArray children) {
        JsonObject g = new JsonObject();
        g.addProperty("code", code);
        g.addProperty("name", name);
        g.add("childOrder", children);
        int n = 0;
        for (JsonElement e : children) {
            n += Store.integer(e.getAsJsonObject(), "count", 0);
        }
        g.addProperty("count", n);
        return g;
    }

    private static JsonArray options(String[][] table, List<JsonObject> errors, java.util.function.Function<JsonObject, String> codeOf) {
        JsonArray out = new JsonArray();
        for (String[] row : table) {
            int n = 0;
            for (JsonObject e : errors) {
                n += row[0].equals(codeOf.apply(e)) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", row[0]);
            o.addProperty("name", row[1]);
            o.addProperty("count", n);
            out.add(o);
        }
        return out;
    }

    // ---- the export file: a one-page-per-20-lines PDF (Chinese text in the standard STSong font)

    byte[] exportPdf(String title, List<JsonObject> questions, String student, boolean withAnswers) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("");
        int n = 1;
        for (JsonObject q : questions) {
            lines.add(n++ + ". " + Store.str(q, "content"));
            for (JsonElement o : q.has("options") ? q.getAsJsonArray("options") : new JsonArray()) {
                lines.add("    " + Store.str(o.getAsJsonObject(), "key") + ". " + Store.str(o.getAsJsonObject(), "text"));
            }
            if (withAnswers) {
                JsonObject e = errorOf(student, Store.str(q, "questionId"));
                lines.add("    我的答案：" + (e == null || Store.str(e, "answer") == null ? "-" : Store.str(e, "answer"))
                        + "    正确答案：" + (Store.str(q, "answer") == null ? "-" : Store.str(q, "answer")));
            }
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 20) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + 20)));
        }
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(5 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 800 Td 20 TL ");
            for (String line : pages.get(i)) {
                text.append('<');
                for (char ch : line.toCharArray()) {
                    text.append(String.format("%04X", (int) ch));
                }
                text.append("> Tj T* ");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] drawPicture(boolean annotated) {
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 180);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(60, 50, 120, 80);
        if (annotated) {
            g.setColor(Color.RED);
            g.drawLine(150, 140, 165, 160);
            g.drawLine(165, 160, 200, 110);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lookups

    private JsonObject me(Call c) throws IOException {
        JsonObject me = store.sessionPerson(c.token());
        if (me == null) {
            c.fail(UserCenterModule.CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return me;
    }

    /** The studentId parameter (a parent's app names the child) or the signed-in person. */
    private String student(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return null;
        }
        String asked = c.query("studentId");
        return asked == null || asked.isEmpty() || store.person(asked) == null ? Store.str(me, "personId") : asked;
    }

    private List<JsonObject> homeworksOf(String student) {
        List<String> classIds = strings(store.person(student) == null ? null : store.person(student).get("classIds"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject hw : store.all("homeworks")) {
            for (String id : strings(hw.get("classIds"))) {
                if (classIds.contains(id)) {
                    out.add(hw);
                    break;
                }
            }
        }
        return out;
    }

    private JsonObject homework(String id) {
        return store.find("homeworks", "homeworkId", id);
    }

    private JsonObject question(String id) {
        return store.find("hwQuestions", "questionId", id);
    }

    private List<JsonObject> submitsOf(JsonObject hw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.all("homeworkSubmits")) {
            if (Store.str(hw, "homeworkId").equals(Store.str(s, "homeworkId"))) {
                out.add(s);
            }
        }
        return out;
    }

    private JsonObject submitOf(JsonObject hw, String student) {
        for (JsonObject s : submitsOf(hw)) {
            if (student.equals(Store.str(s, "studentId"))) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject answerOf(JsonObject submit, String questionId) {
        for (JsonElement e : submit.getAsJsonArray("answers")) {
            if (questionId.equals(Store.str(e.getAsJsonObject(), "questionId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An answer by its report detail id (submit id + "-" + question id). */
    private JsonObject detail(String detailId) {
        int dash = detailId == null ? -1 : detailId.lastIndexOf('-');
        JsonObject submit = dash < 0 ? null : store.find("homeworkSubmits", "homeworkSubmitId", detailId.substring(0, dash));
        return submit == null ? null : answerOf(submit, detailId.substring(dash + 1));
    }

    private boolean viewed(JsonObject hw, String student) {
        for (JsonObject v : store.all("hwViews")) {
            if (Store.str(hw, "homeworkId").equals(Store.str(v, "homeworkId")) && student.equals(Store.str(v, "studentId"))) {
                return true;
            }
        }
        return submitOf(hw, student) != null;
    }

    private boolean readyOf(JsonObject job) {
        synchronized (store) {
            return Store.bool(job, "ready");
        }
    }

    private String classOf(String student) {
        List<String> classIds = strings(store.person(student) == null ? null : store.person(student).get("classIds"));
        return classIds.isEmpty() ? null : classIds.get(0);
    }

    private String gradeOf(String student) {
        JsonObject cls = store.find("classes", "classId", classOf(student));
        return cls == null ? "" : String.valueOf(Store.integer(cls, "gradeId", 0));
    }

    private String gradeName(String student) {
        JsonObject cls = store.find("classes", "classId", classOf(student));
        return cls == null ? "" : Store.str(cls, "gradeName");
    }

    private String subjectName(String subjectId) {
        return Store.str(store.find("hwSubjects", "subjectId", subjectId), "subjectName");
    }

    private static String name(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code)) {
                return row[1];
            }
        }
        return null;
    }

    /** True when the comma list is empty or names the code. */
    private static boolean in(String commaList, String code) {
        return commaList == null || commaList.trim().isEmpty() || Arrays.asList(commaList.split(",")).contains(code);
    }

    private String fileUrl(Call c, String name) {
        String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
        return "http://" + host + P + "/homeworks/file?name=" + name;
    }

    private long start(JsonObject hw) {
        return base + at(hw, "startHours") * 3600_000L;
    }

    private long end(JsonObject hw) {
        return base + at(hw, "endHours") * 3600_000L;
    }

    /** A record's time field, in hours from the server's start (absent: now). */
    private long at(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : hoursNow();
    }

    private long hoursNow() {
        return (System.currentTimeMillis() - base) / 3600_000L;
    }

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A time given in hours from the server's start. */
    private String fmtHours(String pattern, long hours) {
        return fmt(pattern, base + hours * 3600_000L);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }
}
