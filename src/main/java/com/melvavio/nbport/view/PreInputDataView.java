/*
 * A labelled input row: initView inflates the layout and attaches a watcher that rewrites every
 * change in upper case, so text typed or set through any setter, including the XML content, ends
 * up upper-cased. getContent returns the text with spaces removed, and the setters differ in how
 * they treat empty input.
 */
package com.melvavio.nbport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * 预输入数据
 */
public class PreInputDataView extends RelativeLayout{
    public TextView titleView;
    public boolean selected;
    public EditText editText;
    /**
     * Only setEditbale reads it, for the grey colour; each constructor sets it right after
     * initView.
     */
    public Context context;

    public PreInputDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    public final void initView(Context context){
        View.inflate(context, R.layout.item_pre_input_data, this);
        titleView = findViewById(R.id.txt_pre_input_data_title);
        editText = findViewById(R.id.et_pre_input_data_content);
        editText.addTextChangedListener(new UpperCaseTextWatcher(editText));
    }

    public class UpperCaseTextWatcher implements TextWatcher {
        public EditText editText;
        public UpperCaseTextWatcher(EditText editText) {
            this.editText=editText;
        }
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Detaches itself before setText, since setText fires onTextChanged again and would
         * recurse without end. It then puts the cursor at the end, so an edit in mid-text moves
         * the cursor there.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editText.removeTextChangedListener(this);
            editText.setText(s.toString().toUpperCase());
            editText.setSelection(s.toString().length());
            editText.addTextChangedListener(this);
        }
    }

    /**
     * Removes only the space character, not other whitespace, so "AB 12 C" gives "AB12C"; empty
     * text gives "".
     */
    public String getContent(){
        String editTextContent = editText.getText().toString();
        if(TextUtils.isEmpty(editTextContent)){
             return "";
        }
        return editTextContent.replace(" ", "");
    }

    /**
     * Null or empty input is ignored and the current text stays, unlike setText below, which
     * clears it.
     */
    public void setContent(String content){
        if(!TextUtils.isEmpty(content)){
            editText.setText(content);
        }
    }

    public void setText(String content){
        if(!TextUtils.isEmpty(content)){
            editText.setText(content);
        }else{
            editText.setText("");
        }
    }

    /**
     * Clears the text only when the new hint is non-empty; the hint is set either way, so null
     * removes it.
     */
    public void setHitText(String content){
        if(!TextUtils.isEmpty(content)){
            editText.setText("");
        }
        editText.setHint(content);
    }

    /**
     * setFocusable(false) also turns off focus in touch mode; turning editing back on restores
     * focus but does not restore the text colour that was changed to grey.
     */
    public void setEditbale(boolean iseEditbale){
        editText.setFocusable(iseEditbale);
        if(iseEditbale){
            editText.setFocusableInTouchMode(iseEditbale);
        }
        if(!iseEditbale){
            editText.setTextColor(context.getResources().getColor(R.color.gray1));
        }
    }

    /**
     * 是否选择
     */
    public boolean getIsSelect() {
        // A plain flag: setSelectPay only stores it, and nothing in the view changes.
        return selected;  
    }

    public void setSelectPay(boolean selected){
        this.selected = selected;
    }

    public PreInputDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PreInputDataView);
        titleView.setText(array.getString(R.styleable.PreInputDataView_pidTitle));
        editText.setText(array.getString(R.styleable.PreInputDataView_pidContent));
        editText.setHint(array.getString(R.styleable.PreInputDataView_pidHint));
        array.recycle();
    }

    public PreInputDataView(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }
}
