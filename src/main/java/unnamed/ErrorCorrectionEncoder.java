/*
 * Computes Reed-Solomon check symbols over a GaloisField. encode treats the leading data symbols
 * of an array as polynomial coefficients, shifts them up by the number of check symbols, divides
 * by a generator polynomial and writes the remainder into the array's tail. Generator polynomials
 * come from getGeneratorPolynomial, which grows a cache one degree at a time and reuses any degree
 * already built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现 Reed-Solomon 纠错编码，生成多项式按需构建并缓存。
 */
public final class ErrorCorrectionEncoder {

    public final GaloisField generator;
    /**
     * Index d holds the generator polynomial of degree d. Index 0 is seeded with the constant 1,
     * so extension always has a predecessor.
     */
    public final List<FieldPolynomial> generatorPolynomials;

    public ErrorCorrectionEncoder(GaloisField generator) {
        this.generator = generator;
        generatorPolynomials = new ArrayList<>();
        generatorPolynomials.add(new FieldPolynomial(generator, new int[]{1}));
    }

    public final FieldPolynomial getGeneratorPolynomial(int degree) {
        if (degree >= generatorPolynomials.size()) {
            FieldPolynomial lastGeneratorPolynomial = generatorPolynomials.get(generatorPolynomials.size() - 1);
            for (int d = generatorPolynomials.size(); d <= degree; d++) {
                // Each step multiplies by the linear factor with coefficients {1, exp(d - 1 +
                // generatorBase)}. With base 0, degree 2 is built as 1 · (x + exp(0)) · (x +
                // exp(1)).
                FieldPolynomial nextGeneratorPolynomial = lastGeneratorPolynomial.multiply(
                        new FieldPolynomial(generator, new int[]{1, generator.exp(d - 1 + generator.getGeneratorBase())}));
                generatorPolynomials.add(nextGeneratorPolynomial);
                lastGeneratorPolynomial = nextGeneratorPolynomial;
            }
        }
        return generatorPolynomials.get(degree);
    }

    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        FieldPolynomial generator = getGeneratorPolynomial(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        // this.generator is the field here; the local generator declared above is the generator
        // polynomial and shadows the field name.
        FieldPolynomial info = new FieldPolynomial(this.generator, infoCoefficients);
        info = info.multiplyByMonomial(ecBytes, 1);
        FieldPolynomial[] qR = info.divide(generator);
        FieldPolynomial remainder = qR[1];
        int[] coefficients = remainder.getCoefficients();
        // The remainder can have fewer than ecBytes coefficients, so the gap is zero-filled first.
        // With length 10 and ecBytes 4, dataBytes is 6, and a 3-coefficient remainder gives
        // toEncode[6] = 0 and fills 7 to 9.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }

}
