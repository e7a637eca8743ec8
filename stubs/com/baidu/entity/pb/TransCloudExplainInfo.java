// Stand-in for the Baidu navigation SDK's protobuf message com.baidu.entity.pb.TransCloudExplainInfo (not served): the
// cloud's explanation of the chosen route (its text lines); the stand-in engine sends none.
package com.baidu.entity.pb;

import java.util.ArrayList;
import java.util.List;

public class TransCloudExplainInfo {
    private final List<String> texts = new ArrayList<>();

    public List<String> getTextsList() {
        return texts;
    }
}
