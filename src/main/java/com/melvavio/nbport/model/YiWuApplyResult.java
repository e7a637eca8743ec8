/*
 * Mirrors YiWuApplyParams and adds a second appointment time, a creation time, a node string and a
 * YiWuNode list; all fields are public and unchecked.
 */
package com.melvavio.nbport.model;

import java.util.List;

public class YiWuApplyResult {
    public String appointSRTime;
    public String appointTRTime;
    public String createTime;
    public String licence;
    public String node;
    public List<YiWuNode> nodeDetail;
    public String planNumber;
    public String purpose;
    public List<YiWuApplyItemParams> ctnOutResult;
    public List<YiWuApplyItemParams> ctnResult;
}
