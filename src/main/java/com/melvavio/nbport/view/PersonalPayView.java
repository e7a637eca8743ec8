/*
 * A payment-option row that inflates its layout into itself and keeps its title, icon and two
 * toggle images; setSelectPay stores the selected flag and shows exactly one of the two images.
 */
package com.melvavio.nbport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * 支付组件
 */
public class PersonalPayView extends RelativeLayout {
    public TextView titleView;
    public ImageView payIcon;
    public ImageView unselectedButton;
    public ImageView selectedButton;
    /**
     * Starts false, but the toggle images follow it only after setSelectPay has been called.
     */
    public boolean selected;

    public PersonalPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this; inflating with this as root attaches the layout's views
     * directly to the row.
     */
    public final void initView(Context context) {
        View.inflate(context, R.layout.item_personalpay_view, this);
        titleView = findViewById(R.id.txt_pay_title);
        payIcon = findViewById(R.id.img_pay);
        unselectedButton = findViewById(R.id.img_pay_button_un_select);
        selectedButton = findViewById(R.id.img_pay_button_select);
    }

    /**
     * 选择标志
     */
    public void setSelectPay(boolean selected) {
        this.selected = selected;
        selectedButton.setVisibility(selected ? VISIBLE : GONE);
        unselectedButton.setVisibility(selected ? GONE : VISIBLE);
    }

    /**
     * 是否选择
     */
    public boolean getIsSelect() {
        return selected;
    }

    /**
     * Only this constructor reads payTitle and payIcon, and initView must run first because both
     * setters use the views it finds. The icon falls back to the launcher drawable.
     */
    public PersonalPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PersonalPayView);
        titleView.setText(array.getString(R.styleable.PersonalPayView_payTitle));
        payIcon.setImageResource(array.getResourceId(R.styleable.PersonalPayView_payIcon, R.drawable.ic_launcher));
        array.recycle();
    }

    public PersonalPayView(Context context) {
        super(context);
        initView(context);
    }
}
