/*
 * Wraps one object as a key whose equality and hash come straight from that object, and whose
 * digest input is the object's toString text encoded with DigestUpdater.UTF8.
 */
package unnamed;

import java.security.MessageDigest;

public final class ObjectKey implements DigestUpdater {
   public final Object object;

   public ObjectKey(Object object) {
      this.object = safeIter2.checkNotNull(object);
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof ObjectKey) {
         ObjectKey other = (ObjectKey)o;
         return this.object.equals(other.object);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.object.hashCode();
   }

   @Override
   public String toString() {
      return "ObjectKey{object=" + this.object + '}';
   }

   @Override
   public void updateDigest(MessageDigest messageDigest) {
      // Two keys whose objects print the same text feed identical bytes even if the objects are
      // not equal.
      messageDigest.update(this.object.toString().getBytes(DigestUpdater.UTF8));
   }
}
