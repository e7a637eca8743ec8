// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.ValueInfo (not in the first commit):
// the value that ValueModel posts to the guidance screen; nothing in the tree reads a member of it.
package com.baidu.navisdk.pronavi.data.model;

public class ValueInfo {
}
