// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.skybox.data.SkyBoxStyle (not served): a sky-box style
// of the 3D map (plain day and night, and the dawn/dusk ones by id).
package com.baidu.navisdk.api.skybox.data;

public class SkyBoxStyle {
    public static final SkyBoxStyle skyBoxDay = new SkyBoxStyle(1);
    public static final SkyBoxStyle skyBoxNight = new SkyBoxStyle(2);

    private final int styleId;

    public SkyBoxStyle(int styleId) {
        this.styleId = styleId;
    }

    public int getStyleId() {
        return styleId;
    }
}
