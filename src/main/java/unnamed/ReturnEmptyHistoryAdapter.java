/*
 * Binds a list of empty-container return records to reusable list rows, filling labelled text
 * fields and showing or hiding views by flag and status. Each bind also wires the row's actions.
 * Tapping the yard label posts a lookup and shows the returned address in a popup that copies it
 * on tap, and the navigation and phone views start external flows. The code buttons open a
 * QrCodeDialog with a QR or bar code of the serial sequence, and the picture view fetches a ticket
 * photo URL and shows it full screen. That photo path shows a loading indicator before its request
 * and hides it in its success, failure and error branches.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.zxing.WriterException;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnEmptyHistoryAdapter extends BaseAdapter {

    /**
     * Used for toasts from the ticket request and as the owner of the full-screen image dialog.
     * context is used for inflation, resources and the other requests.
     */
    public Activity activity;
    public Handler handler;
    /**
     * The handler and this queue are passed only to the ticket photo request; the yard address
     * lookup uses the application's queue instead.
     */
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Overwritten with the row being bound on each getView call, so it holds the last row drawn
     * rather than a user's choice.
     */
    public int selectedPosition;
    // 数据集合
    public List<LiftEmptyHistoryModel> items = new ArrayList<LiftEmptyHistoryModel>();
    /**
     * Holds the most recent code dialog. Each code button click replaces it, and the close
     * listeners dismiss whatever this field holds when they run.
     */
    public QrCodeDialog dialog;

    public ReturnEmptyHistoryAdapter(Activity activity, Handler handler, RequestQueue requestQueue, Context context, List<LiftEmptyHistoryModel> items) {
        this.activity = activity;
        this.handler = handler;
        this.requestQueue = requestQueue;
        this.context = context;
        // The constructor stores the caller's list reference and makes no copy, so the caller and
        // this adapter share the same items.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        selectedPosition = position;
        ViewHolder holder = null;
        // View holder pattern: a new row view caches its child views in its tag, and a recycled
        // one reuses them. Because of that, everything below must set each view's state on every
        // bind, or a recycled row would keep a previous record's text or visibility.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_return_empty_adapter, null);

            holder.scanImage = convertView.findViewById(R.id.imageScan);
            holder.orderTimeText = convertView.findViewById(R.id.ordertime);
            holder.statusText = convertView.findViewById(R.id.status);
            holder.yardText = convertView.findViewById(R.id.s1);
            holder.yardNameText = convertView.findViewById(R.id.s2);
            holder.boxNumberText = convertView.findViewById(R.id.s3);
            holder.yardAddressText = convertView.findViewById(R.id.s31);
            holder.boxOwnerText = convertView.findViewById(R.id.s4);

            holder.boxSizeText = convertView.findViewById(R.id.s5);
            holder.checkStatusText = convertView.findViewById(R.id.s6);
            holder.wharfText = convertView.findViewById(R.id.s61);
            holder.tradeText = convertView.findViewById(R.id.s62);
            holder.awayTimeText = convertView.findViewById(R.id.s7);
            holder.bookTimeText = convertView.findViewById(R.id.s8);
            holder.truckNoText = convertView.findViewById(R.id.s9);
            holder.cardTypeText = convertView.findViewById(R.id.s10);
            holder.returnTimeText = convertView.findViewById(R.id.s11);
            holder.operatorText = convertView.findViewById(R.id.s13);
            holder.sealText = convertView.findViewById(R.id.s14);
            holder.remarkText = convertView.findViewById(R.id.sremark);
            holder.qrCodeButton = convertView.findViewById(R.id.getQRCode);
            holder.barCodeButton = convertView.findViewById(R.id.getBarCode);
            holder.naviLayout = convertView.findViewById(R.id.iv_navi);
            holder.phoneImage = convertView.findViewById(R.id.iv_phone);
            holder.picImage = convertView.findViewById(R.id.getDcPic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.yardText.setText("还空堆场：" + items.get(position).getActualPositionName());
        String remark = items.get(position).getRemark();
        // A missing remark, or the literal text null from the server, is shown as blank. The same
        // test recurs for the wharf, trade type, away time and return time.
        if (StringUtils2.isEmpty(remark) || "null".equalsIgnoreCase(remark)) {
            remark = "";
        }
        holder.remarkText.setText("备注信息：" + remark);
        holder.remarkText.setTextColor(this.context.getResources().getColor(R.color.blue1));
        holder.boxNumberText.setText("箱号：" + items.get(position).getCtnno());
        holder.boxNumberText.setTextColor(this.context.getResources().getColor(R.color.red));
        String flag = items.get(position).getFlag();
        // Only flag Y shows the bold red return type line; any other value, including empty, hides
        // it.
        if (StringUtils2.isNotEmpty(flag) && "Y".equalsIgnoreCase(flag)) {
            holder.yardAddressText.setVisibility(View.VISIBLE);
            holder.yardAddressText.setText("还空类型：一般还空");
            holder.yardAddressText.getPaint().setFakeBoldText(true);
            holder.yardAddressText.setTextColor(this.context.getResources().getColor(R.color.red));
        } else {
            holder.yardAddressText.setVisibility(View.GONE);
        }
        holder.boxOwnerText.setText("箱主：" + items.get(position).getCtnOperatorCode());
        holder.boxSizeText.setText("箱型尺寸：" + items.get(position).getCtnSize());
        holder.checkStatusText.setText("验箱信息：" + items.get(position).getCheckStatus());
        // The wharf label stays with empty text when the value is empty or the text null.
        if (StringUtils2.isNotEmpty(items.get(position).getWharfName()) && !"null".equalsIgnoreCase(items.get(position).getWharfName())) {
            holder.wharfText.setText("提箱码头：" + items.get(position).getWharfName());
        } else {
            holder.wharfText.setText("提箱码头：");
        }
        // Only "N" and "W" set a trade label. Any other value shows the label with no text.
        if (!StringUtils2.isEmpty(items.get(position).getTradeNw()) && !"null".equalsIgnoreCase(items.get(position).getTradeNw())) {
            if ("N".equalsIgnoreCase(items.get(position).getTradeNw())) {
                holder.tradeText.setText("内外贸：内贸");
            } else if ("W".equalsIgnoreCase(items.get(position).getTradeNw())) {
                holder.tradeText.setText("内外贸：外贸");
            } else {
                holder.tradeText.setText("内外贸：");
            }
        } else {
            holder.tradeText.setText("内外贸：");
        }
        if (StringUtils2.isNotEmpty(items.get(position).getAwayTime()) && !"null".equalsIgnoreCase(items.get(position).getAwayTime())) {
            holder.awayTimeText.setText("提箱出门时间：" + items.get(position).getAwayTime());
        } else {
            holder.awayTimeText.setText("提箱出门时间：");
        }
        holder.bookTimeText.setText("预约时间：" + items.get(position).getInsertTime());
        holder.truckNoText.setText("集卡作业号：" + items.get(position).getTruckNo());
        String returnTime = items.get(position).getReturnTime();
        if (StringUtils2.isEmpty(returnTime) || "null".equalsIgnoreCase(returnTime)) {
            returnTime = "";
        }
        holder.returnTimeText.setText("还箱时间：" + returnTime);
        items.get(position).getYardName();
        // Logs the yard name, which is not displayed; the yard label above uses the actual
        // position name.
        Logger6.d("test", "还空堆场：" + items.get(position).getYardName());
        // Operator and seal rows are hidden for every record.
        holder.operatorText.setVisibility(View.GONE);
        holder.sealText.setVisibility(View.GONE);
        // orderTimeText passes createTime through DateUtils2.formatDate, while bookTimeText shows
        // insertTime as received, though both carry the same label.
        holder.orderTimeText.setText("预约时间：" + DateUtils2.formatDate(items.get(position).getCreateTime()));

        // Listeners are set again on each bind, so a recycled view acts on the position it
        // currently shows.
        holder.picImage.setOnClickListener(view -> loadTicketImage(position, view));


        // holder is assigned in two branches and so is not effectively final. This copy lets the
        // anonymous listener capture it to anchor the popup.
        ViewHolder finalHolder = holder;
        holder.yardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送接口获取场地地址
                JSONObject param = new JSONObject();
                try {
                    // The yard id sent is the record's actual position block.
                    param.put("yardId", items.get(position).getActualPositionBlock());
                } catch (Exception e) {
                }
                String url = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getYardInfoByYardId";
                // Posts the yard lookup on the application's shared request queue. Its onError is
                // empty, so network failures show nothing for this action.
                new VolleyRequester(context, Request.Method.POST, param, url, MyApplication.getInstance().getRequestQueue(), new VolleyRequester.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger6.info("test", "response:" + response);
                        final String finalResponse = response;
                        // The rest runs on the UI thread because it inflates views, shows a
                        // PopupWindow and raises toasts.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String realResponse = finalResponse;
                                // The body is decrypted only when AppConfig.debugMode is true;
                                // otherwise it is parsed as received.
                                if (AppConfig.debugMode) {
                                    realResponse = CipherUtils.decrypt(realResponse);
                                }

                                try {
                                    JSONObject object = new JSONObject(realResponse);
                                    Map map = DateUtils2.toMap(object);
                                    String errorNo = DateUtils2.getString(map, "errorNo");
                                    // Error codes W10001 and C10007 end the handler without a
                                    // toast. 000000 means success, and any other code shows
                                    // errorMsg.
                                    if ("W10001".equals(errorNo)) {
                                        return;
                                    }
                                    if ("C10007".equals(errorNo)) {
                                        return;
                                    }
                                    if ("000000".equals(object.getString("errorNo"))) {
                                        // org.json getString returns the data value as text
                                        // whether it is a nested object or a string, so it is
                                        // parsed again here.
                                        String data = object.getString("data");
                                        JSONObject jsonObject=new JSONObject(data);
                                        // The address key must be present with non-empty text;
                                        // otherwise a failure toast appears instead of the popup.
                                        if(jsonObject.has("yardAddress")&&jsonObject.get("yardAddress")!=null&&StringUtils2.isNotEmpty(jsonObject.getString("yardAddress"))){
                                            final String yardAddress=jsonObject.getString("yardAddress");
                                            LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_tip, null);
                                            TextView contentText = ll.findViewById(R.id.content);
                                            contentText.setText(yardAddress);
                                            // The popup is screen width × 2/3 wide and screen
                                            // width / 4 tall. Shifting it up by the anchor height
                                            // plus its own height puts its bottom at the label's
                                            // top. Example: a 1080 px wide screen and a label 900
                                            // px to its right edge and 60 px tall give a 720 × 270
                                            // popup, x offset 600 and y offset -(60 + 270) = -330.
                                            int showX = finalHolder.yardText.getRight() * 2 / 3;
                                            // context must be a BaseActivity here and a
                                            // BaseActivity2 in the copy handler below, or these
                                            // casts throw ClassCastException.
                                            int showY = (finalHolder.yardText.getHeight() + ((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth() / 4);
                                            PopupWindow popupWindow = new PopupWindow(context);
                                            popupWindow.setBackgroundDrawable(null);
                                            popupWindow.setWidth(((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth() * 2 / 3);
                                            popupWindow.setHeight(((BaseActivity) context).getWindowManager().getDefaultDisplay().getWidth() / 4);
                                            popupWindow.setOutsideTouchable(true);
                                            popupWindow.setFocusable(true);
                                            popupWindow.setContentView(ll);
                                            popupWindow.showAsDropDown(finalHolder.yardText, showX, -showY);

                                            //复制按钮点击
                                            ll.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ((BaseActivity2) context).copyToClipboard(yardAddress);
                                                    ToastUtils3.show(context, "堆场地址已复制");
                                                }
                                            });
                                        }else{
                                            ToastUtils3.show(context, "堆场地址获取失败");
                                        }

                                    } else {
                                        ToastUtils3.show(context, object.getString("errorMsg"));
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON or a missing errorNo, data or errorMsg key
                                    // lands here and is only printed.
                                    e.printStackTrace();
                                }


                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        });

        holder.naviLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject param = new JSONObject();
                try {
                    param.put("yardId", items.get(position).getActualPositionBlock());
                    // Navigation sends the yard id, business type HK and the container number to
                    // MapNavigator.requestYardInfo. Any exception thrown while building or sending
                    // is printed.
                    param.put("businessType", "HK");
                    param.put("ctnno", items.get(position).getCtnno());
                    MapNavigator.requestYardInfo(context, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission. The number used is the record's actual position block.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + items.get(position).getActualPositionBlock())));
            }
        });

        StringBuffer sb2 = new StringBuffer();
        sb2.append("[");
        sb2.append("]");
        holder.qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new QrCodeDialog(context);
                StringBuffer sb3 = new StringBuffer();
                sb3.append("[");
                sb3.append(wrapSerialSequence(items.get(position).getSerialSequence()));
                Bitmap bitmap = null;
                try {
                    // The QR code encodes the raw serial sequence. If encoding throws
                    // WriterException the bitmap stays null and the dialog still opens.
                    bitmap = QrCodeUtils.createQrCode(items.get(position).getSerialSequence());
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.setImage(bitmap);
                dialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.barCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new QrCodeDialog(context);
                // The bar code is drawn at 800 × 500 from the same serial sequence.
                Bitmap bitmap = QrCodeUtils.createBarCode(context, items.get(position).getSerialSequence(), 800, 500, false);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.setImage(bitmap);
                dialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Statuses 1, 01 and 04 show the scan icon and both code buttons, and every other status
        // hides them. yardNameText is hidden in both branches.
        if ("1".equals(items.get(position).getStatus()) || "01".equals(items.get(position).getStatus()) || "04".equals(items.get(position).getStatus())) {
            holder.scanImage.setVisibility(View.VISIBLE);
            holder.qrCodeButton.setVisibility(View.VISIBLE);
            holder.barCodeButton.setVisibility(View.VISIBLE);
            holder.yardNameText.setVisibility(View.GONE);
        } else {
            holder.scanImage.setVisibility(View.INVISIBLE);
            holder.qrCodeButton.setVisibility(View.GONE);
            holder.barCodeButton.setVisibility(View.GONE);
            holder.yardNameText.setVisibility(View.GONE);
        }
        // A null status throws NullPointerException from the string switch in getStatusText.
        // Unknown codes, including 1, give empty text.
        holder.statusText.setText(getStatusText(items.get(position).getStatus()));
        return convertView;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView scanImage;
        public TextView orderTimeText, statusText, yardText, yardNameText, boxNumberText, yardAddressText, boxOwnerText, boxSizeText, checkStatusText, wharfText, tradeText, awayTimeText, bookTimeText, truckNoText, cardTypeText, returnTimeText, operatorText, sealText, remarkText;
        public Button qrCodeButton, barCodeButton;

        public LinearLayout naviLayout;
        public ImageView phoneImage;
        public ImageView picImage;
    }

    /**
     * Shows the loading indicator and posts the yard id to the ticket photo endpoint. On success
     * it loads the returned ticketPh URL with Glide into a bitmap that showImageDialog displays
     * full screen.
     */
    private void loadTicketImage(int position, View view) {
        JSONObject param = new JSONObject();
        try {
            param.put("yardId", items.get(position).getActualPositionBlock());
            String url = context.getString(R.string.clpBaseUrl) + "lift/returnEmpty/queryTicketPhByYardId";
            // cancelPendingRequests only shows the loading indicator, passing the adapter's queue.
            // It is posted to the UI thread before the request is made.
            ThreadUtils.runOnUiThread(() -> cancelPendingRequests());
            new VolleyRequester(context, Request.Method.POST, param, url, handler, requestQueue, new VolleyRequester.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // This response is parsed with fastjson rather than org.json, and a null
                    // result skips all handling.
                    com.alibaba.fastjson.JSONObject resObj = com.alibaba.fastjson.JSON.parseObject(response);
                    if (null != resObj) {
                        String resultCode = resObj.getString("errorNo");
                        if ("000000".equals(resultCode)) {
                            // ticketPh is the image URL. When it is empty, no photo is shown and
                            // the loading indicator is simply hidden.
                            String ticketPh = resObj.getJSONObject("data").getString("ticketPh");
                            if (!TextUtils.isEmpty(ticketPh)) {
                                // Glide.with the adapter's context ties the load to that context's
                                // lifecycle.
                                com.bumptech.glide.Glide.with(ReturnEmptyHistoryAdapter.this.context)
                                        .asBitmap()
                                        .load(ticketPh)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> p) {

                                                // The loading flag is cleared after the dialog
                                                // opens, on a failed load, on an empty URL, on a
                                                // non-success code, and in onError.
                                                showImageDialog(resource);
                                                AppController.getInstance().hideLoading(true);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                AppController.getInstance().hideLoading(true);
                                            }
                                        });
                            } else {
                                AppController.getInstance().hideLoading(true);
                            }
                        } else {
                            AppController.getInstance().hideLoading(true);
                            // Non-success codes show the server's errorMsg as a toast on the
                            // activity.
                            ToastUtils3.show(activity, resObj.getString("errorMsg"));
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    AppController.getInstance().hideLoading(true);
                    ToastUtils3.show(activity, "图片获取失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelPendingRequests() {
        AppController.getInstance().showLoading(requestQueue, true);
    }

    public final String wrapSerialSequence(String code) {
        // Example: ABC gives {ABC}, and null gives {},.
        return ("{" + (code == null ? "" : code) + "}" + ",");
    }

    /**
     * Maps two-digit status codes to display labels. The switch has no default, so unmatched codes
     * keep the empty string.
     */
    public String getStatusText(String status) {
        String statusText = "";
        switch (status) {

            case "01":
                statusText = "已取消";
                break;
            case "02":
                statusText = "已完成";
                break;
            case "03":
                statusText = "待审核";
                break;
            case "04":
                statusText = "已拒绝";
                break;
            case "05":
                statusText = "处理中";
                break;
            case "06":
                statusText = "预约失败";
                break;
            case "00":
                statusText = "已预约";
                break;
        }

        return statusText;
    }

    /**
     * Shows the bitmap in a full-screen, transparent dialog that closes on any touch and releases
     * its views when dismissed.
     */
    public final void showImageDialog(Bitmap bitmap) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // AtomicReference serves as a mutable holder that the dismiss lambda can clear, since
        // captured locals must be effectively final.
        AtomicReference<View> dialogView = new AtomicReference<>(inflater.inflate(R.layout.dialog_imageview, null));
        AtomicReference<ImageView> imageView = new AtomicReference<>(dialogView.get().findViewById(R.id.imageView));
        imageView.get().setImageBitmap(bitmap);

        Dialog imageDialog = new Dialog(activity);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(dialogView.get());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(imageDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Window size and background are applied once the dialog is showing.
        imageDialog.setOnShowListener(dialogInterface -> {
                    // 设置全屏
                    Window window = imageDialog.getWindow();
                    Objects.requireNonNull(window);

                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景透明

                    // 添加点击事件监听器，点击任意位置关闭弹窗
                    imageDialog.getWindow().getDecorView().setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imageDialog.dismiss();
                        }
                        // Returning true consumes every touch, so only ACTION_DOWN matters and
                        // nothing under the decor view receives it.
                        return true;
                    });
                }
        );
        // Clearing the image and both references drops this dialog's hold on the bitmap after
        // dismissal.
        imageDialog.setOnDismissListener(dialogInterface -> {
            imageView.get().setImageBitmap(null);
            imageView.get().setImageDrawable(null);
            imageView.set(null);
            dialogView.set(null);
        });
        imageDialog.show();
    }

}
