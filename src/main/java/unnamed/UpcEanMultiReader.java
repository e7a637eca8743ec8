/*
 * Decodes one row of a 1D barcode by trying UPC/EAN readers chosen from the POSSIBLE_FORMATS hint
 * and returning the first success. The start guard is found once and the same range goes to each
 * reader. An EAN-13 result whose text begins with '0' is turned into UPC-A when that format is
 * allowed. reset is passed on to each reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class UpcEanMultiReader extends OneDimensionalReader {
    public final UpcEanReader[] readers;

    public UpcEanMultiReader(Map<DecodeHintType, ?> hints) {
        Collection<?> possibleFormats;
        if (hints == null) {
            possibleFormats = null;
        } else {
            possibleFormats = (Collection<?>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        Collection<UpcEanReader> readerList = new ArrayList<>();
        if (possibleFormats != null) {
            // UPC-A gets its own reader only when EAN-13 is not requested; when EAN-13 is
            // requested, UPC-A codes come back through the leading-zero conversion in decodeRow.
            if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
                readerList.add(new Ean13Reader());
            } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
                readerList.add(new UpcAReader());
            }
            if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
                readerList.add(new Ean8Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
                readerList.add(new UpcEReader());
            }
        }
        // With no hint, or a hint naming none of these formats, the default set is EAN-13, EAN-8
        // and UPC-E, so the array is never empty.
        if (readerList.isEmpty()) {
            readerList.add(new Ean13Reader());
            readerList.add(new Ean8Reader());
            readerList.add(new UpcEReader());
        }
        readers = readerList.toArray(new UpcEanReader[readerList.size()]);
    }

    @Override
    public Result2 decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException {
        int[] startGuardRange = UpcEanReader.findGuardPattern(row);
        for (UpcEanReader reader : readers) {
            Result2 result;
            try {
                result = reader.decodeRowCounted(rowNumber, row, startGuardRange, hints);
            } catch (ReaderException e) {
                // A failing reader passes the row on to the next one, so the array order decides
                // which format wins when several could decode the row.
                continue;
            }
            // An EAN-13 code starting with '0' is reported as UPC-A when UPC-A is acceptable
            boolean ean13MayBeUpcA = result.getBarcodeFormat() == BarcodeFormat.EAN_13 && result.getText().charAt(0) == '0';
            Collection<?> possibleFormats;
            if (hints == null) {
                possibleFormats = null;
            } else {
                possibleFormats = (Collection<?>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
            }
            // A missing hint allows UPC-A, so without hints every EAN-13 result that starts with
            // '0' is converted.
            boolean canReturnUpcA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);
            if (ean13MayBeUpcA && canReturnUpcA) {
                // Dropping the first character turns a 13-digit text such as "0123456789012" into
                // the 12-digit "123456789012", keeping the raw bytes, points and metadata.
                Result2 upcaResult = new Result2(result.getText().substring(1), result.getRawBytes(), result.getResultPoints(), BarcodeFormat.UPC_A);
                upcaResult.setResultMetadata(result.getResultMetadata());
                return upcaResult;
            }
            return result;
        }
        // Reached only when every reader failed on this row.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
        for (UpcEanReader reader : readers) {
            reader.reset();
        }
    }
}
