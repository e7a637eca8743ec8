/*
 * Shows a list of MessageCenter entries in a RecyclerView and opens a web page when an entry is
 * tapped. onCreateViewHolder inflates one row per holder, and onBindViewHolder passes the entry at
 * that position to bind, which fills in the time, title and plain-text content and then styles the
 * row by its type code. A tap looks the entry up again by adapter position in the shared messages
 * list and, if it has a URL, starts CustomWebViewActivity with that URL plus a font-mode query.
 * The list is stored by reference, so callers must notify the adapter after they change it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MessageCenter;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.MessageViewHolder> {
    public final Context context;
    /**
     * A single formatter built in the constructor both parses and re-renders dates, so any date
     * that parses is shown in the yyyy-MM-dd HH:mm:ss pattern for the default locale.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Read by getItemCount, onBindViewHolder and onClick, and indexed by adapter position.
     */
    public final List<MessageCenter> messages;

    /**
     * An inner class so it can reach the adapter's context, formatter and list, and the whole row
     * view is its own click target.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView contentView;
        public final ImageView imageView;
        public final ImageView logoView;
        public final LinearLayout lookNumLayout;
        public final TextView lookNumView;
        public final View redPointView;
        public final TextView timeView;
        public final TextView titleView;
        public final TextView typeView;

        public MessageViewHolder(View view) {
            super(view);
            this.timeView = view.findViewById(R.id.time);
            this.logoView = view.findViewById(R.id.logo);
            this.imageView = view.findViewById(R.id.image);
            this.typeView = view.findViewById(R.id.type);
            this.titleView = view.findViewById(R.id.title);
            this.contentView = view.findViewById(R.id.content);
            this.redPointView = view.findViewById(R.id.iv_red_point);
            this.lookNumView = view.findViewById(R.id.look_num);
            this.lookNumLayout = view.findViewById(R.id.ll_look_num);
            view.setOnClickListener(this);
        }

        /**
         * Used for type "5": it hides the picture and shows the click-count row again, which bind
         * had hidden, with the count in it.
         */
        public final void bindAlert(MessageCenter messageCenter) {
            this.logoView.setImageResource(R.drawable.icon_jj);
            this.typeView.setText("\u9ad8\u8b66\u5b89\u884c");
            this.imageView.setVisibility(View.GONE);
            this.lookNumLayout.setVisibility(View.VISIBLE);
            this.lookNumView.setText(String.valueOf(messageCenter.getClickCount()));
        }

        public final void bindContent(MessageCenter messageCenter) {
            if (StringUtils.isEmpty(messageCenter.getContent())) {
                this.contentView.setVisibility(View.GONE);
            } else {
                // The markup is reduced to plain text first, so tags and media never reach the
                // TextView.
                this.contentView.setText(MessageCenterAdapter.this.removeMedia(messageCenter.getContent()));
                this.contentView.setVisibility(View.VISIBLE);
            }
        }

        public final void bindNews(MessageCenter messageCenter) {
            this.logoView.setImageResource(R.drawable.icon_msg_news);
            this.typeView.setText("\u65b0\u95fb");
            // This is the only type that can show a picture, and loadImage sets its visibility
            // from whether a link is present.
            loadImage(messageCenter.getImageLink());
        }

        public final void bindNotice() {
            this.logoView.setImageResource(R.drawable.icon_msg_notice);
            this.typeView.setText("\u516c\u544a");
            this.imageView.setVisibility(View.GONE);
        }

        public final void bindNotification(MessageCenter messageCenter) {
            this.logoView.setImageResource(R.drawable.icon_msg_tz);
            this.typeView.setText("\u901a\u77e5");
            this.imageView.setVisibility(View.GONE);
            // Unread entries show the dot, and because bind hid it beforehand, a recycled row
            // starts with it hidden.
            this.redPointView.setVisibility(messageCenter.isRead() ? View.GONE : View.VISIBLE);
        }

        public final void bindSystem() {
            this.logoView.setImageResource(R.drawable.icon_msg_sys);
            this.typeView.setText("\u7cfb\u7edf");
            this.imageView.setVisibility(View.GONE);
        }

        public final void bindType(MessageCenter messageCenter) {
            // A null type leaves the logo, label and picture as the recycled row had them, and a
            // code other than "1" to "5" does the same.
            if (messageCenter.getType() == null) {
                return;
            }
            String type = messageCenter.getType();
            switch (type) {
                case "1":
                    bindNews(messageCenter);
                    break;
                case "2":
                    bindNotice();
                    break;
                case "3":
                    bindSystem();
                    break;
                case "4":
                    bindNotification(messageCenter);
                    break;
                case "5":
                    bindAlert(messageCenter);
                    break;
            }
        }

        public final Bundle createWebBundle(MessageCenter messageCenter) {
            Bundle bundle = new Bundle();
            // If isFontSize returns true the mode is middle, otherwise large, so a URL u becomes
            // u?fontMode=middle.
            String fontMode = PrefsStore.isFontSize(MessageCenterAdapter.this.context) ? "middle" : "large";
            bundle.putString("h5Url", messageCenter.getUrl() + "?fontMode=" + fontMode);
            bundle.putString("title", messageCenter.getTitle());
            return bundle;
        }

        public final void loadImage(String imageLink) {
            if (StringUtils.isNotEmpty(imageLink)) {
                this.imageView.setVisibility(View.VISIBLE);
                // Glide loads the picture in the background and sets it on the view once it is
                // ready.
                com.bumptech.glide.Glide.with(MessageCenterAdapter.this.context).load(imageLink).into(this.imageView);
            } else {
                this.imageView.setVisibility(View.GONE);
            }
        }

        public final void openDetail(MessageCenter messageCenter) {
            // Tapping an entry without a URL does nothing.
            if (StringUtils.isNotEmpty(messageCenter.getUrl())) {
                Bundle bundle = createWebBundle(messageCenter);
                Intent intent = new Intent(MessageCenterAdapter.this.context, CustomWebViewActivity.class);
                // NEW_TASK lets startActivity work when context is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                MessageCenterAdapter.this.context.startActivity(intent);
            }
        }

        @SuppressLint({"SetTextI18n"})
        public void bind(MessageCenter messageCenter) {
            this.timeView.setText(MessageCenterAdapter.this.formatDate(messageCenter.getDate()));
            this.titleView.setText(messageCenter.getTitle());
            bindContent(messageCenter);
            // Both views are hidden before bindType because holders are reused; only types "5" and
            // "4" turn them back on.
            this.lookNumLayout.setVisibility(View.GONE);
            this.redPointView.setVisibility(View.GONE);
            bindType(messageCenter);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION: the item was removed or is not laid out yet, so the click is ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                openDetail(MessageCenterAdapter.this.messages.get(adapterPosition));
            }
        }
    }

    public MessageCenterAdapter(Context context, List<MessageCenter> list) {
        this.context = context;
        this.messages = list;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public final String formatDate(String dateText) {
        try {
            // parse reads from the start of the text and ignores anything after a match, so any
            // trailing part is dropped from the re-rendered result.
            Date date = this.dateFormat.parse(dateText);
            return date != null ? this.dateFormat.format(date) : dateText;
        } catch (ParseException e) {
            // Text that does not parse is shown as it was received instead of failing the bind.
            return dateText;
        }
    }

    public final String removeMedia(String html) {
        try {
            // Jsoup wraps fragments in a full document, so both plain text and partial HTML parse.
            Element element = Jsoup.parse(html);
            // Removing these elements also drops any fallback text inside them: "<p>Hi<video>No
            // support</video></p>" comes out as "Hi".
            Iterator<Element> it = element.select("img, video, iframe, embed, object, source").iterator();
            while (it.hasNext()) {
                it.next().remove();
            }
            // text() joins the remaining text with whitespace normalized and drops all tags.
            return element.text();
        } catch (Exception unused) {
            // If parsing fails for any reason, the raw markup is shown.
            return html;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.messages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int position) {
        messageViewHolder.bind(this.messages.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With attachToRoot set to false the RecyclerView adds the row itself, and the parent is
        // passed only for its layout params.
        return new MessageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.message_center_grid_item, viewGroup, false));
    }
}
