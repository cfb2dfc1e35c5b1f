package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's LitePalSupport (LitePal is not served): a row of its class's table,
 * saved, updated and deleted through LitePal's database.
 */
public class LitePalSupport {
    /**
     * The row's id; 0 until the object is saved or loaded.
     */
    public transient long baseObjId;
    private transient final List<String> fieldsToSetToDefault = new ArrayList<>();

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
     * The next updateAll writes this field's default value too.
     */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    /**
     * Writes this object's values to every row that matches the conditions; returns how many. As
     * in LitePal, a field at its type's default (0, false, null) is left as it is in the rows,
     * unless setToDefault named it.
     */
    public int updateAll(String... conditions) {
        ContentValues values = LitePal.values(this);
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if ((value == null || Boolean.FALSE.equals(value) || (value instanceof Number && ((Number) value).doubleValue() == 0))
                        && !fieldsToSetToDefault.contains(field.getName())) {
                    values.remove(field.getName());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        fieldsToSetToDefault.clear();
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(LitePal.table(getClass()), values, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        // Only this row is removed; real LitePal also deletes the rows of associated models that
        // refer to it.
        int rows = LitePal.getDatabase().delete(LitePal.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
