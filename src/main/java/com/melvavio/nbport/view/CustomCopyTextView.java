/*
 * An EditText whose getDefaultEditable returns false instead of EditText's true, so by default it
 * is not treated as editable; the constructors only pass their arguments on.
 */
package com.melvavio.nbport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomCopyTextView extends EditText {
    public CustomCopyTextView(Context context) {
        super(context);
    }

    public CustomCopyTextView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public CustomCopyTextView(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    public boolean getDefaultEditable() {
        return false;
    }
}
