/*
 * Lets the user pick a date and a time from dialogs and echoes each choice into a TextView.
 * getDate and getTime build the dialogs, their listeners write the picked values into the shared
 * fields, and showSelectedDate or showSelectedTime format those fields into text. bindViews runs
 * in onCreate, and it must run before any selection so the views are not null.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvavio.nbport.R;

public class test123 extends Activity {
	public TextView dateView = null;
	public TextView timeView = null;
	
	/**
	 * These starting values are never shown; month holds a 1-based month.
	 */
	public int year = 2016;
	public int month = 10;
	public int day = 8;
	public int hour = 15;
	public int minute = 20;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test123);
		
		bindViews();
	}
	
	public final void bindViews() {
		dateView = findViewById(R.id.dialog_tv_date);
		timeView = findViewById(R.id.dialog_tv_time);
	}

	public void getDate(View v) {
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int month, int dayOfMonth) {
						test123.this.year = year;
						// DatePicker months start at 0, so picking August reports 7 and stores 8.
						test123.this.month = month + 1;
						test123.this.day = dayOfMonth;
						showSelectedDate();
					}
				}, 2017, 7, 8);
		DatePicker datePicker = dialog.getDatePicker();
		// Days before today cannot be picked; the dialog starts on month index 7, August 2017.
		datePicker.setMinDate(System.currentTimeMillis());
		dialog.show();
	}
	
	public void getTime(View v) {
		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				test123.this.hour = hourOfDay;
				test123.this.minute = minute;
				showSelectedTime();
			}
		}, 15, 20, true);
		// Opens at 15:20 with a 24-hour clock.
		dialog.show();
	}
	
	public final void showSelectedDate() {
		dateView.setText("你选择的日期是：" + year + "年" + month + "月" + day + "日");
	}
	
	public final void showSelectedTime() {
		timeView.setText("你选择的时间是：" + hour + "时" + minute + "分");
	}
}
