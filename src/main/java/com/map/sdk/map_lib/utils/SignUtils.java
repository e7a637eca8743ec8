/*
 * Reads the first signing certificate of an installed package, returns its digest as hex, and
 * derives an app signature from it. getAppSignature calls getSha1Signature, which goes through
 * getSignatureDigest to toHexDigest. It then computes an HMAC-SHA256 of the package name bytes,
 * keyed by the package name followed by that SHA1 hex, and returns the HMAC as hex. A package that
 * is not installed, or an algorithm MessageDigest does not know, yields an empty digest string.
 */
package com.map.sdk.map_lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;

public class SignUtils {
    /**
     * 获取 SHA1的签名信息
     */
    public static String getSha1Signature(Context context, String packageName) {
        return getSignatureDigest(context, packageName, "SHA1");
    }

    public static String getAppSignature(Context context, String packageName) {
        String sha1 = getSha1Signature(context, packageName);
        byte[] message = packageName.getBytes();
        // If the SHA1 lookup failed it is empty, so the key is just the package name; getBytes
        // uses the platform default charset.
        byte[] key = (packageName + sha1).getBytes();
        return ConvertUtils.bytes2HexString(EncryptUtils.encryptHmacSHA256(message, key), false);
    }

    /**
     * 获取SHA1/MD5/SHA256的签名信息
     */
    public static String getSignatureDigest(Context context, String packageName, String algorithm) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // Only the first entry of the signatures array is read.
        Signature sig = packageInfo.signatures[0];
        return toHexDigest(sig.toByteArray(), algorithm);
    }

    /**
     * 返回数据摘要的十六进制字符串，算法 MD5/SHA1/SHA256
     */
    public static String toHexDigest(byte[] data, String algorithm) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] digest = messageDigest.digest(data);
        StringBuffer signatureSb = new StringBuffer();
        int digestNum = 0;
        for (int k = 0; k < digest.length; k++) {
            // Masking with 0xFF turns the signed byte into 0 to 255. Values below 0x10 get a
            // leading 0, so every byte becomes two hex digits: 0x0A becomes "0a", and a SHA1
            // digest becomes 40 characters.
            digestNum = digest[k] & 0xFF;
            if (digestNum < 0x10) {
                signatureSb.append("0");
            }
            signatureSb.append(Integer.toHexString(digestNum));
        }
        return signatureSb.toString();
    }
}
