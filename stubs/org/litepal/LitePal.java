/*
 * Maps each LitePalSupport subclass to a table: table creates it once per initialize, columns
 * picks the fields, values turns an object into column values, and FluentQuery.find reads matching
 * rows back in id order.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal (not served): each LitePalSupport class is a table of Android's SQLite,
 * named after the class, with an id column and one column for each field of a plain type (int,
 * long, double, float, boolean, String) that is neither static, transient nor @Column(ignore).
 * Values go in as bound parameters.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        database = null;
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // This stub always opens a fixed file name, whereas LitePal takes the database name
            // and its table list from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * The conditions are a where clause with ? marks, then its values.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || (column != null && column.ignore())
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class || type == Integer.class || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        // In this stub any other field type, java.util.Date among them, gets no column, while
        // LitePal stores Date fields.
        return type == String.class ? "TEXT" : null;
    }

    /**
     * The class's table, created on its first use.
     */
    public static synchronized String table(Class<?> type) {
        if (!tables.add(type)) {
            return type.getSimpleName();
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        getDatabase().execSQL(sql.append(')').toString());
        return type.getSimpleName();
    }

    public static ContentValues values(Object object) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(object.getClass())) {
                Object value = field.get(object);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> type) {
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            List<T> result = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(table(type), null, conditions[0], args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    T row = type.getDeclaredConstructor().newInstance();
                    ((LitePalSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    for (Field field : columns(type)) {
                        int i = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> t = field.getType();
                        if (cursor.isNull(i)) {
                            continue;
                        } else if (t == int.class || t == Integer.class) {
                            field.set(row, cursor.getInt(i));
                        } else if (t == long.class || t == Long.class) {
                            field.set(row, cursor.getLong(i));
                        } else if (t == boolean.class || t == Boolean.class) {
                            field.set(row, cursor.getInt(i) != 0);
                        } else if (t == double.class || t == Double.class) {
                            field.set(row, cursor.getDouble(i));
                        } else if (t == float.class || t == Float.class) {
                            field.set(row, cursor.getFloat(i));
                        } else {
                            field.set(row, cursor.getString(i));
                        }
                    }
                    result.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }
    }
}
