/*
 * Reads one stored download block from a cursor row and turns it into an okdownload BlockInfo.
 */
package unnamed;

import android.database.Cursor;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;

/**
 * The persisted Breakpoint of download task in database.
 */
public class DownloadBreakpoint {

    public int getBreakpointId() {
        return breakpointId;
    }

    public final int breakpointId;
    public final long startOffset;
    public final long contentLength;
    public final long currentOffset;

    /**
     * Reads the cursor's current row, so the cursor must already be positioned; each of the four
     * columns must exist, since getColumnIndex gives -1 for a missing one.
     */
    public DownloadBreakpoint(Cursor cursor) {
        this.breakpointId = cursor.getInt(cursor.getColumnIndex("breakpoint_id"));
        this.startOffset = cursor.getLong(cursor.getColumnIndex("start_offset"));
        this.contentLength = cursor.getLong(cursor.getColumnIndex("content_length"));
        this.currentOffset = cursor.getLong(cursor.getColumnIndex("current_offset"));
    }

    public BlockInfo toBlockInfo() {
        return new BlockInfo(startOffset, contentLength, currentOffset);
    }

}
