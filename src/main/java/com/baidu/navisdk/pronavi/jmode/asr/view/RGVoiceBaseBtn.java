/*
 * Base view for a voice button that inflates a subclass layout and shows either a static image or
 * an animation for the current wake-up and style state. onStatusChange and setDarkMode both lead
 * into loadContent. It picks png once the button has played, gif when a gif path exists, and webp
 * otherwise. The webp and gif loaders fall back to png when no source exists; webp also falls back
 * when no loops remain. Subclasses supply sources, background and layout through abstract getters.
 * currentUrl and lastDigitalHumanId let the png and webp loaders skip reloading the same source
 * for the same digital human.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.api.common.imageloader.BNImageLoader;
import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.pronavi.data.model.NaviDataSource;
import com.baidu.navisdk.pronavi.jmode.asr.i.VoiceBtn;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.NativeLoaderDelegate;
import com.facebook.soloader.nativeloader.SystemDelegate;

import java.util.Objects;

public abstract class RGVoiceBaseBtn extends RelativeLayout implements VoiceBtn {

    private View btnLayout;
    private ImageView imageView;
    private SimpleDraweeView webpView;
    /**
     * Last source given to the png or webp loader, compared with each new path to skip redundant
     * loads; gif loads neither read nor update it.
     */
    private String currentUrl;
    private String lastDigitalHumanId;
    /**
     * Elapsed-realtime millis of the first unplayed load, zero until then; it is set once and
     * never reset, so isTimedOut always measures from that first load.
     */
    private long lastPlayTime;
    /**
     * Once true it stays true, because markPlayed and onStatusChange only ever set it, so content
     * stays on png from then on.
     */
    private boolean hasPlayed;
    /**
     * The true initializer is overwritten by UiUtils.isDayStyle() in initViews; the value is
     * handed to subclass getters as their style argument.
     */
    private boolean darkMode = true;
    /**
     * Last wake-up state from onStatusChange, reused when setDarkMode reloads content.
     */
    private boolean isActive = true;
    private String digitalHumanId;

    public final String getMDigitalHumanId() {
        return digitalHumanId;
    }

    public final void setMDigitalHumanId(String digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public RGVoiceBaseBtn(Context context) {
        super(context);
        initViews();
    }

    public RGVoiceBaseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RGVoiceBaseBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor, before any subclass field initializers, so getLayoutId must not
     * depend on subclass state.
     */
    private void initViews() {
        UiUtils.inflate(getContext(), getLayoutId(), this);
        btnLayout = findViewById(R.id.digital_human_btn_layout);
        imageView = findViewById(R.id.icon);
        webpView = findViewById(R.id.webp_icon);
        darkMode = UiUtils.isDayStyle();
    }

    public abstract int getBgRes(boolean isWakeup, boolean isLight);

    public abstract int getLocalRes();

    public abstract String getWebpUrl(boolean isWakeup, boolean isLight);

    public abstract String getPngUrl(boolean isWakeup, boolean isLight);

    public abstract String getGifUrl(boolean isWakeup, boolean isLight);

    public abstract int getLayoutId();

    public abstract String getName();

    private int getDefaultIcon(boolean isWakeup) {
        return isWakeup ?
                R.drawable.bnav_ic_j_xd_wakeup :
                R.drawable.bnav_ic_j_xd_unwakeup;
    }

    @Override
    public void markPlayed() {
        hasPlayed = true;
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        if (darkMode != isDarkMode) {
            darkMode = isDarkMode;
            loadContent(isActive, hasPlayed, isDarkMode);
        }
    }

    @Override
    public void onStatusChange(boolean shouldWakeUp, NaviDataSource.DigitalHumanInfo params) {
        LogModule log = LogModule.ASR;
        if (log.isLoggable()) {
            log.e(getName(), "onStatusChange: " + shouldWakeUp + ", " + params);
        }
        // A null params clears the id, which the digital-human subclass uses to resolve its
        // resources.
        digitalHumanId = params == null ? null : params.getId();
        int count = CloudConfigManager.getInstance().getInt("xd_anim_count", 5);
        isActive = shouldWakeUp;
        // A configured loop count below 1 marks the button as played for good; for example,
        // xd_anim_count 0 sets hasPlayed, and loadContent goes straight to png.
        hasPlayed = hasPlayed || count < 1;
        loadContent(shouldWakeUp, hasPlayed, darkMode);
    }

    /**
     * Loop count for animations: zero once the timeout has passed, otherwise the cloud value,
     * which defaults to 5.
     */
    private int getCount() {
        return isTimedOut() ? 0 : CloudConfigManager.getInstance().getInt("xd_anim_count", 5);
    }

    /**
     * The hasPlayed parameter shadows the field; setDarkMode passes the field, and onStatusChange
     * passes the value it just updated.
     */
    private void loadContent(boolean isWakeup, boolean hasPlayed, boolean isDarkMode) {
        if (hasPlayed) {
            loadPng(isWakeup, isDarkMode);
        } else {
            if (TextUtils.isEmpty(getGifUrl(isWakeup, isDarkMode))) {
                loadWebp(isWakeup, isDarkMode, getCount());
            } else {
                loadGif(isWakeup, isDarkMode, getCount());
            }
            // Records the time only on the first unplayed load, so repeated status or style
            // changes do not push the timeout back.
            if (lastPlayTime < 1) {
                lastPlayTime = SystemClock.elapsedRealtime();
            }
        }
    }

    // animations stop looping 15 seconds after the first play
    private boolean isTimedOut() {
        // Example: a first play at 10,000 ms and a check at 25,001 ms give 15,001, which exceeds
        // 15,000. getCount then returns 0, so a gif shows as a static bitmap and webp falls back
        // to png.
        return lastPlayTime > 1 && SystemClock.elapsedRealtime() - lastPlayTime > 15 * 1000;
    }

    private void loadPng(boolean isWakeup, boolean isDarkMode) {
        if (webpView != null) {
            webpView.setVisibility(GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
        }
        String path = getPngUrl(isWakeup, isDarkMode);
        LogModule log = LogModule.ASR;
        if (log.isLoggable()) {
            log.e(getName(), "loadPng mDigitalHumanId:" + digitalHumanId + ", path:" + path + ", " + isWakeup);
        }
        // With no png, the background is removed and the bundled default icon is shown, and
        // currentUrl is cleared so that a later path loads again.
        if (TextUtils.isEmpty(path)) {
            currentUrl = null;
            if (btnLayout != null) {
                btnLayout.setBackground(null);
            }
            if (imageView != null) {
                imageView.setImageResource(getDefaultIcon(isWakeup));
            }
            return;
        }
        // Reloads only when the path or the digital human changed; the background below is still
        // applied on every call.
        if (!Objects.equals(currentUrl, path) || !Objects.equals(lastDigitalHumanId, digitalHumanId)) {
            currentUrl = path;
            lastDigitalHumanId = digitalHumanId;
            Context context = getContext();
            // Loads with rounded corners of radius 50 and falls back to the default icon for this
            // wake-up state on error.
            BNImageLoader.with(context)
                    .load(path)
                    .transform(new IBNImageLoader.RoundedCornersTransform(50.0f))
                    .error(getDefaultIcon(isWakeup))
                    .into(imageView);
        }
        if (btnLayout != null) {
            btnLayout.setBackgroundResource(getBgRes(isWakeup, isDarkMode));
        }
    }

    /**
     * Keeps no currentUrl check and sets no background, so the loader is called again on every
     * invocation.
     */
    private void loadGif(boolean isWakeup, boolean isDarkMode, int count) {
        if (webpView != null) {
            webpView.setVisibility(GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
        }
        String path = getGifUrl(isWakeup, isDarkMode);
        LogModule log = LogModule.ASR;
        if (log.isLoggable()) {
            log.e(getName(), "loadGif true:" + path);
        }
        if (!TextUtils.isEmpty(path)) {
            // A positive count loops the gif that many times; zero loads the same path as a static
            // bitmap.
            if (count > 0) {
                Context context = getContext();
                BNImageLoader.with(context)
                        .load(path)
                        .asGif()
                        .error(getDefaultIcon(isWakeup))
                        .gifLoopCount(count)
                        .into(imageView);
            } else {
                Context context = getContext();
                BNImageLoader.with(context)
                        .asBitmap()
                        .load(path)
                        .error(getDefaultIcon(isWakeup))
                        .into(imageView);
            }
        } else {
            // Reached only if this second gif lookup comes back empty, because loadContent already
            // checked it; the png is then loaded for the wake-up state whatever isWakeup was.
            loadPng(true, isDarkMode);
        }
    }

    private void loadWebp(boolean isWakeup, boolean isDarkMode, int count) {
        if (webpView != null) {
            webpView.setVisibility(VISIBLE);
        }
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        String path = getWebpUrl(isWakeup, isDarkMode);
        // An empty webp path or a spent loop count shows the png instead, and loadPng hides the
        // webp view again.
        if (TextUtils.isEmpty(path) || count <= 0) {
            loadPng(isWakeup, isDarkMode);
            return;
        }
        if (!Objects.equals(currentUrl, path) || !Objects.equals(lastDigitalHumanId, digitalHumanId)) {
            currentUrl = path;
            lastDigitalHumanId = digitalHumanId;
            // Initializes the native loader with the system delegate if nothing has initialized it
            // yet, before the Fresco controller is built.
            if (!NativeLoader.isInitialized()) {
                NativeLoader.init((NativeLoaderDelegate) (new SystemDelegate()));
            }
            // Auto-play starts the animation as soon as the image is loaded.
            DraweeController controller = (DraweeController) (Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(path))
                    .setAutoPlayAnimations(true))
                    .setControllerListener((ControllerListener<? super ImageInfo>) animListener)
                    .build();
            if (webpView != null) {
                webpView.setController(controller);
            }
        }
        if (btnLayout != null) {
            btnLayout.setBackgroundResource(getBgRes(isWakeup, isDarkMode));
        }
    }

    /**
     * Overrides nothing, so BaseControllerListener's default callbacks do nothing and no animation
     * event is acted on.
     */
    private final BaseControllerListener<ImageInfo> animListener = new BaseControllerListener<ImageInfo>() {
    };

    @Override
    public View getView() {
        return this;
    }
}
