/*
 * Search screen shown inside a TruckNaviMainFragment parent. Text typed into the search box is
 * debounced, then sent with the parent's current location and city to PoiSearchManager. The
 * results, with unusable coordinates removed and distances filled in, replace the list. Tapping a
 * result opens a confirmation dialog whose positive button closes the search and passes the chosen
 * point to the parent as its destination. initViews, called from onViewCreated, creates the
 * adapter and listeners that every other method relies on.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.truck_navi.TruckNaviMainFragment;
import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;

import java.util.List;
import java.util.stream.Collectors;

public class SearchLocationFragment extends Fragment {


    /**
     * Set in onCreateView; every view lookup in this fragment goes through it.
     */
    public RelativeLayout rootLayout;
    /**
     * Remembered across searches, so a location without a city still searches in the last known
     * city.
     */
    public String city;
    public EditText searchInput;
    public PoiSearchAdapter adapter;
    /**
     * Holds the open confirmation dialog; a new tap dismisses the previous one, so at most one is
     * showing.
     */
    public ConfirmDialog2 dialog;

    public SearchLocationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_search_location_layout, container, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Click handler that reacts only to the cancel button.
     */
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cancel) {
                clearSearch();
            }
        }
    };

    public final TextWatcher searchTextWatcher = new TextWatcher() {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable searchRunnable = this::runSearch;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Removing then reposting the same runnable restarts the timer on each keystroke, so
        // typing "abc" quickly yields one search, 400 ms after the "c".
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            handler.removeCallbacks(searchRunnable); // 取消上一次的请求
            handler.postDelayed(searchRunnable, 400); // 延迟 400ms 请求
        }

        @Override
        public void afterTextChanged(Editable s) {
            // No implementation needed
        }

        private void runSearch() {
             searchPoi();
        }
    };

    public final void searchPoi() {
        // The text is read when the delayed search runs, not when it was scheduled, so the latest
        // input is used.
        String key = ((EditText)rootLayout.findViewById(R.id.et_search_key)).getText().toString();
        // Empty input clears the list instead of querying.
        if (!key.isEmpty()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                // The cast requires the parent to be a TruckNaviMainFragment; any other parent
                // throws ClassCastException.
                BDLocation bdLocation = ((TruckNaviMainFragment) parentFragment).getCurrLocation();
                if (bdLocation != null && bdLocation.getCity() != null) {
                    city = bdLocation.getCity();
                }
                // With no location, or no city ever known, the search is skipped and the current
                // list stays as it was.
                if (city == null ||  bdLocation == null) return;
                PoiSearchManager.getInstance().searchPoi(bdLocation, city, key, new PoiSearchManager.PoiSearchCallback() {
                    @Override
                    public void onResult(List<PoiInfo> poiInfos){
                        // Drops results with no coordinates or with a latitude or longitude of
                        // exactly zero.
                        List<PoiInfo> data = poiInfos
                                .stream()
                                .filter(poiInfo -> {
                                    LatLng location = poiInfo.getLocation();
                                    if (location == null) return false;
                                    return location.latitude != 0 && location.longitude != 0;
                                })
                                .collect(Collectors.toList());
                        for (int i = 0; i < data.size(); i++) {
                            PoiInfo poiInfo = data.get(i);
                            // Straight-line distance from the current position, truncated to an
                            // int, so 812.9 is stored as 812.
                            double distance = DistanceUtil.getDistance(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), poiInfo.getLocation());
                            poiInfo.setDistance((int) distance);
                        }
                        // Replaces rather than appends, so each search shows only its own results.
                        adapter.getData().clear();
                        adapter.addData(data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Must run before searchPoi or clearSearch, which use the searchInput and adapter set here.
     */
    public final void initViews() {
        searchInput = rootLayout.findViewById(R.id.et_search_key);
        searchInput.addTextChangedListener(searchTextWatcher);
        rootLayout.findViewById(R.id.btn_cancel).setOnClickListener(cancelClickListener);
        //添加列表
        RecyclerView rvSearchResult = rootLayout.findViewById(R.id.rv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PoiSearchAdapter(R.layout.item_search_nearby_layout_view);
        rvSearchResult.setAdapter(adapter);
        adapter.setOnItemClickListener(resultClickListener);

    }

    /**
     * Calls the parent's showSearchFragment(false), then empties the box and the list; with no
     * parent, only the local reset happens.
     */
    public final void clearSearch() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((TruckNaviMainFragment) parentFragment).showSearchFragment(false);
        }
        // Clearing the text fires the watcher; the search it schedules finds empty input and just
        // clears the list again.
        searchInput.setText("");
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    public OnItemClickListener resultClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Reads from the fragment's own adapter field, which the parameter of the same name
            // shadows.
            PoiInfo poiInfo = SearchLocationFragment.this.adapter.getData().get(position);
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new ConfirmDialog2(requireContext())
                    .build()
                    .setTitle("温馨提示")
                    .setMessage("是否前往 " + poiInfo.getName() + "?")
                    .setPositiveButton("前往", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Fragment parentFragment = getParentFragment();
                            if (parentFragment != null) {
                                TruckNaviMainFragment naviMainFragment = (TruckNaviMainFragment) parentFragment;
                                // poiInfo was taken before clearSearch empties the adapter's list,
                                // so it stays usable for building the destination.
                                clearSearch();
                                DestinationBean mEndLocationBean = new DestinationBean();
                                mEndLocationBean.setDsModel("0");
                                mEndLocationBean.setCityValue(poiInfo.city);
                                // 设置终点坐标信息
                                mEndLocationBean.setDsLocation(poiInfo.getLocation());
                                //更新终点信息
                                naviMainFragment.setEndLocationBean(mEndLocationBean);
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        }
    };


}
