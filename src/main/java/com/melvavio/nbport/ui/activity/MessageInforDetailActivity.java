/*
 * Shows one message's title, time and body, taken from the launching intent's extras. Those extras
 * come either from the app's own message list or from a JPush notification. onResume fills the
 * views found in initPage and, for an unread message, asks the server to mark it read. It also
 * records where the screen was opened from, which both back paths use to choose the next screen.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.view.CustomCopyTextView;

import unnamed.ApiRequests;
import unnamed.BasePage;
import unnamed.CommentDialog;
import unnamed.PrefsStore;

public class MessageInforDetailActivity extends BasePage {
	public TextView titleView, timeView;
	public CustomCopyTextView contentView;
	/**
	 * Stays "" when the intent carries no extras, and becomes null when the extras lack "from";
	 * either way back leads to the index or login screen.
	 */
	public String sourceActivity = "";

	@Override
	public void onClick(View v) {

	}

	// The title bar's back button (wired in initPage).
	public void onBackClick() {
		// Only "from" = "messageActivity" (opened from the message list) leads to a plain return. Any
		// other value, null included, opens the index screen or the login screen, chosen by the stored
		// login state.
		if ("messageActivity".equals(sourceActivity)) {
			finish();
		} else {
			if (PrefsStore.isUserLogin(this)) {
				jumpToActivity(IndexActivity.class, false);
			} else {
				jumpToActivity(LoginActivity.class, true);
			}
		}
		// Runs after both branches, so this screen also closes once the index or login screen has
		// been launched.
		finish();
	}

	@Override
	public void initPage() {
		initTitle("消息详情", true);
		findViewById(R.id.title_back).setOnClickListener(v -> onBackClick());

		titleView = findViewById(R.id.titleTv);
		timeView = findViewById(R.id.msgTimeTv);
		contentView = findViewById(R.id.msgContentTv);
	}

	@Override
	public void onBackPressed() {
		if ("messageActivity".equals(sourceActivity)) {
			super.onBackPressed();
		} else {
			if (PrefsStore.isUserLogin(this)) {
				jumpToActivity(IndexActivity.class, false);
			} else {
				jumpToActivity(LoginActivity.class, true);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_messageinfordetail);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Extras are read again on every resume and written into titleView, timeView and
		// contentView, so initPage must already have found those views; with no extras the views
		// keep their layout text and no long-click listener is set.
		extraBundle = getIntent().getExtras();
		if (extraBundle != null) {
			sourceActivity = extraBundle.getString("from");
			String title = extraBundle.getString("title");
			// A non-empty "title" marks extras built by the app, whose body is under "context";
			// otherwise the JPush notification title and alert text are shown.
			if (TextUtils.isEmpty(title)) {
				titleView.setText(extraBundle
						.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
				contentView.setText(extraBundle
						.getString("cn.jpush.android.ALERT"));
			} else {
				titleView.setText(title);
				contentView.setText(extraBundle.getString("context"));
			}
			timeView.setText(extraBundle.getString("createTime"));

			// Any readFlag other than "1", an absent one included, sends the mark-read request for
			// the message "id".
			if (!"1".equals(extraBundle.getString("readFlag"))) {
				ApiRequests.markMessageRead(context,
						extraBundle.getString("id"), handler,
						queueHolder.getRequestQueue());
			}
			contentView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					// Chooses the text by the same "title" test as the display branch above, so
					// the dialog gets the body that is on screen.
					CommentDialog cd = new CommentDialog(context,
							TextUtils.isEmpty(extraBundle.getString("title"))
									? extraBundle.getString("cn.jpush.android.ALERT")
									: extraBundle.getString("context"));
					cd.show();
					return false;
				}
			});
		}
	}

	@Override
	public void onCallback(int what, int code, String response) {

	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onCodeChanged(int what) {

	}

	@Override
	public void onRequestError(int reqType, int code, String errMsg) {

	}

	@Override
	public boolean onInterceptError(int reqType, int code, String errMsg) {
		return false;

	}
}
