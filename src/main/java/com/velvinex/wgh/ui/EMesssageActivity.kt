/*
 * Screen that lists chat conversations titled "客服消息", with a back button that finishes it. It
 * hosts an EaseConversationListFragment in the same activity_chat container. Tapping a
 * conversation opens ChatActivity with that conversation's id as the "userId" extra. A message
 * listener is registered in init and removed in onDestroy, and while registered it refreshes the
 * list on any message event. The list is also refreshed on each resume.
 */
package com.velvinex.wgh.ui

import android.content.Intent
import android.os.Bundle
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.ui.EaseConversationListFragment
import com.velvinex.wgh.R
import com.jalmetro.administrator.myapp.BaseActivity

/**
 * 环信消息界面
 */
class EMesssageActivity : BaseActivity() {

    /**
     * Set in init. Until then, the listener's and onResume's refresh calls are skipped through ?.
     */
    var conversationListFrag: EaseConversationListFragment? = null

    override fun getContentView(): Int = R.layout.activity_chat

    override fun init(savedInstanceState: Bundle?) {
        setTitle("客服消息")
        setTopLeftButton(R.mipmap.back_icon) {
            finish()
        }
        conversationListFrag = EaseConversationListFragment()
        supportFragmentManager.beginTransaction().add(R.id.container,conversationListFrag!!).commit()
        conversationListFrag?.setConversationListItemClickListener(object : EaseConversationListFragment.EaseConversationListItemClickListener{
            override fun onListItemClicked(conversation: EMConversation?) {
                // A null conversation gives a null "userId", and ChatActivity then stores that
                // null as its chat user.
                startActivity(Intent(this@EMesssageActivity, ChatActivity::class.java)
                        .putExtra("userId",conversation?.conversationId()))
            }
        })
        conversationListFrag?.hideTitleBar()

        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener)
    }

    /**
     * All five callbacks, whatever the event, just refresh the whole conversation list.
     */
    val msgListener: EMMessageListener = object : EMMessageListener{
        override fun onMessageReceived(messages: List<EMMessage>) {
            conversationListFrag?.refresh()
        }

        override fun onCmdMessageReceived(messages: List<EMMessage>) {
            conversationListFrag?.refresh()
        }

        override fun onMessageRead(messages: List<EMMessage>) {
            conversationListFrag?.refresh()
        }

        override fun onMessageDelivered(message: List<EMMessage>) {
            conversationListFrag?.refresh()
        }

        override fun onMessageChanged(message: EMMessage, change: Any) {
            conversationListFrag?.refresh()
        }
    }

    override fun onDestroy() {
        // This removal pairs with the addMessageListener in init, so the chat manager stops
        // calling this destroyed activity's listener.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume shows changes made while ChatActivity or another screen was in
        // front.
        conversationListFrag?.refresh()
    }

}
