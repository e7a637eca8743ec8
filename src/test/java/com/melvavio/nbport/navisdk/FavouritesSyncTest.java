package com.melvavio.nbport.navisdk;

import android.os.Bundle;

import com.baidu.navisdk.api.favorites.lisener.FavResultListener;
import com.baidu.navisdk.impl.favorites.controllers.FavResultDispatcher;
import com.baidu.navisdk.impl.favorites.controllers.FavSyncEngine;
import com.baidu.navisdk.impl.favorites.controllers.FavSyncManager;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.melvavio.nbport.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A favourite waiting to sync goes through the SDK's sync manager, is kept as synced and reads back. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesSyncTest {

    @Test
    public void syncKeepsTheFavourite() {
        JNIInitializer.setContext(RuntimeEnvironment.getApplication());
        FavSyncManager manager = FavSyncManager.getInstance();
        Bundle favourite = new Bundle();
        favourite.putString("cid", "fav-yard-3");
        favourite.putString("name", "宁波港北仑第三集装箱码头");
        favourite.putString("status", "100");
        FavSyncEngine.getInstance().addSyncRecord(favourite);
        AtomicInteger result = new AtomicInteger(-1);
        FavResultDispatcher.getInstance().setListener(result::set);

        assertTrue(manager.startSync(false));
        assertTrue(AppScreens.stepUntil(() -> result.get() == FavResultListener.RESULT_OK, 8000));

        Bundle kept = FavSyncEngine.getInstance().getFavorite("fav-yard-3");
        assertEquals("宁波港北仑第三集装箱码头", kept.getString("name"));
        assertEquals(FavSyncEngine.SYNCED, kept.getString("status"));
    }

    @Test
    public void engineErrorIsNotReportedAsSuccess() {
        JNIInitializer.setContext(RuntimeEnvironment.getApplication());
        FavSyncManager.getInstance();
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        FavResultDispatcher.getInstance().setListener(result::set);

        MessageProxy.dispatch(524, 2, 2000);

        assertTrue(AppScreens.stepUntil(() -> result.get() != Integer.MIN_VALUE, 8000));
        assertNotEquals(FavResultListener.RESULT_OK, result.get());
    }
}
