/*
 * Has the same two public text fields as YiWuApplyItemNode and is the element type of
 * YiWuApplyResult.nodeDetail.
 */
package com.melvavio.nbport.model;

public class YiWuNode {
    public String nodeDescribe;
    public String nodeTime;
}
