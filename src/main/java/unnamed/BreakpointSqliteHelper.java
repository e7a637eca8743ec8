package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The SQLite side of SqliteBreakpointStore: each download's breakpoint, its blocks, the file name a
 * response gave for a URL, and the ids whose file is dirty.
 */
public class BreakpointSqliteHelper extends SQLiteOpenHelper {

    public BreakpointSqliteHelper(Context context) {
        super(context, "okdownload-breakpoint.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS breakpoint (id INTEGER PRIMARY KEY, url VARCHAR NOT NULL,"
                + " etag VARCHAR, parent_path VARCHAR NOT NULL, filename VARCHAR, chunked TINYINT(1) DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS block (id INTEGER PRIMARY KEY AUTOINCREMENT, breakpoint_id INTEGER,"
                + " block_index INTEGER, start_offset INTEGER, content_length INTEGER, current_offset INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS response_filename (url VARCHAR NOT NULL PRIMARY KEY, filename VARCHAR NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS file_dirty (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SparseArray<BreakpointInfo> loadBreakpoints() {
        SparseArray<BreakpointInfo> infos = new SparseArray<>();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT * FROM breakpoint", null)) {
            while (cursor.moveToNext()) {
                BreakpointInfo info = new BreakpointInfo(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        new File(cursor.getString(cursor.getColumnIndexOrThrow("parent_path"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("filename")));
                info.setEtag(cursor.getString(cursor.getColumnIndexOrThrow("etag")));
                info.setChunked(cursor.getInt(cursor.getColumnIndexOrThrow("chunked")) == 1);
                infos.put(info.getId(), info);
            }
        }
        try (Cursor cursor = db.rawQuery("SELECT * FROM block ORDER BY breakpoint_id, block_index", null)) {
            while (cursor.moveToNext()) {
                DownloadBreakpoint row = new DownloadBreakpoint(cursor);
                BreakpointInfo info = infos.get(row.getBreakpointId());
                if (info != null) {
                    info.addBlock(row.toBlockInfo());
                }
            }
        }
        return infos;
    }

    public HashMap<String, String> loadFilenames() {
        HashMap<String, String> filenames = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT url, filename FROM response_filename", null)) {
            while (cursor.moveToNext()) {
                filenames.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return filenames;
    }

    public List<Integer> loadDirtyFiles() {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM file_dirty", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    public void insert(BreakpointInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("url", info.getUrl());
        values.put("etag", info.getEtag());
        values.put("parent_path", info.getFile() != null ? info.getFile().getParent() : "");
        values.put("filename", info.getFilename());
        values.put("chunked", info.isChunked() ? 1 : 0);
        db.insertWithOnConflict("breakpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        for (int i = 0; i < info.getBlockCount(); i++) {
            BlockInfo block = info.getBlock(i);
            ContentValues blockValues = new ContentValues();
            blockValues.put("breakpoint_id", info.getId());
            blockValues.put("block_index", i);
            blockValues.put("start_offset", block.getStartOffset());
            blockValues.put("content_length", block.getContentLength());
            blockValues.put("current_offset", block.getCurrentOffset());
            db.insert("block", null, blockValues);
        }
    }

    /** Replaces the stored breakpoint and its blocks with info. */
    public void updateInfo(BreakpointInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            removeInfo(info.getId());
            insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateFilename(String url, String filename) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("filename", filename);
        getWritableDatabase().insertWithOnConflict("response_filename", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateBlockIncrease(BreakpointInfo info, int blockIndex, long currentOffset) {
        ContentValues values = new ContentValues();
        values.put("current_offset", currentOffset);
        getWritableDatabase().update("block", values, "breakpoint_id = ? AND block_index = ?",
                new String[]{String.valueOf(info.getId()), String.valueOf(blockIndex)});
    }

    public void removeInfo(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("breakpoint", "id = ?", new String[]{String.valueOf(id)});
        db.delete("block", "breakpoint_id = ?", new String[]{String.valueOf(id)});
    }

    public void markFileDirty(int id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        getWritableDatabase().insertWithOnConflict("file_dirty", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void markFileClear(int id) {
        getWritableDatabase().delete("file_dirty", "id = ?", new String[]{String.valueOf(id)});
    }
}
