// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.jumper.i.JumperFilter (not served): which components a
// jump may go to.
package com.baidu.navisdk.jumper.i;

import com.baidu.navisdk.jumper.data.JumperComponent;

public interface JumperFilter {
    boolean accept(JumperComponent component);
}
