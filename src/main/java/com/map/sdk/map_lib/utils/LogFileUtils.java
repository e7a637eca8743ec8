/*
 * Manages the app's log files in the Logs folder under the external files directory. initLogger
 * points the utilcode logger there with a MyLog prefix and 7-day retention. zipRecentLogs bundles
 * recently modified files from that same folder into one zip, and splitFile cuts a file into
 * numbered fixed-size parts.
 */
package com.map.sdk.map_lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;

public class LogFileUtils {

    /**
     * 初始化日志
     */
    public static void initLogger() {
        File dir = new File(com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(""), "Logs");
        dir.mkdirs();

        // 设置日志存放地址
        com.blankj.utilcode.util.LogUtils.getConfig().setDir(dir);
        com.blankj.utilcode.util.LogUtils.getConfig().setFilePrefix("MyLog");
        com.blankj.utilcode.util.LogUtils.getConfig().setSaveDays(7);
    }

    public static void setLogTag(String tag) {
        com.blankj.utilcode.util.LogUtils.getConfig().setGlobalTag(tag);
    }

    /**
     * 将最近days天内的日志保存到一个压缩包中
     * @return 生成的压缩包
     */
    public static File zipRecentLogs(int days) {
        // 查找days天内的日志文件
        File dir = new File(com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(""), "Logs");
        if (!dir.exists()) {
            return null;
        }
        List<File> recentLogs = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        // 把非zip格式文件统一整理到待压缩列表
        for (File file : files) {
            // 删除之前遗留的zip文件
            if ("zip".equalsIgnoreCase(FileUtils.getFileExtension(file))) {
                FileUtils.delete(file);
                continue;
            }
            boolean isDateInRange = false;
            // A file counts as recent if adding 0 to days-1 whole days to its modification time
            // lands on today. With days = 3, a file modified two days ago matches at i = 2 and one
            // from three days ago does not; days <= 0 matches nothing.
            for (int i = 0; i < days; i++) {
                long lastModified = file.lastModified() + (i * 24 * 60 * 60 * 1000L);
                if (TimeUtils.isToday(lastModified)) {
                    isDateInRange = true;
                    break;
                }
            }
            if (isDateInRange) {
                recentLogs.add(file);
            }
        }
        if (recentLogs.isEmpty()) {
            return null;
        }
        // 压缩日志
        File logFile = new File(dir, "LOG_" + AppConfig.getFileSuffix() + ".zip");
        try {
            ZipUtils.zipFiles(recentLogs, logFile);
            return logFile;
        } catch (IOException e) {
            // Compression failure becomes an unchecked exception. Null is returned only for a
            // missing folder, no files, or no recent files.
            throw new RuntimeException(e);
        }
    }

    /**
     * 将一个文件按指定大小分割
     * @param sourceFile 原始文件
     * @param tempDir 文件分割后的缓存目录
     * @param splitSize 每个文件被分割后的大小（byte）
     * @return 分割后的文件列表
     */
    public static List<File> splitFile(File sourceFile, String tempDir, int splitSize) {
        List<File> retList = new ArrayList<>();
        try {
            File cacheDir = new File(sourceFile.getParent(), tempDir);
            cacheDir.mkdirs();
            FileUtils.createOrExistsDir(tempDir);
            // The expected part count rounds up: 2500 bytes with splitSize 1000 gives 3 parts
            // named name.part1 to name.part3, the last holding 500 bytes.
            final int fileCount = (int) Math.ceil(sourceFile.length() / (double) splitSize);
            try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
            int size = 0;
            int read;
            byte[] buffer = new byte[splitSize];
            while (size < fileCount && (read = inputStream.read(buffer)) != -1) {
                File tmpFile = new File(sourceFile.getParent(), tempDir + "/" +  sourceFile.getName() + ".part" + (++size));
                try (FileOutputStream outputStream = new FileOutputStream(tmpFile)) {
                outputStream.write(buffer, 0, read);
                outputStream.close();
                }
                retList.add(tmpFile);
            }
            inputStream.close();
            }
        } catch (Exception e) {
            // Any failure empties the returned list, so callers see either all parts or none,
            // though part files already written stay on disk.
            e.printStackTrace();
            retList.clear();
        }
        return retList;
    }

}
