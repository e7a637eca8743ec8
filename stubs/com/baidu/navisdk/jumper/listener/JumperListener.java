// Stand-in for the Baidu navigation SDK's page-jump listener (com.baidu.navisdk.jumper.listener.JumperListener):
// told the result of a jump to another page.
package com.baidu.navisdk.jumper.listener;

import android.os.Bundle;

public interface JumperListener {
    void onJumpResult(boolean success, Bundle result);
}
