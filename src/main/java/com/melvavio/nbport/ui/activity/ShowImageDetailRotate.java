/*
 * Downloads an image from the imageUrl intent extra with Volley and shows it in a TouchImageView.
 * If the title extra is present, it replaces the default title bar text. The downloaded bitmap is
 * kept in a field so onStop can recycle it, and onResume loads it again after that.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.view.TouchImageView;

import unnamed.BaseActivity2;

public class ShowImageDetailRotate extends BaseActivity2  {
    public TouchImageView imageView;
    public String imageUrl;
    public String title;
    public Bitmap bitmap;
    public int rotation = 0;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews() {
        setTitleBar("照片列表", true);
        imageView = findViewById(R.id.imageView1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_showimage_detail_rotate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Extras are read again and a new request is queued on every resume, so returning to the
        // screen downloads the image again.
        extras = getIntent().getExtras();
        imageUrl = extras.getString("imageUrl");
        title = extras.getString("title");
        if(!TextUtils.isEmpty(title)){
            setTitleBar(title, true);
        }
        // A width and height of 0 ask Volley for the image at full size, decoded as RGB_565 at two
        // bytes per pixel.
        ImageRequest request = new ImageRequest(imageUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imageView.setImageBitmap(response);
                        bitmap = response;
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed download shows bg1 instead and leaves bitmap unset, so onStop has
                // nothing new to recycle.
                imageView.setImageResource(R.drawable.bg1);
            }
        });
        requestHelper.getRequestQueue().add(request);
        System.gc();
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onServerResponse(int reqType, int code, String response) {

    }


    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onErrorResponse(int reqType, int code, String message) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            // The view is cleared at the same time as the recycle, so it does not keep drawing the
            // recycled bitmap.
            imageView.setImageBitmap(null);
            imageView.setImageResource(0);
        }
    }
}
