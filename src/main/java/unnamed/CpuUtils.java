/*
 * Reports the number of processors available to the JVM at call time.
 */
package unnamed;

public final class CpuUtils {

    public static int getCpuCount(){
        return Runtime.getRuntime().availableProcessors();
    }
}
