/*
 * Settings screen with a back button and three entries. One opens a personal-settings page in
 * WebviewActivity, one starts EditpassActivity to change the password, and one shows a toast with
 * the app's version name taken from AppUtil.
 */
package com.velvinex.wgh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvinex.wgh.R;
import com.velvinex.wgh.WebviewActivity;
import com.velvinex.wgh.common.AppUtil;
import com.jalmetro.administrator.myapp.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

//设置
public class ShezhiActivity extends BaseActivity {

    private TextView zhuangtaishezhi, xiugaimima, guanyuxitong;

    @Override
    protected int getContentView() {
        return R.layout.shezhi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("设置");
        setTopLeftButton(R.mipmap.back_icon, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });

        zhuangtaishezhi = findViewById(R.id.zhuangtaishezhi);
        xiugaimima = findViewById(R.id.xiugaimima);
        guanyuxitong = findViewById(R.id.guanyuxitong);

        zhuangtaishezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the wallet pages, this intent sets no launch flags and adds no token to
                // the URL.
                Intent intent = new Intent(ShezhiActivity.this, WebviewActivity.class);
                intent.putExtra("title", "个人设置");
                intent.putExtra("url", "http://www.mall.example/client/tmpl/member/member_account.html");
                startActivity(intent);
            }
        });
        xiugaimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShezhiActivity.this, EditpassActivity.class);
                startActivity(intent);
            }
        });
        guanyuxitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The version name is read each time the entry is tapped and follows the letter V
                // in the toast text.
                showToast("优品商城 For Android V" + AppUtil.getAppVersionName(ShezhiActivity.this));
            }
        });
    }
}
