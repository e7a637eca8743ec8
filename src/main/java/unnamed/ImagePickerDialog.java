/*
 * Shows a full-width dialog pinned to the bottom of the screen, offering camera, album and cancel,
 * and turns the chosen images into file paths for callbacks. Camera and album actions start
 * activities from the fragment if one is set, otherwise from the context when it is an Activity,
 * using request codes 101 (capture), 102 (single pick), 103 (crop) and 104 (multi pick). Results
 * arrive at that host, and the public handlers turn them into paths: onCaptured for a photo,
 * handleUri for a single pick, handleResult for a multi pick and returnCropResult after cropping.
 * imagePath and cropPath carry file locations from the launching step to the matching handler.
 * Every path ends in notifyResults, which feeds both callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melvavio.nbport.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片(拍照、相册)对话框
 */

public class ImagePickerDialog extends Dialog {
    public Context context;
    public RelativeLayout cancelButton;
    public View cameraButton;
    public View albumButton;
    public String cropPath;
    public String imagePath;
    public Fragment fragment;
    public ResultsCallback resultCallback;
    public PathCallback singleCallback;
    public CustomPickListener customPickListener;
    public boolean cropEnabled = true;
    public boolean cancelOnPick = true;
    public boolean multiSelect = false;
    /**
     * A value of zero or less disables the limit in handleResult.
     */
    public int maxCount = 9; // 选图最大数量限制
    public View.OnClickListener cancelClickListener;
    public final String mimeType = "image/*";

    /**
     * 由调用者自行处理回调
     */
    public interface ResultsCallback {
        void onResults(List<String> paths);
    }

    public interface PathCallback {
        void onPath(String path);
    }

    public interface CustomPickListener {
        /**
         * 用户点选“相册”时回调，用于自行实现多选开启相册等业务逻辑
         */
        void onPick();
    }

