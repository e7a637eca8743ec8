package unnamed;

public final class AsciiEncoder implements Encoder {

  public int getEncodingMode() {
    return 5;
  }

  @Override
  public void encode(EncoderContext context) {
    StringBuilder buffer = new StringBuilder();
    buffer.append('\u0000'); //Initialize length

    while (context.hasMoreCharacters()) {
      buffer.append(context.getCurrentChar());
      context.pos++;

      int newMode = HighLevelEncoder.lookAheadTest(
          context.getMessage(), context.pos, getEncodingMode());
      if (newMode != getEncodingMode()) {
        context.signalEncoderChange(newMode);
        break;
      }
    }

    int len = buffer.length() - 1;
    int available = context.getCodewordCount() + len + 1;
    context.updateSymbolInfo(available);
    int remaining = context.getSymbolInfo().getDataCapacity() - available;
    if (context.hasMoreCharacters() || remaining > 0) {
      if (len <= 249) {
        buffer.setCharAt(0, (char) len);
      } else if (len <= 1555) {
        buffer.setCharAt(0, (char) (len / 250 + 249));
        buffer.insert(1, (char) (len % 250));
      } else {
        throw new IllegalStateException("Message length not in valid ranges: " + len);
      }
    }

    //Transmit data
    for (int i = 0, c = buffer.length(); i < c; i++) {
      context.writeCodeword(randomizeCodeword(buffer.charAt(i), context.getCodewordCount() + 1));
    }
  }

  // Adds a position-dependent pseudo-random value, wrapping around above 255
  public static char randomizeCodeword(char ch, int codewordPosition) {
    int pseudoRandom = ((149 * codewordPosition) % 255) + 1;
    int tempVariable = ch + pseudoRandom;
    if (tempVariable <= 255) {
      return (char) tempVariable;
    }
    return (char) (tempVariable - 256);
  }

}
