// Stand-in for the Baidu map SDK's decryptor of private map data (com.baidu.mapsdkplatform.comjni.util, not served).
// decrypt() stands for Baidu's own decryption of the private map data reply: this stand-in does NOT decrypt
// anything and returns its input unchanged, so it works only with a server that sends the data plain (as the
// stand-in server does).
package com.baidu.mapsdkplatform.comjni.util;

public class PrivateDataDecryptor {

    public static String decrypt(String key, String data) {
        return data;
    }
}
