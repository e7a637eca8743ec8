package unnamed;

/**
 * The open customer-service chat socket as the chat page sees it: whether it is up, and sending
 * one JSON frame.
 */
public interface ChatConnection {
    boolean isConnected();

    void send(String text);
}
