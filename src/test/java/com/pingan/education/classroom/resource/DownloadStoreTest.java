/*
 * Each case builds courseware records with courseware(), writes their files with onDisk() where
 * the case needs them on disk, stores them through DownloadDB and checks what DownloadManager
 * reports about them. downloaderStarted() runs first in every case, so the app's config and
 * FileDownloader are set up before the manager or the store is touched. The manager and database
 * singletons are shared across cases, so the later cases call onDestroy() on them to make the next
 * one read its own store. The last case downloads from a local HttpServer while it idles the main
 * looper.
 */
package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.db.DownloadDB;
import com.pingan.education.classroom.base.data.db.DownloadDatabaseManager;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.subscribers.TestSubscriber;

/**
 * The teacher's download store: a stored record whose file is on disk counts as downloaded, the
 * finished ones sort first, and a deleted one loses its file and stays deleted when the manager
 * reads the store again (it is neither listed nor in its chapter's records).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadStoreTest {

    private static DownloadCourseEntity courseware(String id, String file) {
        DownloadCourseEntity e = new DownloadCourseEntity();
        e.setId(id);
        e.setName(file);
        // The extension is everything after the first dot: "slides.pptx" gives "pptx"; a name with
        // no dot gives indexOf -1, so the whole name.
        e.setFileExtension(file.substring(file.indexOf('.') + 1));
        e.setChapterId("ch1");
        e.setSubjectId("2");
        e.setGradeId("5");
        e.setOriginalUrl("http://127.0.0.1:8088/classin/files/" + file);
        // Called only once id, name, extension, chapter and URL are set; the local path that
        // onDisk writes to and the asserts read is taken from the entity after this call.
        e.updateDownloadedIdAndLocalPath();
        return e;
    }

    private static DownloadCourseEntity onDisk(DownloadCourseEntity e) throws Exception {
        File file = new File(e.getLocalPath());
        // Creates the missing directories first, since FileOutputStream throws when the parent
        // directory does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file's content is its own name, so it is never empty: "pie.png" writes 7 bytes.
            out.write(e.getName().getBytes("UTF-8"));
        }
        return e;
    }

    /** The app's config and FileDownloader as the app's start leaves them. */
    private static Application downloaderStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // The base URL matches the host that courseware() puts in every original URL.
        CoreConfig.getInstance().onInit(app, "1.0", "http://127.0.0.1:8088/");
        FileDownloader.setupOnApplicationOnCreate(app);
        // What FileDownloader's first start leaves: after it the store trusts the files on disk.
        FileDownloadUtils.markConverted(app);
        return app;
    }

    private static List<String> names(List<DownloadCourseEntity> list) {
        List<String> names = new ArrayList<>();
        for (DownloadCourseEntity e : list) {
            names.add(e.getName());
        }
        return names;
    }

    @Test
    public void storedFilesAreDownloadedSortFirstAndADeletedOneStaysDeleted() throws Exception {
        Application app = downloaderStarted();
        DownloadCourseEntity kept = onDisk(courseware("r1", "fractions.txt"));
        DownloadCourseEntity gone = onDisk(courseware("r2", "pie.png"));
        DownloadDB db = new DownloadDB();
        db.insertTask(kept);
        db.insertTask(gone);

        DownloadManager dm = DownloadManager.getInstance();
        // Both records have their files on disk, so both count as downloaded, in the order they
        // were inserted; nothing is queued, so the size is 0.
        assertEquals(Arrays.asList("fractions.txt", "pie.png"), names(dm.getDownloadedFileList()));
        assertEquals(0, dm.getDownloadFileListSize());
        ArrayList<DownloadCourseEntity> section = new ArrayList<>(Arrays.asList(
                courseware("r3", "decimals.txt"), courseware("r1", "fractions.txt")));
        // r3 is not stored and r1 is, so sorting moves r1 ahead of r3 and gives it status -3,
        // while r3 stays undownloaded.
        dm.updateAndSortDownloadEntityList(section);
        assertEquals(Arrays.asList("fractions.txt", "decimals.txt"), names(section));
        assertEquals(-3, section.get(0).getStatus());
        assertFalse(dm.isDownloaded(section.get(1)));

        // Removing deletes the file, drops the record from the downloaded list and from its
        // chapter's records, yet the store still holds both rows.
        dm.remove(gone);
        assertFalse(new File(gone.getLocalPath()).exists());
        assertEquals(Arrays.asList("fractions.txt"), names(dm.getDownloadedFileList()));
        assertEquals(Arrays.asList("fractions.txt"), names(db.getTasksByChapterId("ch1", 0)));
        // the deleted record stays in the store, flagged
        assertEquals(2, db.getAllTasks().size());

        // After onDestroy the manager is asked for again, and the deleted record must still be
        // missing from its list.
        dm.onDestroy();
        assertEquals(Arrays.asList("fractions.txt"), names(DownloadManager.getInstance().getDownloadedFileList()));
    }

    @Test
    public void removingAllQueuedDownloadsFlagsEveryOneDeleted() throws Exception {
        Application app = downloaderStarted();
        AppDriver.downloadsReady();
        // a store of its own, whichever case ran before
        DownloadManager.getInstance().onDestroy();
        DownloadDatabaseManager.getInstance(app).onDestroy();
        DownloadDB db = new DownloadDB();
        db.insertTask(courseware("q1", "angles.txt"));
        db.insertTask(courseware("q2", "ratios.txt"));
        db.insertTask(courseware("q3", "graphs.txt"));

        // none is on disk, so all three are queued again when the manager reads the store
        DownloadManager dm = DownloadManager.getInstance();
        dm.removeAll();
        // Only ids starting with "q" are checked, since the store may hold records written by
        // other cases.
        for (DownloadCourseEntity e : db.getAllTasks()) {
            if (e.getId().startsWith("q")) {
                assertTrue(e.getName(), e.isDelete());
            }
        }
        dm.onDestroy();
        DownloadDatabaseManager.getInstance(app).onDestroy();
    }

    @Test
    public void anH5CoursewareNotYetDownloadedFailsItsExtraction() throws Exception {
        Application app = downloaderStarted();
        DownloadCourseEntity h5 = courseware("h1", "places.zip");
        // No file was written for this record, so it is not downloaded.
        assertFalse(DownloadManager.getInstance().isDownloaded(h5));
        // its screen's loading ends with the error's toast, not waiting for a page
        TestSubscriber<String> extracted = ClassRoomRepository.getInstance().extractH5Resource(h5).test();
        // awaitTerminalEvent only waits and does not fail on timeout; if no error arrives within
        // 10 seconds, assertError below fails instead.
        extracted.awaitTerminalEvent(10, TimeUnit.SECONDS);
        extracted.assertError(IOException.class);
        DownloadManager.getInstance().onDestroy();
        DownloadDatabaseManager.getInstance(app).onDestroy();
    }

    @Test
    public void slidesWhoseOriginalFailsToDownloadStopAsFailed() throws Exception {
        Application app = downloaderStarted();
        AppDriver.downloadsReady();
        // the slides' pictures are served, their original is not (404)
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] zip = "slides".getBytes("UTF-8");
        // A HEAD request gets only the headers (length -1 means no body); a GET gets the 6 bytes
        // of "slides".
        files.createContext("/slides.zip", exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(zip.length));
            exchange.sendResponseHeaders(200, head ? -1 : zip.length);
            if (!head) {
                exchange.getResponseBody().write(zip);
            }
            exchange.close();
        });
        files.start();
        try {
            String host = "http://127.0.0.1:" + files.getAddress().getPort();
            DownloadCourseEntity slides = courseware("p1", "slides.pptx");
            slides.setUrl(host + "/slides.zip");
            // No context is created for /slides.pptx, so the server answers that path with 404.
            slides.setOriginalUrl(host + "/slides.pptx");
            DownloadManager dm = DownloadManager.getInstance();
            dm.addTask(slides, false);
            // The manager's own listed entity is fetched by the download id's position, so its
            // state can be polled as the download runs.
            DownloadCourseEntity listed = dm.get(dm.getDownloadingListPosition(slides.getDownloadId()));
            // Up to 100 rounds of 100 ms, about 10 seconds; each round idles the main looper so
            // that callbacks posted to it can run.
            for (int i = 0; i < 100 && !listed.isForcePaused(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // its pictures are in, and it stops as a failed download, to be started again from its row
            assertTrue(listed.isForcePaused());
            // The local file holds exactly the served bytes, 6 here.
            assertEquals(zip.length, new File(listed.getLocalPath()).length());
            assertEquals(FileDownloadStatus.error, listed.getStatus());
        } finally {
            // Stopping the server and tearing down both singletons in finally leaves later cases a
            // fresh store even when an assert above fails.
            files.stop(0);
            DownloadManager.getInstance().onDestroy();
            DownloadDatabaseManager.getInstance(app).onDestroy();
        }
    }
}
