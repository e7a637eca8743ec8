/*
 * Binds a list of empty-container lift booking records to list rows and wires each row's controls.
 * getView fills the texts, loads three photos with Glide, draws a QR code of the chosen serial
 * number, and sets visibility from the record's status code. Row listeners open the photo screen,
 * show QR or barcode dialogs, submit an appraisal by POST, show a yard-address popup, request yard
 * navigation, fetch a ticket photo and open the dialer. The qrDialog and raiseDialog fields are
 * shared by all rows and hold whichever dialog was opened last. The context must be an Activity
 * and a BaseActivity2, because click handlers cast it to both.
 */
package unnamed;

import android.net.Uri;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.ui.activity.PreDataImageChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LiftEmptyHistoryAdapter2 extends BaseAdapter {
    /**
     * Used for inflating rows, Glide loads, toasts and intents; the copy handlers cast it to
     * BaseActivity2 and the packing-list photo handler casts it to Activity.
     */
    public Context context;
    /**
     * The constructor replaces this initial list with the caller's list by reference, so getCount
     * and getView read the caller's list directly.
     */
    public List<LiftEmptyHistoryModel> models = new ArrayList<>();
    /**
     * Reassigned on every QR or barcode click; the close listener dismisses whatever this field
     * refers to at the moment of the tap.
     */
    public QrCodeDialog qrDialog;
    public Activity activity;
    public Handler handler;
    public RequestQueue requestQueue;
    /**
     * Static and never assigned in this class, so it keeps Java's default of 0 here; it is the
     * request code for the packing-list photo screen.
     */
    public static int requestCode ;
    /**
     * Holds the most recently opened appraisal sheet; a successful appraisal response dismisses
     * whatever this field refers to when the response arrives.
     */
    public Dialog raiseDialog;


    /**
     * Stores the references as given; nothing is copied or validated, and a null list would fail
     * at the first getCount.
     */
    public LiftEmptyHistoryAdapter2(Activity activity,Handler handler,RequestQueue requestQueue,Context mContext, List<LiftEmptyHistoryModel> models){
        this.activity=activity;
        this.handler = handler;
        this.requestQueue = requestQueue;
        this.context = mContext;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items are inserted or removed.
        return position;
    }


    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; an instance
     * is stored as the row view's tag.
     */
    public class ViewHolder {
        public ImageView scanImageView;
        public TextView orderTimeView;
        public TextView statusView;
        public TextView planNumberView;
        public TextView serialView;
        public TextView copyView;
        public TextView blnoView;
        public TextView vesselView;
        public TextView sizeTypeView;
        public TextView ctnNoView;
        public TextView sealNoView;
        public TextView operatorView;
        public TextView yardView;
        public TextView truckView;
        public TextView detailView;
        public TextView bookTimeView;
        public TextView failReasonView;
        public TextView sealNoTextView;
        public ImageView ctnnoImageView;
        public ImageView sealImageView;
        public ImageView addressImageView;
        public LinearLayout imageLayout;
        public Button qrButton;
        public Button barcodeButton;
        public Button raiseButton;
        public ImageView dcPicView;
        public LinearLayout sealAddressLayout;
        public TextView toggleAddressButton;
        public TextView sealAddressView;
        public ImageView naviView;
        public ImageView phoneView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final View convertView;
        // A null view means a new row must be inflated; otherwise the recycled row and its cached
        // holder are reused.
        if (view == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_tk_show_adapter, null);

            holder.scanImageView=convertView.findViewById(R.id.imageScan);
            holder.orderTimeView=convertView.findViewById(R.id.ordertime);
            holder.statusView=convertView.findViewById(R.id.status);
            holder.planNumberView=convertView.findViewById(R.id.s1);
            holder.serialView=convertView.findViewById(R.id.s2);
            holder.copyView=convertView.findViewById(R.id.sq_copy);
            holder.blnoView=convertView.findViewById(R.id.s3);
            holder.vesselView=convertView.findViewById(R.id.s4);
            holder.sizeTypeView=convertView.findViewById(R.id.s5);
            holder.ctnNoView=convertView.findViewById(R.id.s6);
            holder.sealNoView=convertView.findViewById(R.id.s61);
            holder.operatorView=convertView.findViewById(R.id.s7);
            holder.yardView=convertView.findViewById(R.id.s8);
            holder.truckView=convertView.findViewById(R.id.s9);
            holder.detailView=convertView.findViewById(R.id.s10);
            holder.bookTimeView=convertView.findViewById(R.id.s11);
            holder.failReasonView=convertView.findViewById(R.id.s13);
            holder.sealNoTextView=convertView.findViewById(R.id.s14);
            holder.ctnnoImageView=convertView.findViewById(R.id.iv_ctnnoImg);
            holder.sealImageView=convertView.findViewById(R.id.iv_sealimg);
            holder.addressImageView=convertView.findViewById(R.id.iv_imageAddress);
            holder.imageLayout=convertView.findViewById(R.id.ll_image);
            holder.qrButton=convertView.findViewById(R.id.getQRCode);
            holder.barcodeButton=convertView.findViewById(R.id.getBarCode);
            holder.raiseButton=convertView.findViewById(R.id.appRaise);
            holder.dcPicView=convertView.findViewById(R.id.getDcPic);
            holder.sealAddressLayout=convertView.findViewById(R.id.ll_seal_address);
            holder.toggleAddressButton=convertView.findViewById(R.id.tv_show_seal_address);
            holder.sealAddressView=convertView.findViewById(R.id.tv_seal_address);
            holder.naviView=convertView.findViewById(R.id.iv_navi);
            holder.phoneView=convertView.findViewById(R.id.iv_phone);

            // The holder is stored on the row so the else branch can recover it when this view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            convertView = view;
        }
        final LiftEmptyHistoryModel model = models.get(position);
        String serialSeq = "";
        String endTime = "";
        // Keeps only the last two characters of the order end time, for example "0618" gives "18";
        // the value must be non-null and at least two characters long, or substring throws.
        endTime = model.getOrderEndTime().substring(model.getOrderEndTime().length() - 2);

        // When the tb serial sequence is non-empty it becomes the row's serial and the seal
        // address section is shown; otherwise the plain serial sequence is used and the section is
        // hidden. Both branches must set visibility because a recycled row keeps the last state.
        if(StringUtils2.isNotEmpty(model.getTbSerialSequence())){
            serialSeq=model.getTbSerialSequence();
            holder.sealAddressLayout.setVisibility(View.VISIBLE);
            holder.sealAddressView.setText(model.getTbSealNoAddress());
        }else{
            serialSeq=model.getSerialSequence();
            holder.sealAddressLayout.setVisibility(View.GONE);
        }

        holder.planNumberView.setText("订单号："+model.getPlanNumber());
        holder.serialView.setText("序列号："+serialSeq);
        holder.blnoView.setText("提单号："+model.getBlno());

        // The vessel line is hidden only when both the name and the voyage are empty; its text is
        // set either way.
        if(TextUtils.isEmpty(model.getVesselNameE()) && TextUtils.isEmpty(model.getVesselVoyage())){
            holder.vesselView.setVisibility(View.GONE);
        }else{
            holder.vesselView.setVisibility(View.VISIBLE);
        }
        holder.vesselView.setText("船名／航次："+model.getVesselNameE() + "/" + model.getVesselVoyage());
        holder.sizeTypeView.setText("箱型／尺寸："+model.getCtnSizeType());
        holder.ctnNoView.setText("箱号："+model.getCtnno());
        holder.sealNoView.setText("铅封号："+model.getSealno());
        holder.operatorView.setText("箱主："+model.getCtnOperatorCode());
        holder.truckView.setText("集卡作业号："+model.getTruckNo());
        // The yard label follows the same test as the serial choice, using the tb wharf name when
        // a tb serial exists.
        if(StringUtils2.isNotEmpty(model.getTbSerialSequence())){
            holder.yardView.setText("提箱堆场："+model.getTbwharfName());
        }else{
            holder.yardView.setText("提箱堆场："+model.getYardName());
        }
        holder.orderTimeView.setText("预约时间：" + DateUtils2.formatDate(model.getCreateTime()));
        // Builds the pickup window from the start value and the two-character end value; a start
        // of "08" and an end of "0618" give "08:00 ~ 18:00".
        holder.bookTimeView.setText("预约提箱时间："+model.getOrderStartTime()+":00 ~ "+endTime+":00");

        // rsv5 is shown only when it is non-empty. Statuses 01, 02 and 04 label it as a success
        // description, and every other status labels it as a failure reason.
        if (TextUtils.isEmpty(model.getRsv5())){
            holder.failReasonView.setVisibility(View.GONE);
        }else{
            holder.failReasonView.setVisibility(View.VISIBLE);
            if("01".equals(model.getStatus()) || "04".equals(model.getStatus()) || "02".equals(model.getStatus())){
                holder.failReasonView.setText("预约成功描述："+model.getRsv5());
            }else{
                holder.failReasonView.setText("预约失败原因："+model.getRsv5());
            }
        }
        holder.sealNoTextView.setText("铅封号："+model.getSealno());
        loadImage(holder.ctnnoImageView,model.getCtnnoImg());
        loadImage(holder.sealImageView,model.getSealnoImg());
        loadImage(holder.addressImageView,model.getImageAddress());

        // The serial chosen above, captured by the photo, copy, QR and barcode listeners; it is
        // also encoded in the row's QR image.
        final String orderId = serialSeq;
        //装箱单照片
        holder.addressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the packing-list photo is opened for a result, using the static
                // requestCode; the image URL is read from models.get(position) at tap time, not
                // from the model captured at bind time.
                Intent intent=new Intent(context, PreDataImageChange.class);
                intent.putExtra("canchangeimg",true);
                intent.putExtra("imageUrl",models.get(position).getImageAddress());
                intent.putExtra("title","装箱单照片");
                intent.putExtra("from","TK");
                intent.putExtra("imgType","imageAddress");
                intent.putExtra("orderId", orderId);
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
        });
        //箱号图片
        holder.ctnnoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same photo screen for the container-number photo, but started with
                // startActivity, so no result returns to the activity.
                Intent intent=new Intent(context, PreDataImageChange.class);
                intent.putExtra("canchangeimg",true);
                intent.putExtra("imageUrl",models.get(position).getCtnnoImg());
                intent.putExtra("title","箱号照片");
                intent.putExtra("from","TK");
                intent.putExtra("imgType","ctnnoImg");
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        });
        //铅封照片
        holder.sealImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same photo screen for the seal photo; it differs from the container-number
                // handler only in the title, the image URL and the imgType extra "sealnoImg".
                Intent intent=new Intent(context, PreDataImageChange.class);
                intent.putExtra("canchangeimg",true);
                intent.putExtra("imageUrl",models.get(position).getSealnoImg());
                intent.putExtra("title","铅封照片");
                intent.putExtra("from","TK");
                intent.putExtra("imgType","sealnoImg");
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        });

        holder.copyView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                ((BaseActivity2) context).copyToClipboard(orderId);
                // The toast only confirms the tap; the copy itself is done by BaseActivity2 on the
                // chosen serial.
                Toast.makeText(context, "已复制", Toast.LENGTH_LONG).show();
            }
        });

        final StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("]");

        holder.qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and replaces the shared field, so the close
                // listener below always dismisses the newest one.
                qrDialog = new QrCodeDialog(context);
                StringBuffer sb = new StringBuffer();
                sb.append("[");
                sb.append(wrapWithBraces(orderId));
                Bitmap bitmap = null;
                try {
                    // The dialog QR encodes orderId. On WriterException the bitmap stays
                    // null and the dialog still opens.
                    bitmap = QrCodeUtils.createQrCode(orderId);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                qrDialog.setCanceledOnTouchOutside(true);
                qrDialog.setCancelable(true);
                qrDialog.setImage(bitmap);
                qrDialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qrDialog.dismiss();
                    }
                });
                qrDialog.show();
            }
        });
        holder.barcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode encodes the same serial at 800 by 500; unlike the QR path, no
                // checked exception is caught here.
                qrDialog = new QrCodeDialog(context);
                Bitmap bitmap = QrCodeUtils.createBarCode(context,orderId, 800, 500, false);
                qrDialog.setCanceledOnTouchOutside(true);
                qrDialog.setCancelable(true);
                qrDialog.setImage(bitmap);
                qrDialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qrDialog.dismiss();
                    }
                });
                qrDialog.show();
            }
        });

        holder.raiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bottom-styled dialog for the appraisal; it is created on each tap and stored
                // in the shared field so the success callback can dismiss it.
                raiseDialog = new Dialog(context, R.style.BottomDialogStyle);
                View contentView = View.inflate(context, R.layout.dialog_raise, null);
                raiseDialog.setContentView(contentView);
                raiseDialog.setCanceledOnTouchOutside(true); // 外部点击取消

                // 设置dialog的宽度为当前手机屏幕的宽度
                Window window = raiseDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Stretching the window to the display width and anchoring it at the bottom makes
                // the sheet span the screen; the attributes are applied before show.
                params.width = activity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
                params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                params.gravity = Gravity.BOTTOM;

                window.setAttributes(params);
                raiseDialog.show();
                // A one-element array lets the inner listeners change the selection while the
                // local stays effectively final; it holds either a preset button's text or the
                // typed text, whichever changed last.
                final String[] selected = {""};
                TextView submitView = contentView.findViewById(R.id.raise_submit);
                final EditText raiseInput = contentView.findViewById(R.id.et_raise);
                Button btn1 = contentView.findViewById(R.id.btn_raise_1);
                Button btn2 = contentView.findViewById(R.id.btn_raise_2);
                Button btn3 = contentView.findViewById(R.id.btn_raise_3);
                Button btn4 = contentView.findViewById(R.id.btn_raise_4);
                Button btn5 = contentView.findViewById(R.id.btn_raise_5);
                final Button[] btndemo = {btn1, btn2, btn3, btn4, btn5};

                // Each preset acts like a radio button: a tap clears every button's activated
                // state, activates only the tapped one and takes its label as the selection.
                for (final Button button:btndemo){
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (Button btn : btndemo) {
                                btn.setActivated(false);
                            }
                            button.setActivated(true);
                            selected[0] = button.getText().toString();
                        }
                    });
                }

                raiseInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Any edit to the input deactivates all presets, so typed text visibly
                        // replaces a preset choice.
                        for (Button btn : btndemo) {
                            btn.setActivated(false);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Input longer than 20 characters is cut back to its first 20, so pasting
                        // 25 characters keeps 20. The setText call fires the watcher again, and
                        // that nested pass stops because the length is then 20.
                        if (s.length() > 20) {
                            raiseInput.setText(raiseInput.getText().subSequence(0, 20));
                            ToastUtils3.show(context, "最多支持20个字");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after any truncation, so the selection is the final input text;
                        // clearing the input makes the selection empty, which the submit check
                        // rejects.
                        selected[0] = raiseInput.getText().toString();
                    }
                });

                submitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocks submission until a preset is tapped or text is typed.
                        if (StringUtils2.isEmpty(selected[0])) {
                            ToastUtils3.show(context, "请选择一条评价或者输入自定义评价");
                            return;
                        }
                        // A second confirmation is required before the request is sent; cancelling
                        // only dismisses it and shows a toast.
                        ConfirmDialog confirmDialog = new ConfirmDialog(context);
                        confirmDialog.setMessage("是否提交评价？");
                        confirmDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                ToastUtils3.show(context, "操作取消");
                            }
                        });
                        confirmDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                confirmDialog.dismiss();
                                JSONObject param = new JSONObject();

                                try {
                                    // The plan number is read from the list at confirm time; if a
                                    // put throws, the exception is swallowed and the request is
                                    // still sent.
                                    param.put("planNumber",models.get(position).getPlanNumber());
                                    param.put("appraise", selected[0]);
                                } catch (Exception ignored) {

                                }

                                // The endpoint is built from the clpBaseUrl string resource plus a
                                // fixed path.
                                String url = context.getResources().getString(R.string.clpBaseUrl) + "app/lift/empty/updateAppraise";
                                VolleyRequester jsonRequest=new VolleyRequester(context, Request.Method.POST, param, url,
                                        handler, requestQueue, new VolleyRequester.ResponseCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Logger6.d("test", "response:" + response);
                                        // The response handling touches views, so it is posted to
                                        // the UI thread.
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String result = response;
                                                // When AppConfig.debugMode is set, the body is
                                                // decrypted before it is parsed as JSON.
                                                if (AppConfig.debugMode) {
                                                    result = CipherUtils.decrypt(result);
                                                }
                                                try {
                                                    HashMap<String, Object> resMap = DateUtils2.toMap(new JSONObject(result));
                                                    // errorNo "000000" means success: the appraise
                                                    // button is hidden and the sheet is dismissed. Any
                                                    // other code shows the server's errorMsg.
                                                    if ("000000".equals(DateUtils2.getString(resMap, "errorNo"))) {
                                                        holder.raiseButton.setVisibility(View.GONE);
                                                        if (raiseDialog!=null){
                                                            raiseDialog.dismiss();
                                                        }
                                                        ToastUtils3.show(context, "评价成功");
                                                    } else {
                                                        ToastUtils3.show(context, DateUtils2.getString(resMap, "errorMsg"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String error) {
                                        // Network or request errors show a generic failure toast
                                        // and leave the sheet open.
                                        ToastUtils3.show(context, "评价失败");
                                    }
                                });
                            }
                        });
                        confirmDialog.show();
                    }
                });

            }
        });

        holder.toggleAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state is read from the button's own label, switching between the
                // "show" and "close" texts and the address view's visibility.
                if(holder.toggleAddressButton.getText().toString().equals("显示地址")){
                    holder.toggleAddressButton.setText("关闭地址");
                    holder.sealAddressView.setVisibility(View.VISIBLE);
                }else{
                    holder.toggleAddressButton.setText("显示地址");
                    holder.sealAddressView.setVisibility(View.GONE);
                }
            }
        });

        holder.yardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A popup with the yard address is inflated from the activity on each tap.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_tip, null);
                TextView textView = layout.findViewById(R.id.content);
                textView.setText(model.getYardAddress());

                // The offsets place the popup above the yard line. With the view's right edge at
                // 900, its height at 60 and a screen width of 1080, xOffset is 600 and the popup
                // is 720 by 270. The y offset of -330 moves its top 270 above the view's top, so
                // its bottom meets the view's top edge.
                int xOffset = (2 * holder.yardView.getRight())/3;
                int yOffset = holder.yardView.getHeight() + activity.getWindowManager().getDefaultDisplay().getWidth()/4;
                PopupWindow popupWindow = new PopupWindow(activity);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth()*2/3);
                popupWindow.setHeight(activity.getWindowManager().getDefaultDisplay().getWidth()/4);
                popupWindow.setOutsideTouchable(true); // 可取消
                // Focusable plus outside-touchable lets a tap outside close the popup.
                popupWindow.setFocusable(true);
                popupWindow.setContentView(layout);
                popupWindow.showAsDropDown(holder.yardView, xOffset, -yOffset);
                // Tapping the popup body copies the yard address. Context must implement
                // BaseActivity2.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity2) context).copyToClipboard(model.getYardAddress());
                        ToastUtils3.show(context, "堆场地址已复制");
                    }
                });
            }
        });

        holder.naviView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs the yard id, the business type "TK" and the container number;
                // MapNavigator performs the lookup, and any exception is only logged.
                JSONObject param=new JSONObject();

                try {
                    param.put("yardId",model.getYardId());
                    param.put("businessType","TK");
                    param.put("ctnno",model.getCtnno());
                    MapNavigator.requestYardInfo(context,param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Fetches and shows the yard's ticket photo for this record.
        holder.dcPicView.setOnClickListener(v -> loadTicketPhoto(model,v));

        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getYardId())));
            }
        });


        // The row's inline QR image is regenerated from the chosen serial on every bind; on
        // encoding failure the recycled view keeps its previous bitmap.
        try {//生成二维码
            Bitmap bitmap = QrCodeUtils.createQrCode(serialSeq);
            holder.scanImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reset first because rows are recycled; the button reappears only for status 04 when no
        // appraisal has been recorded yet.
        holder.raiseButton.setVisibility(View.GONE);
        if("04".equals(model.getStatus())) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            //进提之后才显示评价，并且没评论过
            if (StringUtils2.isEmpty(model.getAppraise())) {
                holder.raiseButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        // Statuses "1", "01" and "04" show the QR image, both code buttons, the serial and the
        // copy control. Status "05" with a tb serial shows only the serial, and every other case
        // hides them all. INVISIBLE keeps the QR image's space in the layout, while GONE removes
        // the buttons.
        if("1".equals(model.getStatus()) ||  "01".equals(model.getStatus()) || "04".equals(model.getStatus())) {
            holder.scanImageView.setVisibility(View.VISIBLE);
            holder.qrButton.setVisibility(View.VISIBLE);
            holder.barcodeButton.setVisibility(View.VISIBLE);
            holder.serialView.setVisibility(View.VISIBLE);
            holder.copyView.setVisibility(View.VISIBLE);
        }else if("05".equals(model.getStatus()) && StringUtils2.isNotEmpty(model.getTbSerialSequence())){
            holder.scanImageView.setVisibility(View.INVISIBLE);
            holder.qrButton.setVisibility(View.GONE);
            holder.barcodeButton.setVisibility(View.GONE);
            holder.serialView.setVisibility(View.VISIBLE);
            holder.copyView.setVisibility(View.GONE);
        }else{
            holder.scanImageView.setVisibility(View.INVISIBLE);
            holder.qrButton.setVisibility(View.GONE);
            holder.barcodeButton.setVisibility(View.GONE);
            holder.serialView.setVisibility(View.GONE);
            holder.copyView.setVisibility(View.GONE);
        }

        // An unknown status code maps to an empty label.
        holder.statusView.setText(statusText(model.getStatus()));
        return convertView;
    }

    /**
     * POSTs the yard id to the ticket-photo endpoint. On success it loads the returned ticketPh
     * URL with Glide and shows the bitmap full screen. Every branch of the response handling ends
     * by hiding the loading indicator.
     */
    private void loadTicketPhoto(LiftEmptyHistoryModel model, View view) {
        JSONObject param=new JSONObject();
        try {
            param.put("yardId",model.getYardId());
            String url= context.getString(R.string.clpBaseUrl) + "lift/returnEmpty/queryTicketPhByYardId";
            // Turns on the loading indicator before the request. The loading flag is cleared when
            // the request ends without a ticket image, and after the ticket bitmap arrives.
            ThreadUtils.runOnUiThread(() -> refreshData());
            new VolleyRequester(context, Request.Method.POST, param, url,
                    handler, requestQueue, new VolleyRequester.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The body is parsed with fastjson; a null result only hides the loading
                    // indicator.
                    com.alibaba.fastjson.JSONObject resMap = JSON.parseObject(response);
                    if (resMap != null) {
                        if ("000000".equals(resMap.getString("errorNo"))) {
                            com.alibaba.fastjson.JSONObject jsonObject = resMap.getJSONObject("data");
                            // An empty ticketPh skips the image load and just hides the loading
                            // indicator, so nothing is shown.
                            String url = jsonObject.getString("ticketPh");
                            if (!TextUtils.isEmpty(url)) {
                                // The URL is loaded as a bitmap; both the ready and the failed
                                // callbacks hide the loading indicator, and only the ready one
                                // opens the dialog.
                                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bit, Transition<? super Bitmap> transition) {
                                        showImageDialog(bit);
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
                            // A non-success errorNo shows the server's errorMsg through the
                            // activity.
                            ToastUtils3.show(activity,resMap.getString("errorMsg"));
                        }
                    } else {
                        AppController.getInstance().hideLoading(true);
                    }
                }

                @Override
                public void onError(String error) {
                    AppController.getInstance().hideLoading(true);
                    ToastUtils3.show(activity,"图片获取失败");
                }
            });
        }catch (Exception e){
            // Failures while building the request are only logged; the loading indicator turned on
            // above is not hidden on this path.
            e.printStackTrace();
        }
    }

    private void refreshData() {
        // Shows the app-wide loading indicator tied to this adapter's request queue; the
        // hideLoading calls in loadTicketPhoto turn it off.
        AppController.getInstance().showLoading(requestQueue, true);
    }

    /**
     * Wraps the content as "{content},", so "ABC" becomes "{ABC},"; null content gives "{},".
     */
    public final String wrapWithBraces(String content){
        StringBuilder sb=new StringBuilder();
        sb.append("{");
        sb.append(content==null ? "" : content);
        sb.append("},");

        return sb.toString();
    }

    /**
     * 加载图片
     */
    public final void loadImage(ImageView imageView, String url) {
        // The height is 4/3 of a third of the screen width minus 30dp. On a 1080-pixel screen
        // where 30dp is 90px, the third is 330 and the height is 440. The width is set to the full
        // screen width, not the third. The cast requires the image's parent to be a LinearLayout.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int imageWidth = (screenWidth - DimenUtil.dp2px(context, 30))/3;
        int imageHeight = imageWidth * 4 /3;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        ((LinearLayout.LayoutParams) params).height = imageHeight;
        ((LinearLayout.LayoutParams) params).width = screenWidth;
        imageView.setLayoutParams(params);

        // The addimage drawable is shown while the URL loads.
        Glide.with(context).load(url).placeholder(R.drawable.addimage).into(imageView);
    }

    /**
     * 显示图片/照片
     */
    public final void showImageDialog(Bitmap bitmap) {
        // The view and image are kept in AtomicReferences so the static dismiss handler can clear
        // them after the dialog closes.
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        AtomicReference<View> view = new AtomicReference<>(layoutInflater.inflate(R.layout.dialog_imageview, null));
        AtomicReference<ImageView> imageView = new AtomicReference<>(view.get().findViewById(R.id.imageView));
        imageView.get().setImageBitmap(bitmap);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view.get());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window size and background are set once the dialog is showing.
        dialog.setOnShowListener(d -> setupFullScreen(dialog, d));
        dialog.setOnDismissListener(d -> releaseImages(imageView, view, d));
        dialog.show();
    }

    /**
     * Makes the dialog fill the screen with a transparent background and installs a touch listener
     * on the decor view, so any touch closes it.
     */
    public static void setupFullScreen(Dialog dialog, DialogInterface d) {
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getDecorView().setOnTouchListener((v, event) -> dismissOnTouch(dialog, v, event));
    }

    /**
     * Dismisses on the first ACTION_DOWN and returns true for every event, so the decor view
     * consumes all touches.
     */
    public static boolean dismissOnTouch(Dialog dialog, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Clears the bitmap, the drawable and both references when the dialog closes, so the dialog no
     * longer holds the shown image or view.
     */
    public static void releaseImages(AtomicReference<ImageView> imageView, AtomicReference<View> view, DialogInterface d) {
        imageView.get().setImageBitmap(null);
        imageView.get().setImageDrawable(null);
        imageView.set(null);
        view.set(null);
    }

    /**
     * 状态
     */
    public String statusText(String status) {

        String statusText="";

        // A switch on a String throws NullPointerException for a null status; codes outside 01 to
        // 06 fall through and return the empty string.
        switch (status) {
            case "01":
                statusText = "已预约";
                break;
            case "02":
                statusText = "已取消";
                break;
            case "03":
                statusText = "已作废";
                break;
            case "04":
                statusText = "已提箱";
                break;
            case "05":
                statusText = "处理中";
                break;
            case "06":
                statusText = "预约失败";
                break;
        }

        return statusText;
    }
}
