package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 子项长按点击监听器
 */
public interface OnItemLongClickListener {
    /**
     * @param adapter  子项所在的适配器
     * @param view     被长按的视图
     * @param position 子项在适配器数据中的位置
     */
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
