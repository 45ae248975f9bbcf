/*
 * Shows the user's wallet (balance, points and amount awaiting settlement), loaded through
 * NetworkController and reloaded by swiping down. init binds the views and wires five tappable
 * views to WebviewActivity pages. Each page URL carries the app's current token as its key
 * parameter. init then posts a first refresh. onRefresh calls initData, whose callback stops the
 * spinner. When a result object arrives, the callback stores it in mUserAccount and writes its
 * three values into the text views.
 */
package com.velvinex.wgh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvinex.wgh.R;
import com.velvinex.wgh.WebviewActivity;
import com.velvinex.wgh.WghApplication;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.UserAccount;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.jalmetro.administrator.myapp.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

//我的钱包
public class MyWalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read once in init from WghApplication; later refreshes reuse this value even if the
     * application's stored id changes.
     */
    private int userid;
    private TextView yue, jifen, daijiesuanjine, shenqingtixian, mingxi;
    private RelativeLayout jifenbox, daijiesuan;
    /**
     * Last account that loaded successfully; it keeps its old value when a refresh brings back
     * nothing.
     */
    private UserAccount mUserAccount;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的钱包");
        // The back button only closes this screen; from Java, returning null satisfies the Kotlin
        // Unit return type.
        setTopLeftButton(R.mipmap.back_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });

        userid = WghApplication.getInstance().getUserid();
        yue = findViewById(R.id.yue);
        jifen = findViewById(R.id.jifen);
        jifenbox = findViewById(R.id.jifenbox);
        daijiesuan = findViewById(R.id.daijiesuan);
        daijiesuanjine = findViewById(R.id.daijiesuanjine);
        shenqingtixian = findViewById(R.id.shenqingtixian);
        mingxi = findViewById(R.id.mingxi);

        daijiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WebviewActivity.class);
                // SINGLE_TOP with CLEAR_TOP makes a WebviewActivity already in the task be reused,
                // with the activities above it closed, instead of another copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "待结算");
                // The token is read when the user taps, not when the screen opens, so the page
                // always gets the token current at that moment.
                intent.putExtra("url", "https://www.mall.example/client/tmpl/member/predepositlog_list2.html?key=" + WghApplication.getInstance().getToken());
                startActivity(intent);
            }
        });
        shenqingtixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "申请提现");
                intent.putExtra("url", "https://www.mall.example/client/tmpl/member/pdcashlist.html?key=" + WghApplication.getInstance().getToken());
                startActivity(intent);
            }
        });
        mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "账户明细");
                intent.putExtra("url", "https://www.mall.example/client/tmpl/member/predepositlog_list.html?key=" + WghApplication.getInstance().getToken());
                startActivity(intent);
            }
        });
        jifenbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "积分明细");
                intent.putExtra("url", "https://www.mall.example/client/tmpl/member/pointslog_list.html?key=" + WghApplication.getInstance().getToken());
                startActivity(intent);
            }
        });
        // Tapping the balance opens the same account-detail page and title as the mingxi entry.
        yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "账户明细");
                intent.putExtra("url", "https://www.mall.example/client/tmpl/member/predepositlog_list.html?key=" + WghApplication.getInstance().getToken());
                startActivity(intent);
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Posting runs the first load after init has returned, from the UI thread's queue.
        // setRefreshing(true) only shows the spinner, so onRefresh is called by hand to start the
        // request.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void initData() {
        // The spinner is stopped before the result is checked, so a null result or a null retObj
        // still ends the refresh but leaves mUserAccount and the shown values unchanged.
        NetworkController.getMyWallet(this, userid, new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (null == taskResult || null == taskResult.retObj) {
                    return;
                }
                // retObj is cast to UserAccount; String.valueOf turns whatever type each getter
                // returns into display text.
                mUserAccount = (UserAccount) (taskResult.retObj);
                yue.setText(String.valueOf(mUserAccount.getAmount()));
                jifen.setText(String.valueOf(mUserAccount.getPoint()));
                daijiesuanjine.setText(String.valueOf(mUserAccount.getSettlementamount()));
            }
        });
    }

    /**
     * Reached both from a user swipe and from the start that init posts.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}
