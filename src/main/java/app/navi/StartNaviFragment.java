/*
 * Hosts a Baidu turn-by-turn truck guidance session inside a fragment and lays a timed suggestion
 * card for nearby points of interest over it. onCreateView builds the guidance view through
 * initNavi, which registers the guidance listener first and then has the route-guide manager
 * create the view and applies map, voice and car-icon settings; the later lifecycle callbacks
 * forward each step to the route-guide manager. Locations that arrive by broadcast are pushed into
 * the map manager, while the listener keeps the latest guidance location. When guidance ends, that
 * location tells the parent TruckNaviMainFragment whether the driver stopped within 500 m of the
 * destination. A suggestion card stays up until its countdown removes it, and tapping it asks for
 * confirmation before the POI goes to the parent.
 */
package app.navi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.widget.RGRootViewFrameLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.truck_navi.TruckNaviMainFragment;
import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;
import com.map.sdk.map_lib.truck_navi.bean.NearbySuggestionPoiBean;

import unnamed.BroadcastHelper;
import androidx.activity.OnBackPressedCallback;
import unnamed.ConfirmDialog2;

public class StartNaviFragment extends Fragment {
    /*顺路推荐poi*/
    private ConfirmDialog2 dialog;
    /**
     * Timer that removes the suggestion card. At most one runs, because startCountdown cancels the
     * previous one first, and onFinish and cancelCountdown reset it to null.
     */
    private CountDownTimer countdownTimer;
    /**
     * Parent the card was added to, kept so removeSuggestionCard can find the card later. It is
     * the fragment's root view, or the activity's content frame when the fragment has no view.
     */
    private ViewGroup container;

