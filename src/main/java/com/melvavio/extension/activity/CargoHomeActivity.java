/*
 * Drives the cargo user's home screen: a banner carousel, a service grid, a short news list,
 * customer-service and message entries, and an authorization check that gates grid items and the
 * sign dialog. onCreate builds the views, starts the banner request, creates the helper objects
 * and uploads the push registration id. If the launch intent carries "mainUrl", it also opens that
 * page in a web view. Each onResume, once the CARGO role check passes, restarts the banner
 * auto-slide, rebuilds the grid and news list, and, when logged in, silently checks authorization
 * before loading the message list. Authorization reads a cached JSON first and only asks the
 * server when the cached authFlag is not "5"; the server answer is cached for later checks.
 */
package com.melvavio.extension.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.Banner;
import com.melvavio.nbport.model.IndexItem;
import com.melvavio.nbport.model.IndexItemNews;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.MessageCenterActivity;
import com.melvavio.nbport.ui.activity.OrderNewActivity;
import com.melvavio.nbport.ui.view.RoleSwitchTitleView;
import com.melvavio.nbport.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.BannerAdapter;
import unnamed.BrowserUtil;
import unnamed.CustomSignDialog;
import unnamed.HttpClient2.HttpCallback;
import unnamed.HttpClient2;
import unnamed.IndexGridAdapter;
import unnamed.LoadingDialog;
import unnamed.NewsAdapter;
import unnamed.PrefsStore;
import unnamed.RoleChecker;
import unnamed.StringUtils;

