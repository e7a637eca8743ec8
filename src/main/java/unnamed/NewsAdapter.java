package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.IndexItemNews;

import java.util.List;

/**
 * 首页资讯列表适配器：图片、标题、日期。
 */
public class NewsAdapter extends BaseAdapter {

    public Context context;
    public List<IndexItemNews> newsList;

    public NewsAdapter(Context context, List<IndexItemNews> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_news, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.iv_news_image);
        TextView titleView = convertView.findViewById(R.id.tv_news_title);
        TextView dateView = convertView.findViewById(R.id.tv_news_date);

        IndexItemNews news = newsList.get(position);
        titleView.setText(news.getTitle());
        dateView.setText(news.getDate());
        if (TextUtils.isEmpty(news.getImageLink())) {
            imageView.setImageResource(R.drawable.home_news_placeholder);
        } else {
            Glide.with(context).load(news.getImageLink())
                    .placeholder(R.drawable.home_news_placeholder)
                    .into(imageView);
        }
        return convertView;
    }
}
