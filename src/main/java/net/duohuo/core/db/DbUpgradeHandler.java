/*
 * One step of a DbUpgradeChain, which passes control on by calling chain.next.
 */
package net.duohuo.core.db;

import android.database.sqlite.SQLiteDatabase;

public interface DbUpgradeHandler {

    void doUpgrade(SQLiteDatabase db, int oldVersion, DbUpgradeChain chain);
}
