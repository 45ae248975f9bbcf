/*
 * Robolectric tests for the message list screen, which fills an XListView with Message rows
 * fetched from the server. The first test covers the first page and loading more through the
 * footer. It then covers pull to refresh by a drag, a tap that opens WebviewActivity, and the
 * long-press menu that marks a message read or deletes it. It ends with a toolbar action. The
 * second test points https traffic at a port with nothing listening and expects the network-error
 * toast and the empty view. The helpers read messages through the adapter, where positions 1 to
 * rows() hold messages.
 */
package com.velvinex.wgh.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.R;
import com.velvinex.wgh.WebviewActivity;
import com.velvinex.wgh.model.Message;
import com.velvinex.wgh.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageActivityTest extends AppTestBase {

    private XListView list;

    private int rows() {
        // The adapter count includes a header position before the messages and a footer position
        // after them, hence minus two: 10 messages give a count of 12.
        return list.getAdapter().getCount() - 2;
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int pos = 1; pos <= rows(); pos++) {
            ids.add(((Message) list.getItemAtPosition(pos)).getId());
        }
        return ids;
    }

    /** Checks each row's colours against its read state; returns the unread ids. */
    private List<Integer> unread() {
        List<Integer> unread = new ArrayList<Integer>();
        for (int pos = 1; pos <= rows(); pos++) {
            Message m = (Message) list.getItemAtPosition(pos);
            View row = list.getAdapter().getView(pos, null, list);
            // Unread rows (isread 0) must use #333333 and read rows #999999, in both the title and
            // the type text; a mismatch fails the test inside this helper.
            int colour = Color.parseColor(m.getIsread() == 0 ? "#333333" : "#999999");
            for (int id : new int[]{R.id.title, R.id.type}) {
                assertEquals(colour, ((TextView) row.findViewById(id)).getCurrentTextColor());
            }
            if (m.getIsread() == 0) {
                unread.add(m.getId());
            }
        }
        return unread;
    }

    private void touch(int action, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 40, y, 0));
    }

    /** Presses the first row for the given time, then lets go. */
    private void pressFirstRow(int millis) {
        // Position 1 is the first message; subtracting the first visible position turns it into a
        // child index. The touch lands 10 px below that row's top.
        float y = list.getChildAt(1 - list.getFirstVisiblePosition()).getTop() + 10;
        touch(MotionEvent.ACTION_DOWN, y);
        // How long the finger is held decides the gesture: 10 ms acts as a tap and 1000 ms as a
        // long press that opens the menu. The 500 ms idle after release lets click handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(MotionEvent.ACTION_UP, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void longPressFirstRowAndPick(int item) {
        pressFirstRow(1000);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Menu order matters to callers: item 0 deletes the message and item 1 marks it read.
        assertArrayEquals(new String[]{"删除消息", "标为已读"}, menu.getItems());
        menu.clickOnItem(item);
    }

    @Test
    public void pagesRefreshTapAndActions() throws Exception {
        signIn("demo", "demo123");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = a.findViewById(R.id.pull_refresh_list);
        waitUntil(() -> rows() > 0);
        List<Integer> first = ids();
        assertEquals(10, first.size());
        // The first page must hold both read and unread messages, so the colour checks and the
        // mark-read step have something to act on.
        assertFalse(unread().isEmpty() || unread().size() == 10);
        // Taken in the same millisecond as PrettyTime's now, the time reads "moments from now".
        assertTrue(((TextView) a.findViewById(R.id.xlistview_header_time)).getText().toString().startsWith("moments "));

        // The footer position is clicked to load more; the new ids must follow the first ten
        // unchanged and must not repeat any of them.
        list.getAdapter().getView(rows() + 1, null, list).performClick();
        waitUntil(() -> ids().size() > 10);
        assertEquals(first, ids().subList(0, 10));
        assertTrue(Collections.disjoint(first, ids().subList(10, ids().size())));

        // A drag from y 20 down to 300 pulls to refresh, after which the list must hold exactly
        // the first page again.
        touch(MotionEvent.ACTION_DOWN, 20);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        waitUntil(() -> ids().equals(first));

        // A short press opens WebviewActivity with a url that ends in the first message's id.
        pressFirstRow(10);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://www.shop.example/mobile/index.php?act=index&op=showmessage&id=" + first.get(0), detail.getStringExtra("url"));

        // top is the first message's id and is unread at this point; marking it read and then
        // deleting it are each checked once the list has reloaded.
        int top = first.get(0);
        assertTrue(unread().contains(top));
        longPressFirstRowAndPick(1);
        waitUntil(() -> rows() > 0 && !unread().contains(top));
        longPressFirstRowAndPick(0);
        waitUntil(() -> rows() > 0 && !ids().contains(top));

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_index, 0);
        waitUntil(() -> rows() > 0 && unread().isEmpty());
    }

    @Test
    public void unreachableServerToastsNetworkError() throws Exception {
        signIn("demo", "demo123");
        int port;
        // Binding to port 0 takes a free port, and closing it at once leaves nothing listening
        // there. The port is then handed to withProxyPort for https, so the load is expected to
        // fail.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        withProxyPort("https", port, () -> {
            MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
            waitUntil(() -> "网络异常".equals(lastToastText()));
            assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        });
    }
}
