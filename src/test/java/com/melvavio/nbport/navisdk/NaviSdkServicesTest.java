package com.melvavio.nbport.navisdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNProfessionalNaviSettingManager;
import com.baidu.navisdk.api.offlinedata.interfaces.data.CityData;
import com.baidu.navisdk.api.offlinedata.interfaces.data.CityGroup;
import com.baidu.navisdk.api.setting.base.BaseSetting;
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup;
import com.baidu.navisdk.imageloader.GlideLoader;
import com.baidu.navisdk.imageloader.config.ImageConfig;
import com.baidu.navisdk.imageloader.target.ImageLoaderDrawableTarget;
import com.baidu.navisdk.impl.offlinedata.OfflineDataDownloader;
import com.baidu.navisdk.impl.setting.voice.setting.VoiceSetting;
import com.bumptech.glide.Glide;
import com.melvavio.nbport.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The navigation SDK's own services that its init and setting manager reach: voice settings, offline cities, images. */
@RunWith(RobolectricTestRunner.class)
public class NaviSdkServicesTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void voiceSettingsAreSavedAndReadBack() {
        IBNProfessionalNaviSettingManager settings = BaiduNaviManagerFactory.getProfessionalNaviSettingManager();
        settings.setVoiceMode(IBNVoiceSettingGroup.Mode.SIMPLE.getCode());
        VoiceSetting voice = settings.getVoiceSetting();
        voice.getVolumeComponent().set(8);
        ((BaseSetting<IBNVoiceSettingGroup.Type, Integer>) voice.findSetting(IBNVoiceSettingGroup.Type.VOICE_PACK)).set(2);

        VoiceSetting reopened = new VoiceSetting();
        reopened.initSettings();
        assertEquals(IBNVoiceSettingGroup.Mode.SIMPLE, reopened.getVoiceModeComponent().get());
        assertEquals(8, (int) reopened.getVolumeComponent().get());
        assertEquals(2, reopened.findSetting(IBNVoiceSettingGroup.Type.VOICE_PACK).get());

        // Volume 0 mutes; turning it up again brings back the last audible mode.
        voice.getVolumeComponent().set(0);
        assertEquals(IBNVoiceSettingGroup.Mode.MUTE.getCode(), settings.getVoiceMode());
        voice.getVolumeComponent().set(4);
        assertEquals(IBNVoiceSettingGroup.Mode.SIMPLE.getCode(), settings.getVoiceMode());
    }

    @Test
    public void offlineCityDataListsCities() {
        BaiduNaviManagerFactory.getBaiduNaviManager().init(RuntimeEnvironment.getApplication(), null);
        OfflineDataDownloader downloader = OfflineDataDownloader.getInstance();

        List<String> names = new ArrayList<>();
        for (CityData city : downloader.loadCityList()) names.add(city.getName());
        assertTrue(names.toString(), names.contains("宁波市") && names.contains("杭州市") && names.contains("上海市"));
        // A city the engine reports with status 1 is kept as status 5.
        assertEquals("宁波市", downloader.getCitiesByStatus(5).get(0).getName());
        assertEquals(names.size() - 1, downloader.getCitiesByStatus(0).size());
        for (CityGroup group : downloader.cityGroups) {
            if ("浙江省".equals(group.getGroupName())) assertEquals(3, group.getCities().size());
        }
    }

    @Test
    public void imageLoaderLoadsAFileThroughGlide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaiduNaviManagerFactory.getBaiduNaviManager().init(app, null);
        File file = new File(app.getCacheDir(), "navi_icon.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        Drawable[] ready = new Drawable[1];

        new GlideLoader().requestData(new ImageConfig.Builder(app).source(file)
                .intoDrawable(new ImageLoaderDrawableTarget(view) {
                    @Override
                    public void onImageLoaderResourceReady(Drawable drawable) {
                        ready[0] = drawable;
                    }
                }).build());

        assertTrue(AppScreens.stepUntil(() -> view.getDrawable() != null, 20000));
        assertSame(ready[0], view.getDrawable());
    }
}
