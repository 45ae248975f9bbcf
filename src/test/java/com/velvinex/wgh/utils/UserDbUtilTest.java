/*
 * Tests UserDbUtil with the application context: an unknown name gives "" for both nickname and
 * avatar. Inserted users are found by name. Update replaces both fields of only the named user.
 */
package com.velvinex.wgh.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velvinex.wgh.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserDbUtilTest extends AppTestBase {

    @Test
    public void insertFindAndUpdate() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("", UserDbUtil.findByNameToNickname(c, "kf_none"));
        assertEquals("", UserDbUtil.findByNameToAvatar(c, "kf_none"));
        UserDbUtil.insert(c, "kf_wang", "小王", "http://img/w.png");
        UserDbUtil.insert(c, "kf_li", "小李", "http://img/l.png");
        assertEquals("小王", UserDbUtil.findByNameToNickname(c, "kf_wang"));
        assertEquals("http://img/w.png", UserDbUtil.findByNameToAvatar(c, "kf_wang"));
        // kf_li must keep its values after kf_wang is updated.
        UserDbUtil.Update(c, "kf_wang", "老王", "http://img/w2.png");
        assertEquals("老王", UserDbUtil.findByNameToNickname(c, "kf_wang"));
        assertEquals("http://img/w2.png", UserDbUtil.findByNameToAvatar(c, "kf_wang"));
        assertEquals("小李", UserDbUtil.findByNameToNickname(c, "kf_li"));
    }
}
