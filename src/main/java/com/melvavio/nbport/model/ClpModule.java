/*
 * Enumerates the configurable function modules, each with a code, a display title and an icon
 * name, and builds two read-only lookup maps once, when the enum is initialized. fromCode and
 * fromTitle read those maps and return null when nothing matches.
 */
package com.melvavio.nbport.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 不同配置的功能模块，code、title必须唯一，否则会启动报错
 */
public enum ClpModule {
    LIFT_EMPTY("liftEmpty", "提空预约", "icon_tkyy"),//提空预约
    TRUCK_TRANSPORT("truckTransport", "集卡运输", "icon_jkys"),//集卡运输
    RETURN_EMPTY("returnEmpty", "还空预约", "icon_hkyy"),//还空预约
    PORT_SCORE("jfgl", "港内记分管理", "icon_gnjfgl"),
    PHOTOGRAPH_CLP("photographClp", "拍照预录入", "icon_pzyll"),//拍照预录入
    PRE_ENTRY("preEntry", "无纸化预录入", "icon_wzhlr"),//无纸化录入
    TRANSPORT_EMPTY("transportEmpty", "驳空预约", "icon_bkyy"),
    YIWU_PORT("yiWuPort", "义乌港进仓预约", "icon_ywgjcyy"),//义乌港进仓预约
    IN_EMPTY("inEmpty", "进空预约", "icon_jkyy"),//进空预约
    CHANGE_BOX("changeBox", "提空换箱", "icon_hxsq"),//提空换箱
    CREDITS_MALL("creditsMall", "积分商城", "icon_jfsc"),//积分商城
    ONLINE_STUDY("onlineStudy", "在线学习", "icon_zxxx"),//在线学习
    CAR_IN("carIn", "商品车进港预约", "icon_spcjgyy"),//商品车进港预约
    CAR_OUT("carOut", "商品车出港预约", "icon_spccgyy"),//商品车出港预约
    DRIVING_GUIDE("drivingGuide", "行车指南", "icon_xczn"),//行车指南
    RESERVATION("reservation", "园区预约", "icon_yqyy"),//园区预约
    JYT("jyt", "集易停", "icon_jyt"),
    ZXGC("zxgc", "智序港城", "icon_zxgc"),
    BAOQI("baoqi", "宝奇物流", "logo_baoqi"),
    LIFT_WEIGHT("liftWeight", "提重预约", "icon_tzyy"),//提重
    INPORT_PASS("inportPass", "停牌查询", "icon_tpcx"),//停牌查询
    IN_WEIGHT("inWeight", "进重预约", "icon_jzyy"),//进重
    CHARGE("charge", "充换电平台", "icon_charge"),//充电
    IMAGE_UPLOAD("imageUpload", "图片上传", "icon_pic_upload"),//上传
    JIAGANG_DOOR("jgdxm", "嘉港调箱门", "icon_jgdxm"),//调箱门

    TRAINING_SIGN_UP("pxbm", "培训报名", "icon_pxbm"),//培训报名
    PRE_ENTRY_INLAND("nhylr", "内河预录入", "icon_nhylr"),//内河预录入

    YARD_APPOINTMENT("dcjzyy", "堆场精准预约", "icon_dcjzyy"),//堆场精准预约
    QDDT("qddt", "抢单大厅", "icon_qddt_v2");//抢单大厅

    private final String title;

    private final String code;
    private final String icon;

    /**
     * Arguments arrive as code, title, icon, which is not the order the fields are declared in. A
     * new constant must follow this parameter order, or its code and title swap without any error.
     */
    ClpModule(String code, String title, String icon) {
        this.code = code;
        this.title = title;
        this.icon = icon;
    }

    private static final Map<String, ClpModule> BY_CODE;
    private static final Map<String, ClpModule> BY_TITLE;

    static {
        Map<String, ClpModule> byCode = new HashMap<>();
        Map<String, ClpModule> byTitle = new HashMap<>();
        for (ClpModule method : values()) {
            // The || short-circuits, so a repeated code stops the title from being inserted.
            // Either way the exception aborts class initialization, which shows up as an
            // ExceptionInInitializerError on first use. The message names the code even when the
            // title clashed.
            if (byCode.put(method.code, method) != null
                    || byTitle.put(method.title, method) != null) {
                throw new IllegalStateException("Duplicate menu code or title: " + method.code);
            }
        }
        BY_CODE = Collections.unmodifiableMap(byCode);
        BY_TITLE = Collections.unmodifiableMap(byTitle);
    }

    /**
     * Exact, case-sensitive match, e.g. "jfgl" yields PORT_SCORE. An unknown code or null returns
     * null, so callers must check the result.
     */
    public static ClpModule fromCode(String code) {
        return BY_CODE.get(code);
    }

    /**
     * Matches the title text exactly; a title with extra spaces returns null.
     */
    public static ClpModule fromTitle(String title) {
        return BY_TITLE.get(title);
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
