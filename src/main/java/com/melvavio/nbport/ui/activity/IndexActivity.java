package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import android.app.Activity;

import com.melvavio.nbport.R;

import unnamed.AppNavigator;

/**
 * 旧版原生首页（oldNative）：个人中心、更多应用、退出登录。
 */
public class IndexActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        findViewById(R.id.index_account).setOnClickListener(v -> open("com.melvavio.nbport.ui.activity.MyAccountActivity"));
        findViewById(R.id.index_more).setOnClickListener(v -> open("com.melvavio.nbport.ui.activity.IndexMoreActivity"));
        findViewById(R.id.index_logout).setOnClickListener(v -> AppNavigator.logout(this));
    }

    public final void open(String className) {
        Intent intent = new Intent().setClassName(this, className);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }
}
