/*
 * Inflates the face-name layout from the MapInit context, fills its TextView with the name laid
 * out one character per line, then applies a color string. Each character is preceded by a
 * newline, with one extra newline before the first and two after the last, so "AB" becomes
 * "\n\nA\nB\n\n".
 */
package com.map.sdk.map_lib.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;

public class VehicleFaceNameView {
    @SuppressLint("InflateParams")
    public static View createFaceNameView(String faceName, String color) {
        Log.d("DevLog2", "智能车道 ==》获取电子围栏的 faceName");
        View inflate = View.inflate(MapInit.getInstance().getContext(), R.layout.aiv_face_name_layout, null);
        TextView tv_vehicle_no = inflate.findViewById(R.id.tv_vehicle_no);
        // A null name leaves the layout's text as it is.
        if (faceName != null) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < faceName.length(); i++) {
                if (i == 0) {
                    buffer.append("\n");
                }
                buffer.append("\n");
                buffer.append(faceName.charAt(i));
            }
            tv_vehicle_no.setText(buffer.append("\n\n").toString());
        }
        try {
            // Color.parseColor throws for text it cannot parse; the exception is swallowed, and
            // the text keeps the layout's color.
            tv_vehicle_no.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
        }
        return inflate;
    }
}
