/*
 * Runs the app-center screen: a strip of workbench icons (picList) built from a per-user list
 * cached in PrefsStore, plus three category grids of fixed apps. Outside edit mode, tapping a grid
 * item first passes an identity check, which uses the cached authFlag or else a server request,
 * and opens the app only when access is granted. Edit mode copies the saved and category lists
 * into the editingItems lists, and taps there move clones between the workbench grid and the
 * categories by changing each item's edit flag. Completing the edit copies the working lists back,
 * posts the new order to the server and, once the server accepts it, caches it, redraws the strip
 * and leaves edit mode; cancelling just discards the working copies.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.IndexItem;
import com.melvavio.nbport.model.PicItem;
import com.melvavio.nbport.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePage;
import unnamed.HttpClient2;
import unnamed.IndexGridAdapter;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.PicGridAdapter;
import unnamed.PrefsStore;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils3;

/**
 * @describe：展示全部应用市场界面
 * @describe：Displays all application market interfaces
 */
public class IndexMoreActivity extends BasePage {
    /**
     * Working copies used only while editMode is true: editingItems mirrors the workbench list and
     * editingItems1 to editingItems3 mirror the three category lists; enterEditMode refills them
     * with clones each time.
     */
    public final List<IndexItem> editingItems; // 工作台内显示的应用列表
    public final List<IndexItem> editingItems1;
    public final List<IndexItem> editingItems2;
    public final List<IndexItem> editingItems3;
    /**
     * Decides whether a grid tap edits the lists (true) or opens the app after the identity check
     * (false).
     */
    public boolean editMode;
    public TextView editText;
    public TextView cancelText;
    public TextView completeText;
    public View topView;
    public LinearLayout editLayout;
    public ImageView backButton;
    /**
     * Workbench list as last loaded by enterEditMode and overwritten by saveEdit; saveAppOrder
     * serialises it into PrefsStore after a successful save.
     */
    public List<IndexItem> savedItems;
    /**
     * Category lists built in initData and replaced by saveEdit; each item's edit flag is 0
     * outside edit mode.
     */
    public List<IndexItem> defaultItems1;
    public List<IndexItem> defaultItems2;
    public List<IndexItem> defaultItems3;
    public CustomGridView gvItems1;
    public CustomGridView gvItems2;
    public CustomGridView gvItems3;
    public CustomGridView gvItems4;
    public CustomGridView picList;
    public NestedScrollView scrollView;
    public TextView titleText;
    /**
     * Shows the pending-audit and auth-required prompts from requestUserAuth; created in onCreate.
     */
    public LoadingDialog loadingDialog;

    public IndexMoreActivity() {
        this.editingItems = new ArrayList<>();
        this.editingItems1 = new ArrayList<>();
        this.editingItems2 = new ArrayList<>();
        this.editingItems3 = new ArrayList<>();
        this.editMode = false;
    }

    /**
     * @param view 当前点击的视图。
     *             The currently clicked view
     * @param back 判断是否具备使用该应用的权限。
     *             Determine whether it has permission to use this app
     */
    private void onAuthResult(View view, Boolean back) {
        // Opens the tapped app only on a true answer; the callers in this class pass only true or
        // false, so the unboxing here never meets null.
        if (back) {
            onIndexItemClick(view);
        }
    }

    /**
     * @describe：身份校验结果回调接口
     * @describe：Interface for identity verification results
     */
    public interface AuthCallback {
        void onResult(Boolean back);
    }

    @Override
    public void onCodeChanged(int id) {
    }

    @Override
    public void onRequestError(int id, int eventCode, String msg) {
    }

    @Override
    public boolean onInterceptError(int id, int type, String source) {
        return false;
    }

    @Override
    public void onCallback(int id, int eventCode, String msg) {
        super.onCallback(id, eventCode, msg);
    }


