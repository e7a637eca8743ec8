/*
 * Shows the user's bound bank cards in a list that is reloaded from the server on every resume.
 * onResume sends the card-list request, and onServerResponse parses the reply, records the default
 * card number and installs a BindCardAdapter over the parsed list, falling back to an empty-state
 * layout. Tapping a row passes that card's details and the current default card to the
 * card-settings screen, while the swipe-menu delete action removes a row only locally. A sound
 * button plays or pauses a bundled audio clip and shows an animated icon while it plays.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BankBean;
import com.melvavio.nbport.model.BindCardModel;
import com.melvavio.nbport.ui.swipemenu.SwipeMenuListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ImageLoadHelper;
import unnamed.ItemRegistry;
import unnamed.Logger6;
import unnamed.MenuActionItem;
import unnamed.SwipeMenuCreator;

public class ManageCardActivity extends MusicBaseActivity implements
		AdapterView.OnItemClickListener {
	public RelativeLayout backLayout; // 返回按钮的布局
	public Button rightButton; // 右边按钮的布局
	public ImageView soundButton;	
	public SwipeMenuListView cardListView; // 银行卡列表
	public BindCardAdapter cardAdapter; // 银行卡的适配器
	public List<BankBean> bankCards; // 银行卡数据的列表
	public RelativeLayout emptyLayout;
	/**
	 * getView writes this with the last position it rendered, so it reflects drawing order rather
	 * than a user choice.
	 */
	public int selectedIndex;// 被选中项的索引
	/**
	 * Parsed from the latest server reply. The adapter holds this same list object, so rows
	 * removed through the adapter also disappear here and positions stay aligned with onItemClick.
	 */
	public List<BindCardModel> bindCards ;
	/**
	 * Card number of the last card marked "01" as default. It stays empty until a reply containing
	 * such a card arrives.
	 */
	public String defaultCardNum="";
	@Override
	public void initViews() {
		// 设置标题
		initTitle("银行卡管理",false);
		backLayout = findViewById(R.id.btn_left);
		rightButton = findViewById(R.id.btn_right);
		soundButton = findViewById(R.id.btshow);
		cardListView = findViewById(R.id.manage_bank_card_listview);
		emptyLayout = findViewById(R.id.manage_bank_card_nocard);

		backLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);

		cardListView.setOnItemClickListener(this);

		// 侧滑菜单的创建器，未设置到列表上
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(ItemRegistry menu) {
				MenuActionItem deleteItem = new MenuActionItem(
						getApplicationContext());
				// set item background
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00, 0x00)));
				// set item width
				deleteItem.setWidth(dpToPx(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addItem(deleteItem);
			}
		};

		// Menu index 0 is the single delete action. Removing from the adapter list changes only
		// the local copy, and the next resume reloads the list from the server.
		cardListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, ItemRegistry menu,
					int index) {
				switch (index) {
				case 0:
					cardAdapter.cards.remove(position);
					cardAdapter.notifyDataSetChanged();
					break;
				}
			}
		});

		// init bank card list
		bankCards = new ArrayList<>();
		BankBean bank = new BankBean();
		bank.bankCode = "100010";
		bank.cardNo = "12312412124124123";
		bank.cardType = "01";
		bank.idNo = "";
		bank.logoName = "建设银行";
		bank.name = "哈哈";
		bank.pactNo = "";
		bank.phoneNo = "13800000000";
		bankCards.add(bank);
		BankBean bank2 = new BankBean();
		bank2.bankCode = "100010";
		bank2.cardNo = "1231241212434166";
		bank2.cardType = "02";
		bank2.idNo = "";
		bank2.logoName = "建设银行";
		bank2.name = "哈哈";
		bank2.pactNo = "";
		bank2.phoneNo = "13800000000";
		bankCards.add(bank2);
		BankBean bank1 = new BankBean();
		bank1.bankCode = "100000";
		bank1.cardNo = "1231241212412488";
		bank1.cardType = "01";
		bank1.idNo = "";
		bank1.logoName = "农业银行";
		bank1.name = "张三";
		bank1.pactNo = "";
		bank1.phoneNo = "2321";
		bankCards.add(bank1);
	}

	/**
	 * Converts density-independent pixels for the current display; for example, 90 dp at density
	 * 2.0 gives 180 px.
	 */
	public final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// 回到个人信息页面(PersonInfor)
			launchActivity(PersonInfor.class, true);
			break;
		case R.id.btn_right:
			// 去到添加银行卡页面（AddBankCardActivtiyStepOne）
			launchActivity(AddBankCardActivtiyStepOne.class,false);
			break;
		case R.id.btshow:
			// player comes from the base class and is created in onCreate. Pressing while it plays
			// pauses it and restores the static icon.
			if (player.isPlaying()) {
				player.pause();
				soundButton.setBackgroundResource(R.drawable.sound_s);
			} else {
				try {
					playAsset("3.m4a");
					soundButton
							.setBackgroundResource(R.drawable.soundloading);
			    	// The loading background is an AnimationDrawable, so it must be started after
			    	// it is set or it would stay on its first frame.
			    	AnimationDrawable anim=(AnimationDrawable) soundButton.getBackground();
			    	anim.start();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);// 编码设置布局
		setContentLayout(R.layout.activity_managerbank);
		player = new MediaPlayer();
		// 音频播放器结束播放（异步）监听事件
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				soundButton.setBackgroundResource(R.drawable.sound_s);

			}
		});
	}
	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onErrorResponse(int reqType, int code, String message) {

	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String message) {
		return false;
	}

	@Override
	public void onServerResponse(int reqType, int code, String response) {
		JSONObject data;
		
		try {
			data = new JSONObject(response);
		    // Success is "000000". "data" holds a JSON string that must be parsed again to reach
		    // "bindCardList". Other codes keep the current adapter and list.
		    if ("000000".equals(data.getString("errorNo"))) {
		    	data = new JSONObject(data.getString("data"));
		    	String result = data.getString("bindCardList");		    	
				// test
				Logger6.d("test", result);
		    	
				bindCards = JSON.parseArray(result, BindCardModel.class);
				for(BindCardModel model : bindCards){
					// If several cards are marked "01", the last one in the list becomes
					// defaultCardNum.
					if(("01").equals(model.getIsDefault())){
						defaultCardNum = model.getCardNum();
					}
				}
				cardAdapter = new BindCardAdapter(context,
						bindCards);
				cardListView.setAdapter(cardAdapter);
		    }
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Set after every reply, so an empty or missing list shows emptyLayout.
		cardListView.setEmptyView(emptyLayout);
	}

	// 监听listview的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes bindCards directly, which works because the adapter holds the same
		// list.
		bundle.putString("isDefault", bindCards.get(position).getIsDefault());
		bundle.putString("cardNum", bindCards.get(position).getCardNum());
		bundle.putString("oldCardNum", defaultCardNum);
		bundle.putString("cardTypeDesc", bindCards.get(position).getCardTypeDesc());
		bundle.putString("bandName", bindCards.get(position).getBankName());
		// Uses the same URL scheme as the row logo: the image base URL resource plus the card's
		// rsv1 value.
		bundle.putString("imageUrl", getResources().getString(R.string.clpImageUrl) + bindCards.get(position).getRsv1());
		// 传递被选中的银行卡
		openActivity(BankSettingActivity.class,bundle, false);// 跳转到银行卡设置界面
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		soundButton.setBackgroundResource(R.drawable.sound_s);
		// Reloads on every resume so changes made on the add or settings screens appear on return.
		ApiRequests.selectCardList(context, responseHandler, userSession.getRequestQueue());
	}

	public class BindCardAdapter extends BaseAdapter {
		public Context context; // 上下文
		/**
		 * The constructor replaces this with the caller's list itself, not a copy.
		 */
		public List<BindCardModel> cards = new ArrayList<BindCardModel>(); // 银行卡数据
		
		/**
		 * A single holder field is reused across calls; it points only at the holder of the row
		 * currently being bound.
		 */
		public CardViewHolder holder; // 提升效率的holder

		public BindCardAdapter(Context context, List<BindCardModel> bankCards) {
			this.context = context;
			this.cards = bankCards;
		}

		public class CardViewHolder {
			public TextView nameView; // 显示银行名称
			public TextView cardTypeView; // 显示银行类型
			public TextView cardNoView; // 显示银行卡号后四位
			public TextView deleteView; // 删除按钮的文字
			public TextView holderNameView; // 显示银行卡持卡人
			public ImageView logoView; // 显示银行ICON
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row ID, so IDs shift after a removal.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取当前银行卡的数据
			BindCardModel currentCard = cards.get(position);
			selectedIndex = position;
			// New rows inflate the layout once and cache their child views in the tag; recycled
			// rows reuse the holder from the tag.
			if (convertView == null) {
				holder = new CardViewHolder();
				convertView = (RelativeLayout) LayoutInflater.from(context)
						.inflate(R.layout.item_manage_bank_card, null);
				// 名称（中国建设银行）
				holder.nameView = convertView
						.findViewById(R.id.manage_bank_card_name);
				// 银行类型（标准卡/储蓄卡）
				holder.cardTypeView = convertView
						.findViewById(R.id.manage_bank_card_cardType);
				// 卡号后四位
				holder.cardNoView = convertView
						.findViewById(R.id.manage_bank_card_cardNo);
				// 删除按钮
				holder.deleteView = convertView
						.findViewById(R.id.manage_bank_card_delete);
				// 持卡人姓名
				holder.holderNameView = convertView
						.findViewById(R.id.manage_bank_card_holdername);
				holder.logoView = convertView
						.findViewById(R.id.manage_bank_card_logo);

				convertView.setTag(holder);// 把holder的内容放入当前convertView对象中，用于后面的复用
			} else {
				holder = (CardViewHolder) convertView
						.getTag();// 从复用对象中获取holder内容
			}
			// 银行名称的部分
			holder.nameView.setText(currentCard.getBankName());
			// 银行类型的部分
			holder.cardTypeView.setText(currentCard.getCardTypeDesc());
			// 银行卡卡号后四位
			String lastNo = currentCard.getCardNum().substring(
					currentCard.getCardNum().length() - 4, currentCard.getCardNum().length());
			holder.cardNoView.setText("尾号" + lastNo);
			// 持卡人: cards are bound in the signed-in user's real name (see AddBankCardActivtiyStepOne)
			holder.holderNameView.setText((String) userSession.getUserInfo().get("realname"));

			// 获取下载的银行卡logo路径
			String cardPath = ManageCardActivity.this.getResources().getString(R.string.clpImageUrl) + currentCard.getRsv1();
			// 加载银行的图片
			ImageLoadHelper.display(holder.logoView, cardPath);

			return convertView;
		}

	}

}
