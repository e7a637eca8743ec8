/*
 * Frame fixed to the WebSocket binary opcode.
 */
package unnamed;

import org.java_websocket.enums.Opcode;

/**
 * BinaryFrame 类是 BaseFrame 的一个子类，专门用于表示二进制帧。
 */
public class BinaryFrame extends BaseFrame {

    public BinaryFrame() {
        super(Opcode.BINARY);
    }
}
