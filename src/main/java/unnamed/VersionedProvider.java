/*
 * Abstract provider whose version field starts as UNKNOWN; setVersion writes that field, while
 * getVersion is left to subclasses.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.enums.Version;

public abstract class VersionedProvider extends BaseProvider {
   public Version version = Version.UNKNOWN;

   public abstract Version getVersion();

   public void setVersion(Version version) {
      this.version = version;
   }
}
