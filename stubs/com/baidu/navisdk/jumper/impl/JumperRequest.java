// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.jumper.impl.JumperRequest (not served): resolves a voice
// result to a jump: the component its intent names ("component:action"), if the filter accepts it, as a call on the
// page's API centre; null when there is no such jump.
package com.baidu.navisdk.jumper.impl;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.jumper.data.JumperComponent;
import com.baidu.navisdk.jumper.data.JumperData;
import com.baidu.navisdk.jumper.i.JumperFilter;
import com.baidu.navisdk.model.asr.AsrResult;
import com.baidu.navisdk.pageframe.ui.ModelProvider;

public class JumperRequest {
    private final AsrResult result;
    private final JumperFilter filter;

    public JumperRequest(AsrResult result, JumperFilter filter) {
        this.result = result;
        this.filter = filter;
    }

    public JumperData resolve(ModelProvider context) {
        if (result == null || result.intent == null || !(context instanceof com.baidu.navisdk.pronavi.ui.base.UiContext)) return null;
        String[] parts = result.intent.split(":", 2);
        JumperComponent component = new JumperComponent(parts[0]);
        if (filter != null && !filter.accept(component)) return null;
        ApiRequest request = ((com.baidu.navisdk.pronavi.ui.base.UiContext) context).getApiCenter().request(parts[0]);
        if (parts.length > 1) {
            try {
                request.setApiId(Integer.parseInt(parts[1]));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return new JumperData(request, false);
    }
}
