// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.asr.busi.XDAsrManager (not served): the voice
// assistant's (XD) pending spoken reply.
package com.baidu.navisdk.module.asr.busi;

public class XDAsrManager {
    private static final XDAsrManager INSTANCE = new XDAsrManager();
    private volatile boolean pendingReply;
    private volatile String replyText = "";

    public static XDAsrManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPendingReply() {
        return pendingReply;
    }

    public void setPendingReply(boolean pending) {
        pendingReply = pending;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String text) {
        replyText = text;
    }
}
