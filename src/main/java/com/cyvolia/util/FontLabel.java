/*
 * Names the tags, attribute keys and the default attribute value of the rich-text markup that
 * FontXML writes, so code spelling that markup shares one set of keys. A private constructor makes
 * it a constant holder only.
 */
package com.cyvolia.util;

/**
 * LABEL_ names are bare tag words written right after '<', while LABEL_ENTER is a complete tag.
 * ATT_ names are keys written as key=value inside a tag, and VALUE_default is the word FontXML
 * writes as line=default.
 */
public final class FontLabel {
    /** 换行标签 */
    public static final String LABEL_BR = "br";
    /** 图片标签 */
    public static final String LABEL_PNG = "png";
    /** 动画标签 */
    public static final String LABEL_ANI = "ani";
    /** 字体标签 */
    public static final String LABEL_FONT = "font";
    /**表格的标签*/
    public static final String LABEL_CELL = "cell";
    /** 换行符 */
    public static final String LABEL_ENTER = "<br>";
    /** 字体大小属性 */
    public static final String ATT_FONT_fsize = "fsize";
    /** 字体颜色属性 */
    public static final String ATT_FONT_fcolor = "fcolor";
    /** 背景颜色属性 */
    public static final String ATT_FONT_bcolor = "bcolor";
    /** 阴影颜色属性 */
    public static final String ATT_FONT_line = "line";
    /** 字体边界属性 */
    public static final String ATT_FONT_border = "border";
    /** 字体的Alpha */
    public static final String ATT_FONT_alpha = "alpha";
    /** 生命期*/
    public static final String ATT_FONT_born = "born";

    /** 角色id字段 */
    public static final String ATT_roleID = "roleID";
    /** 英雄id字段 */
    public static final String ATT_templetID = "templetID";
    /** 道具id字段 */
    public static final String ATT_itemID = "itemID";
    /** 图片id字段 */
    public static final String ATT_id = "id";
    /** 文字的角色名字 */
    public static final String ATT_playerName = "playerName";

    /** 界面宽度 */
    public static final String ATT_width = "width";
    /** 界面高度 */
    public static final String ATT_height = "height";

    /**图片切片索引*/
    public static final String Png_cIndex = "cindex";
    /** 默认属性值 */
    public static final String VALUE_default = "default";

    public static final String ATT_userdate = "userdate";

    /**
     * Private constructor: the class is only read through its static members.
     */
    private FontLabel() {
    }


    /** 主要给无底线文字用的 */
    public static String unline(final String value, final String color) {
        return null;


    }
}
