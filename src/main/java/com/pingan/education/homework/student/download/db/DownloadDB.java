/*
 * Store calls for export records. Each call reaches the DAO through the DownloadDatabaseManager
 * singleton, which opens the database with the app context on first use.
 */
package com.pingan.education.homework.student.download.db;

import com.pingan.education.core.CoreConfig;

import java.util.List;

/**
 * The stored wrong-question export records (newest first).
 */
public class DownloadDB {

    /** Stores the record, replacing the row with its key. */
    public void insertTask(WrongExportDownloadEntity task) {
        // A null record is dropped here instead of reaching greenDAO.
        if (task == null) {
            return;
        }
        getDao().insertOrReplace(task);
    }

    public List<WrongExportDownloadEntity> getAllTasks() {
        return getDao().queryBuilder().orderDesc(WrongExportDownloadEntityDao.Properties.TimeNode).list();
    }

    public void removeTask(WrongExportDownloadEntity task) {
        // A record that was never inserted has a null id, so nothing is deleted.
        if (task != null && task.getId() != null) {
            getDao().deleteByKey(task.getId());
        }
    }

    private WrongExportDownloadEntityDao getDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession().getWrongExportDownloadEntityDao();
    }
}
