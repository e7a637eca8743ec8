/*
 * Asks the server for the latest private layer package descriptor, decrypts it, works out which
 * park data files and which config file differ from the local record, downloads them and writes
 * the resulting record to info.json. checkAndDownloadData runs downloadData on a pool thread.
 * downloadData checks the parameters, picks the host, prefix and permission rule, and sends a
 * signed GET request. The reply then passes through Promises into decodeAndHandleData,
 * computeDownloadItems, downloadFiles and saveConfig. With no local record, files go straight into
 * /DataDir; otherwise they go into /TmpDataDir, which is copied over /DataDir and then deleted.
 * Failures reach the caller as negative codes.
 */
package com.baidu.mapapi.map.privatedata;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;

import com.baidu.mapapi.PermissionUtils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.async.Promise;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.map.privatedata.bean.PrivateDataInfo;
import com.baidu.mapapi.map.privatedata.bean.PrivateParkInfo;
import com.baidu.mapsdkplatform.comapi.commonutils.download.DownloadTask;
import com.baidu.mapsdkplatform.comapi.commonutils.download.FileDownloadUtils;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;
import com.baidu.mapsdkplatform.comjni.util.PrivateDataDecryptor;
import com.baidu.mapsdkplatform.comjni.util.SignUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Process-wide singleton; the scheme flag and the permission-check flag below are written by each
 * download call and read later by other methods.
 */
public class PrivateDataManager {
    /**
     * Every file operation goes through this manager with a Context and a directory name relative
     * to it, such as "/DataDir".
     */
    private final PrivateDataFileManager fileManager = PrivateDataFileManager.getInstance();

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private volatile static PrivateDataManager sInstance = null;

    /**
     * Static and shared: downloadData resets it on each call and buildUrl reads it later inside
     * the request task.
     */
    private static boolean useHttps = true;

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    /**
     * Default host, used when the caller gives none; leaving both host and prefix empty also turns
     * on the permission check.
     */
    public static final String HOST = "api.map.baidu.com";

    /**
     * Request path; it is appended after host and prefix in the URL and is also the path that goes
     * into the signature.
     */
    public static final String LATEST_INFO_URL = "/logistics_park/v1/offline_package/latest_info";

    private final AsyncHttpClient httpClient;
    /**
     * Holds the decision of the most recent downloadData call that got past parameter validation;
     * true before any call.
     */
    private boolean needPrivateLayerCheck = true;

