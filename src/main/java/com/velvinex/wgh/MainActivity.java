/*
 * Home screen with shortcut entries and a two-column grid of recommended goods that loads from the
 * server page by page. init wires each entry to its activity, places a RecyclerView inside the
 * pull-to-refresh view and loads page 1. Pulling down reloads page 1 and pulling up asks for page
 * + 1. loadPage changes page and goodsList only when an answer arrives. Each resume opens the
 * gesture check while a gesture password is stored and WghApplication.isjiaoyanzhengque is false.
 */
package com.velvinex.wgh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.jalmetro.administrator.myapp.BaseActivity;
import com.velvinex.wgh.adapter.GoodsListTwoAdapter;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.Goods;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.velvinex.wgh.ui.EMesssageActivity;
import com.velvinex.wgh.ui.GestureEditActivity;
import com.velvinex.wgh.ui.GestureVerifyActivity;
import com.velvinex.wgh.ui.MessageActivity;
import com.velvinex.wgh.ui.MyWalletActivity;
import com.velvinex.wgh.ui.ShezhiActivity;
import com.velvinex.wgh.utils.PreferencesManager;
import com.velvinex.wgh.view.pullrefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

// 首页：推荐商品
public class MainActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set in init and cleared in onDestroy only if it still refers to this activity, so an older
     * instance being destroyed does not clear a newer one.
     */
    private static MainActivity instance;

    private PullToRefreshRecyclerView pullToRefresh;
    /**
     * The adapter reads this same list; it changes only in loadPage's callback, which then calls
     * notifyDataSetChanged.
     */
    private final ArrayList<Goods> goodsList = new ArrayList<Goods>();
    private GoodsListTwoAdapter adapter;
    /**
     * Last page that loaded successfully; it starts at 1 to match the first load.
     */
    private int page = 1;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        setTitle(getString(R.string.app_name));
        open(R.id.entry_message, MessageActivity.class);
        open(R.id.entry_wallet, MyWalletActivity.class);
        open(R.id.entry_setting, ShezhiActivity.class);
        open(R.id.entry_kefu, EMesssageActivity.class);
        open(R.id.entry_gesture, GestureEditActivity.class);

        pullToRefresh = findViewById(R.id.pull_refresh);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoodsListTwoAdapter(this, goodsList);
        recyclerView.setAdapter(adapter);
        // The grid fills the container returned by getRecyclerView, and the pull gestures reach
        // this activity through the two listeners set next.
        pullToRefresh.getRecyclerView().addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setOnLoadMoreListener(this);
        loadPage(1);
    }

    private void open(int entryId, final Class<?> cls) {
        findViewById(entryId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, cls));
            }
        });
    }

    /**
     * page is updated only after a non-null result. If it stands at 2 and loading 3 fails, page
     * stays 2 and the next pull asks for 3 again.
     */
    private void loadPage(final int newPage) {
        NetworkController.getGoodsListData(this, newPage, new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                // Ends the refresh or load-more animation first, on failure as well.
                pullToRefresh.complete();
                if (taskResult == null || taskResult.retObj == null) {
                    showToast("网络异常");
                    return;
                }
                page = newPage;
                // Page 1 replaces the list, as on refresh; later pages append to it.
                if (newPage == 1) {
                    goodsList.clear();
                }
                goodsList.addAll((ArrayList<Goods>) taskResult.retObj);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(page + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen opens the check again until
        // isjiaoyanzhengque becomes true.
        if (!TextUtils.isEmpty(PreferencesManager.getInstance(this).getShoushimima()) && !WghApplication.isjiaoyanzhengque) {
            startActivity(new Intent(this, GestureVerifyActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
