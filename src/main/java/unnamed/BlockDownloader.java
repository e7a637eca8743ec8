package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One thread of a block-wise download: fetches block number threadId (1-based) of blockSize bytes with a Range
 * request and writes it at its place in the file. getDownloaded and isFinished let the caller sum the progress.
 */
public class BlockDownloader extends Thread {

    public final URL url;
    public final File file;
    public final int blockSize;
    public final int threadId;
    public volatile int downloaded;
    public volatile boolean finished;

    public BlockDownloader(URL url, File file, int blockSize, int threadId) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        long start = (long) blockSize * (threadId - 1);
        long end = start + blockSize - 1;
        HttpURLConnection connection = null;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(30_000);
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            out.seek(start);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            finished = true;
        }
    }

    public int getDownloaded() {
        return downloaded;
    }

    public boolean isFinished() {
        return finished;
    }
}
