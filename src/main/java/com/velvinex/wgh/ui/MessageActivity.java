/*
 * Paged inbox of Message items shown in an XListView through the inner DataAdapter, with the
 * MessageLists field as the single backing list. getData requests the current page from
 * NetworkController.getMessageLists and appends the result. onRefresh resets page to 1 and swaps
 * in an empty list before fetching, while onLoadMore increments page and fetches again. Tapping a
 * row opens its detail in WebviewActivity; a long press offers delete or mark-read, and the
 * options menu can mark every message read. Each successful server action reloads from page 1. The
 * list-view callbacks subtract one from the position they receive before indexing MessageLists,
 * while the adapter indexes it directly.
 */
package com.velvinex.wgh.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvinex.wgh.AppSplashActivity;
import com.velvinex.wgh.MainActivity;
import com.velvinex.wgh.R;
import com.velvinex.wgh.WebviewActivity;
import com.velvinex.wgh.WghApplication;
import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.BaseResponse;
import com.velvinex.wgh.model.Message;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.velvinex.wgh.utils.TimeUtils;
import com.velvinex.wgh.view.xlistview.XListView;
import com.jalmetro.administrator.myapp.BaseActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MessageActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {


    /**
     * One-based page number sent to getMessageLists. It is reset to 1 by onRefresh and raised by
     * one per onLoadMore.
     */
    private int page = 1;
    private XListView listView;
    /**
     * DataAdapter reads this field on every call, so replacing the list in onRefresh needs no new
     * adapter.
     */
    private ArrayList<Message> MessageLists;
    private DataAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_cheliang;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的消息");
        setTopLeftButton(R.mipmap.back_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });

        MessageLists = new ArrayList<Message>();
        listView = findViewById(R.id.pull_refresh_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // AdapterView shows this view whenever the adapter count is zero.
        listView.setEmptyView(findViewById(R.id.empty));
        adapter = new DataAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
                // Item index picks the switch case: 0 deletes the message, 1 marks it read.
                final String[] items = {"删除消息", "标为已读"};
                builder.setTitle("选择操作");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showProgressDialog("正在提交数据 ...");
                                // position - 1 converts the list-view position to a MessageLists
                                // index; for example, the first message at position 1 maps to
                                // index 0.
                                NetworkController.DeleteMessage(MessageActivity.this, MessageLists.get(position - 1).getId(), WghApplication.getInstance().getUserid(), new ITaskFinishListener() {
                                    @Override
                                    public void onTaskFinished(TaskResult taskResult) {
                                        dismissProgressDialog();
                                        if (taskResult != null && taskResult.retObj != null) {
                                            BaseResponse response = (BaseResponse) taskResult.retObj;
                                            // A true code reloads from page 1. A false code
                                            // produces no message at all.
                                            if (response.getCode()) {
                                                onRefresh();
                                            }
                                        } else {
                                            showToast("网络异常");
                                        }
                                    }
                                });
                                break;
                            case 1:
                                showProgressDialog("正在提交数据 ...");
                                NetworkController.ReadMessage(MessageActivity.this, MessageLists.get(position - 1).getId(), WghApplication.getInstance().getUserid(), new ITaskFinishListener() {
                                    @Override
                                    public void onTaskFinished(TaskResult taskResult) {
                                        dismissProgressDialog();
                                        if (taskResult != null && taskResult.retObj != null) {
                                            BaseResponse response = (BaseResponse) taskResult.retObj;
                                            // Same handling as delete: reload on success, silent
                                            // on a false code.
                                            if (response.getCode()) {
                                                onRefresh();
                                            }
                                        } else {
                                            showToast("网络异常");
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        // Only the first load shows the progress dialog, and getData's callback dismisses it.
        showProgressDialog("数据载入中");
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the same one-position offset as the long-press handler.
        Message mMessage = MessageLists.get(i - 1);
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "详情");
        // The message id is appended as the id query parameter of the detail page address.
        intent.putExtra("url", "http://www.shop.example/mobile/index.php?act=index&op=showmessage&id="+mMessage.getId());
        startActivity(intent);
    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null guards give an empty count and a null item instead of throwing.
            return MessageLists == null ? 0 : MessageLists.size();
        }

        @Override
        public Object getItem(int position) {
            return MessageLists == null ? null : MessageLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are adapter positions, not message ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The adapter position indexes MessageLists directly, with no offset.
            Message mMyMessage = MessageLists.get(position);
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in its tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.view_item_message, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.type = convertView.findViewById(R.id.type);
                holder.addtime = convertView.findViewById(R.id.addtime);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            holder.type.setText(mMyMessage.getType());
            holder.addtime.setText(mMyMessage.getAddtime());
            // The title is parsed as HTML, so markup in it renders as styled text.
            holder.title.setText(Html.fromHtml(mMyMessage.getTitle()));
            // An isread value of 0 means unread and gets the darker colour; any other value greys
            // out the type and title. Both branches set the colours, so a recycled row never keeps
            // the previous message's colour.
            if (mMyMessage.getIsread() == 0) {
                holder.type.setTextColor(Color.parseColor("#333333"));
                holder.title.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.type.setTextColor(Color.parseColor("#999999"));
                holder.title.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView title;
            public TextView type;
            public TextView addtime;

        }
    }

    private void getData() {
        int userid = WghApplication.getInstance().getUserid();
        // The refresh and load-more indicators are stopped and the time is stamped both before the
        // request and again when it returns.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.getShowTime(System.currentTimeMillis()));

        NetworkController.getMessageLists(this, new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                dismissProgressDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime(TimeUtils.getShowTime(System.currentTimeMillis()));
                if (taskResult != null && taskResult.retObj != null) {
                    // Unchecked cast of the payload to a Message list, which is appended. After
                    // onRefresh the list was replaced first, so it holds page 1 only; after
                    // onLoadMore the new page follows the existing rows.
                    ArrayList<Message> newMessagelists = (ArrayList<Message>) taskResult.retObj;
                    MessageLists.addAll(newMessagelists);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure page keeps its current value, so after a failed load-more the
                    // next attempt requests the page after it.
                    showToast("网络异常");
                }
            }
        }, userid, page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // A new list rather than clear(). The adapter sees the swap through the field but is only
        // notified when the fetch returns.
        MessageLists = new ArrayList<Message>();
        getData();
    }

    @Override
    public void onLoadMore() {
        // For example, after the first load page is 1, so the first load-more requests page 2.
        page++;
        getData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.messageview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Return value: true when the item is handled here, false after the home item.
        boolean b = true;
        // Marks every message read for this user, then reloads from page 1 on a true code.
        if (id == R.id.action_index) {
            showProgressDialog("正在提交数据 ...");
            NetworkController.ReadAllMessage(MessageActivity.this, WghApplication.getInstance().getUserid(), new ITaskFinishListener() {
                @Override
                public void onTaskFinished(TaskResult taskResult) {
                    dismissProgressDialog();
                    if (taskResult != null && taskResult.retObj != null) {
                        BaseResponse response = (BaseResponse) taskResult.retObj;
                        if (response.getCode()) {
                            onRefresh();
                        }
                    } else {
                        showToast("网络异常");
                    }
                }
            });
        } else if (id == android.R.id.home) {
            // The home item closes the screen and returns false.
            this.finish();
            b = false;
        } else if (id == android.R.id.home) {
            if (MainActivity.getInstance() == null) {
                Intent intent = new Intent(MessageActivity.this, AppSplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            // Any other item is passed to the superclass.
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }
}
