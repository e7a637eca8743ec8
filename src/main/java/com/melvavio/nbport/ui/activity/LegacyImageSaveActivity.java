/*
 * Receives a source file path and a suggested name through the intent and opens the system save
 * picker. When the user picks a target, the source bytes are copied into it. The source file is
 * deleted and the activity finishes whether the save succeeded, failed or was cancelled.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用 ACTION_CREATE_DOCUMENT 让用户选择保存位置，
 * 从源文件读取并写入目标 Uri，然后删除源文件。
 */
public class LegacyImageSaveActivity extends Activity {

    /**
     * The request code marks the picker result, so onActivityResult only copies for this request.
     */
    private static final int REQUEST_SAVE = 2401;

    public String sourcePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePath = getIntent().getStringExtra("sourcePath");
        // The picker opens only on a first start; after recreation the pending picker result still
        // arrives, so it is not launched a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_TITLE, getIntent().getStringExtra("fileName"));
            startActivityForResult(intent, REQUEST_SAVE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SAVE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            saveImageToUri(data.getData());
        }
        // This runs on every result, including a cancelled picker or a missing Uri, so the source
        // file is removed in all cases.
        deleteSourceAndFinish();
    }

    /**
     * Copies the file in 8192-byte chunks until read returns -1, and try-with-resources closes
     * both streams. Any exception is caught and shown as a failure toast: a null sourcePath, a
     * missing file, or a null output stream from the resolver.
     */
    public final void saveImageToUri(Uri targetUri) {
        try (InputStream is = new FileInputStream(sourcePath);
             OutputStream os = getContentResolver().openOutputStream(targetUri)) {
            if (os == null) throw new IllegalStateException("无法打开保存位置");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            Toast.makeText(this, "图片保存成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    public final void deleteSourceAndFinish() {
        if (sourcePath != null) {
            // finish runs whether or not the delete succeeds.
            new File(sourcePath).delete();
        }
        finish();
    }
}
