/*
 * Holds process-wide state: it keeps the application instance, initialises Fresco in onCreate and
 * stores the signed-in user in a static field. getUserid and getToken read that field and give 0
 * and an empty string while no user is set.
 */
package com.velvinex.wgh;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvinex.wgh.model.User;

public class WghApplication extends Application {

    private static WghApplication instance;
    private static User userinfo;
    // 本次启动后手势密码是否已校验
    public static boolean isjiaoyanzhengque = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public static WghApplication getInstance() {
        return instance;
    }

    public static User getUserinfo() {
        return userinfo;
    }

    public static void setUserinfo(User user) {
        userinfo = user;
    }

    public int getUserid() {
        return userinfo == null ? 0 : userinfo.getUserid();
    }

    public String getToken() {
        return userinfo == null ? "" : userinfo.getToken();
    }
}
