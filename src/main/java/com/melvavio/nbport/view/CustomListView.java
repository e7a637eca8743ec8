/*
 * A ListView that asks for the combined height of all its rows, ignoring whatever height the
 * parent offered.
 */
package com.melvavio.nbport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 
 * @ClassName: com.melvavio.nbport.view.CustomListView  
 * @Description: 重写listview 可以实现scrollview中一次性展现所有listview
 */
public class CustomListView extends ListView {

	public CustomListView(Context context) {
		super(context);
	}
	
	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // With an AT_MOST height, ListView sums its rows' heights up to this bound; the shift
		 // keeps the size inside the 30 bits MeasureSpec keeps for it, because the top two bits
		 // carry the mode.
		 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
		 MeasureSpec.AT_MOST);
		 super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
