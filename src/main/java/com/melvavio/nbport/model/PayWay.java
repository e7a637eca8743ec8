/*
 * Carries two public text fields for one payment option, read directly.
 */
package com.melvavio.nbport.model;

//支付组件哪些

public class PayWay {
    public String description;
    public String payName;
}
