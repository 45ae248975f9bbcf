package com.velvinex.wgh.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind UserDbUtil: one table of chat users (name, nickname, avatar).
 */
public class UserDbHelp extends SQLiteOpenHelper {

    public UserDbHelp(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UserDbUtil.DB_TABLE_NAME
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, nickname TEXT, avatar TEXT)");
    }

    /**
     * The table is only a cache of data fetched from the server, so an upgrade drops and
     * recreates it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + UserDbUtil.DB_TABLE_NAME);
        onCreate(db);
    }
}
