/*
 * Robolectric tests for the customer-service chat screens: the conversation list
 * (EMesssageActivity) and the chat screen (ChatActivity), both working through the chat SDK's
 * single EMClient instance. The first test signs in and opens the list, then pauses it. It sends a
 * message from a chat screen and checks on resume that the list shows the conversation and opens a
 * chat for a tapped row. It also checks that a later send reorders the rows. The second test
 * covers which account the chat screen logs in with when the signed-in user has an empty chat id,
 * and how the screen handles a new intent.
 */
package com.velvinex.wgh.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.velvinex.wgh.AppTestBase;
import com.velvinex.wgh.R;
import com.velvinex.wgh.WghApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatTest extends AppTestBase {

    /**
     * Rows are read from the adapter as plain strings in the form "user: last text", as the
     * assertions below expect.
     */
    private static String row(ListView list, int i) {
        return (String) list.getAdapter().getItem(i);
    }

    /**
     * The chat screen takes the peer to talk to from the "userId" extra.
     */
    private static ActivityController<ChatActivity> chat(String userId) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", userId));
    }

    @Test
    public void listOpenSendAndRefresh() throws Exception {
        signIn("demo", "demo123");
        // Logging in as an unrelated user first makes the chat screen's own login visible: after
        // setup the current user is expected to be kf_demo, not nobody.
        EMClient.getInstance().login("nobody", "x", null);
        // System.nanoTime gives each run a fresh peer id, so conversations already held by the
        // shared client cannot take the positions asserted below; other is a second peer derived
        // from it.
        String user = "kf_u" + System.nanoTime(), other = user + "b";
        ActivityController<EMesssageActivity> listCtl = Robolectric.buildActivity(EMesssageActivity.class).setup();
        EMesssageActivity listAct = listCtl.get();
        assertEquals("客服消息", ((TextView) listAct.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = listAct.findViewById(android.R.id.list);
        // The list is paused here so that the later resume is the point at which it has to show
        // the new conversations.
        listCtl.pause();

        ChatActivity chat = chat(user).setup().get();
        assertEquals("kf_demo", EMClient.getInstance().getCurrentUser());
        assertEquals(View.GONE, chat.findViewById(R.id.toolbar).getVisibility());
        ((TextView) chat.findViewById(android.R.id.edit)).setText("你好");
        Button send = chat.findViewById(android.R.id.button1);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        ListView msgs = chat.findViewById(android.R.id.list);
        assertEquals(1, msgs.getCount());
        assertEquals("kf_demo: 你好", row(msgs, 0));
        chat.onBackPressed();
        assertTrue(chat.isFinishing());

        // Creates a conversation with no messages; it is expected as the last row with nothing
        // after the colon, after the one that has a message.
        EMClient.getInstance().chatManager().getConversation(user + "e", true);
        listCtl.resume();
        assertEquals(user + ": 你好", row(list, 0));
        assertEquals(user + "e: ", row(list, list.getCount() - 1));
        // Tapping row 0 is expected to start ChatActivity with that row's user as the userId
        // extra.
        list.performItemClick(list, 0, 0);
        Intent next = shadowOf(listAct).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user, next.getStringExtra("userId"));

        // No resume happens between this send and the assertions, so the list is expected to
        // update and move this peer to the top on its own.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("在吗", other));
        assertEquals(other + ": 在吗", row(list, 0));
        assertEquals(user + ": 你好", row(list, 1));
    }

    @Test
    public void chatLoginAndNewIntentBranches() throws Exception {
        // setEasemob_id("") leaves the signed-in account without a chat id; after setup the client
        // is expected to stay logged in as nobody.
        signIn("zhangsan", "zs654321").setEasemob_id("");
        EMClient.getInstance().login("nobody", "x", null);
        ActivityController<ChatActivity> ctl = chat("kf_a").setup();
        assertEquals("nobody", EMClient.getInstance().getCurrentUser());
        // A new intent for the same user keeps the screen open and starts nothing; one for a
        // different user finishes it and starts a chat carrying the new userId.
        ctl.newIntent(new Intent().putExtra("userId", "kf_a"));
        assertFalse(ctl.get().isFinishing());
        assertNull(shadowOf(ctl.get()).getNextStartedActivity());
        ctl.newIntent(new Intent().putExtra("userId", "kf_b"));
        assertTrue(ctl.get().isFinishing());
        assertEquals("kf_b", shadowOf(ctl.get()).getNextStartedActivity().getStringExtra("userId"));
    }
}
