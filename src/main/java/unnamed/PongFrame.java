package unnamed;

import org.java_websocket.enums.Opcode;

/**
 * Control frame with the PONG opcode.
 */
public class PongFrame extends WsControlFrame
{

	/**
	 * Constructor for the pong frame.<br>
	 */
	public PongFrame()
	{
		super(Opcode.PONG);
	}

	/**
	 * Constructor for the pong frame.<br>
	 * In such pongframe the payload which had been received in the ping frame is being inserted.
	 * @param pingFrame Payload from the ping frame is inserted in the pong frame
	 */
	public PongFrame(WsPingFrame pingFrame)
	{
		super(Opcode.PONG);
		// The pong carries the ping's payload unchanged, since a pong answering a ping must echo
		// its application data.
		setPayload(pingFrame.getPayloadData());
	}
}
