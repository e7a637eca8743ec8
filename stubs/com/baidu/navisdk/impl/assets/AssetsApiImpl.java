// Stand-in for the Baidu navigation SDK's car-skin service (com.baidu.navisdk.impl.assets.AssetsApiImpl): no
// download server here, so a requested skin counts as installed at once; it keeps the installed skins, the
// applied one and the night-mode flag, and tells the listeners.
package com.baidu.navisdk.impl.assets;

import com.baidu.navisdk.api.assets.AssetsApi;
import com.baidu.navisdk.api.assets.bean.SetAssetsBean;
import com.baidu.navisdk.api.assets.bean.SkinInfo;
import com.baidu.navisdk.api.assets.interfaces.SkinApplyCallback;
import com.baidu.navisdk.api.assets.interfaces.SkinChangeListener;
import com.baidu.navisdk.api.assets.interfaces.SkinDownloadListener;
import com.baidu.navisdk.api.assets.interfaces.SkinProgressListener;
import com.baidu.navisdk.api.assets.interfaces.SkinResultCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssetsApiImpl implements AssetsApi {
    private final Set<SkinInfo> installed = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<SkinChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<SkinDownloadListener> downloadListeners = new CopyOnWriteArrayList<>();
    private volatile SkinProgressListener progressListener;
    private volatile SkinInfo current;
    private volatile boolean nightMode;

    @Override
    public void downloadSkin(SkinApplyCallback callback, SetAssetsBean setBean, SkinResultCallback resultCallback) {
        if (setBean == null) {
            if (resultCallback != null) resultCallback.onResult(false, "no skin");
            return;
        }
        SkinInfo skin = new SkinInfo(setBean.getCarId() + "_" + setBean.getStyleId() + "_" + setBean.getUsedColorId(), null, null);
        installed.add(skin);
        for (SkinDownloadListener l : downloadListeners) l.onDownloadFinished(skin, true);
        if (callback != null) callback.onSkinReady(skin);
        if (resultCallback != null) resultCallback.onResult(true, null);
    }

    @Override
    public void applySkin(SkinInfo skinInfo) {
        applySkinWithCallback(skinInfo, progressListener);
    }

    @Override
    public void applySkinWithCallback(SkinInfo skinInfo, SkinProgressListener listener) {
        if (skinInfo == null || !installed.contains(skinInfo)) return;
        current = skinInfo;
        if (listener != null) listener.onProgress(skinInfo, 100);
        for (SkinChangeListener l : changeListeners) l.onSkinChanged(skinInfo);
    }

    @Override
    public void addSkinChangeListener(SkinChangeListener observer) {
        if (observer != null) changeListeners.addIfAbsent(observer);
    }

    @Override
    public void addDownloadListener(SkinDownloadListener observer) {
        if (observer != null) downloadListeners.addIfAbsent(observer);
    }

    @Override
    public void setProgressListener(SkinProgressListener observer) {
        progressListener = observer;
    }

    @Override
    public boolean isInstalled(SkinInfo skinInfo) {
        return skinInfo != null && installed.contains(skinInfo);
    }

    @Override
    public boolean isApplied(SkinInfo skinInfo) {
        return skinInfo != null && skinInfo.equals(current);
    }

    @Override
    public boolean isSkinEnabled() {
        return true;
    }

    @Override
    public void deleteSkin(SkinInfo skinInfo) {
        installed.remove(skinInfo);
        if (skinInfo != null && skinInfo.equals(current)) current = null;
    }

    @Override
    public void cancelDownload(SkinInfo skinInfo) {
    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    public SkinInfo getCurrentSkin() {
        return current;
    }
}
