/*
 * Screen for a single chat with the user named by the "userId" extra. It does this by hosting an
 * EaseChatFragment that receives all of the intent's extras as its arguments. A new intent for a
 * different user restarts the activity. Back presses are passed to the fragment, and each resume
 * starts a chat login.
 */
package com.velvinex.wgh.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.easeui.ui.EaseChatFragment
import com.velvinex.wgh.R
import com.velvinex.wgh.WghApplication
import com.jalmetro.administrator.myapp.BaseActivity

/**
 * 聊天页面
 */
class ChatActivity : BaseActivity() {

    private var chatFragment: EaseChatFragment? = null
    private var toChatUsername: String? = null

    override fun getContentView(): Int = R.layout.activity_chat

    override fun init(savedInstanceState: Bundle?) {
        getToolBar().visibility = View.GONE

        // intent.extras must be present. Without extras, this access throws before the fragment is
        // created.
        toChatUsername = intent.extras.getString("userId")

        chatFragment = EaseChatFragment()
        //传入参数
        chatFragment!!.arguments = intent.extras
        // The fragment is placed in R.id.container of activity_chat. chatFragment is set here, and
        // onBackPressed relies on that.
        supportFragmentManager.beginTransaction().add(R.id.container, chatFragment!!).commit()

    }

    /**
     * If the same user comes back, only the default handling runs. For a different user, this
     * instance finishes and the new intent starts a fresh activity, so the fragment is rebuilt
     * with the new arguments.
     */
    override fun onNewIntent(intent: Intent) {
        val username = intent.getStringExtra("userId")
        if (toChatUsername == username)
            super.onNewIntent(intent)
        else {
            finish()
            startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()

        // Logs in to the chat service on every resume, only when easemob_id is non-empty, with the
        // chat password that the mall server gives this user. Success and failure are only logged.
        if (WghApplication.getUserinfo().easemob_id != null && TextUtils.isEmpty(WghApplication.getUserinfo().easemob_id).not()) {
            EMClient.getInstance().login(WghApplication.getUserinfo().easemob_id, WghApplication.getUserinfo().easemob_password, object : EMCallBack {
                override fun onSuccess() {
                    Log.d("----->", "onSuccess: -----环信登录成功")
                }

                override fun onError(code: Int, error: String) {
                    Log.d("----->", "onError: -----环信登录失败" + error)
                }

                override fun onProgress(progress: Int, status: String) {

                }
            })
        }
    }

    override fun onBackPressed() {
        // Back handling is given to the fragment in full, and super is never called. Closing the
        // screen is therefore up to the fragment.
        chatFragment!!.onBackPressed()
    }


}
