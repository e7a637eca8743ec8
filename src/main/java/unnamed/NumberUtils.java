/*
 * Packs two ints into one double by computing (int1 << 27) + int2 in long arithmetic and dividing
 * by 2^53.
 */
package unnamed;

public final class NumberUtils {

    /**
     * 将2个int类型的数字组合成一个double类型
     *
     * @param int1 int类型的数字1(高位)
     * @param int2 int类型的数字2(低位)
     * @return 组合的double类型数字
     */
    public static final double combineToDouble(int int1, int int2) {
        int shift = 27;

        long long1 = (long) int1;
        long long2 = (long) int2;
        long long1shift = long1 << shift;

        // Example: int1 = 1 and int2 = 0 give 2^27 / 2^53 = 2^-26.
        double double1 = (double) (long1shift + long2);
        double division = (double) (1L << 53);

        return double1 / division;
    }
}
