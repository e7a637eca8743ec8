/*
 * Binds the first TranscodeOptions type parameter to this class; declares nothing else.
 */
package unnamed;

public final class TranscodeBuilder<TranscodeType> extends TranscodeOptions<TranscodeBuilder<TranscodeType>, TranscodeType> {
}
