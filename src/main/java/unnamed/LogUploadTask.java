/*
 * Runs on its own thread to zip recent logs, split the archive into chunks of at most 10 MiB and
 * upload each chunk through ApiClient2. Upload callbacks update shared fields: bytes confirmed so
 * far, last reported percent and the first error. All listener notifications are posted to the UI
 * thread via ThreadUtils. The listener gets onStart, then percent changes, then one onFinish with
 * a success, failure or no-file message.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.utils.ErrorMessages;
import com.map.sdk.map_lib.utils.LogFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogUploadTask extends Thread {
    public final List<File> files = new ArrayList<>();
    public long totalSize = 0;
    public long uploadedBytes = 0;
    public int progress = -1;
    public final UploadListener callback;
    public Throwable error;

    public LogUploadTask(UploadListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Thread.run only runs a Runnable target, and this constructor passes none, so this call
        // has no effect on the upload.
        super.run();
        if (callback != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }

        // When this returns null, nothing is uploaded and the listener is finished right away.
        File logFile = LogFileUtils.zipRecentLogs(2);

        if (logFile != null) {
            // Taken from the zip before splitting, so progress is measured against the whole
            // archive rather than against each chunk.
            totalSize = logFile.length();
            // 获取日志文件总大小，并根据大小决定是否分割
            if (logFile.length() > 10 * 1024 * 1024) {
                Log.d("UPLOAD", "文件大于 20M ，开始分割文件");
                // With the 10 MiB limit, a 25 MiB archive becomes three chunks, and every chunk is
                // queued in files.
                List<File> resultFiles = LogFileUtils.splitFile(logFile, "split", 10 * 1024 * 1024);
                files.addAll(resultFiles);
            } else {
                files.add(logFile);
            }

            for (File file : files) {
                Log.d("UPLOAD", "开始上传文件:" + file.getName());
                // Later chunks are skipped only if onFailure has already stored an error by the
                // time the loop reaches them.
                if (error != null) {
                    // 发生了错误，此时不需要再上传了，跳出循环即可
                    break;
                }
                ApiClient2.uploadFile(file, null, new UploadProgress.UploadCallback() {
                    @Override
                    public void onProgress(Long uploaded, Long total) {
                        // Bytes from finished chunks plus this chunk's progress, over the archive
                        // size: 10485760 + 2621440 of 15728640 gives 13107200 * 100 / 15728640 =
                        // 83.
                        int newProgress = (int) ((uploadedBytes + uploaded) * 100 / totalSize);
                        // A UI post happens only when the whole-number percent changes, not on
                        // every byte callback.
                        if (progress != newProgress) {
                            progress = newProgress;
                            if (callback != null) {
                                ThreadUtils.runOnUiThread(this::notifyProgress);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseResp resp) {
                        uploadedBytes += file.length();
                        FileUtils.delete(file);
                        // Success is reported only when progress has reached 100, which normally
                        // happens during the last chunk, so earlier chunks finishing do not end
                        // the listener.
                        if (callback != null && progress == 100) {
                            ThreadUtils.runOnUiThread(this::notifySuccess);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            ThreadUtils.runOnUiThread(() -> notifyFailure(e));
                        }
                        error = e;
                    }

                    private void notifySuccess() {
                        callback.onFinish("上传日志文件成功");
                    }


                    private void notifyProgress() {
                        callback.onProgress(progress);
                    }

                    private void notifyFailure(Exception e) {
                        callback.onFinish(ErrorMessages.getErrorMessage(e));
                    }
                });
            }
            Log.d("UPLOAD", "整个上传结束");
        } else if (callback != null) {
            // A null zip means nothing is uploaded, and the listener is finished with the no-file
            // message.
            ThreadUtils.runOnUiThread(() -> callback.onFinish("没有可上传的日志文件"));
        }


    }
}
