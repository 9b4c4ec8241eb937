/*
 * Part of the backend stand-in (see BackendServer): what the portal screens call beyond sign-in.
 * User centre (HOST_LOGIN "/user"): password change and avatar upload (password reset by SMS, the
 * first-login password and phone binding are PortalpModule's, the same paths for both sign-ins). Home (HOST "/home"): the message centre (list, unread count, read/delete
 * status) and the background upgrade notice; an admin adds a newer version with its APK (POST
 * /admin/upgrade/version) and a notice (POST /admin/upgrade/notice). School (HOST_SCHOOL "/school"): the class circle
 * (classes of a teacher, feed, comments, posts with pictures or a video, video address). Uploaded
 * files are kept in memory and served back at "/files?name=". Every answer is computed from the
 * store: a read message stays read, a comment or post shows in the feed, an uploaded photo becomes
 * the avatar. Passwords arrive RSA-encrypted (see UserCenterModule), so this stand-in cannot compare
 * them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PortalModule {

    static final String CODE_NOT_FOUND = "300002001";
    /** NewsListEntity.type / PostClassCircle type: 1 text, 2 pictures, 3 video. */
    static final int POST_TYPE_VIDEO = 3;

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Store store;
    /** Uploaded files: name -> content type and bytes. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 10);

    public PortalModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        String user = UserCenterModule.PREFIX;
        server.route("POST", user + "/app/usercenter/updatePassword", this::updatePassword);
        server.route("POST", user + "/app/usercenter/uploadPhoto", this::uploadPhoto);

        String home = HomeModule.PREFIX;
        server.route("GET", home + "/app/home/message/getAppMessageList", this::messageList);
        server.route("GET", home + "/app/home/message/getAppMessageCount", this::messageCount);
        server.route("POST", home + "/app/home/message/setMessageStatus", this::messageStatus);
        server.route("GET", home + "/app/upgrade/notice/queryUpgradeNotice", this::upgradeNotice);
        server.route("POST", "/admin/upgrade/version", this::addVersion);
        server.route("POST", "/admin/upgrade/notice", this::addNotice);

        String school = "/school/app/school/classcircle";
        server.route("GET", school + "/getClassByTeacherId", this::teacherClasses);
        server.route("GET", school + "/getALLClassCircle", this::circleList);
        server.route("POST", school + "/addComment", this::addComment);
        server.route("GET", school + "/delComment", this::delComment);
        server.route("GET", school + "/delClassCircle", this::delPost);
        server.route("GET", school + "/getVideo", this::video);
        server.route("POST", school + "/addClassCircle", this::addPost);

        server.route("GET", "/files", this::file);
    }

    /** The person of the call's session, or null after answering "-4". */
    private JsonObject signedIn(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(UserCenterModule.CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
        }
        return person;
    }

    // ---- password change and avatar

    // PwModify: oldPassword, newPassword -> true.
    void updatePassword(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        JsonObject req = c.json();
        if (Store.str(req, "oldPassword") == null || Store.str(req, "newPassword") == null) {
            c.fail(UserCenterModule.CODE_BAD_REQUEST, "Old and new password are required");
            return;
        }
        synchronized (store) {
            person.addProperty("needUpdatePassword", false);
        }
        c.ok(true);
    }

    // PhotoUpload: multipart "multipartFile" -> {photo, smallPhoto, mediumPhoto, bigPhoto, personId}.
    void uploadPhoto(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        List<Part> parts = Multipart.files(c);
        if (parts.isEmpty()) {
            c.fail(UserCenterModule.CODE_BAD_REQUEST, "No photo");
            return;
        }
        String url = keep(c, parts.get(0));
        JsonObject body = new JsonObject();
        synchronized (store) {
            for (String field : new String[]{"photo", "smallPhoto", "mediumPhoto", "bigPhoto"}) {
                person.addProperty(field, url);
                body.addProperty(field, url);
            }
        }
        body.addProperty("personId", Store.str(person, "personId"));
        c.ok(body);
    }

    // ---- message centre

    // GetMessageList: msgStartDate, terminalTypeList -> {appMsgList}, newest first, deleted ones left out.
    void messageList(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        Date start = parseDate(c.query("msgStartDate"));
        JsonArray list = new JsonArray();
        for (JsonObject m : messagesOf(person, c.query("terminalTypeList"))) {
            if (start == null || !messageDate(m).before(start)) {
                JsonObject info = new JsonObject();
                info.addProperty("msgId", m.get("msgId").getAsLong());
                info.addProperty("personId", Long.parseLong(Store.str(person, "personId")));
                info.addProperty("appId", Store.str(m, "appId"));
                info.addProperty("title", Store.str(m, "title"));
                info.addProperty("content", Store.str(m, "content"));
                info.addProperty("icon", Store.str(m, "icon"));
                info.addProperty("bizType", Store.integer(m, "bizType", 0));
                info.addProperty("extProperties", Store.str(m, "extProperties"));
                info.addProperty("isView", Store.integer(m, "isView", 0));
                info.addProperty("messageDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(messageDate(m)));
                list.add(info);
            }
        }
        JsonObject body = new JsonObject();
        body.add("appMsgList", list);
        c.ok(body);
    }

    // MsgUnReadNum: terminalTypeList -> {unReadMessageCount}.
    void messageCount(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        int unread = 0;
        for (JsonObject m : messagesOf(person, c.query("terminalTypeList"))) {
            if (Store.integer(m, "isView", 0) == 0) {
                unread++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("unReadMessageCount", unread);
        c.ok(body);
    }

    // SetMessageStatus: delType 0 = the listed msgIdList, 1 = all; status 0 = read, 1 = deleted.
    void messageStatus(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        JsonObject req = c.json();
        boolean all = Store.integer(req, "delType", 0) == 1;
        int status = Store.integer(req, "status", 0);
        List<Long> wanted = new ArrayList<>();
        JsonElement idList = req.get("msgIdList");
        if (idList != null && idList.isJsonArray()) {
            for (JsonElement e : idList.getAsJsonArray()) {
                wanted.add(e.getAsLong());
            }
        }
        synchronized (store) {
            for (JsonObject m : messagesOf(person, null)) {
                if (all || wanted.contains(m.get("msgId").getAsLong())) {
                    if (status == 1) {
                        m.addProperty("deleted", true);
                    } else {
                        m.addProperty("isView", 1);
                    }
                }
            }
        }
        c.ok(null);
    }

    /** The person's messages, not deleted, of the given terminal types ("1,2"; null = all), newest first. */
    private List<JsonObject> messagesOf(JsonObject person, String terminalTypes) {
        List<String> types = new ArrayList<>();
        if (terminalTypes != null && !terminalTypes.isEmpty()) {
            for (String t : terminalTypes.split(",")) {
                types.add(t.trim());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.all("messages")) {
            if (Store.str(person, "personId").equals(Store.str(m, "personId")) && !Store.bool(m, "deleted")
                    && (types.isEmpty() || types.contains(String.valueOf(Store.integer(m, "terminalType", 1))))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> messageDate(b).compareTo(messageDate(a)));
        return out;
    }

    /** A seeded message carries "minutesAgo" (relative to the server's start) or a "messageDate". */
    private Date messageDate(JsonObject m) {
        synchronized (store) {
            if (!m.has("messageDate")) {
                long at = System.currentTimeMillis() - Store.integer(m, "minutesAgo", 0) * 60_000L;
                m.addProperty("messageDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(at)));
            }
        }
        Date d = parseDate(Store.str(m, "messageDate"));
        return d == null ? new Date(0) : d;
    }

    private static Date parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    // BgUpgradeQuery -> {flag, content, planId}: the seeded notice that is on (flag 0 when none).
    void upgradeNotice(Call c) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("flag", 0);
        for (JsonObject n : store.all("upgradeNotices")) {
            if (Store.bool(n, "on")) {
                body.addProperty("flag", 1);
                body.addProperty("content", Store.str(n, "content"));
                body.addProperty("planId", Store.str(n, "planId"));
                break;
            }
        }
        c.ok(body);
    }

    // Admin: a new version (query: versionCode, upgradeType, description; appType and apkType default
    // to the ones the app asks for, 3 and 0; the body: its APK file) joins the versions, its APK
    // kept and served here: the version check offers it with that URL.
    void addVersion(Call c) throws IOException {
        Part apk = new Part();
        apk.fileName = "education-" + c.query("versionCode") + ".apk";
        apk.contentType = "application/vnd.android.package-archive";
        apk.bytes = c.bodyBytes();
        if (c.query("versionCode") == null || apk.bytes.length == 0) {
            c.status(400, "versionCode and an apk file are needed");
            return;
        }
        JsonObject v = new JsonObject();
        v.addProperty("appType", c.queryInt("appType", 3));
        v.addProperty("apkType", c.queryInt("apkType", 0));
        v.addProperty("versionCode", c.query("versionCode"));
        v.addProperty("upgradeType", c.queryInt("upgradeType", 2));
        v.addProperty("description", c.query("description"));
        v.addProperty("downloadUrl", keep(c, apk));
        synchronized (store) {
            store.list("versions").add(v);
        }
        c.ok(v);
    }

    // Admin: a background upgrade notice (form: content, planId) that is on from now, in place of
    // the one on before.
    void addNotice(Call c) throws IOException {
        Map<String, String> form = Call.parseForm(c.bodyText());
        JsonObject n = new JsonObject();
        n.addProperty("on", true);
        n.addProperty("content", form.get("content"));
        n.addProperty("planId", form.get("planId"));
        synchronized (store) {
            for (JsonObject old : store.all("upgradeNotices")) {
                old.addProperty("on", false);
            }
            store.list("upgradeNotices").add(n);
        }
        c.ok(n);
    }

    // ---- class circle

    // ClassGet -> {list: [{id, name}]}: the classes the signed-in teacher teaches.
    void teacherClasses(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (String classId : classIdsOf(person)) {
            JsonObject clazz = store.find("classes", "classId", classId);
            if (clazz != null) {
                JsonObject entity = new JsonObject();
                entity.addProperty("id", classId);
                entity.addProperty("name", Store.str(clazz, "gradeName") + " " + Store.str(clazz, "className"));
                list.add(entity);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        c.ok(body);
    }

    private List<String> classIdsOf(JsonObject person) {
        List<String> out = new ArrayList<>();
        JsonElement ids = person.get("classIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                out.add(id.getAsString());
            }
        }
        return out;
    }

    // NewsListGet: classId (a student's own classes when absent), pageNum, pageSize -> PageBody.
    void circleList(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        String classId = c.query("classId");
        List<String> classIds = classId == null || classId.isEmpty() ? classIdsOf(person) : java.util.Collections.singletonList(classId);
        int pageNum = Math.max(1, c.queryInt("pageNum", 1));
        int pageSize = Math.max(1, c.queryInt("pageSize", 10));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : store.all("circlePosts")) {
            if (classIds.contains(Store.str(p, "classId"))) {
                posts.add(p);
            }
        }
        posts.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < posts.size() && i < pageNum * pageSize; i++) {
            list.add(postEntity(posts.get(i), person));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("pageNum", pageNum);
        body.addProperty("pageSize", pageSize);
        body.addProperty("total", posts.size());
        c.ok(body);
    }

    /** NewsListEntity: the post with its author, class, attachments and comments. */
    private JsonObject postEntity(JsonObject post, JsonObject viewer) {
        JsonObject e = new JsonObject();
        String authorId = Store.str(post, "personId");
        JsonObject author = store.person(authorId);
        JsonObject clazz = store.find("classes", "classId", Store.str(post, "classId"));
        e.addProperty("id", Store.str(post, "id"));
        e.addProperty("classId", Store.str(post, "classId"));
        e.addProperty("className", clazz == null ? null : Store.str(clazz, "gradeName") + " " + Store.str(clazz, "className"));
        e.addProperty("content", Store.str(post, "content"));
        e.addProperty("type", Store.integer(post, "type", 1));
        e.addProperty("createdBy", authorId);
        e.addProperty("createdDate", Store.str(post, "createdDate"));
        e.addProperty("name", Store.str(author, "personName"));
        e.addProperty("photo", Store.str(author, "photo"));
        e.addProperty("smallPhoto", Store.str(author, "smallPhoto"));
        e.addProperty("personType", Store.integer(author, "identity", 0));
        e.addProperty("isCanDel", authorId != null && authorId.equals(Store.str(viewer, "personId")) ? 1 : 0);
        JsonArray attachments = new JsonArray();
        JsonElement attachList = post.get("attachments");
        if (attachList != null && attachList.isJsonArray()) {
            for (JsonElement a : attachList.getAsJsonArray()) {
                attachments.add(a.deepCopy());
            }
        }
        e.add("classCircleAttachList", attachments);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : store.all("circleComments")) {
            if (Store.str(post, "id").equals(Store.str(comment, "classCircleId"))) {
                JsonObject ce = comment.deepCopy();
                ce.addProperty("isCanDel", Store.str(viewer, "personId").equals(Store.str(comment, "createdBy")) ? 1 : 0);
                ce.addProperty("personName", Store.str(store.person(Store.str(comment, "createdBy")), "personName"));
                comments.add(ce);
            }
        }
        e.add("classCircleCommentList", comments);
        return e;
    }

    // ReplyAdd: classCircleId, content -> ReplyEntity.
    void addComment(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        JsonObject req = c.json();
        String postId = Store.str(req, "classCircleId");
        if (store.find("circlePosts", "id", postId) == null) {
            c.fail(CODE_NOT_FOUND, "This post has been deleted");
            return;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(ids.incrementAndGet()));
        comment.addProperty("classCircleId", postId);
        comment.addProperty("content", Store.str(req, "content"));
        comment.addProperty("createdBy", Store.str(person, "personId"));
        comment.addProperty("createdDate", now());
        store.list("circleComments").add(comment);
        JsonObject body = comment.deepCopy();
        body.addProperty("isCanDel", 1);
        body.addProperty("personName", Store.str(person, "personName"));
        c.ok(body);
    }

    // ReplyDel: commentId -> removed when the signed-in person wrote it.
    void delComment(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        JsonObject comment = store.find("circleComments", "id", c.query("commentId"));
        if (comment == null || !Store.str(person, "personId").equals(Store.str(comment, "createdBy"))) {
            c.fail(CODE_NOT_FOUND, "This comment cannot be deleted");
            return;
        }
        synchronized (store) {
            store.list("circleComments").remove(comment);
        }
        c.ok(null);
    }

    // NewsDel: classCircleId -> the post and its comments removed when the signed-in person wrote it.
    void delPost(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        String postId = c.query("classCircleId");
        JsonObject post = store.find("circlePosts", "id", postId);
        if (post == null || !Store.str(person, "personId").equals(Store.str(post, "personId"))) {
            c.fail(CODE_NOT_FOUND, "This post cannot be deleted");
            return;
        }
        synchronized (store) {
            store.list("circlePosts").remove(post);
            for (JsonObject comment : store.all("circleComments")) {
                if (postId.equals(Store.str(comment, "classCircleId"))) {
                    store.list("circleComments").remove(comment);
                }
            }
        }
        c.ok(null);
    }

    // VideoGet: id of a video attachment -> {prefix: playable address, compressBigUrl: cover}.
    void video(Call c) throws IOException {
        if (signedIn(c) == null) {
            return;
        }
        String id = c.query("id");
        for (JsonObject post : store.all("circlePosts")) {
            JsonElement attachList = post.get("attachments");
            if (attachList != null && attachList.isJsonArray()) {
                for (JsonElement a : attachList.getAsJsonArray()) {
                    JsonObject attach = a.getAsJsonObject();
                    if (id != null && id.equals(Store.str(attach, "id")) && Store.integer(attach, "type", 0) == POST_TYPE_VIDEO) {
                        JsonObject body = new JsonObject();
                        body.addProperty("prefix", Store.str(attach, "originUrl"));
                        body.addProperty("compressBigUrl", Store.str(attach, "compressBigUrl"));
                        c.ok(body);
                        return;
                    }
                }
            }
        }
        c.fail(CODE_NOT_FOUND, "No such video");
    }

    // PostClassCircle: multipart classId, content, type and "files" -> a new post in the feed.
    void addPost(Call c) throws IOException {
        JsonObject person = signedIn(c);
        if (person == null) {
            return;
        }
        Multipart form = Multipart.parse(c);
        String classId = form.text("classId");
        if (classId == null || !classIdsOf(person).contains(classId)) {
            c.fail(UserCenterModule.CODE_BAD_REQUEST, "You do not teach this class");
            return;
        }
        int type = Integer.parseInt(form.text("type") == null ? "1" : form.text("type"));
        JsonObject post = new JsonObject();
        String postId = String.valueOf(ids.incrementAndGet());
        post.addProperty("id", postId);
        post.addProperty("classId", classId);
        post.addProperty("personId", Store.str(person, "personId"));
        post.addProperty("content", form.text("content"));
        post.addProperty("type", type);
        post.addProperty("createdDate", now());
        JsonArray attachments = new JsonArray();
        for (Part file : form.files) {
            String url = keep(c, file);
            JsonObject attach = new JsonObject();
            attach.addProperty("id", String.valueOf(ids.incrementAndGet()));
            attach.addProperty("classCircleId", postId);
            attach.addProperty("type", type);
            attach.addProperty("originUrl", url);
            attach.addProperty("compressSmallUrl", url);
            attach.addProperty("compressBigUrl", url);
            attachments.add(attach);
        }
        post.add("attachments", attachments);
        store.list("circlePosts").add(post);
        c.ok(null);
    }

    // ---- files

    /** Keeps an uploaded file and returns the address it is served at on the host the app called. */
    private String keep(Call c, Part part) {
        String name = ids.incrementAndGet() + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, new Object[]{part.contentType, part.bytes});
        String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
        return "http://" + host + "/files?name=" + name;
    }

    // A kept file: GET /files?name=... (any of the app's hosts reaches it), with byte ranges.
    void file(Call c) throws IOException {
        Object[] f = c.query("name") == null ? null : files.get(c.query("name"));
        if (f == null) {
            c.status(404, "no such file");
        } else {
            c.sendRange((String) f[0], (byte[]) f[1]);
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    // ---- multipart bodies (Retrofit @PartMap: each map entry is a part; a file entry is itself a
    // multipart body holding the file)

    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    static final class Multipart {
        final Map<String, String> texts = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        String text(String name) {
            return texts.get(name);
        }

        static List<Part> files(Call c) throws IOException {
            return parse(c).files;
        }

        static Multipart parse(Call c) throws IOException {
            Multipart form = new Multipart();
            form.read(c.header("Content-Type"), c.bodyBytes());
            return form;
        }

        private void read(String contentType, byte[] body) {
            String boundary = param(contentType, "boundary");
            if (boundary == null) {
                return;
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int end = next - 2; // CRLF before the next delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd > 0 && headerEnd < end) {
                    String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                    byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
                    addPart(headers, content);
                }
                pos = next;
            }
        }

        private void addPart(String headers, byte[] content) {
            String disposition = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            // A file entry is a nested multipart body; the app's text parts are typed
            // "multipart/form-data" too (MultipartBody.FORM), but carry no boundary.
            if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/") && param(type, "boundary") != null) {
                read(type, content);
                return;
            }
            String fileName = param(disposition, "filename");
            if (fileName != null) {
                Part part = new Part();
                part.name = param(disposition, "name");
                part.fileName = fileName;
                part.contentType = type == null ? "application/octet-stream" : type;
                part.bytes = content;
                files.add(part);
            } else if (param(disposition, "name") != null) {
                texts.put(param(disposition, "name"), new String(content, StandardCharsets.UTF_8));
            }
        }

        private static String param(String header, String name) {
            if (header == null) {
                return null;
            }
            for (String piece : header.split(";")) {
                String p = piece.trim();
                if (p.toLowerCase(Locale.US).startsWith(name + "=")) {
                    String v = p.substring(name.length() + 1).trim();
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
