/*
 * Describes which animation assets, each a JSON file plus an image folder, play in five display
 * slots: background, start, speak, main and panel. Factory.buildForState maps a voice status, a
 * wake-up flag and cloud toggles to those slots, while buildDefault fills only the panel. Both
 * builders finish with applyToggles, which clears or replaces slots that cloud configuration has
 * switched off. The Items are shared static constants, and several names refer to the same
 * instance.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.model.asr.AsrReplyModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatus;
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatusType;

import java.util.Objects;

public final class XdAnimConfig {

    public XdAnimConfig() {
    }

    /**
     * All five slots start null, so a config fresh from the constructor names no animation at all.
     */
    private Item bgAnim;
    private Item startAnim;
    /**
     * 可以为空
     */
    private Item speakAnim;
    private Item mainAnim;
    private Item panelAnim;

    public Item getBgAnim() {
        return bgAnim;
    }

    public Item getStartAnim() {
        return startAnim;
    }

    public Item getSpeakAnim() {
        return speakAnim;
    }

    public Item getMainAnim() {
        return mainAnim;
    }

    public Item getPanelAnim() {
        return panelAnim;
    }

    /**
     * Shared builder instance; Factory has no fields, so each build call returns a fresh
     * XdAnimConfig.
     */
    public static final XdAnimConfig.Factory FACTORY = new Factory();

    /**
     * Value type pairing an animation JSON path, its image directory and a repeat flag, with no
     * setters; equals and hashCode cover all three fields.
     */
    public static final class Item {
        /**
         * 动画json文件
         */
        private String animatePath;
        /**
         * 动画图片资源目录
         */
        private String imagePath;
        /**
         * 是否循环播放
         */
        private boolean isManRepeat;

        public Item(String animatePath, String imagePath, boolean isManRepeat) {
            this.animatePath = animatePath;
            this.imagePath = imagePath;
            this.isManRepeat = isManRepeat;
        }

        /**
         * The no-argument form has null paths and repeat set to true.
         */
        public Item() {
            this(null, null, true);
        }

        public String getAnimatePath() {
            return animatePath;
        }

        public String getImagePath() {
            return imagePath;
        }


        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Item)) return false;
            Item item = (Item) other;
            if (!Objects.equals(this.animatePath, item.animatePath))
                return false;
            if (!Objects.equals(this.imagePath, item.imagePath))
                return false;
            if (!(this.isManRepeat == item.isManRepeat))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // 31-based hash over the two paths and the flag, consistent with equals, so equal
            // Items hash alike.
            int result = 0;

            result = 31 * result + (animatePath != null ? animatePath.hashCode() : 0);

            result = 31 * result + (imagePath != null ? imagePath.hashCode() : 0);

            result = 31 * result + (isManRepeat ? 1 : 0);

            return result;
        }

        @Override
        public String toString() {
            return "Item(animatePath=" + animatePath + ", imagePath=" + imagePath
                    + ", isManRepeat=" + isManRepeat + ")";
        }

    }

    /**
     * Each constant is one shared instance that the static getters below return to every config.
     */
    private static final Item BALL = new Item("xdman/bigpanel/ball/ball.json",
            "xdman/bigpanel/ball/images", true);

    private static final Item DEFAULT = new Item("xdman/default/default.json",
            "xdman/default/images", true);

    private static final Item ENTER = new Item("xdman/bigpanel/enter/enter.json",
            "xdman/bigpanel/enter/images", true);

    private static final Item LISTEN_BG = new Item("xdman/manbg/listen/listen.json",
            "xdman/manbg/listen/images", true);

    /**
     * Listen man and listen background refer to the same Item, so those slots can hold identical
     * references.
     */
    private static final Item LISTEN_MAN = LISTEN_BG;

    private static final Item SPEAK_BG = new Item("xdman/manbg/speak/speak.json",
            "xdman/manbg/speak/images", true);

    private static final Item SPEAK_MAN = SPEAK_BG;

    private static final Item NEGATIVE_SPEAK = new Item("xdman/negative_speak/negative_speak.json",
            "xdman/negative_speak/images", true);

    private static final Item POSITIVE_SPEAK = new Item("xdman/positive_speak/positive_speak.json",
            "xdman/positive_speak/images", true);

    private static final Item RECOGNIZE = new Item("xdman/recognize/recognize.json",
            "xdman/recognize/images", true);

    /**
     * Reject reuses the negative-speak animation instance.
     */
    private static final Item REJECT = NEGATIVE_SPEAK;

    private static final Item SECOND_LISTEN = new Item("xdman/second_listen/second_listen.json",
            "xdman/second_listen/images", true);

    /**
     * The only constant built with repeat false.
     */
    private static final Item FIRST_LISTEN = new Item("xdman/first_listen/first_listen.json",
            "xdman/first_listen/images", false);

    private static final Item WAVE = new Item("xdman/bigpanel/wave/wave.json",
            "xdman/bigpanel/wave/images", true);

    /**
     * The private constructor means only code inside XdAnimConfig can create a Factory, which
     * FACTORY does once.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Returns an empty config for INVALID; otherwise it sets wave as background and ball as
         * start, then fills main, speak and panel by status type. A null state, or a type with no
         * case, gets only background and start before the toggles run.
         */
        public XdAnimConfig buildForState(
                VoiceStatus state,
                boolean shouldWakeUp,
                boolean isDarkMode) {
            XdAnimConfig config = new XdAnimConfig();

            if ((state != null ? state.getStatusType() : null) == VoiceStatusType.INVALID) {
                return config;
            }

            config.setBgAnim(getWaveAnim());
            config.setStartAnim(getBallAnim());

            VoiceStatusType voiceStatusType = state != null ? state.getStatusType() : null;
            if (voiceStatusType != null) {
                switch (voiceStatusType) {
                    case START -> {
                        // Example: START with shouldWakeUp true and xd_start_en and xd_enter_en
                        // both on gives first listen as main, no speak animation and the enter
                        // panel. With shouldWakeUp false, main becomes second listen and speak
                        // becomes listen man.
                        config.setMainAnim(shouldWakeUp && isStartEnabled() ? getFirstListenAnim() : getSecondListenAnim());
                        config.setSpeakAnim(shouldWakeUp && isEnterEnabled() ? null : getListenManAnim());
                        // The panel depends only on the enter toggle, not on shouldWakeUp.
                        config.setPanelAnim(isEnterEnabled() ? getEnterAnim() : null);
                    }
                    case RELISTEN -> {
                        config.setMainAnim(getSecondListenAnim());
                        config.setSpeakAnim(getListenManAnim());
                    }
                    case LISTEN -> {
                        config.setMainAnim(getSecondListenAnim());
                        config.setSpeakAnim(getListenBgAnim());
                    }
                    case RECOGNIZE -> {
                        config.setMainAnim(getRecognizeAnim());
                        config.setSpeakAnim(getListenBgAnim());
                    }
                    // A current model with replyType 2 picks the negative speaking animation; any
                    // other type, or no current model, picks the positive one.
                    case PLAY, MUTIPLY_PLAY -> {
                        config.setSpeakAnim(getSpeakBgAnim());
                        AsrReplyModel resModel = AsrManager.getInstance().getCurrentModel();
                        if (resModel != null && resModel.replyType == 2) {
                            config.setMainAnim(getNegativeSpeakAnim());
                        } else {
                            config.setMainAnim(getPositiveSpeakAnim());
                        }
                    }
                    case REJECT -> {
                        config.setMainAnim(getRejectAnim());
                        config.setSpeakAnim(getSpeakManAnim());
                    }
                }
            }

            // Toggles run last, so they override whatever the status switch chose.
            applyToggles(config);
            return config;
        }

        /**
         * Only the panel slot is filled, and applyToggles never touches the panel, so the enter
         * animation always survives.
         */
        public XdAnimConfig buildDefault(boolean isDarkMode) {
            XdAnimConfig config = new XdAnimConfig();
            config.setPanelAnim(getEnterAnim());
            applyToggles(config);
            return config;
        }

        /**
         * 动画云控开关
         */
        private void applyToggles(XdAnimConfig config) {
            // A disabled man toggle swaps a present main animation for the default one instead of
            // clearing it; the other three toggles clear their slot.
            if (!isWaveEnabled() && config.getBgAnim() != null) config.setBgAnim(null);
            if (!isBallEnabled() && config.getStartAnim() != null) config.setStartAnim(null);
            if (!isManEnabled() && config.getMainAnim() != null)
                config.setMainAnim(getDefaultAnim());
            if (!isBgEnabled() && config.getSpeakAnim() != null) config.setSpeakAnim(null);
        }

        public Item getBallAnim() {
            return XdAnimConfig.getBall();
        }

        public Item getDefaultAnim() {
            return XdAnimConfig.getDefault();
        }

        public Item getEnterAnim() {
            return XdAnimConfig.getEnter();
        }

        public Item getListenBgAnim() {
            return XdAnimConfig.getListenBg();
        }

        public Item getSpeakManAnim() {
            return XdAnimConfig.getSpeakMan();
        }

        /**
         * Returns SPEAK_BG directly, the same instance getSpeakBg() returns.
         */
        public Item getSpeakBgAnim() {
            return SPEAK_BG;
        }

        public Item getListenManAnim() {
            return XdAnimConfig.getListenMan();
        }

        public Item getNegativeSpeakAnim() {
            return XdAnimConfig.getNegativeSpeak();
        }

        public Item getPositiveSpeakAnim() {
            return XdAnimConfig.getPositiveSpeak();
        }

        public Item getRecognizeAnim() {
            return XdAnimConfig.getRecognize();
        }

        public Item getRejectAnim() {
            return XdAnimConfig.getReject();
        }

        public Item getSecondListenAnim() {
            return XdAnimConfig.getSecondListen();
        }

        public Item getFirstListenAnim() {
            return XdAnimConfig.getFirstListen();
        }

        public Item getWaveAnim() {
            return XdAnimConfig.getWave();
        }

        /**
         * Each flag is read from cloud configuration on every call and defaults to true when
         * unset.
         */
        private boolean isBgEnabled() {
            return CloudConfigManager.getInstance().getBoolean("xd_man_bg_en", true);
        }

        private boolean isBallEnabled() {
            return CloudConfigManager.getInstance().getBoolean("xd_ball_en", true);
        }

        private boolean isEnterEnabled() {
            return CloudConfigManager.getInstance().getBoolean("xd_enter_en", true);
        }

        private boolean isManEnabled() {
            return CloudConfigManager.getInstance().getBoolean("xd_man_en", true);
        }

        private boolean isStartEnabled() {
            return CloudConfigManager.getInstance().getBoolean("xd_start_en", true);
        }

        private boolean isWaveEnabled() {
            return CloudConfigManager.getInstance().getBoolean("xd_wave_en", true);
        }

    }

    /**
     * Static accessors for the shared constants; the Factory getters delegate to these.
     */
    public static Item getBall() {
        return BALL;
    }

    public static Item getDefault() {
        return DEFAULT;
    }

    public static Item getEnter() {
        return ENTER;
    }

    public static Item getListenBg() {
        return LISTEN_BG;
    }

    public static Item getSpeakMan() {
        return SPEAK_MAN;
    }

    public static Item getSpeakBg() {
        return SPEAK_BG;
    }

    public static Item getListenMan() {
        return LISTEN_MAN;
    }

    public static Item getNegativeSpeak() {
        return NEGATIVE_SPEAK;
    }

    public static Item getPositiveSpeak() {
        return POSITIVE_SPEAK;
    }

    public static Item getRecognize() {
        return RECOGNIZE;
    }

    public static Item getReject() {
        return REJECT;
    }

    public static Item getSecondListen() {
        return SECOND_LISTEN;
    }

    public static Item getFirstListen() {
        return FIRST_LISTEN;
    }

    public static Item getWave() {
        return WAVE;
    }

    /**
     * The setters are public, so a caller can change a built config after applyToggles has run.
     */
    public void setBgAnim(Item animItem) {
        this.bgAnim = animItem;
    }

    public void setStartAnim(Item animItem) {
        this.startAnim = animItem;
    }

    public void setSpeakAnim(Item animItem) {
        this.speakAnim = animItem;
    }

    public void setMainAnim(Item animItem) {
        this.mainAnim = animItem;
    }

    public void setPanelAnim(Item animItem) {
        this.panelAnim = animItem;
    }
}
