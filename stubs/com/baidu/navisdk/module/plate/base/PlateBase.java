// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.plate.base.PlateBase (not served): one licence
// plate the route result can plan for (its number).
package com.baidu.navisdk.module.plate.base;

public class PlateBase {
    public String plate;
}
