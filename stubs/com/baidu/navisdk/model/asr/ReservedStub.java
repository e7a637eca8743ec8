// Stand-in for a Baidu navigation SDK class whose name the decompiled code does not keep
// (com.baidu.navisdk.model.asr, not served): the voice assistant's current reply; replyType 2 is a negative reply.
package com.baidu.navisdk.model.asr;

public class ReservedStub {
    public int replyType;
    public String text;
}
