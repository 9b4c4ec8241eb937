/*
 * saveCache replaces or deletes a class's draft, removeCache and clearCache delete drafts, and
 * getCache reads the stored text back as a Flowable. Reads are not routed through the write
 * thread, so a getCache subscribed right after a saveCache may run before that save lands.
 */
package com.pingan.education.portal.base.data.local.db;

import android.text.TextUtils;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.portal.dao.ClassCircleDao;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * Per-class draft cache for class circle posts. Writes run in order on one background thread and swallow
 * failures, so callers get no result or error back.
 */
public class PostMomentsDataSource {

    /**
     * One single-thread executor is shared by all instances and keeps writes in submission order,
     * so a delete queued after a save cannot overtake it.
     */
    private static final Scheduler WRITE_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    private ClassCircleDao cacheDao;

    public PostMomentsDataSource() {
        // The DAO is taken from the shared session once, at construction, and kept for the life of
        // this instance.
        cacheDao = ClassCircleDaoManager.getDaoSession(CoreConfig.getContext()).getClassCircleDao();
    }

    public void saveCache(final String classId, final String content) {
        if (TextUtils.isEmpty(classId)) {
            return;
        }

        WRITE_SCHEDULER.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or null draft deletes the class's row instead of storing an empty
                    // string, so a later getCache returns "" in both cases.
                    if (TextUtils.isEmpty(content)) {
                        cacheDao.queryBuilder().where(ClassCircleDao.Properties.ClassId.eq(classId)).buildDelete().executeDeleteWithoutDetachingEntities();
                    } else {
                        ClassCircle cache = new ClassCircle();
                        cache.setClassId(classId);
                        cache.setContent(content);
                        cacheDao.insertOrReplace(cache);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Flowable<String> getCache(final String classId) {

        // The query runs on whatever thread subscribes, so the caller chooses the scheduler; one
        // value is emitted and then the stream completes.
        return  Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {

                // unique() returns null when no row matches; if several rows match, greenDAO
                // throws, and Flowable.create passes that to the subscriber as onError.
                ClassCircle cache = cacheDao.queryBuilder()
                        .where(ClassCircleDao.Properties.ClassId.eq(classId))
                        .unique();
                String content = "";
                if (cache != null) {
                    content = cache.getContent();
                }
                // A missing row and a stored null both become "", so subscribers never receive
                // null, which RxJava 2 would reject.
                emitter.onNext(content != null ? content : "");
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Queued behind pending writes, so it also removes drafts whose saves were submitted before
     * this call.
     */
    public void clearCache() {
        WRITE_SCHEDULER.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    cacheDao.deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the same delete as saveCache does with empty content, but without the empty-id check.
     */
    public void removeCache(final String classId) {
        WRITE_SCHEDULER.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    cacheDao.queryBuilder().where(ClassCircleDao.Properties.ClassId.eq(classId)).buildDelete().executeDeleteWithoutDetachingEntities();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
