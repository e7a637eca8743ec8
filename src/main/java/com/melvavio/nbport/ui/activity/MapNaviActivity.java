/*
 * Runs the map screen, which holds a truck navigation fragment, a place search overlay, a pager of
 * in-progress transport tasks, a scan entry and a result panel with a rating form shown after
 * navigation. Navigation can start from an intent destination, a chosen search result or a task,
 * and each path ends in beginNavSession, which stores a fresh NavigationReportSession in
 * currentSession before the destination goes to the SDK listener. SDK callbacks arrive on
 * naviCallback, read currentSession on the calling thread and hop to the UI thread, where the
 * session-bound handlers drop the event if currentSession has since been replaced. Start and
 * finish reports go out through TransportTaskApi, and the navigation id that comes back is what
 * makes the rating form appear. Navigation paths check location permission through
 * requireLocationThen, which holds one pending action until the permission outcome or the return
 * from settings.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MapAppItem;
import com.melvavio.nbport.model.MapSearchPoi;
import com.melvavio.nbport.model.NavigationReportSession;
import com.melvavio.nbport.model.Ticket;
import com.melvavio.nbport.model.TransportTask;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.ui.view.NavigationRatingFeedbackView;
import com.map.sdk.map_lib.function_imp.NaviService;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.truck_navi.Interface.AppCallSdkNaviListener;
import com.map.sdk.map_lib.truck_navi.Interface.SdkCallAppNaviListener;
import com.map.sdk.map_lib.truck_navi.TruckNaviMainFragment;
import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;
import com.map.sdk.map_lib.truck_navi.bean.NearbySuggestionPoiBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.BaseActivity;
import unnamed.CameraPermissionHelper;
import unnamed.HttpClient2;
import unnamed.LoadingDialog;
import unnamed.LoadingDialog2;
import unnamed.LocationSdkHub;
import unnamed.MapAppAdapter;
import unnamed.NaviLocationManager;
import unnamed.OverseasNavigationManager;
import androidx.core.app.ActivityCompat;
import unnamed.PrefsStore;
import unnamed.PromptDialog;
import unnamed.ScanNavigator;
import unnamed.SearchResultAdapter;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils;
import unnamed.TaskPagerAdapter;
import unnamed.TipsDialog;
import unnamed.ToastUtils3;
import unnamed.TransportTaskApi;

/**
 * Registered with OverseasNavigationManager as its NaviStateListener in onCreate and again in each
 * onResume, and unregistered only in onDestroy.
 */
public class MapNaviActivity extends BaseActivity implements OverseasNavigationManager.NaviStateListener {
    public RecyclerView appGrid;
    public RecyclerView searchList;
    public ViewPager2 taskPager;
    /**
     * Built lazily by startLoadingAnimation and reused across refreshes, then cancelled and
     * cleared in onDestroy.
     */
    public ObjectAnimator loadingAnimator;
    /**
     * Shared by every instance of this activity: each attach of the navi fragment bumps it, so a
     * value different from this instance's fragmentSeq means a later instance has taken over the
     * SDK callbacks.
     */
    public static long navSeq;
    public View bottomNav;
    public View appPanel;
    public View resultPanel;
    public View searchHeader;
    public View scanButton;
    public View mapSearchScanButton;
    public View testExpandButton;
    public TaskPagerAdapter taskAdapter;
    public View currentTaskSection;
    public TextView taskSwipeHint;
    public TextView taskIndicator;
    public TextView taskEmptyText;
    public View taskLoadingView;
    /**
     * The navSeq value this instance got when it last attached the fragment, or 0 when the
     * attached fragment was not a TruckNaviMainFragment.
     */
    public long fragmentSeq;
    public Fragment naviFragment;
    public AppCallSdkNaviListener sdkNaviListener;
    public final List<MapSearchPoi> historyPois = new ArrayList<>();
    public final List<MapSearchPoi> searchResultPois = new ArrayList<>();
    public SearchResultAdapter searchAdapter;
    public EditText searchInput;
    public View searchResults;
    public View searchActionRow;
    public View searchClearButton;
    public View addressProgress;
    public View searchScanIcon;
    public View searchIcon;
    public View searchBackButton;
    public View searchBackground;
    public View searchEmpty;
    public View resultHeader;
    public View clearHistoryButton;
    public TextView emptyText;
    public TextView resultTitle;
    public TextView distanceText;
    public TextView durationText;
    public TextView statusText;
    public TextView submitButton;
    public ValueAnimator panelAnimator;
    /**
     * Set in setupTaskPager, and read by the last-card swipe detector as the minimum horizontal
     * travel that counts as a swipe.
     */
    public int touchSlop;
    public NavigationRatingFeedbackView ratingView;
    public PromptDialog taskPromptDialog;
    /**
     * Main-looper handler that carries the search debounce, the address timeout and the refresh
     * countdown, so all three can be removed by reference.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the search overlay is open; enterSearchMode and exitSearchMode use it to ignore
     * repeated calls, and search callbacks use it to decide whether to re-issue.
     */
    public boolean searchMode;
    /**
     * True while the input method still holds a composing span in the search box; no search is run
     * until composition ends.
     */
    public boolean searchComposing;
    /**
     * At most one SDK address search is in flight; results or errors that arrive while this is
     * false are dropped.
     */
    public boolean addressSearching;
    /**
     * Set by interceptBack before asking the SDK to quit, so the finish callback consumes it and
     * skips the result panel.
     */
    public volatile boolean quitRequested;
    public volatile boolean inNavigation;
    /**
     * True from showNavResult until hideResultPanel; it blocks search mode and lets a late
     * navigation id reveal the rating form.
     */
    public boolean resultShowing;
    /**
     * Set when the user is sent to the system settings screen, so the next onResume replays the
     * pending action.
     */
    public boolean openedSettings;
    /**
     * Tracks onResume/onPause; runPendingAction waits for it, and the in-port task prompt is only
     * offered while it is true.
     */
    public boolean resumed;
    /**
     * Blocks a second task status check while one is running; cleared in both callbacks of that
     * check.
     */
    public boolean taskStarting;
    /**
     * Stops a second history page launch from repeated taps; onResume clears it.
     */
    public boolean historyOpening;
    public boolean viewMoreExpanded;
    /**
     * When false, search results are capped at ten rows with a "more" entry; showMoreResults sets
     * it and scheduleSearch clears it.
     */
    public boolean showAllResults;
    /**
     * Trimmed text the user last typed; results are shown only when the completed query still
     * equals it.
     */
    public String searchKeyword = "";
    /**
     * The query the in-flight SDK search was started with, or empty when none is in flight.
     */
    public String addressQuery = "";
    /**
     * Sorted JSON of the last task list shown; null until the first successful load, which is also
     * what decides whether the loading state is shown.
     */
    public String lastTasksJson;
    /**
     * Task id of the current navigation, sent along with the rating.
     */
    public Long taskItemId;
    public TipsDialog navStartDialog;
    public TipsDialog noticeDialog;
    /**
     * Task id bound to the open search overlay when a task has no usable destination; the POI
     * picked next is navigated as that task.
     */
    public Long pendingTaskItemId;
    /**
     * The navigation being tracked for reporting; SDK callbacks compare against it to ignore
     * events that belong to an older session.
     */
    public volatile NavigationReportSession currentSession;
    /**
     * Minutes shown on the result panel and sent with the rating, set from elapsedMinutes when
     * navigation ends.
     */
    public double routeMinutes;
    /**
     * Elapsed-realtime stamp taken at navigation start; 0 means navigation never started, which
     * makes elapsedMinutes return 0.
     */
    public long navStartElapsed;
    /**
     * Shows the auth pending and auth required prompts in requestUserAuth.
     */
    public LoadingDialog appGridAdapter;
    /**
     * The one action waiting on location permission; while set, requireLocationThen refuses new
     * actions and the in-port prompt stays closed.
     */
    public Runnable pendingPermissionAction;
    public LoadingDialog2 loadingDialog;
    public Runnable countdownRunnable;
    public Runnable searchDebounce;
    public Runnable addressTimeout;
    /**
     * Forwards city updates from LocationSdkHub to the SDK; registered in onResume and
     * setupNaviFragment, unregistered in onPause and onDestroy.
     */
    public final LocationSdkHub.LocationListener cityListener = this::initCity;
    /**
     * Static, so a task id prompted once is never prompted again by any instance for the life of
     * the process.
     */
    public static final Set<Long> shownTaskIds = new HashSet<>();
    public TipsDialog confirmDialog;
    public TipsDialog permissionDialog;
    /**
     * Normalized business type of the current navigation, sent with the rating.
     */
    public String navTypeLabel = "其他导航";
    /**
     * Receives SDK navigation events, possibly off the UI thread; each event reads what it needs
     * on the calling thread and posts a handler to the UI thread.
     */
    public final SdkCallAppNaviListener naviCallback = new SdkCallAppNaviListener() {
        @Override
        public void setRouteInformation(BNRoutePlanItem item) {
            // A null plan item carries nothing to record, so no route is set and no start report
            // is attempted.
            if (item == null) {
                return;
            }
            double distance = item.getLength();
            double timeMin = item.getPassTime();
            // Captured before the thread hop so the handler can tell whether a new session began
            // in between.
            NavigationReportSession session = currentSession;

            runOnUiThread(() -> handleRouteInfo(session, distance, timeMin));
        }

        @Override
        public void searchAddressResult(List<PoiInfo> list) {
            // Search results and errors are not tied to a session; their staleness is checked
            // against addressQuery instead.
            runOnUiThread(() -> handleSearchResult(list));
        }

        @Override
        public void searchAddressError(String error) {
            runOnUiThread(() -> handleSearchError(error));
        }

        // End time and location are taken here, at the moment the SDK reports the end, not after
        // the hop to the UI thread.
        @Override
        public void naviFinishCallBack(int type) {
            Log.e("MapNaviActivity", "导航结束了");
            long endTime = System.currentTimeMillis();

            LatLng endLocation = currentLocation();
            NavigationReportSession session = currentSession;

            runOnUiThread(() -> handleNaviFinish(session, endTime, endLocation, type));
        }

        @Override
        public void naviStartCallBack() {
            Log.e("MapNaviActivity", "开始导航了");
            long startTime = System.currentTimeMillis();
            // Elapsed realtime is kept alongside wall-clock time so the duration shown later does
            // not move when the device clock is changed.
            long startElapsed = SystemClock.elapsedRealtime();
            LatLng startLocation = currentLocation();
            NavigationReportSession session = currentSession;

            runOnUiThread(() -> handleNaviStart(
                    session,
                    startElapsed,
                    startTime,
                    startLocation
            ));
        }

        @Override
        public void calculatePathStart() {
            Log.e("MapNaviActivity", "算路开始了");
        }

        @Override
        public void calculatePathFinish() {
            Log.e("MapNaviActivity", "算路结束了");
            // Route calculation finished; the handler hides the loading dialog and slides the app
            // panel away so the route is visible.
            NavigationReportSession session = currentSession;

            runOnUiThread(() -> handleCalcPathFinish(session));
        }

        @Override
        public void clickSuggestionPoi(NearbySuggestionPoiBean bean) {
            showToast("name" + bean.getName() + " location:" + bean.getLocation() + " countdown:" + bean.getCountdown());
        }

        @Override
        public void calculatePathError() {
            // Route calculation failed; the handler may reset state, depending on whether
            // navigation had already started.
            Log.e("MapNaviActivity", "算路失败了");
            NavigationReportSession session = currentSession;

            runOnUiThread(() -> handleCalcPathError(session));
        }

        // Records route length and time on the session, then tries the start report; both this and
        // handleNaviStart call reportStart, and the session's claimStartRequest decides which call
        // actually sends.
        private void handleRouteInfo(
                NavigationReportSession session,
                double distance,
                double timeMin
        ) {
            // A null session or one replaced by a newer beginNavSession gets no route data.
            if (session == null || currentSession != session) {
                return;
            }

            session.setRoute(distance, timeMin);
            reportStart(session);
        }

        private void handleSearchResult(List<PoiInfo> list) {
            onSearchResult(list);
        }

        private void handleSearchError(String error) {
            onSearchError(error);
        }

        // Ends the session and shows the result panel, unless the event is stale, premature or
        // already handled.
        private void handleNaviFinish(
                NavigationReportSession session,
                long endTime,
                LatLng endLocation,
                int type
        ) {
            // A finish for an older session is ignored so it cannot close or reset the current
            // one.
            if (currentSession != session) {
                return;
            }
            // A finish without a start, such as a route that was never driven, resets state
            // instead of showing a result.
            if (session == null
                    || !session.isStarted()) {
                resetNavState();
                return;
            }
            // Already finished, for example by beginNavSession or onDestroy, so it is not reported
            // or shown twice.
            if (session.isFinished()) {
                return;
            }

            // Sends the finish report before inNavigation is cleared.
            finishNavSession(endTime, endLocation);

            inNavigation = false;

            // A quit from the back key ends the session quietly; the flag is consumed here so the
            // next navigation starts clean.
            if (quitRequested) {
                quitRequested = false;
                return;
            }

            // Example: 754,000 ms since start gives 12.6 minutes for the result panel and the
            // rating.
            double elapsedMinutes = elapsedMinutes();

            routeMinutes = elapsedMinutes;

            // Type 1 is shown as arrived; any other type is shown as ended.
            showNavResult(type);

            // Outside port mode the task list is refreshed several times so a task changed by this
            // trip shows up.
            if (!isInPortMode()) {
                startCountdown();
            }
        }

        // Marks the session started once and sends the start report.
        private void handleNaviStart(
                NavigationReportSession session,
                long startElapsed,
                long startTime,
                LatLng startLocation
        ) {
            // Only the first start of the current, unfinished session is accepted; repeats and
            // stale sessions are ignored.
            if (session == null
                    || currentSession != session
                    || session.isStarted()
                    || session.isFinished()) {
                return;
            }

            inNavigation = true;

            // Read later by elapsedMinutes; a value of 0 would make the duration show as zero.
            navStartElapsed = startElapsed;

            // A missing location is passed on as null coordinates rather than blocking the session
            // start.
            session.start(
                    startTime,
                    startLocation == null ? null
                            : startLocation.longitude,
                    startLocation == null ? null
                            : startLocation.latitude
            );

            if (startLocation == null) {
                Log.w(
                        "MapNaviActivity",
                        "No fresh SDK location at "
                                + "navigation start; "
                                + "reporting skipped"
                );
            }

            // The start report may already have been claimed by handleRouteInfo; reportStart
            // returns early in that case.
            reportStart(session);
        }

        private void handleCalcPathFinish(
                NavigationReportSession session
        ) {
            if (session == null) {
                return;
            }
            if (currentSession != session) {
                return;
            }
            if (session.isFinished()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            if (isDestroyed()) {
                return;
            }

            // The route-planning dialog from showRoutePlanning or showStatusLoading is dismissed
            // here.
            hideLoading();

            togglePanels(false);
        }

        // Hides loading and, when navigation never started, returns the screen to its idle state.
        private void handleCalcPathError(
                NavigationReportSession session
        ) {

            if (currentSession != session) {
                return;
            }

            hideLoading();

            // A calculation error during an already started navigation keeps the session; only a
            // failed first calculation resets it.
            if (currentSession == null
                    || !currentSession.isStarted()) {
                resetNavState();
            }
        }
    };

    /**
     * Result of checkAuth or requestUserAuth; it may be called from a network thread.
     */
    public interface AuthCallback {
        void onAuthResult(Boolean result);
    }

    /**
     * Maps null, empty or whitespace-only input to the default label and trims anything else, so "
     * A " becomes "A".
     */
    public static String normalizeBizType(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return "其他导航";
        }

        String value = bizType.trim();

        return TextUtils.isEmpty(value)
                ? "其他导航"
                : value;
    }

