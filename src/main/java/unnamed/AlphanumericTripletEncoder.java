/*
 * Packs characters into groups of three values from 0 to 39 and writes each full group with
 * writeNextTriplet. A carriage return, '*', '>' and space map to 0 to 3, digits to 4 to 13 and
 * capital letters to 14 to 39. After each group, HighLevelEncoder.n picks the mode for the new
 * position, and the loop ends when that mode is not 3. handleEnd then settles any one or two
 * leftover values.
 */
package unnamed;

public final class AlphanumericTripletEncoder extends TripletEncoderBase {
    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.i()) {
            char c = context.c();
            context.f++;

            encodeChar(c, buffer);

            if (buffer.length() % 3 == 0) {
                TripletEncoderBase.writeNextTriplet(context, buffer);
                // The mode is only re-checked after a whole triplet is written, so a switch never
                // splits a group of three.
                int newMode = HighLevelEncoder.n(context.d(), context.f, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    context.o(newMode);
                    break;
                }
            }
        }
        handleEnd(context, buffer);
    }

    @Override
    public int encodeChar(char c, StringBuilder sb) {
        if (c == '\r') {
            sb.append('\0');
        } else if (c == '*') {
            sb.append('\1');
        } else if (c == '>') {
            sb.append('\2');
        } else if (c == ' ') {
            sb.append('\3');
        } else if (c >= '0' && c <= '9') {
            // For example, '7' gives 55 - 48 + 4 = 11 and 'C' gives 67 - 65 + 14 = 16.
            sb.append((char) (c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
        } else {
            HighLevelEncoder.e(c);
        }
        return 1;
    }

    @Override
    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        context.p();
        int available = context.g().getDataCapacity() - context.a();
        int count = buffer.length();
        // Leftover values are dropped and f moves back by their count, so those characters are
        // encoded again in mode 0. The value 254 is written first when two are left, or when one
        // is left and more than one codeword of capacity remains. An empty buffer leaves the mode
        // unchanged.
        if (count == 2) {
            context.r((char) 254);
            context.f -= 2;
            context.o(0);
        } else if (count == 1) {
            context.f--;
            if (available > 1) {
                context.r((char) 254);
            }
            context.o(0);
        }
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }
}