    /**
     * Layout inflated in onCreateView; initNavi adds the view created by the route-guide manager
     * into it.
     */
    private RGRootViewFrameLayout rootView;
    /**
     * Enabled callback bound to the view lifecycle in onViewCreated, so while the view exists a
     * back press only shows a toast and does not leave the screen.
     */
    private OnBackPressedCallback backAction;
    private Boolean navigating = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the layout's root to be an RGRootViewFrameLayout, otherwise a
        // ClassCastException is thrown.
        rootView = (RGRootViewFrameLayout) inflater.inflate(R.layout.fragment_start_navi_layout, container, false);
        // Must run after rootView is assigned, because initNavi adds the guidance view into it.
        initNavi();
        return rootView;
    }

    private void initNavi() {
        Bundle bundle = new Bundle();
        // 是否添加导航图区
        bundle.putBoolean("add_map", false);
        // 是否采用实时导航
        bundle.putBoolean("is_realnavi", true);
        // 是否支持全屏显示
        bundle.putBoolean("is_support_full_screen", true);

        // The config built from the bundle is what route-guide onCreate uses to build the guidance
        // view.
        BNGuideConfig build = new BNGuideConfig.Builder().params(bundle).build();

        // The listener is set before the guidance view is created, so location changes and
        // guide-end events reach this fragment from the start.
        registerNaviListener();
        View onCreate = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(getActivity(), build);
        rootView.addView(onCreate);
        // Hides the truck limit icon in route results and passes the decoded car_icon bitmap to
        // the common settings as a custom map image.
        BaiduNaviManagerFactory.getRouteResultManager().showTruckLimitIcon(false);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1);
        Bitmap bitmap = BitmapFactory.decodeResource(requireContext().getResources(), R.mipmap.car_icon);
        BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageToMap(bitmap, 0);
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(false);
        // Voice prompts go to ttsCallback. Field initializers run at construction, before
        // onCreateView, so that field is already non-null here.
        BaiduNaviManagerFactory.getTTSManager().initTTS(ttsCallback);
        // Created here but added to the dispatcher only in onViewCreated, which runs after
        // onCreateView returns, so backAction is set by then.
        backAction = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ToastUtils.showShort("返回");
            }
        };
    }

    /**
     * Outer TTS player that receives the SDK's spoken guidance. Only playTTSText produces sound,
     * and every method returns a constant: 0 for results and state, an empty string for speech
     * ids.
     */
    IBNTTSManager.IBNOuterTTSPlayerCallback ttsCallback = new IBNTTSManager.IBNOuterTTSPlayerCallback() {
        @Override
        public int playXDTTSText(boolean flag, com.baidu.navisdk.comapi.tts.c ttsParam) {
            // ttsParam is ignored, so nothing is played for this call.
            return 0;
        }

        @Override
        public int playTTSText(String text, String textId, int mode, String extra) {
            // Only the text is used; textId, mode and extra are ignored. Each prompt is played
            // through TTSHelper.playBasic and logged at error level.
            TTSHelper.playBasic(text);
            Log.e("WXF", "语音播报：" + text);

            return 0;
        }

        // tts播报状态查询
        @Override
        public int getTTSState() {

            // Reports 0 whether or not TTSHelper is currently speaking.
            return 0;
        }

        @Override
        public String getStopTTSSpeechId() {
            // No speech ids are tracked, so both id queries return an empty string.
            return "";
        }

        @Override
        public String getCurTTSSpeech() {
            return "";
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Location broadcasts start only once the view exists. onHiddenChanged and onDestroy
        // unregister the receiver.
        registerLocationReceiver();
        // Because the callback is bound to the view lifecycle owner, it is removed when the view
        // is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending removal timer so that onFinish cannot act on the container of a
        // destroyed view.
        cancelCountdown();
    }

    private void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        // The sender must use this same action and put the BDLocation under
        // NAVI_SERVICE_LOCATION_VALUE.
        filter.addAction("NAVI_SERVICE_LOCATION_TAG");
        BroadcastHelper.getInstance(requireContext()).register(locationReceiver, filter);
    }

    /**
     * A single final instance, so the same object is registered and later unregistered.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra must be present. Without a BDLocation under this key, location is null and
            // building bnLocation throws a NullPointerException.
            BDLocation location = intent.getParcelableExtra("NAVI_SERVICE_LOCATION_VALUE");
            // Accuracy is fixed at 50 and does not come from the fix. Altitude is truncated to an
            // int, so 12.9 becomes 12.
            BNLocationData bnLocation = new BNLocationData.Builder()
                    .longitude(location.getLongitude())
                    .latitude(location.getLatitude())
                    .speed(location.getSpeed())// 车速
                    .direction(location.getDirection())  // 朝向
                    .accuracy(((float) 50))   // 移动精度
                    .altitude((int) (location.getAltitude()))    //位置高度
                    .time(location.getDelayTime())  // 位置时间
                    .build();
            BaiduNaviManagerFactory.getMapManager().setMyLocationData(bnLocation);
        }
    };

    private void cancelCountdown() {
        // A second call finds null and does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Replaces any card already shown, fills the new one from poi, pins it to the right edge at
     * vertical centre, starts a removal countdown of poi.getCountdown() seconds and opens a
     * confirm dialog when the card is tapped.
     */
    public void showSuggestionCard(NearbySuggestionPoiBean poi) {
        // Once onCreateView has run, the root view is rootView, a FrameLayout, which matches the
        // FrameLayout.LayoutParams used below.
        container = (ViewGroup) getView();
        if (container == null) {
            // Falls back to the activity's content frame when the fragment has no view;
            // requireActivity throws if the fragment is detached.
            container = requireActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (container == null) return;

        // 先移除可能存在的旧卡片
        View existingCard = container.findViewById(R.id.suggestion_card);
        // Removing the old card first keeps suggestion_card unique in container, so later lookups
        // find exactly one card.
        if (existingCard != null) {
            container.removeView(existingCard);
        }

        // 加载新卡片并添加到最上层
        View suggestionCard = LayoutInflater.from(getContext())
                .inflate(R.layout.view_suggestion_poi_layout, container, false);
        suggestionCard.setId(R.id.suggestion_card); // 设置唯一ID

        ImageView ivPoi = suggestionCard.findViewById(R.id.img_suggestion_poi);
        TextView tvTitle = suggestionCard.findViewById(R.id.tv_suggestion_poi_title);
        TextView tvDistance = suggestionCard.findViewById(R.id.tv_suggestion_poi_distance);

        // poi.getPoiType() must be non-null, because its icon resource supplies the image.
        ivPoi.setImageResource(poi.getPoiType().getIconResId());
        tvTitle.setText(poi.getName());
        tvDistance.setText("9999米");

        // 0 dp converts to 0 px. The 5 dp end margin scales with density and is truncated by the
        // int cast, for example 5 × 2.75 = 13.75 becomes 13 px.
        int marginTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        int marginEnd = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        // 添加到FrameLayout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // RIGHT rather than END keeps the card on the physical right edge even in right-to-left
        // layouts.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.topMargin = marginTop;
        params.rightMargin = marginEnd;

        // Added last, so the card draws above the guidance view already in the container.
        container.addView(suggestionCard, params);

        // startCountdown cancels the previous card's timer, so that timer cannot remove this new
        // card early.
        startCountdown(poi.getCountdown());
        // Each tap dismisses any earlier dialog before building a new one, so dialog always refers
        // to the latest one.
        suggestionCard.setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
            dialog = new ConfirmDialog2(requireContext()).build()
                    .setTitle("温馨提示")
                    .setMessage("是否发起导航？")
                    .setPositiveButton("导航", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Navigation starts only under TruckNaviMainFragment, which switches
                            // back to the map and passes poi to the app listener. Under any other
                            // parent, confirming just closes the dialog.
                            Fragment parentFragment = getParentFragment();
                            if (parentFragment instanceof TruckNaviMainFragment) {
                                TruckNaviMainFragment mainFragment = (TruckNaviMainFragment) parentFragment;
                                mainFragment.showMapFragment();
                                mainFragment.getSdkCallAppNaviListener().clickSuggestionPoi(poi);
                            }
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        });
    }

    /**
     * The total is seconds × 1000 ms with 1 s ticks, so 15 gives 15000 ms. onTick is empty, so
     * only onFinish matters. A value of 0 or less finishes at once, inside start(), and removes
     * the card immediately.
     */
    private void startCountdown(long seconds) {
        cancelCountdown();
        countdownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                removeSuggestionCard();
                countdownTimer = null;
            }
        }.start();
    }

    private void removeSuggestionCard() {
        // container is set only in showSuggestionCard, so this is a no-op if no card was ever
        // shown.
        if (container == null) return;

        // 通过ID精确查找并移除卡片
        View cardView = container.findViewById(R.id.suggestion_card);
        if (cardView != null) {
            container.removeView(cardView);
            Log.d("Navi", "卡片已移除");
        } else {
            Log.d("Navi", "卡片未找到");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);
        // requireContext still works here because onDestroy runs before onDetach.
        BroadcastHelper.getInstance(requireContext()).unregister(locationReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stops taking location broadcasts, and showing it again registers the
        // receiver anew.
        if (hidden) {
            BroadcastHelper.getInstance(requireContext()).unregister(locationReceiver);
        } else {
            registerLocationReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle step is forwarded so the guidance view pauses, resumes, starts and stops
        // together with the fragment.
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();

    }

    /**
     * 重要：转发调用其他activity的回调方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaiduNaviManagerFactory.getRouteGuideManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重要：转发屏幕方向切换给导航逻辑
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
    }

    /**
     * Last location reported by the guidance listener. It is null until the first update, and
     * while it is null guide end reports result 2.
     */
    private BNaviLocation myLocation;

    private void registerNaviListener() {
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onLocationChange(BNaviLocation bnLocation) {
                super.onLocationChange(bnLocation);
                myLocation = bnLocation;
            }

            @Override
            public void onNaviGuideEnd() {
                // Route 0 is removed first, even when the parent is not TruckNaviMainFragment.
                com.baidu.navisdk.comapi.routeguide.BNRouteGuider.getInstance().removeRoute(0);
                Fragment fragment = getParentFragment();
                // Without that parent nothing else happens: guidance is not stopped and no result
                // is reported.
                if (!(fragment instanceof TruckNaviMainFragment)) return;
                TruckNaviMainFragment mainFragment = (TruckNaviMainFragment) fragment;
                mainFragment.showMapFragment();
                // Guidance is stopped and torn down before the result is reported.
                BaiduNaviManagerFactory.getRouteGuideManager().stopNavi();
                BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(true);
                DestinationBean bean = mainFragment.getDestinationBean();
                if (bean != null) {
                    LatLng latLng = bean.getDsLocation();
                    if (myLocation != null) {
                        double distance = DistanceUtil.getDistance(latLng, new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                        // Arrival test in metres: 320 m from the destination reports 1. A distance
                        // of 500 m or more, no destination bean or no known location reports 2.
                        if (distance < 500) {
                            mainFragment.getSdkCallAppNaviListener().naviFinishCallBack(1);
                            return;
                        }
                    }
                }
                mainFragment.getSdkCallAppNaviListener().naviFinishCallBack(2);
            }
        });
    }
}
