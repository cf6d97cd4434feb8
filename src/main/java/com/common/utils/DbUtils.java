/*
 * Keeps cached login accounts in the users table through a static SQLiteDatabase handle. create
 * must run before any other call, because saveUser and selectAllUser use db directly. saveUser
 * replaces any row with the same username: it scans every row through selectAllUser, deletes
 * matches, then inserts. selectAllUser turns every row into a CacheUserMode.
 */
package com.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorronor.shbbiz.model.CacheUserMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类是对sqlite的操作
 */

public class DbUtils {

    private static final String tb_name = "users";
    /**
     * Null until create is called; it is shared by every static method in the class.
     */
    private static SQLiteDatabase db;
    private static final String TAG = "jyw";
    private static List<CacheUserMode> allUsers = new ArrayList<>();

    //创建数据库
    public static void create(Context context){
        DbHelper dbHelper = new DbHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    //存储新用户
    public static void saveUser(String userName,String passWord,String nickName){
        ContentValues values = new ContentValues();
        values.put("username",userName);
        values.put("password",passWord);
        values.put("nickName",nickName);
        // Deleting all rows with this username before the insert leaves one row per name after a
        // repeated save, and that row gets a new _id.
        if(existUsername(userName)){
            deleteUser(userName);
        }
        // insert returns the new row id, or -1 on failure, so value > 0 separates success from
        // failure in the log.
        long value = db.insert(tb_name,null,values);
        if(value > 0){
            Log.d(TAG, "saveUser: 成功");
        }else{
            Log.d(TAG, "saveUser: 失败");
        }
    }

    //判断是否已经存在该用户,存在返回true，不存在返回false
    private static boolean existUsername(String userName){
        // This local list shadows the static allUsers field and is a fresh snapshot of the table.
        List<CacheUserMode> allUsers = selectAllUser();
        for(CacheUserMode mode:allUsers){
            if(mode.getUsername().equals(userName)){
                allUsers.remove(mode);
                return true;
            }
        }
        return false;
    }

    //如果用户存在，则删除该信息
    private static void deleteUser(String userName){
       int count = db.delete(tb_name,"username=?",new String[]{userName});
       if(count > 0){
           Log.d(TAG, "deleteUser: 删除用户信息 +"+userName+"+ 成功");
       }else{
           Log.d(TAG, "deleteUser: 删除用户信息 +"+userName+"+ 失败");
       }
    }

    //查询所有用户
    public static List<CacheUserMode> selectAllUser(){
        // A new list each time, so a list handed out earlier is never changed.
        allUsers = new ArrayList<>();
        Cursor cursor = db.query(tb_name, null, null, null, null, null, null);
        String id,username,password,nickName;
        if(cursor.getCount() != 0){
            while(cursor.moveToNext()){
                // Every column, _id included, is read as a string.
                id = cursor.getString(cursor.getColumnIndex("_id"));
                username = cursor.getString(cursor.getColumnIndex("username"));
                password = cursor.getString(cursor.getColumnIndex("password"));
                nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                CacheUserMode mode = new CacheUserMode();
                mode.setId(id);
                mode.setUsername(username);
                mode.setPassword(password);
                mode.setNickName(nickName);
                allUsers.add(mode);
            }
        }
        cursor.close();

        Log.d(TAG, "selectAllUser: 查询的数据条数===="+allUsers.size());
        return allUsers;
    }

}
