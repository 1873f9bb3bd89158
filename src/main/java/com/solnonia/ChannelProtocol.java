/*
 * Holds the string keys exchanged with channel integrations: fixed keys for screens, login and
 * payment actions and callback results, plus numbered value keys. getInitCountString produces the
 * value keys during class initialisation, so each key takes the next counter value in declaration
 * order. The class holds only constants and cannot be instantiated.
 */
package com.solnonia;

/**
 * 渠道协议常量<br>
 * <p>
 * 页面<br>
 * 绘LOGO资源各个界面<br>
 * 登录各个界面<br>
 * <p>
 * 方法<br>
 * 游戏中各种方法<br>
 * <p>
 * 传值键，以 getInitCountString() 获取初值并自增
 * <p>
 * 回调<br>
 * 获得true or false, 转成布尔描述快速使用<br>
 */
public final class ChannelProtocol {
    
    /**
     * String forms of callback results, for comparing against a returned "true" or "false" text.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    
    /**
     * Counter behind the value keys. It has no initializer, so it is already 0 before the first
     * key field below is initialised, and it is only ever incremented.
     */
    private static int initCount;
    
    // 页面
    // 登陆
    public static final String 登陆_进入登陆界面 = "gologin";
    /**
     * 成功
     */
    public static final String 登陆_成功 = "login";
    /**
     * 失败
     */
    public static final String 登陆_失败 = "loginfail";
    /**
     * 切换帐号
     */
    public static final String 登陆_切换帐号 = "changeuser";
    /**
     * 登陆界面返回键
     */
    public static final String 登陆_返回登陆界面 = "backlogin";
    // 充值
    /**
     * 充值界面无自己定义金额
     */
    public static final String 充值_进入充值界面_无自定义金额 = "noselectMoney";
    /**
     * 充值界面自己定义金额
     */
    public static final String 充值_进入充值界面_自定义金额 = "selectMoney";
    
    /**
     * 充值成功
     */
    public static final String 充值_成功 = "paysuccess";
    
    /**
     * 充值失败
     */
    public static final String 充值_失败 = "payfail";
    
    /**
     * 进入logo界面
     */
    public static final String 绘logo_进入logo界面 = "Logo";
    /**
     * 绘制相关的资源界面，选服界面
     */
    public static final String 选服 = "selectserver";
    /**
     * 游戏退出
     */
    public static final String 退出游戏 = "quit";
    
    
    public static final String 绘logo_开服背景 = "serverbg";
    public static final String 绘logo_登陆窗背景 = "loginbg";
    
    // 方法
    
    
    /**
     * 360获取token
     */
    public static final String 登陆_360_获取token = "retoken";
    /**
     * 360需要刷新token
     */
    public static final String 登陆_360_刷新token = "renewtoken";
    /**
     * 360返回授权码authorizationCode
     */
    public static final String 登陆_360_返回授权码authorizationCode = "ReAuthCode";

    /**
     * 指点好游中 以session 以及uid验证登陆
     */
    public static final String 登陆_指点_以uid和session验证登陆 = "ReAuthCode";

    
    /**
     * 渠道需要登陆并且可以登陆
     */
    public static final String 登陆_正式进入登录 = "getl_lKey";
    
    /**
     * 不需要登陆的渠道
     */
    public static final String 登陆_获取登陆数据 = "getlogindata";
    
    /**
     * 进入用户中心
     */
    public static final String 登陆_进入SDK个人中心 = "gousercenter";
    
    /**
     * 显示SDK悬浮窗
     */
    public static final String 登陆_显示SDK悬浮Icon = "showicon";
    
    /**
     * cmge有效用户验证
     */
    public static final String 登陆_cmge有效用户 = "cmgevuser";
    
    /**
     * ReAuthCode,当乐以token换取用户数据
     */
    public static final String 登陆_当乐_以token换取用户数据 = "ReAuthCode";

    /**
     * 退出 
     */
    public static final String 登陆_退出 = "exit";
    
    /**
     * 正式进入充值界面
     */
    public static final String 充值_正式进入充值 = "gopay";

    /**
     * 获取订单号
     */
    public static final String 充值_获取订单号 = "getorderid";
    
    /**
     * 快速充值
     */
    public static final String 充值_快速充值 = "fastpay";

    
    // 以下传入值键
    public static final String playerID = getInitCountString();//玩家ID
    
    /**
     * 游戏当前登陆渠道下的用户名，用于渠道自己从哪个用户登陆的
     */
    public static final String loginInUser = getInitCountString();
    
    /**
     * The value keys continue the count: playerID is "0" and loginInUser is "1", so roleId is "2"
     * and serverPort ends at "9". Inserting or reordering a key anywhere in this run shifts the
     * value of every key after it.
     */
    public static final String roleId = getInitCountString();//玩家角色ID
    public static final String roleName = getInitCountString();//玩家角色名字
    public static final String roleLevel = getInitCountString();//玩家角色等级
    public static final String channelID = getInitCountString();//渠道ID
    public static final String serverID = getInitCountString();//玩家角色所在服务器ID
    public static final String serverName = getInitCountString();//玩家角色所在服务器名字
    public static final String serverIp = getInitCountString();//玩家角色所在服务器IP
    public static final String serverPort = getInitCountString();//玩家角色所在服务器端口
    
    /**
     * Separate counter for the int indices below. 指点_用户名缓存 takes 0 and leaves it at 1.
     */
    static int userCount = 0;
    
    /**
     * Returns the counter's current value as text, then advances it. It works during static
     * initialisation because initCount already holds its default.
     */
    private static String getInitCountString() {
        int count = initCount++;
        return String.valueOf(count);
    }
    
    /**
     * 指点用户名缓存的序号
     */
    static final int 指点_用户名缓存 = userCount++;
    
    /**
     * Private so the constants holder is never instantiated.
     */
    private ChannelProtocol() {
    }
}