    /**
     * @param ctx 上下文环境，用于开启其他页面等使用
     */
    public ImagePickerDialog(Context ctx) {
        super(ctx, R.style.dialog_share);
        setContentView(R.layout.dialog_select_img);
        // Without a window the views are never looked up, no clicks are bound and context stays
        // null.
        if (this.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams manager = this.getWindow().getAttributes();
        // Stretches the dialog to the full screen width.
        manager.width = (int) ctx.getResources().getDisplayMetrics().widthPixels;
        this.getWindow().setAttributes(manager);
        cancelButton = findViewById(R.id.rl_dialog_select_img_cancel);
        cameraButton = findViewById(R.id.rl_dialog_take_photos);
        albumButton = findViewById(R.id.rl_dialog_select_album);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.context = ctx;
        // Must run after the three findViewById calls, since it sets listeners on those views.
        bindClicks();
    }

    private void onCancelClick(View v) {
        // The dialog is cancelled before the extra listener runs.
        cancel();
        if (cancelClickListener != null) {
            cancelClickListener.onClick(v);
        }
    }

    private void onAlbumClick(View v) {
        // 判断 listener 是否为空！custom
        if (customPickListener != null) {
            // A custom listener replaces both built-in album flows entirely.
            customPickListener.onPick();
        } else {
            if (multiSelect) {
                // 多选启动
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return several images as
                // ClipData, which handleResult reads.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                if (fragment != null) {
                    fragment.startActivityForResult(Intent.createChooser(intent, "选择图片"), 104);
                } else if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(
                            Intent.createChooser(intent, "选择图片"), 104);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // If there is neither a fragment nor an Activity context, nothing is started,
                // though the dialog may still close below.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 102);
                } else if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 102);
                }
            }
        }
        // Closes whether or not a picker was actually launched.
        if (cancelOnPick) {
            cancel();
        }
    }

    /* ---------- 公开处理入口，供 Activity/Fragment 回调转发使用 ---------- */

    public void handleUri(Uri imageUri) {
        // Resolves the content Uri to a file path; cropImage may still deliver it uncropped if the
        // image is small.
        String path = UriUtils.getPath(context, imageUri);
        if (cropEnabled) {
            cropImage(path);
        } else {
            notifyResult(path);
        }
    }

    public void onCaptured() {
        File file = new File(imagePath);
        // The media scan broadcast is only sent for a file that exists, but the crop step runs
        // either way.
        if (file.exists()) {
            Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            i.setData(Uri.fromFile(file));
            context.sendBroadcast(i);
        }
        cropImage(imagePath);
    }

    public final void cropImage(String path) {
        if (!cropEnabled) {
            notifyResult(path);
            return;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the image header into opts, so the dimensions are known without allocating
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int maxWordSize = 1024;
        // Crops only when at least one side is 1024 or more: 1000x1000 is delivered as is, while
        // 800x1200 goes to the crop activity.
        if (opts.outWidth < maxWordSize && opts.outHeight < maxWordSize) {
            notifyResult(path);
            return;
        }
        // Intent 是 Android 程序中各组件之间进行交互的一种重要方式，它
        // 不仅可以指明当前组件想要执行的动作，还可以在不同的组件间传递数据。
        Uri imgUri = FileProvider.getUriForFile(this.context,
                "com.melvavio.nbport.fileprovider", new File(path));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Requests a square 1:1 crop scaled to 512x512.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 512);
        intent.putExtra("outputY", 512);
        intent.putExtra("scale", true);
        // The crop activity writes its JPEG here and return-data is false, so returnCropResult
        // later reads the result from this path.
        cropPath = FileUtils2.getCropPath(this.context);
        if (TextUtils.isEmpty(cropPath)) {
            // With no crop path the flow stops silently and no callback fires.
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // start Activity
        // 请求图像
        if (fragment != null) {
            fragment.startActivityForResult(intent, 103);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 103);
        }
    }

    public void returnCropResult() {
        // Only a path assigned by a previous cropImage call is delivered.
        if (cropPath != null) {
            notifyResult(cropPath);
        }
    }

    /* ---------- UI 绑定 ---------- */
    public final void bindClicks() {
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                // Without photo permission the click returns before the dialog is cancelled.
                if (!CameraPermissionHelper.checkPhotoPermission((Activity) context, 0)) {
                    return;
                }
                // 拍摄照片并暂存路径到imagePath
                imagePath = FileUtils2.getCameraPath(context);
                // 首先判断存储卡是否存在
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(context, "外部存储不存在", Toast.LENGTH_LONG).show();
                    return;
                }
                // Capture starts only when external storage is mounted; otherwise a toast is
                // shown.
                String mountStatus = Environment.getExternalStorageState();
                if (mountStatus.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File out = new File(imagePath);
                        Intent intent = new Intent(
                                "android.media.action.IMAGE_CAPTURE");
                        // A FileProvider Uri plus the read/write grant flags lets the camera app
                        // write the photo to imagePath.
                        Uri imageUri = FileProvider.getUriForFile(context,
                                "com.melvavio.nbport.fileprovider", out);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            intent.putExtra("orientation", 0);
                        }

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // 请求图像
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, 101);
                        } else if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, 101);
                        }
                    } catch (ActivityNotFoundException e) {
                        // A missing camera app is only logged, and the dialog may still close
                        // below.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "存储媒体未挂载", Toast.LENGTH_LONG).show();
                }
                // Reached after a launch attempt or the unmounted-storage toast, but not after the
                // early returns for permission or an empty path.
                if (cancelOnPick) {
                    cancel();
                }
            }
        });
        albumButton.setOnClickListener(v -> onAlbumClick(v));
    }

    /* ---------- 多选处理 ---------- */
    public void handleResult(Intent data) {
        if (data == null) return;
        List<String> list = new ArrayList<>();
        if (data.getClipData() != null) {
            int count = data.getClipData().getItemCount();
            // 限制最大选图数量
            if (maxCount > 0 && count > maxCount) {
                Toast.makeText(this.context,
                        "最多只能选择" + maxCount + "张图片",
                        Toast.LENGTH_SHORT).show();
                count = Math.min(count, maxCount);
            }

            for (int i = 0; i < count; i++) {
                Uri uri = data.getClipData().getItemAt(i).getUri();
                String p = UriUtils.getPath(context, uri);
                // Items whose Uri resolves to a null or empty path are dropped, so the list may
                // hold fewer than count paths.
                if (p != null && !p.isEmpty()) {
                    list.add(p);
                }
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            String p = UriUtils.getPath(context, uri);
            if (p != null && !p.isEmpty()) {
                list.add(p);
            }
        }
        if (list.isEmpty()) return;
        if (!cropEnabled) {
            notifyResults(list);
            return;
        }
        // Only a single selection is cropped; several paths are delivered uncropped.
        if (list.size() == 1) {
            cropImage(list.get(0));
        } else {
            notifyResults(list);
        }
    }

    /* ---------- 回调 ---------- */
    public final void notifyResult(String path) {
        List<String> singleList = new ArrayList<>();
        singleList.add(path);
        notifyResults(singleList);
    }

    public final void notifyResults(List<String> paths) {
        // The list callback receives the list as given, while the single-path callback gets its
        // first element only when the list is non-empty.
        if (resultCallback != null) resultCallback.onResults(paths);
        if (singleCallback != null && paths != null && !paths.isEmpty()) {
            singleCallback.onPath(paths.get(0));
        }
    }

    /* ---------- 公开 setter ---------- */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setCancelOnPick(boolean cancelOnPick) {
        this.cancelOnPick = cancelOnPick;
    }

    public void setResultCallback(ResultsCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnImageSelectedListener(PathCallback listener) {
        // Clearing singleCallback keeps notifyResults from reporting the same path through both
        // callbacks.
        this.singleCallback = null;
        // Replaces any callback given to setResultCallback; a later setResultCallback replaces
        // this wrapper and its listener.
        this.resultCallback = new ResultsCallback() {
            @Override
            public void onResults(List<String> paths) {
                if (paths == null || paths.isEmpty()) return;
                if (listener != null) {
                    listener.onPath(paths.get(0));
                }
            }
        };
    }

    public void setCropEnabled(boolean crop) {
        this.cropEnabled = crop;
    }
}