    /**
     * Proxy settings are read from SDKInitializer once, when the singleton is created.
     */
    private PrivateDataManager() {
        httpClient = new AsyncHttpClient();
        httpClient.setProxy(SDKInitializer.proxyHost, SDKInitializer.proxyPort, SDKInitializer.proxyType);
        httpClient.setHttpProxyUsernameAndPassword(SDKInitializer.proxyUsername, SDKInitializer.proxyPassword);
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from both constructing it.
     */
    public static PrivateDataManager getInstance() {
        if (sInstance == null) {
            synchronized (PrivateDataManager.class) {
                if (sInstance == null) {
                    sInstance = new PrivateDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Validates parameters, decides the host, prefix and permission rule, then signs and sends the
     * latest-info request; the reply and any HTTP error are turned into callback calls by the
     * Promise chain below.
     */
    private void downloadData(final PrivateDataDownloadParams params, final PrivateDataDownloadCallback downloadCallback) {
        // Wrapping lets every later step call failed, progress or success without testing whether
        // the caller passed a callback.
        final PrivateDataDownloadCallback wrapCallback = new PrivateDataDownloadCallback() {
            @Override
            public void failed(int failCode, String failMsg) {
                if (downloadCallback != null) {
                    downloadCallback.failed(failCode, failMsg);
                }
            }

            @Override
            public void progress(int progress) {
                if (downloadCallback != null) {
                    downloadCallback.progress(progress);
                }
            }

            @Override
            public void success(boolean isUpdate) {
                if (downloadCallback != null) {
                    downloadCallback.success(isUpdate);
                }
            }
        };

        // 参数检查
        if (params == null || params.getContext() == null || TextUtils.isEmpty(params.getAk())
                || TextUtils.isEmpty(params.getSk()) || TextUtils.isEmpty(params.getDk())) {
            // Context, ak, sk and dk are required; host and prefix are optional.
            wrapCallback.failed(-2, "MISS_PARAMS");
            return;
        }

        String host = params.getHost();
        // Reset on each call so a previous plain-http host does not carry over.
        useHttps = true;
        if (!TextUtils.isEmpty(host)) {
            useHttps = host.startsWith("https");
            host = host.replaceFirst("^https?://", "");
        }
        String prefix = "";
        final boolean checkNeeded;
        // The permission check applies only when the prefix is empty and the host is empty or
        // equals the default host; any prefix or other host skips it and allows caller headers
        // below.
        if (TextUtils.isEmpty(host) && TextUtils.isEmpty(params.getPrefix())) {
            checkNeeded = true;
        } else if (HOST.equals(host) && TextUtils.isEmpty(params.getPrefix())) {
            checkNeeded = true;
        } else {
            checkNeeded = false;
        }
        needPrivateLayerCheck = checkNeeded;
        if (checkNeeded) {
            // Checked before the default host is filled in, so an empty host counts as the
            // default.
            if (!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
                wrapCallback.failed(-1, "NO_PRIVATE_LAYER_PERMISSION");
                return;
            }
        }
        // Filled in only after checkNeeded is decided.
        if (TextUtils.isEmpty(host)) {
            host = HOST;
        }
        if (!TextUtils.isEmpty(params.getPrefix())) {
            prefix = params.getPrefix();
        }
        String finalHost = host;
        String finalPrefix = prefix;
        // The task builds the URL and headers and issues the GET; its result string goes to then,
        // and HTTP errors go to catchError.
        new Promise<>(new Promise.Task<String>() {
            @Override
            public void execute(Promise.ResultCallback<String> resultCallback,
                                Promise.ErrorCallback errorCallback) {
                // 构建URL, 构建需要的鉴权header
                Map<String, String> params0 = buildParkCodeParams(params);
                String url = buildUrl(params0, finalHost, finalPrefix);
                String xBceDate = formatBceDate();
                // Only the path (prefix plus LATEST_INFO_URL) is signed here; the host goes into
                // the signed header lines.
                String authorization = buildAuthorizationHeader(params, xBceDate, finalHost,
                        finalPrefix + LATEST_INFO_URL, params0);
                Map<String, Object> headers = new HashMap<>();
                headers.put("x-map-logistics-authorization", authorization);
                // The Host value sent must be the same host that buildCanonicalRequest signs.
                headers.put("Host", finalHost);
                headers.put("x-bce-date", xBceDate);
                headers.put("Content-Type", "application/x-www-form-urlencoded charset=utf-8");
                headers.put("Accept", "application/json");
                // Caller headers are added last, so on a custom host or prefix they can replace
                // any default header set above.
                if (!checkNeeded) {
                    Map<String, String> headers0 = params.getHeaders();
                    if (headers0 != null && !headers0.isEmpty()) {
                        headers.putAll(headers0);
                    }
                }
                // 根据URL请求, 获取返回内容
                httpClient.get(url, headers, new HttpClient.ProtoResultCallback() {
                    @Override
                    public void onSuccess(String s) {
                        resultCallback.onResult(s);
                    }

                    @Override
                    public void onFailed(HttpClient.HttpStateError httpStateError) {
                        // The error enum's name becomes the message so catchError can map it back
                        // to a code.
                        errorCallback.onError(new Exception(httpStateError.name()));
                    }
                });
            }
        }).then(new Promise.ResultCallback<String>() {
            @Override
            public void onResult(String encodedData) {
                // decodeAndHandleData catches its own exceptions and reports them through the
                // callback.
                decodeAndHandleData(params, wrapCallback, encodedData);
            }
        }).catchError(new Promise.ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                String errMsg = e.getMessage();
                // Mapping: SERVER_ERROR gives -3, REQUEST_ERROR -4, NETWORK_ERROR -5; anything
                // else gives -6 with the raw message.
                if (TextUtils.equals(errMsg, HttpClient.HttpStateError.SERVER_ERROR.name())) {
                    wrapCallback.failed(-3, "PRIVATE_LAYER_DATA_SERVER_ERROR");
                } else if (TextUtils.equals(errMsg, HttpClient.HttpStateError.REQUEST_ERROR.name())) {
                    wrapCallback.failed(-4, "PRIVATE_LAYER_DATA_REQUEST_ERROR");
                } else if (TextUtils.equals(errMsg, HttpClient.HttpStateError.NETWORK_ERROR.name())) {
                    wrapCallback.failed(-5, "PRIVATE_LAYER_DATA_NET_ERROR");
                } else {
                    wrapCallback.failed(-6, errMsg);
                }
            }
        });
    }

    /**
     * Parses the reply, decrypts its "data" field with dk, and picks a full or incremental
     * download depending on whether a local record exists.
     */
    private void decodeAndHandleData(PrivateDataDownloadParams params,
                                     PrivateDataDownloadCallback downloadCallback,
                                     String encodedData) {
        if (TextUtils.isEmpty(encodedData)) {
            downloadCallback.failed(-9, "ENCODED_DATA_EMPTY");
            // encodedData否为空, 解密得到decodedData, 并将decodedData转为PrivateDataInfo
        } else {
            try {
                JSONObject jsonObj = new JSONObject(encodedData);
                // optString returns "" when "data" is absent.
                String data = jsonObj.optString("data");
                String decodedData = PrivateDataDecryptor.decrypt(params.getDk(), data);
                if (TextUtils.isEmpty(decodedData)) {
                    downloadCallback.failed(-10, "DECODED_DATA_EMPTY");
                } else {
                    PrivateDataInfo privateDataInfoFromServer = PrivateDataInfo.fromJson(new JSONObject(decodedData));
                    List<DownloadItem> downloadList;
                    // Both the directory and info.json must exist for an incremental update;
                    // otherwise every server file is fetched into /DataDir with no old record to
                    // merge.
                    if (fileManager.checkDirExist(params.getContext(), "/DataDir")
                            && fileManager.checkFileExist(params.getContext(), "/DataDir",
                            "info.json")) {
                        // 本地已下载部分
                        String privateDataInfoFromLocal = fileManager.readFileContentToString(params.getContext(),
                                "/DataDir", "info.json");
                        PrivateDataInfo privateDataInfoLocal = PrivateDataInfo.fromJson(new JSONObject(privateDataInfoFromLocal));
                        downloadList = computeDownloadItems(privateDataInfoFromServer, privateDataInfoLocal);
                        downloadFiles(params, "/TmpDataDir", downloadList,
                                privateDataInfoFromServer, privateDataInfoLocal, downloadCallback);
                    } else {
                        downloadList = computeDownloadItems(privateDataInfoFromServer, null);
                        downloadFiles(params, "/DataDir", downloadList,
                                privateDataInfoFromServer, null, downloadCallback);
                    }
                }
            } catch (Exception e) {
                // Any JSON, decryption or file-read exception becomes -6 carrying its message.
                downloadCallback.failed(-6, e.getMessage());
            }
        }
    }

    /**
     * Creates one Promise per item, waits for all of them, deletes failed files, and then saves
     * the record, copying the temp directory first when it is used.
     */
    private void downloadFiles(PrivateDataDownloadParams params,
                               String targetDirName,
                               List<DownloadItem> downItemList,
                               PrivateDataInfo privateDataInfoFromServer,
                               PrivateDataInfo oldPrivateDataInfoToMerge,
                               PrivateDataDownloadCallback downloadCallback) {
        // An empty list means nothing changed: success(false) is reported and info.json is left as
        // it is.
        if (downItemList == null || downItemList.isEmpty()) {
            // 无需更新, 回调
            downloadCallback.success(false);
        } else { // 需要更新
            final int totalSize = downItemList.size();
            // Shared by all per-file tasks so progress counts files finished across the whole
            // batch.
            final AtomicInteger downNum = new AtomicInteger(0);
            List<Promise<Integer>> downloadTaskList = new ArrayList<>();
            // Makes sure the target directory exists before any file path inside it is resolved.
            fileManager.checkAndResolveDir(params.getContext(), targetDirName);
            for (int i = 0; i < downItemList.size(); i++) {
                final DownloadItem curDownItem = downItemList.get(i);
                Promise<Integer> downloadPartFileTask =
                        new Promise<>(new PrivateFileDownloader(params, targetDirName, curDownItem,
                                downNum, downloadCallback, totalSize));
                downloadTaskList.add(downloadPartFileTask);
            }
            // Results are matched to items by position in the loop below.
            Promise<List<Pair<Object, Throwable>>> downloadAllPartFileTask =
                    Promise.all(downloadTaskList);
            // A null combined Promise is reported as -6 and nothing is written.
            if (downloadAllPartFileTask != null) {
                downloadAllPartFileTask.then(new Promise.ResultCallback<List<Pair<Object, Throwable>>>() {
                    @Override
                    public void onResult(List<Pair<Object, Throwable>> pairs) {
                        // 文件下载完毕，删除下载出错的文件
                        // 记录下未下载成功的园区
                        StringBuilder failedItems = new StringBuilder();
                        List<DownloadItem> successDownItems = new ArrayList<>();
                        for (int i = 0; i < pairs.size(); i++) {
                            Pair<Object, Throwable> curResultPair = pairs.get(i);
                            DownloadItem curDownItem = downItemList.get(i);
                            // A null Throwable marks that file as downloaded and verified.
                            if (curResultPair.second == null) {
                                successDownItems.add(curDownItem);
                            } else { // 如果失败则从下载目录中删除
                                // A failed file is removed from the target directory; an item
                                // without park info is the config file and is reported as
                                // CONFIG_FILE.
                                fileManager.deleteFile(params.getContext(), targetDirName,
                                        DownloadItem.getFileName(curDownItem));
                                if (curDownItem.getParkInfo() != null) {
                                    failedItems.append(curDownItem.getParkInfo().getCode()).append(",");
                                } else {
                                    failedItems.append("CONFIG_FILE").append(",");
                                }
                            }
                        }
                        if (failedItems.length() > 0) {
                            // Drops the trailing comma: "p1,p2," becomes "p1,p2".
                            failedItems.deleteCharAt(failedItems.length() - 1);
                        }
                        // For a first download the files are already in place, so the record is
                        // written with nothing to merge.
                        if (TextUtils.equals(targetDirName, "/DataDir")) {
                            saveConfig(params, pairs, successDownItems, failedItems,
                                    privateDataInfoFromServer, null, downloadCallback);
                        } else { // 否则做文件覆盖
                            try {
                                // 拷贝文件到Data目录，并执行保存配置文件
                                fileManager.copyFile(params.getContext(),
                                        "/TmpDataDir", "/DataDir");
                                saveConfig(params, pairs, successDownItems, failedItems,
                                        privateDataInfoFromServer, oldPrivateDataInfoToMerge, downloadCallback);
                            } catch (Exception e) {
                                downloadCallback.failed(-7, "FILE_COPY_ERROR#" + e.getMessage());
                                fileManager.deleteDir(params.getContext(), "/DataDir");
                            }
                            // The temp directory is removed whether or not the copy succeeded.
                            fileManager.deleteDir(params.getContext(), "/TmpDataDir");
                        }
                    }
                });
            } else {
                downloadCallback.failed(-6, "PRIVATE_LAYER_DATA_INNER_ERROR");
            }
        }
    }

    /*-------------------save config part-------------------*/

    /**
     * 保存配置文件
     */
    private void saveConfig(PrivateDataDownloadParams params,
                            List<Pair<Object, Throwable>> pairs,
                            List<DownloadItem> successDownItems,
                            StringBuilder failedItems,
                            PrivateDataInfo privateDataInfoFromServer,
                            PrivateDataInfo oldPrivateDataInfoToMerge,
                            PrivateDataDownloadCallback downloadCallback) {
        // Any write or merge exception gives -8 and removes /DataDir, so no record is left that
        // does not match the files.
        try {
            // When every item succeeded, the whole server record is merged with the old one (null
            // on a first download) and written, then success(true) is reported.
            if (successDownItems.size() == pairs.size()) {
                // 下载成功, 保存数据到文件
                fileManager.writeStringToFile(params.getContext(), "/DataDir",
                        "info.json", privateDataInfoFromServer.merge(oldPrivateDataInfoToMerge)
                                .toJsonString());
                downloadCallback.success(true);
            } else {
                // On partial failure the record holds only the successful parks; the config URL
                // and latest version are set only if the config item itself succeeded.
                PrivateDataInfo newPrivateDataInfoToSave = new PrivateDataInfo();
                List<PrivateParkInfo> successParkList = new ArrayList<>();
                for (DownloadItem curSuccessDownItem : successDownItems) {
                    if (curSuccessDownItem.getParkInfo() != null) {
                        successParkList.add(curSuccessDownItem.getParkInfo());
                    } else {
                        newPrivateDataInfoToSave.setCfgDownloadUrl(curSuccessDownItem.getDownloadUrl());
                        newPrivateDataInfoToSave.setLatestVersion(privateDataInfoFromServer.getLatestVersion());
                    }
                }
                newPrivateDataInfoToSave.setParks(successParkList);
                // The partial record is still merged and saved before -11 is reported, so a later
                // call compares against what was actually written.
                fileManager.writeStringToFile(params.getContext(), "/DataDir",
                        "info.json", newPrivateDataInfoToSave
                                .merge(oldPrivateDataInfoToMerge).toJsonString());
                // 失败了, 回调
                downloadCallback.failed(-11, "PART_FILE_DOWNLOAD_FAILED:" + failedItems);
            }
        } catch (Exception e) {
            downloadCallback.failed(-8, "CONFIG_SAVE_ERROR#" + e.getMessage());
            fileManager.deleteDir(params.getContext(), "/DataDir");
        }
    }

    /*-------------------url & header part-------------------*/

    /**
     * 构建parkCode部分参数
     */
    private Map<String, String> buildParkCodeParams(PrivateDataDownloadParams params) {
        // With null params the query is empty and the URL ends in a bare "?".
        if (params == null) {
            return Collections.emptyMap();
        }
        Map<String, String> parkCode = new HashMap<>();
        // Without park codes no parkCode parameter is sent.
        if (params.getParkCodes() != null) {
            StringBuilder parkCodes = new StringBuilder();
            // Joins with commas and no trailing comma: ["a","b"] gives "a,b"; the encoded result
            // is what both the URL and the signature use.
            for (int i = 0; i < params.getParkCodes().size(); i++) {
                parkCodes.append(params.getParkCodes().get(i));
                if (i < params.getParkCodes().size() - 1) {
                    parkCodes.append(",");
                }
            }
            parkCode.put("parkCode", AppMD5.encodeUrlParamsValue(parkCodes.toString()));
        }
        return parkCode;
    }

    /**
     * 构建请求URL, 生成的URL为http://host/prefix/logistics_park/v1/offline_package/latest_info?parkCode=f666666,f888888,...
     */
    private String buildUrl(Map<String, String> parkCode, String host, String prefix) {
        String url = (useHttps ? HTTPS : HTTP) + host + prefix + LATEST_INFO_URL;
        url += ("?" + buildQueryString(parkCode));
        return url;
    }

    /**
     * 将Map中的对组成返回字符串
     */
    private String buildQueryString(Map<String, String> data) {
        // Values are appended as given; any encoding has already been done by the caller.
        if (data == null) {
            return "";
        }
        StringBuffer queryString = new StringBuffer();
        for (Map.Entry<String, String> pair : data.entrySet()) {
            queryString.append(pair.getKey());
            queryString.append("=");
            queryString.append(pair.getValue());
            queryString.append("&");
        }
        // Removes the last "&": {parkCode=x} gives "parkCode=x&" and then "parkCode=x"; an empty
        // map gives "".
        if (queryString.length() > 0) {
            queryString.deleteCharAt(queryString.length() - 1);
        }
        return queryString.toString();
    }

    /*-------------------sign auth part-------------------*/
    private static final int EXPIRATION_SECONDS = 3 * 60;

    /**
     * Builds the request timestamp in UTC: the local time is shifted back by the zone and DST
     * offsets, so 10:00 local at UTC+8 becomes 02:00, formatted with a literal T and Z.
     */
    private String formatBceDate() {
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        final CharSequence dateStr = DateFormat.format("yyyy'-'MM'-'dd'T'kk':'mm':'ss'Z'", calendar);
        return dateStr.toString();
    }

    /**
     * Two-step signing: a signing key is derived from authBase and sk, and the canonical request
     * is signed with that key; the header is authBase, the signed header list and the signature
     * joined by "/".
     */
    private String buildAuthorizationHeader(PrivateDataDownloadParams params, String date, String host,
                                            String prefix, Map<String, String> parkCode) {
        String key = params.getSk();
        String signedHeaders = "host;x-bce-date";
        // authBase embeds ak, the same timestamp sent in x-bce-date, and the 180-second
        // expiration.
        String authBase = String.format(Locale.getDefault(), "bce-auth-v1/%s/%s/%d",
                params.getAk(), date, EXPIRATION_SECONDS);
        String signingKey = SignUtil.sign(authBase, key);
        String canonicalRequest = buildCanonicalRequest(host, prefix, parkCode, date);
        String signature = SignUtil.sign(canonicalRequest, signingKey);
        return String.format("%s/%s/%s", authBase, signedHeaders, signature);
    }

    /**
     * The canonical form is "GET", the path, the query string and the two header lines, joined by
     * newlines; the header names match the signedHeaders list in buildAuthorizationHeader.
     */
    private String buildCanonicalRequest(String host, String prefix, Map<String, String> parkCode, String date) {
        String requestLine = "GET";
        String url = prefix;
        String query = buildQueryString(parkCode);
        // Header values are URL-encoded, so the timestamp's colons appear as %3A in the signed
        // text.
        String headers = String.format("host:%s\nx-bce-date:%s", urlEncode(host), urlEncode(date));
        return String.format("%s\n%s\n%s\n%s", requestLine, url, query, headers);
    }

    private String urlEncode(String s) {
        // Null or empty input yields "".
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // An encoding exception also yields "", which would then be signed as an empty value.
            return URLEncoder.encode(new String(s.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 比较当前版本的DVParkInfo和本地存储的旧版DVParkInfo进行对比, 以确定需要下载的parkcode
     */
    private List<DownloadItem> computeDownloadItems(PrivateDataInfo privateDataInfoFromServer,
                                                    PrivateDataInfo privateDataInfoLocal) {
        // Produces the list of files to fetch: all of them when there is no local record,
        // otherwise only parks that changed.
        List<DownloadItem> downloadCities = new ArrayList<>();
        // With no local record, the config file (if it has a URL) comes first, then every server
        // park; a null server record yields an empty list.
        if (privateDataInfoFromServer == null || privateDataInfoLocal == null) {
            if (privateDataInfoFromServer != null) {
                if (!TextUtils.isEmpty(privateDataInfoFromServer.getCfgDownloadUrl())) {
                    downloadCities.add(new DownloadItem("DVUserdat.cfg",
                            privateDataInfoFromServer.getCfgDownloadUrl(), null));
                }
                List<PrivateParkInfo> serverParks = privateDataInfoFromServer.getParks();
                if (serverParks != null) {
                    for (PrivateParkInfo DVParkInfo : serverParks) {
                        downloadCities.add(new DownloadItem(DVParkInfo.getFilenamePrefix() + ".dat",
                                DVParkInfo.getDownloadUrl(), DVParkInfo));
                    }
                }
            }
        } else {
            // 获取服务端的DVParkInfo信息
            List<PrivateParkInfo> serverParks = privateDataInfoFromServer.getParks();
            // 获取旧版本本地的DVParkInfo信息
            List<PrivateParkInfo> localParks = privateDataInfoLocal.getParks();
            if (serverParks != null) {
                for (PrivateParkInfo curServerPark : serverParks) {
                    PrivateParkInfo parkLocal = null;
                    if (localParks != null) {
                        for (PrivateParkInfo curLocalPark : localParks) {
                            // Parks are matched by code; the first local park with the same code
                            // is used.
                            if (TextUtils.equals(curLocalPark.getCode(), curServerPark.getCode())) {
                                parkLocal = curLocalPark;
                                break;
                            }
                        }
                    }
                    if (parkLocal != null) {
                        // A park is skipped only when code, num, name and hash all match; a park
                        // that differs or has no local match is downloaded.
                        if (TextUtils.equals(curServerPark.getCode(), parkLocal.getCode())
                                && TextUtils.equals(curServerPark.getNum(), parkLocal.getNum())
                                && TextUtils.equals(curServerPark.getName(), parkLocal.getName())
                                && TextUtils.equals(curServerPark.getHash(), parkLocal.getHash())) {
                            continue;
                        }
                        downloadCities.add(new DownloadItem(curServerPark.getFilenamePrefix()
                                + ".dat", curServerPark.getDownloadUrl(), curServerPark));
                    } else {
                        downloadCities.add(new DownloadItem(curServerPark.getFilenamePrefix()
                                + ".dat", curServerPark.getDownloadUrl(), curServerPark));
                    }
                }
            }
            // In the incremental case the config file is added last, and only when at least one
            // park changed, so a changed config URL on its own triggers no download.
            if (!downloadCities.isEmpty()) {
                if (!TextUtils.isEmpty(privateDataInfoFromServer.getCfgDownloadUrl())) {
                    downloadCities.add(new DownloadItem("DVUserdat.cfg",
                            privateDataInfoFromServer.getCfgDownloadUrl(), null));
                }
            }
        }
        return downloadCities;
    }

    /**
     * 获取和解密私有图层数据, 并根据已下载的数据和最新数据信息下载需要下载的文件
     *
     * @param params           下载参数
     * @param downloadCallback 下载进度回调及最终下载成功回调
     */
    public void checkAndDownloadData(final PrivateDataDownloadParams params,
                                     final PrivateDataDownloadCallback downloadCallback) {
        // Returns at once; all the work and the callback calls happen after this method has
        // returned.
        com.baidu.mapapi.ThreadPoolManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                downloadData(params, downloadCallback);
            }
        });
    }

    /**
     * 删除本地数据目录DataDir
     */
    public void deleteAllLocalData(final Context context) {
        // Deletion is queued on the pool, and no completion is reported to the caller.
        com.baidu.mapapi.ThreadPoolManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                fileManager.deleteDir(context, "/DataDir");
            }
        });
    }

