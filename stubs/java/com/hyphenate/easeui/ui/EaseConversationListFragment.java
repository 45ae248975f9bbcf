// Stand-in for the chat UI kit's EaseConversationListFragment: not the real library; written from
// this app's calls (EMesssageActivity). Views are built in code; no layout resources.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the chat manager's conversations, newest last message first; conversations without
 * messages come last. Each row reads "id: last text". The title bar has id android.R.id.title and
 * the list android.R.id.list.
 *
 * The setters may be called before the view exists: they are kept and applied when it is built.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener itemClickListener;
    private boolean titleBarHidden;

    /** The conversations in the order the rows show them. */
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private TextView titleBar;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new TextView(context);
        titleBar.setId(android.R.id.title);
        titleBar.setText("会话");
        titleBar.setPadding(padding, padding, padding, padding);
        titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setId(android.R.id.list);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null && position < conversations.size()) {
                    itemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        loadConversations();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleBar = null;
        listView = null;
        adapter = null;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the rows from the chat manager. Before the view exists this does nothing; the view
     * loads the current conversations when it is built.
     */
    public void refresh() {
        if (adapter != null) {
            loadConversations();
        }
    }

    private void loadConversations() {
        List<EMConversation> all = new ArrayList<EMConversation>(
                EMClient.getInstance().chatManager().getAllConversations().values());
        // A stable sort: conversations with equal times keep the chat manager's order.
        Collections.sort(all, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long timeA = lastMsgTime(a);
                long timeB = lastMsgTime(b);
                return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
            }
        });
        conversations.clear();
        conversations.addAll(all);

        List<String> rows = new ArrayList<String>();
        for (EMConversation conversation : all) {
            EMMessage last = conversation.getLastMessage();
            String text = last == null || last.getText() == null ? "" : last.getText();
            rows.add(conversation.conversationId() + ": " + text);
        }
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    private static long lastMsgTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0L : last.getMsgTime();
    }
}
