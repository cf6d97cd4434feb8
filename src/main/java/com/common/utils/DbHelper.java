/*
 * Opens the local SQLite database user.db at schema version 1. The first time the file is created,
 * it builds a single users table holding username, password and nickname beside an autoincrement
 * _id.
 */
package com.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    //数据库的名字和版本
    private static final String name = "user.db";
    private static final int version = 1;
    private static final String TAG = "jyw";
    public DbHelper(Context context) {
        super(context,name,null,version);
    }

    private static String tb_users = "create table users(_id integer primary key autoincrement not null," +
            "username varchar(50),password varchar(50),nickName varchar(50))";

    //数据表不存在才会被创建
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(tb_users);
        Log.d(TAG, "onCreate: user表已被创建....");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
