/*
 * Holds four consecutive integer ids as constants, each one greater than the last.
 */
package unnamed;

public final class AttrIds {
  public final static int attrIdFirst = 2130772012;
  public final static int attrIdSecond = 2130772013;
  public final static int attrIdThird = 2130772014;
  public final static int attrIdFourth = 2130772015;
}
