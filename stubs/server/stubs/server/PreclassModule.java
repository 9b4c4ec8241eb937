/*
 * Part of the backend stand-in (see BackendServer): the preclass (preview) service under
 * HOST_PRECLASS ("/preparelesson"), as the student preclass screens call it: the task list by
 * subject and the daily streak tip, history, a task's detail and ranks, the start, finish, exit time,
 * tags and page of a resource, the battle report (statistics and ranks) and the AI tutor's sessions;
 * GET /files/<name>, the resources' files (the micro-lesson video, the courseware pages' pictures)
 * from stubs/server/files (the seed's URLs are on the https host: GeocoderServer hands it here).
 *
 * State (seed.json): "previews" (a task of a class: subject, chapter, dayOffset and deadlineHours
 * relative to today, its "resources" and "exercises"), "previewProgress" (one record a student and
 * resource or exercise: startTime, finishTime, exit time, tags, page; the seed may give times as
 * ...MinutesAgo / ...DaysAgo), "anbotAnswers" (keyword -> answer) and "anbotHotQuestions" (by
 * resource). Everything else is computed: a task is finished by a student when all its resources
 * and exercises are, at the last of their finish times; the ranks and the streak follow from those
 * times, so finishing a resource changes the detail's progress, the ranks and the streak.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class PreclassModule {

    static final String PREFIX = "/preparelesson";

    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_NOT_FOUND = "400404";
    static final String CODE_NO_ANSWER = "400501";

    /** PreviewItem / PreviewDetailResp states. */
    static final int STATUS_UNSTART = 1;
    static final int STATUS_DOING = 2;
    static final int STATUS_FINISHED = 3;
    static final int STATUS_FINISHED_TIMEOUT = 4;

    static final String TYPE_MICRO_COURSE = "15";
    static final long MINUTE = 60 * 1000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    /** Rows a rank shows. */
    static final int RANK_SIZE = 10;

    private final Store store;

    public PreclassModule(Store store) {
        this.store = store;
        resolveSeedTimes();
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/app/preview/list", this::previewList);
        server.route("GET", PREFIX + "/app/preview/reward/tip", this::rewardTip);
        server.route("GET", PREFIX + "/app/preview/list/subjectIds", this::historySubjects);
        server.route("GET", PREFIX + "/app/preview/list/history", this::history);
        server.route("GET", PREFIX + "/app/resource/resource/detail", this::resourceDetail);
        server.route("POST", PREFIX + "/app/resource/update/tag", this::updateTag);
        server.route("POST", PREFIX + "/app/resource/update/exitTime", this::updateExitTime);
        server.route("GET", PREFIX + "/app/preview/statistic/", this::statistic);
        server.route("GET", PREFIX + "/app/preview/rank/ce", this::rankCe);
        server.route("POST", PREFIX + "/app/anbot/createSession", this::anbotCreateSession);
        server.route("POST", PREFIX + "/app/anbot/chat", this::anbotChat);
        server.route("POST", PREFIX + "/app/anbot/hotQuestion", this::anbotHotQuestion);
        server.route("POST", PREFIX + "/app/anbot/satisfactionFeedBack", this::anbotFeedback);
        server.route("POST", PREFIX + "/app/anbot/destroySession", this::anbotDestroySession);
        // Paths that carry an id: /app/preview/{id}, /app/preview/{id}/detail/rank,
        // /app/resource/{id}/start|finish, /app/courseware/{id}/start|location.
        for (JsonObject preview : store.all("previews")) {
            String id = Store.str(preview, "previewId");
            server.route("GET", PREFIX + "/app/preview/" + id, c -> previewDetail(c, id));
            server.route("GET", PREFIX + "/app/preview/" + id + "/detail/rank", c -> previewRank(c, id));
            for (JsonObject r : items(preview, "resources")) {
                String rid = Store.str(r, "studentResourceId");
                server.route("GET", PREFIX + "/app/resource/" + rid + "/start", c -> start(c, rid));
                server.route("GET", PREFIX + "/app/courseware/" + rid + "/start", c -> start(c, rid));
                server.route("POST", PREFIX + "/app/resource/" + rid + "/finish", c -> finish(c, rid));
                server.route("POST", PREFIX + "/app/courseware/" + rid + "/location", c -> location(c, rid));
            }
        }
        // The resources' files (fileUrl, the pages' pictures: PREFIX/files/<name> in the seed) kept in stubs/server/files.
        ClassroomResourceModule.serveFiles(server, PREFIX + "/files/");
    }

    // ---- task list and streak

    // GetPreviewList: subjectId ("" for all) -> PreviewSubject {list: [{day, previewList: [PreviewItem]}]}:
    // the open tasks (deadline not passed) of the student's classes, newest day first.
    void previewList(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String subjectId = c.query("subjectId");
        long now = System.currentTimeMillis();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject p : previewsOf(me)) {
            if (deadline(p) >= now && (subjectId == null || subjectId.isEmpty() || subjectId.equals(Store.str(p, "subjectId")))) {
                open.add(p);
            }
        }
        Map<Long, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject p : sortedByDayDesc(open)) {
            days.computeIfAbsent(day(p), d -> new JsonArray()).add(previewItem(me, p));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, JsonArray> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("day", String.valueOf(e.getKey()));
            day.add("previewList", e.getValue());
            list.add(day);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    // GetPreviewTip -> {days}: the streak of days on which the student finished a task.
    void rewardTip(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("days", streak(me, System.currentTimeMillis()));
        c.ok(body);
    }

    /**
     * Consecutive days with at least one task finished, counted back from today, or from yesterday
     * while today has none yet (the streak is still alive until today ends). 0 when neither has one.
     */
    int streak(JsonObject me, long now) {
        Set<Long> doneDays = new HashSet<>();
        for (JsonObject p : previewsOf(me)) {
            long finished = previewFinishTime(me, p);
            if (finished > 0) {
                doneDays.add(startOfDay(finished));
            }
        }
        long day = startOfDay(now);
        if (!doneDays.contains(day)) {
            day = previousDay(day);
        }
        int days = 0;
        while (doneDays.contains(day)) {
            days++;
            day = previousDay(day);
        }
        return days;
    }

    // ---- history

    // GetHistorySubject: status -> [{subjectId, subjectName}] of the subjects that have history.
    void historySubjects(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        Map<String, String> subjects = new LinkedHashMap<>();
        for (JsonObject p : history(me, "", c.query("status"))) {
            subjects.put(Store.str(p, "subjectId"), Store.str(p, "subjectName"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(subjects).entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("subjectId", e.getKey());
            s.addProperty("subjectName", e.getValue());
            list.add(s);
        }
        c.ok(list);
    }

    // GetPreviewHistory: subjectId, status ("1" unfinished only), pageNum (from 1), pageSize ->
    // HistorySubject {list: [PreviewItem]}.
    void history(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        List<JsonObject> all = history(me, c.query("subjectId"), c.query("status"));
        int pageNum = Math.max(1, c.queryInt("pageNum", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 18));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            list.add(previewItem(me, all.get(i)));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    /** Tasks whose deadline has passed, newest first, of one subject ("" for all). */
    List<JsonObject> history(JsonObject me, String subjectId, String status) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sortedByDayDesc(previewsOf(me))) {
            boolean subject = subjectId == null || subjectId.isEmpty() || subjectId.equals(Store.str(p, "subjectId"));
            boolean unfinishedOnly = "1".equals(status);
            if (deadline(p) < now && subject && (!unfinishedOnly || previewFinishTime(me, p) == 0)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- one task

    // GetPreviewDetail -> PreviewDetailResp: the task with this student's state of each item, who
    // took part and who finished (in finishing order).
    void previewDetail(Call c, String previewId) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject p = store.find("previews", "previewId", previewId);
        JsonObject body = new JsonObject();
        body.addProperty("chapterName", Store.str(p, "chapterName"));
        body.addProperty("title", Store.str(p, "title"));
        body.addProperty("subjectName", Store.str(p, "subjectName"));
        body.addProperty("prepareLessonId", Store.str(p, "prepareLessonId"));
        body.addProperty("deadline", String.valueOf(deadline(p)));
        long finished = previewFinishTime(me, p);
        body.addProperty("finishTime", finished > 0 ? String.valueOf(finished) : null);
        long started = previewStartTime(me, p);
        body.addProperty("participateTime", started > 0 ? String.valueOf(started) : null);

        List<JsonObject> classmates = classmates(me);
        JsonArray photos = new JsonArray();
        int participators = 0;
        for (JsonObject s : classmates) {
            if (previewStartTime(s, p) > 0) {
                participators++;
                if (photos.size() < 3) {
                    photos.add(photo(s));
                }
            }
        }
        body.addProperty("participatorCount", participators);
        body.add("participatorPhoto", photos);
        JsonArray names = new JsonArray();
        for (JsonObject s : finishersByFinishTime(classmates, p)) {
            names.add(Store.str(s, "personName"));
        }
        body.add("finishPersonNames", names);

        JsonArray resources = new JsonArray();
        for (JsonObject r : items(p, "resources")) {
            JsonObject progress = progress(me, Store.str(r, "studentResourceId"));
            JsonObject o = new JsonObject();
            o.addProperty("studentResourceId", Store.str(r, "studentResourceId"));
            o.addProperty("resourceTypeId", Store.str(r, "resourceTypeId"));
            o.addProperty("resourceTypeName", Store.str(r, "resourceTypeName"));
            o.addProperty("extension", Store.str(r, "extension"));
            o.addProperty("playSecond", String.valueOf(Store.integer(r, "playSecond", 0)));
            o.addProperty("pageCount", items(r, "pages").size());
            o.addProperty("status", itemStatus(progress));
            o.addProperty("tagCount", tags(progress).size());
            resources.add(o);
        }
        body.add("previewDetailResourceResps", resources);
        JsonArray exercises = new JsonArray();
        for (JsonObject e : items(p, "exercises")) {
            JsonObject o = new JsonObject();
            o.addProperty("studentExerciseId", Store.str(e, "studentExerciseId"));
            o.addProperty("questionCount", Store.integer(e, "questionCount", 0));
            o.addProperty("status", itemStatus(progress(me, Store.str(e, "studentExerciseId"))));
            exercises.add(o);
        }
        body.add("previewDetailExerciseResps", exercises);
        c.ok(body);
    }

    // GetPreviewDetailRank -> {shafaRanks, darenRanks}: the classmates who finished, first by
    // finish time (sofa), then by the time they took from first start to finish (expert).
    void previewRank(Call c, String previewId) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject p = store.find("previews", "previewId", previewId);
        List<JsonObject> classmates = classmates(me);
        JsonObject body = new JsonObject();
        body.add("shafaRanks", rankItems(shafaRank(classmates, p), p));
        body.add("darenRanks", rankItems(darenRank(classmates, p), p));
        c.ok(body);
    }

    /** Finishers, earliest finish first (ties by name). */
    List<JsonObject> shafaRank(List<JsonObject> students, JsonObject p) {
        return finishersByFinishTime(students, p);
    }

    /** Finishers, shortest time from first start to finish first (ties: earlier finish). */
    List<JsonObject> darenRank(List<JsonObject> students, JsonObject p) {
        List<JsonObject> finishers = finishersByFinishTime(students, p);
        finishers.sort(Comparator.comparingLong((JsonObject s) -> previewFinishTime(s, p) - previewStartTime(s, p))
                .thenComparingLong(s -> previewFinishTime(s, p)));
        return finishers;
    }

    JsonArray rankItems(List<JsonObject> ranked, JsonObject p) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < ranked.size() && i < RANK_SIZE; i++) {
            JsonObject s = ranked.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("studentName", Store.str(s, "personName"));
            o.addProperty("photo", photo(s));
            o.addProperty("time", String.valueOf(previewFinishTime(s, p)));
            out.add(o);
        }
        return out;
    }

    // ---- one resource

    // GetResourceDetail: studentResourceId -> StudentResourceResp with either
    // studentMicrCourseResp (type 15) or studentCoursewareResp, carrying this student's state.
    void resourceDetail(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        String id = c.query("studentResourceId");
        JsonObject r = resource(id);
        if (r == null) {
            c.fail(CODE_NOT_FOUND, "No such resource");
            return;
        }
        JsonObject progress = progress(me, id);
        JsonObject body = new JsonObject();
        if (TYPE_MICRO_COURSE.equals(Store.str(r, "resourceTypeId"))) {
            JsonObject m = new JsonObject();
            m.addProperty("studentResourceId", id);
            m.addProperty("fileType", Store.str(r, "fileType"));
            m.addProperty("fileUrl", Store.str(r, "fileUrl"));
            m.addProperty("extension", Store.str(r, "extension"));
            m.addProperty("status", itemStatus(progress));
            m.addProperty("lastExitPlaySecond", String.valueOf(progress == null ? 0 : Store.integer(progress, "lastExitPlaySecond", 0)));
            StringBuilder tagText = new StringBuilder();
            for (JsonElement t : tags(progress)) {
                tagText.append(tagText.length() == 0 ? "" : ",").append(t.getAsInt());
            }
            m.addProperty("tagPositions", tagText.toString());
            body.add("studentMicrCourseResp", m);
        } else {
            JsonObject w = new JsonObject();
            w.addProperty("studentResourceId", id);
            w.addProperty("fileUrl", Store.str(r, "fileUrl"));
            w.addProperty("extension", Store.str(r, "extension"));
            w.addProperty("fileType", Store.integer(r, "fileType", 4));
            w.addProperty("status", itemStatus(progress));
            int currPage = progress == null ? 0 : Store.integer(progress, "currPage", 0);
            w.addProperty("currPage", String.valueOf(currPage));
            JsonArray pages = new JsonArray();
            int no = 0;
            for (JsonObject page : items(r, "pages")) {
                JsonObject o = new JsonObject();
                o.addProperty("pageNo", no);
                o.addProperty("imageUrl", Store.str(page, "imageUrl"));
                o.addProperty("smallImageUrl", Store.str(page, "smallImageUrl"));
                o.addProperty("isReaded", no <= currPage && progress != null);
                pages.add(o);
                no++;
            }
            w.add("studentCoursewarePageResps", pages);
            body.add("studentCoursewareResp", w);
        }
        c.ok(body);
    }

    // PreviewResourceStart / PreviewCoursewareStart: the first start is kept.
    void start(Call c, String id) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject progress = progressOrNew(me, id);
        if (!progress.has("startTime")) {
            progress.addProperty("startTime", System.currentTimeMillis());
        }
        c.ok(null);
    }

    // PreviewResourceFinish: the first finish is kept (a resource never started starts now).
    void finish(Call c, String id) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject progress = progressOrNew(me, id);
        long now = System.currentTimeMillis();
        if (!progress.has("startTime")) {
            progress.addProperty("startTime", now);
        }
        if (!progress.has("finishTime")) {
            progress.addProperty("finishTime", now);
        }
        c.ok(null);
    }

    // PPTLocation: currPage (in the query) is where the student stopped reading.
    void location(Call c, String id) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        progressOrNew(me, id).addProperty("currPage", c.queryInt("currPage", 0));
        c.ok(null);
    }

    // PostUpdateTags {studentResourceId, tagPosition}: a tag (second of the video), once each.
    void updateTag(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject progress = progressOrNew(me, Store.str(req, "studentResourceId"));
        JsonArray tags = tags(progress);
        int position = Store.integer(req, "tagPosition", 0);
        boolean known = false;
        for (JsonElement t : tags) {
            known |= t.getAsInt() == position;
        }
        if (!known) {
            tags.add(position);
        }
        progress.add("tags", tags);
        c.ok(null);
    }

    // PostUpdateWK {studentResourceId, playSecond}: where the student left the video.
    void updateExitTime(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        JsonObject req = c.json();
        progressOrNew(me, Store.str(req, "studentResourceId")).addProperty("lastExitPlaySecond", Store.integer(req, "playSecond", 0));
        c.ok(null);
    }

    // ---- battle report

    // GetBattleStatistic -> BattleStatisticResp over the published tasks of the student's classes.
    void statistic(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> published = published(me, now);
        List<JsonObject> classmates = classmates(me);
        int started = 0;
        int finished = 0;
        int inTime = 0;
        int inRank = 0;
        int shafa = 0;
        int daren = 0;
        int points = 0;
        Set<String> subjects = new TreeSet<>();
        String myId = Store.str(me, "personId");
        for (JsonObject p : published) {
            if (previewStartTime(me, p) > 0) {
                started++;
            }
            long done = previewFinishTime(me, p);
            if (done == 0) {
                continue;
            }
            finished++;
            subjects.add(Store.str(p, "subjectId"));
            if (done <= deadline(p)) {
                inTime++;
            }
            for (JsonObject e : items(p, "exercises")) {
                points += Store.integer(e, "questionCount", 0);
            }
            List<JsonObject> sofa = shafaRank(classmates, p);
            List<JsonObject> expert = darenRank(classmates, p);
            if (indexOf(sofa, myId) < 3 || indexOf(expert, myId) < 3) {
                inRank++;
            }
            if (indexOf(sofa, myId) == 0) {
                shafa++;
            }
            if (indexOf(expert, myId) == 0) {
                daren++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("participateDegree", percent(started, published.size()));
        body.addProperty("finishRate", percent(finished, published.size()));
        body.addProperty("inTimeRate", percent(inTime, published.size()));
        body.addProperty("inRankListRate", percent(inRank, published.size()));
        body.addProperty("subjectsRecovered", subjects.size());
        body.addProperty("pointsRecovered", points);
        body.addProperty("shafaTimes", shafa);
        body.addProperty("darenTimes", daren);
        body.addProperty("continuityDays", streak(me, now));
        c.ok(body);
    }

    // GetBattleRank -> {defeatRate, byDay, byWeek, byMonth}: the class by battle value (ce) over
    // today, the last 7 and the last 30 days; defeatRate is the share of classmates the student's
    // month value beats.
    void rankCe(Call c) throws IOException {
        JsonObject me = me(c);
        if (me == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> classmates = classmates(me);
        JsonObject body = new JsonObject();
        body.add("byDay", ceRank(me, classmates, startOfDay(now), now));
        body.add("byWeek", ceRank(me, classmates, startOfDay(now) - 6 * DAY, now));
        body.add("byMonth", ceRank(me, classmates, startOfDay(now) - 29 * DAY, now));
        double mine = ce(me, classmates, startOfDay(now) - 29 * DAY, now);
        int others = 0;
        int beaten = 0;
        for (JsonObject s : classmates) {
            if (!Store.str(s, "personId").equals(Store.str(me, "personId"))) {
                others++;
                if (ce(s, classmates, startOfDay(now) - 29 * DAY, now) < mine) {
                    beaten++;
                }
            }
        }
        body.addProperty("defeatRate", percent(beaten, others));
        c.ok(body);
    }

    /** Classmates with a value above 0 in [from, to], highest first (ties by name). */
    JsonArray ceRank(JsonObject me, List<JsonObject> classmates, long from, long to) {
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject s : classmates) {
            double ce = ce(s, classmates, from, to);
            if (ce > 0) {
                rows.add(new Object[]{s, ce});
            }
        }
        rows.sort((a, b) -> {
            int byCe = Double.compare((Double) b[1], (Double) a[1]);
            return byCe != 0 ? byCe : String.valueOf(Store.str((JsonObject) a[0], "personName"))
                    .compareTo(String.valueOf(Store.str((JsonObject) b[0], "personName")));
        });
        JsonArray out = new JsonArray();
        for (Object[] row : rows) {
            JsonObject s = (JsonObject) row[0];
            JsonObject o = new JsonObject();
            o.addProperty("studentName", Store.str(s, "personName"));
            o.addProperty("photo", photo(s));
            o.addProperty("ce", (Double) row[1]);
            out.add(o);
        }
        return out;
    }

    /**
     * Battle value of the tasks a student finished in [from, to]: 10 a task, 5 more when it was in
     * time, 5 more when the student was the first to finish it and 5 more when the quickest.
     */
    double ce(JsonObject s, List<JsonObject> classmates, long from, long to) {
        double ce = 0;
        String id = Store.str(s, "personId");
        for (JsonObject p : previewsOf(s)) {
            long done = previewFinishTime(s, p);
            if (done == 0 || done < from || done > to) {
                continue;
            }
            ce += 10;
            if (done <= deadline(p)) {
                ce += 5;
            }
            if (indexOf(shafaRank(classmates, p), id) == 0) {
                ce += 5;
            }
            if (indexOf(darenRank(classmates, p), id) == 0) {
                ce += 5;
            }
        }
        return ce;
    }

    // ---- AI tutor (anbot)

    void anbotCreateSession(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", UUID.randomUUID().toString().replace("-", ""));
        body.addProperty("answer", "");
        c.ok(body);
    }

    // AnbotChatReq {question, sessionId} -> {answer, msgId, sessionId}: the seeded answer whose
    // keyword the question contains; a business failure when none does.
    void anbotChat(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        String question = String.valueOf(Store.str(req, "question"));
        for (JsonObject a : store.all("anbotAnswers")) {
            for (JsonElement k : a.getAsJsonArray("keywords")) {
                if (question.contains(k.getAsString())) {
                    JsonObject body = new JsonObject();
                    body.addProperty("answer", Store.str(a, "answer"));
                    body.addProperty("msgId", UUID.randomUUID().toString().replace("-", ""));
                    body.addProperty("sessionId", session(req));
                    c.ok(body);
                    return;
                }
            }
        }
        c.fail(CODE_NO_ANSWER, "No answer for this question");
    }

    // AnbotHotQuestionReq {studentResourceId} -> {sessionId, questionList}.
    void anbotHotQuestion(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject hot = store.find("anbotHotQuestions", "studentResourceId", Store.str(req, "studentResourceId"));
        JsonObject body = new JsonObject();
        body.addProperty("sessionId", session(req));
        body.add("questionList", hot == null ? new JsonArray() : hot.getAsJsonArray("questions"));
        c.ok(body);
    }

    // AnbotFeedBackReq {feedback "2" resolved / "1" not} -> {content, sessionId}.
    void anbotFeedback(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        JsonObject req = c.json();
        JsonObject body = new JsonObject();
        body.addProperty("content", "2".equals(Store.str(req, "feedback"))
                ? "太好了，继续加油！" : "小安记下了，会请老师课上重点讲解哦！");
        body.addProperty("sessionId", session(req));
        c.ok(body);
    }

    void anbotDestroySession(Call c) throws IOException {
        if (me(c) == null) {
            return;
        }
        c.ok(null);
    }

    private static String session(JsonObject req) {
        String id = Store.str(req, "sessionId");
        return id != null ? id : UUID.randomUUID().toString().replace("-", "");
    }

    // ---- PreviewItem (a card of the list and history)

    JsonObject previewItem(JsonObject me, JsonObject p) {
        List<JsonObject> finishers = finishersByFinishTime(classmates(me), p);
        JsonObject o = new JsonObject();
        o.addProperty("studentPreviewId", Store.str(p, "previewId"));
        o.addProperty("subjectId", Store.str(p, "subjectId"));
        o.addProperty("subjectName", Store.str(p, "subjectName"));
        o.addProperty("chapterName", Store.str(p, "chapterName"));
        o.addProperty("contentCount", items(p, "resources").size() + items(p, "exercises").size());
        o.addProperty("deadline", String.valueOf(deadline(p)));
        o.addProperty("day", String.valueOf(day(p)));
        o.addProperty("participatorCount", finishers.size());
        JsonArray photos = new JsonArray();
        for (int i = 0; i < finishers.size() && i < 3; i++) {
            photos.add(photo(finishers.get(i)));
        }
        o.add("participatorPhoto", photos);
        o.addProperty("status", previewStatus(me, p));
        return o;
    }

    int previewStatus(JsonObject s, JsonObject p) {
        long finished = previewFinishTime(s, p);
        if (finished > 0) {
            return finished <= deadline(p) ? STATUS_FINISHED : STATUS_FINISHED_TIMEOUT;
        }
        return previewStartTime(s, p) > 0 ? STATUS_DOING : STATUS_UNSTART;
    }

    // ---- progress

    /** The last finish time of the task's items when all are finished, else 0. */
    long previewFinishTime(JsonObject s, JsonObject p) {
        long last = 0;
        for (String id : itemIds(p)) {
            JsonObject progress = progress(s, id);
            long finished = progress == null || !progress.has("finishTime") ? 0 : progress.get("finishTime").getAsLong();
            if (finished == 0) {
                return 0;
            }
            last = Math.max(last, finished);
        }
        return last;
    }

    /** The first start time among the task's items, else 0. */
    long previewStartTime(JsonObject s, JsonObject p) {
        long first = 0;
        for (String id : itemIds(p)) {
            JsonObject progress = progress(s, id);
            if (progress != null && progress.has("startTime")) {
                long t = progress.get("startTime").getAsLong();
                first = first == 0 ? t : Math.min(first, t);
            }
        }
        return first;
    }

    static int itemStatus(JsonObject progress) {
        if (progress != null && progress.has("finishTime")) {
            return STATUS_FINISHED;
        }
        return progress != null && progress.has("startTime") ? STATUS_DOING : STATUS_UNSTART;
    }

    JsonObject progress(JsonObject s, String itemId) {
        String personId = Store.str(s, "personId");
        for (JsonObject o : store.all("previewProgress")) {
            if (personId.equals(Store.str(o, "personId")) && itemId != null && itemId.equals(Store.str(o, "itemId"))) {
                return o;
            }
        }
        return null;
    }

    JsonObject progressOrNew(JsonObject s, String itemId) {
        synchronized (store) {
            JsonObject o = progress(s, itemId);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("personId", Store.str(s, "personId"));
                o.addProperty("itemId", itemId);
                store.list("previewProgress").add(o);
            }
            return o;
        }
    }

    static JsonArray tags(JsonObject progress) {
        return progress != null && progress.has("tags") ? progress.getAsJsonArray("tags") : new JsonArray();
    }

    /** Seed times given as ...MinutesAgo / ...DaysAgo become times (ms) counted from now. */
    private void resolveSeedTimes() {
        long now = System.currentTimeMillis();
        for (JsonObject o : store.all("previewProgress")) {
            for (String field : new String[]{"startTime", "finishTime"}) {
                if (o.has(field + "MinutesAgo")) {
                    o.addProperty(field, now - o.get(field + "MinutesAgo").getAsLong() * MINUTE);
                    o.remove(field + "MinutesAgo");
                }
                if (o.has(field + "DaysAgo")) {
                    // At the same time of day, so the day it falls on is exactly that many days back.
                    o.addProperty(field, now - o.get(field + "DaysAgo").getAsLong() * DAY);
                    o.remove(field + "DaysAgo");
                }
            }
        }
    }

    // ---- who and what

    /** The person of the call's token; answers "-4" (sign in again) when there is none. */
    private JsonObject me(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return person;
    }

    /** Students (identity 1) sharing a class with the person, the person included. */
    List<JsonObject> classmates(JsonObject me) {
        Set<String> classes = classIds(me);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.all("persons")) {
            if (Store.integer(p, "identity", -1) != PortalpModule.IDENTITY_STUDENT) {
                continue;
            }
            for (String id : classIds(p)) {
                if (classes.contains(id)) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    List<JsonObject> previewsOf(JsonObject s) {
        Set<String> classes = classIds(s);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.all("previews")) {
            if (classes.contains(Store.str(p, "classId"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Tasks already published (their day has come). */
    List<JsonObject> published(JsonObject s, long now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : previewsOf(s)) {
            if (day(p) <= now) {
                out.add(p);
            }
        }
        return out;
    }

    List<JsonObject> finishersByFinishTime(List<JsonObject> students, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : students) {
            if (previewFinishTime(s, p) > 0) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject s) -> previewFinishTime(s, p))
                .thenComparing(s -> String.valueOf(Store.str(s, "personName"))));
        return out;
    }

    static int indexOf(List<JsonObject> ranked, String personId) {
        for (int i = 0; i < ranked.size(); i++) {
            if (personId.equals(Store.str(ranked.get(i), "personId"))) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    static Set<String> classIds(JsonObject person) {
        Set<String> ids = new HashSet<>();
        JsonArray arr = person.has("classIds") ? person.getAsJsonArray("classIds") : new JsonArray();
        for (JsonElement e : arr) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    static List<JsonObject> items(JsonObject o, String field) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(field)) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> itemIds(JsonObject p) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r : items(p, "resources")) {
            ids.add(Store.str(r, "studentResourceId"));
        }
        for (JsonObject e : items(p, "exercises")) {
            ids.add(Store.str(e, "studentExerciseId"));
        }
        return ids;
    }

    JsonObject resource(String id) {
        for (JsonObject p : store.all("previews")) {
            for (JsonObject r : items(p, "resources")) {
                if (Store.str(r, "studentResourceId").equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    static String photo(JsonObject person) {
        String photo = Store.str(person, "photo");
        return photo == null ? "" : photo;
    }

    /** The task's day (00:00 of today + dayOffset days). */
    static long day(JsonObject p) {
        return startOfDay(System.currentTimeMillis()) + Store.integer(p, "dayOffset", 0) * DAY;
    }

    /** The task's deadline: its day + deadlineHours. */
    static long deadline(JsonObject p) {
        return day(p) + Store.integer(p, "deadlineHours", 24) * HOUR;
    }

    static List<JsonObject> sortedByDayDesc(List<JsonObject> previews) {
        List<JsonObject> out = new ArrayList<>(previews);
        out.sort(Comparator.comparingLong(PreclassModule::day).reversed()
                .thenComparing(p -> String.valueOf(Store.str(p, "previewId"))));
        return out;
    }

    static long startOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    static long previousDay(long dayStart) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayStart);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.getTimeInMillis();
    }

    static double percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 1000.0 / whole) / 10.0;
    }
}
