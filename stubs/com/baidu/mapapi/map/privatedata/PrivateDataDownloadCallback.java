// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.privatedata.PrivateDataDownloadCallback (not served): the
// outcome of a private (logistics-park) map data check and download.
package com.baidu.mapapi.map.privatedata;

public interface PrivateDataDownloadCallback {
    void failed(int code, String message);

    void progress(int progress);

    /** isUpdate: files were downloaded (false: the local data was already current). */
    void success(boolean isUpdate);
}