    /**
     * @describe：通过后台接口获取身份信息，判断是否有权限使用该应用，有权限则传true回调出去
     * @describe：Obtain identity information through background interface, determine whether you have permission to use the app, and transmit true callback if you have permission
     */
    public final void requestUserAuth(AuthCallback answer) {
        // The answer reaches the caller on the main thread, where its dialogs and screens are made.
        AuthCallback callback = back -> runOnUiThread(() -> answer.onResult(back));
        // The auth endpoint is the shared API base URL joined with the user-auth path, both taken
        // from string resources.
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_user_auth);
        HttpClient2.get(url, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Anything other than code "0000", including a missing code, falls through to
                    // the auth-required prompt and a false answer.
                    if ("0000".equals(result.getString("code"))) {
                        JSONObject resultT = result.getJSONObject("result");
                        // Caches the whole result object as JSON so that checkAuth can later grant
                        // access from the cached authFlag without a request.
                        PrefsStore.saveUserAuth(context, JSON.toJSONString(resultT));
                        String authFlag = resultT.getString("authFlag");
                        if (StringUtils.isNotEmpty(authFlag)) {
                            // Flag "5" answers true with no prompt; flag "3" shows the
                            // pending-audit prompt and answers false; any other or empty flag
                            // reaches the auth-required prompt and answers false.
                            if ("5".equals(authFlag)) {
                                callback.onResult(true);
                                return;
                            } else if ("3".equals(authFlag)) {
                                // Prompts are posted to the main thread with runOnUiThread, the
                                // same way the wrapped answer is.
                                runOnUiThread(this::showPendingAudit);
                                callback.onResult(false);
                                return;
                            }
                        }
                    }
                    runOnUiThread(this::showAuthRequired);
                    callback.onResult(false);
                } catch (Exception e) {
                    // A parse failure, such as a missing result object, is only logged and answers
                    // false without any prompt.
                    Log.i("okhttp-test", "userAuth: " + e.getMessage());
                    callback.onResult(false);
                }
            }

            private void showPendingAudit() {
                loadingDialog.showPendingAudit();
            }

            private void showAuthRequired() {
                loadingDialog.showAuthRequired();
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure also answers false, with no prompt.
                callback.onResult(false);

            }
        });
    }

    /**
     * @describe：身份校验逻辑
     * @describe：Identity verification logic
     */
    public final void checkAuth(AuthCallback callback, boolean needCheck) {
        // With needCheck set, the cache is ignored and the server is always asked.
        if (needCheck) {
            requestUserAuth(callback);
            return;
        }
        String userAuth = PrefsStore.getUserAuth(context);
        JSONObject userAuthResult = JSON.parseObject(userAuth);
        // An empty or unparsable cache gives a null object here, and that case falls through to
        // the request below.
        String authFlag = userAuthResult == null ? null : userAuthResult.getString("authFlag");
        // A cached grant answers synchronously on the caller's thread, while the request path
        // answers later on the main thread.
        if ("5".equals(authFlag)) {
            callback.onResult(true);
            return;
        }
        requestUserAuth(callback);
    }

    /**
     * @describe：验证身份
     * @describe：identity verification
     */
    public final void verifyAuth(AuthCallback callback) {
        // Always false, so every tap tries the cached flag before going to the network.
        boolean needCheck = false;
        checkAuth(callback, needCheck);
    }

    /**
     * @describe：工作台界面的九宫格应用点击事件
     * @describe：Management interface nine square application click event
     */
    public final void onGridItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In edit mode, the adapterView tells onEditItemClick which grid was tapped, and so which
        // list the item belongs to.
        if (this.editMode) {
            onEditItemClick(adapterView, position);
        } else {
            // The view is kept in the lambda so that onIndexItemClick receives it once the
            // asynchronous check answers true.
            verifyAuth((result) -> onAuthResult(view, result));
        }
    }

    /**
     * @describe：进入编辑模式
     * @describe：Enter edit mode
     */
    public final void enterEditMode() {
        // The icon strip is hidden for the whole of edit mode and shown again by exitEditMode.
        picList.setVisibility(View.GONE);
        editMode = true;
        // The list is keyed by the current user name, the same key that saveAppOrder writes and
        // refreshPicList reads.
        String value = PrefsStore.getIndexGrid(context, PrefsStore.getUserName(context));
        try {
            //返回保存起来的工作台应用列表
            //Return to the saved workbench application list
            savedItems = JSON.parseArray(value, IndexItem.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // If nothing was parsed, editing starts from an empty workbench, so every category item
        // gets flag 2.
        if (savedItems == null) {
            savedItems = new ArrayList<>();
        }

        //复制保存的工作台应用列表到当前设备内的应用列表
        //Copy the saved list of desktop applications to the application list on the current device
        copyItems(editingItems, savedItems);

        //复制各应用列表
        //Copy various application lists
        copyItems(editingItems1, defaultItems1);
        // Clones let the flag changes made during editing leave savedItems and the default lists
        // untouched until saveEdit copies the work back; cancelling only discards the copies.
        copyItems(editingItems2, defaultItems2);
        copyItems(editingItems3, defaultItems3);

        //编辑页内已添加到工作台的应用条目编辑状态为0，其余为2（未添加）
        //On the editing page, entries already on the workbench get editing status 0, the others 2 (not added)
        for (IndexItem item : editingItems1) {
            // contains relies on IndexItem.equals. For example, a category item matching a saved
            // workbench entry gets 0 ("already added"), and the rest get 2.
            item.setEditFlag(savedItems.contains(item) ? 0 : 2);
        }
        for (IndexItem item : editingItems2) {
            item.setEditFlag(savedItems.contains(item) ? 0 : 2);
        }
        for (IndexItem item : editingItems3) {
            item.setEditFlag(savedItems.contains(item) ? 0 : 2);
        }
        //初始化完成后，工作台应用列表的条目状态设置为1（可删除）
        //After initialization, the item status of the workspace application list is set to 1 (deletable)
        for (IndexItem item : editingItems) {
            // Every workbench entry is marked 1, so tapping it removes it (see onEditItemClick
            // case 1).
            item.setEditFlag(1);
        }

        IndexItem moreItem = new IndexItem("icon_index_more", "更多服务", 0);
        // Removes any entry equal to the "更多服务" item, so it cannot be edited or counted toward the
        // limit.
        this.editingItems.remove(moreItem);

        //工作台应用列表展示，各应用列表展示
        //Enable workbench application list display and various application list display
        IndexGridAdapter adapter = new IndexGridAdapter(this, editingItems);
        IndexGridAdapter adapter2 = new IndexGridAdapter(this, editingItems1);
        IndexGridAdapter adapter3 = new IndexGridAdapter(this, editingItems2);
        IndexGridAdapter adapter4 = new IndexGridAdapter(this, editingItems3);

        // The editable workbench grid is visible only in edit mode; exitEditMode hides it again.
        gvItems1.setVisibility(View.VISIBLE);
        gvItems1.setAdapter(adapter);
        gvItems2.setAdapter(adapter2);
        gvItems3.setAdapter(adapter3);
        gvItems4.setAdapter(adapter4);

        topView.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);


        // Posted so that the scroll runs after the new adapters have been laid out.
        scrollView.post(this::scrollToTopDelayed);
    }

    /**
     * @describe：将目标应用列表元素复制到当前应用列表中
     * @describe：Copy the target application list elements to the current application list
     */
    public final void copyItems(List<IndexItem> items, List<IndexItem> fromItems) {
        // The target is cleared first, so items and fromItems must be different lists; passing the
        // same list would empty it.
        items.clear();
        for (IndexItem item : fromItems) {
            // Each entry is cloned, so the two lists never share item objects and changing a flag
            // in one list does not touch the other.
            items.add(item.clone());
        }
    }

    /**
     * @describe：保存编辑后的应用顺序
     * @describe：Save the edited application order
     */
    public final void saveAppOrder(String appOrder) {
        String saveUrl = context.getString(R.string.new_api_base_url) + (getResources().getString(R.string.appOrderSave));
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            // The request body is {"appOrder": <JSON string>}; saveEdit passes the serialised
            // savedItems.
            body.put("appOrder", appOrder);
            HttpClient2.post(saveUrl, body, this, false, new HttpClient2.HttpCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.i("okhttp-test", "onResponse: " + result);
                    // A rejected save shows an alert and leaves the prefs cache, the icon strip
                    // and edit mode unchanged.
                    if (!"0000".equals(result.getString("code"))) {
                        runOnUiThread(() -> showAlert("保存失败"));
                        return;
                    }
                    // 修改UI在UI线程中进行
                    runOnUiThread(() -> {
                        showMessage("保存成功");
                        // The prefs are written only after the server accepts the order;
                        // refreshPicList reads that same cache, so it has to run after this write.
                        PrefsStore.saveIndexGrid(context, PrefsStore.getUserName(context), JSON.toJSONString(savedItems));
                        refreshPicList();//更新首页九宫格
                        exitEditMode();//退出编辑模式
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    // On failure the message of the thrown exception is shown in the alert.
                    Log.e("okhttp-test", "onFailure: " + e.getMessage());
                    // 修改UI在UI线程中进行
                    runOnUiThread(() -> showAlert("保存失败：" + e.getMessage()));
                }
            });
        } catch (Exception e) {
            // Catches failures while building the JSON body before any request is sent.
            e.printStackTrace();
        }
    }

    /**
     * @describe：刷新工作台应用图片列表
     * @describe：Refresh the picture list of the workbench applications
     */
    public final void refreshPicList() {
        //取本地存储的工作台应用列表
        //Take the workbench application list stored locally
        String value = PrefsStore.getIndexGrid(context, PrefsStore.getUserName(context));
        //缓存为空时不做处理
        //Nothing to do when the cache is empty
        if (value == null || value.isEmpty()) {
            // With no cached list, picList keeps whatever adapter it already had.
            return;
        }
        List<IndexItem> indexItemResult;
        try {
            indexItemResult = JSON.parseArray(value, IndexItem.class);
        } catch (Exception e) {
            Log.e("refreshPicList", "Failed to parse JSON: " + e.getMessage());
            return;
        }
        if (indexItemResult == null || indexItemResult.isEmpty()) {
            return;
        }
        ArrayList<PicItem> picItems = new ArrayList<>();
        for (IndexItem item : indexItemResult) {
            // Entries without an image name are skipped and do not count toward the cap.
            if (item == null || item.getImageName() == null) {
                continue;
            }
            // The strip holds at most 11 icons and stops at a "更多服务" entry. For example, 14 valid
            // entries give 11 icons, and a list whose third entry is "更多服务" gives 2.
            if (picItems.size() == 11 || "更多服务".equals(item.getTitle())) {
                break; // 如果已经有11个项目或者标题是"更多服务"，则跳出循环
            }
            picItems.add(new PicItem(item.getImageName()));
        }
        PicGridAdapter adapter = new PicGridAdapter(this, picItems);
        // There is one more column than there are icons, so 4 icons give 5 columns.
        picList.setNumColumns(picItems.size() + 1);
        picList.setAdapter(adapter);
    }

    @Override
    public void initPage() {
        // The base setup runs first, before the views are looked up.
        super.initPage();
        gvItems1 = findViewById(R.id.gv_items1);
        gvItems2 = findViewById(R.id.gv_items2);
        gvItems3 = findViewById(R.id.gv_items3);
        gvItems4 = findViewById(R.id.gv_items4);
        picList = findViewById(R.id.pic_list);
        scrollView = findViewById(R.id.scrollView);
        titleText = findViewById(R.id.top_bar_title);
        editText = findViewById(R.id.tv_edit);
        cancelText = findViewById(R.id.tv_cancel);
        completeText = findViewById(R.id.tv_complete);
        editLayout = findViewById(R.id.include_edit);
        topView = findViewById(R.id.include_top);
        backButton = findViewById(R.id.top_bar_back);
        // The activity itself is the click listener, so these four views are handled by onClick.
        editText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        completeText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // All four grids share one handler; onGridItemClick decides between editing and opening.
        gvItems1.setOnItemClickListener((adapterView, view, i, l) -> onGridItemClick(adapterView, view, i, l));
        gvItems2.setOnItemClickListener((adapterView, view, i, l) -> onGridItemClick(adapterView, view, i, l));
        gvItems3.setOnItemClickListener((adapterView, view, i, l) -> onGridItemClick(adapterView, view, i, l));
        gvItems4.setOnItemClickListener((adapterView, view, i, l) -> onGridItemClick(adapterView, view, i, l));
    }

    /**
     * @describe：获取所有应用数据
     * @describe：Obtain all application data
     */
    @Override
    public void initData() {
        //Obtain workbench interface image list data
        refreshPicList();

        //Obtain Management interface application list data
        defaultItems1 = new ArrayList<>();
        // The three categories hold 15, 8 and 4 apps, each created with edit flag 0; saveEdit
        // later replaces these lists with edited copies.
        defaultItems1.add(new IndexItem("icon_pzyll", "拍照预录入", 0));
        defaultItems1.add(new IndexItem("icon_tzyy", "提重预约", 0));
        defaultItems1.add(new IndexItem("icon_jzyy", "进重预约", 0));
        defaultItems1.add(new IndexItem("icon_jkys", "集卡运输", 0));
        defaultItems1.add(new IndexItem("icon_tkyy", "提空预约", 0));
        defaultItems1.add(new IndexItem("icon_wzhlr", "无纸化预录入", 0));
        defaultItems1.add(new IndexItem("icon_bkyy", "驳空预约", 0));
        defaultItems1.add(new IndexItem("icon_hkyy", "还空预约", 0));
        defaultItems1.add(new IndexItem("icon_ywgjcyy", "义乌港进仓预约", 0));
        defaultItems1.add(new IndexItem("icon_jkyy", "进空预约", 0));
        defaultItems1.add(new IndexItem("icon_hxsq", "提空换箱", 0));
        defaultItems1.add(new IndexItem("icon_jgdxm", "嘉港调箱门", 0));
        defaultItems1.add(new IndexItem("icon_spcjgyy", "商品车进港预约", 0));
        defaultItems1.add(new IndexItem("icon_nhylr", "内河预录入", 0));
        defaultItems1.add(new IndexItem("icon_dcjzyy", "堆场精准预约", 0));
        defaultItems2 = new ArrayList<>();
        defaultItems2.add(new IndexItem("icon_xczn", "行车指南", 0));
        defaultItems2.add(new IndexItem("icon_gnjfgl", "港内记分管理", 0));
        defaultItems2.add(new IndexItem("icon_zxxx", "在线学习", 0));
        defaultItems2.add(new IndexItem("icon_tpcx", "停牌查询", 0));
        defaultItems2.add(new IndexItem("icon_charge", "充换电平台", 0));
        defaultItems2.add(new IndexItem("icon_jfsc", "积分商城", 0));
        defaultItems2.add(new IndexItem("icon_pic_upload", "图片上传", 0));
        defaultItems2.add(new IndexItem("icon_pxbm", "培训报名", 0));
        defaultItems3 = new ArrayList<>();
        defaultItems3.add(new IndexItem("icon_zxgc", "智序港城", 0));
        defaultItems3.add(new IndexItem("icon_jyt", "集易停", 0));
        defaultItems3.add(new IndexItem("icon_yqyy", "园区预约", 0));
        defaultItems3.add(new IndexItem("icon_qddt_v2", "抢单大厅", 0));

        //Bind data to each Adapter
        IndexGridAdapter adapter2 = new IndexGridAdapter(this, defaultItems1);
        // gvItems1 gets no adapter here; only enterEditMode and exitEditMode give it one.
        gvItems2.setAdapter(adapter2);
        IndexGridAdapter adapter3 = new IndexGridAdapter(this, defaultItems2);
        gvItems3.setAdapter(adapter3);
        IndexGridAdapter adapter4 = new IndexGridAdapter(this, defaultItems3);
        gvItems4.setAdapter(adapter4);
    }

    /**
     * @param view 被点击的视图。
     *             The clicked view
     * @describe：根据点击视图的id执行对应操作
     * @describe：Perform the corresponding action based on the ID of the clicked view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                enterEditMode();
                break;
            case R.id.top_bar_back:
                // Closes the screen without saving any edit in progress.
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel drops the working copies and shows savedItems and the default lists
                // again.
                exitEditMode();
                break;
            case R.id.tv_complete:
                saveEdit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_more);
        StatusBarUtils.setColor(this, Color.parseColor("#F5F5F5"));
        StatusBarUtils.setLightMode(this);
        titleText.setText("应用中心");
        // The dialog must exist before any identity check runs, because requestUserAuth's prompts
        // go through it.
        loadingDialog = new LoadingDialog(this, null);
    }

    public final void onEditItemClick(AdapterView<?> parent, int position) {

        // Both null checks return without any change to the lists.
        if (parent == null) {
            Log.e("gridViewItemEditClick", "adapterView is null");
            return;
        }
        Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            Log.e("gridViewItemEditClick", "adapter is null");
            return;
        }
        // The clone is a probe for equals lookups: changes to it do not reach the tapped list, so
        // the real entries are changed through indexOf.
        IndexItem item = ((IndexItem) adapter.getItem(position)).clone();
        // Flag 0 is a category item already on the workbench, 1 is a workbench entry that can be
        // removed, and 2 is a category item not yet added.
        switch (item.getEditFlag()) {
            case 0:
                ToastUtils3.show(this, "该应用已经添加啦~");
                break;
            case 1:
                // The workbench has to keep at least one app, so removing the last one is refused
                // with an alert.
                if (editingItems.size() == 1) {
                    showAlert("最少保留一个应用");
                    return;
                } else {
                    IndexItem item2 = null;
                    if (editingItems.contains(item)) {
                        editingItems.remove(item);
                        bindGrid(editingItems, gvItems1);
                    }
                    item.setEditFlag(0);
                    // The matching category entry goes back to flag 2 so it can be added again;
                    // only the first list that contains it is updated.
                    if (editingItems1.contains(item)) {
                        item2 = editingItems1.get(editingItems1.indexOf(item));
                        item2.setEditFlag(2);
                        bindGrid(editingItems1, gvItems2);
                    } else if (editingItems2.contains(item)) {
                        item2 = editingItems2.get(editingItems2.indexOf(item));
                        item2.setEditFlag(2);
                        bindGrid(editingItems2, gvItems3);
                    } else if (editingItems3.contains(item)) {
                        item2 = editingItems3.get(editingItems3.indexOf(item));
                        item2.setEditFlag(2);
                        bindGrid(editingItems3, gvItems4);
                    }

                }
                break;
            case 2:
                // The limit is 11, the same number refreshPicList shows. With 11 entries the add
                // is refused; with 10 the item becomes the eleventh.
                if (editingItems.size() >= 11) {
                    ToastUtils3.show(this, "应用数量超出限制！");
                } else {
                    // The category entry becomes 0, so a second tap on it only shows the "already
                    // added" toast.
                    if (editingItems1.contains(item)) {
                        editingItems1.get(editingItems1.indexOf(item)).setEditFlag(0);
                        bindGrid(editingItems1, gvItems2);
                    } else if (editingItems2.contains(item)) {
                        editingItems2.get(editingItems2.indexOf(item)).setEditFlag(0);
                        bindGrid(editingItems2, gvItems3);
                    } else if (editingItems3.contains(item)) {
                        editingItems3.get(editingItems3.indexOf(item)).setEditFlag(0);
                        bindGrid(editingItems3, gvItems4);
                    }
                    // The added clone is appended, so the workbench order is the order in which
                    // apps were added.
                    item.setEditFlag(1);
                    editingItems.add(item);
                    bindGrid(editingItems, gvItems1);
                }
                break;

        }
    }

    /**
     * @describe：绑定九宫格适配器
     * @describe：Binding Nine Palace Adapter
     */
    public final void bindGrid(List<IndexItem> items, CustomGridView gridView) {
        // Each call builds a new adapter, which redraws the grid from the current list.
        IndexGridAdapter adapter = new IndexGridAdapter(this, items);
        gridView.setAdapter(adapter);
    }

    /**
     * @describe：保存应用编辑结果
     * @describe：Saving Application Editing Results
     */
    public final void saveEdit() {
        // The working lists replace savedItems and the default lists before the request is sent,
        // so after a failed save these lists hold the edits while the prefs cache keeps the old
        // order.
        copyItems(savedItems, editingItems);
        copyItems(defaultItems1, editingItems1);
        copyItems(defaultItems2, editingItems2);
        copyItems(defaultItems3, editingItems3);

        // Every flag on the copies stored in savedItems and the default lists is reset to 0, so
        // they carry no edit state.
        for (IndexItem item : savedItems) {
            // Every flag on the copies is reset to 0, so the stored lists carry no edit state.
            item.setEditFlag(0);
        }

        for (IndexItem item : defaultItems1) {
            item.setEditFlag(0);
        }

        for (IndexItem item : defaultItems2) {
            item.setEditFlag(0);
        }

        for (IndexItem item : defaultItems3) {
            item.setEditFlag(0);
        }
        // The serialised list is sent as-is; caching and leaving edit mode happen in
        // saveAppOrder's success path.
        saveAppOrder(JsonUtils.toJson(savedItems));//提交修改
    }

    /**
     * @describe：退出应用编辑
     * @describe：Exit Application Editing
     */
    public final void exitEditMode() {
        picList.setVisibility(View.VISIBLE);
        // Adapters are rebuilt from savedItems and the default lists, so any working-copy changes
        // disappear from view.
        IndexGridAdapter adapter = new IndexGridAdapter(this, savedItems);
        IndexGridAdapter adapter2 = new IndexGridAdapter(this, defaultItems1);
        IndexGridAdapter adapter3 = new IndexGridAdapter(this, defaultItems2);
        IndexGridAdapter adapter4 = new IndexGridAdapter(this, defaultItems3);

        gvItems1.setAdapter(adapter);
        gvItems2.setAdapter(adapter2);
        gvItems3.setAdapter(adapter3);
        gvItems4.setAdapter(adapter4);

        topView.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        // The editable workbench grid is hidden outside edit mode; the icon strip stands in for
        // it.
        gvItems1.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        editMode = false;

        // Posted so that the scroll happens after the rebuilt grids are laid out.
        scrollView.post(this::scrollToTopLater);
    }

    private void scrollToTopLater() {
        // FOCUS_UP makes fullScroll move the view to its top.
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }

    private void scrollToTopDelayed() {
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }
}