    /**
     * Reflects the host and prefix of the most recent download call.
     */
    public boolean isNeedPrivateLayerCheck() {
        return needPrivateLayerCheck;
    }

    /*-------------------file download part-------------------*/
    public static class DownloadItem {
        private String fileName;
        private String downloadUrl;
        /**
         * null marks the config file rather than a park; downloadFiles and saveConfig both test
         * this.
         */
        private PrivateParkInfo parkInfo;

        /**
         * Static accessor used when building paths and deleting failed files.
         */
        public static String getFileName(DownloadItem downloadItem) {
            return downloadItem.fileName;
        }

        public DownloadItem(String fileName, String downloadUrl, PrivateParkInfo parkInfo) {
            this.fileName = fileName;
            this.downloadUrl = downloadUrl;
            this.parkInfo = parkInfo;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public PrivateParkInfo getParkInfo() {
            return parkInfo;
        }
    }

    /*-------------------file download callback part-------------------*/
    class PrivateFileDownloader implements Promise.Task<Integer> {
        /**
         * One instance per file; counter and totalCount are shared across the batch for progress.
         */
        public final PrivateDataDownloadParams params;
        public final String dirName;
        public final DownloadItem item;
        public final AtomicInteger counter;
        public final PrivateDataDownloadCallback callback;
        public final int totalCount;

