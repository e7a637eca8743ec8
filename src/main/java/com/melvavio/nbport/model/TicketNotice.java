package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One notice the server attaches to a ticket (navi_notice_ticket); the navigation screen shows the
 * texts before moving on to the next task.
 */
public class TicketNotice implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
