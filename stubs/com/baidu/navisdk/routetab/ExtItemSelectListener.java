// Stand-in for the Baidu navigation SDK's extra route-tab listener (com.baidu.navisdk.routetab.
// ExtItemSelectListener): told which tab was selected.
package com.baidu.navisdk.routetab;

public interface ExtItemSelectListener {
    void onExtItemSelected(int index);
}
