package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One province, city or address entry of the address picker: its code (the parent code of the next level) and its name.
 */
public class AdressBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
