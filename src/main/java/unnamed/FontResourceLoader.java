/*
 * Loads font data into read-only memory-mapped ByteBuffers, either from a raw resource or from
 * content URIs. For a resource, loadFontFromResource creates an empty, uniquely named file in the
 * cache directory, copies the resource stream into it, maps the file and then deletes it. For
 * URIs, buildFontBufferMap opens each distinct successful entry through the content resolver and
 * maps its descriptor. Failures come back as null or false rather than as exceptions, and
 * closeQuietly releases streams without throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FontResourceLoader {
   public static boolean copyStreamToFile(File file, InputStream in) {
      // StrictMode disk writes are allowed only for this copy; the finally block restores the
      // previous policy whether the copy succeeds or fails.
      StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
      FileOutputStream fileOutStream = null;
      try {
         // Append is false, so an existing file is truncated and overwritten.
         fileOutStream = new FileOutputStream(file, false);
         byte[] buffer = new byte[1024];
         while(true) {
            int read = in.read(buffer);
            // A count of -1 marks end of stream; any other count is written out exactly as read.
            if(read == -1) {
               break;
            }

            fileOutStream.write(buffer, 0, read);
         }

         return true;
      } catch(IOException e) {
         Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
         return false;
      } finally {
         FontResourceLoader.closeQuietly(fileOutStream);
         StrictMode.setThreadPolicy(policy);
      }
   }

   public static File createTempFile(Context context) {
      File cacheDir = context.getCacheDir();
      if(cacheDir == null) {
         return null;
      }

      // The prefix combines process and thread IDs, and suffixes 0 to 99 are tried in turn.
      // createNewFile returns false for a name that already exists, so if "...-0" is taken,
      // "...-1" is tried next. Null is returned if all 100 names fail or there is no cache
      // directory.
      String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
      int attempt = 0;
      while(attempt < 100) {
         File file = new File(cacheDir, prefix + attempt);
         try {
            if(file.createNewFile()) {
               return file;
            }
         } catch(IOException ignored) {
         }

         ++attempt;
      }

      return null;
   }

   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch(IOException ignored) {
         }
      }
   }

   public static Map<Uri, ByteBuffer> buildFontBufferMap(Context context, FontsContractHelper.FontEntry[] entries, CancellationSignal cancellationSignal) {
      Map<Uri, ByteBuffer> buffers = new HashMap<Uri, ByteBuffer>();
      for(FontsContractHelper.FontEntry entry : entries) {
         // Only entries with result code 0 are mapped. A URI already in the map is not opened
         // again, so duplicate URIs share one buffer; a failed mapping still stores null for that
         // URI.
         if(entry.getResultCode() == 0) {
            Uri uri = entry.getUri();
            if(!buffers.containsKey(uri)) {
               buffers.put(uri, FontResourceLoader.mapUriToBuffer(context, cancellationSignal, uri));
            }
         }
      }

      // Callers receive a map they cannot modify.
      return Collections.unmodifiableMap(buffers);
   }

   public static ByteBuffer loadFontFromResource(Context context, Resources resources, int id) {
      File file = createTempFile(context);
      if(file == null) {
         return null;
      }

      try {
         if(!FontResourceLoader.copyResourceToFile(file, resources, id)) {
            return null;
         }

         return FontResourceLoader.mapFile(file);
      } finally {
         // The file is removed on every path; a successful result is a mapping taken before the
         // delete.
         file.delete();
      }
   }

   public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal, Uri uri) {
      ContentResolver contentResolver = context.getContentResolver();
      // Closing the descriptor and stream after mapping is fine, because a FileChannel mapping
      // stays valid once the channel is closed.
      try(ParcelFileDescriptor parcelFileDescriptor = ContentProviderOpener.openDescriptor(contentResolver, uri, "r", cancellationSignal)) {
         if(parcelFileDescriptor == null) {
            return null;
         }

         try(FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
            FileChannel channel = fileInputStream.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
         }
      } catch(IOException e) {
         return null;
      }
   }

   public static ByteBuffer mapFile(File file) {
      try(FileInputStream fis = new FileInputStream(file)) {
         FileChannel channel = fis.getChannel();
         long size = channel.size();
         return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
      } catch (IOException e) {
         return null;
      }
   }

   public static boolean copyResourceToFile(File file, Resources resources, int id) {
      InputStream stream = null;
      try {
         // This method closes the resource stream in finally, even when copying fails, because
         // copyStreamToFile closes only its own output stream.
         stream = resources.openRawResource(id);
         return copyStreamToFile(file, stream);
      } finally {
         closeQuietly(stream);
      }
   }

   /**
    * Thin wrapper over ContentResolver.openFileDescriptor with a cancellation signal, used by
    * mapUriToBuffer to open font URIs.
    */
   public static class ContentProviderOpener {
      public static ParcelFileDescriptor openDescriptor(ContentResolver contentResolver, Uri uri, String mode, CancellationSignal cancellationSignal) throws FileNotFoundException {
         return contentResolver.openFileDescriptor(uri, mode, cancellationSignal);
      }
   }
}
