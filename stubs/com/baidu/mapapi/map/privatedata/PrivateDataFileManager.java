// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.privatedata.PrivateDataFileManager (not served): the files
// of the private map data, in folders ("/DataDir", "/TmpDataDir") under the app's files/BaiduMapSDK/PrivateData.
package com.baidu.mapapi.map.privatedata;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

public class PrivateDataFileManager {
    private static final PrivateDataFileManager INSTANCE = new PrivateDataFileManager();

    public static PrivateDataFileManager getInstance() {
        return INSTANCE;
    }

    private File dir(Context context, String dirName) {
        return new File(context.getFilesDir(), "BaiduMapSDK/PrivateData" + dirName);
    }

    public boolean checkDirExist(Context context, String dirName) {
        return dir(context, dirName).isDirectory();
    }

    public boolean checkFileExist(Context context, String dirName, String fileName) {
        return new File(dir(context, dirName), fileName).isFile();
    }

    public void checkAndResolveDir(Context context, String dirName) {
        dir(context, dirName).mkdirs();
    }

    /** Null when the folder cannot be made. */
    public String getFileFullPath(Context context, String dirName, String fileName) {
        File d = dir(context, dirName);
        if (!d.isDirectory() && !d.mkdirs()) return null;
        return new File(d, fileName).getAbsolutePath();
    }

    public String readFileContentToString(Context context, String dirName, String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(dir(context, dirName), fileName).toPath()), StandardCharsets.UTF_8);
    }

    public void writeStringToFile(Context context, String dirName, String fileName, String content) throws IOException {
        File d = dir(context, dirName);
        d.mkdirs();
        Files.write(new File(d, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public void deleteFile(Context context, String dirName, String fileName) {
        new File(dir(context, dirName), fileName).delete();
    }

    public void deleteDir(Context context, String dirName) {
        deleteRecursively(dir(context, dirName));
    }

    private void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteRecursively(c);
        }
        f.delete();
    }

    /** Copies every file of one folder into another, replacing files of the same name. */
    public void copyFile(Context context, String fromDirName, String toDirName) throws IOException {
        File from = dir(context, fromDirName);
        File to = dir(context, toDirName);
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The file's MD5 as lower-case hex; null when it cannot be read. */
    public String computeHashForFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
