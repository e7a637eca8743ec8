/*
 * Maps terminal codes to terminal names and back. A static block indexes every constant by
 * normalized code and name, and lookups normalize input the same way, falling back to UNKNOWN when
 * nothing matches.
 */
package com.melvavio.nbport.common.enums;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 枚举类型，封装了口岸码头代码和口岸码头名称
 */
public enum Port {
    /**
     * 口岸
     */
    BLCT("BLCT", "北一集司"),
    BLCT2("BLCT2", "北二集司"),
    BLCT3("BLCT3", "北三集司"),
    /**
     * Shares its name with BLCT3; since NAME_MAP uses putIfAbsent in declaration order,
     * fromPortName("北三集司") returns BLCT3, never NBCT.
     */
    NBCT("NBCT", "北三集司"),
    BLCTMS("BLCTMS", "梅山码头"),
    BLCTZS("BLCTZS", "大榭码头"),
    ZHCT("ZHCT", "镇海码头"),
    YZCT("YZCT", "甬舟码头"),
    B2SCT("B2SCT", "北仑山码头"),
    /**
     * Its empty code is what normalize yields for null or blank input, so fromPortCode(null) finds
     * UNKNOWN directly in CODE_MAP.
     */
    UNKNOWN("", "未知");


    private static final Map<String, Port> CODE_MAP = new HashMap<>();
    private static final Map<String, Port> NAME_MAP = new HashMap<>();

    static {
        for (Port port : values()) {
            CODE_MAP.put(normalize(port.portCode), port);
            NAME_MAP.putIfAbsent(normalize(port.portName), port);
        }
    }

    private final String portCode;
    private final String portName;

    Port(String portCode, String portName) {
        this.portCode = portCode;
        this.portName = portName;
    }

    public static Port fromPortCode(String portCode) {
        Port port = CODE_MAP.get(normalize(portCode));
        return port == null ? UNKNOWN : port;
    }

    public static Port fromPortName(String portName) {
        Port port = NAME_MAP.get(normalize(portName));
        return port == null ? UNKNOWN : port;
    }

    public String getPortCode() {
        return portCode;
    }

    public String getPortName() {
        return portName;
    }

    public static String getPortCode(String portName) {
        return fromPortName(portName).getPortCode();
    }

    public static String getPortName(String portCode) {
        return fromPortCode(portCode).getPortName();
    }

    /**
     * Trims and upper-cases with Locale.ROOT so lookups ignore case and padding, e.g. " blct2 "
     * becomes "BLCT2"; null becomes an empty string.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
    }
}
