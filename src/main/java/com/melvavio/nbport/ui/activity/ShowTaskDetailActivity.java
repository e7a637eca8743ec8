/*
 * Shows one transport order as a timeline of nodes with task buttons, and runs each task: photo
 * upload with container number recognition, seal number entry, slot entry, confirmations, order
 * detail views and handing the order over to another driver's mobile number. initData reads the
 * intent extras and asks for the node list. Every server reply arrives in onServerResponse, which
 * picks its branch from the shared requestTag field, so each request sets that tag just before it
 * is sent. Building the node views fills taskButtons and caches node and task ids that the save
 * buttons later put into upload and confirm requests. pageState records which panel is shown and
 * drives back navigation.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.model.NodesModel;
import com.melvavio.nbport.model.TaskDetailModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.EditDialog;
import unnamed.StringUtils2;
import unnamed.UriUtils;
import unnamed.DateUtils2;
import unnamed.PermissionUtils2;
import unnamed.ImageRequestSender;
import unnamed.AppConstants;
import unnamed.CtnInfoRequest;
import unnamed.BitmapUtils;
import unnamed.VolleyRequester;
import unnamed.CipherUtils;
import unnamed.Logger6;
import unnamed.FileUtils2;
import unnamed.BaseActivity2;

/**
 * 显示任务详情
 */

public class ShowTaskDetailActivity extends BaseActivity2 implements PopupMenu.OnMenuItemClickListener {
    /**
     * Request code used when asking for the phone call permission. onRequestPermissionsResult has
     * branches only for codes 1 and 5, so a grant under this code starts no call by itself, and
     * the contact phone has to be tapped again.
     */
    public static int CALL_REQUEST_CODE =10086;
    /**
     * Order status taken from the extras; the values "04" and "06" hide the task title bar in
     * initData.
     */
    public String status;
    /**
     * Function code of the task button clicked most recently. onActivityResult checks it to decide
     * whether a new photo is sent for container number recognition.
     */
    public String taskFun;
    public ImageView uploadImage;
    /**
     * Which panel is showing: 0 is the node list, 1 the truck order detail, 2 a task input panel
     * and 3 the station order detail. At 0, back and the title bar's left button finish the
     * activity; from 1 to 3 they return to the list; any other value makes both do nothing.
     */
    public int pageState;
    public String orderId;
    public String type;
    public String typeDesc;
    /**
     * Node ids cached by rememberTaskIds for the current node's right-hand tasks, one pair per
     * task kind. The save buttons put them into requests, so they stay null until a task list
     * reply has cached them.
     */
    public String qfNodeId,ywlxNodeId,xmNodeId,xqNodeId;
    public int qfTaskId,ywlxTaskId,xmTaskId,xqTaskId;
    public String entrustOrderId;
    /**
     * Path resolved from a gallery pick in onActivityResult; when it is null the URI could not be
     * mapped to a file and the pick is ignored.
     */
    public String imagePath;
    public String seqNo;
    public String serialSequence;
    /**
     * Nodes from the latest task list reply, in server order; the view draws them reversed.
     */
    public List<NodesModel> nodeList;
    /**
     * One-shot flags set to true for each task list reply. The first open node with a pending
     * right-hand task clears both, so at most one node is marked red and at most one node gets
     * right-hand buttons.
     */
    public boolean needRedMark;
    public boolean needTaskButton;
    public LinearLayout showTaskNodes;
    public LinearLayout uploadLLBak,llCtnno,llQf;
    public LinearLayout showOrderDetail;
    public LinearLayout showTaskDetail;
    public LinearLayout showYwOrderDetail;
    public RelativeLayout btnLeft;
    /**
     * Photo that the save and recognition requests decode and send. It is set by the camera or
     * gallery flows, cleared when a photo task opens and after a successful upload, and checked
     * for null before saveButton and saveButton2 send.
     */
    public File photoFile = null;
    /**
     * Buttons for the five photo and entry task kinds. Clicking a task button re-enables all of
     * them before some codes disable the clicked one, so only the open task's button stays
     * disabled. The list is recreated for every task list reply before any node view is built.
     */
    public List<Button> taskButtons;
    public LinearLayout taskTitleLL;
    public LinearLayout taskRightButtonLL,taskLiftButtonLL;
    /**
     * etCtnnoEdit and etSealNo hold the values sent with confirmations; etCtnno and etQf are the
     * inputs in the llCtnno and llQf rows, which the watchers in initViews copy into them.
     */
    public EditText etCtnnoEdit,etCasesSelf,etSealNo;
    public EditText etCtnno,etQf;
    public TextView saveButton,saveButton2,saveButton3,saveBt;
    public ScrollView uploadScroll;
    public TextView detailTv,tvCtnnoTitle,orderDetailTv,orderDetailTv1,orderDetailTv2,orderDetailTv3,tvCall,tvCancelCall;
    /**
     * Seal and container numbers looked up by serial number in loadCtnInfoBySeqNo. They prefill
     * the inputs each time a task button is built, and after a taskConfirm1 success they are
     * compared with the edited values to decide whether confirmCtnInfo runs.
     */
    public String sealNo;
    public String ctnNo;
    /**
     * Names the pending request so onServerResponse knows how to parse the reply. While it holds
     * "taskTake", clicks on detailTv are ignored until that reply or an error clears it.
     */
    public String requestTag;
    public View viewShadow;
    public RelativeLayout rlCallView;
    public View viewDash,viewDash1,viewDash2;
    /**
     * 义乌详情 start
     */
    public TextView tvYwXulieNum,tvYwOrderId,tvYwArriveTime,tvYwCtnType,tvYwCtnNo,tvYwCtnOwner,tvYwCtnLocation,tvYwCtnSeal,tvYwCheckType,tvYwAddress;
    public TextView tvYwContactor,tvYwContactPhone,tvYwRemarks;
    /**
     * 义乌详情 end
     */

    public LinearLayout llBookingNo;
    public TextView valYzBkBookingNo;

