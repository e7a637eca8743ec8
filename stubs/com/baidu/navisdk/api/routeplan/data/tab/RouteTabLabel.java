// Stand-in for the Baidu navigation SDK's route tab label (com.baidu.navisdk.api.routeplan.data.tab.RouteTabLabel):
// one short label of a route ("时间短", "少收费"...), with its optional icon address, style and type codes.
package com.baidu.navisdk.api.routeplan.data.tab;

public class RouteTabLabel {
    private String text;
    private String icon;
    private int style;
    private int type;

    public RouteTabLabel() { }

    public RouteTabLabel(String text, String icon, int style, int type) {
        this.text = text;
        this.icon = icon;
        this.style = style;
        this.type = type;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
