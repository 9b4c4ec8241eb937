/*
 * Part of the backend stand-in (see BackendServer): the exam report service under HOST_EXAM
 * ("/exam"), the student reports of the app's examination part (examination/.../data/api). Every
 * answer is computed from the seeded "exams" (subjects, classes, the paper of each subject),
 * "papers" (question groups; each question's full score, knowledge point and difficulty) and
 * "scores" (one record a student and exam: the class the student sat in and, per subject, either
 * the marks per paper question or a plain score). Places are competition ranks (ties share the
 * better place), averages and rates are over the students who have a score, and score bands split
 * the full marks at 60/70/80/90 %.
 *
 * The student is the studentId parameter (a parent's app sends the supervised child) or else the
 * signed-in person.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamModule {

    static final String PREFIX = "/exam/app/student/report";

    /** ExamConstant.ALL_SUBJECT_ID: all subjects together (the total). */
    public static final String ALL_SUBJECTS = "-1";
    /** SectionApi / RankChangeAllApi type: 2 the class (1, or anything else, the grade). */
    static final String TYPE_CLASS = "2";

    /** Lower edges of the score bands, as fractions of the full marks. */
    public static final double[] BAND_EDGES = {0, 0.6, 0.7, 0.8, 0.9};
    /** Difficulty levels in the order the difficulty chart shows them. */
    static final List<String> DIFFICULTIES = Arrays.asList("Easy", "Medium", "Hard");
    /** Below this score rate (percent) a knowledge point counts as not yet mastered. */
    static final double WEAK_RATE = 60;

    private final Store store;

    public ExamModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/queryStudentExam", this::examList);
        server.route("GET", PREFIX + "/allSubjectScore", this::allSubjectScore);
        server.route("GET", PREFIX + "/queryMyquestionAnswer", this::answerCard);
        server.route("GET", PREFIX + "/ringDiagram", this::ringDiagram);
        server.route("GET", PREFIX + "/avgScoreRatio", this::averages);
        server.route("GET", PREFIX + "/scorePeriodStuCount", this::scoreBands);
        server.route("GET", PREFIX + "/singleSubjectRankingRate", this::subjectRankRates);
        server.route("GET", PREFIX + "/rankingRate", this::rankRates);
        server.route("GET", PREFIX + "/allSubjectScoreBarchart", this::subjectScores);
        server.route("GET", PREFIX + "/difficultyScore", this::difficulty);
        server.route("GET", PREFIX + "/knowledgePoint", this::knowledgePoints);
        server.route("GET", PREFIX + "/singleSubjectCompositeAppraise", this::subjectOverview);
        server.route("GET", PREFIX + "/allSubjectCompositeAppraise", this::examOverview);
    }

    // ---- endpoints

    // QueryExamListApi: pageNum (from 1), pageSize, studentId -> {list: [ExamEntity]}, newest first,
    // the exams of the student's classes.
    void examList(Call c) throws IOException {
        String student = student(c);
        if (student == null) {
            return;
        }
        List<String> classIds = personClasses(student);
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject exam : store.all("exams")) {
            for (String classId : strings(exam.get("classIds"))) {
                if (classIds.contains(classId)) {
                    exams.add(exam);
                    break;
                }
            }
        }
        exams.sort((a, b) -> Store.str(b, "startTime").compareTo(Store.str(a, "startTime")));
        int pageNum = Math.max(1, c.queryInt("pageNum", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(exams.size(), pageNum * pageSize); i++) {
            JsonObject exam = exams.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(exam, "examId"));
            item.addProperty("examName", Store.str(exam, "examName"));
            item.addProperty("startTime", Store.str(exam, "startTime"));
            item.addProperty("gradeName", Store.str(exam, "gradeName"));
            JsonArray classNames = new JsonArray();
            for (String classId : strings(exam.get("classIds"))) {
                JsonObject cls = store.find("classes", "classId", classId);
                if (classIds.contains(classId) && cls != null) {
                    JsonObject name = new JsonObject();
                    name.addProperty("classId", classId);
                    name.addProperty("className", Store.str(cls, "className"));
                    classNames.add(name);
                }
            }
            item.add("classNames", classNames);
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : subjects(exam)) {
                JsonObject s = new JsonObject();
                s.addProperty("subjectId", Store.str(subject, "subjectId"));
                s.addProperty("subjectName", Store.str(subject, "subjectName"));
                JsonArray papers = new JsonArray();
                if (Store.str(subject, "paperId") != null) {
                    JsonObject rel = new JsonObject();
                    rel.addProperty("paperId", Store.str(subject, "paperId"));
                    papers.add(rel);
                }
                s.add("paperRelList", papers);
                subjects.add(s);
            }
            item.add("subjectNames", subjects);
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    // GetScoreQueryList: examId, studentId -> {list: [{subjectId, subjectName, subjectScore,
    // classScored, gradeScored}]}: the total first, then each subject; the places are ranks.
    void allSubjectScore(Call c) throws IOException {
        Ctx x = ctx(c, false);
        if (x == null) {
            return;
        }
        JsonArray list = new JsonArray();
        list.add(scoreRow(x, ALL_SUBJECTS, "Total"));
        for (JsonObject subject : subjects(x.exam)) {
            list.add(scoreRow(x, Store.str(subject, "subjectId"), Store.str(subject, "subjectName")));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    private JsonObject scoreRow(Ctx x, String subjectId, String subjectName) {
        Double mine = score(x.exam, x.student, subjectId);
        JsonObject row = new JsonObject();
        row.addProperty("subjectId", subjectId);
        row.addProperty("subjectName", subjectName);
        row.addProperty("subjectScore", mine == null ? "" : fmt(mine));
        row.addProperty("classScored", mine == null ? "" : String.valueOf(rank(scores(x.exam, subjectId, x.classId).values(), mine)));
        row.addProperty("gradeScored", mine == null ? "" : String.valueOf(rank(scores(x.exam, subjectId, null).values(), mine)));
        return row;
    }

    // GetExamAnswerApi: examId, subjectId, studentId -> {myScore, totalScore, list: [{groupNo,
    // groupName, questionInfoList: [{questionNo, questionId, wrongOrRight, score, fullScore}]}]};
    // wrongOrRight 1 full marks, 0 no marks, 2 some. A subject without a paper has no groups.
    void answerCard(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        Double mine = score(x.exam, x.student, x.subjectId);
        JsonObject body = new JsonObject();
        body.addProperty("myScore", mine == null ? "" : fmt(mine));
        body.addProperty("totalScore", fmt(fullMarks(x.exam, x.subjectId)));
        JsonArray groups = new JsonArray();
        JsonObject paper = paper(x.exam, x.subjectId);
        double[] marks = marks(x.exam, x.student, x.subjectId);
        if (paper != null) {
            int index = 0;
            for (JsonElement g : paper.getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("groupNo", Store.str(group, "groupNo"));
                out.addProperty("groupName", Store.str(group, "groupName"));
                JsonArray questions = new JsonArray();
                for (JsonElement q : group.getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject();
                    double full = question.get("score").getAsDouble();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("questionNo", Store.str(question, "questionNo"));
                    answer.addProperty("questionId", Store.str(question, "questionId"));
                    answer.addProperty("fullScore", fmt(full));
                    if (marks != null) {
                        answer.addProperty("wrongOrRight", answerState(marks[index], full));
                        answer.addProperty("score", fmt(marks[index]));
                    } else {
                        answer.addProperty("wrongOrRight", 0);
                        answer.add("score", JsonNull.INSTANCE);
                    }
                    questions.add(answer);
                    index++;
                }
                out.add("questionInfoList", questions);
                groups.add(out);
            }
        }
        body.add("list", groups);
        c.ok(body);
    }

    // DetailScoreApi: examId, subjectId, studentId -> the student's score, lost score and full
    // marks, with the class and grade averages and maxima.
    void ringDiagram(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        Double mine = score(x.exam, x.student, x.subjectId);
        double full = fullMarks(x.exam, x.subjectId);
        Collection<Double> inClass = scores(x.exam, x.subjectId, x.classId).values();
        Collection<Double> inGrade = scores(x.exam, x.subjectId, null).values();
        JsonObject body = new JsonObject();
        body.addProperty("subjectScore", mine == null ? "" : fmt(mine));
        body.addProperty("loseScore", mine == null ? "" : fmt(full - mine));
        body.addProperty("fullMarks", fmt(full));
        body.addProperty("classAvgScore", inClass.isEmpty() ? "" : fmt(average(inClass)));
        body.addProperty("classMaxScore", inClass.isEmpty() ? "" : fmt(max(inClass)));
        body.addProperty("gradeAvgScore", inGrade.isEmpty() ? "" : fmt(average(inGrade)));
        body.addProperty("gradeMaxScore", inGrade.isEmpty() ? "" : fmt(max(inGrade)));
        c.ok(body);
    }

    // AverageCoefficientApi: examId, subjectId, studentId -> over the class's exams up to this one,
    // the class average (series 0) and the grade average (series 1) of the subject (or the total).
    void averages(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        List<JsonObject> exams = history(x);
        JsonArray classSeries = new JsonArray();
        JsonArray gradeSeries = new JsonArray();
        double top = 0;
        for (int i = 0; i < exams.size(); i++) {
            Collection<Double> inClass = scores(exams.get(i), x.subjectId, x.classId).values();
            Collection<Double> inGrade = scores(exams.get(i), x.subjectId, null).values();
            if (!inClass.isEmpty()) {
                classSeries.add(point(i, round1(average(inClass))));
                top = Math.max(top, average(inClass));
            }
            if (!inGrade.isEmpty()) {
                gradeSeries.add(point(i, round1(average(inGrade))));
                top = Math.max(top, average(inGrade));
            }
        }
        c.ok(chart(examAxis(exams), niceMax(top, 5), 0, classSeries, gradeSeries));
    }

    // SectionApi: examId, subjectId, studentId, type (1 grade, 2 class) -> the number of students
    // in each score band, and myPoint, the band of the student's score (-1 without a score).
    void scoreBands(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        double full = fullMarks(x.exam, x.subjectId);
        String classId = TYPE_CLASS.equals(c.query("type")) ? x.classId : null;
        int[] counts = new int[BAND_EDGES.length];
        for (double s : scores(x.exam, x.subjectId, classId).values()) {
            counts[band(s, full)]++;
        }
        JsonArray series = new JsonArray();
        int most = 0;
        for (int i = 0; i < counts.length; i++) {
            series.add(point(i, counts[i]));
            most = Math.max(most, counts[i]);
        }
        JsonArray axis = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            axis.add(axis(String.valueOf(i), bandName(i, full)));
        }
        JsonObject body = chart(axis, niceMax(most, 5), 0, series);
        Double mine = score(x.exam, x.student, x.subjectId);
        body.addProperty("myPoint", String.valueOf(mine == null ? -1 : band(mine, full)));
        c.ok(body);
    }

    // RankChangeSingleApi: examId, subjectId, studentId -> over the class's exams up to this one,
    // the student's rank rate in the class (series 0) and in the grade (series 1), in percent.
    void subjectRankRates(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        List<JsonObject> exams = history(x);
        JsonArray classSeries = new JsonArray();
        JsonArray gradeSeries = new JsonArray();
        for (int i = 0; i < exams.size(); i++) {
            Double mine = score(exams.get(i), x.student, x.subjectId);
            if (mine != null) {
                classSeries.add(point(i, rankRate(scores(exams.get(i), x.subjectId, classOf(exams.get(i), x.student)).values(), mine)));
                gradeSeries.add(point(i, rankRate(scores(exams.get(i), x.subjectId, null).values(), mine)));
            }
        }
        c.ok(chart(examAxis(exams), 100, 0, classSeries, gradeSeries));
    }

    // RankChangeAllApi: examId, studentId, type (1 grade, 2 class) -> over the class's exams up to
    // this one, the student's rank rate in each subject of this exam (a series a subject, named in
    // "list").
    void rankRates(Call c) throws IOException {
        Ctx x = ctx(c, false);
        if (x == null) {
            return;
        }
        boolean inClass = TYPE_CLASS.equals(c.query("type"));
        List<JsonObject> exams = history(x);
        JsonArray subjectsOut = new JsonArray();
        List<JsonArray> series = new ArrayList<>();
        for (JsonObject subject : subjects(x.exam)) {
            String subjectId = Store.str(subject, "subjectId");
            subjectsOut.add(axis(subjectId, Store.str(subject, "subjectName")));
            JsonArray line = new JsonArray();
            for (int i = 0; i < exams.size(); i++) {
                Double mine = score(exams.get(i), x.student, subjectId);
                if (mine != null) {
                    String classId = inClass ? classOf(exams.get(i), x.student) : null;
                    line.add(point(i, rankRate(scores(exams.get(i), subjectId, classId).values(), mine)));
                }
            }
            series.add(line);
        }
        JsonObject body = chart(examAxis(exams), 100, 0, series.toArray(new JsonArray[0]));
        body.add("list", subjectsOut);
        c.ok(body);
    }

    // AllScoreApi: examId, studentId -> per subject of the exam, the student's score (series 0,
    // bars) and the class's average score rate in percent (series 1, line).
    void subjectScores(Call c) throws IOException {
        Ctx x = ctx(c, false);
        if (x == null) {
            return;
        }
        JsonArray axis = new JsonArray();
        JsonArray mine = new JsonArray();
        JsonArray classRate = new JsonArray();
        double top = 0;
        List<JsonObject> subjects = subjects(x.exam);
        for (int i = 0; i < subjects.size(); i++) {
            String subjectId = Store.str(subjects.get(i), "subjectId");
            axis.add(axis(subjectId, Store.str(subjects.get(i), "subjectName")));
            double full = fullMarks(x.exam, subjectId);
            Double score = score(x.exam, x.student, subjectId);
            if (score != null) {
                mine.add(point(i, score));
            }
            Collection<Double> inClass = scores(x.exam, subjectId, x.classId).values();
            if (!inClass.isEmpty()) {
                classRate.add(point(i, round1(average(inClass) * 100 / full)));
            }
            top = Math.max(top, full);
        }
        c.ok(chart(axis, niceMax(top, 5), 0, mine, classRate));
    }

    // DifficultyScoreApi: examId, subjectId, studentId -> per difficulty level of the paper, the
    // full score of its questions (series 0, bars) and the score rates in percent of the class
    // (1), the grade (2) and the student (3). A subject without a paper has no levels.
    void difficulty(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        List<JsonObject> questions = questions(paper(x.exam, x.subjectId));
        Map<String, List<Integer>> levels = new LinkedHashMap<>();
        for (String level : DIFFICULTIES) {
            for (int i = 0; i < questions.size(); i++) {
                if (level.equals(Store.str(questions.get(i), "difficulty"))) {
                    levels.computeIfAbsent(level, k -> new ArrayList<>()).add(i);
                }
            }
        }
        JsonArray axis = new JsonArray();
        JsonArray[] series = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        double top = 0;
        int position = 0;
        for (Map.Entry<String, List<Integer>> level : levels.entrySet()) {
            axis.add(axis(String.valueOf(position), level.getKey()));
            double full = 0;
            for (int q : level.getValue()) {
                full += questions.get(q).get("score").getAsDouble();
            }
            series[0].add(point(position, full));
            top = Math.max(top, full);
            addRate(series[1], position, questionRate(x, level.getValue(), full, x.classId, false));
            addRate(series[2], position, questionRate(x, level.getValue(), full, null, false));
            addRate(series[3], position, questionRate(x, level.getValue(), full, null, true));
            position++;
        }
        c.ok(chart(axis, niceMax(top, 5), 0, series));
    }

    // KonwledgePointApi: examId, subjectId, pageNum, pageSize, studentId -> {list: [{knowledgeName,
    // questionNos, myScoreRate, classScoreRate}]}, the paper's knowledge points in paper order.
    void knowledgePoints(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        List<JsonObject> points = knowledge(x);
        int pageNum = Math.max(1, c.queryInt("pageNum", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 200));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(points.size(), pageNum * pageSize); i++) {
            list.add(points.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    // OverviewApi: examId, subjectId, studentId -> the words of the single-subject overview: the
    // score degree, the change of grade place since the previous exam of the subject, the points
    // not yet mastered; missingExam when the student has no score.
    void subjectOverview(Call c) throws IOException {
        Ctx x = ctx(c, true);
        if (x == null) {
            return;
        }
        JsonObject body = overview(x);
        body.addProperty("subject", subjectName(x.exam, x.subjectId));
        List<String> weak = new ArrayList<>();
        for (JsonObject point : knowledge(x)) {
            String rate = Store.str(point, "myScoreRate");
            if (rate != null && !rate.isEmpty() && Double.parseDouble(rate) < WEAK_RATE) {
                weak.add(Store.str(point, "knowledgeName"));
            }
        }
        if (!weak.isEmpty()) {
            body.addProperty("knowledge", String.join("、", weak));
        }
        c.ok(body);
    }

    // OverviewAllApi: examId, studentId -> the words of the all-subject overview: the degree of the
    // total, the change of grade place in the total, and the subject with the lowest score rate.
    void examOverview(Call c) throws IOException {
        Ctx x = ctx(c, false);
        if (x == null) {
            return;
        }
        x.subjectId = ALL_SUBJECTS;
        JsonObject body = overview(x);
        String weakest = null;
        double lowest = Double.MAX_VALUE;
        for (JsonObject subject : subjects(x.exam)) {
            String subjectId = Store.str(subject, "subjectId");
            Double mine = score(x.exam, x.student, subjectId);
            if (mine != null && mine / fullMarks(x.exam, subjectId) < lowest) {
                lowest = mine / fullMarks(x.exam, subjectId);
                weakest = Store.str(subject, "subjectName");
            }
        }
        body.addProperty("subject", weakest);
        c.ok(body);
    }

    private JsonObject overview(Ctx x) {
        JsonObject person = store.person(x.student);
        Double mine = score(x.exam, x.student, x.subjectId);
        JsonObject body = new JsonObject();
        body.addProperty("studentName", person == null ? x.student : Store.str(person, "personName"));
        body.addProperty("examName", Store.str(x.exam, "examName"));
        body.addProperty("missingExam", mine == null);
        body.addProperty("scoreDegree", mine == null ? "" : degree(mine / fullMarks(x.exam, x.subjectId)));
        // The previous exam of the class in which the student has a score in this subject.
        List<JsonObject> exams = history(x);
        JsonObject previous = null;
        for (int i = exams.size() - 2; i >= 0 && previous == null; i--) {
            if (score(exams.get(i), x.student, x.subjectId) != null) {
                previous = exams.get(i);
            }
        }
        body.addProperty("hasHistory", previous != null && mine != null);
        if (previous != null && mine != null) {
            int before = rank(scores(previous, x.subjectId, null).values(), score(previous, x.student, x.subjectId));
            int now = rank(scores(x.exam, x.subjectId, null).values(), mine);
            body.addProperty("progress", progress(before, now));
        }
        return body;
    }

    // ---- the rules of the figures

    /** Competition rank: 1 + the number of scores strictly above the given one. */
    public static int rank(Collection<Double> scores, double score) {
        int above = 0;
        for (double s : scores) {
            if (s > score) {
                above++;
            }
        }
        return above + 1;
    }

    /** Rank as a percentage of the students ranked, one decimal (1st of 4 is 25). */
    public static double rankRate(Collection<Double> scores, double score) {
        return round1(rank(scores, score) * 100.0 / scores.size());
    }

    public static double average(Collection<Double> scores) {
        double sum = 0;
        for (double s : scores) {
            sum += s;
        }
        return sum / scores.size();
    }

    public static double max(Collection<Double> scores) {
        double top = Double.NEGATIVE_INFINITY;
        for (double s : scores) {
            top = Math.max(top, s);
        }
        return top;
    }

    /** The band (index into BAND_EDGES) a score of the full marks falls in; full marks is the last. */
    public static int band(double score, double fullMarks) {
        int band = 0;
        for (int i = 0; i < BAND_EDGES.length; i++) {
            if (score >= lowerBound(i, fullMarks)) {
                band = i;
            }
        }
        return band;
    }

    /** A band's marks as "low-high", e.g. "60-69" of 100, "180-209" of 300; the last ends at the full marks. */
    public static String bandName(int band, double fullMarks) {
        long low = lowerBound(band, fullMarks);
        long high = band + 1 < BAND_EDGES.length ? lowerBound(band + 1, fullMarks) - 1 : Math.round(fullMarks);
        return low + "-" + high;
    }

    private static long lowerBound(int band, double fullMarks) {
        return (long) Math.ceil(BAND_EDGES[band] * fullMarks - 1e-9);
    }

    /** The top of an axis: the value rounded up to a multiple of the step, at least one step. */
    public static double niceMax(double value, int step) {
        return Math.max(step, Math.ceil(value / step) * step);
    }

    /** 1 full marks, 0 no marks, 2 some marks (ExamAnswerCard's right / wrong / half right). */
    public static int answerState(double marks, double full) {
        return marks >= full ? 1 : marks <= 0 ? 0 : 2;
    }

    /** The word for a score rate: 优秀 from 90 %, 良好 from 75 %, 及格 from 60 %, else 不及格. */
    public static String degree(double rate) {
        return rate >= 0.9 ? "优秀" : rate >= 0.75 ? "良好" : rate >= 0.6 ? "及格" : "不及格";
    }

    /** The change from an earlier place to a later one in words. */
    public static String progress(int before, int now) {
        return now < before ? "上升了" + (before - now) + "名" : now > before ? "下降了" + (now - before) + "名" : "保持不变";
    }

    /** One decimal, half up. */
    public static double round1(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number as the app shows it: at most one decimal, no trailing zeros ("85", "85.5"). */
    public static String fmt(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- the state

    /** The request's exam, student (and class) and, when wanted, subject; null after answering a failure. */
    private Ctx ctx(Call c, boolean withSubject) throws IOException {
        String student = student(c);
        if (student == null) {
            return null;
        }
        Ctx x = new Ctx();
        x.exam = store.find("exams", "examId", c.query("examId"));
        if (x.exam == null) {
            c.fail(UserCenterModule.CODE_BAD_REQUEST, "No such exam: " + c.query("examId"));
            return null;
        }
        x.student = student;
        x.classId = classOf(x.exam, student);
        x.subjectId = withSubject && c.query("subjectId") != null ? c.query("subjectId") : ALL_SUBJECTS;
        return x;
    }

    private static class Ctx {
        JsonObject exam;
        String student;
        String classId;
        String subjectId;
    }

    private String student(Call c) throws IOException {
        JsonObject me = store.sessionPerson(c.token());
        if (me == null) {
            c.fail(UserCenterModule.CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return null;
        }
        String asked = c.query("studentId");
        return asked == null || asked.isEmpty() ? Store.str(me, "personId") : asked;
    }

    private List<String> personClasses(String personId) {
        return strings(store.person(personId) == null ? null : store.person(personId).get("classIds"));
    }

    /** The class a student sat the exam in, or the student's own first class. */
    private String classOf(JsonObject exam, String student) {
        JsonObject record = record(exam, student);
        if (record != null) {
            return Store.str(record, "classId");
        }
        List<String> classes = personClasses(student);
        return classes.isEmpty() ? null : classes.get(0);
    }

    private JsonObject record(JsonObject exam, String student) {
        for (JsonObject record : store.all("scores")) {
            if (Store.str(exam, "examId").equals(Store.str(record, "examId")) && student.equals(Store.str(record, "studentId"))) {
                return record;
            }
        }
        return null;
    }

    private static List<JsonObject> subjects(JsonObject exam) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : exam.getAsJsonArray("subjects")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject subject(JsonObject exam, String subjectId) {
        for (JsonObject subject : subjects(exam)) {
            if (subjectId.equals(Store.str(subject, "subjectId"))) {
                return subject;
            }
        }
        return null;
    }

    private static String subjectName(JsonObject exam, String subjectId) {
        JsonObject subject = subject(exam, subjectId);
        return subject == null ? "" : Store.str(subject, "subjectName");
    }

    private JsonObject paper(JsonObject exam, String subjectId) {
        JsonObject subject = subject(exam, subjectId);
        String paperId = subject == null ? null : Store.str(subject, "paperId");
        return paperId == null ? null : store.find("papers", "paperId", paperId);
    }

    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        if (paper != null) {
            for (JsonElement g : paper.getAsJsonArray("groups")) {
                for (JsonElement q : g.getAsJsonObject().getAsJsonArray("questions")) {
                    out.add(q.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The full marks of a subject (its paper's, or as seeded), or of all subjects together. */
    private double fullMarks(JsonObject exam, String subjectId) {
        if (ALL_SUBJECTS.equals(subjectId)) {
            double sum = 0;
            for (JsonObject subject : subjects(exam)) {
                sum += fullMarks(exam, Store.str(subject, "subjectId"));
            }
            return sum;
        }
        JsonObject paper = paper(exam, subjectId);
        if (paper != null) {
            double sum = 0;
            for (JsonObject q : questions(paper)) {
                sum += q.get("score").getAsDouble();
            }
            return sum;
        }
        JsonObject subject = subject(exam, subjectId);
        return subject == null ? 0 : Store.integer(subject, "fullMarks", 100);
    }

    /** A student's marks per paper question in a subject, or null. */
    private double[] marks(JsonObject exam, String student, String subjectId) {
        JsonObject record = record(exam, student);
        JsonElement e = record == null || ALL_SUBJECTS.equals(subjectId) ? null : record.getAsJsonObject("subjects").get(subjectId);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        double[] marks = new double[e.getAsJsonArray().size()];
        for (int i = 0; i < marks.length; i++) {
            marks[i] = e.getAsJsonArray().get(i).getAsDouble();
        }
        return marks;
    }

    /** A student's score in a subject (the sum of the marks), the total over the subjects sat, or null. */
    private Double score(JsonObject exam, String student, String subjectId) {
        JsonObject record = record(exam, student);
        return record == null ? null : score(record, subjectId);
    }

    private static Double score(JsonObject record, String subjectId) {
        JsonObject subjects = record.getAsJsonObject("subjects");
        if (ALL_SUBJECTS.equals(subjectId)) {
            Double sum = null;
            for (Map.Entry<String, JsonElement> e : subjects.entrySet()) {
                Double s = score(record, e.getKey());
                if (s != null) {
                    sum = (sum == null ? 0 : sum) + s;
                }
            }
            return sum;
        }
        JsonElement e = subjects.get(subjectId);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            double sum = 0;
            for (JsonElement m : e.getAsJsonArray()) {
                sum += m.getAsDouble();
            }
            return sum;
        }
        return e.getAsDouble();
    }

    /** The scores of an exam's students in a subject (or the total), of one class or (null) all. */
    private Map<String, Double> scores(JsonObject exam, String subjectId, String classId) {
        Map<String, Double> out = new LinkedHashMap<>();
        for (JsonObject record : store.all("scores")) {
            if (Store.str(exam, "examId").equals(Store.str(record, "examId"))
                    && (classId == null || classId.equals(Store.str(record, "classId")))) {
                Double s = score(record, subjectId);
                if (s != null) {
                    out.put(Store.str(record, "studentId"), s);
                }
            }
        }
        return out;
    }

    /** The exams of the student's class up to and including this one, oldest first, that have the subject. */
    private List<JsonObject> history(Ctx x) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject exam : store.all("exams")) {
            boolean hasSubject = ALL_SUBJECTS.equals(x.subjectId) || subject(exam, x.subjectId) != null;
            if (hasSubject && strings(exam.get("classIds")).contains(x.classId)
                    && Store.str(exam, "startTime").compareTo(Store.str(x.exam, "startTime")) <= 0) {
                out.add(exam);
            }
        }
        out.sort((a, b) -> Store.str(a, "startTime").compareTo(Store.str(b, "startTime")));
        return out;
    }

    /** The score rate (percent) on some questions: the student's, or the average over a class or the grade. */
    private Double questionRate(Ctx x, List<Integer> questionIndexes, double full, String classId, boolean mineOnly) {
        List<Double> sums = new ArrayList<>();
        for (JsonObject record : store.all("scores")) {
            boolean wanted = mineOnly ? x.student.equals(Store.str(record, "studentId"))
                    : classId == null || classId.equals(Store.str(record, "classId"));
            double[] marks = wanted ? marks(x.exam, Store.str(record, "studentId"), x.subjectId) : null;
            if (marks != null) {
                double sum = 0;
                for (int q : questionIndexes) {
                    sum += marks[q];
                }
                sums.add(sum);
            }
        }
        return sums.isEmpty() || full == 0 ? null : round1(average(sums) * 100 / full);
    }

    private List<JsonObject> knowledge(Ctx x) {
        List<JsonObject> questions = questions(paper(x.exam, x.subjectId));
        Map<String, List<Integer>> points = new LinkedHashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            points.computeIfAbsent(Store.str(questions.get(i), "knowledge"), k -> new ArrayList<>()).add(i);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> point : points.entrySet()) {
            double full = 0;
            List<String> numbers = new ArrayList<>();
            for (int q : point.getValue()) {
                full += questions.get(q).get("score").getAsDouble();
                numbers.add(Store.str(questions.get(q), "questionNo"));
            }
            Double mine = questionRate(x, point.getValue(), full, null, true);
            Double inClass = questionRate(x, point.getValue(), full, x.classId, false);
            JsonObject item = new JsonObject();
            item.addProperty("knowledgeName", point.getKey());
            item.addProperty("questionNos", String.join(",", numbers));
            item.addProperty("myScoreRate", mine == null ? "" : fmt(mine));
            item.addProperty("classScoreRate", inClass == null ? "" : fmt(inClass));
            out.add(item);
        }
        return out;
    }

    // ---- JSON of the chart entities (BaseDetailEntity: maxYvalue, minYvalue, xPoint, phonexValue)

    private static JsonObject chart(JsonArray axis, double maxY, double minY, JsonArray... series) {
        JsonObject body = new JsonObject();
        body.addProperty("maxYvalue", fmt(maxY));
        body.addProperty("minYvalue", fmt(minY));
        body.add("xPoint", axis);
        JsonArray all = new JsonArray();
        for (JsonArray s : series) {
            all.add(s);
        }
        body.add("phonexValue", all);
        return body;
    }

    private static JsonArray examAxis(List<JsonObject> exams) {
        JsonArray axis = new JsonArray();
        for (JsonObject exam : exams) {
            axis.add(axis(Store.str(exam, "examId"), Store.str(exam, "examName")));
        }
        return axis;
    }

    private static JsonObject axis(String id, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("name", name);
        return a;
    }

    private static JsonObject point(int position, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("position", position);
        p.addProperty("value", value);
        return p;
    }

    private static void addRate(JsonArray series, int position, Double rate) {
        if (rate != null) {
            series.add(point(position, rate));
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : e.getAsJsonArray()) {
                out.add(s.getAsString());
            }
        }
        return out;
    }
}
