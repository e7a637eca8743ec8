// Stand-in for the Baidu navigation SDK's bottom-tip entry as the b4nav tip models name it
// (com.baidu.navisdk.api.yellowtip.data.ReservedStub, an obfuscated name): one tip shown under a route (type, text).
package com.baidu.navisdk.api.yellowtip.data;

public class ReservedStub {
    public int type;
    public String text;
}
