package com.melvavio.nbport.model;

/**
 * One frame of the customer-service chat, sent and received as JSON over the WebSocket. event is
 * null for a plain text line; 2 acknowledges the message with the same id, -5 is a system line and
 * 10 is the client's keep-alive. sourceType, contentType and sendingStatus are local state for the
 * chat list.
 */
public class ChatMsg {

    public enum SourceType {
        SEND, RECEIVE, SYSTEM
    }

    public enum ContentType {
        TEXT
    }

    public enum SendingStatus {
        SENDING, SUCCESS, FAILED
    }

    private String id;
    private String fromUser;
    private String toUser;
    private String text;
    private Long ticketId;
    private Integer event;
    private SourceType sourceType;
    private ContentType contentType;
    private SendingStatus sendingStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public Integer getEvent() {
        return event;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public SendingStatus getSendingStatus() {
        return sendingStatus;
    }

    public void setSendingStatus(SendingStatus sendingStatus) {
        this.sendingStatus = sendingStatus;
    }
}