    /**
     * Binds views and listeners. Task, save and contact views share this activity's onClick, so a
     * new clickable view needs both a listener here and a case in the onClick switch.
     */
    @Override
    public void initViews() {
        setTitleBar("任务处理", true);
        detailTv = findViewById(R.id.detailTv);
        viewDash = findViewById(R.id.view_dash);
        viewDash1 = findViewById(R.id.view_dash1);
        viewDash2 = findViewById(R.id.view_dash2);
        showOrderDetail = findViewById(R.id.showOrderDetail);
        showYwOrderDetail = findViewById(R.id.showYWOrderDetail);
        showTaskDetail = findViewById(R.id.showTaskDetail);
        showTaskNodes = findViewById(R.id.showTaskNodes);
        btnLeft = findViewById(R.id.btn_left);
        uploadLLBak = findViewById(R.id.uploadLLBak);
        taskTitleLL = findViewById(R.id.taskTitleLL);
        llCtnno = findViewById(R.id.ll_ctnno);
        llQf = findViewById(R.id.ll_qf);
        orderDetailTv = findViewById(R.id.orderDetailTv);
        orderDetailTv1 = findViewById(R.id.orderDetailTv1);
        orderDetailTv2 = findViewById(R.id.orderDetailTv2);
        orderDetailTv3 = findViewById(R.id.orderDetailTv3);
        tvCtnnoTitle= findViewById(R.id.tv_ctnno_title);
        tvYwArriveTime= findViewById(R.id.tv_yw_arrive_time);
        tvYwOrderId= findViewById(R.id.tv_yw_order_id);
        tvYwCtnType= findViewById(R.id.tv_yw_ctn_type);
        tvYwCtnNo= findViewById(R.id.tv_yw_ctn_no);
        tvYwCtnOwner= findViewById(R.id.tv_yw_ctn_owner);
        tvYwCtnLocation= findViewById(R.id.tv_yw_ctn_location);
        tvYwCtnSeal= findViewById(R.id.tv_yw_ctn_qianfeng);
        tvYwCheckType= findViewById(R.id.tv_yw_jia_feng);
        tvYwAddress= findViewById(R.id.tv_yw_address);
        tvYwContactor= findViewById(R.id.tv_yw_contactor);
        tvYwContactPhone= findViewById(R.id.tv_yw_contact_phone);
        tvYwRemarks= findViewById(R.id.tv_yw_beizhu);
        // Tapping the contact phone leads to the call sheet whose call and cancel buttons are
        // bound just below.
        tvYwContactPhone.setOnClickListener(this);

        etCtnnoEdit = findViewById(R.id.ctnno);
        etCasesSelf = findViewById(R.id.casesSelf);
        etSealNo = findViewById(R.id.sealNo);
        etCtnno = findViewById(R.id.et_ctnno);
        etQf = findViewById(R.id.et_qf);
        viewShadow = findViewById(R.id.view_shadow);
        rlCallView = findViewById(R.id.rl_call_view);
        tvCall = findViewById(R.id.tv_call);
        tvCancelCall = findViewById(R.id.tv_cancel_call);
        viewShadow.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvCancelCall.setOnClickListener(this);
        tvYwXulieNum=findViewById(R.id.tv_yw_xulie_num);
        taskRightButtonLL = findViewById(R.id.taskRightButtonLL);
        taskLiftButtonLL = findViewById(R.id.taskLiftButtonLL);
        uploadScroll = findViewById(R.id.uploadSL);
        detailTv.setOnClickListener(this);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        uploadImage = findViewById(R.id.uploadImage);
        // Registering the image for a context menu is what lets the click handler's
        // showContextMenu open the camera or gallery choice built in onCreateContextMenu.
        registerForContextMenu(uploadImage);
        uploadImage.setOnClickListener(this);
        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
        saveButton2 = findViewById(R.id.saveButton2);
        saveButton2.setOnClickListener(this);
        saveButton3 = findViewById(R.id.saveButton3);
        saveButton3.setOnClickListener(this);
        saveBt = findViewById(R.id.saveBt);
        saveBt.setOnClickListener(this);
        // One-way mirror: every edit of etCtnno overwrites etCtnnoEdit, so setting etCtnno to
        // empty also empties etCtnnoEdit, while edits to etCtnnoEdit do not flow back.
        etCtnno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etCtnnoEdit.setText(etCtnno.getText().toString());
            }
        });

        // Same one-way mirror from the seal input etQf into etSealNo.
        etQf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etSealNo.setText(etQf.getText().toString());
            }
        });

        llBookingNo = findViewById(R.id.llYzBkBookingNo);
        valYzBkBookingNo = findViewById(R.id.valYzBkBookingNo);
        // Tapping the booking number opens BoEmptyActivity without passing the number and without
        // closing this page.
        valYzBkBookingNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BoEmptyActivity.class, false);
            }
        });
    }

    /**
     * Maps empty text, the literal text "null" and "N/A" to an empty string so such values print
     * as blanks; any other text passes through unchanged.
     */
    public final String Dtext(String text){
        if (TextUtils.isEmpty(text) || "null".equals(text) || "N/A".equals(text)){
            return "";
        }
        return text;
    }

    /**
     * Inflates one timeline row. positon and size decide which connector line to hide: with size
     * 3, position 0 hides the top line and position 2 the bottom line. With size 1 only the top
     * line is hidden, because the checks form an else-if chain.
     */
    public final View buildNodeView(final NodesModel nodesModel,int positon,int size) {

        View view = View.inflate(context, R.layout.item_createitem_task,null);

        View topView = view.findViewById(R.id.lineView1);
        View bottomView = view.findViewById(R.id.lineView2);
        ImageView greenView = view.findViewById(R.id.subTaskView);
        TextView tvName=view.findViewById(R.id.tv_name);
        TextView timeTv = view.findViewById(R.id.timeTv);
        TextView subTaskTv = view.findViewById(R.id.subTaskTv);

        if (positon == 0) {
            topView.setVisibility(View.INVISIBLE);
        } else if (positon == size - 1) {
            bottomView.setVisibility(View.INVISIBLE);
        }
        // Only nodes with status "00" show their rsv5 text, formatted update time and green
        // marker; other statuses keep the layout defaults.
        if (!"01".equals(nodesModel.getStatus())){
            if ("00".equals(nodesModel.getStatus())){
                tvName.setText(nodesModel.getRsv5());
                timeTv.setText(DateUtils2.formatDateTime(nodesModel.getUpdateTime()));
                greenView.setImageResource(R.drawable.textviewcirclegreen);
            }
        }

        // Task type "01" buttons go to the left container for every node. Types "00" and "02" go
        // to the right container only for a node with status "01" that the task list handler
        // flagged, and only those tasks have their ids cached for the save buttons.
        for(int i=0;i<nodesModel.getNodeTaskList().size();i++){
            if ("01".equals(nodesModel.getNodeTaskList().get(i).getTaskType())) {
                taskLiftButtonLL.addView(buildTaskButton(nodesModel.getNodeTaskList(), i));
            } else if (("00".equals(nodesModel.getNodeTaskList().get(i).getTaskType())||"02".equals(nodesModel.getNodeTaskList().get(i).getTaskType()))
                    &&"01".equals(nodesModel.getStatus()) && nodesModel.isTaskRightButtonLL()) {
                taskRightButtonLL.addView(buildTaskButton(nodesModel.getNodeTaskList(),i));
                rememberTaskIds(nodesModel.getNodeTaskList().get(i));
            }
        }
        // Checked after the status branch, so the red marker of the newest pending node replaces
        // any marker set above.
        if (nodesModel.isRsv100()) {
            greenView.setImageResource(R.drawable.textviewcirclered);
        }
        subTaskTv.setText(nodesModel.getNodeName());
        return view;
    }

    /**
     * Inflates a button for tasks[taskPosition] and wires its click; the whole task list is passed
     * because the blank-function branch looks at the first task. Each build copies the looked-up
     * sealNo and ctnNo into the inputs, and a "ZJYGT_JK_XQ" task then overwrites them with its own
     * rsv1, rsv2 and rsv3 values, so the last button built decides what the inputs hold.
     */
    public final View buildTaskButton(final List<NodesModel.NodeTaskListBean> tasks, int taskPosition) {
        final NodesModel.NodeTaskListBean taskObj = tasks.get(taskPosition);
        View taskView = View.inflate(context, R.layout.item_createitem_task_button,null);
        Button btn = taskView.findViewById(R.id.addbankcardbt);
        btn.setText(taskObj.getTaskName());
        if ("ZJYGT_JK_XM".equals(taskObj.getTaskFun())||"ZJYGT_JK_QF".equals(taskObj.getTaskFun())
                ||"ZJYGT_JK_YWLX".equals(taskObj.getTaskFun())||"ZJYGT_JK_XQ".equals(taskObj.getTaskFun())
                ||"ZJYGT_JK_YW".equals(taskObj.getTaskFun())){
            taskButtons.add(btn);
        }
        // Empty or null lookup values leave the inputs as they are.
        if (!TextUtils.isEmpty(sealNo)){
            etSealNo.setText(sealNo);
            etQf.setText(sealNo);
        }
        if (!TextUtils.isEmpty(ctnNo)){
            etCtnnoEdit.setText(ctnNo);
            etCtnno.setText(ctnNo);
        }
        if ("ZJYGT_JK_XQ".equals(taskObj.getTaskFun())){
            if (!TextUtils.isEmpty(taskObj.getRsv1())){
                etCtnnoEdit.setText(taskObj.getRsv1());
                etCtnno.setText(taskObj.getRsv1());
            }

            // Set even when empty, so an empty rsv3 clears the cases field.
            etCasesSelf.setText(taskObj.getRsv3());

            if (!TextUtils.isEmpty(taskObj.getRsv2())){
                etSealNo.setText(taskObj.getRsv2());
                etQf.setText(taskObj.getRsv2());
            }
        }
        // Type "02" tasks are shown disabled and get no click handler.
        if ("02".equals(taskObj.getTaskType())){
            btn.setEnabled(false);
        }else{
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Opening any task hides the station order detail first.
                    if (showYwOrderDetail.getVisibility()==View.VISIBLE){
                        showYwOrderDetail.setVisibility(View.GONE);
                    }
                    taskFun = taskObj.getTaskFun();
                    //任务没有功能编码时直接弹框确认
                    if ("".equals(taskObj.getTaskFun().replace(" ", ""))) {
                        // When the node has more than one task and the first has no fileUrl, the
                        // first task has to be done before this one. For example, tasks [photo
                        // task without fileUrl, blank task] give a toast naming the photo task,
                        // and nothing is sent.
                        if (tasks.size() > 1 && TextUtils.isEmpty(tasks.get(0).getFileUrl())) {
                            showToast("请先" + tasks.get(0).getTaskName());
                            return;
                        }
                        final ConfirmDialog confirm = new ConfirmDialog(context);
                        confirm.setMessage(taskObj.getTaskDesc());
                        confirm.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirm.dismiss();
                                requestTag = "taskConfirm";
                                // Sends the task's own node and task ids with four empty value
                                // fields; the reply goes to the "taskConfirm" branch, which
                                // reloads the list on success.
                                ApiRequests.confirmTask(context, orderId,entrustOrderId,taskObj.getNodeId(),taskObj.getTaskId(),
                                        "","","","",handler,queueHolder.getQueue());
                            }
                        });
                        confirm.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirm.dismiss();
                            }
                        });
                        confirm.show();
                        return;
                    }
                    // Re-enables every photo and entry button so a task opened earlier can be
                    // opened again; handleTaskFun then sets up the panel for this function.
                    for (Button tempBtn : taskButtons) {
                        tempBtn.setEnabled(true);
                    }
                    handleTaskFun(taskObj.getTaskFun());
                    // The three photo tasks share one panel. The container number row shows only
                    // for "ZJYGT_JK_XM", and the seal row only for "ZJYGT_JK_YW" on node id "27".
                    // Every other case clears etQf, which also clears etSealNo and keeps the seal
                    // segment out of saveButton2's URL.
                    if ("ZJYGT_JK_XM".equals(taskObj.getTaskFun())|"ZJYGT_JK_QF".equals(taskObj.getTaskFun())|"ZJYGT_JK_YW".equals(taskObj.getTaskFun())) {
                        if ("ZJYGT_JK_XM".equals(taskObj.getTaskFun())){
                            llCtnno.setVisibility(View.VISIBLE);
                            // Copies the value held in etCtnnoEdit; the watcher then writes it
                            // straight back, leaving both fields equal.
                            etCtnno.setText(etCtnnoEdit.getText().toString());
                        }else{
                            llCtnno.setVisibility(View.GONE);
                        }
                        if ("ZJYGT_JK_YW".equals(taskObj.getTaskFun()) && "27".equals(taskObj.getNodeId())){
                            llQf.setVisibility(View.VISIBLE);
                            etQf.setText(etSealNo.getText().toString());
                        }else{
                            llQf.setVisibility(View.GONE);
                            etQf.setText("");
                        }
                        // The open task's button stays disabled until another task button is
                        // clicked.
                        v.setEnabled(false);
                        // Shows the photo already stored for this task. With a max width and
                        // height of 0, Volley decodes the image without downscaling, and on error
                        // the upload placeholder is shown.
                        ImageRequest imageRequest = new ImageRequest(
                                taskObj.getFileUrl(),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap response) {
                                        uploadImage.setImageBitmap(response);
                                    }
                                },0, 0, Bitmap.Config.RGB_565,
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        uploadImage.setImageResource(R.drawable.upload_image);
                                    }
                                });
                        queueHolder.getQueue() .add(imageRequest);
                        return;
                    }
                    // "ZJYGT_JK_XQ" uses the manual entry form opened by handleTaskFun, so only
                    // the button is disabled here.
                    if ("ZJYGT_JK_XQ".equals(taskObj.getTaskFun())) {
                        v.setEnabled(false);
                    }
                    // Slot entry reuses the container number row: the photo is hidden and the row
                    // is relabelled and hinted for a slot, so etCtnno now carries the slot that
                    // saveButton3 sends.
                    if ("ZJYGT_JK_YWLX".equals(taskObj.getTaskFun())) {
                        llCtnno.setVisibility(View.VISIBLE);
                        uploadImage.setVisibility(View.GONE);
                        tvCtnnoTitle.setText("箱位：");
                        etCtnno.setHint("请输入箱位");
                    }
                }
            });
        }
        return taskView;
    }

    /**
     * Builds the hand-over button placed after the last node. The dialog's right button only
     * closes it. The left button ignores empty input; otherwise it posts the order id and the
     * entered mobile number to changeSendOrder, and a successful reply finishes this activity.
     */
    public final View buildOrderChangeButton(){
        View taskView = View.inflate(context, R.layout.item_create_order_change_button,null);
        Button btn = taskView.findViewById(R.id.btn_order_change);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditDialog dialog = new EditDialog(context);
                dialog.setTitleText("请输入转交手机号");
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(dialog.getInputText())) {
                            return;
                        }
                        dialog.cancel();
                        requestTag = "orderChange";
                        // If building the body or reading the base URL fails, the error is printed
                        // and no request is sent.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("freightOrderId", orderId);
                            jsonObject.put("driverMobile", dialog.getInputText());
                            String url = context.getResources().getString(R.string.clpBaseUrl) + "containerTruck/changeSendOrder";
                            new VolleyRequester(context, jsonObject, url, handler, queueHolder.getQueue(), true, true);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
        return taskView;
    }

    @Override
    public void initData() {
        // Without extras, nothing is requested and the page stays empty.
        Bundle bundle = getIntent().getExtras();
        extras = bundle;
        if (extras == null) return;
        entrustOrderId = extras.getString("entrustOrderId");
        orderId = extras.getString("orderId");
        type = extras.getString("type");
        status = extras.getString("status");
        serialSequence = extras.getString("serialSequence");
        seqNo = extras.getString("seqNo");
        typeDesc = extras.getString("typeDesc");
        if ("04".equals(status)||"06".equals(status)){
            taskTitleLL.setVisibility(View.GONE);
        }
        // The lookup runs asynchronously; its sealNo and ctnNo reach the inputs only through task
        // buttons built after its reply has arrived.
        if (!TextUtils.isEmpty(seqNo)) {
            loadCtnInfoBySeqNo();
        }
        Logger6.save("entrustOrderId", entrustOrderId);
        Logger6.save("orderId", orderId);
        // Loads the node and task list; the reply is handled by the "taskTake" branch of
        // onServerResponse.
        requestTaskTake();
    }

    @Override
    public void onStateChanged(int state) {
    }

    /**
     * Routes by requestTag rather than requestCode, so a reply is read according to the last tag
     * set. Success is errorNo "000000"; most other replies show errorMsg. JSON and other
     * exceptions are printed and swallowed, leaving the UI as it was at the point of failure.
     */
    @Override
    public void onServerResponse(int requestCode, int errorCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // On success, the data becomes a BoEmptyBean that is passed to BoEmptySubmitActivity
            // under "boEmpty". This is a plain if, so the chain below is still checked afterwards.
            if("getBKDetialByBookingNo".equals(requestTag)){
                if ("000000".equals(json.getString("errorNo"))){
                    //进入到申请页面
                    BoEmptyBean bean = JSON.parseObject(json.getString("data"), BoEmptyBean.class);
                    Intent intent = new Intent(context,BoEmptySubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("boEmpty",bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    showToast(json.getString("errorMsg"));
                }
            }
            if ("findTruckOrderLift".equals(requestTag)) {            //--2- 订单详情
                if ("000000".equals(json.getString("errorNo"))) {
                    // Switches to the truck order detail panel before parsing, so back returns to
                    // the list.
                    pageState=1;
                    showOrderDetail.setVisibility(View.VISIBLE);
                    showTaskDetail.setVisibility(View.GONE);
                    JSONObject dataObj = new JSONObject(json.getString("data"));

                    List<TaskDetailModel> itemList = JSON.parseArray(dataObj.getString("liftOrderList"), TaskDetailModel.class);
                    // Only the first order in liftOrderList is shown; an empty list throws here
                    // into the outer catch.
                    TaskDetailModel model = itemList.get(0);

                    if (StringUtils2.isNotEmpty(model.getBookingNo())) {
                        llBookingNo.setVisibility(View.VISIBLE);
                        valYzBkBookingNo.setText(model.getBookingNo());
                    } else {
                        llBookingNo.setVisibility(View.GONE);
                    }

                    // Replaces the serial number from the extras with the one on the order; later
                    // "ZJYGT_JK_TKYY" tasks pass this value on.
                    seqNo = model.getSerialSequence();
                    String tpl = "";
                    // Types "01" and "02" fill four text blocks: order, pickup yard, packing
                    // address and delivery yard. Other types get one block with the appointment
                    // code in red, and the other three blocks and the dashed dividers are hidden.
                    if ("01".equals(type) || "02".equals(type)) {
                        viewDash2.setVisibility(View.VISIBLE);
                        tpl = "序列号：" + seqNo + "<br/>运单号：" + entrustOrderId
                                + "<br/>托单类型：" + model.getTypeDESC()
                                + "<br/>托单日期：" + DateUtils2.formatDate(model.getCreateTime())
                                + "<br/>船名／航次：" + model.getVessel() + "/" + model.getVoyage()
                                + "<br/>提单：" + model.getBln()
                                + "<br/>箱型：" + model.getSizeType()
                                + "<br/>箱号：" + model.getCttno()
                                + "<br/><font color='#ff0000'>备注信息：" + (StringUtils2.isEmpty(model.getRemarks())?"":model.getRemarks())
                                + "</font>";
                        // Only the factory number goes through Dtext here; the other fields print
                        // whatever the model returns, and a null field is concatenated as the text
                        // "null".
                        String tpl1 = "工厂编号：" + Dtext(model.getFactoryNumber())
                                + "<br/>提箱堆场/码头：" + model.getOutYardName()
                                + "<br/>地址：" + model.getOutyardaddress()
                                + "<br/>联系电话：" + model.getOutyardmobile();
                        orderDetailTv2.setVisibility(View.VISIBLE);
                        String tpl2 = "装/拆箱地址：" + model.getUnEnAddressDel()
                                + "<br/>装/拆联系人：" + model.getBoxingContacts()
                                + "<br/>电话：" + model.getBoxingContactsMobile();
                        String tpl3 = "进箱码头/堆场：" + model.getInYardName()
                                + "<br/>地址：" + model.getInyardaddress()
                                + "<br/>联系电话：" + model.getInyardmobile();
                        orderDetailTv.setText(Html.fromHtml(tpl));//托单信息
                        orderDetailTv1.setText(Html.fromHtml(tpl1));//提箱信息
                        orderDetailTv2.setText(Html.fromHtml(tpl2));//装/拆箱地址
                        orderDetailTv3.setText(Html.fromHtml(tpl3));//进箱信息
                    } else {
                        tpl = "序列号：" + seqNo + "<br/>托单类型：" + model.getRsv3()
                                + "<br/>箱号：" + model.getCttno()
                                + "<br/>箱型：" + model.getSizeType()
                                + "<br/><b  'font-weight:bold;'><font color='#ff0000'>预约码：" + model.getRsv2()
                                + "</font></b><br/>申报单号/提单号：" + model.getBln()
                                + "<br/>完成时间：" + model.getDeadLineTime()
                                + "<br/>提箱点：" + model.getOutYardName()
                                + "<br/>进箱点：" + model.getInYardName()
                                + "<br/>重量：" + model.getRsv1();
                        viewDash.setVisibility(View.GONE);
                        viewDash1.setVisibility(View.GONE);
                        viewDash2.setVisibility(View.GONE);
                        orderDetailTv1.setVisibility(View.GONE);
                        orderDetailTv2.setVisibility(View.GONE);
                        orderDetailTv3.setVisibility(View.GONE);
                        orderDetailTv.setText(Html.fromHtml(tpl));
                    }
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } else if ("findStationOrder".equals(requestTag)) {     //义乌订单详情
                if ("000000".equals(json.getString("errorNo"))) {
                    // Opens the station order panel. A missing data object returns before the
                    // panel is shown, although pageState is already 3.
                    pageState=3;
                      JSONObject json1 = json.optJSONObject("data");
                    if(json1==null)return;
                    showYwOrderDetail.setVisibility(View.VISIBLE);
                    showTaskDetail.setVisibility(View.GONE);
                    // Uses seqNo from the extras or from an earlier truck detail, not a field of
                    // this reply.
                    tvYwXulieNum.setText("序列号："+seqNo);
                    tvYwArriveTime.setText("到达时间："+Dtext(json1.optString("arrivalTime")));
                    tvYwOrderId.setText("提单号："+Dtext(json1.optString("blNo")));
                    tvYwCtnType.setText("箱型："+Dtext(json1.optString("ctnTypeSize")));
                    tvYwCtnNo.setText("箱号："+Dtext(json1.optString("ctnNo")));
                    tvYwCtnOwner.setText("箱主："+Dtext(json1.optString("ctnMaster")));
                    tvYwCtnLocation.setText("箱位："+Dtext(json1.optString("ctnLocation")));
                    tvYwCtnSeal.setText("铅封："+Dtext(json1.optString("sealNo")));
                    // checkType "00", "01" and "02" map to the three seal labels; any other value
                    // shows an empty label.
                    String sealCode="";
                    if("00".equals(json1.optString("checkType")))sealCode="待加封";
                    else if("01".equals(json1.optString("checkType")))sealCode="加封";
                    else if("02".equals(json1.optString("checkType")))sealCode="不加封";
                    tvYwCheckType.setText("加封情况："+sealCode);
                    tvYwRemarks.setText("备注："+Dtext(json1.optString("remarks")));
                    tvYwAddress.setText("装箱地址："+Dtext(json1.optString("boxingAddress"))+Dtext(json1.optString("boxingDetailedAddress")));
                    tvYwContactor.setText("装箱联系人："+Dtext(json1.optString("boxingContacts")));
                    // The "电话：" prefix is three characters long, which is why the call handlers in
                    // onClick strip the first three characters to get the number.
                    tvYwContactPhone.setText("电话："+Dtext(json1.optString("boxingContactsMobile")));
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } else if ("taskTake".equals(requestTag)) {         //--1-获取任务列表
                // Clears the tag first, so detailTv works again even if the parsing below fails.
                requestTag = "";
                if ("000000".equals(json.getString("errorNo"))) {
                    JSONObject dataObj = new JSONObject(json.getString("data"));
                    nodeList = JSON.parseArray(dataObj.getString("nodeInatanceList"), NodesModel.class);
                    // All three containers are emptied because every node view adds its buttons to
                    // the shared left and right containers.
                    showTaskNodes.removeAllViews();
                    taskLiftButtonLL.removeAllViews();
                    taskRightButtonLL.removeAllViews();
                    needRedMark = true;
                    needTaskButton = true;
                    int rightNodeIndex =nodeList.size()-1;
                    List<NodesModel> rightNodeList=new ArrayList<>();

                    // Finds the first node, in server order, with status "01" that has a task of
                    // type "00" or "02" with status "01"; that node is marked red and gets the
                    // right-hand buttons. For example, with statuses ["00", "01", "01"] and a
                    // pending task in both open nodes, only the node at index 1 is marked.
                    for (int i = 0; i < nodeList.size(); i++) {
                        if("01".equals(nodeList.get(i).getStatus())){
                            NodesModel model = nodeList.get(i);
                            for(int j=0;j<model.getNodeTaskList().size();j++){
                                if(!"01".equals(model.getNodeTaskList().get(j).getTaskType()) && ("00".equals(model.getNodeTaskList().get(j).getTaskType())||"02".equals(model.getNodeTaskList().get(j).getTaskType()))
                                        && "01".equals(model.getNodeTaskList().get(j).getStatus())){
                                    if (needRedMark) {
                                        nodeList.get(i).setRsv100(true);    //最新节点显示为红色
                                        needRedMark = false;
                                    }
                                    if ("01".equals(model.getStatus()) && needTaskButton) {
                                        needTaskButton = false;
                                        nodeList.get(i).setTaskRightButtonLL(true);
                                    }
                                }
                            }
                        }
                    }

                    // taskButtons has to exist before buildTaskButton runs, since every button
                    // build may add to it.
                    taskButtons = null;
                    taskButtons = new ArrayList<>();
                    // Reverses the list: with three nodes, rightNodeIndex is 2, so rightNodeList
                    // becomes nodes 2, 1, 0 and the last server node is drawn at the top.
                    for(int i = 0; i < nodeList.size(); i++) {//全部节点倒序并显示
                        rightNodeList.add(nodeList.get(rightNodeIndex-i));
                    }
                    for(int i = 0; i < rightNodeList.size(); i++) {
                        showTaskNodes.addView(buildNodeView(rightNodeList.get(i), i,rightNodeList.size()));

                    }
                    // The hand-over button is always appended after the nodes.
                    showTaskNodes.addView(buildOrderChangeButton());
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } else if ("verifyOrderInfoList".equals(requestTag)) {      //--2-打开摄像头
                // Camera flow for "ZJYGT_CLP": once the server check passes, the camera writes
                // into a new file exposed through the FileProvider, with read and write grants so
                // the camera app can use the URI; result code 2 then opens ShowImageActivity.
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.getString("errorNo"))) {
                        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        photoFile = createImageFile();
                        Uri photoURI = FileProvider.getUriForFile(context,
                                "com.melvavio.nbport.fileprovider",
                                photoFile);
                        takePicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                                .FLAG_GRANT_READ_URI_PERMISSION);
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePicture, 2);
                    } else {
                        showToast(json1.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("upLoadXMImage".equals(requestTag)) {    //--3-拍照返回数据
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.getString("errorNo"))) {
                        JSONObject dataObj = new JSONObject(json1.getString("data"));
                        etCtnno.setText(dataObj.getString("ctnno"));
                        etCtnnoEdit.setText(dataObj.getString("ctnno"));
                    } else {
                        showToast(json1.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("uploadImage".equals(requestTag)) {      //--4-上传照片返回
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.getString("errorNo"))) {
                        pageState = 0;
                        photoFile = null;
                        uploadLLBak.setVisibility(View.GONE);
                        uploadScroll.setVisibility(View.GONE);
                        showOrderDetail.setVisibility(View.GONE);
                        showTaskDetail.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.GONE);
                        saveButton2.setVisibility(View.GONE);
                        saveButton3.setVisibility(View.GONE);
                        requestTaskTake();
                    }
                    showToast(json1.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("taskConfirm".equals(requestTag)) {      //--5-任务列表确认返回
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.getString("errorNo"))) {
                        requestTaskTake();
                    }
                    showToast(json1.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("taskConfirm1".equals(requestTag)) {
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.getString("errorNo"))) {
                        pageState = 0;
                        photoFile = null;
                        uploadLLBak.setVisibility(View.GONE);
                        uploadScroll.setVisibility(View.GONE);
                        showOrderDetail.setVisibility(View.GONE);
                        showTaskDetail.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.GONE);
                        saveButton2.setVisibility(View.GONE);
                        saveButton3.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(ctnNo)&&ctnNo.equals(etCtnnoEdit.getText().toString())
                                &&!TextUtils.isEmpty(sealNo)&&sealNo.equals(etSealNo.getText().toString())){
                            confirmCtnInfo();
                        }else{
                            requestTaskTake();
                        }

                    }
                    showToast(json1.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }  else if ("taskConfirm2".equals(requestTag)) {     //--7-义乌任务
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.getString("errorNo"))) {
                        pageState = 0;
                        uploadLLBak.setVisibility(View.GONE);
                        uploadScroll.setVisibility(View.GONE);
                        showOrderDetail.setVisibility(View.GONE);
                        showTaskDetail.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.GONE);
                        saveButton2.setVisibility(View.GONE);
                        saveButton3.setVisibility(View.GONE);
                        requestTaskTake();
                    }
                    showToast(json1.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("orderChange".equals(requestTag)) {
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject(response);
                    if ("000000".equals(json1.optString("errorNo"))) {
                        showToast(json1.optString("data"));
                        finish();
                    }
                    showToast(json1.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int requestCode, int errorCode, String response) {
        if ("taskTake".equals(requestTag)) {
            requestTag = "";
        }
    }

    @Override
    public boolean onInterceptResult(int requestCode, int errorCode, String response) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_task_detail);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery results are ignored, and photoFile still points at whatever
        // it held, including the file prepared for a cancelled capture.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Code 2 comes from the "ZJYGT_CLP" camera flow and only previews the photo.
            case 2:
                Intent intent = new Intent(this, ShowImageActivity.class);
                intent.putExtra("file_path", photoFile.getAbsolutePath());
                startActivity(intent);
                break;
            // Code 3 is the context menu camera: the photo is decoded to fit 500 by 300 and shown,
            // and for the container number task it is sent for recognition.
            case 3:
                Bitmap bitmap = decodeSampledBitmap(photoFile.getAbsolutePath(), 500,300);
                uploadImage.setImageBitmap(bitmap);
                if ("ZJYGT_JK_XM".equals(taskFun)) {//识别图片中的箱号
                    uploadCtnImageForRecognition();
                }
                break;
            // Code 4 is a gallery pick; the path from UriUtils becomes photoFile, so the save
            // buttons upload the picked image.
            case 4:
                Uri uri = data.getData();
                imagePath = UriUtils.getPath(this,uri);
                if(imagePath !=null){
                    Bitmap bitmap1 = decodeSampledBitmap(imagePath, 500,300);
                    photoFile = new File(imagePath);
                    uploadImage.setImageBitmap(bitmap1);
                    if ("ZJYGT_JK_XM".equals(taskFun)) {//识别图片中的箱号
                        uploadCtnImageForRecognition();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the title bar's left button in onClick.
        if (pageState == 0) {
            finish();
        } else if (1==pageState||2==pageState||3==pageState) {
            uploadLLBak.setVisibility(View.GONE);
            showOrderDetail.setVisibility(View.GONE);
            showTaskDetail.setVisibility(View.VISIBLE);
            showYwOrderDetail.setVisibility(View.GONE);
            uploadScroll.setVisibility(View.GONE);
            pageState = 0;
        }
    }


    /**
     * Save buttons return early with a toast when a required value is missing; their replies are
     * told apart by the tag each one sets.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call:
                // substring(3) removes the "电话：" prefix; for "电话：12345" the dialled number is
                // "12345".
                String tel=tvYwContactPhone.getText().toString().substring(3);
                Uri uri = Uri.parse("tel:" + tel);
                Intent myIntentDial = new Intent(Intent.ACTION_CALL);
                myIntentDial.setData(uri);
                startActivity(myIntentDial);
                viewShadow.setVisibility(View.GONE);
                rlCallView.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_call:
                viewShadow.setVisibility(View.GONE);
                rlCallView.setVisibility(View.GONE);
                Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.dialog_share_exit);
                rlCallView.setAnimation(animationOut);
                break;
            case R.id.tv_yw_contact_phone:
                String phone = tvYwContactPhone.getText().toString();
                // Longer than three characters means a number follows the prefix. Without
                // CALL_PHONE, the permission is requested and the sheet is not shown; with it, the
                // call sheet slides in.
                if(phone.length()>3){
                    if(!PermissionUtils2.hasPermission(ShowTaskDetailActivity.this,Manifest.permission.CALL_PHONE)){
                        PermissionUtils2.requestPermission(ShowTaskDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
                    }else {
                        viewShadow.setVisibility(View.VISIBLE);
                        rlCallView.setVisibility(View.VISIBLE);
                        tvCall.setText("呼叫 "+phone.substring(3));
                        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.dialog_share_enter);
                        rlCallView.setAnimation(animationIn);
                    }
                }
                break;
            case R.id.detailTv:
                // Ignored while the task list is loading, so that reply keeps its tag.
                if ("taskTake".equals(requestTag)) {
                    break;
                }
                // typeDesc "义" selects the station order detail; all other orders use the truck
                // order detail, with showLst set to false for types "01" and "02".
                if ("义".equals(typeDesc)){
                    requestTag="findStationOrder";
                    ApiRequests.findStationOrder(context,entrustOrderId,handler,queueHolder.getQueue());
                }else {
                    requestTag = "findTruckOrderLift";
                    boolean showLst = true;
                    if ("01".equals(type) || "02".equals(type)) {
                        showLst = false;
                    }
                    ApiRequests.findTruckOrderLift(context, entrustOrderId, showLst, handler, queueHolder.getQueue());
                }
                break;
            case R.id.btn_left:
                if (pageState == 0) {
                    finish();
                } else if (1 == pageState||2 == pageState||3 == pageState) {
                    /**
                     * 切换的状态，还原未使用的状态
                     */
                    uploadLLBak.setVisibility(View.GONE);
                    showOrderDetail.setVisibility(View.GONE);
                    showYwOrderDetail.setVisibility(View.GONE);
                    showTaskDetail.setVisibility(View.VISIBLE);
                    uploadScroll.setVisibility(View.GONE);
                    pageState = 0;
                }
                break;
            // Opens the camera or gallery choice registered in initViews.
            case R.id.uploadImage:
                uploadImage.showContextMenu();
                break;
            // Container number photo upload, which needs both a photo and a container number. The
            // URL path is order id, entrust order id, xmNodeId, xmTaskId, container number and
            // "1", for example base plus "containerTruck/uploadImages/O1/E1/N1/7/ABCU1234567/1".
            // The number is also copied to etCtnnoEdit.
            case R.id.saveButton:
                if (photoFile == null) {
                    showToast("请先拍照");
                    return;
                }
                if (TextUtils.isEmpty(etCtnno.getText().toString())) {
                    showToast("请输入箱号");
                    return;
                }
                requestTag = "uploadImage";
                etCtnnoEdit.setText(etCtnno.getText().toString());
                String url = getResources().getString(R.string.clpBaseUrl) + "containerTruck/uploadImages/"
                        + orderId + "/" + entrustOrderId + "/" + xmNodeId + "/" + xmTaskId + "/" + etCtnno.getText().toString()+ "/1";
                Bitmap bitmap = decodeSampledBitmap(photoFile.getAbsolutePath(), 500, 300);
                new ImageRequestSender(
                        context,
                        url, queueHolder.getQueue(), handler, bitmap,
                        true, true
                );
                break;
            case R.id.saveButton2:
                if (photoFile == null) {
                    showToast("请先拍照");
                    return;
                }
                // The seal number is required only when the seal row is shown, that is, for
                // "ZJYGT_JK_YW" on node "27".
                if (llQf.getVisibility()==View.VISIBLE){
                    if (TextUtils.isEmpty(etQf.getText().toString())) {
                        showToast("请输入铅封号");
                        return;
                    }
                }

                // With seal "S9", the URL ends in ".../qfNodeId/qfTaskId/S9/2"; with an empty
                // seal, it ends at the task id.
                String addUrl = "";
                if (!TextUtils.isEmpty(etQf.getText().toString())){
                    addUrl = "/"+etQf.getText().toString()+ "/2";
                }
                requestTag = "uploadImage";
                String url2 = getResources().getString(R.string.clpBaseUrl) + "containerTruck/uploadImages/"
                        + orderId + "/" + entrustOrderId + "/" + qfNodeId + "/" + qfTaskId + addUrl;
                Bitmap bitmap2 = decodeSampledBitmap(photoFile.getAbsolutePath(), 500, 300);
                new ImageRequestSender(
                        context,
                        url2, queueHolder.getQueue(), handler, bitmap2,
                        true, true
                );
                break;
            // Slot confirmation. etCtnno holds the slot, and its watcher has copied the same text
            // into etCtnnoEdit, so the first two value arguments both carry the slot.
            case R.id.saveButton3:
                if (TextUtils.isEmpty(etCtnno.getText().toString())){
                    Toast.makeText(this,"请输入箱位",Toast.LENGTH_SHORT).show();
                    return;
                }
                requestTag="taskConfirm2";
                ApiRequests.confirmTask(context, orderId, entrustOrderId, ywlxNodeId, ywlxTaskId,
                        etCtnno.getText().toString(),etCtnnoEdit.getText().toString(), etCasesSelf.getText().toString(),
                        etSealNo.getText().toString(), handler, queueHolder.getQueue());
                break;
            // Manual entry confirmation for "ZJYGT_JK_XQ" using the cached xq ids; the fields are
            // sent without any checks.
            case R.id.saveBt:
                requestTag = "taskConfirm1";
                ApiRequests.confirmTask(context, orderId, entrustOrderId, xqNodeId, xqTaskId,
                        "",etCtnnoEdit.getText().toString(),etCasesSelf.getText().toString(),
                        etSealNo.getText().toString(),handler,queueHolder.getQueue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_select_image, menu);
    }

    /**
     * Camera permission is required for both items, including the gallery pick. Without it, the
     * permission is requested under code 1 and the chosen item does nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        /**
         *  先校验相机权限
         */
        if (!PermissionUtils2.hasPermission(this,PermissionUtils2.CAMERA_PERMISSIONS)) {
            PermissionUtils2.requestPermission(this, PermissionUtils2.CAMERA_PERMISSIONS, 1);
            return false;
        }
        // Item "copy" starts the camera writing into a new file with result code 3; item "delete"
        // opens the gallery chooser with result code 4.
        switch (menuItem.getItemId()) {
            case R.id.copy:
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = createImageFile();
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.melvavio.nbport.fileprovider",
                        photoFile);
                takePicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                        .FLAG_GRANT_READ_URI_PERMISSION);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePicture, 3);
                break;
            case R.id.delete:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 4);
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from the context menu check. Only a denial gets a message, and after a
        // grant the menu item has to be chosen again.
        if (requestCode == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {            //权限不通过
                showMessage("权限已被禁止,请在设置中打开");
            }
        } else if (requestCode == 5) {
            // Code 5 comes from the "ZJYGT_CLP" task; a grant resumes that flow by sending the
            // server check that opens the camera.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestTag = "verifyOrderInfoList";
                /**
                 * 先验证必要信息, 打开摄像头
                 */
                ApiRequests.verifyOrderInfoList(context, handler, queueHolder.getQueue());
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Shows a toast for either popup item; returning false leaves the event unconsumed.
        switch (menuItem.getItemId()) {
            case R.id.copy:
                showToast("...");
                break;
            case R.id.delete:
                showToast("...");
                break;
        }
        return false;
    }


    /**
     * 图片压缩与旋转整合
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // Reads the EXIF orientation from the file before decoding, since bitmap decoding does not
        // apply it, then rotates by that angle so the photo displays and uploads upright.
        int rotation = BitmapUtils.getExifRotation(path);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, reqWidth, reqHeight);
        if (rotation != 0) {
            bitmap = BitmapUtils.rotateBitmap(rotation,bitmap);
        }
        return bitmap;
    }

    /**
     * 按时间戳生成图片文件名
     */
    public final String createImageFileName() {
        // Names are "nbport/IMG_" followed by the date, the time to the millisecond and ".jpg";
        // two calls in the same millisecond produce the same name. The format uses the default
        // locale.
        long timeInMillis = System.currentTimeMillis();
        Date date = new Date(timeInMillis);
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");
        return "nbport/" + format.format(date) + ".jpg";
    }

    /**
     * 创建图片文件
     */
    public final File createImageFile(){
        // Creates the parent folder so the camera can write into the nbport subfolder.
        File file = FileUtils2.createFile(this,createImageFileName());
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     *  节点任务按钮, 缓存指定ID
     */
    public final void rememberTaskIds(NodesModel.NodeTaskListBean taskObj) {
        // "ZJYGT_JK_QF" and "ZJYGT_JK_YW" share the qf pair because both upload through
        // saveButton2. Other codes leave the cached ids unchanged, so ids from an earlier list
        // stay until they are replaced.
        switch(taskObj.getTaskFun()){
            case "ZJYGT_JK_XQ":
                xqNodeId = taskObj.getNodeId();
                xqTaskId = taskObj.getTaskId();
                break;
            case "ZJYGT_JK_XM":
                xmNodeId=taskObj.getNodeId();
                xmTaskId=taskObj.getTaskId();
                break;
            case "ZJYGT_JK_QF":
            case "ZJYGT_JK_YW":
                qfNodeId=taskObj.getNodeId();
                qfTaskId=taskObj.getTaskId();
                break;
            case "ZJYGT_JK_YWLX":
                ywlxNodeId=taskObj.getNodeId();
                ywlxTaskId=taskObj.getTaskId();
                break;
        }
    }

    /**
     * 任务点击时封装内容
     * @param functionId 任务功能编码
     */
    public final void handleTaskFun(String functionId) {
        // Photo panels reset photoFile and the preview, so an earlier photo cannot be sent for a
        // new task. Codes that open another activity replace the extras field with a new Bundle.
        // Unknown codes do nothing here, while the click handler still applies its own per-code
        // steps.
        switch (functionId){
            case "ZJYGT_JK_XQ":
                // Shows the manual entry form in uploadLLBak, with the photo panel and save
                // buttons hidden; saveBt sends it.
                pageState = 2;
                uploadLLBak.setVisibility(View.VISIBLE);
                uploadScroll.setVisibility(View.GONE);
                showOrderDetail.setVisibility(View.GONE);
                showTaskDetail.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                saveButton2.setVisibility(View.GONE);
                saveButton3.setVisibility(View.GONE);
                break;
            case "ZJYGT_JK_XM":
                pageState = 2;
                photoFile = null;
                uploadImage.setImageResource(R.drawable.upload_image);
                uploadLLBak.setVisibility(View.GONE);
                uploadScroll.setVisibility(View.VISIBLE);
                showOrderDetail.setVisibility(View.GONE);
                showTaskDetail.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                saveButton2.setVisibility(View.GONE);
                saveButton3.setVisibility(View.GONE);
                break;
            case "ZJYGT_JK_TKYY":
                extras = new Bundle();
                extras.putString("orderId", orderId);
                extras.putString("seqNo", seqNo);
                openActivity(LiftingEmpty.class, extras, false);
                break;
            case "ZJYGT_JK_QF":
            case "ZJYGT_JK_YW":
                pageState = 2;
                photoFile = null;
                uploadImage.setImageResource(R.drawable.upload_image);
                uploadLLBak.setVisibility(View.GONE);
                uploadScroll.setVisibility(View.VISIBLE);
                showOrderDetail.setVisibility(View.GONE);
                showTaskDetail.setVisibility(View.GONE);
                saveButton2.setVisibility(View.VISIBLE);
                saveButton3.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                break;
            case "ZJYGT_CLP":
                // Without camera permission, the request is made under code 5, and
                // onRequestPermissionsResult continues the flow after a grant.
                if(!PermissionUtils2.hasPermission(this,PermissionUtils2.CAMERA_PERMISSIONS)) {
                    PermissionUtils2.requestPermission(this, PermissionUtils2.CAMERA_PERMISSIONS, 5);
                    return;
                }
                requestTag = "verifyOrderInfoList";
                ApiRequests.verifyOrderInfoList(context, handler, queueHolder.getQueue());

                break;
            case "ZJYGT_JK_YWLX":
                pageState = 2;
                uploadLLBak.setVisibility(View.GONE);
                uploadScroll.setVisibility(View.VISIBLE);
                showOrderDetail.setVisibility(View.GONE);
                showTaskDetail.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                saveButton2.setVisibility(View.GONE);
                saveButton3.setVisibility(View.VISIBLE);
                // Clearing both inputs also clears etCtnnoEdit and etSealNo through the watchers.
                // This mode sets pageState to 2 like the other input views.
                etCtnno.setText("");
                etQf.setText("");
                break;
            case "ZJYGT_TZYY":
                extras = new Bundle();
                extras.putString("serialSequence",serialSequence);
                openActivity(LiftingHeavy.class, extras,false);
                break;
            case "ZJYGT_JZYY":
                extras = new Bundle();
                extras.putString("from", "truckTaskList");
                extras.putString("entrustOrderId", entrustOrderId);
                extras.putString("ctnNo",ctnNo);
                openActivity(JZSubmitActivity.class, extras, false);
                break;
            default:
                break;
        }
    }

    /**
     * 根据序列号查询箱号、铅封号
     */
    public final void loadCtnInfoBySeqNo() {
        // Fetches the container and seal numbers for seqNo, which is appended to the query as it
        // is.
        String url = getResources().getString(R.string.clpBaseUrl)+"customTruck/selectCtnNoAndSealNoBySeqNo?seqNo=" + seqNo;
        new CtnInfoRequest(context,url,handler,queueHolder.getQueue(),new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onSuccess(final String response) {
                // The result is handled on the UI thread. When AppConstants.isDebug is true, the
                // body is decrypted with CipherUtils before parsing; otherwise it is parsed as
                // received. Missing keys give empty strings, and a failure or error reply leaves
                // sealNo and ctnNo unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String content="";
                        if(AppConstants.isDebug){
                            content=CipherUtils.decrypt(response);
                        }else{
                            content=response;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(content);
                            String errorNo = json.optString("errorNo");
                            if ("000000".equals(errorNo)) {
                                JSONObject info = json.optJSONObject("data");
                                if (info == null) return;
                                sealNo = info.optString("SEALNO");
                                ctnNo = info.optString("CTNNO");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode) {

            }
        });
    }

    /**
     * 订单节点及任务查询
     */
    public final void requestTaskTake() {
        // Every success path that changes task state ends here, rebuilding all node views from the
        // fresh reply.
        requestTag = "taskTake";
        ApiRequests.takeTask(context, orderId, entrustOrderId, type, "02", handler, queueHolder.getQueue());
    }

    /**
     * 执行图片识别
     */
    public final void uploadCtnImageForRecognition() {
        // Needs photoFile to be set; its callers run it only right after a photo has been taken or
        // picked. The recognized number arrives in the "upLoadXMImage" branch.
        Logger6.debug("test", "upLoadXMImage()");
        requestTag = "upLoadXMImage";
        String uploadImgUrl = getResources().getString(R.string.clpBaseUrl)
                + "containerTruck/pictureEcognitionCtnno/"
                + orderId + "/"
                + entrustOrderId;
        Bitmap xmBitmap = decodeSampledBitmap(photoFile.getAbsolutePath(), 500,300);
        new ImageRequestSender(
                context,
                uploadImgUrl, queueHolder.getQueue(), handler, xmBitmap,
                true, true
        );
    }

    /**
     * Posts the entrust order id, in both the query string and the body, to confirmCtnInfo. This
     * request uses its own callback instead of onServerResponse, so requestTag is not changed. The
     * reply's errorMsg is only logged, and the task list reloads after success or error.
     */
    public final void confirmCtnInfo(){
        String url = getResources().getString(R.string.clpBaseUrl)+"containerTruck/confirmCtnInfo?orderId=" + entrustOrderId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", entrustOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new VolleyRequester(ShowTaskDetailActivity.this, 1, jsonObject, url, queueHolder.getQueue(),
                new VolleyRequester.ResponseCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String content = "";
                                if (AppConstants.isDebug) {
                                    content = CipherUtils.decrypt(response);
                                } else {
                                    content = response;
                                }

                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    Logger6.error("emptyCtnInfo", jsonObject.optString("errorMsg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                requestTaskTake();
                            }
                        });
                    }

                    @Override
                    public void onError(String content) {
                        requestTaskTake();
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
