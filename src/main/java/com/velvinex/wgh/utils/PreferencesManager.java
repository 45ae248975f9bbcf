/*
 * Wraps one private SharedPreferences file in a process-wide singleton. It offers a getter and a
 * setter each for city, user id and gesture password. Every setter writes through commit, so the
 * value is on disk when the call returns.
 */
package com.velvinex.wgh.utils;

import android.content.Context;
import android.content.SharedPreferences;

// 偏好设置管理器
public class PreferencesManager {

    public static final String PREFER_NAME = "xiaolanfengservice";

    private SharedPreferences mPrefer;
    private static PreferencesManager instance = null;

    private PreferencesManager(Context context){
        mPrefer = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Only the context from
     * the first call opens the file; contexts passed later are ignored.
     */
    public static final synchronized PreferencesManager getInstance(Context context){
        if(instance==null){
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    //当前城市
    public String getCity(){
        // Returns 成都 when no city has been saved yet.
        return mPrefer.getString("city", "成都");
    }
    public void setCity(String city){
        SharedPreferences.Editor editor = mPrefer.edit();
        editor.putString("city",city);
        editor.commit();
    }
    //用户id
    public int getUserid(){
        // Returns 0 when no user id has been stored.
        return mPrefer.getInt("userid", 0);
    }
    public void setUserid(int userid){
        SharedPreferences.Editor editor = mPrefer.edit();
        editor.putInt("userid",userid);
        editor.commit();
    }
    //登录手势密码
    public String getShoushimima(){
        // Saved under the key password; returns an empty string until one is set.
        return mPrefer.getString("password", "");
    }
    public void setShoushimima(String password){
        SharedPreferences.Editor editor = mPrefer.edit();
        editor.putString("password",password);
        editor.commit();
    }
}
