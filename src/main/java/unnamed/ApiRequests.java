/*
 * Builds and sends the app's HTTP calls to its back-end services, one static method per endpoint.
 * Most methods read a base-URL string resource, append an endpoint path, and fill an org.json
 * JSONObject from their arguments. They then construct a VolleyRequester or CtnInfoRequest with
 * the Context, the shared RequestQueue and a Handler, listener or callback. The constructed object
 * is discarded, so any sending and reply delivery must start in those constructors, and results
 * reach the caller only through the reply target it passed in. Resource and JSON failures are
 * mostly caught and printed, so a failed build sends nothing and tells the caller nothing.
 * uploadLog differs: it builds its own Volley StringRequest and reads its headers from PrefsStore
 * when the request is sent.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InvoiceApplyRequest;
import com.melvavio.nbport.model.PackInfoInModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and nothing here creates an instance, so the only state is the three
 * shared fields. Each request method is a separate build-and-enqueue step that needs no earlier
 * call and can run in any order from any caller that holds a Context, a RequestQueue and a reply
 * target.
 */
public class ApiRequests {
    /**
     * These are public, non-final and shared by the whole process, so a write from anywhere
     * changes them for every reader. replyWhat, the Message.what of a reply, starts at 0 because
     * it has no initializer; errorWhat is the Message.what of an error.
     */
    public static int replyWhat;
    public static int errorWhat = 3;
    public static int timeoutSeconds = 4;

