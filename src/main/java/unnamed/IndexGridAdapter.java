/*
 * Adapts a list of IndexItem to grid cells, each showing a drawable looked up by the item's image
 * name, a title and a delete or add badge chosen by the edit flag. A cell is inflated only when no
 * recycled view is passed in. At that point the icon's inflated width and height are recorded, so
 * cells recycled from a resized icon can be put back to that size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.IndexItem;

import java.util.List;

/**
 * 首页九宫格适配器
 * 功能：
 * 1. 根据数据源展示图标+文字格子
 * 2. 支持编辑模式下显示删除/添加按钮
 * 3. 调整部分图标的尺寸
 */
public class IndexGridAdapter extends BaseAdapter {

    public Context context;
    public List<IndexItem> itemDataList;
    private int iconDefaultWidth;
    private int iconDefaultHeight;

    public IndexGridAdapter(Context context, List<IndexItem> itemDataList) {
        this.context = context;
        this.itemDataList = itemDataList;
    }

    @Override
    public int getCount() {
        return itemDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the position and not the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 视图复用
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.index_grid_item, parent, false);
            // The inflated size is kept in adapter fields, not per view; each new inflation
            // overwrites them with values from the same layout resource.
            ViewGroup.LayoutParams inflatedLp =
                    convertView.findViewById(R.id.iv_index_item).getLayoutParams();
            iconDefaultWidth = inflatedLp.width;
            iconDefaultHeight = inflatedLp.height;
        }

        ImageView iconView = convertView.findViewById(R.id.iv_index_item);
        ImageView deleteButton = convertView.findViewById(R.id.iv_edit_delete);
        ImageView addButton = convertView.findViewById(R.id.iv_edit_add);
        TextView titleView = convertView.findViewById(R.id.tv_index_item);

        IndexItem itemData = itemDataList.get(position);

        String drawableName = itemData.getImageName();
        // getIdentifier returns 0 when no drawable with that name exists in this package.
        int iconId = context.getResources().getIdentifier(
                drawableName, "drawable", context.getPackageName());
        iconView.setImageResource(iconId);

        String itemTitle = itemData.getTitle();

        // isNotEmpty guards the length call; e.g. a six-character title ABCDEF shows as ABC and
        // DEF on two lines, while a five-character title stays on one line.
        if (StringUtils.isNotEmpty(itemTitle) && itemTitle.length() >= 6) {
            itemTitle = itemTitle.substring(0, 3) + "\n" + itemTitle.substring(3);
        }
        titleView.setText(itemTitle);
        // The click reads the title from the tag (BasePage.getItemTitle), without the line break.
        convertView.setTag(itemData.getTitle());

        int operateType = itemData.getEditFlag(); // 1-删除按钮, 2-添加按钮
        // Flag 1 makes the delete button visible and flag 2 the add button. Any other value hides
        // both buttons.
        deleteButton.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        // Both badges are set to GONE before this switch because a recycled convertView keeps
        // whatever visibility the previous item left on it.
        switch (operateType) {
            case 1:
                deleteButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                addButton.setVisibility(View.VISIBLE);
                break;
        }

        // The params object is changed in place and then set back, so the view lays out again with
        // the new size.
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        // drawableName must be non-null here, because a string switch dereferences it. The two
        // named icons get 100 x 100 layout params; other icons get the inflated size back.
        switch (drawableName) {
            case "icon_charge":
            case "logo_baoqi":
                lp.height = 100;
                lp.width = 100;
                break;
            default:
                lp.height = iconDefaultHeight;
                lp.width = iconDefaultWidth;
                break;
        }
        iconView.setLayoutParams(lp);

        return convertView;
    }
}
