/*
 * Runs a support chat screen for the Ticket passed in the launching intent, backed by the messages
 * list that ChatAdapter renders. Within this class every insertion goes through addMessage, which
 * keeps the list, the adapter notification and the scroll position in step. Outgoing text is
 * serialized to JSON and pushed over the ChatConnection given through setConnection, and it stays
 * in SENDING state until an incoming event-2 message carrying the same id marks it SUCCESS.
 * Incoming JSON arrives in handleReceivedMessage: plain messages are appended, event -5 is shown
 * as a system line, and other events are dropped. Send failures and a missing connection appear as
 * system lines in the chat itself.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChatMsg;
import com.melvavio.nbport.model.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.ChatAdapter;
import unnamed.ChatConnection;
import unnamed.PrefsStore;

public class ChatActivity extends BaseActivity2 {
	/**
	 * True only for a message still in SENDING state whose id equals msgId. It is used to find the
	 * local copy that a server acknowledgement refers to.
	 */
	public static boolean isPendingMessage(String msgId, ChatMsg message) {
		return message.getSendingStatus() == ChatMsg.SendingStatus.SENDING
				&& message.getId().equals(msgId);
	}

	public final Handler handler = new Handler();
	public int pageIndex = 0;
	public String inputDraft = "";
	public String userId, sourceCode, realName;
	public ChatConnection connection;

	public ChatAdapter adapter;
	public RecyclerView recyclerView;
	public SwipeRefreshLayout refreshLayout;
	public EditText inputField;
	public TextView sendButton;

	/**
	 * Shared with the adapter. Every change to this list must be followed by the matching adapter
	 * notify call, or the RecyclerView falls out of step with it.
	 */
	public List<ChatMsg> messages = new ArrayList<>();

	public Ticket ticket = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		// The ticket is read here, and initView later dereferences it for the source code and
		// sendMessage for the ticket id, so the ticket extra must be present.
		ticket = (Ticket) extras.getSerializable("ticket");
		setContentLayout(R.layout.activity_chat);
		adapter = new ChatAdapter(this, messages);
		// recyclerView must already be assigned when this line runs, because setAdapter is called
		// on it.
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onStateChanged(int serviceId) {
	}

	@Override
	public void onServerResponse(int serviceId, int statusCode, String response) {
	}

	@Override
	public void onErrorResponse(int serviceId, int code, String message) {

	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public boolean onInterceptResult(int serviceId, int code, String message) {
		return false;
	}

	public int retryCount = 0;

	@Override
	public void initView() {
		HashMap<String, Object> userInfo = appData.getUserInfo();
		sourceCode = ticket.getSourceCode();
		pageIndex = 0;
		realName = userInfo.get("realname").toString();
		// The truck number stored in preferences serves as this user's id. sendMessage reads it
		// again from preferences as the sender.
		userId = PrefsStore.getTruckNo(context);


		chatLayout = findViewById(R.id.chatLayout);

		refreshLayout = findViewById(R.id.swipeRefresh);
		recyclerView = findViewById(R.id.rv_content);
		inputField = findViewById(R.id.et_input);
		sendButton = findViewById(R.id.tv_send);

		LinearLayoutManager layoutManager = new LinearLayoutManager(ChatActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // is the
																	// default
		recyclerView.setLayoutManager(layoutManager);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
					}
				});
				thread.start();
			}
		});
		chatLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// A smaller bottom means the layout got shorter, for example when the soft
				// keyboard opens, so the view jumps to the newest message to keep it visible.
				if (bottom < oldBottom) {// 弹起
					recyclerView.scrollToPosition(messages.size() - 1);
				}
			}
		});
		inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence c, int start, int before, int count) {
				// The button is hidden on every change, and afterTextChanged then shows it again
				// only when the field holds text, so an empty field never offers Send.
				sendButton.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					sendButton.setVisibility(View.GONE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
				}

			}
		});
		sendButton.setOnClickListener(this);
	}

	/**
	 * Appends the message and notifies only the new last position instead of redrawing the list.
	 * For example, with 3 messages the new one lands at index 3 and the view scrolls there.
	 */
	public void addMessage(ChatMsg msg) {
		messages.add(msg);
		adapter.notifyItemInserted(messages.size() - 1);
		recyclerView.scrollToPosition(messages.size() - 1);
	}

	public void addSystemMessage(String text, ChatMsg.SourceType messageType) {
		ChatMsg msg = new ChatMsg();
		// The id comes from the current time in milliseconds. System lines are created as already
		// successful so they never show a sending state.
		msg.setId(String.valueOf(System.currentTimeMillis()));
		msg.setText(text);
		msg.setFromUser("system");
		msg.setSourceType(messageType);
		msg.setContentType(ChatMsg.ContentType.TEXT);
		msg.setSendingStatus(ChatMsg.SendingStatus.SUCCESS);
		addMessage(msg);

	}

	public void handleReceivedMessage(final String message) {
		// Whatever the JSON says, the parsed message is forced to a received, text, successful
		// message before it is routed.
		ChatMsg msg = JSON.parseObject(message, ChatMsg.class);
		msg.setSourceType(ChatMsg.SourceType.RECEIVE);
		msg.setContentType(ChatMsg.ContentType.TEXT);
		msg.setSendingStatus(ChatMsg.SendingStatus.SUCCESS);
		// Any message carrying an event is never displayed as an ordinary line. Only events 2 and
		// -5 have an effect, and any other event value is silently dropped.
		if (msg.getEvent() != null) {
			switch (msg.getEvent()) {
				case 2:
					String id = msg.getId();
					// Looks for the local SENDING copy with the acknowledged id. If none matches,
					// for example after a repeated acknowledgement, nothing changes.
					ChatMsg pendingMessage = messages.stream()
							.filter(m -> isPendingMessage(id, m))
							.findAny()
							.orElse(null);
					if (pendingMessage != null) {
						pendingMessage.setSendingStatus(ChatMsg.SendingStatus.SUCCESS);
						adapter.notifyItemChanged(messages.indexOf(pendingMessage));
					}
					break;
				case -5:
					msg.setSourceType(ChatMsg.SourceType.SYSTEM);
					addMessage(msg);
					break;
			}
			return;
		}
		addMessage(msg);
	}
	public LinearLayout chatLayout;
	public void showSystemNotice(String msg) {
		addSystemMessage(msg, ChatMsg.SourceType.SYSTEM);
	}

	public void sendText(final String message) {
		sendMessage(message, null);
	}

	/**
	 * A null event means user-typed text, which is echoed locally in SENDING state and clears the
	 * input. A non-null event is sent without being shown. Without a live connection only a notice
	 * is added.
	 */
	public void sendMessage(final String message, final Integer event) {
		if (connection != null && connection.isConnected()) {
			try {
				final ChatMsg msg = new ChatMsg();
				msg.setId(String.valueOf(System.currentTimeMillis()));
				msg.setFromUser(PrefsStore.getTruckNo(context));
				msg.setToUser("system");
				msg.setText(message);
				msg.setTicketId(ticket.getId());
				if (event != null) {
					msg.setEvent(event);
				}
				msg.setSourceType(ChatMsg.SourceType.SEND);
				msg.setContentType(ChatMsg.ContentType.TEXT);
				msg.setSendingStatus(ChatMsg.SendingStatus.SENDING);
				// The send happens before the local echo, so if serialization or sending throws,
				// the list and the input field stay unchanged and only the failure notice is
				// added.
				connection.send(JSON.toJSONString(msg));
				if (event == null) {
					addMessage(msg);
					inputField.setText("");
				}
			} catch (Exception e) {
				showSystemNotice("消息发送失败，请稍后再试");
			}
		} else {
			showSystemNotice("客服连接异常，请稍后再试");
		}
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_send) {
			// Only an exactly empty string is rejected here, so text made only of spaces is still
			// sent.
			if (TextUtils.isEmpty(inputField.getText().toString())) {
				Toast.makeText(ChatActivity.this, "消息不能为空", Toast.LENGTH_SHORT).show();
			} else {
				sendText(inputField.getText().toString());// 发送消息
			}
		}
	}

	public void setConnection(ChatConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public long lastBackPressTime = 0L;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second Back press within 1500 ms of uptime closes the screen. For example, presses
			// at 10000 and 11200 are 1200 apart and the screen finishes, while a second press at
			// 11600 only restarts the window. Back is always consumed.
			if (SystemClock.uptimeMillis() - lastBackPressTime < 1500L) {
				finish();
				return true;
			} else {
				lastBackPressTime = SystemClock.uptimeMillis();
				Toast.makeText(ChatActivity.this, "再按退出客服", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
