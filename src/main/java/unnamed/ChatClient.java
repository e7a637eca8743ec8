package unnamed;

import org.java_websocket.client.WebSocketClient;

import java.net.URI;

/**
 * The navigation screen's WebSocket to the customer-service chat (chat_navi). The screen supplies
 * the open, message, close and error callbacks; the chat page sends through it while it is open.
 */
public abstract class ChatClient extends WebSocketClient implements ChatConnection {

    public ChatClient(URI uri) {
        super(uri);
    }

    @Override
    public boolean isConnected() {
        return isOpen();
    }
}
