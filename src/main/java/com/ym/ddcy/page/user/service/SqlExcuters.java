/*
 * Runs SQLite writes and queries on a shared pool of background threads and reports each outcome
 * on the main looper. A caller passes an action code and a positional argument array to excute,
 * which wraps the array in the matching Runnable and submits it to the pool. Each Runnable uses
 * the same argument layout, works on the given SQLiteDatabase and posts its result to a
 * DBCallback: code 0 for success or -1 for failure, plus a message or a JSON string. Tasks
 * submitted close together may run at the same time and finish in any order.
 */
package com.ym.ddcy.page.user.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renlabex.cms.utils.LogUtils;
import com.renlabex.cms.utils.MainLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SqlExcuters {
    /**
     * Action codes accepted by excute; any other value falls to the default branch and nothing is
     * submitted.
     */
    static final int ACTION_INSERT = 1;
    static final int ACTION_DEL = 2;
    static final int ACTION_UPDATE = 3;
    static final int ACTION_SELECT = 4;
    static final int ACTION_INSERT_ALL = 5;
    static final int ACTION_INSERT_OR_UPDATE = 6;
    static final int ACTION_INSERT_OR_REPLACE = 7;

    /**
     * Created when the class loads; this single instance holds the one pool that every action
     * shares.
     */
    private static SqlExcuters excuters = new SqlExcuters();
    private ExecutorService executorService;

    private SqlExcuters() {
        // Five worker threads, so up to five database operations can run at once, and two calls on
        // the same table may complete in either order.
        executorService = Executors.newFixedThreadPool(5);
    }

    /**
     * The argument layout is arg[0] table name, arg[1] SQLiteDatabase, arg[2] SqlCondition, arg[3]
     * ContentValues (an array for insert-all) and arg[4] DBCallback. Every constructor reads
     * arg[4], so callers must pass at least five elements even when some are null. A shorter array
     * throws in the constructor, which runs here on the caller's thread rather than on the pool.
     */
    static void excute(int type, Object... arg) {
        switch (type) {
            case ACTION_INSERT_OR_UPDATE:
                excuters.executorService.execute(new InsertOrUpdateRunnable(arg));
                break;
            case ACTION_INSERT_OR_REPLACE:
                excuters.executorService.execute(new InsertOrReplaceRunnable(arg));
                break;
            case ACTION_INSERT_ALL:
                excuters.executorService.execute(new InsertAllRunnable(arg));
                break;
            case ACTION_INSERT:
                excuters.executorService.execute(new InsertRunnable(arg));
                break;
            case ACTION_DEL:
                excuters.executorService.execute(new DelRunnable(arg));
                break;
            case ACTION_UPDATE:
                excuters.executorService.execute(new UpdateRunnable(arg));
                break;
            case ACTION_SELECT:
                excuters.executorService.execute(new SearchRunnable(arg));
                break;
            default:
                break;
        }
    }

    /**
     * Replaces a set of rows in one transaction: it deletes the rows matching the condition, or
     * every row when the condition is null, then writes each ContentValues with REPLACE.
     */
    private static class InsertAllRunnable implements Runnable {
        private String tableName;
        private SQLiteDatabase db;
        private SqlCondition condition;
        private ContentValues[] contentValues;
        private DBCallback callback;

        InsertAllRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            condition = (SqlCondition) arg[2];
            contentValues = (ContentValues[]) arg[3];
            callback = (DBCallback) arg[4];

        }

        @Override
        public void run() {

            // If any step throws, endTransaction runs without setTransactionSuccessful, so both
            // the delete and any rows already written are rolled back.
            db.beginTransaction();
            try {
            if (condition != null ) {
                db.delete(tableName, condition.getClause(), condition.getArgs());
            } else {
                // An empty where clause adds no WHERE to the delete, so every row of the table is
                // removed.
                db.delete(tableName, "", null);
            }

            List<String> keys = null;
            // The two %s placeholders are filled by buildSql with the column list and one ? per
            // column.
            String sql = "REPLACE INTO " + tableName + " (%s) VALUES (%s)";
            SQLiteStatement statement = null;

            int i;
            String key;
            // With an empty array the loop does not run and no statement is compiled, so only the
            // delete takes effect.
            for (ContentValues items : contentValues) {
                Set<String> keySet = items.keySet();
                // The statement is compiled once from the first item's keys. Each later item is
                // bound by position in its own key iteration order, so all items are expected to
                // carry the same columns as the first.
                if (keys == null) {
                    keys =  new ArrayList<>();
                    keys.addAll(keySet);
                    sql = buildSql(keys, sql);
                    statement = db.compileStatement(sql);
                }

                i = 1;
                for (String item : keySet) {
                    key = items.getAsString(item);
                    // Null or empty values are left unbound. An unbound parameter is NULL, and
                    // clearBindings resets all of them after each row, so an empty string is
                    // stored as NULL.
                    if (!TextUtils.isEmpty(key)) {
                        statement.bindString(i, key);
                    }
                    i++;
                }
                // Because the SQL is REPLACE, a row that clashes with an existing row on a unique
                // key replaces it rather than failing.
                statement.executeInsert();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Posted only after the transaction block finishes without an exception, reporting 0
            // with an empty message.
            MainLooper.Companion.get().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(0, "");
                    }
                }
            });
        }

        /**
         * Example: keys [id, name] with the REPLACE template give "REPLACE INTO t (id,name) VALUES
         * (?,?)". The generated SQL is logged at error level.
         */
        String buildSql(List<String> keys, String wantSql) {
            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (String key : keys) {
                if (keyBuilder.length() > 0) {
                    keyBuilder.append(",");
                }
                keyBuilder.append(key);

                if (values.length() > 0) {
                    values.append(",");
                }
                values.append("?");
            }
            String sql = String.format(wantSql, keyBuilder.toString(), values.toString());
            LogUtils.e("sqlExcutor", "buildsql = " + sql);
            return sql;
        }
    }

    /**
     * Inserts the values when no row matches the condition and otherwise updates the matching rows
     * with the same clause and arguments. The condition must be non-null because run reads it
     * directly.
     */
    public static class InsertOrUpdateRunnable implements Runnable {
        private String tableName;
        private SQLiteDatabase db;
        private SqlCondition condition;
        private ContentValues contentValues;
        private DBCallback callback;

        InsertOrUpdateRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            condition = (SqlCondition) arg[2];
            contentValues = (ContentValues) arg[3];
            callback = (DBCallback) arg[4];
        }

        @Override
        public void run() {
            // The condition's select, clause, args, grouping, order and limit decide whether a
            // matching row exists. The having argument is passed as null.
            Cursor cursor = db.query(condition.getDistinct(), tableName, condition.getSelect(),
                    condition.getClause(), condition.getArgs(), condition.getGroupBy(), null,
                    condition.getOrderBy(), condition.getLimit());

            try {
                if (cursor == null || cursor.getCount() <= 0) {
                    // With CONFLICT_IGNORE a constraint clash returns -1 instead of throwing. In
                    // that case a failure is reported.
                    long rowId = db.insertWithOnConflict(tableName, null, contentValues,
                            SQLiteDatabase.CONFLICT_IGNORE);

                    // A row id of -1 means the insert was ignored or failed, and it is reported as
                    // code -1.
                    if (rowId != -1) {
                        MainLooper.Companion.get().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(0, "写入成功");
                                }
                            }
                        });
                    } else {
                        MainLooper.Companion.get().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(-1, "写入失败");
                                }
                            }
                        });
                    }
                } else {
                    // update returns a count of affected rows. Only -1 maps to the failure code,
                    // so any count, including 0, is reported as 0 with the success message.
                    int result = db.update(tableName, contentValues, condition.getClause(), condition.getArgs());
                    MainLooper.Companion.get().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(result == -1 ? result : 0, (result == -1 ? "更新失败" : "更新成功"));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception from the insert or update is reported as -1. The finally block
                // closes the cursor in every case.
                MainLooper.Companion.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(-1, "操作失败");
                        }
                    }
                });
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 插入或替换
     */
    public static class InsertOrReplaceRunnable implements Runnable {
        /**
         * Builds an INSERT OR REPLACE statement from every key in the ContentValues and runs it
         * with all values bound as strings. The condition argument is stored, but run never reads
         * it.
         */
        private static final String INSERT_OR_REPLACT_SQL = "INSERT OR REPLACE INTO %s (%s) VALUES (%s)";
        private String tableName;
        private SQLiteDatabase db;
        private SqlCondition condition;
        private ContentValues contentValues;
        private DBCallback callback;

        InsertOrReplaceRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            condition = (SqlCondition) arg[2];
            contentValues = (ContentValues) arg[3];
            callback = (DBCallback) arg[4];
        }

        @Override
        public void run() {

            Set<String> keySet = contentValues.keySet();

            String[] bindArgs = new String[keySet.size()];


            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder valBuilder = new StringBuilder();
            String result = contentValues.getAsString("content");
            int i = 0;
            // Column names, ? marks and bindArgs are filled in the same loop, so their positions
            // line up. Example: keys {id, content} give "INSERT OR REPLACE INTO t (id,content)
            // VALUES (?,?)" with bindArgs [id value, content value].
            for (String key : keySet) {
                if (keyBuilder.length() > 0) {
                    keyBuilder.append(",");
                }
                keyBuilder.append(key);
                if (valBuilder.length() > 0) {
                    valBuilder.append(",");
                }
                bindArgs[i] = contentValues.getAsString(key);
                valBuilder.append("?");
                i++;
            }
            String sql = String.format(Locale.getDefault(), INSERT_OR_REPLACT_SQL, tableName, keyBuilder.toString(), valBuilder.toString());

            // execSQL throws on failure, and nothing here catches it, so the success callback is
            // posted only when the statement runs without error.
            db.execSQL(sql, bindArgs);
            MainLooper.Companion.get().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(0, "数据更新成功");
                    }
                }
            });
        }
    }

    /**
     * Queries the table, using the condition when it is non-null and the whole table otherwise. It
     * turns each row into the JSON object stored in its content column and delivers the resulting
     * array as a string.
     */
    public static class SearchRunnable implements Runnable {
        private String tableName;
        private SQLiteDatabase db;
        private SqlCondition condition;
        private DBCallback<String> callback;

        SearchRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            condition = (SqlCondition) arg[2];
            callback = (DBCallback) arg[4];
        }

        @Override
        public void run() {
            Cursor cursor;
            if (condition != null) {
                cursor = db.query(condition.getDistinct(), tableName, condition.getSelect(),
                        condition.getClause(), condition.getArgs(), condition.getGroupBy(), null,
                        condition.getOrderBy(), condition.getLimit());
            } else {
                cursor = db.query(false, tableName, null, null,
                        null, null, null, null, null);
            }
            JSONArray videoInfos = null;
            if (cursor != null) {
                // moveToFirst comes before the count check so that the do-while reads the first
                // row. With zero rows the array stays null, and the callback receives an empty
                // string instead of "[]".
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    videoInfos = new JSONArray();
                    do {
                        // translateCursor yields null for a row whose content column is missing,
                        // null, integer-typed or not valid JSON.
                        videoInfos.put(translateCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            final JSONArray finalVideoInfos = videoInfos;
            MainLooper.Companion.get().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(0, finalVideoInfos != null ? finalVideoInfos.toString() : "");
                    }
                }
            });
        }

        /**
         * Returns the parsed JSON object from the column named "content". Other columns are
         * visited, but their values do not enter the result. Example: a row with id 3 and content
         * '{"a":1}' yields {"a":1}. Malformed JSON is printed and leaves the result null.
         */
        private JSONObject translateCursor(Cursor cursor) {
            final String[] column = cursor.getColumnNames();

            int index;
            JSONObject result = null;
            for (String str : column) {
                index = cursor.getColumnIndex(str);
                int type = cursor.getType(index);
                if (type != Cursor.FIELD_TYPE_INTEGER) {
                    String obj = cursor.getString(index);
                    if (obj != null && TextUtils.equals(str, "content")) {
                        try {
                            result = new JSONObject(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    cursor.getInt(index);
                }
            }
            return result;
        }
    }

    /**
     * Updates the rows matching the condition, which must be non-null. It reports -1 only when
     * update returns -1, and 0 for any row count, always with an empty message.
     */
    public static class UpdateRunnable implements Runnable {
        private String tableName;
        private SQLiteDatabase db;
        private SqlCondition condition;
        private ContentValues contentValues;
        private DBCallback callback;

        UpdateRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            condition = (SqlCondition) arg[2];
            contentValues = (ContentValues) arg[3];
            callback = (DBCallback) arg[4];
        }

        @Override
        public void run() {
            final int result = db.update(tableName, contentValues, condition.getClause(), condition.getArgs());
            MainLooper.Companion.get().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(result == -1 ? result : 0, "");
                    }
                }
            });
        }
    }

    /**
     * Deletes the matching rows, or every row when the condition is null because the empty where
     * clause adds no WHERE. Any returned count, including 0, is reported as code 0.
     */
    public static class DelRunnable implements Runnable {
        private String tableName;
        private SQLiteDatabase db;
        private SqlCondition condition;
        private DBCallback callback;

        DelRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            condition = (SqlCondition) arg[2];
            callback = (DBCallback) arg[4];
        }

        @Override
        public void run() {
            final int result = condition != null
                    ? db.delete(tableName, condition.getClause(), condition.getArgs())
                    : db.delete(tableName, "", null);

            MainLooper.Companion.get().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(result == -1 ? result : 0, "");
                    }
                }
            });
        }
    }

    /**
     * Inserts one row from arg[3] and ignores arg[2]. insert returns -1 on error. That value stays
     * -1 after the cast to int, while any real row id is reported as 0, so the new row id does not
     * reach the callback.
     */
    private static class InsertRunnable implements Runnable {
        private String tableName;
        private SQLiteDatabase db;
        private ContentValues contentValues;
        private DBCallback callback;

        InsertRunnable(Object... arg) {
            tableName = (String) arg[0];
            db = (SQLiteDatabase) arg[1];
            contentValues = (ContentValues) arg[3];
            callback = (DBCallback) arg[4];
        }


        @Override
        public void run() {
            final long result = db.insert(tableName, null, contentValues);
            MainLooper.Companion.get().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(result == -1 ? (int) result : 0, "");
                    }
                }
            });
        }
    }

}
