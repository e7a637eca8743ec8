// Stand-in for the Baidu navigation SDK's obfuscated TTS parameter com.baidu.navisdk.comapi.tts.c (not served): the
// text of an "XD" speech item.
package com.baidu.navisdk.comapi.tts;

public class c {
    public String text;
}
