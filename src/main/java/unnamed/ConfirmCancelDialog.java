/*
 * Shows a dialog with a title, a content text, a left and a right button, and a three-step
 * indicator made of circles and labels, all bound from one layout in the constructor. Callers fill
 * it through setters. The confirm and cancel setters are aliases that route to the right and left
 * buttons. For step 1, 2 or 3, setStep paints that step red and the other two grey; any other
 * value leaves the indicator unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;

public class ConfirmCancelDialog  extends BaseDialog {

    public Context ctx;


    public TextView tvTitle;
    public TextView tvContent;

    public TextView tvLeft;
    public TextView tvRight;

    public TextView tvCicleOne;
    public TextView tvCicleTwo;
    public TextView tvCicleThree;

    public TextView tvOne;
    public TextView tvTwo;
    public TextView tvThree;


    public ConfirmCancelDialog(Context ctx) {
        super(ctx);
        // setContentView must run before the findViewById calls below, otherwise the dialog has no
        // content views and every lookup returns null.
        setContentView(R.layout.dialog_confirm_cancle3);
        // Kept for the resource lookups in setStep and setTitle.
        this.ctx = ctx;
        tvTitle = findViewById(R.id.custom_dialog_title);
        tvContent = findViewById(R.id.custom_dialog_content);
        tvLeft = findViewById(R.id.custom_dialog_left);
        tvRight = findViewById(R.id.custom_dialog_right);

        tvCicleOne = findViewById(R.id.tv_cicle1);
        tvCicleTwo = findViewById(R.id.tv_cicle2);
        tvCicleThree = findViewById(R.id.tv_cicle3);

        tvOne = findViewById(R.id.tv_1);
        tvTwo = findViewById(R.id.tv_2);
        tvThree = findViewById(R.id.tv_3);
    }

    /**
     * Each branch sets all three circles and labels, so the result does not depend on the previous
     * step; e.g. setStep(2) after setStep(1) turns step one grey again. Values outside 1 to 3
     * match no branch and change nothing.
     */
    public void setStep(int step){
        if (step == 1){
            tvCicleOne.setBackgroundResource(R.drawable.circle_red);
            tvOne.setTextColor(ctx.getResources().getColor(R.color.red));
            tvCicleTwo.setBackgroundResource(R.drawable.circle_gray);
            tvTwo.setTextColor(ctx.getResources().getColor(R.color.gray1));
            tvCicleThree.setBackgroundResource(R.drawable.circle_gray);
            tvThree.setTextColor(ctx.getResources().getColor(R.color.gray1));
        }else if (step == 2){
            tvCicleOne.setBackgroundResource(R.drawable.circle_gray);
            tvOne.setTextColor(ctx.getResources().getColor(R.color.gray1));
            tvCicleTwo.setBackgroundResource(R.drawable.circle_red);
            tvTwo.setTextColor(ctx.getResources().getColor(R.color.red));
            tvCicleThree.setBackgroundResource(R.drawable.circle_gray);
            tvThree.setTextColor(ctx.getResources().getColor(R.color.gray1));
        }else if (step == 3){
            tvCicleOne.setBackgroundResource(R.drawable.circle_gray);
            tvOne.setTextColor(ctx.getResources().getColor(R.color.gray1));
            tvCicleTwo.setBackgroundResource(R.drawable.circle_gray);
            tvTwo.setTextColor(ctx.getResources().getColor(R.color.gray1));
            tvCicleThree.setBackgroundResource(R.drawable.circle_red);
            tvThree.setTextColor(ctx.getResources().getColor(R.color.red));
        }
    }

    @Override
    public void setTitle(int resId) {
        String title = ctx.getResources().getString(resId);
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Across these four aliases, confirm always maps to the right button and cancel to the left.
     */
    public void setConfirmText(String text) {
        setRightText(text);
    }

    public void setCancelText(String text) {
        setLeftText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    /** Expects a View visibility constant such as View.INVISIBLE. */
    public void setCancelVisibility(int visibility) {
        tvLeft.setVisibility(visibility);
    }

    /** The step the dialog stands at (1 to 3). */
    public void setType(int type) {
        setStep(type);
    }

    public void setRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }
}
