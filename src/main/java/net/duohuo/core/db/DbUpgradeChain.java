/*
 * Runs database upgrade handlers in order as a chain. upgrade starts again from the first handler,
 * and each handler decides whether the rest run by calling next on the chain it is given.
 */
package net.duohuo.core.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbUpgradeChain {

    private final SQLiteDatabase db;
    private final int oldVersion;
    private final List<DbUpgradeHandler> handlers = new ArrayList<>();
    private int index;

    public DbUpgradeChain(SQLiteDatabase db, int oldVersion) {
        this.db = db;
        this.oldVersion = oldVersion;
    }

    public DbUpgradeChain addDbUpgradeHandler(DbUpgradeHandler handler) {
        handlers.add(handler);
        return this;
    }

    public void upgrade() {
        index = 0;
        next();
    }

    public void next() {
        if (index < handlers.size()) {
            // The index moves on before the call, so a handler's call to next reaches the
            // following handler; a handler that does not call next stops the chain.
            handlers.get(index++).doUpgrade(db, oldVersion, this);
        }
    }
}
