// Stand-in for the Baidu map SDK's com.baidu.mapsdkplatform.comapi.commonutils.download.FileDownloadUtils (not
// served): the listener of a DownloadTask.
package com.baidu.mapsdkplatform.comapi.commonutils.download;

public class FileDownloadUtils {

    public interface DownloadListener {
        /** The task ended; isSuccess() tells whether the whole file arrived. */
        void onComplete(DownloadTask task);

        /** The task failed with an error (no connection, a file that cannot be written). */
        void onError(DownloadTask task);
    }
}
