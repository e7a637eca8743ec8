/*
 * Builds text from an information field of exactly 60 bits: a prefix from appendPrefix(5), then a
 * padded code from appendPaddedCode(45, 15). Any other size throws NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class CodeFormatter extends ZeroPaddedCodeBuilder {

  public CodeFormatter(be row) {
    super(row);
  }

  @Override
  public String parseInformation() throws NotFoundException {
    if (getInformation().getSize() != 60) {
      throw NotFoundException.getNotFoundInstance();
    }
    StringBuilder result = new StringBuilder();
    appendPrefix(result,  5);
    appendPaddedCode(result, 45, 15);
    return result.toString();
  }

}