        PrivateFileDownloader(PrivateDataDownloadParams params, String dirName, DownloadItem item,
                              AtomicInteger counter, PrivateDataDownloadCallback callback, int totalCount) {
            this.params = params;
            this.dirName = dirName;
            this.item = item;
            this.counter = counter;
            this.callback = callback;
            this.totalCount = totalCount;
        }

        /**
         * Resolves the file's full path in the target directory and runs the download on the
         * current thread, finishing the Promise from the listener.
         */
        @Override
        public void execute(Promise.ResultCallback<Integer> resultCallback,
                            Promise.ErrorCallback errorCallback) {
            // 获取下载目标文件的全路径
            String fullFilename = fileManager.getFileFullPath(params.getContext(), dirName,
                    DownloadItem.getFileName(item));
            Log.d("私有图层", "fullFilename=" + fullFilename);
            // fullFilename为null时无法创建File对象
            if (fullFilename == null) {
                // Without a path no File can be built, so the task fails at once.
                errorCallback.onError(new Exception("PRIVATE_LAYER_DATA_INNER_ERROR"));
                return;
            }
            DownloadTask downloadTask = new DownloadTask(item.getDownloadUrl(), new File(fullFilename), null,
                    new FileDownloadCallback(fullFilename, errorCallback, resultCallback));
            downloadTask.run();
        }

