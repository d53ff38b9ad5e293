/*
 * Opens the status_saver.db SQLite file through SQLiteOpenHelper, which calls onCreate only the
 * first time the file is created. onCreate builds the one critical-info table and seeds row 1 with
 * pro_version 0. Readers then look rows up by id through getApplicationCriticalInfo, which maps
 * the integer column to a boolean.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.ApplicationCriticalInfoModel;

/**
 * The app's SQLite database. It is created with row 1 of the critical info, pro version off;
 * nothing in the app turns it on.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number leaves the existing table and rows as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "status_saver.db";
    private static final String TABLE_CRITICAL_INFO = "application_critical_info";
    private static final String KEY_ID = "id";
    private static final String KEY_PRO_VERSION = "pro_version";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CRITICAL_INFO + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
                + KEY_PRO_VERSION + " INTEGER NOT NULL DEFAULT 0)");
        ContentValues values = new ContentValues();
        values.put(KEY_ID, 1);
        values.put(KEY_PRO_VERSION, 0);
        // Seeds the row that readers look up by id 1; without it the lookup returns an empty list.
        db.insert(TABLE_CRITICAL_INFO, null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns at most one row, since id is the primary key, and an empty list when no row has that
     * id.
     */
    public List<ApplicationCriticalInfoModel> getApplicationCriticalInfo(int id) {
        List<ApplicationCriticalInfoModel> rows = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + ", " + KEY_PRO_VERSION + " FROM " + TABLE_CRITICAL_INFO
                + " WHERE " + KEY_ID + " = ?", new String[]{String.valueOf(id)});
        while (cursor.moveToNext()) {
            // Only the value 1 counts as true. For example, 0 gives false, and so would 2.
            rows.add(new ApplicationCriticalInfoModel(cursor.getInt(0), cursor.getInt(1) == 1));
        }
        cursor.close();
        return rows;
    }
}