    /**
     * Always false in this class; each isInPortMode branch hides the home panels and finishes the
     * activity where the map screen would otherwise return to idle.
     */
    public boolean isInPortMode() {
        return false;
    }

    /**
     * Detaches the app grid and task pager adapters and their listeners; called from onDestroy.
     */
    public final void clearAdapters() {
        if (appGrid != null) {
            appGrid.setAdapter(null);
            appGrid.clearOnChildAttachStateChangeListeners();
            appGrid.clearOnScrollListeners();
        }

        if (taskPager != null) {
            taskPager.setAdapter(null);
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Binds all views and listeners, sets up search, then the task pager and app grid outside port
     * mode; the navi fragment is attached between the two steps in every mode.
     */
    @Override
    public void initContent() {

        bottomNav = findViewById(R.id.new_bottom);
        appPanel = findViewById(R.id.app_panel);
        resultPanel = findViewById(R.id.navigation_result_panel);
        searchHeader = findViewById(R.id.map_search_header);
        scanButton = findViewById(R.id.btn_scan);
        mapSearchScanButton = findViewById(R.id.btn_map_search_scan);
        testExpandButton = findViewById(R.id.btn_test_expand_search);
        durationText = findViewById(R.id.tv_navigation_result_duration);
        distanceText = findViewById(R.id.tv_navigation_result_distance);
        statusText = findViewById(R.id.tv_navigation_result_status);
        ratingView = findViewById(R.id.navigation_rating_feedback);

        // Rating prompt text; the rating view submits through submitRating.
        ratingView.setPromptText("您对本次导航满意吗？");

        // The rating view's own submit reaches submitRating; the separate submit button goes
        // through onFeedbackSubmitClick.
        ratingView.setOnFeedbackSubmitListener(this::submitRating);
        submitButton = findViewById(R.id.btn_navigation_feedback_submit);
        submitButton.setOnClickListener(v -> onFeedbackSubmitClick());

        findViewById(R.id.btn_navigation_result_back).setOnClickListener(v -> hideResultPanel());
        scanButton.setOnClickListener(v -> onScanRequested());
        mapSearchScanButton.setOnClickListener(v -> onScanRequested());
        testExpandButton.setOnClickListener(v -> enterSearchMode());
        setupSearchViews();

        // Created without showing anything; requestUserAuth later uses it for auth prompts.
        appGridAdapter = new LoadingDialog(this, null);
        appGrid = findViewById(R.id.app_grid);
        taskPager = findViewById(R.id.current_task_pager);
        currentTaskSection = findViewById(R.id.current_task_section);
        taskSwipeHint = findViewById(R.id.tv_current_task_swipe_hint);
        taskIndicator = findViewById(R.id.current_task_indicator);
        taskEmptyText = findViewById(R.id.tv_current_task_empty);
        taskLoadingView = findViewById(R.id.current_task_loading);

        // Port mode strips the screen to the map and result panel, and moves the result panel to
        // the bottom since the app panel it sat above is gone.
        if (isInPortMode()) {
            appPanel.setVisibility(View.GONE);
            currentTaskSection.setVisibility(View.GONE);
            appGrid.setVisibility(View.GONE);
            bottomNav.setVisibility(View.GONE);
            scanButton.setVisibility(View.GONE);
            adjustResultPanelLayout();
        } else {
            BottomNavHelper.setup(
                    this,
                    bottomNav,
                    BottomNavHelper.Tab.MAP,
                    null
            );

            setupTaskPager();
        }

        // Passing false reuses a fragment already attached under the tag, as after recreation,
        // instead of replacing it.
        setupNaviFragment(false);

        if (!isInPortMode()) {
            // Five fixed columns with vertical scrolling off, so the ten items from buildAppItems
            // lay out as two rows inside the parent's scroll.
            appGrid.setLayoutManager(new GridLayoutManager(this, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            appGrid.setNestedScrollingEnabled(false);

            appGrid.setAdapter(new MapAppAdapter(buildAppItems(), this::onAppItemClick));
        }
    }

    // In in-port mode the result panel sits at the bottom of the screen instead of above the app panel.
    public final void adjustResultPanelLayout() {
        ViewGroup.LayoutParams rawParams =
                resultPanel.getLayoutParams();

        // Only RelativeLayout params carry the ABOVE and ALIGN_PARENT_BOTTOM rules; any other
        // parent leaves the layout unchanged.
        if (!(rawParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) rawParams;

        // Both rules are set together; keeping ABOVE would pin the panel above a view that is
        // gone.
        params.removeRule(RelativeLayout.ABOVE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        resultPanel.setLayoutParams(params);
    }

    /**
     * Builds the task pager, adds a swipe detector on the last card that opens or closes the more
     * box, and resizes the pager to the current card after each page change.
     */
    public final void setupTaskPager() {
        taskAdapter = new TaskPagerAdapter();
        taskAdapter.setOnNavigateListener(this::startTaskNavigation);
        taskAdapter.setOnMoreClickListener(this::openTaskHistory);
        taskPager.setAdapter(taskAdapter);
        // Keeps one page on each side laid out, which gives resizeTaskCard and getTaskCardView a
        // better chance of finding neighbour views.
        taskPager.setOffscreenPageLimit(1);
        taskPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        taskPager.setUserInputEnabled(true);
        taskPager.setPageTransformer(null);
        // The platform's scaled slop in pixels, used so small finger jitter never toggles the more
        // box.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child; the touch
        // listener needs that view.
        View child = taskPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setClipChildren(false);
            recyclerView.setClipToPadding(false);
            // On the last card a left swipe past the slop toggles the more box, and a right swipe
            // while it is open collapses it and keeps the rest of the gesture from paging back.
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                public float startX;
                public boolean swipedLeft;
                public boolean swipedRight;

                @Override
                public boolean onInterceptTouchEvent(
                        RecyclerView rv,
                        MotionEvent event
                ) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each new gesture starts from a clean state so one swipe triggers at
                            // most one toggle.
                            startX = event.getRawX();
                            swipedLeft = false;
                            swipedRight = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Once a right swipe has been claimed, every later move of that
                            // gesture is intercepted.
                            if (swipedRight) {
                                return true;
                            }
                            // Example with slop 24: down at x=300 and a move to 270 gives deltaX
                            // -30, which toggles the box once; a move to 330 with the box open
                            // collapses it.
                            if (!swipedLeft && isCurrentTaskLast()) {
                                float deltaX = event.getRawX() - startX;
                                if (deltaX > touchSlop && viewMoreExpanded) {
                                    swipedRight = true;
                                    collapseMoreBox();
                                    return true;
                                }
                                if (deltaX < -touchSlop) {
                                    swipedLeft = true;
                                    toggleMoreBox();
                                }
                            }
                            // startX keeps the down position, so deltaX is the distance since the
                            // down event.
                            break;
                        // Flags are cleared at the end of each gesture so a finished gesture is
                        // never intercepted.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipedLeft = false;
                            swipedRight = false;
                            break;
                    }
                    // Returning true routes the rest of the gesture to this listener's empty
                    // onTouchEvent, so the pager does not scroll.
                    return swipedRight;
                }

                @Override
                public void onTouchEvent(
                        RecyclerView rv,
                        MotionEvent event
                ) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }
        // Re-measures the card whenever a page settles or is selected, and collapses the more box
        // when leaving the last card.
        taskPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Resizing only at rest avoids changing the pager height while a page is still
                // sliding.
                if (state != ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                postCardUpdate(taskPager.getCurrentItem(), 0);
            }

            @Override
            public void onPageSelected(int position) {

                // Leaving the last card resets the more box at once, without animation.
                if (!isLastTaskPosition(position)) {
                    resetViewMore();
                }

                // The adapter's own position mapping turns the pager position into a zero-based
                // task index for the counter.
                updateTaskIndicator(
                        taskAdapter.toTaskIndex(position),
                        taskAdapter.getTaskCount()
                );

                postCardUpdate(position, 0);
            }
        });
    }

    /**
     * Posting defers the measurement until the pager has laid out the new page.
     */
    public final void postCardUpdate(int position, int retryCount) {
        taskPager.post(() -> resizeTaskCard(position, retryCount));
    }

    /**
     * Sets the pager height to the current card's content height plus its padding, since the
     * pager's own height comes only from its layout params.
     */
    private void resizeTaskCard(int position, int retryCount) {
        // An empty pager has nothing to measure.
        if (taskPager.getChildCount() == 0) {
            return;
        }
        View recycler = taskPager.getChildAt(0);
        if (!(recycler instanceof RecyclerView)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) recycler).getLayoutManager();
        // The card may not be laid out yet; in that case the update is posted again.
        View cardView = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        if (cardView == null) {
            // Attempts run with retryCount 0, 1 and 2, so there are at most two re-posts before it
            // gives up.
            if (retryCount < 2) {
                taskPager.post(() -> retryCardUpdate(position, retryCount));
            }
            return;
        }
        View content = cardView.findViewById(R.id.current_task_card_content);
        if (content == null || taskPager.getWidth() == 0) {
            return;
        }
        // Example: a 1080 px pager and card padding of 32 on each side measure the content at
        // exactly 1016 px wide with free height.
        int horizontalPadding = cardView.getPaddingLeft() + cardView.getPaddingRight();
        content.measure(
                View.MeasureSpec.makeMeasureSpec(
                        Math.max(0, taskPager.getWidth() - horizontalPadding),
                        View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        // Card padding is added back because the pager must hold the whole card, not just its
        // content.
        int height = content.getMeasuredHeight()
                + cardView.getPaddingTop()
                + cardView.getPaddingBottom();
        ViewGroup.LayoutParams pagerLayoutParams = taskPager.getLayoutParams();
        // A zero height is never applied, and an unchanged height skips the extra layout pass.
        if (height > 0 && pagerLayoutParams.height != height) {
            pagerLayoutParams.height = height;
            taskPager.setLayoutParams(pagerLayoutParams);
        }
        // updateTaskList leaves the pager INVISIBLE, so the card appears only once it has been
        // sized.
        taskPager.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one to the retry count and goes back through postCardUpdate, so each retry waits for
     * another layout pass.
     */
    private void retryCardUpdate(int position, int retryCount) {
        postCardUpdate(position, retryCount + 1);
    }

    public final boolean isCurrentTaskLast() {
        return isLastTaskPosition(taskPager.getCurrentItem());
    }

    /**
     * True only when there is at least one task and the position equals the task count minus one.
     */
    public final boolean isLastTaskPosition(int position) {
        return taskAdapter.getTaskCount() > 0 && position == taskAdapter.getTaskCount() - 1;
    }

    /**
     * Animates the open more box on the current card from its width to zero; the flag is cleared
     * even when no box is found.
     */
    public final void collapseMoreBox() {
        if (!viewMoreExpanded) {
            return;
        }
        // Cleared before the view lookup so the swipe detector treats the box as closed even if
        // the card has been recycled.
        viewMoreExpanded = false;
        View cardView = getTaskCardView(taskPager.getCurrentItem());
        View moreBox = cardView == null ? null : cardView.findViewById(R.id.view_more_box);
        if (moreBox == null || moreBox.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewGroup.LayoutParams params = moreBox.getLayoutParams();
        // Width is clamped to zero so a negative params width, such as MATCH_PARENT, never starts
        // the animation below zero.
        animatePanel(
                ValueAnimator.ofInt(Math.max(0, params.width), 0),
                moreBox,
                params,
                false
        );
    }

    /**
     * Closes the more box on the last card at once, with no animation.
     */
    public final void resetViewMore() {
        viewMoreExpanded = false;
        // The field is cleared before cancelling so the cancelled animator's end listener fails
        // its identity check and does not hide or reset the view.
        ValueAnimator animator = panelAnimator;
        panelAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        // The more box lives only on the last card, so that position is the one reset.
        View cardView = getTaskCardView(taskAdapter.getTaskCount() - 1);
        if (cardView == null) {
            return;
        }
        View moreBox = cardView.findViewById(R.id.view_more_box);
        if (moreBox != null) {
            ViewGroup.LayoutParams params = moreBox.getLayoutParams();
            // Width 0 with GONE matches the starting state expandMoreBox expects.
            params.width = 0;
            moreBox.setLayoutParams(params);
            moreBox.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the left-swipe detector, so a second left swipe closes an open box.
     */
    public final void toggleMoreBox() {
        if (viewMoreExpanded) {
            collapseMoreBox();
        } else {
            expandMoreBox();
        }
    }

    /**
     * Finds the laid-out card view for a pager position through the inner RecyclerView, or null
     * when it is not attached.
     */
    public final View getTaskCardView(int position) {
        if (taskPager == null || taskPager.getChildCount() == 0) {
            return null;
        }
        View recycler = taskPager.getChildAt(0);
        if (!(recycler instanceof RecyclerView)) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) recycler).getLayoutManager();
        return layoutManager == null ? null : layoutManager.findViewByPosition(position);
    }

    /**
     * Shows the more box on the current card and grows it from 0 to 120 dp.
     */
    public final void expandMoreBox() {
        View cardView = getTaskCardView(taskPager.getCurrentItem());
        if (cardView == null) {
            return;
        }
        View moreBox = cardView.findViewById(R.id.view_more_box);
        // A box that is missing or already visible is left alone, so the flag is not set for a box
        // that never opened.
        if (moreBox == null || moreBox.getVisibility() == View.VISIBLE) {
            return;
        }
        // Set before the animation so a right swipe during the expand can collapse it.
        viewMoreExpanded = true;
        ViewGroup.LayoutParams params = moreBox.getLayoutParams();
        params.width = 0;
        moreBox.setLayoutParams(params);
        moreBox.setAlpha(0f);
        moreBox.setVisibility(View.VISIBLE);
        // Alpha starts at 0 and the update listener raises it from 0.3 to 1 as the width grows.
        animatePanel(
                ValueAnimator.ofInt(0, dpToPx(120)),
                moreBox,
                params,
                true
        );
    }

    /**
     * Runs the given width animator on the box, replacing any animator already running so only one
     * drives it.
     */
    public final void animatePanel(
            ValueAnimator animator,
            View target,
            ViewGroup.LayoutParams params,
            boolean expand
    ) {
        // Clearing the field before cancel keeps the old animator's end listener from hiding the
        // view this call is about to show.
        ValueAnimator previous = panelAnimator;
        panelAnimator = null;
        if (previous != null) {
            previous.cancel();
        }
        panelAnimator = animator;
        // Expand is 240 ms and decelerates; collapse is 300 ms and accelerates.
        animator.setDuration(expand ? 240L : 300L);
        animator.setInterpolator(expand ? new DecelerateInterpolator() : new AccelerateInterpolator());
        // The lambda passes the params, view and direction through to onPanelAnimationUpdate for
        // each frame.
        animator.addUpdateListener(update -> onPanelAnimationUpdate(params, target, expand, update));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An animator that has been replaced or reset does nothing when it ends.
                if (panelAnimator != animation) {
                    return;
                }
                panelAnimator = null;
                // After a collapse the box is hidden and its alpha and offset are restored, so the
                // next expand starts from a known state.
                if (!expand) {
                    target.setVisibility(View.GONE);
                    target.setAlpha(1f);
                    target.setTranslationX(0f);
                }
            }
        });
        animator.start();
    }

    /**
     * Applies one frame: sets the width from the animated value and fades or slides the box by the
     * animated fraction.
     */
    private void onPanelAnimationUpdate(
            ViewGroup.LayoutParams params,
            View target,
            boolean expand,
            ValueAnimator animator
    ) {
        float fraction = animator.getAnimatedFraction();
        // The value comes from ofInt, so it is boxed as an Integer.
        params.width = (Integer) animator.getAnimatedValue();
        target.setLayoutParams(params);
        if (expand) {
            // Expand example: at fraction 0.5 the alpha is 0.5 × 0.7 + 0.3 = 0.65.
            target.setAlpha(fraction * 0.7f + 0.3f);
            target.setTranslationX(0f);
        } else {
            // Collapse example: at fraction 0.5 the alpha is 0.5 and the box has slid 12 dp to the
            // right.
            target.setAlpha(1f - fraction);
            target.setTranslationX(dpToPx(24) * fraction);
        }
    }

    /**
     * Binds the search overlay views, loads saved history into the list and wires typing, submit,
     * clear and back actions.
     */
    public final void setupSearchViews() {
        searchBackground = findViewById(R.id.map_search_page_background);
        searchResults = findViewById(R.id.map_search_results);
        searchActionRow = findViewById(R.id.map_search_action_row);
        searchBackButton = findViewById(R.id.btn_map_search_back);
        searchIcon = findViewById(R.id.iv_map_search);
        searchClearButton = findViewById(R.id.btn_map_search_clear);
        addressProgress = findViewById(R.id.pb_map_search_address);
        searchScanIcon = findViewById(R.id.iv_map_search_scan);
        searchEmpty = findViewById(R.id.map_search_empty);
        resultHeader = findViewById(R.id.map_search_result_header);
        clearHistoryButton = findViewById(R.id.btn_map_search_clear_history);
        emptyText = findViewById(R.id.tv_map_search_empty);
        resultTitle = findViewById(R.id.tv_map_search_result_title);
        searchInput = findViewById(R.id.et_map_search);
        searchList = findViewById(R.id.map_search_list);
        // History comes from shared preferences and is shown whenever the keyword is empty.
        historyPois.clear();
        historyPois.addAll(loadSearchHistory());
        // The adapter reports a chosen POI to onPoiSelected and a tap on "more" to
        // showMoreResults.
        searchAdapter = new SearchResultAdapter(this::onPoiSelected, this::showMoreResults);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);
        showHistoryList();
        searchHeader.setOnClickListener(this::onSearchFocus);
        searchInput.setOnClickListener(this::onSearchClick);
        searchBackButton.setOnClickListener(this::onSearchBackClick);
        searchClearButton.setOnClickListener(this::onClearClick);
        clearHistoryButton.setOnClickListener(this::onClearHistoryClick);
        findViewById(R.id.btn_map_search_action).setOnClickListener(this::onSearchSubmitClick);
        // Only the IME search action is consumed; other editor actions keep their default
        // handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(
                v,
                actionId,
                event));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the overlay is open and there is text, so it
                // stays hidden when exitSearchMode empties the field.
                searchClearButton.setVisibility(
                        searchMode && s.length() > 0
                                ? View.VISIBLE
                                : View.GONE
                );
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both span ends must be present for the text to count as still composing.
                searchComposing =
                        BaseInputConnection.getComposingSpanStart(s) >= 0 &&
                                BaseInputConnection.getComposingSpanEnd(s) >= 0;

                // While composing, the keyword is updated so later result checks see it, but
                // pending searches stop and the list is emptied.
                if (searchComposing) {
                    searchKeyword = s == null ? "" : s.toString().trim();
                    cancelSearchDebounce();
                    setSearchLoading(false);
                    clearSearchResults();
                    return;
                }
                // Composition has ended or was never used, so the text goes through the debounced
                // search.
                scheduleSearch(s == null ? "" : s.toString());
            }
        });
    }

    /**
     * Runs the search at once on the IME search key, skipping the debounce.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    /**
     * Debounces typing: trims the input, shows history when it is empty, otherwise clears the list
     * and shows the spinner 350 ms before searching.
     */
    public final void scheduleSearch(String input) {
        searchKeyword = input == null ? "" : input.trim();
        showAllResults = false;
        cancelSearchDebounce();
        // An empty keyword shows history at once and starts no search.
        if (TextUtils.isEmpty(searchKeyword)) {
            setSearchLoading(false);
            showHistoryList();
            return;
        }
        // Old results are cleared right away so they are not mistaken for results of the new text.
        clearSearchResults();
        setSearchLoading(true);
        // runSearch reads searchKeyword when it fires, so only the text current after the 350 ms
        // pause is searched.
        searchDebounce = () -> runSearch();
        mainHandler.postDelayed(searchDebounce, 350);
    }

    /**
     * Clears the debounce reference first so cancelSearchDebounce has nothing stale to remove.
     */
    private void runSearch() {
        searchDebounce = null;
        requestAddressSearch(searchKeyword);
    }

    /**
     * Searches the current text at once, drops any pending debounce and hides the keyboard.
     */
    public final void submitSearch() {
        String keyword = searchInput.getText() == null
                ? ""
                : searchInput.getText().toString().trim();
        cancelSearchDebounce();
        requestAddressSearch(keyword);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    searchInput.getWindowToken(),
                    0
            );
        }
    }

    /**
     * Starts one SDK address search for the trimmed keyword, or records the keyword if a search is
     * already in flight.
     */
    public final void requestAddressSearch(String keyword) {
        Log.d("MapNaviActivity", "requestAddressSearch: " + keyword);
        // searchKeyword is set even when no search starts here, so a result for an older query can
        // see the mismatch and re-issue.
        searchKeyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            setSearchLoading(false);
            showHistoryList();
            return;
        }

        clearSearchResults();
        setSearchLoading(true);

        // With a search in flight, the new keyword waits; onSearchResult, onSearchError or the
        // timeout re-issues it once the old one completes.
        if (addressSearching) {
            return;
        }
        // Without an attached navi fragment there is no search service, so an empty list with an
        // unavailable message is shown.
        if (sdkNaviListener == null) {
            setSearchLoading(false);
            showSearchResults(
                    new ArrayList<>(),
                    "搜索结果",
                    "搜索服务暂不可用，请稍后重试"
            );
            return;
        }
        // The in-flight flag and query are set before the call so a result delivered during the
        // call is still accepted.
        addressSearching = true;
        addressQuery = searchKeyword;
        String query = addressQuery;
        try {
            // The timeout is armed before the call; onSearchResult and onSearchError cancel it.
            scheduleAddressTimeout(query);
            sdkNaviListener.searchAddress(addressQuery);
        } catch (Exception exception) {
            Log.e("MapNaviActivity", "Failed to search address", exception);
            cancelAddressTimeout();
            addressSearching = false;
            addressQuery = "";
            setSearchLoading(false);
            showSearchResults(
                    new ArrayList<>(),
                    "搜索结果",
                    "搜索失败，请稍后重试"
            );
        }
    }

    /**
     * Ends a search that gets no answer within 6 seconds, then re-issues the newer keyword or
     * shows a network failure message.
     */
    public final void scheduleAddressTimeout(String query) {
        cancelAddressTimeout();
        // The runnable captures its own query so a timeout from an older search does nothing once
        // a newer one is in flight.
        addressTimeout = () -> {
            addressTimeout = null;
            // A search that has already completed, or a different query now in flight, leaves this
            // timeout with nothing to do.
            if (!addressSearching
                    || !TextUtils.equals(query, addressQuery)) {
                return;
            }
            addressSearching = false;
            addressQuery = "";
            setSearchLoading(false);
            // The overlay was closed or cleared meanwhile, so only the spinner is stopped.
            if (!searchMode || TextUtils.isEmpty(searchKeyword)) {
                return;
            }
            if (searchComposing) {
                return;
            }
            // The user typed on while waiting, so the current keyword is searched instead of
            // showing a failure for the old one.
            if (!TextUtils.equals(query, searchKeyword)) {
                cancelSearchDebounce();
                requestAddressSearch(searchKeyword);
                return;
            }
            // Same keyword and no answer: an empty list with a network hint is shown.
            showSearchResults(
                    new ArrayList<>(),
                    "搜索结果",
                    "搜索失败，请检查网络后重试"
            );
        };
        mainHandler.postDelayed(addressTimeout, 6000);
    }

    /**
     * Removes the pending timeout, if any, and clears the reference.
     */
    public final void cancelAddressTimeout() {
        if (addressTimeout != null) {
            mainHandler.removeCallbacks(addressTimeout);
            addressTimeout = null;
        }
    }

    /**
     * Shows SDK results only when they belong to the query still typed; otherwise the newer
     * keyword is searched.
     */
    public final void onSearchResult(List<PoiInfo> pois) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Late results after a timeout or from a cancelled search are dropped.
        if (!addressSearching) {
            return;
        }
        // The timeout is cancelled and the in-flight state cleared before anything else, so the
        // re-issue below can start a fresh search.
        cancelAddressTimeout();
        String query = addressQuery;
        addressSearching = false;
        addressQuery = "";
        // Example: results for "por" arriving after the text became "port" trigger a search for
        // "port" rather than showing "por" results.
        if (!TextUtils.equals(query, searchKeyword)) {
            // Re-issuing needs the overlay open, no active composition and a non-empty keyword;
            // otherwise only the spinner stops.
            if (searchMode && !searchComposing && !TextUtils.isEmpty(searchKeyword)) {
                cancelSearchDebounce();
                requestAddressSearch(searchKeyword);
            } else {
                setSearchLoading(false);
            }
            return;
        }
        setSearchLoading(false);
        showSearchResults(
                toMapSearchPois(pois),
                "搜索结果",
                "没有找到相关地点"
        );
    }

    /**
     * Same staleness rules as onSearchResult; the SDK message is shown only for the current query,
     * with a fallback text when it is empty.
     */
    public final void onSearchError(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!addressSearching) {
            return;
        }
        cancelAddressTimeout();
        String query = addressQuery;
        addressSearching = false;
        addressQuery = "";
        // The spinner stops first; requestAddressSearch turns it on again if a newer keyword is
        // searched.
        setSearchLoading(false);
        if (!TextUtils.equals(query, searchKeyword)) {
            if (searchMode
                    && !searchComposing
                    && !TextUtils.isEmpty(searchKeyword)) {
                cancelSearchDebounce();
                requestAddressSearch(searchKeyword);
            }
            return;
        }
        showSearchResults(
                new ArrayList<>(),
                "搜索结果",
                firstNonEmpty(
                        message,
                        "搜索失败，请重试"
                )
        );
    }

    /**
     * Builds a coordinate destination from the chosen POI and asks for confirmation; history is
     * saved only once the user confirms.
     */
    public final void onPoiSelected(MapSearchPoi poi) {
        // Read before exitSearchMode, which clears it.
        Long taskId = pendingTaskItemId;
        DestinationBean destination = new DestinationBean();
        // Model "0" makes validation require a finite location instead of an address.
        destination.setDsModel("0");
        destination.setCityDsValue(poi.getName());
        destination.setDsLocation(new LatLng(poi.getLatitude(), poi.getLongitude()));
        destination.setWayPoints(new ArrayList<>());
        exitSearchMode();
        // A search started for a task is labelled as out-of-port navigation; a free search keeps
        // the default label.
        showNavConfirm(
                destination,
                taskId == null ? "其他导航" : "港外导航",
                () -> startPoiNavigation(poi, taskId, destination)
        );
    }

    /**
     * Runs after startNavigation has already begun a session without a task id, so this second
     * beginNavSession replaces it with one that carries the task id and the custom-point flag.
     */
    private void startPoiNavigation(
            MapSearchPoi poi,
            Long taskId,
            DestinationBean destination
    ) {
        // Saving here puts the POI at the top of history and also empties the search box.
        saveSearchHistory(poi);
        beginNavSession(
                taskId,
                taskId == null ? "其他导航" : "港外导航",
                destination,
                true
        );
    }

    private void onSearchFocus(View v) {
        enterSearchMode();
    }

    private void onSearchClick(View v) {
        enterSearchMode();
    }

    private void onSearchBackClick(View v) {
        exitSearchMode();
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    private void onClearHistoryClick(View v) {
        clearHistory();
    }

    private void onSearchSubmitClick(View v) {
        submitSearch();
    }

    /**
     * Opens the search overlay over the map, hides the home panels, animates the header in and
     * focuses the input.
     */
    public final void enterSearchMode() {
        // Search cannot open during navigation or while the result panel is up; callers check
        // searchMode afterwards to see whether it opened.
        if (searchMode || inNavigation || resultShowing) {
            return;
        }
        searchMode = true;
        // A header animation still running from an earlier close is stopped so it cannot overwrite
        // the state set below.
        searchHeader.animate().setListener(null).cancel();
        searchBackground.setVisibility(View.VISIBLE);
        searchResults.setVisibility(View.VISIBLE);
        searchHeader.setVisibility(View.VISIBLE);

        // Raised elevation together with bringToFront keeps the header above the overlay
        // background.
        searchHeader.setElevation(dpToPx(6));
        searchHeader.setTranslationZ(dpToPx(6));
        searchHeader.bringToFront();

        searchActionRow.setVisibility(View.VISIBLE);
        searchBackButton.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        searchClearButton.setVisibility(
                searchInput.length() > 0
                        ? View.VISIBLE
                        : View.GONE
        );

        // These panels are restored by exitSearchMode.
        appPanel.setVisibility(View.GONE);
        scanButton.setVisibility(View.GONE);
        bottomNav.setVisibility(View.GONE);

        // Existing text is searched again and empty text shows history, so the list matches the
        // box when the overlay opens.
        scheduleSearch(
                searchInput.getText() == null
                        ? ""
                        : searchInput.getText().toString()
        );
        // The header slides down from at least 80 dp above, or its own height if taller.
        searchHeader.setAlpha(0f);
        searchHeader.setTranslationY(
                -Math.max(searchHeader.getHeight(), dpToPx(80))
        );
        searchHeader.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(180)
                .setListener(null)
                .start();

        // exitSearchMode makes the input non-focusable, so focus has to be re-enabled before
        // requesting it.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();

        // Cursor at the end of any existing text.
        searchInput.setSelection(searchInput.length());

        searchResults.setAlpha(0f);
        searchResults.animate()
                .alpha(1f)
                .setDuration(180)
                .setListener(null)
                .start();
        searchActionRow.setAlpha(0f);
        searchActionRow.setTranslationY(-dpToPx(8));
        searchActionRow.animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(180)
                .setListener(null)
                .start();

        // showSearchKeyboard checks searchMode again, so closing the overlay within 120 ms shows
        // no keyboard.
        searchInput.postDelayed(this::showSearchKeyboard, 120);
    }

    /**
     * Asks for the soft keyboard only while the overlay is still open.
     */
    private void showSearchKeyboard() {
        if (searchMode && inputMethodManager != null) {
            inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the overlay, drops any task binding and pending search, empties the box and brings
     * the home panels back.
     */
    public final void exitSearchMode() {
        if (!searchMode) {
            return;
        }
        searchMode = false;
        // Leaving search unbinds the task, so a later free search is not tagged to it.
        pendingTaskItemId = null;
        cancelSearchDebounce();
        setSearchLoading(false);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        searchInput.clearFocus();
        // searchMode is already false, so the watcher hides the clear button, and the empty text
        // resets the list to history for the next open.
        searchInput.setText("");

        // Non-focusable while closed, so taps go to the header's click listener, which opens the
        // overlay, rather than to editing.
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchInput.setCursorVisible(false);
        searchHeader.animate().setListener(null).cancel();
        searchHeader.setVisibility(View.GONE);
        searchHeader.setAlpha(1f);
        searchHeader.setTranslationY(0f);
        searchResults.animate().cancel();
        searchActionRow.animate().cancel();
        searchBackground.setVisibility(View.GONE);
        searchResults.setVisibility(View.GONE);
        searchActionRow.setVisibility(View.GONE);
        searchBackButton.setVisibility(View.GONE);
        searchClearButton.setVisibility(View.GONE);
        // Restores the collapsed header state that enterSearchMode changed.
        searchIcon.setVisibility(View.VISIBLE);
        scanButton.setVisibility(View.VISIBLE);
        bottomNav.setVisibility(View.VISIBLE);
        appPanel.setVisibility(View.VISIBLE);
    }

    /**
     * A copy is passed so the adapter's list is not the one saveSearchHistory edits.
     */
    public final void showHistoryList() {
        showSearchResults(
                new ArrayList<>(historyPois),
                "历史导航",
                "暂无导航历史，输入地点名称开始搜索"
        );
    }

    /**
     * Empties the list and hides the empty message, list and header together, so only the spinner
     * remains visible.
     */
    public final void clearSearchResults() {
        searchResultPois.clear();
        searchAdapter.setResults(
                new ArrayList<>(),
                searchKeyword,
                false
        );

        searchEmpty.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);
        resultHeader.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
    }

    /**
     * Shows results or an empty message; the full list is kept in searchResultPois so
     * showMoreResults can expand it later.
     */
    public final void showSearchResults(
            List<MapSearchPoi> results,
            String title,
            String empty
    ) {
        searchResultPois.clear();
        searchResultPois.addAll(results);

        // Example: 23 results with showAllResults false show 10 rows and a "more" entry; after
        // showMoreResults all 23 show.
        int visibleCount = showAllResults
                ? results.size()
                : Math.min(results.size(), 10);
        // The "more" entry appears only when rows were actually cut off.
        boolean hasMore = !showAllResults
                && results.size() > 10;

        searchAdapter.setResults(
                new ArrayList<>(
                        results.subList(0, visibleCount)
                ),
                searchKeyword,
                hasMore
        );
        emptyText.setText(empty);
        searchEmpty.setVisibility(
                results.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
        );
        searchList.setVisibility(
                results.isEmpty()
                        ? View.GONE
                        : View.VISIBLE
        );
        resultTitle.setText(title);
        resultHeader.setVisibility(
                results.isEmpty()
                        ? View.GONE
                        : View.VISIBLE
        );
        // The clear-history button shows only for a non-empty history view, which is when the
        // keyword is empty.
        clearHistoryButton.setVisibility(
                TextUtils.isEmpty(searchKeyword) && !results.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
        );
    }

    /**
     * Shows every stored result without the "more" entry; ten or fewer results are already fully
     * shown.
     */
    public final void showMoreResults() {
        if (searchResultPois.size() <= 10) {
            return;
        }
        showAllResults = true;
        searchAdapter.setResults(
                new ArrayList<>(searchResultPois),
                searchKeyword,
                false
        );
    }

    /**
     * Removes the pending debounced search, if any, and clears the reference.
     */
    public final void cancelSearchDebounce() {
        if (searchDebounce != null) {
            mainHandler.removeCallbacks(searchDebounce);
            searchDebounce = null;
        }
    }

    /**
     * While loading, a progress view replaces the scan icon and the scan button is disabled with a
     * matching content description.
     */
    public final void setSearchLoading(boolean loading) {
        if (addressProgress != null) {
            addressProgress.setVisibility(
                    loading ? View.VISIBLE : View.GONE
            );
        }
        if (searchScanIcon != null) {
            searchScanIcon.setVisibility(
                    loading ? View.GONE : View.VISIBLE
            );
        }
        // A disabled scan button means a tap during a search cannot open the scanner.
        if (mapSearchScanButton != null) {
            mapSearchScanButton.setEnabled(!loading);
            mapSearchScanButton.setContentDescription(
                    loading ? "正在搜索地点" : "扫一扫"
            );
        }
    }

    /**
     * Reads saved history; entries without a name or address are skipped, and a parse failure
     * keeps the entries read so far.
     */
    public final List<MapSearchPoi> loadSearchHistory() {
        List<MapSearchPoi> history = new ArrayList<>();
        // A missing key reads as "[]", an empty history.
        String json = getSharedPreferences("map_search_prefs", MODE_PRIVATE)
                .getString("navigation_poi_history", "[]");
        try {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                String name = item.getString("name");
                String address = item.getString("address");
                // Name and address are what saveSearchHistory compares for duplicates, so entries
                // missing either are not restored.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
                    history.add(new MapSearchPoi(
                            name,
                            address,
                            item.getString("distance"),
                            item.getDouble("latitude"),
                            item.getDouble("longitude")
                    ));
                }
            }
        } catch (Exception exception) {
            // Any malformed JSON is logged and the partial list is returned.
            Log.w("MapNaviActivity", "Failed to read navigation POI history", exception);
        }
        return history;
    }

    // Keeps the newest 50 entries, most recent first, without duplicates of the same name and address.
    public final void saveSearchHistory(MapSearchPoi poi) {
        // Walks backwards so removing a match does not shift entries not yet checked.
        for (int i = historyPois.size() - 1; i >= 0; i--) {
            MapSearchPoi existing = historyPois.get(i);
            if (existing.getName().equals(poi.getName()) && existing.getAddress().equals(poi.getAddress())) {
                historyPois.remove(i);
            }
        }
        // Newest first, matching the order shown in the history list.
        historyPois.add(0, poi);
        // Example: with 50 stored entries and a new POI, the oldest entry is dropped to keep 50.
        while (historyPois.size() > 50) {
            historyPois.remove(historyPois.size() - 1);
        }
        JSONArray array = new JSONArray();
        for (MapSearchPoi item : historyPois) {
            JSONObject object = new JSONObject();
            object.put("name", item.getName());
            object.put("address", item.getAddress());
            object.put("distance", item.getDistance());
            object.put("latitude", item.getLatitude());
            object.put("longitude", item.getLongitude());
            array.add(object);
        }
        // The whole list is written back as JSON with apply, which saves asynchronously.
        getSharedPreferences("map_search_prefs", MODE_PRIVATE)
                .edit()
                .putString("navigation_poi_history", array.toString())
                .apply();
        // Emptying the box runs the watcher, which shows the updated history.
        if (searchInput != null) {
            searchInput.setText("");
        }
    }

    /**
     * Clears history both in memory and in preferences, then shows the empty history view.
     */
    public final void clearHistory() {
        historyPois.clear();
        getSharedPreferences("map_search_prefs", MODE_PRIVATE)
                .edit()
                .remove("navigation_poi_history")
                .apply();
        showHistoryList();
    }

    /**
     * Slides the app panel and scan button up into view or down out of view over 300 ms.
     */
    public final void togglePanels(boolean show) {
        if (appPanel == null || scanButton == null) {
            return;
        }
        // Cancelling runs a pending hide's end listener now, so its GONE lands before the VISIBLE
        // set below rather than after it.
        appPanel.animate().cancel();
        scanButton.animate().cancel();
        if (show) {
            // When both views are already fully shown, the slide-in is not replayed.
            if (appPanel.getVisibility() == View.VISIBLE
                    && appPanel.getTranslationY() == 0f
                    && appPanel.getAlpha() == 1f
                    && scanButton.getVisibility() == View.VISIBLE
                    && scanButton.getTranslationY() == 0f
                    && scanButton.getAlpha() == 1f) {
                return;
            }
            appPanel.setVisibility(View.VISIBLE);
            scanButton.setVisibility(View.VISIBLE);
            // The offset is at least 80 dp, so an unmeasured panel of height 0 still slides in
            // from below.
            float offset = Math.max(appPanel.getHeight(), dpToPx(80));
            appPanel.setTranslationY(offset);
            appPanel.setAlpha(0f);
            scanButton.setTranslationY(offset);
            scanButton.setAlpha(0f);
            appPanel.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null)
                    .start();
            scanButton.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null)
                    .start();
        } else {
            // An already hidden panel is not animated again.
            if (appPanel.getVisibility() != View.VISIBLE) {
                return;
            }
            float offset = Math.max(appPanel.getHeight(), dpToPx(80));
            // The panel stays VISIBLE during the slide and becomes GONE when the animation ends.
            appPanel.animate()
                    .translationY(offset)
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            appPanel.setVisibility(View.GONE);
                        }
                    })
                    .start();
            scanButton.animate()
                    .translationY(offset)
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scanButton.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * The item title is the key passed to dispatchMenuItem.
     */
    public final void onAppItemClick(MapAppItem item) {
        dispatchMenuItem(item.title);
    }

    /**
     * Ten fixed entries; their order here is their order in the five-column grid.
     */
    public final List<MapAppItem> buildAppItems() {
        List<MapAppItem> items = new ArrayList<>();
        items.add(new MapAppItem("提空预约", R.drawable.icon_tkyy));
        items.add(new MapAppItem("提重预约", R.drawable.icon_tzyy));
        items.add(new MapAppItem("进重预约", R.drawable.icon_jzyy));
        items.add(new MapAppItem("还空预约", R.drawable.icon_hkyy));
        items.add(new MapAppItem("拍照预录入", R.drawable.icon_pzyll));
        items.add(new MapAppItem("集易停", R.drawable.icon_jyt));
        items.add(new MapAppItem("园区预约", R.drawable.icon_yqyy));
        items.add(new MapAppItem("充换电", R.drawable.icon_chd_v2));
        items.add(new MapAppItem("抢单大厅", R.drawable.icon_qddt_v2));
        items.add(new MapAppItem("更多应用", R.drawable.icon_index_more));
        return items;
    }

    /**
     * The loading state appears only before the first successful load; later refreshes keep the
     * current cards on screen.
     */
    public final void showTaskLoadingIfNeeded() {
        if (lastTasksJson != null) {
            return;
        }
        currentTaskSection.setVisibility(View.VISIBLE);
        taskPager.setVisibility(View.GONE);
        taskEmptyText.setVisibility(View.GONE);
        taskLoadingView.setVisibility(View.VISIBLE);
        startLoadingAnimation();
        taskSwipeHint.setVisibility(View.GONE);
        taskIndicator.setVisibility(View.GONE);
    }

    /**
     * Pulses the loading view's alpha between 0.55 and 1 every 850 ms, reversing forever until
     * stopped.
     */
    public final void startLoadingAnimation() {
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(
                    taskLoadingView,
                    View.ALPHA,
                    0.55f,
                    1f);

            loadingAnimator.setDuration(850);

            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            loadingAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        // Repeated refreshes do not restart an animation already running.
        if (!loadingAnimator.isStarted()) {
            loadingAnimator.start();
        }
    }

    /**
     * Stops the pulse and leaves the loading view hidden at full alpha.
     */
    public final void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        taskLoadingView.setAlpha(1f);
        taskLoadingView.setVisibility(View.GONE);
    }

    /**
     * Fetches current tasks and shows only in-progress ones; on error, a previously shown list
     * stays in place.
     */
    public final void refreshTasks() {
        showTaskLoadingIfNeeded();
        // The callbacks switch to the UI thread and return early if the activity is finishing or
        // destroyed.
        TransportTaskApi.fetchCurrentTask(this, new TransportTaskApi.TaskListCallback() {
            @Override
            public void onSuccess(List<TransportTask> tasks) {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    updateTaskList(
                            filterInProgress(tasks)
                    );
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    stopLoadingAnimation();
                    // A list already on screen is kept on error; the failure text is shown only
                    // when nothing has loaded yet.
                    if (lastTasksJson != null) {
                        return;
                    }
                    currentTaskSection.setVisibility(View.VISIBLE);
                    taskPager.setVisibility(View.GONE);
                    taskEmptyText.setText("当前任务加载失败，稍后重试");
                    taskEmptyText.setVisibility(View.VISIBLE);
                    taskSwipeHint.setVisibility(View.GONE);
                    taskIndicator.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * Applies a task list to the pager unless it matches the last one shown, then jumps to the
     * adapter's start position.
     */
    public final void updateTaskList(List<TransportTask> tasks) {
        // The in-port prompt is checked on every refresh, before the unchanged-list early return.
        maybePromptInPortTask(tasks);
        // Sorted fields make the JSON stable, so an unchanged list yields the same string and
        // skips the rebuild.
        String json = JSON.toJSONString(
                tasks,
                SerializerFeature.SortField
        );
        stopLoadingAnimation();
        // Identical data leaves the pager, its page and any open more box as they are.
        if (TextUtils.equals(
                lastTasksJson,
                json
        )) {
            return;
        }
        lastTasksJson = json;
        // The last card can change with new data, so the more box is closed before the adapter is
        // refilled.
        resetViewMore();
        boolean empty = tasks.isEmpty();
        taskAdapter.setTasks(tasks);
        currentTaskSection.setVisibility(View.VISIBLE);
        // INVISIBLE rather than VISIBLE so the card appears only after resizeTaskCard has set the
        // height.
        taskPager.setVisibility(empty ? View.GONE : View.INVISIBLE);
        taskEmptyText.setText("暂无进行中的运输任务");
        taskEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            updateTaskIndicator(0, 0);
            return;
        }
        // The adapter chooses the first page; it is set without animation.
        int position = taskAdapter.getStartPosition();
        taskPager.setCurrentItem(position, false);
        postCardUpdate(position, 0);
        updateTaskIndicator(taskAdapter.toTaskIndex(position), taskAdapter.getTaskCount());
    }

    /**
     * Returns a new list of the non-null in-progress tasks; a null input gives an empty list.
     */
    public final List<TransportTask> filterInProgress(List<TransportTask> tasks) {
        List<TransportTask> result = new ArrayList<>();
        if (tasks == null) {
            return result;
        }
        for (TransportTask task : tasks) {
            if (task != null && task.isInProgress()) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Shows the counter and, for more than one task, the swipe hint.
     */
    public final void updateTaskIndicator(int position, int total) {
        taskSwipeHint.setVisibility(total > 1 ? View.VISIBLE : View.GONE);
        taskIndicator.setVisibility(View.VISIBLE);
        // position is zero-based: (0, 3) shows "1/3", and a total of 0 shows "0/0".
        taskIndicator.setText("当前任务：" + (total == 0 ? "0/0" : (position + 1) + "/" + total));
    }

    /**
     * Task navigation always goes through the location permission check first.
     */
    public final void startTaskNavigation(TransportTask task) {
        requireLocationThen(() -> beginTaskNavigation(task));
    }

    /**
     * Opens the history page at most once until the next onResume, closing the more box first.
     */
    public final void openTaskHistory() {
        if (historyOpening || isFinishing() || isDestroyed()) {
            return;
        }
        historyOpening = true;
        collapseMoreBox();
        startPage(TransportTaskHistoryActivity.class, false);
    }

    /**
     * Only fine location counts; coarse alone is treated as not granted.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs the action now when fine location is granted; otherwise stores it and shows either a
     * rationale dialog or a go-to-settings dialog.
     */
    public final void requireLocationThen(Runnable action) {
        // Only one action can wait at a time; a second request while one is pending is dropped.
        if (isFinishing() || isDestroyed() || pendingPermissionAction != null) {
            return;
        }
        if (hasLocationPermission()) {
            action.run();
            return;
        }
        // Stored before the dialog so runPendingAction can run or discard it later.
        pendingPermissionAction = action;
        // True once the permission has been requested or denied before, according to PrefsStore.
        boolean requestable = PrefsStore.wasPermissionRequested(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) || PrefsStore.wasPermissionDenied(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Asked before and no rationale from the system means it will not show its prompt again,
        // so the user is sent to settings.
        boolean settingsRequired = requestable
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        permissionDialog = new TipsDialog(
                this,
                settingsRequired ? "定位权限已关闭" : "定位权限说明",
                null,
                settingsRequired
                        ? "请前往应用设置，在“权限”中开启精确位置权限后继续导航。"
                        : "港外导航和港内引导需要使用您的精确位置，以确定当前位置并提供路线引导。",
                "取消",
                settingsRequired ? "去设置" : "继续授权",
                v -> onLocationDenied(),
                v -> {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                    if (settingsRequired) {
                        // onResume sees this flag and replays the pending action after the user
                        // returns from settings.
                        openedSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {
                        // Recorded before asking so the next refusal counts as a repeat request.
                        PrefsStore.markPermissionRequested(this, Manifest.permission.ACCESS_FINE_LOCATION);
                        // Coarse and fine are requested together; request code 668 is handled in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        }, 668);
                    }
                }
        );
        permissionDialog.show();
    }

    /**
     * The cancel button drops the pending action and explains why navigation cannot start.
     */
    private void onLocationDenied() {
        permissionDialog.dismiss();
        permissionDialog = null;
        pendingPermissionAction = null;
        ToastUtils3.show(
                this,
                "未授权定位权限，无法发起导航或港内引导"
        );
    }

    /**
     * Runs or discards the pending action once the permission outcome is known, waiting for
     * onResume when permission was granted while paused.
     */
    public final void runPendingAction() {
        // A grant that arrives while paused is held; onResume calls this again and then runs the
        // action.
        if (hasLocationPermission() && !resumed) {
            return;
        }
        // Cleared before running so an action that calls requireLocationThen itself is not blocked
        // by its own entry.
        Runnable action = pendingPermissionAction;
        pendingPermissionAction = null;
        if (action != null && !isFinishing() && !isDestroyed()) {
            // Denied permission discards the action and shows a toast instead.
            if (hasLocationPermission()) {
                action.run();
            } else {
                ToastUtils3.show(
                        this,
                        "未授权定位权限，无法发起导航或港内引导"
                );
            }
        }
    }

    /**
     * Inflates the layout through initView, registers for navigation state and handles any
     * destination passed in the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_map_navi);

        OverseasNavigationManager.getInstance().register(this);

        handleIntent(getIntent());
    }

    /**
     * The new intent replaces the old one so getIntent stays in step with what was handled.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads a destination and business type from the intent, validates them, and then either
     * starts at once in port mode or asks for confirmation.
     */
    public final void handleIntent(Intent intent) {
        // No destination is normal on the map screen; in port mode it is an error that closes the
        // activity.
        if (intent == null
                || !intent.hasExtra(
                "destination"
        )) {
            if (isInPortMode()) {
                ToastUtils3.show(
                        this,
                        "导航参数不能为空"
                );
                finish();
            }
            return;
        }
        DestinationBean destination =
                intent.getParcelableExtra(
                        "destination"
                );
        String bizType =
                normalizeBizType(
                        intent.getStringExtra(
                                "navigationBizType"
                        )
                );
        // Extras are removed after reading, so a later call with the same intent finds no
        // destination and starts nothing.
        intent.removeExtra(
                "destination"
        );
        intent.removeExtra(
                "navigationBizType"
        );
        // Validation may also trim and default fields on the destination.
        String error =
                validateDestination(destination);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils3.show(this, error);
            if (isInPortMode()) {
                finish();
            }
            return;
        }
        // Port mode skips the confirm dialog; the start is posted through the fragment container's
        // queue rather than run inside this call.
        if (isInPortMode()) {
            findViewById(
                    R.id.map_navi_content
            ).post(() -> startNavigationNow(
                    destination,
                    bizType
            ));
        } else {
            confirmNavigation(
                    destination,
                    bizType
            );
        }
    }

    /**
     * Returns an error message for an unusable destination or null when it is valid, trimming and
     * defaulting address fields in place.
     */
    public final String validateDestination(
            DestinationBean destination
    ) {
        if (destination == null) {
            return "导航参数不能为空";
        }
        // Only model "0" (coordinates) and "1" (address) are accepted.
        if (!"0".equals(
                destination.getDsModel()
        ) && !"1".equals(
                destination.getDsModel()
        )) {
            return "导航模式不正确";
        }
        // Coordinate mode needs a finite latitude and longitude.
        if ("0".equals(
                destination.getDsModel()
        ) && !isValidLatLng(
                destination.getDsLocation()
        )) {
            return "目的地经纬度不正确";
        }
        if ("1".equals(
                destination.getDsModel()
        )) {
            // A blank city falls back to a fixed default; a given city is trimmed.
            if (isBlankText(
                    destination.getCityValue()
            )) {
                destination.setCityValue(
                        "宁波"
                );
            } else {
                destination.setCityValue(
                        destination
                                .getCityValue()
                                .trim()
                );
            }
            // Address mode requires a detailed address; example: "  Dock 3 " is stored as "Dock
            // 3".
            if (isBlankText(
                    destination.getCityDsValue()
            )) {
                return "目的地详细地址不能为空";
            }
            destination.setCityDsValue(
                    destination
                            .getCityDsValue()
                            .trim()
            );
        }
        return null;
    }

    /**
     * Checks only that the location exists and both values are finite numbers.
     */
    public final boolean isValidLatLng(
            LatLng latLng
    ) {
        return latLng != null
                && !Double.isNaN(
                latLng.latitude
        ) && !Double.isInfinite(
                latLng.latitude
        ) && !Double.isNaN(
                latLng.longitude
        ) && !Double.isInfinite(
                latLng.longitude
        );
    }

    /**
     * True for null, empty and whitespace-only strings.
     */
    public final boolean isBlankText(
            String value
    ) {
        return value == null
                || value.trim().isEmpty();
    }

    /**
     * Port-mode start from handleIntent, with no follow-up action.
     */
    private void startNavigationNow(DestinationBean destination, String bizType) {
        startNavigation(destination, bizType, null);
    }

    public final void confirmNavigation(DestinationBean destination, String bizType) {
        showNavConfirm(destination, bizType, null);
    }

    /**
     * Shows the start dialog naming the destination; confirm calls startNavigation and then the
     * optional action.
     */
    public final void showNavConfirm(
            DestinationBean destination,
            String bizType,
            Runnable notificationStarted
    ) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An earlier start dialog is closed first, so only one is on screen.
        if (navStartDialog != null) {
            navStartDialog.dismiss();
            navStartDialog = null;
        }
        String destinationName = destinationLabel(destination);
        navStartDialog = new TipsDialog(
                this,
                "发起导航",
                null,
                "是否发起导航至“" + destinationName + "”位置？",
                "取消",
                "确认导航",
                v -> onNavStartCancel(),
                v -> onNavStartConfirm(destination, bizType, notificationStarted)
        );
        navStartDialog.show();
    }

    /**
     * Cancelling in port mode closes the activity, since port mode has nothing else to show.
     */
    private void onNavStartCancel() {
        navStartDialog.dismiss();
        navStartDialog = null;
        if (isInPortMode()) {
            finish();
        }
    }

    /**
     * Dismisses the dialog before starting, so the loading dialog is not layered over it.
     */
    private void onNavStartConfirm(
            DestinationBean destination,
            String bizType,
            Runnable notificationStarted
    ) {
        navStartDialog.dismiss();
        navStartDialog = null;
        startNavigation(destination, bizType, notificationStarted);
    }

    /**
     * Shows a one-button notice, replacing any notice still open.
     */
    public final void showNotice(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        // The button clears the reference so a later call does not dismiss a closed dialog.
        noticeDialog = new TipsDialog(
                this,
                "提示",
                message,
                v -> noticeDialog = null
        );
        noticeDialog.show();
    }

    /**
     * Uses the trimmed address when present, otherwise "latitude,longitude", such as "30.5,120.1".
     */
    public final String destinationLabel(DestinationBean destination) {
        if (!isBlankText(destination.getCityDsValue())) {
            return destination.getCityDsValue().trim();
        }
        // Reached only without an address, which for a validated destination is coordinate mode
        // with a location.
        return destination.getDsLocation().latitude
                + "," + destination.getDsLocation().longitude;
    }

    /**
     * Starts a session and hands the destination to the SDK, after permission and SDK checks; the
     * optional action runs between the two.
     */
    public final void startNavigation(
            DestinationBean destination,
            String bizType,
            Runnable notificationStarted
    ) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Without permission the same call is queued and replayed through requireLocationThen.
        if (!hasLocationPermission()) {
            requireLocationThen(
                    () -> startNavigation(
                            destination,
                            bizType,
                            notificationStarted
                    )
            );
            return;
        }
        // No SDK listener means the navi fragment is missing; port mode closes.
        if (sdkNaviListener == null) {
            ToastUtils3.show(
                    this,
                    "导航暂不可用"
            );
            if (isInPortMode()) {
                finish();
            }
            return;
        }
        // Session without a task id; onPoiSelected's follow-up action replaces it with a tagged
        // one.
        beginNavSession(
                null,
                bizType,
                destination,
                false
        );
        // Runs before route planning starts, so any session the action begins is the one the SDK
        // callbacks will see.
        if (notificationStarted != null) {
            notificationStarted.run();
        }
        // The dialog stays up until route calculation finishes or fails.
        showRoutePlanning();
        // Handing over the destination starts route calculation in the SDK.
        sdkNaviListener.setEndLocationData(
                destination
        );
    }

    /**
     * Starts navigation for a task after re-checking its status with the server, or opens search
     * when the task has no navigable destination.
     */
    public final void beginTaskNavigation(
            TransportTask task
    ) {
        if (task == null) {
            ToastUtils3.show(
                    this,
                    "导航暂不可用"
            );
            return;
        }
        // Manual or non-navigable tasks fall back to choosing a place in search, tagged with this
        // task.
        if (task.isManualNavigationTask()
                || !task.canNavigate()) {
            enterSearchMode();
            // enterSearchMode may refuse, so the task id is bound only when the overlay actually
            // opened.
            if (searchMode) {
                pendingTaskItemId =
                        task.getTaskItemId();
            }
            return;
        }
        // Without an id the fresh status cannot be matched, so nothing starts.
        if (task.getTaskItemId() == null) {
            ToastUtils3.show(
                    this,
                    "任务标识缺失，无法确认任务状态"
            );
            return;
        }
        // A second tap while the status check runs is ignored.
        if (taskStarting) {
            return;
        }
        taskStarting = true;
        showStatusLoading();
        // The task list is fetched again so navigation never starts on a task that has changed
        // since it was shown.
        TransportTaskApi.fetchCurrentTask(
                this,
                new TransportTaskApi.TaskListCallback() {
                    @Override
                    public void onSuccess(
                            List<TransportTask> tasks
                    ) {
                        runOnUiThread(
                                () -> {
                                    if (isFinishing()
                                            || isDestroyed()) {
                                        return;
                                    }
                                    // The flag and loading dialog are cleared before any outcome
                                    // so the user can try again.
                                    taskStarting = false;
                                    hideLoading();
                                    List<TransportTask> activeTasks =
                                            filterInProgress(tasks);
                                    // The fresh data also refreshes the pager, dropping tasks no
                                    // longer in progress.
                                    updateTaskList(activeTasks);
                                    // The unfiltered list is searched so completed and cancelled
                                    // tasks get their own message.
                                    TransportTask current =
                                            findTaskById(
                                                    tasks,
                                                    task.getTaskItemId()
                                            );
                                    // Each non-startable state gets its own notice, checked in the
                                    // order missing, completed, cancelled, not in progress.
                                    if (current == null) {
                                        showNotice(
                                                "当前任务已结束，请选择其他任务重新发起导航"
                                        );
                                        return;
                                    }
                                    if (current.isCompleted()) {
                                        showNotice(
                                                "当前任务已完成，请选择其他任务重新发起导航"
                                        );
                                        return;
                                    }
                                    if (current.isCancelled()) {
                                        showNotice(
                                                "当前任务已取消，请选择其他任务重新发起导航"
                                        );
                                        return;
                                    }
                                    if (!current.isInProgress()) {
                                        showNotice(
                                                "当前任务状态未知，请选择其他任务重新发起导航"
                                        );
                                        return;
                                    }
                                    // Uses the fresh task object, so its latest destination or
                                    // ticket is what gets used.
                                    startFromTask(current);
                                }
                        );
                    }

                    @Override
                    public void onError(String error) {
                        runOnUiThread(
                                () -> {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    taskStarting = false;
                                    hideLoading();
                                    ToastUtils3.show(
                                            MapNaviActivity.this,
                                            "任务状态确认失败，请稍后重试"
                                    );
                                }
                        );
                    }
                }
        );
    }

    /**
     * Returns the first non-null task with an equal id, or null when either argument is null or no
     * task matches.
     */
    public final TransportTask findTaskById(
            List<TransportTask> tasks,
            Long taskItemId
    ) {
        if (tasks == null || taskItemId == null) {
            return null;
        }
        for (TransportTask task : tasks) {
            if (task != null
                    && taskItemId.equals(
                    task.getTaskItemId()
            )) {
                return task;
            }
        }
        return null;
    }

    /**
     * Starts in-port navigation through the ticket flow or out-of-port navigation through the SDK,
     * depending on the task.
     */
    public final void startFromTask(TransportTask task) {
        if (!hasLocationPermission()) {
            // Permission lost since the tap restarts from beginTaskNavigation, including a new
            // status check.
            requireLocationThen(
                    () -> beginTaskNavigation(task)
            );
            return;
        }
        // In-port tasks open the separate navigation page through their ticket instead of the SDK
        // route.
        if (task.isInPortTask()) {
            startInPortNavigation(task);
            return;
        }
        if (sdkNaviListener == null) {
            ToastUtils3.show(
                    this,
                    "港外导航暂不可用"
            );
            return;
        }
        // No usable coordinates: the user picks a place in search and it is tagged with this task.
        DestinationBean destination =
                buildDestination(task);
        if (destination == null) {
            enterSearchMode();
            if (searchMode) {
                pendingTaskItemId =
                        task.getTaskItemId();
            }
            return;
        }
        // The loading dialog shows before the SDK call, and the session exists before any SDK
        // callback can arrive.
        showRoutePlanning();
        beginNavSession(
                task.getTaskItemId(),
                "港外导航",
                destination,
                false
        );
        sdkNaviListener.setEndLocationData(
                destination
        );
    }

    /**
     * Builds a coordinate destination from the task's target, or returns null when the task has no
     * valid coordinates.
     */
    public final DestinationBean buildDestination(TransportTask task) {
        DestinationBean destination = new DestinationBean();
        destination.setWayPoints(new ArrayList<>());
        // Parsing happens only after hasValidNavigationCoordinates passes; otherwise null is
        // returned.
        if (task.hasValidNavigationCoordinates()) {
            destination.setDsModel("0");
            destination.setCityDsValue(task.getTargetName());
            // Latitude and longitude strings are trimmed before parsing.
            destination.setDsLocation(new LatLng(
                    Double.parseDouble(task.getTargetLat().trim()),
                    Double.parseDouble(task.getTargetLng().trim())
            ));
            return destination;
        }
        return null;
    }

    /**
     * Loads the task's ticket from the server and, once location is granted, opens NaviActivity
     * with it.
     */
    public final void startInPortNavigation(TransportTask task) {
        // Without a ticket id there is nothing to load, so the user is told and nothing starts.
        if (!task.hasValidTicketId()) {
            ToastUtils3.show(
                    this,
                    "小票信息缺失，无法进行港内导航"
            );
            return;
        }
        // The ticket id is placed into the ticket_info path template with String.format.
        HttpClient2.get(
                getString(
                        R.string.new_api_base_url
                )
                        + String.format(
                        getString(
                                R.string.ticket_info
                        ),
                        task.getTicketId()
                ),
                this,
                true,
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(
                            JSONObject response
                    ) {
                        runOnUiThread(
                                () -> handleTicket(
                                        response
                                )
                        );
                    }

                    @Override
                    public void onFailure(
                            Exception exception
                    ) {
                        Log.e(
                                "MapNaviActivity",
                                "Failed to load ticket "
                                        + "for in-port navigation",
                                exception
                        );
                        runOnUiThread(
                                () -> handleTicketError()
                        );
                    }

                    // A response code of "0000" with a result object is treated as success;
                    // anything else shows the server's errorMsg or a fallback text.
                    private void handleTicket(JSONObject response) {
                        if (response == null) {
                            ToastUtils3.show(
                                    MapNaviActivity.this,
                                    "小票信息获取失败"
                            );
                            return;
                        }
                        if (!"0000".equals(
                                response.getString(
                                        "code"
                                )
                        )) {
                            ToastUtils3.show(
                                    MapNaviActivity.this,
                                    response.getString(
                                            "errorMsg"
                                    ) != null ? response.getString(
                                            "errorMsg"
                                    ) : "小票信息获取失败"
                            );
                            return;
                        }
                        Ticket ticket =
                                response.getObject(
                                        "result",
                                        Ticket.class
                                );
                        if (ticket == null) {
                            ToastUtils3.show(
                                    MapNaviActivity.this,
                                    "小票信息获取失败"
                            );
                            return;
                        }
                        // The ticket travels as a Serializable extra, with debug fixed to false.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(
                                "ticket",
                                ticket
                        );
                        bundle.putBoolean(
                                "debug",
                                false
                        );
                        // Permission is checked again here, because the ticket request may return
                        // long after the tap.
                        requireLocationThen(
                                () -> handleNaviPage(
                                        bundle
                                )
                        );
                    }

                    // Opens NaviActivity with the ticket bundle; the false argument is passed to
                    // startPageWithBundle as given.
                    private void handleNaviPage(
                            Bundle bundle
                    ) {
                        startPageWithBundle(
                                NaviActivity.class,
                                bundle,
                                false
                        );
                    }

                    // Network failures show a retry message; the exception is already logged in
                    // onFailure.
                    private void handleTicketError() {
                        ToastUtils3.show(
                                MapNaviActivity.this,
                                "小票信息获取失败，请稍后重试"
                        );
                    }
                }
        );
    }

    /**
     * Ends any started session, then installs a new one and resets the per-navigation fields.
     */
    public final void beginNavSession(
            Long taskItemId,
            String bizType,
            DestinationBean destination,
            boolean customPointSource
    ) {
        // A session that had started is finished and reported with the current time and location
        // before it is replaced.
        finishNavSession(
                System.currentTimeMillis(),
                currentLocation()
        );
        // The location may be null; the session then stores null coordinates.
        LatLng destinationLocation =
                destination.getDsLocation();
        currentSession =
                new NavigationReportSession(
                        taskItemId,
                        normalizeBizType(
                                bizType
                        ),
                        customPointSource,
                        destination.getCityDsValue(),
                        destinationLocation == null
                                ? null
                                : destinationLocation
                                .longitude,
                        destinationLocation == null
                                ? null
                                : destinationLocation
                                .latitude
                );
        // A refresh countdown from the previous navigation is stopped so it does not run during
        // the new one.
        removeCountdown();
        this.taskItemId = taskItemId;
        navTypeLabel = normalizeBizType(
                bizType
        );
        // Clearing quitRequested keeps a quit from an earlier navigation from hiding this one's
        // result.
        quitRequested = false;
        navStartElapsed = 0L;
        routeMinutes = 0d;
    }

    /**
     * Message shown while the SDK plans a route.
     */
    public final void showRoutePlanning() {
        showLoading(
                "路线规划中，请稍候…"
        );
    }

    public final void showStatusLoading() {
        showLoading(
                "正在确认任务状态，请稍候…"
        );
    }

    /**
     * Shows a non-cancelable loading dialog, created once and reused, updating its message if it
     * is already showing.
     */
    public final void showLoading(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The dialog is created lazily and is not cancelable, so only the code dismisses it.
        if (loadingDialog == null) {
            loadingDialog =
                    new LoadingDialog2(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses the loading dialog only when it exists and is showing.
     */
    public final void hideLoading() {
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Scanning needs authorization first and then camera permission.
     */
    public final void onScanRequested() {
        checkAuth(this::scanIfAuthorized);
    }

    /**
     * The auth callback may run on a network thread, so the camera check moves to the UI thread.
     */
    private void scanIfAuthorized(Boolean authorized) {
        // checkAuth and requestUserAuth always pass TRUE or FALSE, so unboxing here does not meet
        // null.
        if (authorized) {
            runOnUiThread(this::requestCameraThenScan);
        }
    }

    /**
     * Opens the scanner at once when the helper returns true; request code 667 is handled in
     * onRequestPermissionsResult, which opens it on grant.
     */
    public final void requestCameraThenScan() {
        if (CameraPermissionHelper.ensureCameraPermission(this, 667, "扫一扫需要使用相机权限，用于扫描二维码。")) {
            openScanner();
        }
    }

    // Uses the cached auth info when it already says authorized, otherwise asks the server.
    public final void checkAuth(AuthCallback callback) {
        String authInfo = PrefsStore.getUserAuthInfo(this);
        try {
            // A cached flag of "5" is passed on as authorized; any other flag, missing info or
            // parse error goes to the server.
            if ("5".equals(JSON.parseObject(authInfo).getString("authFlag"))) {
                callback.onAuthResult(Boolean.TRUE);
            } else {
                requestUserAuth(callback);
            }
        } catch (Exception exception) {
            requestUserAuth(callback);
        }
    }

    /**
     * Fetches auth status, caches it, reports the result and shows a pending or required prompt on
     * the UI thread.
     */
    public final void requestUserAuth(AuthCallback callback) {
        HttpClient2.get(
                getString(R.string.new_api_base_url) + getString(R.string.new_user_auth),
                this,
                true,
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only a "0000" response is read; any other code falls through to the
                            // auth required prompt.
                            if ("0000".equals(response.getString("code"))) {
                                JSONObject result = response.getJSONObject("result");
                                // The result is cached before the flag check, so checkAuth can
                                // answer from the cache next time.
                                PrefsStore.saveUserAuthInfo(MapNaviActivity.this, JSON.toJSONString(result));
                                String authFlag = result.getString("authFlag");
                                // Flag "5" reports authorized without a prompt.
                                if ("5".equals(authFlag)) {
                                    callback.onAuthResult(Boolean.TRUE);
                                    return;
                                }
                                // Flag "3" shows the pending prompt and reports not authorized.
                                if ("3".equals(authFlag)) {
                                    runOnUiThread(appGridAdapter::showAuthPending);
                                    callback.onAuthResult(Boolean.FALSE);
                                    return;
                                }
                            }
                            // Every other flag, and any response not coded "0000", shows the auth
                            // required prompt.
                            runOnUiThread(appGridAdapter::showAuthRequired);
                            callback.onAuthResult(Boolean.FALSE);
                        } catch (Exception exception) {
                            // A malformed response reports not authorized without a prompt.
                            Log.i("MapNaviActivity", "userAuth: " + exception.getMessage());
                            callback.onAuthResult(Boolean.FALSE);
                        }
                    }

                    // A network failure reports not authorized without a prompt or toast.
                    @Override
                    public void onFailure(Exception exception) {
                        callback.onAuthResult(Boolean.FALSE);
                    }
                }
        );
    }

    /**
     * Request code 666 routes the scan result to onActivityResult.
     */
    public final void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 666);
    }

    /**
     * Handles the scanner result: pulls out the seq parameter from URL-style codes, then routes
     * the code by its form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns no data and is ignored.
        if (requestCode == 666 && data != null) {
            try {
                String qrCode = data.getStringExtra("qrcode_result");
                if (StringUtils.isEmpty(qrCode)) {
                    showToast2("未查询到信息");
                    return;
                }
                // Codes starting with "http" carry the serial in a seq parameter; other codes are
                // used as scanned.
                if (qrCode.startsWith("http")) {
                    // The parameter runs from after "seq=" up to the next "&" or the end of the
                    // string.
                    int seqIndex = qrCode.indexOf("seq=");
                    int nextParamIndex = seqIndex < 0 ? -1 : qrCode.indexOf("&", seqIndex);
                    if (seqIndex < 0) {
                        showToast2("二维码格式不正确");
                        return;
                    }
                    // Example: "...?seq=9312&x=1" yields "9312"; "...?seq=9312" yields the same.
                    qrCode = qrCode.substring(seqIndex + 4, nextParamIndex < 0 ? qrCode.length() : nextParamIndex);
                }
                // Any exception, such as a bad substring range, is caught below and shown as a
                // scan failure.
                handleScanCode(qrCode);
            } catch (Exception exception) {
                Log.e("MapNaviActivity", "处理扫码结果失败", exception);
                showToast2("扫码失败");
            }
        }
    }

    /**
     * Routes a serial by prefix or length; checks run in order, so a 16-character code starting
     * with 93 is sent to the server query.
     */
    public final void handleScanCode(String serialSequence) {
        // These prefixes need the server to decide the target page.
        if (serialSequence.startsWith("93") || serialSequence.startsWith("96")) {
            queryScanSerial(serialSequence);
        } else if (serialSequence.startsWith("94")) {
            // This prefix opens the inEmpty page directly.
            ScanNavigator.navigate(this, "inEmpty", serialSequence);
        } else if (serialSequence.startsWith("81") || serialSequence.length() == 16) {
            // This prefix, or any 16-character code, opens the liftWeight page.
            ScanNavigator.navigate(this, "liftWeight", serialSequence);
        } else {
            showToast2("未查询到信息");
        }
    }

    /**
     * Asks the server what a serial is and opens the matching page.
     */
    public final void queryScanSerial(String serialSequence) {
        // The serial is URL-encoded into the query string.
        HttpClient2.get(
                getString(R.string.new_api_base_url) + getString(R.string.new_scan) + "?serialSequence="
                        + Uri.encode(serialSequence),
                this,
                true,
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        runOnUiThread(() -> {
                            // A code other than "0000" shows the server's message.
                            if (!"0000".equals(jsonObject.getString("code"))) {
                                showToast2(jsonObject.getString("message"));
                                return;
                            }
                            String resultCode = jsonObject.getString("result");
                            // Result "CLP" opens preEntry and "TK" opens liftEmpty; any other
                            // result shows a not-found toast.
                            if ("CLP".equals(resultCode)) {
                                ScanNavigator.navigate(MapNaviActivity.this, "preEntry", serialSequence);
                            } else if ("TK".equals(resultCode)) {
                                ScanNavigator.navigate(MapNaviActivity.this, "liftEmpty", serialSequence);
                            } else {
                                showToast2("未查询到信息");
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // showToast2 posts to the UI thread itself, so calling it from this
                        // callback works.
                        showToast2("网络异常");
                    }
                }
        );
    }

    /**
     * Records the end time and location on a started, unfinished session and sends the finish
     * report.
     */
    public final void finishNavSession(
            long endTime,
            LatLng endLocation
    ) {
        NavigationReportSession session =
                currentSession;
        // No session, one never started or one already finished leaves nothing to close.
        if (session == null
                || !session.isStarted()
                || session.isFinished()) {
            return;
        }
        // A missing location is stored as null coordinates.
        session.finish(
                endTime,
                endLocation == null
                        ? null
                        : endLocation.longitude,
                endLocation == null
                        ? null
                        : endLocation.latitude
        );
        if (endLocation == null) {
            Log.w(
                    "MapNaviActivity",
                    "No fresh SDK location at "
                            + "navigation finish; "
                            + "reporting skipped"
            );
        }
        // The session's claimFinishRequest decides whether the report actually goes out.
        reportFinish(session);
    }

    /**
     * Sends the start report once per session and, when the server returns an id, retries the
     * finish report and may reveal the rating form.
     */
    public final void reportStart(NavigationReportSession session) {
        // claimStartRequest lets only one of the competing callers send.
        if (!session.claimStartRequest()) {
            return;
        }
        try {
            // The id callback switches to the UI thread before touching the session or views.
            TransportTaskApi.startNavigation(this, session, new TransportTaskApi.NavigationIdCallback() {
                @Override
                public void onNavigationIdReceived(Long navigationId) {
                    runOnUiThread(() -> {
                        // The id is stored on the session; rating and the finish report both need
                        // it.
                        session.acceptNavigationId(navigationId);
                        // A finish that happened before the id arrived gets another chance here.
                        reportFinish(session);
                        // The rating form is revealed only if this session's result panel is
                        // already up.
                        if (currentSession == session && resultShowing
                                && !isFinishing() && !isDestroyed()) {
                            updateRatingVisibility();
                        }
                    });
                }

                // A failed start report is only logged, so no id arrives and the rating form stays
                // hidden.
                @Override
                public void onError(String message) {
                    Log.w("MapNaviActivity", "Navigation start report failed: " + message);
                }
            });
        } catch (Exception exception) {
            Log.w("MapNaviActivity", "Unable to submit navigation start report", exception);
        }
    }

    /**
     * Sends the finish report when the session allows it; results are only logged.
     */
    public final void reportFinish(NavigationReportSession session) {
        // claimFinishRequest is what decides whether this call sends.
        if (!session.claimFinishRequest()) {
            return;
        }
        try {
            TransportTaskApi.finishNavigation(this, session, new TransportTaskApi.NavigationCallback() {
                @Override
                public void onError(String message) {
                    Log.w("MapNaviActivity", "Navigation finish report failed: " + message);
                }

                @Override
                public void onSuccess() {
                    Log.d("MapNaviActivity", "Navigation finish reported");
                }
            });
        } catch (Exception exception) {
            Log.w("MapNaviActivity", "Unable to submit navigation finish report", exception);
        }
    }

    /**
     * Returns to idle after a navigation that never started: hides loading, clears flags and the
     * session, then restores panels or closes in port mode.
     */
    public final void resetNavState() {
        hideLoading();
        inNavigation = false;
        quitRequested = false;
        // The session is cleared before any return, so later callbacks for it fail their identity
        // check.
        currentSession = null;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Port mode has no idle screen, so it closes.
        if (isInPortMode()) {
            finish();
        } else {
            togglePanels(true);
        }
    }

    /**
     * Minutes since navigation start, rounded to one decimal place.
     */
    public final double elapsedMinutes() {
        // 0 means no start was recorded, so the duration is 0.
        if (navStartElapsed <= 0) {
            return 0d;
        }
        // Dividing by 6,000 gives tenths of a minute; example: 754,000 ms gives 125.67, rounded to
        // 126, shown as 12.6.
        return Math.round(Math.max(0, SystemClock.elapsedRealtime() - navStartElapsed) / 6_000d) / 10d;
    }

    /**
     * Resets and fills the result panel, then slides it up; the rating form shows only once the
     * session has a navigation id.
     */
    public final void showNavResult(int type) {
        if (resultPanel == null || isFinishing() || isDestroyed()) {
            return;
        }
        // The app panel slides away so the result panel has the bottom of the screen.
        togglePanels(false);
        resultPanel.animate().cancel();
        // A rating left from the previous navigation is cleared.
        ratingView.reset();
        submitButton.setEnabled(true);
        submitButton.setAlpha(1f);
        submitButton.setText("提交");
        updateRatingVisibility();
        // routeMinutes was set from elapsedMinutes just before this call.
        durationText.setText(String.format(Locale.getDefault(), "%.1f分钟", routeMinutes));
        // Distance is always shown as a placeholder here.
        distanceText.setText("--公里");
        if (statusText != null) {
            // Type 1 is shown as arrived in green; other types as ended in grey.
            boolean reached = type == 1;
            statusText.setText(reached ? "已到达" : "已结束");
            statusText.setTextColor(reached ? Color.parseColor("#12B76A") : Color.parseColor("#344054"));
        }
        // Set before the animation so back presses during the slide hide the panel.
        resultShowing = true;
        resultPanel.setVisibility(View.VISIBLE);
        // Slides up from at least 120 dp below, so an unmeasured panel still animates.
        resultPanel.setTranslationY(Math.max(resultPanel.getHeight(), dpToPx(120)));
        resultPanel.setAlpha(0f);
        resultPanel.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(null)
                .start();
    }

    /**
     * Slides the result panel down, then restores the home panels and reloads tasks, or closes in
     * port mode.
     */
    public final void hideResultPanel() {
        if (!resultShowing || resultPanel == null) {
            return;
        }
        // Cleared first so a second back press during the slide does nothing.
        resultShowing = false;
        resultPanel.animate().cancel();
        resultPanel.animate()
                .translationY(Math.max(resultPanel.getHeight(), dpToPx(120)))
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resultPanel.setVisibility(View.GONE);
                        resultPanel.setTranslationY(0f);
                        // Port mode closes after its only navigation.
                        if (isInPortMode()) {
                            finish();
                            return;
                        }
                        // The home panels return and the task list reloads once the panel has
                        // gone.
                        togglePanels(true);
                        refreshTasks();
                    }
                })
                .start();
    }

    /**
     * Sends the rating for the current session's navigation id and updates the submit button while
     * the request runs.
     */
    public final void submitRating(int score, String text) {
        NavigationReportSession session = currentSession;
        // No id means the start report has not succeeded, so the submit is cancelled and the form
        // hidden.
        if (session == null || session.getNavigationId() == null) {
            ratingView.cancelSubmit();
            updateRatingVisibility();
            return;
        }
        // The button is disabled during the request so a second tap cannot send twice.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.7f);
        submitButton.setText("提交中…");
        // Rating carries the task id, type label and minutes of the current navigation.
        TransportTaskApi.submitRating(this, session.getNavigationId(), taskItemId, navTypeLabel, score, text, routeMinutes, null, new TransportTaskApi.NavigationCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // A reply for a replaced session or a closed activity changes nothing.
                    if (isFinishing() || isDestroyed()
                            || currentSession != session) {
                        return;
                    }
                    ratingView.completeSubmit();
                    submitButton.setAlpha(0.55f);
                    submitButton.setText("已提交");
                    // The panel closes 800 ms after success, but only if it is still showing the
                    // same session.
                    resultPanel.postDelayed(() -> {
                        if (!isFinishing() && !isDestroyed() && resultShowing && currentSession == session) {
                            hideResultPanel();
                        }
                    }, 800);
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()
                            || currentSession != session) {
                        return;
                    }
                    // On error the form and button are restored so the user can submit again.
                    ratingView.cancelSubmit();
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                    submitButton.setText("提交");
                    ToastUtils3.show(MapNaviActivity.this, TextUtils.isEmpty(message) ? "评价提交失败，请重试" : message);
                });
            }
        });
    }

    /**
     * Submits the rating through the view when the session has an id, otherwise refreshes
     * visibility so the form hides.
     */
    public final void onFeedbackSubmitClick() {
        if (currentSession != null && currentSession.getNavigationId() != null) {
            // A submit already in progress ignores extra taps.
            if (ratingView.submitting) {
                return;
            }
            // A false return from submit shows a toast asking for a score.
            if (!ratingView.submit()) {
                ToastUtils3.show(this, "请先选择导航评分");
            }
            return;
        }
        // Without an id the form should not be visible; this hides it.
        updateRatingVisibility();
    }

    /**
     * Form and button show only while the current session has a navigation id.
     */
    public final void updateRatingVisibility() {
        boolean hasNavigationId = currentSession != null && currentSession.getNavigationId() != null;
        ratingView.setVisibility(hasNavigationId ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(hasNavigationId ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the refresh countdown, if any, and clears the reference.
     */
    public final void removeCountdown() {
        if (countdownRunnable != null) {
            mainHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    // Refreshes the task list a few times after navigation ends so status changes show up.
    public final void startCountdown() {
        // Any earlier countdown is stopped so two never run together.
        removeCountdown();
        countdownRunnable = new Runnable() {
            // Counts refreshes left; five refreshes run at 0, 3, 6, 9 and 12 seconds.
            public int remainingSeconds = 5;

            @Override
            public void run() {
                // A run after the count reached zero only clears the reference.
                if (remainingSeconds <= 0) {
                    countdownRunnable = null;
                    return;
                }
                // Decremented before the refresh, so the last refresh sees 0 and is not
                // rescheduled.
                remainingSeconds--;
                if (isFinishing() || isDestroyed()) {
                    countdownRunnable = null;
                    return;
                }
                // refreshTasks skips rebuilding when the list has not changed.
                refreshTasks();
                // Reposts itself every 3 seconds while refreshes remain.
                if (remainingSeconds > 0) {
                    mainHandler.postDelayed(this, 3_000);
                } else {
                    countdownRunnable = null;
                }
            }
        };
        // The first refresh is posted right away rather than waiting 3 seconds.
        mainHandler.post(countdownRunnable);
    }

    /**
     * Reports inNavigation, which is true from handleNaviStart until the finish or reset.
     */
    @Override
    public boolean isInNavigation() {
        return inNavigation;
    }

    /**
     * During navigation the back key quits the SDK route and reports the key as consumed;
     * quitRequested makes the finish quiet.
     */
    @Override
    public boolean interceptBack() {
        if (isInNavigation() && sdkNaviListener != null) {
            // Set before quitNavi in case the SDK reports the finish during the call.
            quitRequested = true;
            sdkNaviListener.quitNavi();
            return true;
        }
        return false;
    }

    /**
     * Back closes search first, then the result panel; outside navigation it exits, and during
     * navigation it goes to the route guide.
     */
    @Override
    public void onBackPressed() {
        if (searchMode) {
            exitSearchMode();
            return;
        }
        if (resultShowing) {
            hideResultPanel();
            return;
        }
        if (!inNavigation) {
            if (isInPortMode()) {
                finish();
            } else {
                onExitPressed();
            }
        } else {
            // During navigation the route guide manager handles back itself.
            BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(true, true);
        }
    }

    /**
     * Re-attaches the navi fragment if needed, restarts location and listeners, replays a pending
     * permission action and reloads tasks.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs first so sdkNaviListener is this instance's before anything can use it.
        onResumeNavi();
        LocationSdkHub.getInstance().register(cityListener);
        // The route planner and the place search take the current fix from NaviService's broadcasts.
        if (hasLocationPermission()) NaviService.startService(false);
        // Registering again here is how this instance takes over navigation state from another.
        OverseasNavigationManager.getInstance().register(this);
        // Set before runPendingAction, which waits for this flag when permission is granted.
        resumed = true;
        // Reads as openedSettings, or a pending action with no dialog open and permission now
        // granted, since && binds before ||.
        if (openedSettings || pendingPermissionAction != null && permissionDialog == null && hasLocationPermission()) {
            openedSettings = false;
            runPendingAction();
        }
        // Allows the history page to open again after returning from it.
        historyOpening = false;
        if (!isInPortMode()) {
            refreshTasks();
        }
    }

    /**
     * Pauses the fragment only if this instance still owns it, and closes the in-port prompt so it
     * cannot be confirmed while paused.
     */
    @Override
    public void onPause() {
        resumed = false;
        LocationSdkHub.getInstance().unregister(cityListener);
        // fragmentSeq equal to navSeq means no later instance has attached the fragment since.
        if (fragmentSeq == navSeq && naviFragment instanceof TruckNaviMainFragment) {
            ((TruckNaviMainFragment) naviFragment).pause();
        }
        // The prompt is closed on pause; its task id is already in shownTaskIds, so it is not
        // shown again.
        if (taskPromptDialog != null) {
            taskPromptDialog.dismiss();
            taskPromptDialog = null;
        }
        super.onPause();
    }

    /**
     * Re-attaches the fragment when another instance has claimed the SDK since this one did, then
     * resumes it.
     */
    public final void onResumeNavi() {
        if (fragmentSeq != navSeq) {
            setupNaviFragment(true);
        }
        // Runs after any re-attach, so the fragment resumed is the current one.
        if (naviFragment instanceof TruckNaviMainFragment) {
            ((TruckNaviMainFragment) naviFragment).resume();
        }
    }

    // Attaches the truck navigation fragment; navSeq marks which activity instance owns the SDK listener.
    public final void setupNaviFragment(boolean recreate) {
        FragmentManager manager = getSupportFragmentManager();
        // A fragment surviving recreation is found by its tag.
        Fragment fragment = manager.findFragmentByTag("truck_navi_main_fragment_tag");
        // Re-attaching removes the old fragment and detaches its callback so it stops sending
        // events here; this is skipped once state has been saved.
        if (recreate && fragment != null && !manager.isStateSaved()) {
            if (fragment instanceof TruckNaviMainFragment) {
                ((TruckNaviMainFragment) fragment).setSdkCallAppNaviListener(null);
            }
            // Removed synchronously so the add below does not meet an existing fragment with the
            // same tag.
            manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            fragment = null;
        }
        // Without recreation, or when removal was skipped, the existing fragment is reused.
        naviFragment = fragment;
        if (fragment == null) {
            naviFragment = TruckNaviMainFragment.newInstance();
            // commitNow attaches at once, so the fragment's listener can be read on the next
            // lines.
            manager.beginTransaction().add(R.id.map_navi_content, naviFragment, "truck_navi_main_fragment_tag").commitNow();
        }
        if (naviFragment instanceof TruckNaviMainFragment) {
            TruckNaviMainFragment truckFragment = (TruckNaviMainFragment) naviFragment;
            // The app-to-SDK listener is taken from the fragment, and this activity's callback is
            // given back to it.
            sdkNaviListener = truckFragment.getAppCallSdkNaviListener();
            truckFragment.setSdkCallAppNaviListener(naviCallback);
            // Registered here as well as in onResume so the city reaches the SDK after every
            // attach.
            LocationSdkHub.getInstance().register(cityListener);
            // Claims the newest sequence number so other instances know they no longer own the
            // SDK.
            fragmentSeq = ++navSeq;
        } else {
            // Any other fragment under the tag leaves search and navigation unavailable.
            sdkNaviListener = null;
            fragmentSeq = 0L;
        }
    }

    /**
     * Removes the navi fragment during destruction unless state has been saved.
     */
    public final void removeNaviFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("truck_navi_main_fragment_tag");
        if (fragment != null && !manager.isStateSaved()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            // Runs the removal now instead of waiting for the next frame.
            manager.executePendingTransactions();
        }
    }

    /**
     * Forwards a non-empty city to the SDK once it is attached; earlier updates are dropped.
     */
    public final void initCity(String city) {
        if (sdkNaviListener != null && !TextUtils.isEmpty(city)) {
            sdkNaviListener.initCity(city);
        }
    }

    /**
     * Finishes any active session, cancels all pending work, animations and dialogs, detaches
     * adapters and removes the navi fragment.
     */
    @Override
    public void onDestroy() {
        // Clearing the pending action first means nothing queued for permission runs after
        // destruction.
        pendingPermissionAction = null;
        openedSettings = false;
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // A navigation still active when the screen is destroyed is reported as finished here.
        finishNavSession(System.currentTimeMillis(), currentLocation());
        LocationSdkHub.getInstance().unregister(cityListener);
        cancelSearchDebounce();
        cancelAddressTimeout();
        addressSearching = false;
        addressQuery = "";
        removeCountdown();
        // Unregistering stops navigation state queries reaching a destroyed activity.
        OverseasNavigationManager.getInstance().unregister(this);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (appPanel != null) {
            appPanel.animate().cancel();
        }
        if (resultPanel != null) {
            resultPanel.animate().cancel();
        }
        if (searchHeader != null) {
            searchHeader.animate().cancel();
            searchHeader.setOnClickListener(null);
        }
        // Field cleared before cancel, so the end listener's identity check skips its view
        // changes.
        ValueAnimator animator = panelAnimator;
        panelAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        if (scanButton != null) {
            scanButton.setOnClickListener(null);
        }
        if (mapSearchScanButton != null) {
            mapSearchScanButton.setOnClickListener(null);
        }
        if (testExpandButton != null) {
            testExpandButton.setOnClickListener(null);
        }
        if (searchList != null) {
            searchList.setAdapter(null);
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (navStartDialog != null) {
            navStartDialog.dismiss();
            navStartDialog = null;
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        if (taskPromptDialog != null) {
            taskPromptDialog.dismiss();
            taskPromptDialog = null;
        }
        hideLoading();
        // Adapters are detached before the fragment is removed, as the last steps before
        // super.onDestroy.
        clearAdapters();
        removeNaviFragment();
        super.onDestroy();
    }

    // Offers in-port navigation once per task when the newest task is a freshly created in-port task.
    public final void maybePromptInPortTask(List<TransportTask> tasks) {
        // Only while resumed, with tasks, no prompt already open and no permission flow pending.
        if (!resumed || tasks.isEmpty() || taskPromptDialog != null || pendingPermissionAction != null) {
            return;
        }
        // Only the first task in the list is considered.
        TransportTask task = tasks.get(0);
        Long taskItemId = task.getTaskItemId();
        // Needs an in-port task with a ticket and an id, never prompted before and created within
        // the last five minutes.
        if (!task.isInPortTask()
                || !task.hasValidTicketId()
                || taskItemId == null
                || shownTaskIds.contains(taskItemId)
                || !isCreatedWithin5Min(task.getCreateTime())) {
            return;
        }
        // The message changes when out-of-port navigation is active, since confirming will stop
        // it.
        PromptDialog dialog = new PromptDialog(this);
        dialog.setMessage(isInNavigation() ? "是否停止当前港外导航并开启港内导航？" : "您有新的港内导航任务，是否开启港内导航？");
        // Confirm checks permission, quits any running navigation and then starts the task as a
        // normal task start with its status check.
        dialog.setConfirmListener(() -> requireLocationThen(() -> {
            interceptBack();
            startTaskNavigation(task);
        }));
        try {
            // The task is recorded as shown only after show succeeds, so a failed show allows
            // another try on the next refresh.
            dialog.show();
            taskPromptDialog = dialog;
            shownTaskIds.add(taskItemId);
            // The identity check keeps a late dismiss of an old dialog from clearing a newer one.
            dialog.setOnDismissListener(dismissed -> {
                if (taskPromptDialog == dialog) {
                    taskPromptDialog = null;
                }
            });
        } catch (Exception exception) {
            // A show that throws is dismissed and logged, and no reference is kept.
            dialog.dismiss();
            Log.e("MapNaviActivity", "无法显示港内导航任务提示", exception);
        }
    }

    /**
     * True only for a strict "yyyy-MM-dd HH:mm:ss" time between 0 and 300,000 ms before now.
     */
    public final boolean isCreatedWithin5Min(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return false;
        }
        String value = createTime.trim();
        // The pattern rejects other layouts, such as a missing seconds field, before parsing.
        if (!value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            Log.w("MapNaviActivity", "港内导航任务创建时间格式无效: " + createTime);
            return false;
        }
        // Parsed in the device's default time zone; non-lenient mode rejects out-of-range fields
        // such as month 13.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date created = format.parse(value, position);
        // The whole string must be consumed by the parse.
        if (created == null || position.getIndex() != value.length()) {
            Log.w("MapNaviActivity", "港内导航任务创建时间格式无效: " + createTime);
            return false;
        }
        // Example: created 10:00:00 and now 10:04:59 gives 299,000 ms and true; at 10:05:01 it is
        // false.
        long diff = System.currentTimeMillis() - created.getTime();
        // Times in the future give a negative difference and are rejected.
        return diff >= 0 && diff <= 300_000;
    }

    /**
     * Handles the location request (668) and the camera request (667); other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 668) {
            // A refusal is recorded so the next request can go to settings.
            if (!hasLocationPermission()) {
                PrefsStore.markPermissionDenied(this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Runs or discards the pending action; a grant while paused waits for onResume.
            runPendingAction();
            return;
        }
        if (requestCode != 667) {
            return;
        }
        // The camera result is read from the first entry only.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        } else {
            // The denied permission is recorded by name when the system returns one.
            if (permissions.length > 0) {
                PrefsStore.markPermissionDenied(this, permissions[0]);
            }
            showToast2("扫一扫需要相机权限，未授权无法继续操作");
        }
    }

    // Returns a recent bd09ll GPS or network fix, or null when the SDK location is stale or invalid.
    public final LatLng currentLocation() {
        try {
            // Reads the last fix and its update time from the SDK's location manager.
            NaviLocationManager manager =
                    SdkFunctionImp.getInstance()
                            .getLocationManager();
            BDLocation data =
                    manager.getLocation();
            // Age of the fix in ms; a negative value means the clock moved backwards and the fix
            // is rejected.
            long updateTime =
                    System.currentTimeMillis()
                            - manager
                            .getUpdateLocationTime();
            // Example: a fix updated 16,000 ms ago, a cell-only fix or another coordinate type all
            // return null.
            if (data == null
                    || updateTime < 0
                    || updateTime > 15_000L
                    || (data.getLocType()
                    != BDLocation.TypeGpsLocation
                    && data.getLocType()
                    != BDLocation
                    .TypeNetWorkLocation)
                    || !"bd09ll"
                    .equals(data.getCoorType())) {
                return null;
            }
            double longitude =
                    data.getLongitude();
            double latitude =
                    data.getLatitude();
            // The coordinates must be finite and inside the valid latitude and longitude ranges.
            if (Double.isNaN(longitude)
                    || Double.isInfinite(longitude)
                    || longitude < -180D
                    || longitude > 180D
                    || Double.isNaN(latitude)
                    || Double.isInfinite(latitude)
                    || latitude < -90D
                    || latitude > 90D) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (Exception exception) {
            // Any failure reading the SDK location is logged and treated as no location.
            Log.w(
                    "MapNaviActivity",
                    "Unable to read navigation SDK location",
                    exception
            );
            return null;
        }
    }

    /**
     * Converts SDK POIs to list rows, skipping null entries, entries without a location and
     * entries with no name or address.
     */
    public final List<MapSearchPoi> toMapSearchPois(List<PoiInfo> pois) {
        List<MapSearchPoi> result = new ArrayList<>();
        if (pois == null) {
            return result;
        }
        for (PoiInfo poi : pois) {
            if (poi == null || poi.getLocation() == null) {
                continue;
            }
            // The address stands in as the name when the name is empty.
            String name = firstNonEmpty(poi.getName(), poi.getAddress());
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Address and distance are formatted for display before the row is built.
            String address = formatAddress(poi);
            String distance = formatDistance(poi.getDistance());
            result.add(new MapSearchPoi(
                    name,
                    address,
                    distance,
                    poi.getLocation().latitude,
                    poi.getLocation().longitude
            ));
        }
        return result;
    }

    /**
     * Keeps an address that already names its province, city or area; otherwise prefixes the
     * joined region.
     */
    public final String formatAddress(PoiInfo poi) {
        String address = poi.getAddress();
        // Example: "Alpha City Road 8" with city "Alpha City" is returned unchanged.
        if (!TextUtils.isEmpty(address)
                && (containsText(address, poi.getProvince())
                || containsText(address, poi.getCity())
                || containsText(address, poi.getArea()))) {
            return address;
        }
        // Example: province "P", city "C", area "A" and address "Road 8" give "PCARoad 8".
        String region = joinAddress(poi.getProvince(), poi.getCity(), poi.getArea());
        // firstNonEmpty(address) turns a null address into "", and when everything is empty the
        // fixed fallback text is used.
        return firstNonEmpty(
                region + firstNonEmpty(address),
                address,
                region,
                "暂无详细地址"
        );
    }

    /**
     * Joins province, city and area, leaving out a part already contained in the text so far.
     */
    public final String joinAddress(String province, String city, String area) {
        StringBuilder builder = new StringBuilder();
        appendIfAbsent(builder, province);
        appendIfAbsent(builder, city);
        appendIfAbsent(builder, area);
        return builder.toString();
    }

    public final void appendIfAbsent(StringBuilder builder, String part) {
        // Example: province "Alpha", city "Alpha" and area "Beta" give "AlphaBeta" with no repeat.
        if (!TextUtils.isEmpty(part) && builder.indexOf(part) < 0) {
            builder.append(part);
        }
    }

    /**
     * False when either string is empty, so an empty region part never counts as contained.
     */
    public final boolean containsText(String text, String part) {
        return !TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(part)
                && text.contains(part);
    }

    /**
     * Formats meters: zero or less gives "--", 850 gives "850m", 1234 gives "1.2km" with the
     * locale's decimal separator.
     */
    public final String formatDistance(int distance) {
        if (distance <= 0) {
            return "--";
        }
        if (distance < 1000) {
            return distance + "m";
        }
        return String.format(Locale.getDefault(), "%.1fkm", distance / 1000f);
    }

    /**
     * Returns the first non-empty argument, or "" when there is none or the array is null.
     */
    public final String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public final int dpToPx(int dp) {
        // Rounds half up; example: 6 dp at density 2.625 is 15.75 + 0.5 = 16.25, giving 16 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showToastOnUi(String message) {
        ToastUtils3.show(this, message);
    }

    /**
     * Posts to the UI thread so network callbacks can call it directly.
     */
    public final void showToast2(String message) {
        runOnUiThread(() -> showToastOnUi(message));
    }
}
