/*
 * A serializable bean for a member. AppSplashActivity treats userid 0 as no user, stores the id in
 * preferences and hands the object to WghApplication, which reads userid and token from it.
 */
package com.velvinex.wgh.model;

import java.io.Serializable;

/**
 * The signed-in member as the login and user-info answers give it.
 */
public class User implements Serializable {

    private int userid;
    private String username;
    private String nickname;
    private String easemob_id;
    private String easemob_password;
    /**
     * Returned by WghApplication.getToken: a set user whose token is unset yields null there, not
     * the empty string given when no user is set.
     */
    private String token;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEasemob_id() {
        return easemob_id;
    }

    public void setEasemob_id(String easemob_id) {
        this.easemob_id = easemob_id;
    }

    public String getEasemob_password() {
        return easemob_password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
