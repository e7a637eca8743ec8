// Stand-in for the Baidu navigation SDK's voice-assistant reply model, as AsrManager holds it: the voice assistant's
// current reply; replyType 2 is a negative reply.
package com.baidu.navisdk.model.asr;

public class AsrReplyModel {
    public int replyType;
    public String text;
}
