/*
 * Reduces a Stats.Stat array to its highest StatUtils level or count; null or empty arrays give 3
 * for level and 0 for count.
 */
package unnamed;

public class ArrayStatsUtils {
    public static final Stats.Stat[] EMPTY = new Stats.Stat[0];

    public static int maxLevel(Stats.Stat[] statArr) {
        if (statArr == null || statArr.length == 0) {
            return 3;
        }
        // Starting at 0 means a non-empty array of negative levels, such as -2 and -5, gives 0.
        int i = 0;
        for (Stats.Stat stat : statArr) {
            i = Math.max(i, StatUtils.getLevel(stat));
        }
        return i;
    }

    public static int maxCount(Stats.Stat[] statArr) {
        if (statArr == null || statArr.length == 0) {
            return 0;
        }
        int i = 0;
        for (Stats.Stat stat : statArr) {
            i = Math.max(i, StatUtils.getCount(stat));
        }
        return i;
    }
}
