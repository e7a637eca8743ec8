// Stand-in for the Baidu navigation SDK's car-skin description (com.baidu.navisdk.api.assets.bean.SkinInfo): a
// skin's id, name and download address.
package com.baidu.navisdk.api.assets.bean;

public class SkinInfo {
    private String id;
    private String name;
    private String url;

    public SkinInfo() { }

    public SkinInfo(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public boolean equals(Object o) {
        return o instanceof SkinInfo && java.util.Objects.equals(((SkinInfo) o).id, id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
