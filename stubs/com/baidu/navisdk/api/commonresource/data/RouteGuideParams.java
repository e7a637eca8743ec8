// Stand-in for the Baidu navigation SDK's turn icon name tables (com.baidu.navisdk.api.commonresource.data.
// RouteGuideParams): the engine's turn kinds, by name and by the engine's turn index.
package com.baidu.navisdk.api.commonresource.data;

public final class RouteGuideParams {
    public static final String[] gTurnIconName = {
            "turn_front", "turn_right_front", "turn_right", "turn_right_back", "turn_back",
            "turn_left_back", "turn_left", "turn_left_front", "turn_dest"
    };

    public static final String[] gTurnIconNameByIndex = {
            null, "turn_front", "turn_right_front", "turn_right", "turn_right_back", "turn_back",
            "turn_left_back", "turn_left", "turn_left_front", "turn_dest"
    };

    private RouteGuideParams() {
    }
}
