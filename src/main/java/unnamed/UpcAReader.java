/*
 * Decodes UPC-A by letting the EAN-13 reader do the scanning and then converting what it finds.
 * Every decode path that yields a result goes through maybeWrap. maybeWrap accepts only text that
 * starts with '0', drops that digit, keeps the result points and metadata, and relabels the format
 * as UPC_A. decodeMiddle is passed through as is.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * <p>Implements decoding of the UPC-A format.</p>
 * <p/>
 * <p>UPC-A is just like EAN-13 with a 0 prefix.</p>
 *
 * @see EanThirteenReader
 */
public final class UpcAReader extends UpcEanReader {

	public final UpcEanReader delegate = new EanThirteenReader();

	/**
	 * Example: "0123456789012" becomes "123456789012". A first digit other than '0' throws
	 * FormatException, so EAN-13 codes that are not UPC-A are rejected.
	 */
	public static Result2 maybeWrap(Result2 result) throws FormatException {
		// Transform a EAN-13 code starting with 0 into the equivalent UPC-A code
		String text = result.getText();
		if (text.charAt(0) != '0') {
			throw FormatException.getFormatInstance();
		}
		// The raw bytes are passed as null, while the result points and metadata are carried over
		// from the EAN-13 result.
		Result2 upcaResult = new Result2(text.substring(1), null, result.getResultPoints(), BarcodeFormat.UPC_A);
		upcaResult.setResultMetadata(result.getResultMetadata());
		return upcaResult;
	}

	@Override
	public Result2 decode(BinaryBitmap2 image, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException {
		return maybeWrap(delegate.decode(image, hints));
	}

	@Override
	public Result2 decodeRow(int rowNumber, be row, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException, ChecksumException {
		return maybeWrap(delegate.decodeRow(rowNumber, row, hints));
	}

	@Override
	public int decodeMiddle(be row,
	                        int[] startRange,
	                        StringBuilder resultString) throws NotFoundException {
		// No conversion happens here, because this method only fills the digit buffer.
		return delegate.decodeMiddle(row, startRange, resultString);
	}

	@Override
	public Result2 decodeRowWithGuards(int rowNumber,
	                                   be row,
	                                   int[] startGuardRange,
	                                   Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException, ChecksumException {
		return maybeWrap(delegate.decodeRowWithGuards(rowNumber, row, startGuardRange, hints));
	}

	@Override
	public BarcodeFormat getBarcodeFormat() {
		return BarcodeFormat.UPC_A;
	}
}
