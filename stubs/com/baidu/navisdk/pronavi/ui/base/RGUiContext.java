// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.RGUiContext (not served): the UI
// context of the route-guidance (car, truck) screen.
package com.baidu.navisdk.pronavi.ui.base;

import android.content.Context;

public class RGUiContext extends UiContext {
    public RGUiContext(Context context) {
        super(context);
    }

    // the page's scenes (Car3D, North2D, Fullview, DynamicLayer, NearbySearch...), the current one last
    private final java.util.List<String> scenes = new java.util.ArrayList<>();

    /** The page entered a scene; it becomes the current one. */
    public void enterScene(String scene) {
        scenes.remove(scene);
        scenes.add(scene);
    }

    /** The page left a scene. */
    public void leaveScene(String scene) {
        scenes.remove(scene);
    }

    /** Whether the current scene is one of the given ones. */
    public boolean isCurrentScene(String... names) {
        if (scenes.isEmpty()) return false;
        String current = scenes.get(scenes.size() - 1);
        for (String n : names) if (n.equals(current)) return true;
        return false;
    }

    /** Whether any of the given scenes is open (current or below it). */
    public boolean containsScene(String[] names) {
        for (String n : names) if (scenes.contains(n)) return true;
        return false;
    }
}
