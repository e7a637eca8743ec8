package unnamed;

/**
 * Logger6's static log calls (d, e) under the name LogUtil.
 */
public class LogUtil extends Logger6 {
}
