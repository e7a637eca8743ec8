/*
 * Drives the end of a favorites sync pass. checkFavStatus scans the records returned in a Bundle.
 * If any record has status 100, it posts a FavSyncEvent asking for sync state by cid; otherwise it
 * calls sendFinish. sendFinish goes through startFavService, which builds an explicit Intent for
 * FavDataService carrying a cache key, a type and, unless the 987136 sentinel is passed, a token,
 * then starts the service.
 */
package com.baidu.navisdk.impl.favorites.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.impl.favorites.database.FavCacheKeyHelper;
import com.baidu.navisdk.impl.favorites.database.FavDataService;
import com.baidu.navisdk.impl.favorites.event.FavSyncEvent;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comjni.tools.ParcelItem;

import java.util.ArrayList;
import java.util.List;

public class FavSyncUtil {
    static {
        new ArrayList<>();
    }

    //解析bundle，收集状态为100的cid；有：发送获取同步状态事件，无：fav sync完成
    public static void checkFavStatus(Bundle data, int token) {
        // Expects an array of ParcelItem under "data". If the key is missing, datas is null and
        // the method returns below without posting an event or sending finish.
        ParcelItem[] datas = (ParcelItem[]) (data.getParcelableArray("data"));
        if (LogModule.FAVORITE.isEnabled()) {
            LogModule.FAVORITE.info("FavSyncUtil", "checkFavStatusInDB datas:" + datas + ",token:" + token);
        }
        if (datas == null) return;
        List<String> guidList = new ArrayList<String>();
        if (LogModule.FAVORITE.isEnabled()) {
            LogModule.FAVORITE.info("FavSyncUtil", "checkFavStatusInDB datas.length=" + datas.length);
        }
        for (int i = 0; i < datas.length; i++) {
            Bundle temp = ((ParcelItem) datas[i]).getBundle();
            if (LogModule.FAVORITE.isEnabled()) {
                LogModule.FAVORITE.info("FavSyncUtil", "checkFavStatusInDB-index-" + i + ",datas[i].getBundle() data:" + temp);
            }
            String sStatus = temp.getString("status");
            // Records whose status is null or empty are skipped. A status that is not numeric
            // makes Integer.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(sStatus)) continue;
            int status = Integer.valueOf(sStatus);
            if (100 == status) {
                String guid = temp.getString("cid");
                // The cid is added as read, so a record with status 100 but no cid adds a null
                // entry.
                guidList.add(guid);
                continue;
            }
        }

        if (LogModule.FAVORITE.isEnabled()) {
            LogModule.FAVORITE.info("FavSyncUtil", "autocar-fav-checkFavStatusInDB guids:" + guidList);
        }

        // A single status-100 record is enough to post the event instead of finishing. The event
        // carries only status 0 and the action, so its token stays at the default 0.
        if (!guidList.isEmpty()) {
            FavSyncEvent event = new FavSyncEvent();
            event.status = 0;
            event.action = FavDataService.FavDataAction.ACTION_GET_SYNC_STATE_BY_CID;
            FavEventBus.postEvent(event);
        } else {
            if (LogModule.FAVORITE.isEnabled()) {
                LogModule.FAVORITE.debug("FavSyncUtil", "checkStatusInDB guids <0");
            }
            sendFinish();
        }

    }

    public static void sendFinish() {
        if (LogModule.FAVORITE.isEnabled()) {
            LogModule.FAVORITE.debug("FavSyncUtil", "autocar-fav sendFinish");
        }
        // A null model is passed for the cache key. Token 987139 is not the 987136 sentinel, so it
        // is put into the intent, along with type 1.
        startFavService(FavDataService.FavDataAction.ACTION_DATABASE_SYNC_FINISHED.toString(), null, 987139, 1);

    }

    public static void startFavService(String action, Object model, int token, int type) {
        Context mContext = FavEventBus.getContext();
        final Intent intent = new Intent(mContext, FavDataService.class);
        String extra_key = FavCacheKeyHelper.getInstance().getCacheKey(model);
        intent.putExtra("extra_cache_key", extra_key);
        intent.putExtra("extra_type_key", type);
        // 987136 表示不携带token
        if (token != 987136) {
            intent.putExtra("extra_token_int_key", token);
        }
        intent.setAction(action);
        // A failure to start the service is caught and only logged, so callers never see the
        // exception.
        try {
            FavDataService.start(mContext, intent);
        } catch (Exception e) {
            if (LogModule.FAVORITE.isEnabled()) {
                LogModule.FAVORITE.error("Unable to find BaiduMap app process!");
            }
        }
    }
}