        /**
         * Turns the download outcome into the Promise result, verifying the park hash first.
         */
        class FileDownloadCallback implements FileDownloadUtils.DownloadListener {
            private final String filePath;
            private final Promise.ErrorCallback errorCallback;
            private final Promise.ResultCallback<Integer> resultCallback;

            FileDownloadCallback(String filePath, Promise.ErrorCallback errorCallback,
                                 Promise.ResultCallback<Integer> resultCallback) {
                this.filePath = filePath;
                this.errorCallback = errorCallback;
                this.resultCallback = resultCallback;
            }

            @Override
            public void onComplete(DownloadTask downloadTask) {
                if (downloadTask.isSuccess()) {
                    // Only park files with a non-empty expected hash are verified; the config file
                    // is accepted unchecked.
                    String fileHash = fileManager.computeHashForFile(filePath);
                    String hash = null;
                    if (item.getParkInfo() != null) {
                        hash = item.getParkInfo().getHash();
                    }
                    if (!TextUtils.isEmpty(hash) && !TextUtils.equals(fileHash, hash)) {
                        errorCallback.onError(new Exception("HASH_CHECK_FAILED"));
                    } else {
                        // Progress counts only verified files: 3 of 4 gives 3 * 100 / 4 = 75, so a
                        // batch with any failure never reaches 100.
                        resultCallback.onResult(200);
                        int i_tmp = counter.incrementAndGet();
                        callback.progress(i_tmp * 100 / totalCount);
                    }
                } else {
                    // The task ended without success; this is reported as a distinct error from an
                    // exception.
                    errorCallback.onError(new Exception("PRIVATE_FILE_DOWNLOAD_NOT_COMPLETE"));
                }
            }

            @Override
            public void onError(DownloadTask downloadTask) {
                // The listener's error path fails this file's Promise; downloadFiles then deletes
                // the partial file.
                errorCallback.onError(new Exception("FILE_DOWNLOAD_EXCEPTION"));
            }
        }

    }
}
