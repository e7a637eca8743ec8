/*
 * Finds and decodes an Aztec symbol in a binarized image. One Detector, built from the image's
 * black matrix, is tried first with detect(false); detect(true) runs only if that attempt produced
 * no decoded result. Errors from the first attempt win over those from the second, so callers see
 * why the first pass failed. Corner points go to an optional callback from the hints, and byte
 * segments and error-correction level are copied into the result metadata when present.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements BarcodeReader {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return the decoded result
     * @throws NotFoundException if an Aztec code cannot be found
     * @throws FormatException   if an Aztec code cannot be decoded
     */
    @Override
    public Result2 decode(BinaryBitmap2 image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {
        // The same detector serves both attempts, so the matrix is fetched once.
        Detector detector = new Detector(image.getBlackMatrix());
        ResultPoint[] points = null;

        NotFoundException notFoundCause = null;
        FormatException decoderCause = null;
        DecoderResult decoderResult = null;
        try {
            // Either exception here leaves decoderResult null, which triggers the second attempt
            // below.
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundCause = e;
        } catch (FormatException e) {
            decoderCause = e;
        }
        // The second attempt reassigns points, so the points reported always come from the attempt
        // that produced decoderResult.
        if (decoderResult == null) {
            try {
                AztecDetectorResult detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // A first-attempt NotFoundException is preferred over a first-attempt
                // FormatException, and the second attempt's own exception is thrown only when the
                // first pass failed without one.
                if (notFoundCause != null) {
                    throw notFoundCause;
                }
                if (decoderCause != null) {
                    throw decoderCause;
                }
                throw e;
            }
        }

        // Reaching this point means some attempt decoded, so points is non-null for the loop
        // below.
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        Result2 result = new Result2(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);

        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * Holds no per-call state, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

}
