/*
 * Downloads a voice pack through a bound download service. downloadVoicePack builds the download
 * URL and zip name from the pack name and version, and stores them with the listener in shared
 * fields that startDownload reads. When the service is already bound, the download starts at once.
 * Otherwise the request is queued as a Runnable and the service is bound; onServiceConnected then
 * runs every queued request.
 */
package com.map.sdk.map_lib.model.tts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigationReporter;
import unnamed.StringUtil;

public class VoicePackDownloader {

    public String downloadUrl;

    public String voicePackName;
    public int version;
    public OnVoicePackDownloadListener downloadListener;

    /**
     * Stays null until onServiceConnected runs, and is reset to null on disconnect. While it is
     * null, later calls queue their request and bind again.
     */
    public VoicePacksDownloadService.ServiceBinder serviceBinder = null;

    public String zipFileName;

    /**
     * Each queued Runnable first restores its own request's values into the shared fields, because
     * a later call may have overwritten them before binding finished.
     */
    private final List<Runnable> pendingDownloads = new ArrayList<>();

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                serviceBinder = (VoicePacksDownloadService.ServiceBinder) service;
                // Binding is asynchronous, so downloads requested before binding start here rather than in
                // downloadVoicePack. Exceptions are only printed and the listener is not called.
                List<Runnable> pending = new ArrayList<>(pendingDownloads);
                // Running a copy and clearing the list means each queued request runs once, and
                // the list is empty for the next bind.
                pendingDownloads.clear();
                for (Runnable r : pending) {
                    r.run();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
        }
    };


    /**
     * 从服务器下载语音包
     *
     * @param voicePackName 语音包名称
     * @param version       版本号
     * @param downloadListener  下载的监听
     */
    public void downloadVoicePack(String voicePackName, int version,
                                  OnVoicePackDownloadListener downloadListener) {

        // For example, with name "A" and version 3 the URL ends in fileName=A_V_3.zip. A name
        // containing APP_VOICE_PACKAGE drops the "V", giving A_APP_VOICE_PACKAGE_3.zip-style names
        // ending in _3.zip.
        downloadUrl = NavigationReporter.getInstance().getBaseUrl() + "uwb/navApp/downloadVoicePackage?fileName="+voicePackName+"_V_"+version+".zip";
        if(voicePackName.contains("APP_VOICE_PACKAGE")){
            downloadUrl = NavigationReporter.getInstance().getBaseUrl() + "uwb/navApp/downloadVoicePackage?fileName="+voicePackName+"_"+version+".zip";

        }

        Log.d("VoicePack","URl = "+downloadUrl);
        // The local zip name always uses the _V_ form, even when the URL above does not.
        zipFileName = voicePackName+"_V_"+version+".zip";
        this.voicePackName = voicePackName;
        this.version = version;
        // These fields are read by startDownload.
        this.downloadListener = downloadListener;

        if (serviceBinder != null) {
            startDownload();
        } else {
            // Captured into locals so the queued request keeps this call's values.
            final String url = downloadUrl;
            final String zip = zipFileName;
            pendingDownloads.add(() -> {
                downloadUrl = url;
                zipFileName = zip;
                this.voicePackName = voicePackName;
                this.version = version;
                this.downloadListener = downloadListener;
                startDownload();
            });

            Intent intent = new Intent(Utils.getApp(),
                    VoicePacksDownloadService.class);

            // BIND_AUTO_CREATE creates the service if it is not running. The result arrives later
            // through serviceConnection.
            Utils.getApp().bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Requires serviceBinder to be non-null, which is true when it is called from
     * downloadVoicePack or from the queue. An empty URL starts nothing and leaves the listener
     * uncalled. The final argument is a do-nothing callback.
     */
    public final void startDownload() {
        VoicePacksDownloadService voiceService = serviceBinder.getService();
        if (!StringUtil.isEmpty(downloadUrl)) {//下载地址不为空时开始下载
            voiceService.startDownload(voicePackName, version,downloadUrl, zipFileName, downloadListener, () -> {});
        }

    }

    public void unbindService(){
        Utils.getApp().unbindService(serviceConnection);

    }
}
