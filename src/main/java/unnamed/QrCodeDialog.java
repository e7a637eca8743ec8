package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.melvavio.nbport.R;

/**
 * Shows a booking's QR or bar code large, for the gate to scan, with a close button.
 */
public class QrCodeDialog extends Dialog {
    public final ImageView imageView;
    public final Button closeButton;

    public QrCodeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qr_code);
        imageView = findViewById(R.id.qr_code_image);
        closeButton = findViewById(R.id.qr_code_close);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
