/*
 * Holds static channel settings: server and platform addresses, package and data-folder names,
 * version strings, channel ID, and login and role-selection flags. The fields are public and
 * non-final, so other code reads them and can reassign them at runtime. A static initializer
 * enforces that non-final rule when the class loads.
 */
package com.solnonia;

import com.solnonia.tool.Tools;
import com.cyvolia.util.PartnerChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 各游戏公司渠道静态配置
 */
public final class ChannelConfig {
    /**
     * 基础配置初始化检查：公开字段不允许为 final
     */
    static {
        // getFields returns only public fields, so private members are never checked.
        Field[] fields = ChannelConfig.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            if (Tools.existSameBit(f.getModifiers(), Modifier.FINAL)) {
                // Failing here makes the class unusable, and later accesses throw
                // NoClassDefFoundError.
                throw new ExceptionInInitializerError();
            }
        }
    }

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private ChannelConfig() {
    }

    /**
     * 是否需要输入充值金额
     */
    public static boolean customPayMoney;

    /**
     * web服务器地址
     */
    public static String webUrl = "http://web.example";
    /**
     * 当乐首页
     */
    public static String downjoyUrl = "http://zt.d.cn/a091111_netgame_forum_promotion/index.pih?fid=9365&cid=973";
    /**
     * 包名
     */
    public static String packName = "com.cyvolia.gl";
    /**
     * 一錠文曲数据文件夹
     */
    public static String sdCarDirName = "knight_res_v1.7";
    /**
     * 一锭文曲客户端版本号
     */
    public static String coreVer = "V1.7";
    /**
     * This starts with the same value as coreVer but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    public static String coreDevVer = "V1.7";
    /**
     * 平台服务器ip
     */
    public static String platformIP = "192.168.1.91";
    /**
     * 平台服务器port
     */
    public static int platformPort = 9527;
    /**
     * 渠道ID
     */
    public static PartnerChannel channelID = PartnerChannel.CHANNEL_ID_DEFAULT;
    /**
     * 是否使用渠道本身的登陆方式,默认不使用
     */
    public static boolean useChannelLogin;
    /**
     * 是否禁止进入角色选择，默认不禁止
     */
    public static boolean isCannotSelectRole;
    /**
     * 测试版更新地址密钥
     */
    public static String serverTestKey = "YOUR_SERVER_TEST_KEY";
}
