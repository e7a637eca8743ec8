// Stand-in for the Baidu navigation SDK's command helper in com.baidu.navisdk.pronavi.logic.service.command (not in
// the first commit): the guidance page's command set; its commands come from the voice module, which the stand-in
// does not have, so a page registers any it needs.
package com.baidu.navisdk.pronavi.logic.service.command;

import com.baidu.navisdk.jumper.command.CommandHelper;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;

public class GuidanceCommandHelper extends CommandHelper<LogicContext> {
}
