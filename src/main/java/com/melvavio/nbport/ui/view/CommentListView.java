/*
 * Shows a list of bill entries as one inflated row per entry, with no view recycling, so every
 * call to setDatas or setCpCode rebuilds all rows. Each row is bound both ways: its checkbox and
 * five text fields are filled from the bean, then listeners write every later edit back into that
 * same bean. The port code decides whether the cargo-description field is shown. Bill-number edits
 * are uppercased and also reported to the registered BlnoTextChangedListener. The height is
 * measured without a limit, so the view can grow to its full height inside a scrolling parent.
 */
package com.melvavio.nbport.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PreInputModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentListView extends LinearLayout{

    /**
     * May be null until setDatas or getData is called; refresh treats null the same as an empty
     * list.
     */
    public List<PreInputModel.BillInfoListBean> datas;
    public LayoutInflater inflater;
    public boolean cargoDescVisible = false;
    public Context context;


    public List<PreInputModel.BillInfoListBean> getDatas(){
        return datas;
    }

    /**
     * Unlike getDatas, this never returns null: it creates an empty list, stores it, and returns
     * it.
     */
    public List<PreInputModel.BillInfoListBean> getData(){
        if(datas == null)
            datas= new ArrayList<>();
        return datas;
    }

    public int getDataSize(){
        return datas == null? 0:datas.size();
    }

    /**
     * The caller must pass a position within datas. The row is inflated with no parent, so refresh
     * supplies its layout params when adding it.
     */
    public final View createItemView(int position){
        if(inflater == null)
            inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_pre_input_message, null, false);
        CheckBox cb = view.findViewById(R.id.checkbox);
        PreInputModel.BillInfoListBean imsBillInfo = datas.get(position);
        EditText etBlno = view.findViewById(R.id.et_blno);
        EditText etPackageNum = view.findViewById(R.id.et_packagenum);
        EditText etGrossWeight = view.findViewById(R.id.et_grossweight);
        EditText etMeasurement = view.findViewById(R.id.et_measurement);
        EditText etCargoDesc = view.findViewById(R.id.et_cargodesc);
        if(cargoDescVisible) etCargoDesc.setVisibility(VISIBLE);
        else etCargoDesc.setVisibility(GONE);

        //board checkbox状态更新listener，一开始就无论如何要调这段代码
        cb.setChecked(imsBillInfo.isSelect());

        etBlno.setText(imsBillInfo.getBlno());
        etPackageNum.setText(imsBillInfo.getCtnpackagenum());
        etGrossWeight.setText(imsBillInfo.getGrossweight());
        etMeasurement.setText(imsBillInfo.getMeasurement());
        etCargoDesc.setText(imsBillInfo.getCargodesc2()==null?"":imsBillInfo.getCargodesc2().toString()); //字段可能为空

        // The listener is attached after setChecked, so filling in the initial state does not
        // write back into the bean.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                imsBillInfo.setSelect(b);
            }
        });
        // The watchers are attached after the setText calls above, so the initial fill neither
        // rewrites the bean nor fires onBlnoChanged. Field index 0 to 4 chooses which bean setter
        // afterTextChanged calls.
        etBlno.addTextChangedListener(new ItemTextWatcher(imsBillInfo, position, 0, etBlno));
        etPackageNum.addTextChangedListener(new ItemTextWatcher(imsBillInfo, position, 1, etPackageNum));
        etGrossWeight.addTextChangedListener(new ItemTextWatcher(imsBillInfo, position, 2, etGrossWeight));
        etMeasurement.addTextChangedListener(new ItemTextWatcher(imsBillInfo, position, 3, etMeasurement));
        etCargoDesc.addTextChangedListener(new ItemTextWatcher(imsBillInfo, position, 4, etCargoDesc));

        return view;
    }
    /**
     * 刷新ListView们
     */
    public void refresh(){
        // All old rows are dropped first, so a null or empty list leaves the view with no
        // children.
        removeAllViews();
        if(datas == null || datas.size() == 0){
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for(int i = 0; i < datas.size(); i++){
            View layout = createItemView(i);
            Objects.requireNonNull(layout, "listview item layout is null, please check getView()...");
            // Adding at index i keeps the row order the same as the list order.
            addView(layout, i, layoutParams);
        }
    }

    /**
     * 设置数据
     */
    public void setDatas(List<PreInputModel.BillInfoListBean> datas) {
        // A null list is swapped for an empty one, so later calls can rely on datas being
        // non-null.
        this.datas = datas == null? new ArrayList<>():datas;
        refresh();
    }

    /**
     * 设置CpCode、确定货物描述输入框是否显示
     * datas = null 时调用没有影响，等到setDatas时会自动看cpCode
     * @param cpCode
     */
    public void setCpCode(String cpCode){
        // The code must not be null. Only these five codes, in any letter case, show the
        // cargo-description field.
        if(cpCode.equalsIgnoreCase("CNDMY") ||
                cpCode.equalsIgnoreCase("CNDTU") ||
                cpCode.equalsIgnoreCase("CNLMG") ||
                cpCode.equalsIgnoreCase("CNWNZ") ||
                cpCode.equalsIgnoreCase("CNWZO") ){
            cargoDescVisible = true;

        }else{
            cargoDescVisible = false;
        }
        // Rebuilding applies the new visibility to the existing rows. When datas is null or empty,
        // this only clears the view.
        refresh();
    }

    public CommentListView(Context context) {
        super(context);
        this.context = context;
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
        this.context = context;
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public void initAttributes(AttributeSet attrs){
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //注意这一行，这样才可以完整显示空间及其布局
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The height spec is AT_MOST with the largest size that fits in a MeasureSpec's size bits,
        // so the children are measured at their full height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }



    public interface OnItemClickListener{

    }

    //ListView中Item视图被点击时的事件监听器
    public OnItemClickListener itemClickListener;

    /**
     * This must be set before a bill number is edited, because the watcher calls it without a null
     * check.
     */
    public BlnoTextChangedListener blnoTextChangedListener;

    public void setBlnoTextChangedListener(BlnoTextChangedListener blnoTextChangedListener) {
        this.blnoTextChangedListener = blnoTextChangedListener;
    }

    public interface BlnoTextChangedListener {
        void onBlnoChanged(String blno);
    }

    /**
     * It is an inner class so it can reach the outer view's bill-number listener. Each instance is
     * bound to one bean, one field index and one EditText.
     */
    public class ItemTextWatcher implements TextWatcher {
        public int fieldIndex;
        /**
         * Left at 0, bill-number changes reach the outer listener; any other value stops that
         * callback while the bean is still updated.
         */
        public int listenerFlag;

        public EditText editText;

        public PreInputModel.BillInfoListBean bill;

        public ItemTextWatcher(PreInputModel.BillInfoListBean bill, int position, int fieldIndex, EditText editText) {
            this.bill = bill;
            this.fieldIndex = fieldIndex;
            this.editText = editText;
        }

        @Override

        public void afterTextChanged(Editable s) {
            // The bill number is stored in uppercase, whatever the field currently shows.
            if(fieldIndex == 0){
                if(listenerFlag == 0){
                    blnoTextChangedListener.onBlnoChanged(s.toString().toUpperCase());
                }
                bill.setBlno(s.toString().toUpperCase());
            } else if(fieldIndex == 1){
                bill.setCtnpackagenum(s.toString());
            } else if(fieldIndex == 2){
                bill.setGrossweight(s.toString());
            } else if(fieldIndex == 3){
                bill.setMeasurement(s.toString());
            } else if(fieldIndex == 4){
                bill.setCargodesc2(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The watcher removes itself before setText so its own rewrite does not call it again.
            // The cursor stays after the changed text, so typing "a" shows "A" with the cursor after it.
            String upper = s.toString().toUpperCase();
            // This returns when the text is already uppercase, which also ends the rewrite loop.
            // It also returns while an input-method composing span is active, so uppercasing waits
            // until the composition is committed.
            if (upper.equals(s.toString())
                    || BaseInputConnection.getComposingSpanStart(editText.getText()) != -1) {
                return;
            }
            editText.removeTextChangedListener(this);
            editText.setText(upper);
            // The clamp keeps the cursor inside the new text in case uppercasing changed the
            // length. For example, typing "c" at the end of "AB" gives start 2 and count 1, so the
            // cursor goes to 3.
            editText.setSelection(Math.min(start + count, upper.length()));
            editText.addTextChangedListener(this);
        }
    }
}
