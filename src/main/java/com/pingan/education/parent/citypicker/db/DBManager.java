/*
 * copyDatabase makes sure a file copy of the bundled database exists. getAllCities opens that copy
 * read-only, reads every row of the city table ordered by pinyin and turns each row into a City.
 * An IOException is logged, and whatever cities were read by then are returned, which is an empty
 * list when the copy itself fails.
 */
package com.pingan.education.parent.citypicker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.education.core.log.ELog;
import com.pingan.education.parent.citypicker.model.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cities from the database shipped in the assets (DBConfig.LATEST_DB_NAME), copied
 * once into the app's databases folder, sorted by pinyin.
 */
public class DBManager {

    private static final String TAG = DBManager.class.getSimpleName();

    private final Context mContext;

    public DBManager(Context context) {
        // The application context is kept so that holding a DBManager does not hold on to the
        // screen that made it.
        mContext = context.getApplicationContext();
    }

    private File copyDatabase() throws IOException {
        File db = mContext.getDatabasePath(DBConfig.LATEST_DB_NAME);
        // Once the copy exists it is reused as it is, and the asset is not read again.
        if (db.exists()) {
            return db;
        }
        File dir = db.getParentFile();
        // A folder that cannot be created ends the copy before any file is written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (InputStream in = mContext.getAssets().open(DBConfig.LATEST_DB_NAME);
             OutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A copy that failed partway is deleted, so the exists() check on a later call does
            // not take a partial file for a good one.
            db.delete();
            throw e;
        }
        return db;
    }

    public List<City> getAllCities() {
        List<City> cities = new ArrayList<>();
        try {
            File file = copyDatabase();
            // Read-only, since the list only reads cities.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = db.query(DBConfig.TABLE_NAME, null, null, null, null, null,
                    DBConfig.COLUMN_C_PINYIN + " ASC")) {
                while (cursor.moveToNext()) {
                    cities.add(new City(
                            cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_NAME)),
                            cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_PROVINCE)),
                            cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_PINYIN)),
                            cursor.getString(cursor.getColumnIndex(DBConfig.COLUMN_C_CODE)),
                            ""));
                }
            } finally {
                // Closed in finally, so the database is released even if reading a row throws.
                db.close();
            }
        } catch (IOException e) {
            ELog.e(TAG, e.getMessage());
        }
        return cities;
    }
}
