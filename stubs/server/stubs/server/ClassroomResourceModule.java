/*
 * Part of the backend stand-in (see BackendServer): the lesson resources of the classroom service
 * under HOST_CLASSROOM ("/classin"), as the teacher's resource page and its downloads call them.
 *  - GET /app/resource/getChapterTree?materialId1=   the textbook's chapters ("upTree"), each
 *        chapter and section with its resourceNum / exerciseNum / prepareNum counted from state
 *  - GET /app/resource/getSectionPrepare?sectionId=  a section's prepared lesson packages
 *        ("prepares"; section "0": all of them)
 *  - GET /classin/files/<name>                       the real bytes of a courseware file kept in
 *        stubs/server/files/ (the URLs the section lists hand out), with byte ranges
 *  - graMaterials(): the textbooks of a teacher's subjects, for getTeacherInfo's "graMaterialList"
 * State (seed.json): "textbooks" (id, subjectId, gradeId, edition and volume names), "chapters"
 * (materialId, id, name, number, "sections" [{id, name, number}]), "sectionResources",
 * "sectionPractices", "sectionPrepares" (each with its sectionId).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ClassroomResourceModule {

    static final String PREFIX = "/classin";
    static final String FILES_DIR = "stubs/server/files";

    private final Store store;

    public ClassroomResourceModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("GET", PREFIX + "/app/resource/getChapterTree", this::chapterTree);
        server.route("GET", PREFIX + "/app/resource/getSectionPrepare", this::sectionPrepare);
        serveFiles(server, PREFIX + "/files/");
    }

    /** Serves each file kept in stubs/server/files at this path followed by its name. */
    static void serveFiles(BackendServer server, String path) {
        File[] files = new File(FILES_DIR).listFiles();
        if (files != null) {
            for (File f : files) {
                server.route("GET", path + f.getName(), c -> file(c, f));
            }
        }
    }

    /** getTeacherInfo's "graMaterialList": per subject and grade the teacher teaches, its textbooks. */
    public static JsonArray graMaterials(Store store, String personId) {
        JsonArray list = new JsonArray();
        for (JsonObject t : store.all("teachings")) {
            if (!personId.equals(Store.str(t, "personId"))) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.addProperty("subjectId", Store.str(t, "subjectId"));
            JsonArray books = new JsonArray();
            for (JsonObject b : store.all("textbooks")) {
                if (Store.str(b, "subjectId").equals(Store.str(t, "subjectId"))) {
                    g.addProperty("gradeId", Store.str(b, "gradeId"));
                    books.add(b.deepCopy());
                }
            }
            g.add("materialList", books);
            list.add(g);
        }
        return list;
    }

    private boolean signedIn(Call c) throws IOException {
        if (store.sessionPerson(c.token()) == null) {
            c.fail(ClassroomModule.CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return false;
        }
        return true;
    }

    private int count(String kind, String sectionId) {
        int n = 0;
        for (JsonObject item : store.all(kind)) {
            if (sectionId.equals(Store.str(item, "sectionId"))) {
                n++;
            }
        }
        return n;
    }

    /** Fills id, name, number and the three counts; returns the counts for the parent's sums. */
    private int[] node(JsonObject out, JsonObject src, int[] childSums) {
        String id = Store.str(src, "id");
        int[] counts = {count("sectionResources", id) + childSums[0], count("sectionPractices", id) + childSums[1],
                count("sectionPrepares", id) + childSums[2]};
        out.addProperty("id", id);
        out.addProperty("name", Store.str(src, "name"));
        out.addProperty("number", Store.str(src, "number"));
        out.addProperty("resourceNum", String.valueOf(counts[0]));
        out.addProperty("exerciseNum", String.valueOf(counts[1]));
        out.addProperty("prepareNum", String.valueOf(counts[2]));
        return counts;
    }

    private void chapterTree(Call c) throws IOException {
        if (!signedIn(c)) {
            return;
        }
        String materialId = c.query("materialId1");
        JsonArray up = new JsonArray();
        for (JsonObject ch : store.all("chapters")) {
            if (!Store.str(ch, "materialId").equals(materialId)) {
                continue;
            }
            int[] sums = new int[3];
            JsonArray sections = new JsonArray();
            if (ch.has("sections")) {
                for (JsonElement e : ch.getAsJsonArray("sections")) {
                    JsonObject s = new JsonObject();
                    int[] n = node(s, e.getAsJsonObject(), new int[3]);
                    s.add("children", new JsonArray());
                    sections.add(s);
                    for (int i = 0; i < 3; i++) {
                        sums[i] += n[i];
                    }
                }
            }
            JsonObject chapter = new JsonObject();
            node(chapter, ch, sums);
            chapter.add("children", sections);
            up.add(chapter);
        }
        JsonObject body = new JsonObject();
        body.add("upTree", up);
        body.add("downTree", new JsonArray());
        c.ok(body);
    }

    private void sectionPrepare(Call c) throws IOException {
        if (!signedIn(c)) {
            return;
        }
        String sectionId = c.query("sectionId");
        JsonArray list = new JsonArray();
        for (JsonObject item : store.all("sectionPrepares")) {
            if ("0".equals(sectionId) || Store.str(item, "sectionId").equals(sectionId)) {
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("prepares", list);
        c.ok(body);
    }

    /** The file's bytes; a "Range: bytes=a-b" request gets that part (206). */
    static void file(Call c, File f) throws IOException {
        byte[] all = Files.readAllBytes(f.toPath());
        c.responseHeader("Accept-Ranges", "bytes");
        c.responseHeader("ETag", "\"" + all.length + "-" + f.lastModified() + "\"");
        String range = c.header("Range");
        System.out.println("[classroom-res] download " + f.getName() + (range == null ? "" : " " + range));
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = ab[0].isEmpty() ? 0 : Integer.parseInt(ab[0].trim());
            int to = ab.length < 2 || ab[1].trim().isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(ab[1].trim()));
            if (from < all.length) {
                byte[] part = new byte[to - from + 1];
                System.arraycopy(all, from, part, 0, part.length);
                c.responseHeader("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
                c.send(206, "application/octet-stream", part);
                return;
            }
        }
        c.send(200, "application/octet-stream", all);
    }
}
