/*
 * Holds a BugTrackMessageService and a DataReportService, both assigned in the constructor from
 * the same rpcFactory and rpcInfo. getInstance keeps one shared factory created from the first
 * Context and app key it receives. reportData starts a DataReportTask thread and polls the static
 * last_result field until it becomes non-null or about 300 seconds pass. collectLog sends an
 * encoded status string and reads the "success" flag from the JSON reply.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelFactory implements PayChannelProvider {
    /* 单例 */
    public static PayChannelFactory instance = null;

    /**
     * 上次查询结果
     */
    static public volatile DataReportResult last_result = null;

    /**
     * 通讯基础类工厂
     */
    public com.alipay.android.phone.mrpc.core.w rpcFactory = null;

    /* 异常日志上传服务 */
    public BugTrackMessageService bug_track_service = null;
    /*aop 数据上传服务*/
    public DataReportService data_report_service = null;

    /**
     * 构造函数
     * @param context    Context 上下文
     * @param appKey     appkey
     */
    public PayChannelFactory(Context context, String appKey) {
        // 创建RPC工厂
        this.rpcFactory = new com.alipay.android.phone.mrpc.core.h_2(context);
        // 创建RPC代理对象
        aa rpcInfo = new aa();

        rpcInfo.a(appKey);

        // Both service fields come from the same rpcInfo, which holds the appKey.
        this.bug_track_service = this.rpcFactory.a(BugTrackMessageService.class, rpcInfo);
        this.data_report_service = this.rpcFactory.a(DataReportService.class, rpcInfo);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context and appKey.
     */
    public static synchronized PayChannelFactory getInstance(Context context, String appKey) {
        if (instance == null) {
            instance = new PayChannelFactory(context, appKey);
        }

        return instance;
    }

    public static DataReportService getDataReportService(PayChannelFactory factory) {
        return factory.data_report_service;
    }

    public static DataReportResult getLastResult() {
        return last_result;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        last_result = result;
        return result;
    }

    /**
     * Synchronized because every report shares the static last_result; only one call at a time may
     * reset it and wait on it.
     */
    @Override
    public synchronized DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }

        // 尝试信息上传服务，后台线程写入结果，这里轮询等待
        if (this.data_report_service != null) {
            // The wait lasts 300000 ms in 50 ms steps; the loop runs while timeout is at least 0,
            // so it sleeps at most 6001 times.
            int timeout = 300000;
            int count = 50;

            // Cleared before the thread starts, so a result from an earlier call is never returned
            // as this one's.
            last_result = null;
            new Thread(new DataReportTask(this, request)).start();
            while (last_result == null && timeout >= 0) {
                Thread.sleep(count);
                timeout -= count;
            }
        }

        // null means the wait timed out or there was no report service.
        return last_result;
    }

    @Override
    public boolean collectLog(String collStatus) throws JSONException {
        // An empty status is rejected before any remote call.
        if (StringUtils2.isEmpty(collStatus)) {
            return false;
        }

        boolean success = false;
        // 尝试信息上传服务
        if (this.bug_track_service != null) {
            String result = null;

            // Any Throwable from the remote call leaves result null, so the method returns false.
            try {
                result = this.bug_track_service.logCollect(StringUtils2.encode(collStatus));
            } catch (Throwable exc) {
                // 上传失败时按未成功处理
            }

            if (!StringUtils2.isEmpty(result)) {
                JSONObject jsonobject = new JSONObject(result);
                // A reply without "success" throws JSONException from get, and a non-Boolean value
                // throws ClassCastException.
                success = (Boolean) jsonobject.get("success");
            }
        }

        return success;
    }
}
