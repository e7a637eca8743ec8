/*
 * CreationExtras that copies another instance's entries into its map, then reads them with get and
 * adds more with put2.
 */
package unnamed;

public final class MutableExtras extends CreationExtras {
  public MutableExtras(CreationExtras initialExtras) {
    getMap().putAll(initialExtras.getMap());
  }

  /**
   * Setting bit 0 of mask replaces initialExtras with Empty.INSTANCE.
   */
  public MutableExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
  }

  public MutableExtras() {
    this(null, 1, null);
  }

  @Override
  public <T> T get(Key<T> key) {
    return (T) getMap().get(key);
  }

  public final <T> void put2(Key<T> key, T value) {
    getMap().put(key, value);
  }

}
