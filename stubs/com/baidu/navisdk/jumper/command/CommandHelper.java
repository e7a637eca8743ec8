// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.jumper.command.CommandHelper (not served): finds the
// command registered for an api request's code (voice and jump commands of a page).
package com.baidu.navisdk.jumper.command;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandHelper<C> {
    /** One command: runs the request in the page. */
    public interface Command {
        ApiResult execute(ApiRequest api);
    }

    private final Map<Integer, Command> commands = new ConcurrentHashMap<>();

    public void register(int code, Command command) {
        commands.put(code, command);
    }

    /** The command for the request's code; null when none is registered. */
    public Command findCommand(C context, ApiRequest api) {
        return api == null ? null : commands.get(api.getCode());
    }
}
