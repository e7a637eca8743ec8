/*
 * An immutable overlay shown at the top, created only through Builder. Builder rejects a blank id,
 * a non-positive duration passed to setDuration, and a title and content that are both blank. The
 * constructor turns the duration in seconds into an absolute expiry time on the elapsedRealtime
 * clock. Type and position are fixed strings shared by every instance.
 */
package unnamed;

import android.os.SystemClock;

public final class TopBanner implements OverlayItem {
    public final String id;
    public final String title;
    public final String content;
    public final OverlayAction target;
    public final long expireTime;

    public TopBanner(Builder builder) {
        super();
        this.id = builder.id;
        this.title = builder.title;
        this.content = builder.content;
        this.target = builder.target;
        // For example, the default 60 seconds gives elapsedRealtime() + 60000. A duration of zero
        // or less, which can only reach here by writing the field directly, gives an expiry of 0.
        this.expireTime = builder.duration > 0 ? SystemClock.elapsedRealtime() + builder.duration * 1000L : 0L;
    }

    public static Builder builder(String id) {
        return new Builder(id);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getType() {
        // Fixed type and position values identify every TopBanner the same way.
        return "top_banner";
    }

    @Override
    public String getPosition() {
        return "top";
    }

    @Override
    public long getExpireTime() {
        return this.expireTime;
    }

    @Override
    public OverlayAction getTarget() {
        return this.target;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public static final class Builder {
        public final String id;
        public String title = "";
        public String content = "";
        public OverlayAction target;
        /**
         * Used when setDuration is never called.
         */
        public int duration = 60;

        public Builder(String id) {
            super();
            // Whitespace-only ids such as "  " are rejected as well as null.
            if (id == null || id.trim().isEmpty()) {
                throw new IllegalArgumentException("浮层 id 不能为空");
            }
            this.id = id;
        }

        public Builder setTitle(String title) {
            // Null is stored as an empty string, so build() can trim the title and content without
            // a null check.
            this.title = title == null ? "" : title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content == null ? "" : content;
            return this;
        }

        public Builder setTarget(OverlayAction target) {
            this.target = target;
            return this;
        }

        public Builder setDuration(int duration) {
            if (duration <= 0) {
                throw new IllegalArgumentException("倒计时时间必须大于 0 秒");
            }
            this.duration = duration;
            return this;
        }

        public TopBanner build() {
            // Whitespace counts as empty. For example, a title of "  " with an empty content
            // throws, while a title of "a" alone is enough.
            if (this.title.trim().isEmpty() && this.content.trim().isEmpty()) {
                throw new IllegalArgumentException("标题和内容不能同时为空");
            }
            return new TopBanner(this);
        }
    }


}
