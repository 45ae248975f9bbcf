/*
 * Stores a nickname and an avatar string whose getters never return null: a null or empty value
 * reads back as an empty string.
 */
package com.velvinex.wgh.model;

import android.text.TextUtils;

public class EmUserInfo {

    private String nickname;
    private String avatar;

    /**
     * Only the getter substitutes the empty string; the field itself still holds null if null was
     * set.
     */
    public String getNickname() {
        return nickname != null && !TextUtils.isEmpty(nickname) ? nickname : "";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar != null && !TextUtils.isEmpty(avatar) ? avatar : "";
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
