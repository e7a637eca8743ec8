package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One row of the check confirm dialog list: its text and whether it is ticked.
 */
public class CheckModel implements Serializable {
    private String value;
    private boolean checked;

    public CheckModel(String value, boolean checked) {
        this.value = value;
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }
}
