/*
 * Enumerates partner channels, each with a numeric ID and a name, and looks them up by either key.
 * A static block runs after the constants exist and fills an ID map and a name map from values().
 * The constructor cannot touch these non-constant static fields, which is why registration happens
 * in that block. Both lookups are plain HashMap gets, so an unknown key returns null.
 */
package com.cyvolia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道枚举类
 */
public enum PartnerChannel {
    
    // 请把所有新增的渠道id添加到这里.
    CHANNEL_ID_DEFAULT(0, "default"), 
    CHANNEL_ID_CMGE(1, "cmge"), 
    /**
     * Declaration order need not follow ID: this constant is ordinal 2 but has ID 3, so ordinal()
     * and ID differ.
     */
    CHANNEL_ID_360(3, "奇虎360"), 
    CHANNEL_ID_EGAME(2, "egame"), 
    CHANNEL_ID_CMGEH(4, "cmgeh"),
    CHANNEL_ID_C1wan(5, "c1wan"),
    CHANNEL_ID_C1wan360(6, "c1wan_360"),
    CHANNEL_ID_YYwan(7, "YYwan"),
    CHANNEL_ID_Baina(8, "Baina"),
    CHANNEL_ID_downjoy(9, "DOWN_JOY"),
    CHANNEL_ID_zhidian(10, "ZHI_DIAN"),
    CHANNEL_ID_Sijiu_49(11, "Sijiu"),
    CHANNEL_ID_5Gwan(12, "5Gwan"),
    CHANNEL_ID_AnZhi(13, "AnZhi"),
    CHANNEL_ID_showmeng(14, "shoumeng"),
    CHANNEL_ID_gfan(15, "gfan"),
    CHANNEL_ID_91(16, "91"),
    CHANNEL_ID_UC(17, "uc"),
    CHANNEL_ID_baidu(18, "baidu"),
    CHANNEL_ID_xiaomi(19, "xiaomi");
    
    /**
     * 渠道集合，<code>ID</code>-><code>PartnerChannel</code>.
     */
    private static final Map<Integer, PartnerChannel> channelIdMap = new HashMap<Integer, PartnerChannel>();
    
    private static final Map<String, PartnerChannel> channelNameMap = new HashMap<String, PartnerChannel>();
    
    /**
     * 渠道ID.
     */
    public final int ID;
    
    /**
     * 渠道名.
     */
    public final String Name;
    
    /**
     * 构造函数.
     * @param id 渠道ID.
     * @param name 渠道名.
     */
    PartnerChannel(final int id, final String name) {
        ID = id;
        Name = name;
    }
    
    /*
     * init.
     */
    static {
        final PartnerChannel[] partnerChannels = values();
        for (PartnerChannel partnerChannel : partnerChannels) {
            final PartnerChannel old = channelIdMap.put(partnerChannel.ID, partnerChannel);
            // A repeated ID aborts class initialisation, so adding a constant with a taken ID
            // makes the whole enum unusable from its first use.
            if (old != null) {
                // 不允许ID重复.
                throw new ExceptionInInitializerError();
            }
            // Names are not checked for repeats; a repeated name would leave the map pointing at
            // the later constant in declaration order.
            channelNameMap.put(partnerChannel.Name, partnerChannel);
        }
    }
    
    /**
     * 通过ID，获取对应的渠道.
     * @param id 渠道ID.
     * @return 对应ID的渠道，但是不存在则返回null.
     */
    public static PartnerChannel getPartnerChannel(final int id) {
        return channelIdMap.get(id);
    }
    
    /**
     * 通过渠道名，获取对应的渠道.
     * @param name 渠道名.
     * @return 对应渠道名的渠道，但是不存在则返回null.
     */
    public static PartnerChannel getPartnerChannel(String name) {
        // Exact, case-sensitive match on Name: "YYwan" finds CHANNEL_ID_YYwan, but "yywan" gives
        // null.
        return channelNameMap.get(name);
    }
    
    @Override
    public String toString() {
        // Prints the ID, so CHANNEL_ID_360 shows as "3" in string concatenation and logs; name()
        // still gives the constant's name.
        return String.valueOf(ID);
    }
}
