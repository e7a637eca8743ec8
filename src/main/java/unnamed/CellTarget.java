/*
 * ApsResult that holds one ApsProtocolMessage and reports protocol version V57.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.enums.Version;

public class CellTarget extends ApsResult {

    /**
     * Starts as null.
     */
    public ApsProtocolMessage target;

    @Override
    public Version getVersion() {
        return Version.V57;
    }

    public ApsProtocolMessage getTarget() {
        return target;
    }

    public void setTarget(ApsProtocolMessage target) {
        this.target = target;
    }
}
