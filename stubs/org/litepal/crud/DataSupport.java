// Stand-in for LitePal's DataSupport: stores entity classes in SQLite,
// one table per class (the simple class name), one column per non-static, non-transient declared field
// of type String or int.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    public DataSupport() {
    }

    public static int count(Class<?> modelClass) {
        SQLiteDatabase db = tableFor(modelClass);
        return (int) DatabaseUtils.queryNumEntries(db, quote(modelClass.getSimpleName()));
    }

    public static int deleteAll(Class<?> modelClass) {
        SQLiteDatabase db = tableFor(modelClass);
        return db.delete(quote(modelClass.getSimpleName()), "1", null);
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                Class<?> modelClass = model.getClass();
                tableFor(modelClass);
                ContentValues values = new ContentValues();
                for (Field field : columnFields(modelClass)) {
                    putValue(values, field, field.get(model));
                }
                // Saved models get no id back, while LitePal sets each model's id after saving it.
                db.insertOrThrow(quote(modelClass.getSimpleName()), null, values);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * conditions[0] is a SQL condition with ? placeholders, the rest are its arguments.
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {

        private final String selection;
        private final String[] selectionArgs;

        Query(String[] conditions) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = tableFor(modelClass);
            List<Field> fields = columnFields(modelClass);
            List<T> result = new ArrayList<>();
            Cursor cursor = db.query(quote(modelClass.getSimpleName()), null, selection, selectionArgs,
                    null, null, null);
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field field : fields) {
                        readValue(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, model);
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + modelClass.getName(), e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    /** Creates the class's table when it does not exist yet. */
    private static SQLiteDatabase tableFor(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // Tables are made on first use and keyed by _rowid, while LitePal makes them from the
        // litepal.xml mappings when the database is created, with an id column.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(modelClass.getSimpleName()))
                .append(" (_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(modelClass)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
        }
        // An existing table is never altered, so a field added later gets no column; LitePal adds
        // such columns when the version in litepal.xml goes up.
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || columnType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String column = field.getName();
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        }
    }

    private static void readValue(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(model, cursor.isNull(index) ? null : cursor.getString(index));
        } else if (type == int.class) {
            field.setInt(model, cursor.getInt(index));
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
