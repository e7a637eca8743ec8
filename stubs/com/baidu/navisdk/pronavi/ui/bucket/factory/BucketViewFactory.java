// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.factory.BucketViewFactory (not served): makes the
// view of one bucket button; here a plain button that carries the item's id.
package com.baidu.navisdk.pronavi.ui.bucket.factory;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;

public class BucketViewFactory {
    public View createView(Context context, BucketItemConfig item) {
        ImageButton button = new ImageButton(context);
        button.setId(item.id);
        return button;
    }
}
