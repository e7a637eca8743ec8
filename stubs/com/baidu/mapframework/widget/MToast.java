// Stand-in for Baidu Maps' com.baidu.mapframework.widget.MToast (not served): a short toast on the application's
// context.
package com.baidu.mapframework.widget;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class MToast {
    private MToast() {
    }

    public static void show(String msg) {
        if (msg != null) Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
