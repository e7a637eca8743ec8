/*
 * Wraps a list whose elements are InvoiceApplyRequest objects, each carrying its own record id
 * list and shop.
 */
package com.melvavio.nbport.model;

import java.util.List;

public class InvoiceApplyList {
    
    
    private List<InvoiceApplyRequest> recordIdList;

    public List<InvoiceApplyRequest> getRecordIdList() {
        return recordIdList;
    }

    public void setRecordIdList(List<InvoiceApplyRequest> recordIdList) {
        this.recordIdList = recordIdList;
    }

}
