/*
 * Public-field pair of a node description and its time text, with no accessors.
 */
package com.melvavio.nbport.model;

public class YiWuApplyItemNode {
    public String nodeDescribe;
    public String nodeTime;
}
