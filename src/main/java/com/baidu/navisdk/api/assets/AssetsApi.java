/*
 * Declares the skin asset component: downloading a skin for a car, color and style selection with
 * result callbacks, applying a skin with or without progress reporting, querying whether a skin is
 * installed, applied or enabled, deleting or cancelling, switching night mode and reading the
 * current skin. Change and download observers are added, while the progress listener is set.
 */
package com.baidu.navisdk.api.assets;

import com.baidu.navisdk.api.ApiComponent;
import com.baidu.navisdk.api.assets.bean.SetAssetsBean;
import com.baidu.navisdk.api.assets.bean.SkinInfo;
import com.baidu.navisdk.api.assets.interfaces.SkinApplyCallback;
import com.baidu.navisdk.api.assets.interfaces.SkinChangeListener;
import com.baidu.navisdk.api.assets.interfaces.SkinDownloadListener;
import com.baidu.navisdk.api.assets.interfaces.SkinProgressListener;
import com.baidu.navisdk.api.assets.interfaces.SkinResultCallback;

public interface AssetsApi extends ApiComponent {
    void downloadSkin(SkinApplyCallback callback, SetAssetsBean setBean, SkinResultCallback resultCallback);

    void applySkin(SkinInfo skinInfo);

    void applySkinWithCallback(SkinInfo skinInfo, SkinProgressListener skinProgressListener);

    void addSkinChangeListener(SkinChangeListener observer);

    void addDownloadListener(SkinDownloadListener observer);

    void setProgressListener(SkinProgressListener observer);

    boolean isInstalled(SkinInfo skinInfo);

    boolean isApplied(SkinInfo skinInfo);

    boolean isSkinEnabled();

    void deleteSkin(SkinInfo skinInfo);

    void cancelDownload(SkinInfo skinInfo);

    void setNightMode(boolean nightMode);

    SkinInfo getCurrentSkin();

    /**
     * Static helpers that implementers can call from init and shutdown to reuse ApiComponent's
     * default lifecycle behaviour.
     */
    final class DefaultImpls {
        public static void init(AssetsApi api) {
            ApiComponent.DefaultImpls.init(api);
        }

        public static void shutdown(AssetsApi api) {
            ApiComponent.DefaultImpls.shutdown(api);
        }
    }
}
