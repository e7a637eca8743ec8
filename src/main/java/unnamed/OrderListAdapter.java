/*
 * Binds a list of order models to reusable list rows. Each row shows the order's fields according
 * to business type "tz" or "zl", draws a QR code and a barcode from the serial number, and wires
 * its pay, cancel, reset, copy, phone and reback views. All binding happens in getView, which
 * reuses or inflates a row with a ViewHolder, fills the text, and then sets pay status and button
 * visibility from the status code. Payment countdowns use two maps: deadlines per order id, which
 * outlive row reuse, and running timers per text view, which are cancelled before each rebind and
 * when the view detaches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;
import com.melvavio.nbport.ui.activity.PayActivity;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and every click handler, so it must be non-null;
     * updateOrders swaps the reference rather than copying the list.
     */
    public List<LiftWeightDriverOrderModel> orders;
    public Context context;
    /**
     * Overwritten on every getView call, so it holds the last position bound, not any particular
     * row's. Only the phone-click log reads it.
     */
    public int position;
    public PositionListener positionListener;
    public OrderActionListener actionListener;

    /**
     * Reassigned on each cancel click; the dialog's button listeners read this field, so they act
     * on the most recently created dialog.
     */
    public ConfirmDialog dialog;
    /**
     * Keyed by the hashCode of a row's remaining-time TextView, so each recycled row has at most
     * one registered timer, which cancelTimer looks up by that same key.
     */
    public SparseArray<CountDownTimer> countdownTimers = new SparseArray<>();
    /**
     * Payment deadline per order id on the elapsed-realtime clock, so a rebind resumes the
     * countdown from the time actually left.
     */
    private final Map<String, Long> payDeadlines = new HashMap<>();

    /**
     * Receives row actions. Every call site checks for null first, so leaving it unset just makes
     * those actions do nothing.
     */
    public interface OrderActionListener {
        void onAddressClick(String address);

        void onCancelConfirmed(LiftWeightDriverOrderModel order);

        void onResetClick(LiftWeightDriverOrderModel order);
    }

    /**
     * Without a PositionListener, clicks on the reback view are ignored.
     */
    public OrderListAdapter(Context context, List<LiftWeightDriverOrderModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    public OrderListAdapter(Context context,
                            List<LiftWeightDriverOrderModel> orders,
                            PositionListener positionListener
    ) {
        this.context = context;
        this.orders = orders;
        this.positionListener = positionListener;
    }

    /**
     * Replacing the list and notifying makes the ListView call getView again for visible rows;
     * existing deadlines in payDeadlines are kept because they are keyed by order id, not
     * position.
     */
    public void updateOrders(List<LiftWeightDriverOrderModel> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an order when the list changes.
        return position;
    }

    /**
     * Left-pads only single-character values: 5 gives "05", 12 stays "12", 123 stays "123".
     */
    public static String padTwoDigits(long v) {
        return String.valueOf(v).length() < 2 ? "0" + v : String.valueOf(v);
    }

    /**
     * Wraps a field as a QR segment with a trailing comma: "abc" gives "{abc},", and null or ""
     * gives "{},".
     */
    public final String wrapBracket(String value) {
        return "{" + (value == null ? "" : value) + "}" + ",";
    }

    // 设置回调监听器
    public void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The click handlers below capture the position parameter, not this field, so each row
        // acts on its own index.
        this.position = position;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent skips the list's layout params; the holder lookups
            // below run only on this first inflation and are then reused through the tag.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_order_tz_show_adapter, null
            );

            holder.scanImage = convertView.findViewById(R.id.imageScan);
            holder.scanImage2 = convertView.findViewById(R.id.imageScan2);
            holder.orderTimeText = convertView.findViewById(R.id.ordertime);
            holder.statusText = convertView.findViewById(R.id.status);
            holder.orderNoText = convertView.findViewById(R.id.s1);
            holder.truckNoText = convertView.findViewById(R.id.s2);
            holder.wharfText = convertView.findViewById(R.id.s3);
            holder.remarkText = convertView.findViewById(R.id.s31);
            holder.boxNoText = convertView.findViewById(R.id.s4);
            holder.serialNoText = convertView.findViewById(R.id.s5);
            holder.copyButton = convertView.findViewById(R.id.sq_copy);
            holder.contactText = convertView.findViewById(R.id.s6);
            holder.phoneText = convertView.findViewById(R.id.s7);
            holder.returnAddressText = convertView.findViewById(R.id.s8);
            holder.addressText = convertView.findViewById(R.id.s9);
            holder.indexText = convertView.findViewById(R.id.s10);
            holder.sizeText = convertView.findViewById(R.id.s11);
            holder.reserveTimeText = convertView.findViewById(R.id.s12);
            holder.tradeTypeText = convertView.findViewById(R.id.s13);
            holder.payLayout = convertView.findViewById(R.id.ll_pay);
            holder.rebackBoxText = convertView.findViewById(R.id.tv_reback_box);
            holder.cancelButton = convertView.findViewById(R.id.cancel_button);
            holder.resetButton = convertView.findViewById(R.id.reset_button);
            holder.payButton = convertView.findViewById(R.id.payButton);
            holder.remainTimeText = convertView.findViewById(R.id.tv_remain_time);
            holder.payStatusText = convertView.findViewById(R.id.tv_pay_status);
            // Stops the row's countdown when its remaining-time text leaves the window, so a
            // scrolled-away or destroyed row does not keep ticking.
            holder.remainTimeText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    cancelTimer(v);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry returns the row unchanged, so a recycled view keeps whatever it showed
        // before.
        LiftWeightDriverOrderModel order = orders.get(position);
        if (order == null) {
            return convertView;
        }

        // ===== 通用字段填充 =====
        holder.orderNoText.setText("订单号：" + order.getOrderId());
        holder.truckNoText.setText("集卡作业号：" + order.getTruckNo());
        // Shows a 1-based index: position 0 appears as "1".
        holder.indexText.setText(String.valueOf(position + 1));
        holder.orderTimeText.setText("预约时间：" + DateUtils2.formatDateTime(order.getCreateTime()));

        // 默认显示
        holder.serialNoText.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.VISIBLE);

        // ===== tz 业务类型特殊处理 =====
        if ("tz".equals(order.getBusinessType())) {
            holder.wharfText.setText("码头：" + order.getWharf());
            // An empty message description shows the label with nothing after it, rather than
            // "null".
            holder.remarkText.setText("码头备注：" + (StringUtils2.isNotEmpty(order.getMsgDesc()) ? order.getMsgDesc() : ""));
            holder.boxNoText.setText("箱号：" + order.getRsv4());

            // 内外贸
            String tradeNw = order.getTradeNw();
            // Matching is case-insensitive: "n" or "N" shows domestic and "w" or "W" shows foreign
            // trade. Empty, null or any other value shows unknown.
            if (TextUtils.isEmpty(tradeNw)) {
                holder.tradeTypeText.setText("内外贸：未知");
            } else if ("N".equalsIgnoreCase(tradeNw)) {
                holder.tradeTypeText.setText("内外贸：内贸");
            } else if ("W".equalsIgnoreCase(tradeNw)) {
                holder.tradeTypeText.setText("内外贸：外贸");
            } else {
                holder.tradeTypeText.setText("内外贸：未知");
            }

            // 预约提重时间
            holder.reserveTimeText.setText("预约提重时间：" + order.getOrderTime()
                    + " 时段：" + order.getOrderTimePartStart() + "-"
                    + order.getOrderTimePartEnd());

            // 显示联系人、地址等信息
            holder.contactText.setVisibility(View.VISIBLE);
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.returnAddressText.setVisibility(View.VISIBLE);
            holder.addressText.setVisibility(View.VISIBLE);

            holder.serialNoText.setText("码头预约号：" + order.getSerialNo());
            holder.contactText.setText("联系人：" + order.getContactsuser());

            // 拆箱地址
            String fullAddress = !TextUtils.isEmpty(order.getRemarks()) ? order.getRemarks() : "";
            holder.addressText.setText("拆箱地址：" + order.getAddressDetail() + "\n备注：" + fullAddress);

            holder.phoneText.setText("电话：" + order.getContactsMobile());

            // 还箱地
            if (TextUtils.isEmpty(order.getRsv8())) {
                // A non-empty rsv8 is appended in parentheses: desc "A" with rsv8 "B" shows
                // "还箱地：A(B)".
                holder.returnAddressText.setText("还箱地：" + order.getAddressDesc());
            } else {
                holder.returnAddressText.setText("还箱地：" + order.getAddressDesc()
                        + "(" + order.getRsv8() + ")");
            }

            // tz模式下尺寸隐藏
            holder.sizeText.setVisibility(View.GONE);

            // 二维码（已取消状态下不显示）
            if ("1".equals(order.getStatus()) || "01".equals(order.getStatus())) {
                holder.scanImage.setVisibility(View.GONE);
                holder.scanImage2.setVisibility(View.GONE);
                holder.serialNoText.setVisibility(View.GONE);
                holder.copyButton.setVisibility(View.GONE);
            } else {
                holder.scanImage.setVisibility(View.VISIBLE);
                holder.scanImage2.setVisibility(View.VISIBLE);
                holder.serialNoText.setVisibility(View.VISIBLE);
                holder.copyButton.setVisibility(View.VISIBLE);
            }
        }

        // ===== zl 业务类型特殊处理 =====
        else if ("zl".equals(order.getBusinessType())) {
            holder.serialNoText.setText("提箱序列号：" + order.getSerialNo());
            holder.tradeTypeText.setText("");
            holder.remarkText.setText("");
            // "zl" rows never offer copying, and contact, phone and both addresses are hidden;
            // "tz" rows turn them back on when rebound.
            holder.copyButton.setVisibility(View.GONE);
            holder.contactText.setVisibility(View.GONE);
            holder.phoneText.setVisibility(View.GONE);
            holder.returnAddressText.setVisibility(View.GONE);
            holder.addressText.setVisibility(View.GONE);
            holder.wharfText.setText("堆场：" + order.getCpcodeNo());
            holder.boxNoText.setText("箱号：" + order.getRsv2());
            holder.sizeText.setText("箱型尺寸：" + order.getSizetype());
            // Assumes a timestamp of at least 13 characters in a "yyyy-MM-dd HH..." layout:
            // characters 0–9 give the day and 11–12 give the hour, shown as "HH:00". A shorter or
            // null value throws here.
            holder.reserveTimeText.setText("预约暂落时间：" + order.getOrderTimePartStart().substring(0,10)
                    + " 时段：" + order.getOrderTimePartStart().substring(11,13) + ":00-"
                    + order.getOrderTimePartEnd().substring(11,13) + ":00");

            // zl的二维码处理
            if ("03".equals(order.getStatus())) {
                holder.scanImage.setVisibility(View.GONE);
                holder.scanImage2.setVisibility(View.GONE);
                holder.serialNoText.setVisibility(View.GONE);
            } else {
                holder.scanImage.setVisibility(View.VISIBLE);
                holder.scanImage2.setVisibility(View.VISIBLE);
                holder.serialNoText.setVisibility(View.VISIBLE);
            }
        }

        // 二维码内容
        String sn = order.getSerialNo();
        StringBuffer temp = new StringBuffer();
        // Traced with serial "S1": "[{S1},{},{},{},],[". For "zl" with rsv3 "X" the next segment
        // is "{X},", then nine "{}," and a closing "{}]".
        temp.append("[").append(wrapBracket(sn)).append(wrapBracket("")).append(wrapBracket("")).append(wrapBracket(""))
                .append("],[");

        // "tz" adds six container fields, "zl" adds one, and any other type adds none, so the
        // second group's length depends on the business type.
        if ("tz".equals(order.getBusinessType())) {
            temp.append(wrapBracket(order.getCtnno()));
            temp.append(wrapBracket(order.getRsv11()));
            temp.append(wrapBracket(order.getRsv12()));
            temp.append(wrapBracket(order.getRsv13()));
            temp.append(wrapBracket(order.getRsv14()));
            temp.append(wrapBracket(order.getRsv15()));
        } else if ("zl".equals(order.getBusinessType())) {
            temp.append(wrapBracket(order.getRsv3()));
        }

        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append(wrapBracket(""));
        temp.append("{}").append("]");

        try {
            // If either encoder throws WriterException, the trace is printed and any image not yet
            // set keeps its previous bitmap from the recycled row.
            Bitmap bitmap = QrCodeUtils.createQrBitmap(temp.toString());
            holder.scanImage.setImageBitmap(bitmap);

            Bitmap barcodeImage = QrCodeUtils.createBarcodeBitmap(context, order.getSerialNo(), 170, 50, false);
            holder.scanImage2.setImageBitmap(barcodeImage);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // ===== 支付逻辑 =====
        // 取消该视图上已有的倒计时
        cancelTimer(holder.remainTimeText);
        // "zl" orders show no payment status or countdown at all.
        if (!TextUtils.isEmpty(order.getBusinessType())&&
                "zl".equals(order.getBusinessType())) {
            holder.payStatusText.setVisibility(View.GONE);
            holder.remainTimeText.setVisibility(View.GONE);
        } else {
            holder.payStatusText.setVisibility(View.VISIBLE);

            // Status "4" is the one getStatusText labels as awaiting payment; only it gets a
            // countdown.
            if ("4".equals(order.getStatus())) {
                LogUtils.e("1" + order);
                holder.payStatusText.setText("支付状态：待支付");

                String deadlineKey = String.valueOf(order.getOrderId());
                Long deadline = payDeadlines.get(deadlineKey);
                // The deadline is fixed on the first bind of an order id and reused afterwards.
                // For example, remainTime 90 at elapsed 10 000 ms gives 100 000; a rebind at 40
                // 000 ms counts down from 60 000 ms, and a later remainTime for the same id is
                // ignored.
                if (deadline == null) {
                    deadline = SystemClock.elapsedRealtime() + order.getRemainTime() * 1000L;
                    payDeadlines.put(deadlineKey, deadline);
                }
                // elapsedRealtime keeps counting through device sleep and is unaffected by
                // wall-clock changes, so the difference reflects real time left.
                long remainMillis = deadline - SystemClock.elapsedRealtime();

                if (remainMillis > 0) {
                    holder.remainTimeText.setVisibility(View.VISIBLE);
                    final ViewHolder currentHolder = holder;
                    // The extra 200 ms shifts the whole-second readout: with 60 000 ms left, the
                    // first tick sees 60 200 and shows 60200/1000 = 60, "01:00".
                    CountDownTimer timer = new CountDownTimer(remainMillis + 200, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Writes through the captured holder. This stays correct only because
                            // cancelTimer stops the timer before the row is rebound or detached.
                            currentHolder.remainTimeText.setText("支付订单倒计时：" + formatRemainingTime(millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            currentHolder.remainTimeText.setText("支付订单已过期");
                        }
                    };
                    timer.start();
                    // Registered under the TextView's hash so the next bind or the detach listener
                    // can find and cancel it.
                    countdownTimers.put(holder.remainTimeText.hashCode(), timer);
                } else {
                    // A deadline already passed shows the expired text at once and starts no
                    // timer.
                    holder.remainTimeText.setVisibility(View.VISIBLE);
                    holder.remainTimeText.setText("支付订单已过期");
                }
            } else if ("0".equals(order.getStatus()) || "2".equals(order.getStatus())) {
                // For statuses "0" and "2", a non-empty pay number means paid; otherwise no
                // payment is needed.
                if (order.getPayno() != null && !"".equals(order.getPayno())) {
                    holder.remainTimeText.setVisibility(View.GONE);
                    holder.payStatusText.setText("支付状态：已支付");
                } else {
                    holder.remainTimeText.setVisibility(View.GONE);
                    holder.payStatusText.setText("支付状态：无需支付");
                }
            } else {
                // Any other status with a pay number is shown as refunded, otherwise as needing no
                // payment.
                if (order.getPayno() != null && !"".equals(order.getPayno())) {
                    holder.remainTimeText.setVisibility(View.GONE);
                    holder.payStatusText.setText("支付状态：已退款");
                } else {
                    holder.remainTimeText.setVisibility(View.GONE);
                    holder.payStatusText.setText("支付状态：无需支付");
                }
            }
        }

        // ===== 电话点击事件 =====
        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards rsv8, the same value appended to the return address, only when it is
                // non-empty and a listener is set.
                if (!TextUtils.isEmpty(orders.get(position).getRsv8())) {
                    if (actionListener!=null){
                        actionListener.onAddressClick(orders.get(position).getRsv8());
                    }
                }
                LogUtils.i("数据ipostition:"+OrderListAdapter.this.position);
            }
        });

        // ===== 状态文本 =====
        holder.statusText.setText(getStatusText(order.getStatus(), order.getBusinessType()));

        // ===== 还箱按钮逻辑 =====
        if ("0".equals(order.getStatus()) || "2".equals(order.getStatus())) {
            if ("N".equals(order.getRsv10())) {
                holder.rebackBoxText.setVisibility(View.VISIBLE);
            } else {
                holder.rebackBoxText.setVisibility(View.GONE);
            }
        } else {
            holder.rebackBoxText.setVisibility(View.GONE);
        }

        // ===== 按钮逻辑 =====
        if ("zl".equals(order.getBusinessType())){
            holder.resetButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            if("01".equals(order.getStatus())){
                holder.payLayout.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
            }else{
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.payLayout.setVisibility(View.GONE);
            }
        }else{
            // For other types, rsv10 "N" hides every action. Otherwise status "0" allows cancel
            // and reset, and status "4" allows pay and cancel.
            if ("N".equals(order.getRsv10())) {
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.resetButton.setVisibility(View.GONE);
                holder.payLayout.setVisibility(View.GONE);
            } else {
                if ("0".equals(order.getStatus())) {
                    holder.payButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.resetButton.setVisibility(View.VISIBLE);
                    holder.payLayout.setVisibility(View.VISIBLE);
                } else if ("4".equals(order.getStatus())) {
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.resetButton.setVisibility(View.GONE);
                    holder.payLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.payButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.resetButton.setVisibility(View.GONE);
                    holder.payLayout.setVisibility(View.GONE);
                }
            }
        }

        // ===== 还箱按钮监听 =====
        holder.rebackBoxText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (positionListener != null) {
                    // Passes the row position, not the order; the receiver must index into the
                    // same list this adapter holds.
                    positionListener.onRebackClick(position);
                }
            }
        });

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PayActivity with the order's pay number under "orderIdLast", its amount,
                // and a fixed busiType of "08", all read when the click happens.
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("orderIdLast", orders.get(position).getPayno());
                intent.putExtra("price", orders.get(position).getAmount());
                intent.putExtra("busiType", "08");
                context.startActivity(intent);
            }
        });

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every click rather than reused.
                dialog = new ConfirmDialog(context);
                dialog.setMessage("请确定是否取消该预约？");
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed only after a listener has received the order;
                        // with no listener the positive click leaves it open.
                        if (actionListener != null) {
                            actionListener.onCancelConfirmed(orders.get(position));
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();

            }
        });

        // ===== 重置按钮 =====
        holder.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onResetClick(orders.get(position));
                }
            }
        });

        // The handler casts context to BaseActivity2 to copy the serial number, so the adapter
        // must be created with such an activity, or this click throws ClassCastException.
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                ((BaseActivity2)context).copyText(orders.get(position).getSerialNo());
                Toast.makeText(context,"已复制",Toast.LENGTH_LONG).show();
            }
        });

        return convertView;
    }

    /**
     * Switching on a null status throws NullPointerException, so callers need a non-null code.
     * Unknown codes map to "". "01" depends on business type: cancelled for "tz", booked for "zl",
     * and "" for any other type.
     */
    public String getStatusText(String status, String businessType) {
        String statusText = "";
        switch (status) {
            case "0":
                statusText = "已预约";
                break;
            case "1":
                statusText = "已取消";
                break;
            case "2":
                statusText = "已提箱";
                break;
            case "4":
                statusText = "待支付";
                break;
            case "05":
                statusText = "待补缴";
                break;
            case "01":
                if ("tz".equals(businessType)) {
                    statusText = "已取消";
                } else if ("zl".equals(businessType)) {
                    statusText = "已预约";
                } else {
                    statusText = "";
                }
                break;
            case "02":
                statusText = "已提箱";
                break;
            case "03":
                statusText = "已取消";
                break;
            case "04":
                statusText = "处理中";
                break;
            default:
                statusText = "";
                break;
        }
        return statusText;
    }

    /**
     * Below one hour it shows "MM:SS", otherwise "HH:MM:SS". For example, 59 gives "00:59", 125
     * gives "02:05", and 3725 gives 1 h, (3725 % 3600) / 60 = 2 min and 5 s, so "01:02:05".
     */
    public final String formatRemainingTime(long remainingSeconds) {
        if (remainingSeconds < 60) {
            return padTwoDigits(0) + ":" + padTwoDigits(remainingSeconds);
        } else if (remainingSeconds < 3600) {
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            long hours = remainingSeconds / 3600;
            long minutes = (remainingSeconds % 3600) / 60;
            long seconds = remainingSeconds % 60;
            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
    }

    /**
     * Looks up the timer by the view's hashCode, cancels it and removes the entry. Calling it on a
     * view with no timer does nothing.
     */
    private void cancelTimer(View view) {
        CountDownTimer oldTimer = countdownTimers.get(view.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
            countdownTimers.remove(view.hashCode());
        }
    }

    /**
     * Set only through the three-argument constructor; it receives the row position for reback
     * clicks.
     */
    public interface PositionListener {
        public void onRebackClick(int position);
    }

    /**
     * Caches each row's child views after the first inflation, so later binds avoid repeated
     * findViewById calls.
     */
    public class ViewHolder {
        public ImageView scanImage;
        public ImageView scanImage2;
        public TextView statusText;
        public TextView orderTimeText;
        public TextView orderNoText;
        public TextView truckNoText;
        public TextView wharfText;
        public TextView remarkText;
        public TextView boxNoText;
        public TextView serialNoText;
        public TextView contactText;
        public TextView phoneText;
        public TextView returnAddressText;
        public TextView addressText;
        public TextView indexText;
        public TextView sizeText;
        public TextView reserveTimeText;
        public TextView tradeTypeText;
        public LinearLayout payLayout;
        public TextView rebackBoxText;
        public TextView cancelButton;
        public TextView resetButton;
        public TextView payButton;
        public TextView remainTimeText;
        public TextView payStatusText;
        public TextView copyButton;
    }
}
