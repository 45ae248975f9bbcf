/*
 * Robolectric tests for the settings, change-password and wallet screens and for ToastUtils'
 * styled toasts. Each screen is built, clicked through its view ids and checked through the
 * intents it starts and the latest toast text. The mall server keeps a password change across
 * tests, so the test that changes zhangsan's password restores it in a finally block.
 */
package com.velvinex.wgh.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.R;
import com.velvinex.wgh.WebviewActivity;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.utils.ToastUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class AccountScreensTest extends AppTestBase {

    /**
     * Returns null if the click started nothing.
     */
    private static Intent next(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingsRowsOpenPagesAndAboutToastsVersion() {
        Activity a = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
        Intent page = next(a, R.id.zhuangtaishezhi);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("个人设置", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/member_account.html"));
        assertEquals(EditpassActivity.class.getName(), next(a, R.id.xiugaimima).getComponent().getClassName());
        a.findViewById(R.id.guanyuxitong).performClick();
        // About shows the version as a toast instead of opening a page.
        assertEquals("优品商城 For Android V1.0.0", lastToastText());
    }

    /**
     * Checks made before any request happen within the click, so their toasts can be read at once.
     */
    private static void submit(Activity a, String old, String pass, String again) {
        ((EditText) a.findViewById(R.id.oldpassword)).setText(old);
        ((EditText) a.findViewById(R.id.password)).setText(pass);
        ((EditText) a.findViewById(R.id.repassword)).setText(again);
        a.findViewById(R.id.submit).performClick();
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        signIn("zhangsan", "zs654321");
        Activity a = Robolectric.buildActivity(EditpassActivity.class).setup().get();
        // The first three refusals need no request: each toast is read right after submit and no
        // progress dialog is opened.
        submit(a, "", "", "");
        assertEquals("请填写原密码", lastToastText());
        submit(a, "zs654321", "", "");
        assertEquals("请填写密码", lastToastText());
        submit(a, "zs654321", "n1", "n2");
        assertEquals("两次密码不一致", lastToastText());
        assertNull(ShadowDialog.getLatestDialog());
        // A wrong old password is rejected by the server, so the test waits for that toast.
        submit(a, "wrong", "n1", "n1");
        waitUntil(() -> "原密码错误".equals(lastToastText()));
        // With the https proxy port at 1 the request cannot connect, and the screen shows its
        // network error toast.
        withProxyPort("https", 1, () -> {
            submit(a, "zs654321", "n1", "n1");
            waitUntil(() -> "网络异常".equals(lastToastText()));
        });
        // After every refusal the screen stays open and the old password still signs in as user 2.
        assertFalse(a.isFinishing());
        assertEquals(2, signIn("zhangsan", "zs654321").getUserid());
    }

    @Test
    public void changePasswordPostsAndCloses() throws Exception {
        signIn("zhangsan", "zs654321");
        Activity a = Robolectric.buildActivity(EditpassActivity.class).setup().get();
        // The finally resets the password even when an assertion fails, so later tests can still
        // sign in as zhangsan.
        try {
            submit(a, "zs654321", "zs-new-7", "zs-new-7");
            waitUntil(a::isFinishing);
            assertEquals("操作成功", lastToastText());
            assertEquals(2, signIn("zhangsan", "zs-new-7").getUserid());
        } finally {
            run(l -> NetworkController.Editpasword(a, 2, "zs654321", "zs-new-7", l));
        }
    }

    @Test
    public void walletShowsAccountRefreshesAndRowsOpenPages() throws Exception {
        signIn("demo", "demo123");
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView yue = a.findViewById(R.id.yue);
        // The wallet loads on creation; the wait ends when the balance appears, and the refresh
        // spinner must be off by then.
        waitUntil(() -> "128.50".equals(yue.getText().toString()));
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
        assertEquals("320", ((TextView) a.findViewById(R.id.jifen)).getText().toString());
        assertEquals("45.00", ((TextView) a.findViewById(R.id.daijiesuanjine)).getText().toString());
        // Blanking the balance first shows that onRefresh reloads it rather than leaving the old
        // text.
        yue.setText("");
        a.onRefresh();
        waitUntil(() -> "128.50".equals(yue.getText().toString()));
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
        // Each row opens a member page under the same base url, with the signed-in token as key.
        for (int id : new int[]{R.id.yue, R.id.jifenbox, R.id.daijiesuan, R.id.shenqingtixian, R.id.mingxi}) {
            Intent page = next(a, id);
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").startsWith("https://www.mall.example/client/tmpl/member/"));
            assertTrue(page.getStringExtra("url").endsWith(".html?key=token-demo-1"));
        }
    }

    @Test
    public void styledToastsShowTextOnOwnColour() {
        Context c = RuntimeEnvironment.getApplication();
        // Colours go into a set, so five kinds must yield five distinct backgrounds.
        Set<Integer> colours = new HashSet<Integer>();
        String[] kinds = {"error", "success", "info", "warning", "normal"};
        for (String kind : kinds) {
            switch (kind) {
                case "error": ToastUtils.error(c, kind); break;
                case "success": ToastUtils.success(c, kind); break;
                case "info": ToastUtils.info(c, kind); break;
                case "warning": ToastUtils.warning(c, kind); break;
                default: ToastUtils.normal(c, kind);
            }
            Toast t = ShadowToast.getLatestToast();
            assertEquals(kind, lastToastText());
            assertEquals(Gravity.CENTER, t.getGravity());
            // Only the normal toast hides its icon.
            assertEquals(kind.equals("normal"), t.getView().findViewById(R.id.toast_icon).getVisibility() != android.view.View.VISIBLE);
            colours.add(((GradientDrawable) t.getView().getBackground()).getColor().getDefaultColor());
        }
        assertEquals(5, colours.size());
        // An empty message shows no toast, so the count stays at 5.
        ToastUtils.info(c, "");
        assertEquals(5, ShadowToast.shownToastCount());
    }
}
