/*
 * Plain holder with public fields that pairs a plan number and a purpose with one node.
 */
package com.melvavio.nbport.model;

public class YiWuApplyItem {
    public String planNumber;
    public YiWuApplyItemNode node;
    public String purpose;
}
