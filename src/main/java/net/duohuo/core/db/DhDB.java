/*
 * Opens a named, versioned SQLite database with the application context and hands version upgrades
 * to a callback.
 */
package net.duohuo.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.duohuo.core.ioc.Ioc;

public class DhDB {

    public interface SQLiteDbUpgradeCallback {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private SQLiteDatabase db;

    public void init(String name, int version, SQLiteDbUpgradeCallback callback) {
        // This needs the application set by Ioc.initApplication. getWritableDatabase opens the
        // database at once, so onUpgrade runs inside init when the stored version is lower.
        // onCreate does nothing, so a new database starts empty.
        db = new SQLiteOpenHelper(Ioc.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }
        }.getWritableDatabase();
    }
}
