// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.jumper.data.JumperComponent (not served): a component a
// voice command can jump to (by name).
package com.baidu.navisdk.jumper.data;

public class JumperComponent {
    private final String componentName;

    public JumperComponent(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentName() {
        return componentName;
    }
}
