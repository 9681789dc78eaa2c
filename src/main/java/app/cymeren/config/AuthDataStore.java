/*
 * SQLite helper for one table, deviceAuthRecords, that maps a text uuid key to a blob of auth
 * data. open() gets a writable database and stores it in static fields, so every instance shares
 * one database handle and one opened flag.
 */
package app.cymeren.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;

import app.remote2.AppLogger;

public final class AuthDataStore extends SQLiteOpenHelper {
    public static boolean opened = false;
    public static SQLiteDatabase database = null;

    static {
        new ByteArrayOutputStream();
    }

    public AuthDataStore(final Context context, final String s, final SQLiteDatabase.CursorFactory cursorFactory, final int n) {
        super(context, s, cursorFactory, n);
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        // An upgrade drops the table, so all stored records are lost, then recreates it with the
        // same schema as onCreate.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS deviceAuthRecords");
        sqLiteDatabase.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }

    public final synchronized void open() {
        try {
            // If a handle is already stored, the helper's open database is closed before a new one
            // is obtained.
            if (AuthDataStore.database != null) {
                this.close();
            }
            AuthDataStore.database = this.getWritableDatabase();
            // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cap.
            AuthDataStore.database.setMaximumSize(10485760L);
            AuthDataStore.opened = true;
        }
        catch (Exception ex) {
            // Failures are logged and not rethrown.
            AppLogger.error("AuthDataStorageProviderImpl", "Error occured attempting to open databse", ex);
        }
    }

}
