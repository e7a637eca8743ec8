// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.bucket.RGSSBaseBucketComponent
// (not served): a column of buttons on the small-screen guidance page (side 0 left, 1 right); it binds the page's
// bucket view and fills it from the small-screen bucket config.
package com.baidu.navisdk.pronavi.smallscreen.bucket;

import android.widget.ImageButton;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.pronavi.smallscreen.bucket.item.SmallScreenRouteItem;
import com.baidu.navisdk.pronavi.smallscreen.bucket.item.SmallScreenSpeedLimitItem;
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

public abstract class RGSSBaseBucketComponent<C extends UiContext> extends RGUiComponent<C> {
    private final int side;
    private BNViewPriorityBucket bucketView;
    private final java.util.Map<Integer, Object> items = new java.util.HashMap<>();

    public RGSSBaseBucketComponent(C uiContext, int side) {
        super(uiContext);
        this.side = side;
    }

    public void bindBucket(BNViewPriorityBucket bucketView) {
        this.bucketView = bucketView;
        if (bucketView == null) return;
        BNViewPriorityBucket.ItemLocation mine = side == 0 ? BNViewPriorityBucket.ItemLocation.START : BNViewPriorityBucket.ItemLocation.END;
        for (BucketConfig2 item : new SmallScreenBucketSetup(uiContext).getItems()) {
            if (item.location != mine || bucketView.findViewById(item.id) != null) continue;
            ImageButton button = new ImageButton(bucketView.getContext());
            button.setId(item.id);
            bucketView.addItem(button, item.location);
            if (item.id == 52) items.put(52, new SmallScreenSpeedLimitItem(button));
            if (item.id == 53) items.put(53, new SmallScreenRouteItem(button));
        }
    }

    public BNViewPriorityBucket getBucketView() {
        return bucketView;
    }

    /** The bucket's item of that id, when it is of that class. */
    public Object getItem(int id, Class<?> cls) {
        Object item = items.get(id);
        return cls.isInstance(item) ? item : null;
    }

    @Override
    public ApiResult onApiRequest(ApiRequest request) {
        return handleApi(request);
    }

    /** A request from another component (api ids such as 1017, "refresh a button's visibility"). */
    public ApiResult handleApi(ApiRequest request) {
        return null;
    }
}
