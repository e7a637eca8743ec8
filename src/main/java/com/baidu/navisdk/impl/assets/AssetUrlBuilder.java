/*
 * Prefixes asset paths with a production or development base URL, chosen by a flag that stays true
 * here.
 */
package com.baidu.navisdk.impl.assets;

public final class AssetUrlBuilder {
    public static final AssetUrlBuilder INSTANCE = new AssetUrlBuilder();

    private static boolean isProduction = true;

    public final String buildUrl(String path) {
        String baseUrl = isProduction ? "https://client.example" : "http://dev.example:8085";
        // No separator is added, so path must begin with its own slash.
        return baseUrl + path;
    }

    private AssetUrlBuilder() {
    }
}