    /**
     * Uses CtnInfoRequest rather than VolleyRequester, sends no body, and passes false for both
     * flags, where getReservationConfig passes true for both. Any exception from the resource
     * lookup or the request's constructor is printed and swallowed, so the caller gets no signal
     * beyond the stack trace.
     */
    public static void getAuthCode(Context context, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "zhilun/getAuthCode";
            new CtnInfoRequest(context, address, handler, queue, false, false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getReservationConfig(Context context, Handler handler, RequestQueue queue) {
        try {
            // The wharfCode query value is a fixed literal, so every call asks for the same
            // configuration. Asking about another value means changing this string, because no
            // parameter feeds it.
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/reservation/config?wharfCode=BLCTMS";
            new CtnInfoRequest(context, address, handler, queue, true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the phone and user id as a POST body. Only resource-lookup and JSON errors are caught,
     * so any other runtime exception thrown by the requester's constructor propagates to the
     * caller.
     */
    public static void listPushSign(Context context, String userPhone, String userId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put removes the key when the value is null instead of storing a JSON
            // null. A null userPhone or userId is therefore absent from the body, not sent as
            // null, and the same holds for every object-valued put in this class.
            jsonObject.put("userPhone", userPhone);
            jsonObject.put("userId", userId);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "personpay/subwallet/listPushSign";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages with the key page, where most list calls here use pageNo. A caller reusing paging code
     * from those calls must still use this key, which is all this endpoint receives. Catching
     * Exception means any construction failure is printed and nothing reaches the handler.
     */
    public static void getOutReservationList(Context context, int page, int pageSize, String applyType, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/out/reservation/order-list";
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("applyType", applyType);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void listOutReservation(Context context, String bookingSeqNumber, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/out/reservation/list";
            // The booking sequence number is the only body field. A null value leaves the body
            // empty, so the request then names no booking at all.
            jsonObject.put("bookingSeqNumber", bookingSeqNumber);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's JSONObject as is with GET. There is no try block, so a missing clpBaseUrl
     * resource throws Resources.NotFoundException to the caller instead of being printed.
     */
    public static void applyPackInfo(Context context, JSONObject data, Handler handler, RequestQueue queue) {
        String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/packInfoApply";
        new VolleyRequester(context, Request.Method.GET, data, address, handler, queue, "", true, true);
    }

    public static void pushLoginNum(Context context, String mobile, String jpushId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Resolves the baseUrl resource rather than clpBaseUrl, so this request follows a
            // different base-URL setting from most calls in this class.
            String address = context.getResources().getString(R.string.baseUrl) + "login/pushNum";
            jsonObject.put("mobile", mobile);
            // type is the fixed string 1 on every call; the caller cannot change it.
            jsonObject.put("type", "1");
            jsonObject.put("jpushId", jpushId);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void confirmWorkPhone(Context context, String workPhone, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "job/confirmPhone";
            // The work phone is the only body field, and a null one leaves the body empty.
            jsonObject.put("workPhone", workPhone);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getAllPhone(Context context, Handler handler, RequestQueue queue) {
        try {
            // The body stays empty because nothing is put into it. The only call that can fail
            // inside the try is the resource lookup, which is why this catch lists no
            // JSONException.
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "job/getAllPhone";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void checkJob(Context context, Handler handler, RequestQueue queue) {
        try {
            // Same shape as getAllPhone: an empty POST body, with only a missing resource caught;
            // only the path differs.
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "job/checkJob";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void listMessages(Context context, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "message/list";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            // Uses the VolleyRequester overload with no Request.Method argument, so the HTTP
            // method is whatever that constructor picks. A null Integer pageNo or pageSize is
            // dropped from the body rather than sent as null.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记消息已读
     */
    public static void markMessageRead(Context context, String msgId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "message/read";
            // msgId is the only field, so a null msgId sends an empty object and names no message
            // to mark.
            jsonObject.put("msgId", msgId);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryUserInfo(Context context, Handler handler, RequestQueue queue) {
        // No try block, so a missing resource throws straight to the caller. The body is empty;
        // nothing built here narrows the query.
        JSONObject jsonObject = new JSONObject();
        String address = context.getResources().getString(R.string.clpBaseUrl) + "userinfo/query";
        new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }

    /**
     * Posts to the location_server resource, a separate base from every other endpoint here.
     * Results go to a VolleyRequester.ResponseCallback instead of a Handler, so this overload
     * takes neither the empty string nor the two flags.
     */
    public static void uploadLocation(Context context, Double longitude, Double latitude, Float accuracy, Double altitude, Float speed, String clientId, String source, String truckLicense, VolleyRequester.ResponseCallback callback, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.location_server) + "bg-geo-server/locations";
            // Coordinates are put as boxed Doubles. org.json rejects NaN or infinite numbers with
            // JSONException, which the Exception catch absorbs, so a reading with a NaN coordinate
            // is dropped without sending, and a null one leaves that key out.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("clientId", clientId);
            jsonObject.put("source", source);
            jsonObject.put("speed", speed);
            jsonObject.put("truckLicense", truckLicense);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, queue, callback);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every value is a String, so the formatting of the coordinates and of receivingTime is left
     * entirely to the caller. The request goes to the clp base with GET, the result goes to a
     * ResponseListener, and the first flag is false where most Handler calls pass true.
     */
    public static void saveGpsInfo(Context context, String dimension, String longitude, String receivingTime, String rsv1, ResponseListener listener, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dimension", dimension);
            jsonObject.put("longitude", longitude);
            jsonObject.put("receivingTime", receivingTime);
            jsonObject.put("rsv1", rsv1);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/saveGPSInfo";
            new VolleyRequester(context, Request.Method.GET, jsonObject, address, listener, queue, false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryChangeEmptyById(Context context, Long recordId, Long userId, String driverCode, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/queryById";
            // driverCode goes out under the key truckNo. userId and recordId are boxed Longs, so a
            // null one is omitted rather than sent as null.
            jsonObject.put("userId", userId);
            jsonObject.put("truckNo", driverCode);
            jsonObject.put("recordId", recordId);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryNewestChangeEmpty(Context context, Long userId, String driverCode, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/queryNewest";
            // Sends the same userId and truckNo pair as queryChangeEmptyById but no record id, so
            // which record is newest is decided by the server, not here.
            jsonObject.put("userId", userId);
            jsonObject.put("truckNo", driverCode);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void applyDriverExchange(Context context, Long recordId, String ctnNo, Long userId, String endYardId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/driverExchangeApply";
            // Keys differ from parameter names: ctnNo goes out as serialSequence and endYardId as
            // yardId. A rename on either side has to be matched in these puts.
            jsonObject.put("userId", userId);
            jsonObject.put("recordId", recordId);
            jsonObject.put("serialSequence", ctnNo);
            jsonObject.put("yardId", endYardId);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cancelChangeEmpty(Context context, Long recordId, Long userId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/driverCancelChangeEmpty";
            // Identifies the record to cancel by recordId, with userId sent next to it; neither
            // value is checked for null before sending.
            jsonObject.put("userId", userId);
            jsonObject.put("recordId", recordId);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void listChangeEmpty(final Context context, Long userId, String driverCode, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/queryList";
            // Pages change-empty records for the userId and truckNo pair. listChangeEmptyApply
            // builds the identical body, so the two calls differ only in their endpoint path.
            jsonObject.put("userId", userId);
            jsonObject.put("truckNo", driverCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void listChangeEmptyApply(final Context context, Long userId, String driverCode, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body matches listChangeEmpty field for field; only the applyList path differs.
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/applyList";
            jsonObject.put("userId", userId);
            jsonObject.put("truckNo", driverCode);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void refuseChangeEmpty(Context context, Long recordId, String driverId, Long userId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "changeEmpty/driverRefuseChangeEmpty";
            jsonObject.put("userId", userId);
            jsonObject.put("recordId", recordId);
            // driverId goes out as serialSequence, the same key applyDriverExchange fills from
            // ctnNo. The server reads one field for both values, so what it holds depends on which
            // call sent it.
            jsonObject.put("serialSequence", driverId);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryBargeEmptyList(Context context, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/queryList";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // truckNo and truckLicense are read from PrefsStore at call time rather than taken as
            // arguments. The query follows whichever truck is stored when this runs, even if the
            // screen that called it shows another.
            jsonObject.put("truckNo", PrefsStore.getTruckNo(context));
            jsonObject.put("truckLicense", PrefsStore.getTruckLicense(context));

            // The first flag is false here, unlike applyBargeEmpty and cancelBargeEmptyApply,
            // which pass true.
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryBargeEmptyApplyList(Context context, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Builds the same body as queryBargeEmptyList, with paging and the stored truck
            // identity, and sends it to applyQueryList.
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/applyQueryList";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("truckNo", PrefsStore.getTruckNo(context));
            jsonObject.put("truckLicense", PrefsStore.getTruckLicense(context));
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 空柜借用申请
     */
    public static void applyBargeEmpty(Context context, JSONObject json, Handler handler, RequestQueue queue) {
        // Posts the caller's object unchanged, with no try block. Unlike the other barge calls it
        // adds no PrefsStore truck fields, so json carries everything that is sent.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/apply";
        new VolleyRequester(context, Request.Method.POST, json, address, handler, queue, "", true, true);
    }

    /**
     * 空柜借用申请取消
     */
    public static void cancelBargeEmptyApply(Context context, String applyId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/applyCancel";
            // The application id goes out under the plain key id, next to the stored truck
            // identity that the other barge calls also send.
            jsonObject.put("id", applyId);
            jsonObject.put("truckNo", PrefsStore.getTruckNo(context));
            jsonObject.put("truckLicense", PrefsStore.getTruckLicense(context));
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same three-field body as cancelBargeEmptyApply but sends it to applyQuery, with
     * the first flag false.
     */
    public static void queryBargeEmptyApply(Context context, String id, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/applyQuery";
            jsonObject.put("id", id);
            jsonObject.put("truckNo", PrefsStore.getTruckNo(context));
            jsonObject.put("truckLicense", PrefsStore.getTruckLicense(context));
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the body through fastjson's bean serialization, then re-parses the text into the
     * org.json type that VolleyRequester takes. Only resource and org.json errors are caught, so a
     * fastjson failure or a bad cast propagates to the caller.
     */
    public static void applyInvoice(Context context, String shopId, String shopName, ArrayList<String> recordIdList, Handler handler, RequestQueue queue) {
        try {
            InvoiceApplyRequest request = new InvoiceApplyRequest();
            request.setShopId(shopId);
            request.setShopName(shopName);
            request.setRecordIdList(recordIdList);
            // JSON.toJSON returns a fastjson JSONObject for a bean, and the cast relies on that.
            // The body's field names come from InvoiceApplyRequest's bean properties, so renaming
            // those properties renames the fields sent.
            com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) JSON.toJSON(request);
            // Writes the whole request body, including the shop and record ids, to the debug log
            // under the tag test.
            Logger6.debug("test", "invoiceApply url -> " + obj.toString());
            // Round-tripping through text turns nested fastjson values, such as the record id
            // list, into org.json JSONArray and JSONObject instances that the requester can
            // serialize.
            JSONObject jsonObject = new JSONObject(obj.toString());
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeightEarlyLateInvoice/invoiceApply";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkCtnNo(Context context, String data, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The caller's string is wrapped under the key data and sent with GET. It is neither
            // validated nor split here, so any formatting of several container numbers is the
            // caller's job.
            jsonObject.put("data", data);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/checkCtnnoStr";
            new VolleyRequester(context, Request.Method.GET, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkInvoiceCompany(Context context, String companyCode, String companyName, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // companyName goes out as shopName and companyCode as shopId, so the argument order
            // does not match the key order.
            jsonObject.put("shopName", companyName);
            jsonObject.put("shopId", companyCode);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeightEarlyLateInvoice/checkCompany";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getPackInfo(Context context, String data, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the same data-wrapped GET as checkCtnNo, against the getPackInfo path.
            jsonObject.put("data", data);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getPackInfo";
            new VolleyRequester(context, Request.Method.GET, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getPreEntryList(Context context, int pageNo, int pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNo and pageSize are primitive ints, so both keys are always present. The first
            // flag is false for this list.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getPreEntryList";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getInvoiceCompanyList(Context context, int pageNo, int pageSize, String shopId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // A null shopId removes that key, leaving only paging in the body.
            jsonObject.put("shopId", shopId);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeightEarlyLateInvoice/getCompanyList";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void getInWeightOrderDetail(Context context, String orderId, Handler handler, RequestQueue queue) {
        // orderId is joined into the path without encoding, so a null orderId becomes the text
        // null in the URL. The four-argument overload takes no body and no flags, and with no try
        // block a missing resource throws to the caller.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/getOrderDetail/" + orderId;
        new VolleyRequester(context, address, handler, queue);
    }
    /**
     * Only the resource lookup is guarded; the caller's JSONObject is sent unchanged.
     */
    public static void insertInportPassInfo(Context context, JSONObject jsonObject, Handler handler, RequestQueue queue) {
        try {

            String address = context.getResources().getString(R.string.clpBaseUrl) + "inportPass/insertInportPassInfo";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter named handler is a ResponseListener, not an android Handler. This call also
     * resolves baseUrl rather than clpBaseUrl.
     */
    public static void getPlatformNews(Context context, Integer pageNO, Integer pageSize, Integer type, ResponseListener handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", pageNO);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("type", type);
            String address = context.getResources().getString(R.string.baseUrl) + "platform/news";
            // GET with paging and type. Boxed Integers that are null drop their keys, and the
            // first flag is false.
            new VolleyRequester(context, Request.Method.GET, jsonObject, address, handler, queue, false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void applyInWeight(Context context, String result, String jobNumber, String suitcase, String suitcaseSE, String userMobile, String supercargo,
                                     String from, String entrustOrderId, String newEnergyVehicleFlag, String trailerNo, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // result must be JSON text for a PackInfoInModel. If parsing yields null, setTrailerNo
            // throws NullPointerException, and malformed text raises fastjson's own exception;
            // neither is the org.json JSONException caught below, so both propagate.
            PackInfoInModel packInfoInModel = JSON.parseObject(result, PackInfoInModel.class);
            packInfoInModel.setTrailerNo(trailerNo);
            // The model is re-serialized and stored as a string, so result travels as JSON text
            // nested inside the body. The trailer number is therefore set twice: inside that text
            // and as the top-level trailerNo field.
            jsonObject.put("result", JSON.toJSONString(packInfoInModel));
            jsonObject.put("jobNumber", jobNumber);
            jsonObject.put("suitcase", suitcase);
            jsonObject.put("suitcaseSE", suitcaseSE);
            jsonObject.put("userMobile", userMobile);
            jsonObject.put("supercargo", supercargo);
            jsonObject.put("from", from);
            jsonObject.put("entrustOrderId", entrustOrderId);
            jsonObject.put("newEnergyVehicleFlag", newEnergyVehicleFlag);
            jsonObject.put("trailerNo", trailerNo);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/apply";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void giveUpInvoice(Context context, String orderId, Handler handler, RequestQueue queue) {
        // Same path-parameter pattern as getInWeightOrderDetail: orderId is appended unencoded,
        // there is no body, and there is no try block.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeightEarlyLateInvoice/giveUp/" + orderId;
        new VolleyRequester(context, address, handler, queue);
    }

    public static void cancelPreEntry(Context context, String data, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", data);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/cancelPreEntry";
            // The int 0 sits in the slot where loginApp passes its retryCount argument, so this
            // cancel is sent with zero in that position.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", 0, true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loginUser(Context context, String loginName, String channel, String checkFlag, boolean showProgress, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginName", loginName);
            jsonObject.put("channel", channel);
            jsonObject.put("checkFlag", checkFlag);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "login/in";
            // showProgress is forwarded as the first flag. This is the only method here that
            // passes a caller's value there instead of a literal, so the caller decides it per
            // call.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", showProgress, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loginApp(Context context, JSONObject json, Handler handler, RequestQueue queue, int retryCount) {
        // Sends only when DateUtils2.isNetworkConnected reports a connection. Otherwise it returns
        // without sending and without notifying the handler, so a caller waiting for a reply has
        // to handle that case itself.
        if (DateUtils2.isNetworkConnected(context)) {
            // The address is a literal, not a string resource, so it does not change when
            // clpBaseUrl or baseUrl changes. retryCount is forwarded unchanged into the int slot.
            new VolleyRequester(context, json, "https://203.0.113.10:18443/appIn/login/{ef4d89311861b867c311826e3125cd6e}",
                    handler, queue, "", retryCount, true, true);
        }
    }

    public static void loginAppCan(Context context, String loginName, String channel, String idType, String loginType, String appId, String appVerify, String domainName, String appCanUrl, String userName, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "appCanlogin/in";
            jsonObject.put("loginName", loginName);
            jsonObject.put("channel", channel);
            jsonObject.put("loginType", loginType);
            jsonObject.put("appId", appId);
            // appVerify goes out under the all-lowercase key appverify. Both flags are false, the
            // only VolleyRequester call in this class that passes false twice.
            jsonObject.put("appverify", appVerify);
            jsonObject.put("domainName", domainName);
            jsonObject.put("appCanUrl", appCanUrl);
            jsonObject.put("userName", userName);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", false, false);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void userinfoModify(Context context, String loginName, String driverName, String identityCard, String nickname, String oldCardNum, String
            newCardNum, String address, String isCommunist, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The URL is held in address1 because the parameter address is already taken by the
            // user's address, which is sent in the body.
            String address1 = context.getResources().getString(R.string.clpBaseUrl) + "userinfo/modify";
            jsonObject.put("loginName", loginName);
            jsonObject.put("driverName", driverName);
            jsonObject.put("identityCard", identityCard);
            jsonObject.put("nickname", nickname);
            jsonObject.put("oldCardNum", oldCardNum);
            jsonObject.put("newCardNum", newCardNum);
            jsonObject.put("address", address);
            jsonObject.put("isCommunist", isCommunist);

            new VolleyRequester(context, jsonObject, address1, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

 public static void selectEnterOrderLift(Context context, int pageNo, int pageSize, String id, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "entreace/selectEnterOrderLift";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("id", id);

            // Sends paging plus an id to the selectEnterOrderLift path; a null id drops that key
            // and leaves only paging.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryBlacklist(Context context, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "driverHealthCodeInfo/queryBlacklist";

            // Empty body, so nothing built here narrows the query; only a missing resource can
            // fail inside the try.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void queryYardNameList(Context context, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/queryYardNameList";

            // Same empty-body pattern as queryBlacklist, against the yard-name list path.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void getInReservationList(Context context, int page, int pageSize, String applyType, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/in/reservation/order-list";
            // Mirrors getOutReservationList field for field, including the key page, against the
            // in-reservation order-list path.
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("applyType", applyType);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getInReservationDetail(Context context, String id, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/in/reservation/order-detail";
            // The order id goes out as id; the detail endpoint receives nothing else.
            jsonObject.put("id", id);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitInReservation(Context context, String bookingSeqNumber, ArrayList<String> ctnnoList, String applyType, String licensePlate, String suitCase, String driverPhone, boolean isCpdeno, String Cpdeno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/in/reservation";
            jsonObject.put("bookingSeqNumber", bookingSeqNumber);
            jsonObject.put("ids", ctnnoList);
            jsonObject.put("applyType", applyType);
            // Keys differ from parameter names: licensePlate becomes licenseNo, suitCase becomes
            // suitcaseTime, driverPhone becomes driverTel, the boolean isCpdeno becomes carryFlag
            // and Cpdeno becomes carryRemark.
            jsonObject.put("licenseNo", licensePlate);
            jsonObject.put("suitcaseTime", suitCase);
            jsonObject.put("driverTel", driverPhone);
            jsonObject.put("carryFlag", isCpdeno);
            jsonObject.put("carryRemark", Cpdeno);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelInReservation(Context context, String bookingSeqNumber, ArrayList<String> ids, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/in/reservation/cancel";
            // bookingSeqNumber goes out under id and the id list under catInfoIds, the same shape
            // cancelOutReservation uses for the out path.
            jsonObject.put("id", bookingSeqNumber);
            jsonObject.put("catInfoIds", ids);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getOutReservationDetail(Context context, String id, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/out/reservation/order-detail";
            // Same one-field body as getInReservationDetail, sent to the out-reservation detail
            // path.
            jsonObject.put("id", id);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void submitOutReservation(Context context, String bookingSeqNumber, String suitCase, boolean isCpdeno, String Cpdeno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/out/reservation";
            // Uses the same suitcaseTime, carryFlag and carryRemark keys as submitInReservation,
            // but names the booking only by bookingSeqNumber, with no container list, vehicle or
            // driver fields.
            jsonObject.put("bookingSeqNumber", bookingSeqNumber);
            jsonObject.put("suitcaseTime", suitCase);
            jsonObject.put("carryFlag", isCpdeno);
            jsonObject.put("carryRemark", Cpdeno);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void cancelOutReservation(Context context, String bookingSeqNumber, ArrayList<String> ids, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/out/reservation/cancel";
            // The same id and catInfoIds body as cancelInReservation, sent to the out path.
            jsonObject.put("id", bookingSeqNumber);
            jsonObject.put("catInfoIds", ids);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void listInReservation(Context context, String bookingSeqNumber, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "goods-car/in/reservation/list";
            // Lists the in-reservation entries for one booking, mirroring listOutReservation.
            jsonObject.put("bookingSeqNumber", bookingSeqNumber);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getLiftEmptyOrderList(Context context, int pageNo, int pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftEmptyOrder/getLiftEmptyOrderList";
            // Primitive int paging, so both keys are always sent; this call uses the overload with
            // no Request.Method argument.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectYardLeftDriverPlanDefault(Context context, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        // Passes an empty plan number, which selectYardLeftDriverPlan treats as absent, so the
        // flag key is left out of the body.
        selectYardLeftDriverPlan(context, pageNo, pageSize, "", handler, queue);
    }

    public static void selectYardLeftDriverPlan(Context context, Integer pageNo, Integer pageSize, String driverPlanNumber, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/selectYardLeftDriverPlan";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // TextUtils.isEmpty is true for both null and an empty string, so either leaves flag
            // out. Any other value, even a single space, is sent.
            if (!TextUtils.isEmpty(driverPlanNumber)) {
                jsonObject.put("flag", driverPlanNumber);
            }
            // The first flag is false for this list, unlike selectYardLeftSerial, which passes
            // true.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectYardLeftSerial(Context context, String driverPlanNumber, String ctnNoOrSealNoText, String truckOrderId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/selectYardLeftSerial";
            // truckOrderId is added only when it is neither null nor empty, so the server can tell
            // a missing order id from a supplied one.
            if (!TextUtils.isEmpty(truckOrderId)) {
                jsonObject.put("truckOrderId", truckOrderId);
            }
            // driverPlanNumber goes out as serialSequence and ctnNoOrSealNoText as YZFlag.
            jsonObject.put("serialSequence", driverPlanNumber);
            jsonObject.put("YZFlag", ctnNoOrSealNoText);
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void applyLiftEmpty(Context context, String packingAddressId, String packingPlan, String orderStartTime, String orderEndTime, String truckNo, String truckLicense, String driverName, String gateInData, String eirNo, String ctnSizeType, String serialSequence, String subscribTerm, String subscribFlag, String ctnno, String yardId, String yardName, String tkvalidityBegin, String driverLicense, String forwardMark, String cpdeno, String bsno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("packingAddressId", packingAddressId);
            // Several keys differ from their parameters: packingPlan becomes planNumber,
            // gateInData becomes tkvalidity, cpdeno becomes rsv4 and bsno becomes sealno.
            jsonObject.put("planNumber", packingPlan);
            jsonObject.put("orderStartTime", orderStartTime);
            jsonObject.put("orderEndTime", orderEndTime);
            jsonObject.put("truckNo", truckNo);
            jsonObject.put("driverName", driverName);
            jsonObject.put("tkvalidity", gateInData);
            jsonObject.put("yardId", yardId);
            jsonObject.put("yardName", yardName);
            jsonObject.put("eirNo", eirNo);
            jsonObject.put("ctnSizeType", ctnSizeType);
            jsonObject.put("serialSequence", serialSequence);
            jsonObject.put("subscribTerm", subscribTerm);
            jsonObject.put("subscribFlag", subscribFlag);
            jsonObject.put("ctnno", ctnno);
            jsonObject.put("tkvalidityBegin", tkvalidityBegin);
            jsonObject.put("driverLicense", driverLicense);
            jsonObject.put("forwardMark", forwardMark);
            jsonObject.put("rsv4", cpdeno);
            jsonObject.put("sealno", bsno);
            // Hands the full request body, including driver and licence fields, to Logger6.log
            // before sending.
            Logger6.log(context, jsonObject.toString());
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/apply";
            // The flat body is sent through the overload with no Request.Method argument, unlike
            // checkLiftEmptyNeedPayMore, which names POST.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkLiftEmptyNeedPayMore(Context context, String packingPlan, String orderStartTime, String orderEndTime, String truckNo, String truckLicense, String driverName, String gateInData, String eirNo, String ctnSizeType, String serialSequence, String subscribTerm, String subscribFlag, String ctnno, String yardId, String yardName, String tkvalidityBegin, String driverLicense, String forwardMark, String cpdeno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Takes the same fields and key mapping as applyLiftEmpty except packingAddressId and
            // sealno. A new field added to one of the two methods has to be added to the other by
            // hand.
            jsonObject.put("planNumber", packingPlan);
            jsonObject.put("orderStartTime", orderStartTime);
            jsonObject.put("orderEndTime", orderEndTime);
            jsonObject.put("truckNo", truckNo);
            jsonObject.put("driverName", driverName);
            jsonObject.put("tkvalidity", gateInData);
            jsonObject.put("yardId", yardId);
            jsonObject.put("yardName", yardName);
            jsonObject.put("eirNo", eirNo);
            jsonObject.put("ctnSizeType", ctnSizeType);
            jsonObject.put("serialSequence", serialSequence);
            jsonObject.put("subscribTerm", subscribTerm);
            jsonObject.put("subscribFlag", subscribFlag);
            jsonObject.put("ctnno", ctnno);
            jsonObject.put("tkvalidityBegin", tkvalidityBegin);
            jsonObject.put("driverLicense", driverLicense);
            jsonObject.put("forwardMark", forwardMark);
            jsonObject.put("rsv4", cpdeno);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/needPayMore";
            // The fields are nested under data in an outer object and posted explicitly, so this
            // endpoint reads them one level deeper than applyLiftEmpty's flat body.
            JSONObject request = new JSONObject();
            request.put("data", jsonObject);
            new VolleyRequester(context, Request.Method.POST, request, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelLiftEmpty(Context context, String serialSequence, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The serial sequence is the only identifier sent; a null value sends an empty body.
            jsonObject.put("serialSequence", serialSequence);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/cancel";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateAppraise(Context context, String planNumber, String appraise, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("planNumber", planNumber);
            jsonObject.put("appraise", appraise);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/updateAppraise";
            // Uses the overload without the empty string argument, passing only the two true flags
            // after the queue.
            new VolleyRequester(context, jsonObject, address, handler, queue, true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryBoxTotal(Context context, JSONObject criteria, Handler handler, RequestQueue queue) {
        // Posts the caller-built criteria unchanged, with no try block, so a missing resource
        // throws to the caller.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/boxTotal";
        new VolleyRequester(context, Request.Method.POST, criteria, address, handler, queue, "", true, true);
    }

    public static void selectTruckBargeList(Context context, JSONObject criteria, Handler handler, RequestQueue queue) {
        // Same pass-through pattern as queryBoxTotal, sent with GET.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/selectTruckBargeList";
        new VolleyRequester(context, Request.Method.GET, criteria, address, handler, queue, "", true, true);
    }

    public static void findZxdInfo(Context context, JSONObject criteria, Handler handler, RequestQueue queue) {
        // Caller-built criteria are sent with GET and no try block; nothing is added to them here.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "liftEmptyOrder/findZxdInfo";
        new VolleyRequester(context, Request.Method.GET, criteria, address, handler, queue, "", true, true);
    }

    public static void getCpCodeInfo(Context context, JSONObject criteria, Handler handler, RequestQueue queue) {
        // Same GET pass-through as findZxdInfo, against the preEntry path.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getCpCodeInfo";
        new VolleyRequester(context, Request.Method.GET, criteria, address, handler, queue, "", true, true);
    }

    public static void getForwarderInfo(Context context, JSONObject criteria, Handler handler, RequestQueue queue) {
        String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getForwarderInfo";
        // GET pass-through like getCpCodeInfo, but with the first flag false.
        new VolleyRequester(context, Request.Method.GET, criteria, address, handler, queue, "", false, true);
    }

    public static void getSizeTypes(Context context, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getSizeTypes";
            // GET with an empty body; only the resource lookup is guarded.
            new VolleyRequester(context, Request.Method.GET, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void selectCardList(Context context, Handler handler, RequestQueue queue) {
        // Empty body and no try block, so a missing resource throws to the caller.
        JSONObject jsonObject = new JSONObject();
        String address = context.getResources().getString(R.string.clpBaseUrl) + "bank/selectcardList";
        new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }

    public static void bindCard(Context context, String cardNum, String idAddress, String realName, String areaCode, String phoneNum, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "bank/cardBinding";
            // All five card fields are Strings sent as given. Null ones are omitted, so the server
            // receives an incomplete binding rather than an error from this method.
            jsonObject.put("cardNum", cardNum);
            jsonObject.put("idAddress", idAddress);
            jsonObject.put("realName", realName);
            jsonObject.put("areaCode", areaCode);
            jsonObject.put("phoneNum", phoneNum);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void unbindCard(Context context, String bingCard, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "bank/unCardBinding";
            // The bingCard parameter goes out as cardNum, the key bindCard uses, so both calls
            // identify a card by the same field.
            jsonObject.put("cardNum", bingCard);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectOrderInfoList(Context context, String pageNo,  String pageSize , Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "order/selectOrderInfoList";
            // pageNo and pageSize are Strings here, so they are sent as JSON strings rather than
            // numbers as in the int-based list calls.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void verifyOrderInfoList(Context context, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        // Empty body and no try block; the path is the only thing that distinguishes this request.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "order/verifyOrderInfoList";
        new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }

    public static void selectLiftOrderInfoList(Context context, String pageNo,  String pageSize , Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/selectLiftOrderInfoList";
            // Same String paging as selectOrderInfoList, so page values travel as JSON strings.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addZlCtn(Context context, JSONObject jsonObject, Handler handler, RequestQueue queue) {
            // Sends the caller's object unchanged, with no try block around the resource lookup.
            String address = context.getResources().getString(R.string.clpBaseUrl) + "zlCtn/submitZlCtnDriverOrder";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }

    public static void cancelZlCtn(Context context, String planNumber, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the plan number is sent, so the server picks the order to cancel by that value
            // alone.
            jsonObject.put("planNumber", planNumber);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "zlCtn/cancelZlCtnDriverOrder";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryOrderDetail(Context context, String id, String orderType, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "orderDetail/query";
            jsonObject.put("orderId", id);
            // orderType goes out under the key costcono and id under orderId.
            jsonObject.put("costcono", orderType);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cancelOrder(Context context, String id, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "order/cancelOrderInfo";
            // The order id goes out as orderId; nothing else is sent.
            jsonObject.put("orderId", id);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void payTire(Context context, String orderId, String payAmount, String channel, String applyName,  String applyMobile, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "personpay/tirePay";
            jsonObject.put("orderId", orderId);
            jsonObject.put("payAmount", payAmount);
            jsonObject.put("channel", channel);
            // businessType is the fixed string 51 on every tire payment, not a caller value.
            jsonObject.put("businessType", "51");
            jsonObject.put("applyName", applyName);
            jsonObject.put("applyMobile", applyMobile);

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void prePay(Context context, String payNo, String payType, String channel, String businessType, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "personpay/prePay";
            jsonObject.put("payNo", payNo);
            jsonObject.put("channel", channel);
            // This endpoint's key is bussinessType, spelled with a double s, unlike the
            // businessType key that payTire and cancelLiftWeightPay send.
            jsonObject.put("bussinessType", businessType);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getEarlyLateInvoiceOrders(Context context, int pageNo, int pageSize, String status, String ctno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeightEarlyLateInvoice/getOrderList";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("status", status);
            // ctno goes out as ctnno. A null status or ctno drops that filter, leaving only the
            // paging keys.
            jsonObject.put("ctnno", ctno);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void listReturnEmpty(Context context, Integer pageNo, Integer pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "lift/returnEmpty/list";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            // Boxed paging with an explicit POST and the first flag false; null page values drop
            // their keys.
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交还箱申请
     */
    public static void applyReturnEmpty(Context context, String weightPackRecordId, String actualPositionBlock, String truckNo, String orderTime, String orderTimePartStart, String orderTimePartEnd, String flag, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // All seven values are Strings passed through unformatted, so orderTime and its start
            // and end parts must already be in the form the server reads.
            jsonObject.put("weightPackRecordId", weightPackRecordId);
            jsonObject.put("actualPositionBlock", actualPositionBlock);
            jsonObject.put("truckNo", truckNo);
            jsonObject.put("orderTime", orderTime);
            jsonObject.put("orderTimePartStart", orderTimePartStart);
            jsonObject.put("orderTimePartEnd", orderTimePartEnd);
            jsonObject.put("flag", flag);

            String address = context.getResources().getString(R.string.clpBaseUrl) + "lift/returnEmpty/apply";

            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 还箱申请取消
     */
    public static void cancelReturnEmpty(Context context, String recordId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "lift/returnEmpty/cancel";
            jsonObject.put("recordId", recordId);

            // Uses the overload without the empty string argument, and sends the id as recordId.
            new VolleyRequester(context, jsonObject, address, handler, queue, true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 还箱确认
     */
    public static void confirmReturnEmptyYard(Context context, String recordId, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The recordId parameter goes out as weightPackRecordId, the key applyReturnEmpty
            // uses, not as recordId the way cancelReturnEmpty sends it.
            jsonObject.put("weightPackRecordId", recordId);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "lift/returnEmpty/yardConfirm";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryReturnEmpty(Context context, String cpcodeNo, String ctnNo, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Identifies the return by both cpcodeNo and ctnNo; either one left null is omitted.
            jsonObject.put("cpcodeNo", cpcodeNo);
            jsonObject.put("ctnNo", ctnNo);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "lift/returnEmpty/query";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void queryRealDesYard(Context context, String bookingNo, String SeqNo, String desYard, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "app/bargeEmptyCTNBK/realDesYardQuery";
            jsonObject.put("bookingNo", bookingNo);
            // desYard goes out under the key ctnno and SeqNo under seqNo.
            jsonObject.put("ctnno", desYard);
            jsonObject.put("seqNo", SeqNo);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectInportPassInfo(Context context, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        String address = context.getResources().getString(R.string.clpBaseUrl) + "inportPass/selectInportPassInfo";
        // Empty body and no try block, so a missing resource throws to the caller.
        new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }


    public static void selectTruckNoList(Context context, JSONObject object, Handler handler, RequestQueue queue) {
        // Sends the caller's object unchanged to the trunk-number list path.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "inportPass/selectTrunckNoList";
        new VolleyRequester(context, object, address, handler, queue, "", true, true);
    }

    public static void selectOperateCar(Context context, String truckNo, String truckLicense, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // truckNo and truckLicense are appended to the query string as raw text and also put
            // in the body, so the server sees them in both places. A null value appears as the
            // text null in the URL.
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inportPass/selectOperateCar?truckNo="+truckNo+"&truckLicense="+truckLicense;
            jsonObject.put("truckNo", truckNo);
            jsonObject.put("truckLicense", truckLicense);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryDriverOrderAndCtn(Context context, int pageNo, int pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "appYwDryPort/queryDriverOrderAndCtn";
            // Primitive int paging, explicit POST and the first flag false.
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryInWeight(Context context, String ctnInfo, String wharfCode, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Both values are sent as given to inWeight/query; a null wharfCode is omitted.
            jsonObject.put("ctnInfo", ctnInfo);
            jsonObject.put("wharfCode", wharfCode);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/query";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectInWeightList(Context context, int pageNo, int pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Int paging through the overload with no Request.Method argument.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/select";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void confirmInWeightNoCash(Context context, String orderId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The order id is the only field sent to the no-cash confirmation path.
            jsonObject.put("orderId", orderId);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/doConfirmCtnByNoCash";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cancelInWeight(Context context, String orderId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/cancel";
            // Same one-field orderId body as confirmInWeightNoCash, sent to the cancel path.
            jsonObject.put("orderId", orderId);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void modifyInWeight(Context context, String suitcaseSE, String userMobile, String suitcase, String jobNumber, String orderId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/modify";
            // Resends the editable fields of an in-weight order identified by orderId; fields
            // passed as null are omitted from the body.
            jsonObject.put("suitcaseSE", suitcaseSE);
            jsonObject.put("userMobile", userMobile);
            jsonObject.put("suitcase", suitcase);
            jsonObject.put("jobNumber", jobNumber);
            jsonObject.put("orderId", orderId);
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectCardBin(Context context, String idNo, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "cardbin/selectCardBin";
            // The idNo parameter goes out as cardNum.
            jsonObject.put("cardNum", idNo);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryPaymentDetails(Context context, String idNo, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/queryPaymentDetails";
            // The idNo parameter goes out as recordId.
            jsonObject.put("recordId", idNo);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void findYardLiftRule(Context context, String ctno, String ownerid, String goodsSign, Handler handler, RequestQueue queue) {
        // Only JSONException is caught in this method, so a missing clpBaseUrl resource throws
        // Resources.NotFoundException to the caller.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ownerId", ownerid);//业主公司ID
            // For this endpoint the key is spelled serailSequence, and it carries ctno.
            jsonObject.put("serailSequence", ctno);
            jsonObject.put("ctnSizeType", goodsSign);//尺寸箱型
            // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
            // class is shared. It uses the device's default time zone, and HH gives a 24-hour
            // value: a local clock at 2:05:09 pm formats as 14:05:09.
            jsonObject.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            String address = context.getResources().getString(R.string.clpBaseUrl) + "yardLiftRule/findYardLiftRuleByCondition";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectTradeLog(Context context, Handler handler, RequestQueue queue) {
        JSONObject jsonObject = new JSONObject();
        String address = context.getResources().getString(R.string.clpBaseUrl) + "trade/selectTradeLog";
        // Empty body and no try block; the trade log is fetched with no filter set here.
        new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }

    public static void selectTruckOrderLift(Context context, int pageNo, String status, int pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // status is a String sent next to the int paging keys; a null status drops that key.
            jsonObject.put("status", status);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/selectTruckOrderLift";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void selectTruckOrderLiftBackground(Context context, int pageNo, String status, int pageSize, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("status", status);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/selectTruckOrderLift";
            // Same body and path as selectTruckOrderLift; the only difference is the first flag,
            // false here.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void findTruckOrderLift(Context context, String entrustOrderId, boolean typeFlag, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrustOrderId", entrustOrderId);
            // The string Y is added only when typeFlag is true. false leaves the key out rather
            // than sending another value.
            if (typeFlag) {
                jsonObject.put("typeFlag", "Y");
            }
            String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/findTruckOrderLift";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void findStationOrder(Context context, String entrustOrderId, Handler handler, RequestQueue queue) {
        try {
            JSONObject criteria = new JSONObject();
            criteria.put("entrustOrderId", entrustOrderId);
            JSONObject jsonObject = new JSONObject();
            // The entrust order id is nested under data and posted explicitly, the same wrapping
            // checkLiftEmptyNeedPayMore uses.
            jsonObject.put("data", criteria);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/findStationOrder";
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void takeTask(Context context, String orderId, String entrustOrderId, String type, String getNodesFlag, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            jsonObject.put("entrustOrderId", entrustOrderId);
            jsonObject.put("type", type);
            // All four values are Strings sent under their own names; null ones are omitted.
            jsonObject.put("getNodesFlag", getNodesFlag);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/taskTake";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void confirmTask(Context context, String orderId, String entrustOrderId, String nodeId, int taskId, String ctnLocation, String rsv1, String rsv3, String rsv2, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            jsonObject.put("entrustOrderId", entrustOrderId);
            jsonObject.put("nodeId", nodeId);
            // taskId is a primitive int, so it is always present, while a null String field is
            // omitted. The request goes to the containerTruck path, not customTruck as takeTask
            // does.
            jsonObject.put("taskId", taskId);
            jsonObject.put("rsv1", rsv1);
            jsonObject.put("rsv3", rsv3);
            jsonObject.put("rsv2", rsv2);
            jsonObject.put("ctnLocation", ctnLocation);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "containerTruck/taskConfirm";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cancelLiftWeightPay(Context context, String payno, String businessType, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/cancelPay";
            // The key payno is all lowercase here, unlike the payNo that prePay sends.
            jsonObject.put("payno", payno);
            jsonObject.put("businessType", businessType);
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void submitLiftWeightDriverOrder(Context context, JSONObject jsonObject, Handler handler, RequestQueue queue) {
        // Sends the caller's object unchanged, with no try block.
        String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/submitLiftWeightDriverOrder";
        new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
    }

    public static void updateLiftWeightDriverOrder(Context context, JSONObject jsonObject, Handler handler, RequestQueue queue) {
        try {
            // Same pass-through as submitLiftWeightDriverOrder, but a missing resource is caught
            // and printed here.
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/updateLiftWeightDriverOrder";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void updateLiftWeightByRecord(Context context, String recordId, String cpcodeNo, String orderId, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/updateByRecordLiftWeightDriverOrder";
            // The record is named by three keys: recordId, cpcodeNo and orderId.
            jsonObject.put("recordId", recordId);
            jsonObject.put("cpcodeNo", cpcodeNo);
            jsonObject.put("orderId", orderId);
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkNoInvoice(Context context, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/checkNoInvoice";
            // Empty body; only the resource lookup is guarded.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void checkNoInvoiceBj(Context context, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "inWeight/checkNoInvoiceBj";
            // Same empty-body check as checkNoInvoice, against the Bj path.
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void queryLiftWeightInfo(Context context, String ctno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The ctno argument goes out as cpcodeNo. queryLiftWeight sends this same body to the
            // query path.
            jsonObject.put("cpcodeNo",ctno);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/queryLiftWeightInfor";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void queryLiftWeight(Context context, String ctno, Handler handler, RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Same cpcodeNo body as queryLiftWeightInfo, sent to liftweight/query.
            jsonObject.put("cpcodeNo",ctno);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "liftweight/query";
            new VolleyRequester(context, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getVesselList(Context context, int pageNo, int pageSize, String shipCompany, Handler handler,
            RequestQueue queue) {
        try {
            JSONObject jsonObject = new JSONObject();
            String address = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getVesselList";
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            // shipCompany goes out as vesselName. The first flag is false for this search.
            jsonObject.put("vesselName", shipCompany);

            new VolleyRequester(context, jsonObject, address, handler, queue, "", false, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getBridgeTollOrderList(Context context, List<String> carNos, Handler handler, RequestQueue queue) {
        try {
            JSONArray carNoArr = new JSONArray();
            // Copies the plates into a JSONArray so the list is serialized as a JSON array. An
            // empty list sends an empty array, and a null list throws NullPointerException from
            // the loop, which neither catch handles.
            for (String carNo: carNos) {
                carNoArr.put(carNo);
            }
            JSONObject criteria = new JSONObject();
            criteria.put("carNoList", carNoArr);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "bridgeToll/getOrderList";
            JSONObject jsonObject = new JSONObject();
            // The criteria are nested under data and posted explicitly.
            jsonObject.put("data", criteria);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getBridgeTollApplyList(Context context, List<String> carNos, Handler handler, RequestQueue queue) {
        try {
            JSONArray carNoArr = new JSONArray();
            // Same plate-array and data wrapping as getBridgeTollOrderList, sent to the apply-list
            // path.
            for (String carNo: carNos) {
                carNoArr.put(carNo);
            }
            JSONObject criteria = new JSONObject();
            criteria.put("carNoList", carNoArr);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "bridgeToll/getApplyList";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", criteria);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void applyBridgeToll(Context context, List<String> orderIds, String startTime, String endTime, String shopName, String driverPhone, Handler handler, RequestQueue queue) {
        try {
            JSONArray orderIdArr = new JSONArray();
            for (String orderId: orderIds) {
                // The order ids are copied into a JSONArray in list order; a null list throws from
                // the loop and is not caught.
                orderIdArr.put(orderId);
            }
            JSONObject criteria = new JSONObject();
            criteria.put("orderIds", orderIdArr);
            criteria.put("startTime", startTime);
            criteria.put("endTime", endTime);
            // shopName goes out as carrShopName and driverPhone as applicantMobile. startTime and
            // endTime are sent as the caller formatted them.
            criteria.put("carrShopName", shopName);
            criteria.put("applicantMobile", driverPhone);
            String address = context.getResources().getString(R.string.clpBaseUrl) + "bridgeToll/applyToll";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", criteria);
            new VolleyRequester(context, Request.Method.POST, jsonObject, address, handler, queue, "", true, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void uploadLog(Context context, String msgLog, RequestQueue queue) {
        // the log text is sent as a query parameter, so it is URL-encoded
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.log_url)+ "?msgLog="+Uri.encode(msgLog);
        // Builds a plain StringRequest instead of using VolleyRequester. Both results go to the
        // public static methods below, so no Handler is involved and the caller learns nothing of
        // success or failure.
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> onUploadLogSuccess(response), error -> onUploadLogError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls getHeaders when it performs the request, so the session id and
                // token are read at send time, not when uploadLog was called.
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "*/*");
                // The Cookie header is added only when a session id is stored; a null or empty id
                // leaves it out.
                if (!TextUtils.isEmpty(PrefsStore.getSessionId(context))) {
                    params.put("Cookie", "msid=" + PrefsStore.getSessionId(context));
                }
                // nb-version is AppConstants.accessToken prefixed with android-v.
                params.put("nb-version", "android-v" + AppConstants.accessToken);
                // Authorization is added on every request, whether or not a token is stored.
                params.put("Authorization", "Bearer " +  PrefsStore.getToken(context));
                return params;
            }
        };
        // Adding the request to the queue is what sends it. No reference is kept, so it cannot be
        // cancelled by tag from here.
        queue.add(request);
    }

    public static void onUploadLogSuccess(String response) {
        // Only logs the reply text at info level; the response is not parsed.
        Logger6.info("uploadLog-Success", "response -> " + response);
    }

    public static void onUploadLogError(VolleyError error) {
        // Concatenation turns a null error message into the text null instead of throwing, and the
        // error's own string form follows it.
        Logger6.debug("uploadLog-Error", error.getMessage() + error);
    }

}