public class CargoHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound to the main looper so the slide task runs on the UI thread. scheduleBannerSlide,
     * onPause and onDestroy all remove posts from this same handler.
     */
    public final Handler bannerHandler = new Handler(Looper.getMainLooper());
    /**
     * Moves one page per run and re-posts itself after 3000 ms, wrapping to the first page. With 4
     * banners on page 3, next = (3+1)%4 = 0. Once the count is 1 or less it stops re-posting, and
     * only scheduleBannerSlide starts it again.
     */
    public final Runnable bannerSlideTask = new Runnable() {
        @Override
        public void run() {
            // A post can still be pending after the activity finishes, or before showBanners has
            // set an adapter, so the task does nothing in those states.
            if (bannerPager == null || bannerAdapter == null || isFinishing() || isDestroyed()) {
                return;
            }
            int count = bannerAdapter.getItemCount();
            if (count > 1) {
                int next = (bannerPager.getCurrentItem() + 1) % count;
                bannerPager.setCurrentItem(next, true);
                bannerHandler.postDelayed(this, 3000L);
            }
        }
    };

    public CustomGridView gridItems;
    public ViewPager2 bannerPager;
    public CircleIndicator3 bannerIndicator;
    public BannerAdapter bannerAdapter;
    public ImageView homeButton;

    /**
     * Shows the "reviewing" and "required" prompts from requestUserAuth; it is created in
     * onCreate.
     */
    public LoadingDialog authHelper;

    /**
     * Receives the message list in loadMessageList and displays the sign dialog for it.
     */
    public CustomSignDialog loadingDialog;
    public RoleSwitchTitleView roleSwitchTitle;
    /**
     * Created for UserRole.CARGO in onCreate. onResume stops early when its check fails, and
     * onDestroy releases it.
     */
    public RoleChecker roleHelper;

    public CustomGridView newsGrid;
    public LinearLayout moreNewsLayout;
    /**
     * The activity itself, used as the Context inside the HTTP callbacks.
     */
    public final Context context = this;

    /**
     * Binds views and click listeners. The bottom navigation set up here is set up again on every
     * onResume.
     */
    @Override
    public void initContent() {
        // 初始化控件
        gridItems = findViewById(R.id.gv_items);
        bannerPager = findViewById(R.id.viewPager);
        bannerIndicator = findViewById(R.id.indicator);
        homeButton = findViewById(R.id.home_button);

        roleSwitchTitle = findViewById(R.id.role_switch_title);
        roleSwitchTitle.attach(this);
        RelativeLayout messageButton = findViewById(R.id.rt_message);
        // This local RelativeLayout is separate from the homeButton field, which holds the
        // ImageView that onResume marks selected.
        RelativeLayout homeButton = findViewById(R.id.rt_home);
        RelativeLayout mineButton = findViewById(R.id.rt_mine);
        newsGrid = findViewById(R.id.rv_news);
        moreNewsLayout = findViewById(R.id.ll_more_news);
        moreNewsLayout.setOnClickListener(this);

        // 设置点击事件
        messageButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        mineButton.setOnClickListener(this);
        findViewById(R.id.message_button).setOnClickListener(this);
        findViewById(R.id.kf).setOnClickListener(this);

        BottomNavHelper.setupNavForHost(this,
                findViewById(R.id.new_bottom),
                BottomNavHelper.Tab.HOME,
                null);

        // 设置gridView点击事件监听器,跳转对应页面
        gridItems.setOnItemClickListener((parent, view, position, id) -> {
            // An item whose title is "更多服务" opens directly without any check. Every other item
            // goes through checkUserAuthAndOpen, with prompts shown, and opens only when the
            // result is true.
            IndexItem indexItem = (IndexItem) parent.getAdapter().getItem(position);
            String url = indexItem.getTitle();
            if ("更多服务".equals(url)) {
                openService(indexItem);
            } else {
                checkUserAuthAndOpen(passed -> openServiceIfAuthorized(indexItem, passed));
            }
        });

        // The item's URL already carries token and truck number, appended by parseNewsList, so it
        // is passed to the web view unchanged.
        newsGrid.setOnItemClickListener((parent, view, position, id) -> {
            IndexItemNews itemNews = (IndexItemNews) parent.getItemAtPosition(position);
            String h5Url = itemNews.getUrl();
            String title = itemNews.getTitle();
            Bundle bundle = new Bundle();
            bundle.putString("h5Url", h5Url);
            bundle.putString("title", title);
            // 打开WebView 页面
            startPageWithBundle(CustomWebViewActivity.class, bundle, false);
        });
    }

    private void openServiceIfAuthorized(IndexItem indexItem, Boolean authorized) {
        if (authorized) {
            openService(indexItem);
        }
    }

    /**
     * A fresh Bundle is made per click. The more-news entry sends type "xw" and the message
     * entries send type "tz" to MessageCenterActivity. rt_mine and tv_car_no forward the extras
     * field as it stands, which reloadExtras refreshed on the last resume. The kf entry appends
     * the current token to the customer-service URL from resources.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.kf:
                BrowserUtil.openUrl(this, getString(R.string.kf) + "&qidian=true&gidian_ex1=" + PrefsStore.getNewToken(context));
                break;
            case R.id.ll_more_news:
                bundle.putBoolean("needBack", true);
                bundle.putString("type", "xw");
                startPageWithBundle(MessageCenterActivity.class, bundle, false);
                break;
            case R.id.message_button: // 消息中心
            case R.id.message_center:
            case R.id.rt_message:
                bundle.putString("type", "tz");
                startPageWithBundle(MessageCenterActivity.class, bundle, true);
                break;
            case R.id.rt_mine:
                startPageWithBundle(ExtensionMineActivity.class, extras, true);
                break;
            case R.id.tv_car_no:
                startPageWithBundle(OrderNewActivity.class, extras, true);
                break;
            default:
                break;
        }
    }

    /**
     * initView runs first so the views exist before the banner callback touches them. The helpers
     * are created here because onResume dereferences roleHelper right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_cargo_home);
        loadBanners();
        authHelper = new LoadingDialog(this, null);
        roleHelper = new RoleChecker(this, UserRole.CARGO);
        loadingDialog = new CustomSignDialog(context);
        uploadJpushId(); // 上传jpushId

        this.extras = getIntent().getExtras();
        if (this.extras != null) {
            // The page URL gets token, truckNo and truckLicense query parameters. The key is
            // removed from both the extras field and the intent, so later reads of the intent,
            // such as reloadExtras, no longer see it.
            if (this.extras.containsKey("mainUrl")) {
                Bundle bundle = new Bundle();
                bundle.putString("h5Url", this.extras.getString("mainUrl") + "?token=" + PrefsStore.getNewToken(context) + "&truckNo=" + PrefsStore.getTruckNo(context) + "&truckLicense=" + PrefsStore.getTruckLicense(context));
                this.extras.remove("mainUrl");
                getIntent().removeExtra("mainUrl");
                startPageWithBundle(CustomWebViewActivity.class, bundle, false);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Passing null clears every pending post on this handler, so no slide task runs after
        // destroy.
        bannerHandler.removeCallbacksAndMessages(null);
        if (roleHelper != null) {
            roleHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Sliding stops while paused; onResume restarts it through scheduleBannerSlide.
        bannerHandler.removeCallbacks(bannerSlideTask);
        super.onPause();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // When the role check fails, none of the refresh steps below run for this resume.
        if (!roleHelper.check()) {
            return;
        }
        scheduleBannerSlide();

        homeButton.setSelected(true);
        if (roleSwitchTitle != null) {
            roleSwitchTitle.refresh();
        }
        BottomNavHelper.setupNavForHost(this,
                findViewById(R.id.new_bottom),
                BottomNavHelper.Tab.HOME,
                null);

        // Rebuilding the grid also rewrites the cached grid for the current user name each time.
        setupGridItems();
        reloadExtras();
        loadRecentMessages(); // 加载最新消息
        // The message list loads only for a logged-in user whose authorization passes, and the
        // silent variant shows no prompt when it fails.
        if (MyApplication.isLoggedIn) {
            checkUserAuthSilently(this::onAuthPassed);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void reloadExtras() {
        extras = getIntent().getExtras();
    }

    /**
     * 请求用户权限
     */
    public final void checkUserAuthAndOpen(AuthCallback pendingAction) {
        checkUserAuth(pendingAction, true);
    }

    public final void checkUserAuthSilently(AuthCallback pendingAction) {
        checkUserAuth(pendingAction, false);
    }

    /**
     * A cached authFlag of "5" answers true with no network call. Any exception, such as a missing
     * or malformed cache, is swallowed, and every other flag falls through to the server request.
     */
    public final void checkUserAuth(AuthCallback pendingAction, boolean showPrompt) {
        String userAuthStr = PrefsStore.getUserAuth(context);
        try {
            com.alibaba.fastjson.JSONObject cacheResult = JSON.parseObject(userAuthStr);
            String authFlag = cacheResult.getString("authFlag");
            if ("5".equals(authFlag)) {
                pendingAction.onResult(true);
                return;
            }
        } catch (Exception ignored) {
        }
        requestUserAuth(pendingAction, showPrompt);
    }

    /**
     * On code "0000" the result is cached before it is evaluated, so the next check can pass from
     * the cache. Flag "5" gives true; flag "3" gives false with the reviewing prompt. Anything
     * else, including a non-"0000" code or an empty flag, gives false with the required prompt.
     * Exceptions and network failures give false with no prompt. Only the prompts go through
     * runOnUiThread; pendingAction is called directly from the callback.
     */
    public final void requestUserAuth(AuthCallback pendingAction, boolean showPrompt) {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth);
        HttpClient2.get(url, this, true, new HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                try {
                    if ("0000".equals(result.getString("code"))) {
                        com.alibaba.fastjson.JSONObject authResult = result.getJSONObject("result");
                        PrefsStore.saveUserAuth(context, JSON.toJSONString(authResult));
                        String authFlag = authResult.getString("authFlag");
                        if (StringUtils.isNotEmpty(authFlag)) {
                            if ("5".equals(authFlag)) {
                                pendingAction.onResult(true);
                                return;
                            }
                            if ("3".equals(authFlag)) {
                                runOnUiThread(() -> {
                                    if (showPrompt) {
                                        authHelper.showAuthReviewing();
                                    }
                                });
                                pendingAction.onResult(false);
                                // Returning here keeps the "required" prompt below from also
                                // showing for flag "3".
                                return;
                            }
                        }
                    }
                    runOnUiThread(() -> {
                        if (showPrompt) {
                            authHelper.showAuthRequired();
                        }
                    });
                    pendingAction.onResult(false);
                } catch (Exception e) {
                    Log.i("okhttp-test", "userAuth: " + e.getMessage());
                    pendingAction.onResult(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                pendingAction.onResult(false);
            }
        });
    }

    /**
     * A new adapter is built from buildIndexItems on every call.
     */
    public final void setupGridItems() {
        List<IndexItem> indexItems = buildIndexItems();
        IndexGridAdapter indexGridAdapter = new IndexGridAdapter(context, indexItems);
        gridItems.setAdapter(indexGridAdapter);
    }

    /**
     * Called with the silent check's result; only a true value loads the message list.
     */
    private void onAuthPassed(Boolean passed) {
        if (Boolean.TRUE.equals(passed)) {
            loadMessageList();
        }
    }

    /**
     * Skips the upload when no registration id is stored. Otherwise it posts mobile, type "1" and
     * jpushId, and the response is ignored in both branches.
     */
    public final void uploadJpushId() {
        String baseUrl = getString(R.string.new_api_base_url);
        String interfaceId = getString(R.string.jpush_num);
        String url = baseUrl + interfaceId;
        JSONObject json = new JSONObject();
        String jpushId = PrefsStore.getRegistrationId(this);
        Log.d("jpushId", "registrationId:" + jpushId);
        if (TextUtils.isEmpty(jpushId)) {
            return;
        }

        try {
            json.put("mobile", app.getUserInfo().get("mobile"));
            json.put("type", "1");
            json.put("jpushId", jpushId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient2.postJson(url, json, this, false, new HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * The list holds one fixed navigation item. It is serialized and saved under the current user
     * name before being returned.
     */
    public final List<IndexItem> buildIndexItems() {
        List<IndexItem> orderItems = new ArrayList<>();
        orderItems.add(new IndexItem("icon_xczn", "导航", 0));

        // 本地缓存首页宫格
        Context context = this;
        String userName = PrefsStore.getUserName(context);
        String data = JSON.toJSONString(orderItems);
        PrefsStore.saveIndexGrid(context, userName, data);// 保存首页分类列表
        return orderItems;
    }

    /**
     * Removing first keeps the onResume and showBanners calls from stacking two chains, which
     * would advance two pages every 3 seconds. Nothing is posted with one banner or none.
     */
    public final void scheduleBannerSlide() {
        bannerHandler.removeCallbacks(bannerSlideTask);
        if (bannerAdapter != null && bannerAdapter.getItemCount() > 1) {
            bannerHandler.postDelayed(bannerSlideTask, 3000L);
        }
    }

    /**
     * A null or empty list leaves any current adapter in place. Otherwise a new adapter and
     * indicator binding replace the old ones, and sliding restarts.
     */
    public final void showBanners(List<Banner> dataList) {
        if (isFinishing() || isDestroyed() || dataList == null || dataList.isEmpty()) {
            return;
        }
        bannerAdapter = new BannerAdapter(this, dataList);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);
        scheduleBannerSlide();
    }

    /**
     * Each element is cast to a JSONObject, and every item is marked read. A null visitUrl becomes
     * "". Otherwise token and truckNo are appended, using "&" when a query already exists:
     * "page?id=1" becomes "page?id=1&token=T&truckNo=N", while "page" becomes
     * "page?token=T&truckNo=N".
     */
    public final ArrayList<IndexItemNews> parseNewsList(JSONArray array) {
        ArrayList<IndexItemNews> itemNews = new ArrayList<>();
        if (array == null) {
            return itemNews;
        }
        for (Object obj : array) {
            com.alibaba.fastjson.JSONObject newsJson = (com.alibaba.fastjson.JSONObject) obj;
            IndexItemNews news = new IndexItemNews();
            news.setTitle(newsJson.getString("title"));
            news.setImageLink(newsJson.getString("picUrl"));
            news.setDate(newsJson.getString("updatedAt"));
            news.setType(newsJson.getInteger("type"));
            news.setRead(true);
            news.setUrl(newsJson.getString("visitUrl") == null ? "" : newsJson.getString("visitUrl") + (newsJson.getString("visitUrl").contains("?") ? "&" : "?") + "token=" + PrefsStore.getNewToken(context) + "&truckNo=" + PrefsStore.getTruckNo(context));
            itemNews.add(news);
        }
        return itemNews;
    }

    /**
     * The banner area rl_banner is hidden on a non-"0000" code, an empty or missing list, or a
     * failed request. Only a non-empty list reaches showBanners.
     */
    public final void loadBanners() {
        String baseUrl = context.getString(R.string.new_api_base_url);
        String interfaceId = context.getString(R.string.index_banner);
        String url = baseUrl + interfaceId;
        HttpClient2.get(url, context, false, new HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                if (result != null && "0000".equals(result.getString("code"))) {
                    List<Banner> data = JSON.parseArray(result.getString("result"), Banner.class);
                    if (data != null && !data.isEmpty()) {
                        runOnUiThread(() -> showBanners(data));
                    } else {
                        runOnUiThread(() -> findViewById(R.id.rl_banner).setVisibility(View.GONE));
                    }
                } else {
                    runOnUiThread(() -> findViewById(R.id.rl_banner).setVisibility(View.GONE));
                }
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> findViewById(R.id.rl_banner).setVisibility(View.GONE));
            }
        });
    }

    /**
     * 获取消息列表
     */
    public final void loadMessageList() {
        String baseUrl = context.getString(R.string.new_api_base_url);
        String interfaceId = context.getString(R.string.new_msg_list);
        String url = baseUrl + interfaceId;
        HttpClient2.get(url, this, false, new HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                if (isFinishing() || isDestroyed() || result == null) {
                    return;
                }
                if ("0000".equals(result.getString("code"))) {
                    List<com.alibaba.fastjson.JSONObject> data = JSON.parseArray(result.getString("result"), com.alibaba.fastjson.JSONObject.class);
                    if (data != null && !data.isEmpty()) {
                        runOnUiThread(() -> {
                            loadingDialog.setData(data);
                            loadingDialog.showSignDialog(0, data.get(0).getString("type"));
                        });

                    } else {
                        // An empty list closes a dialog still showing from an earlier load.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });

    }


    /**
     * Requests page 1 with 5 entries for userType "1" and reads result.all.data. If any level is
     * missing, it returns and the previous news adapter stays.
     */
    public final void loadRecentMessages() {
        String baseUrl = context.getString(R.string.new_api_base_url);
        String interfaceId = getResources().getString(R.string.message);
        String url = baseUrl + interfaceId;
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("pageNo", 1);
            jsonParams.put("pageSize", 5);
            jsonParams.put("userType", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient2.postJson(url, jsonParams, this, false, new HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                if (isFinishing() || isDestroyed() || result == null) {
                    return;
                }
                if ("0000".equals(result.getString("code"))) {
                    com.alibaba.fastjson.JSONObject jsonObject = result.getJSONObject("result");
                    if (jsonObject == null) {
                        return;
                    }
                    com.alibaba.fastjson.JSONObject allObject = jsonObject.getJSONObject("all");
                    JSONArray dataArray = allObject == null ? null : allObject.getJSONArray("data");
                    if (dataArray == null) {
                        return;
                    }
                    ArrayList<IndexItemNews> items = parseNewsList(dataArray);
                    NewsAdapter newsGridAdapter = new NewsAdapter(context, items);
                    // The adapter is built in the callback, but it is attached on the UI thread.
                    runOnUiThread(() -> newsGrid.setAdapter(newsGridAdapter));
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Receives the authorization outcome; checkUserAuth passes true only when the cached or
     * fetched authFlag is "5".
     */
    public interface AuthCallback {
        void onResult(Boolean result);
    }

    public final void openService(IndexItem item) {
    }
}
