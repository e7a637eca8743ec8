package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvavio.nbport.model.PicItem;

import java.util.List;

/**
 * 工作台应用的图标行：每格一个按 drawable 名称显示的小图标。
 */
public class PicGridAdapter extends BaseAdapter {

    public final Context context;
    public final List<PicItem> items;

    public PicGridAdapter(Context context, List<PicItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        int iconId = context.getResources().getIdentifier(items.get(position).getImageName(), "drawable", context.getPackageName());
        imageView.setImageResource(iconId);
        return imageView;
    }
}
