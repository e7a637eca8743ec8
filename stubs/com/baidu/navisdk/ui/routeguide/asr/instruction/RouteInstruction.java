// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.instruction.RouteInstruction (not
// served): a voice instruction of the guidance page; start(name, priority) registers it with the voice session,
// which calls execute with each matching voice result.
package com.baidu.navisdk.ui.routeguide.asr.instruction;

import com.baidu.navisdk.asr.AsrSession;
import com.baidu.navisdk.framework.interfaces.asr.AsrResponse;
import com.baidu.navisdk.model.asr.AsrResult;
import com.baidu.navisdk.pageframe.ui.ModelProvider;

public abstract class RouteInstruction {
    protected final ModelProvider context;
    private final AsrSession session;
    private int priority;

    public RouteInstruction(ModelProvider context, AsrSession session) {
        this.context = context;
        this.session = session;
    }

    public ModelProvider getContext() {
        return context;
    }

    public void start(String name, int priority) {
        this.priority = priority;
        session.register(name, this);
    }

    public abstract AsrResponse execute(AsrResult voiceResult);
}
