/*
 * Robolectric tests of the sign-in screen, the home goods grid, the gesture check and
 * WebviewActivity, run against the mall server that AppTestBase starts. PreferencesManager and
 * WghApplication hold state shared between activities and tests, so reset clears the stored user
 * id, gesture password, in-memory user and verified flag before every test. Sign-in tests fill
 * AppSplashActivity's form and read which activity it starts. The grid test signs in first, drags
 * the pull-to-refresh list with synthetic touch events and waits on the main looper for each page
 * to load. The two goods delegates are bound straight to a ViewHolder, outside any list.
 */
package com.velvinex.wgh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalmetro.administrator.myapp.car.adapter.GoodsListOneLineDelegate;
import com.velvinex.wgh.adapter.GoodsListTwoLineDelegate;
import com.velvinex.wgh.ui.GestureVerifyActivity;
import com.velvinex.wgh.utils.PhoneUtil;
import com.velvinex.wgh.utils.PreferencesManager;
import com.velvinex.wgh.view.pullrefresh.LoadMoreFooterView;
import com.velvinex.wgh.view.pullrefresh.PullToRefreshRecyclerView;
import com.velvinex.wgh.view.pullrefresh.RefreshHeaderView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    private PreferencesManager prefs;

    @Before
    public void reset() {
        prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // User id 0 and an empty gesture password are what the tests treat as signed out with no
        // gesture set; a stored id left by an earlier sign-in would make the splash skip its form.
        prefs.setUserid(0);
        prefs.setShoushimima("");
        WghApplication.setUserinfo(null);
        // Cleared so that MainActivity's resume check for a gesture is not skipped by a flag
        // another test set to true.
        WghApplication.isjiaoyanzhengque = false;
    }

    /**
     * Builds and sets up a new splash each call; the splash reads the stored user id during setup,
     * which the restore test relies on.
     */
    private static Activity splash() {
        return Robolectric.buildActivity(AppSplashActivity.class).setup().get();
    }

    /**
     * The click only starts the request; its answer arrives when the main looper runs, so callers
     * wait afterwards.
     */
    private static void login(Activity a, String user, String pass) {
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(pass);
        a.findViewById(R.id.login).performClick();
    }

    /**
     * Waits until the activity has queued a start, then pops that intent, so a second call waits
     * for the next start instead of seeing the same one.
     */
    private static String nextStarted(Activity a) throws Exception {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInThenNextLaunchRestoresUser() throws Exception {
        Activity a = splash();
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_form).getVisibility());
        login(a, "demo", "demo123");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
        assertEquals(1, prefs.getUserid());
        assertEquals("token-demo-1", WghApplication.getUserinfo().getToken());

        // Only the in-memory user is cleared while the stored id stays 1, so the second splash
        // must fetch the user by id, hide the form and reach MainActivity with nothing typed.
        WghApplication.setUserinfo(null);
        a = splash();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertEquals(View.GONE, a.findViewById(R.id.login_form).getVisibility());
        assertEquals("演示会员", WghApplication.getUserinfo().getNickname());
    }

    @Test
    public void refusedSignInStaysOnForm() throws Exception {
        Activity a = splash();
        // An empty password is refused before any request: the toast is there at once and no
        // progress dialog is opened.
        login(a, "demo", "");
        assertEquals("请输入用户名和密码", lastToastText());
        assertNull(ShadowDialog.getLatestDialog());
        login(a, "demo", "wrong");
        // A wrong password goes to the server, so the toast appears only after the looper delivers
        // the answer.
        waitUntil(() -> "用户名或密码错误".equals(lastToastText()));
        // A stored id the server does not accept must not restore a session; the splash falls back
        // to showing the form.
        prefs.setUserid(999);
        Activity unknown = splash();
        waitUntil(() -> unknown.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertNull(WghApplication.getUserinfo());
    }

    /**
     * Sends a finger drag through the root view: down at the view's centre, ten moves each adding
     * a tenth of dy, 10 ms apart, then up at the centre plus dy. For dy -300 the moves reach y-30,
     * y-60 and so on to y-300; a negative dy drags upward toward load-more, a positive one pulls
     * down for refresh.
     */
    private static void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void homeGridPagesRefreshesAndOpensProduct() throws Exception {
        signIn("demo", "demo123");
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshRecyclerView pull = a.findViewById(R.id.pull_refresh);
        SwipeToLoadLayout swipe = pull.getSwipeToLoadLayout();
        // The RecyclerView is the first child of the view getRecyclerView returns, not that view
        // itself.
        RecyclerView list = (RecyclerView) pull.getRecyclerView().getChildAt(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Load-more is triggered only from the bottom, so the wait confirms the list can scroll
        // down no further before dragging up.
        list.scrollToPosition(9);
        waitUntil(() -> !list.canScrollVertically(1));
        drag(swipe, -300);
        assertTrue(swipe.isLoadingMore());
        // The second page appends another 10 goods, giving 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 20 && !swipe.isLoadingMore());
        // Refresh likewise starts only at the top, and it replaces the list with the first page,
        // so the count drops back to 10.
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        drag(swipe, 300);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());

        // After the refresh, position 0 holds the first good of page one; its click opens
        // WebviewActivity with goods_id and the signed-in token as key in the url.
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("有机大米 5kg", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        cell.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("?goods_id=101&key=token-demo-1"));
        assertEquals("商品", next.getStringExtra("title"));

        // Built in code with only a context, the pull-to-refresh views work as when inflated.
        RefreshHeaderView header = new RefreshHeaderView(a);
        header.onRefresh();
        assertEquals("刷新ing...", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
        LoadMoreFooterView footer = new LoadMoreFooterView(a);
        footer.onComplete();
        assertEquals("加载完成", ((TextView) footer.findViewById(R.id.tv_content)).getText().toString());
        // Passes if building the view and setting a listener throw nothing.
        new PullToRefreshRecyclerView(a).setOnRefreshListener(() -> { });
    }

    @Test
    public void gestureCheckOnResumeOnlyWhileSetAndUnverified() throws Exception {
        signIn("demo", "demo123");
        // Signed in with no gesture password stored, MainActivity starts nothing on resume.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
        prefs.setShoushimima("0124");
        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
        // Once the flag marks the gesture as verified, the check is skipped even though the
        // password is still stored.
        WghApplication.isjiaoyanzhengque = true;
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void webviewShowsTitleLoadsUrlAndBackCloses() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("title", "商品").putExtra("url", "http://www.mall.example/p.html?x=1");
        Activity a = Robolectric.buildActivity(WebviewActivity.class, in).setup().get();
        assertEquals("商品", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        // ShadowWebView records the last loaded url, so the url extra is checked without any page
        // load.
        assertEquals("http://www.mall.example/p.html?x=1", shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        android.view.ViewGroup bar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by type among its children; its click is what
        // finishes the activity.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }

    /**
     * Inflates the delegate's layout into a fresh ViewHolder under a throwaway FrameLayout and
     * binds it with a plain Object at position 0, so the test passes only if convert works without
     * real item data. It then checks the image controller names a fixed image file and the row got
     * an animation, and returns the image view.
     */
    private static View bind(ItemViewDelegate<Object> d) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewHolder h = ViewHolder.createViewHolder(parent.getContext(), parent, d.getItemViewLayoutId());
        d.convert(h, new Object(), 0);
        SimpleDraweeView image = h.getView(R.id.simple_iv);
        assertTrue(String.valueOf(image.getController()).contains("34fae6cd7b899e519c50473d48a7d933c8950d38.jpg"));
        assertNotNull(h.getConvertView().getAnimation());
        return image;
    }

    @Test
    public void goodsDelegatesBindImageAndAnimation() {
        bind(new GoodsListOneLineDelegate());
        View image = bind(new GoodsListTwoLineDelegate());
        android.content.Context c = image.getContext();
        // The two-line delegate makes its image square at half the display width less 12 dp; for a
        // 1080-px display at density 3 that is 540 - 36 = 504 px.
        int side = PhoneUtil.getDisplayWidth(c) / 2 - PhoneUtil.dip2px(c, 12f);
        assertEquals(side, image.getLayoutParams().width);
        assertEquals(side, image.getLayoutParams().height);
    }
}
