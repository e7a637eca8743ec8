package unnamed;

import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.DictionaryBean;
import com.map.sdk.map_lib.model.http.base.DistanceConfigBean;
import com.map.sdk.map_lib.model.http.base.GateRangeResponseBean;
import com.map.sdk.map_lib.model.http.base.LocationUpdateInfo;
import com.map.sdk.map_lib.model.http.base.NavigationCallbackResp;
import com.map.sdk.map_lib.model.http.base.PathPlanPm;
import com.map.sdk.map_lib.model.http.base.RequestAppConfig;
import com.map.sdk.map_lib.model.http.base.SmartTruckExceptionRecordImportData;
import com.map.sdk.map_lib.model.http.base.TokenResponseBean;
import com.map.sdk.map_lib.model.http.base.TruckPoiBean;
import com.map.sdk.map_lib.model.http.base.VoicePacksResponseBean;
import com.map.sdk.map_lib.model.http.base.WharfRangeResponseBean;
import com.map.sdk.map_lib.model.http.resp.RepostLocationResult;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The map server's endpoints (Retrofit, relative to AppConfig.getBaseUrl()). Each path is the endpoint's own name,
 * so the stand-in server routes on it.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("map_oauth_token")
    Call<TokenResponseBean> getToken(@Field("grant_type") String grantType, @Field("client_id") String clientId,
                                     @Field("client_secret") String clientSecret, @Field("scope") String scope,
                                     @Field("app_sign") String appSign, @Field("platform") String platform);

    @POST("map_query_truck_poi")
    Observable<TruckPoiBean> queryTruckPoi(@Body RequestBody body);

    @POST("map_navigation_callback")
    Observable<BaseResp> navigationCallback(@Body NavigationCallbackResp body);

    @POST("map_report_location")
    Observable<RepostLocationResult> reportLocation(@Body LocationUpdateInfo body);

    @POST("map_path_plan")
    Observable<PathDt> requestPathPlan(@Body PathPlanPm body);

    @POST("map_import_exception_record")
    Observable<BaseResp> importExceptionRecord(@Body SmartTruckExceptionRecordImportData body);

    @POST("map_gate_range")
    Observable<GateRangeResponseBean> getGateRange(@Body RequestBody body);

    @POST("map_dictionary")
    Observable<DictionaryBean> getDictionary(@Body RequestBody body);

    @POST("map_voice_packs")
    Observable<VoicePacksResponseBean> getVoicePacks(@Body RequestBody body);

    @POST("map_wharf_range")
    Observable<WharfRangeResponseBean> getWharfRange(@Body RequestBody body);

    @POST("map_app_config")
    Observable<DistanceConfigBean> getAppConfig(@Body RequestAppConfig body);

    /** A log archive as multipart form data (file plus optional fields). */
    @POST("uploadApplog")
    Call<BaseResp> uploadApplog(@Body RequestBody body);
}
