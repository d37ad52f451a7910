// Stand-in for LitePal 1.x org.litepal.crud.DataSupport (no LitePal artifact is served): models extending it are
// stored in SQLite (database litepal.db), one table per model class named after it, one column per field of a simple
// type plus an "id" key; conditions are "column = ?" strings followed by their values, passed as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataSupport {
    private static SQLiteDatabase database;
    private long baseObjId;

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                values.put(f.getName(), v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v == null ? null : v.toString());
            }
            SQLiteDatabase db = open(getClass());
            if (baseObjId > 0) return db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            baseObjId = db.insert(table(getClass()), null, values);
            setIdField(this, baseObjId);
            return baseObjId != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, new String[0], null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return open(modelClass).delete(table(modelClass), conditions.length == 0 ? null : conditions[0], args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        List<T> rows = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        try (Cursor c = open(modelClass).query(table(modelClass), null, conditions.length == 0 ? null : conditions[0],
                args(conditions), null, null, "id", limit)) {
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                T row = ctor.newInstance();
                for (Field f : columns) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    if (!c.isNull(i)) f.set(row, read(c, i, f.getType()));
                }
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                ((DataSupport) row).baseObjId = id;
                setIdField(row, id);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static String[] args(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static synchronized SQLiteDatabase open(Class<?> modelClass) {
        if (database == null) database = LitePal.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        database.execSQL(sql.append(')').toString());
        return database;
    }

    /** The model's fields stored as columns: String, int, long, boolean, float, double (or boxed), apart from "id", the key. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getName().equals("id") || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }

    /** Copies the row id into the model's own "id" field, if it has one. */
    private static void setIdField(Object row, long id) {
        for (Class<?> c = row.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(row, (int) id);
                else if (f.getType() == long.class || f.getType() == Long.class) f.set(row, id);
                return;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
