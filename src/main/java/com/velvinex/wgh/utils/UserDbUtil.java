/*
 * Keeps a nickname and an avatar per user name in the user_table table of the user_db SQLite
 * database. All access goes through one lazily created helper. insert adds a row, the two find
 * methods read one column of the first row matching a name, and Update rewrites nickname and
 * avatar on every row with that name.
 */
package com.velvinex.wgh.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * User数据库
 *
 *
 */
public class UserDbUtil {
    public static final String DB_NAME = "user_db";
    public static final String DB_TABLE_NAME = "user_table";

    /**
     * Shared by every call for the life of the process; it is set once and then reused.
     */
    private static UserDbHelp dbHelper;

    /**
     * Synchronized so that two threads arriving first cannot each build a helper. The helper is
     * built at version 1 with the first caller's context, and later contexts are ignored.
     */
    public static synchronized UserDbHelp getDbHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new UserDbHelp(context, DB_NAME, null, 1);
        }
        return dbHelper;
    }

    public static void insert(Context context, String name, String nickname, String avatar) {
        SQLiteDatabase db = getDbHelper(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("nickname", nickname);
        cv.put("avatar", avatar);
        // Nothing checks for an existing row with this name first; existing users are changed
        // through Update.
        db.insert(DB_TABLE_NAME, null, cv);
        db.close();
    }

    public static String findByNameToNickname(Context context, String name) {
        SQLiteDatabase db = getDbHelper(context).getReadableDatabase();
        String[] columns = {"id", "name", "nickname", "avatar"};
        Cursor cursor = db.query(DB_TABLE_NAME, columns, "name=?",
                new String[]{name}, null, null, null);

        String nickname = "";
        // Only the first matching row is read, so later rows with the same name are ignored. A
        // name with no row returns "".
        if (cursor.moveToNext()) {
            db.close();
            nickname = cursor.getString(cursor.getColumnIndex("nickname"));
            cursor.close();
            return nickname;
        } else {
            cursor.close();
            db.close();
            return "";
        }
    }

    public static String findByNameToAvatar(Context context, String name) {
        SQLiteDatabase db = getDbHelper(context).getReadableDatabase();
        String[] columns = {"id", "name", "nickname", "avatar"};
        Cursor cursor = db.query(DB_TABLE_NAME, columns, "name=?",
                new String[]{name}, null, null, null);

        String avatar = "";
        // Same lookup as findByNameToNickname, but it returns the avatar column, or "" when no row
        // has that name.
        if (cursor.moveToNext()) {
            db.close();
            avatar = cursor.getString(cursor.getColumnIndex("avatar"));
            cursor.close();
            return avatar;
        } else {
            cursor.close();
            db.close();
            return "";
        }
    }

    public static void Update(Context context, String name, String nickname, String avatar) {
        SQLiteDatabase db = getDbHelper(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("nickname", nickname);
        cv.put("avatar", avatar);
        String whereClause = "name=?";
        // This matches every row with that name. A null name becomes the text "null", so it
        // matches only rows whose name is literally that text.
        String[] whereArgs = {String.valueOf(name)};
        db.update(DB_TABLE_NAME, cv, whereClause, whereArgs);
    }

}
