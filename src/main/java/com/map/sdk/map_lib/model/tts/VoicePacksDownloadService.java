/*
 * Downloads one voice-pack file into externalFilesDir/tts as a bound Service: a client binds,
 * takes the instance from ServiceBinder and calls startDownload. If the target file already
 * exists, success and the stop callback fire synchronously on the calling thread. Otherwise a new
 * thread opens the URL with the bearer access token, streams the body into <name>.temp while
 * reporting percent progress, renames it, and reports success or failure. The stop callback runs
 * once per call on every path and marks the end of the work.
 */
package com.map.sdk.map_lib.model.tts;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import unnamed.AppConfig;

public class VoicePacksDownloadService extends Service {

    /**
     * Read as the copy loop's condition; when true the copy ends early, progress stays below 100
     * and the .temp file is not renamed.
     */
    private boolean isStop = false;
    /**
     * Set by startDownload for findExistingTargetFile and the one-argument
     * writeResponseBodyToDisk; the download thread uses its own parameters, so a second
     * startDownload that overwrites these does not redirect a running download.
     */
    private OnVoicePackDownloadListener downloadListener;
    private String targetFileName;

    /**
     * 判断目标文件是否已存在
     *
     * @return
     */
    private File findExistingTargetFile() {
        // Checks only the exact final name, never the .temp file, so a partial download is not
        // taken for a finished one.
        File targetDir = new File(Utils.getApp().getExternalFilesDir(null), "tts");
        File file = new File(targetDir, targetFileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * 下载文件
     *
     * @param conn
     * @return
     */
    private File writeResponseBodyToDisk(HttpURLConnection conn) {
        // Reads the fields set by startDownload, so it only has meaning after that call.
        return writeResponseBodyToDisk(conn, targetFileName, downloadListener);
    }

    private File writeResponseBodyToDisk(HttpURLConnection conn, String targetFileName,
                                         OnVoicePackDownloadListener downloadListener) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File targetDir = new File(Utils.getApp().getExternalFilesDir(null), "tts");
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // The body goes to a .temp file first, and a leftover from an earlier attempt is
            // removed, so the final name only appears after a complete copy.
            File file = new File(targetDir, targetFileName + ".temp");
            if (file.exists()) {
                file.delete();//删除可能存在的临时文件
            }

            byte[] fileReader = new byte[1024];
            long fileSize = conn.getContentLength();
            long fileSizeDownloaded = 0;
            // getContentLength returns -1 when the server sends no length; that case is reported
            // as a failure and null is returned.
            if (fileSize >= 0) {
                inputStream = conn.getInputStream();

                outputStream = new FileOutputStream(file);
                int progress = 0;
                while (!isStop) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    //计算百分比即可
                    progress = (int) (fileSizeDownloaded * 100 / fileSize);
                    if (downloadListener != null) {
                        downloadListener.onProgress(progress);
                    }
                }
                outputStream.flush();
                //下载成功重命名文件
                if (downloadListener != null && progress >= 100) {
                    File file1 = new File(targetDir, targetFileName);
                    file.renameTo(file1);
                    return file1;
                }
            } else {
                throw new Exception("文件不存在");
            }
        } catch (Exception e) {
            // Errors while streaming are reported here and null is returned, so startDownload's
            // own catch does not report them a second time.
            if (downloadListener != null) {
                downloadListener.onFailed(e.getMessage());
            }
        } finally {
            // Both streams are closed whether or not the copy succeeded; close failures are only
            // printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 开始下载
     *
     * @param voicePackCode     语音包的代码
     * @param voicePackVersion  语音包的版本号
     * @param downloadUrl       语音包下载地址
     * @param targetFileName    目标文件名
     * @param downloadListener  下载进度监听器
     * @param onStopWorkListener 下载服务结束的监听器
     */
    public void startDownload(String voicePackCode, int voicePackVersion, String downloadUrl,
                              String targetFileName, OnVoicePackDownloadListener downloadListener,
                              OnStopWorkListener onStopWorkListener) {
        this.targetFileName = targetFileName;
        this.downloadListener = downloadListener;
        // onStart fires before the existence check, so it is seen even when the file is already
        // present.
        if (this.downloadListener != null) {
            this.downloadListener.onStart();
        }
        File targetFile = findExistingTargetFile();
        if (targetFile != null) {//文件已存在
            if (this.downloadListener != null) {
                this.downloadListener.onSuccess(targetFile);
            }
            // onStopWorkListener is called without a null check on every path, so it must not be
            // null.
            onStopWorkListener.onStop();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    // Sends the current access token as a bearer header; only a 5 s connect
                    // timeout is set here.
                    conn.addRequestProperty("Authorization", "Bearer " + AppConfig.getAccessToken());
                    conn.setConnectTimeout(5000);
                    conn.connect();
                    // Any status other than 200, including other 2xx codes, fails without reading
                    // the body.
                    if (conn.getResponseCode() != 200) {
                        if (downloadListener != null) {
                            downloadListener.onFailed("服务器返回错误响应码(" + conn.getResponseCode() + ")");
                        }
                        return;
                    }

                    File file = writeResponseBodyToDisk(conn, targetFileName, downloadListener);
                    // Success is reported only for a returned file that exists on disk.
                    if (downloadListener != null && file != null && file.exists()) {
                        downloadListener.onSuccess(file);
                    }
                } catch (Exception e) {
                    if (downloadListener != null) {
                        // Connection timeouts get a fixed message; other exceptions pass their own
                        // message, which may be null.
                        if (e instanceof SocketTimeoutException) {
                            downloadListener.onFailed("连接服务器超时");
                        } else {
                            downloadListener.onFailed(e.getMessage());
                        }
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Disconnect and the stop callback run in finally, after the listener has been
                    // told the outcome.
                    onStopWorkListener.onStop();
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService gives this same service instance.
        return new ServiceBinder();
    }

    public interface OnStopWorkListener {
        void onStop();
    }

    public class ServiceBinder extends Binder {
        public VoicePacksDownloadService getService() {
            return VoicePacksDownloadService.this;
        }
    }


}
