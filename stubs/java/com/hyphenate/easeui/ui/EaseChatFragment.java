// Stand-in for the chat UI kit's EaseChatFragment: not the real library; written from this app's
// calls (ChatActivity). Views are built in code; no layout resources.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with the user named by the "userId" argument: its messages oldest first (list
 * id android.R.id.list, rows "from: text", or just the text when the sender is unknown), a text
 * field (android.R.id.edit) and a send button "发送" (android.R.id.button1).
 *
 * Sending creates a text message from the current user to userId and hands it to the chat
 * manager, which stores it and tells its listeners; then the field is cleared and the list
 * reloaded. Blank text, or a missing userId, sends nothing. Opening a conversation creates
 * nothing in the chat manager; the conversation appears with its first message.
 */
public class EaseChatFragment extends Fragment {

    private String toChatUsername;
    private ListView listView;
    private EditText inputView;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setId(android.R.id.list);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);

        inputView = new EditText(context);
        inputView.setId(android.R.id.edit);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button sendButton = new Button(context);
        sendButton.setId(android.R.id.button1);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadMessages();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        inputView = null;
        adapter = null;
    }

    /**
     * Closes the screen.
     */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void sendText() {
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(toChatUsername) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The chat manager's listeners may have closed this view; check before touching it.
        if (inputView != null) {
            inputView.setText("");
            loadMessages();
        }
    }

    private void loadMessages() {
        List<String> rows = new ArrayList<String>();
        EMConversation conversation = toChatUsername == null
                ? null : EMClient.getInstance().chatManager().getConversation(toChatUsername, false);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                String text = message.getText() == null ? "" : message.getText();
                rows.add(TextUtils.isEmpty(message.getFrom()) ? text : message.getFrom() + ": " + text);
            }
        }
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }
}
