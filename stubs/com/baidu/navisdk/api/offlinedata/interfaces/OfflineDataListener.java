// Stand-in for the Baidu navigation SDK's offline-data listener (com.baidu.navisdk.api.offlinedata.interfaces.
// OfflineDataListener): handed to the downloader at init; the files here call none of its members.
package com.baidu.navisdk.api.offlinedata.interfaces;

public interface OfflineDataListener {
}
