/*
 * Pairs a year-month label with an amount, both held as Strings, in a serializable bean.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class SumAmtModel implements Serializable {
    /**
     * A fixed ID keeps serialized data readable across recompiles.
     */
    private static final long serialVersionUID = 3078532271399101741L;
    private String yearMonth;//年月
    /**
     * Text, so callers must parse it before doing arithmetic.
     */
    private String sumamt;//金额

    public String getSumamt() {
        return sumamt;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setSumamt(String sumamt) {
        this.sumamt = sumamt;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
