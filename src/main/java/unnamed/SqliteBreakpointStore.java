/*
 * Keeps download breakpoints in the library's in-memory store and mirrors each change into SQLite
 * through BreakpointSqliteHelper. The cache is filled from the database's breakpoints, dirty files
 * and filenames once, at construction. After that, reads come from the cache, and each write
 * changes the cache first and then the database.
 */
package unnamed;

import android.content.Context;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnCache;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.IOException;

public class SqliteBreakpointStore implements DownloadStore {
   public final BreakpointSqliteHelper sqliteHelper;
   public final BreakpointStoreOnCache cacheStore;

   public SqliteBreakpointStore(Context context) {
      // The helper is given the application context rather than the Context passed in.
      this.sqliteHelper = new BreakpointSqliteHelper(context.getApplicationContext());
      this.cacheStore = new BreakpointStoreOnCache(this.sqliteHelper.loadBreakpoints(), this.sqliteHelper.loadDirtyFiles(), this.sqliteHelper.loadFilenames());
   }

   @Override
   public String getResponseFilename(String url) {
      return this.cacheStore.getResponseFilename(url);
   }

   @Override
   public int findOrCreateId(DownloadTask task) {
      return this.cacheStore.findOrCreateId(task);
   }

   @Override
   public BreakpointInfo get(int downloadId) {
      return this.cacheStore.get(downloadId);
   }

   @Override
   public BreakpointInfo getAfterCompleted(int id) {
      // Always null, so a completed-task lookup never finds an info here.
      return null;
   }

   @Override
   public boolean isFileDirty(int id) {
      return this.cacheStore.isFileDirty(id);
   }

   @Override
   public BreakpointInfo createAndInsert(DownloadTask task) throws IOException {
      // The cache creates the info and its id first; that same object is then inserted as a row.
      BreakpointInfo info = this.cacheStore.createAndInsert(task);
      this.sqliteHelper.insert(info);
      return info;
   }

   @Override
   public boolean update(BreakpointInfo info) throws IOException {
      boolean result = this.cacheStore.update(info);
      this.sqliteHelper.updateInfo(info);
      String filename = info.getFilename();
      Util.d("BreakpointStoreOnSQLite", "update " + info);
      // The filename is stored per URL only when it was not fixed at construction and is non-null,
      // so getResponseFilename can return it after a reload.
      if (!info.getFilenameHolder().isFilenameProvidedByConstruct() && filename != null) {
         this.sqliteHelper.updateFilename(info.getUrl(), filename);
      }

      return result;
   }

   @Override
   public void onSyncToFilesystemSuccess(BreakpointInfo info, int blockIndex, long contentLength) throws IOException {
      this.cacheStore.onSyncToFilesystemSuccess(info, blockIndex, contentLength);
      // The offset is read after the cache has applied the sync, so the row receives the updated
      // value.
      long blockCurrentOffset = info.getBlock(blockIndex).getCurrentOffset();
      this.sqliteHelper.updateBlockIncrease(info, blockIndex, blockCurrentOffset);
   }

   @Override
   public boolean isOnlyMemoryCache() {
      return false;
   }

   @Override
   public void remove(int id) {
      this.cacheStore.remove(id);
      this.sqliteHelper.removeInfo(id);
   }

   @Override
   public boolean markFileDirty(int id) {
      // The database is written only when the cache reports a change.
      if (this.cacheStore.markFileDirty(id)) {
         this.sqliteHelper.markFileDirty(id);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onTaskStart(int id) {
      this.cacheStore.onTaskStart(id);
   }

   @Override
   public BreakpointInfo findAnotherInfoFromCompare(DownloadTask task, BreakpointInfo ifNoCache) {
      return this.cacheStore.findAnotherInfoFromCompare(task, ifNoCache);
   }

   @Override
   public void onTaskEnd(int id, EndCause cause, Exception realCause) {
      this.cacheStore.onTaskEnd(id, cause, realCause);
      // Only a completed task loses its row; for any other end cause the breakpoint stays in the
      // database and is loaded into the cache again when a store is next constructed.
      if (cause == EndCause.COMPLETED) {
         this.sqliteHelper.removeInfo(id);
      }
   }

   @Override
   public boolean markFileClear(int id) {
      if (this.cacheStore.markFileClear(id)) {
         this.sqliteHelper.markFileClear(id);
         return true;
      } else {
         return false;
      }
   }
}
