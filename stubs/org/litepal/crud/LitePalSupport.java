package org.litepal.crud;

import org.litepal.LitePal;

import java.util.Arrays;

/**
 * Stand-in for LitePal's LitePalSupport (LitePal is not served): a row of its class's table,
 * saved, updated and deleted through LitePal's database.
 */
public class LitePalSupport {
    /**
     * The row's id; 0 until the object is saved or loaded.
     */
    public transient long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the object as a new row, or updates its row when it has one.
     */
    public boolean save() {
        String table = LitePal.table(getClass());
        if (baseObjId > 0) {
            return LitePal.getDatabase().update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.getDatabase().insert(table, null, LitePal.values(this));
        return baseObjId > 0;
    }

    /**
     * Writes this object's values to every row that matches the conditions; returns how many.
     */
    public int updateAll(String... conditions) {
        return LitePal.getDatabase().update(LitePal.table(getClass()), LitePal.values(this), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(LitePal.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
