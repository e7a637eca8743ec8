// Stand-in for the Baidu navigation SDK's operation material (com.baidu.navisdk.api.material.data.MaterialData):
// one piece of server-delivered content (id, its container and its JSON content).
package com.baidu.navisdk.api.material.data;

public class MaterialData {
    private String id;
    private String containerId;
    private String content;

    public MaterialData() { }

    public MaterialData(String id, String containerId, String content) {
        this.id = id;
        this.containerId = containerId;
        this.content = content;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContainerId() { return containerId; }
    public void setContainerId(String containerId) { this.containerId = containerId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
