/*
 * Owns two static connections, one to the platform server and one to the game server, and passes
 * their incoming messages through the engine's message queue to the platform or game handlers.
 * initNet must run first: it creates both Conn objects and sets the platform address, and every
 * send and close method uses those fields. The usual flow is firstConPlatform, which fetches the
 * server list, then firstConGameServer. That call stores the address and credentials in static
 * fields, which conGameServer reads to build the login message. The game connection's reconnect
 * hook calls conGameServer again with the same values.
 */
package com.solnonia.message;

import com.solnonia.ChannelConfig;
import com.solnonia.ChannelLogic;
import com.solnonia.core.PublicData;
import com.solnonia.core.RmsUserLogin;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.net.PlatformMsgHandler;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Platform;

public final class NetHandler {
    public static String gameIP = null;
    public static int gamePort = 0;
    protected static String loginUser = null;
    protected static String loginPassword = null;
    private static Conn platformConn = null;
    private static Conn gameServerConn = null;
    /**
     * Time in milliseconds of the last heartbeat message from the game server. It is reset to 0
     * whenever the game connection is dropped or reconnected.
     */
    public static long gameHeartBeatTime = 0L;
    public static final NetHandler instance = new NetHandler();

    public static void startGame() {
        instance.firstConPlatform();
    }

    public static Conn getPlatformConn() {
        return platformConn;
    }

    public static Conn getGameServerConn() {
        return gameServerConn;
    }

    public static void initNet() {
        gameServerConn = new Conn(1, "game server") {
            public void onMessageReceived(MessageInputStream mis) {
                // Message 990 closes the game connection and opens a dialog whose button returns
                // to the login window. Message 88 only refreshes gameHeartBeatTime and never
                // reaches the handlers.
                if (mis.getID() == 990) {
                    NetHandler.gameServerConn.close();
                    TiWindow tiw = TiWindow.createErrorWindow();

                    tiw.setDocTextButton("对不起，你的帐号在别处登陆，被逼下线。", "重新登录", new TiButtonChick() {
                        public boolean chick(TiWindow window, int buttonIndex) {
                            PublicData.backToLoginWindowNoClose();
                            return true;
                        }
                    });
                } else if (mis.getID() == 88) {
                    NetHandler.gameHeartBeatTime = System.currentTimeMillis();
                } else {
                    NetHandler.onMessageReceived(mis);
                }

            }

            public void backToLogin() {
                NetHandler.gameHeartBeatTime = 0L;
                NetHandler.gameServerConn.close();
                Knight.clearMessageEvent();
                PublicData.backToLoginWindowNoClose();
            }

            // Reconnects only while the login window is visible. Elsewhere, a lost connection
            // closes the game connection, clears queued message events and returns to login.
            public void resizeConn() {
                NetHandler.gameHeartBeatTime = 0L;
                if (PublicData.loginWindow != null && PublicData.loginWindow.isVisible()) {
                    NetHandler.instance.conGameServer();
                } else {
                    NetHandler.gameServerConn.close();
                    Knight.clearMessageEvent();
                    PublicData.backToLoginWindowNoClose();
                }

            }

            public void onSessionConnect() {
            }

            public MessageOutputStream getErrorMos() {
                return null;
            }
        };
        platformConn = new Conn(0, "platform server") {
            // Errors of types 4, 5 and 1 on the platform connection do not open an error window.
            public boolean isShowErrorWindow(int exType) {
                return exType != 4 && exType != 5 && exType != 1;
            }

            public void onMessageReceived(MessageInputStream mis) {
                NetHandler.onMessageReceived(mis);
            }

            public void backToLogin() {
            }

            // Reconnecting the platform means requesting the server list again.
            public void resizeConn() {
                NetHandler.instance.firstConPlatform();
            }

            public void onSessionConnect() {
            }

            public MessageOutputStream getErrorMos() {
                return null;
            }
        };
        // A developer setting points the game at another platform server.
        if (Platform.getPre("平台IP") != null) {
            ChannelConfig.platformIP = Platform.getPre("平台IP");
            ChannelConfig.platformPort = Integer.parseInt(Platform.getPre("平台端口"));
        }
        platformConn.setIp(ChannelConfig.platformIP);
        platformConn.setPort(ChannelConfig.platformPort);
    }

    /**
     * Handlers run later from the engine's queue rather than on the caller's thread. The message
     * type picks the handler: 2 for platform and 4 for game messages, and other types are ignored.
     * A handler exception is printed and shown as an error window on the matching connection with
     * the message ID, so it does not propagate out of the Runnable.
     */
    private static void onMessageReceived(final MessageInputStream mis) {
        Knight.queueMessageEvent(new Runnable() {
            public void run() {
                int misType = mis.getType();
                if (misType == 2) {
                    try {
                        PlatformMsgHandler.handlerPaltformMessage(mis);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        NetHandler.platformConn.showErrorWindow(mis.getID());
                    }
                } else if (misType == 4) {
                    try {
                        GameMsgHandler.handlerGameMessage(mis);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        NetHandler.gameServerConn.showErrorWindow(mis.getID());
                    }
                }

            }
        });
    }

    public static void sendMessageToPlatform(MessageOutputStream mos, boolean wait) {
        platformConn.sendAndStart(mos);
    }

    public static void sendMessageToPlatform(MessageOutputStream mos) {
        platformConn.sendAndStart(mos);
    }

    public void closePlatformConn() {
        if (platformConn != null) {
            platformConn.close();
        }

    }

    public boolean isConGameServer() {
        return gameServerConn != null && gameServerConn.isRuning();
    }

    public void showGameServerNetClose() {
        gameServerConn.showNetConnError();
    }

    /**
     * A failed send shows the connection error instead of throwing.
     */
    public void sendMessageToGameServer(MessageOutputStream mos) {
        if (!gameServerConn.send(mos)) {
            gameServerConn.showNetConnError();
        }

    }

    /**
     * Reconnects with the server and credentials saved from the last login.
     */
    public void rmsConGameServer() {
        RmsUserLogin rmsData = PublicData.userRms;
        this.firstConGameServer(rmsData.oldSelectName, rmsData.oldSelectIP, rmsData.oldSelectPort, rmsData.rmsUserName, rmsData.rmsPassword);
    }

    /**
     * Closes both connections first, so after this call only the game connection is open. Requires
     * PublicData.selectServer to be set. The fields go out in this order: user, password, test
     * key, server ID, logic data, core version, channel name, a 0 byte, then a summary string.
     */
    public void conGameServer() {
        platformConn.close();
        gameServerConn.close();
        gameServerConn.setIp(gameIP);
        gameServerConn.setPort(gamePort);
        MessageOutputStream mos = PlatformMsgHandler.createPaltformMessage(2);
        mos.writeUTF(loginUser);
        mos.writeUTF(loginPassword);
        mos.writeUTF(ChannelConfig.serverTestKey);
        mos.writeInt(PublicData.selectServer.serverID);
        mos.writeUTF(ChannelLogic.INSTANCE.getLogicData());
        mos.writeUTF(ChannelConfig.coreVer);
        mos.writeUTF(ChannelConfig.channelID.Name);
        // Joins nine values with '~': user, password, server ID, core and resource versions,
        // channel name, logic data, test key and package name.
        String s = loginUser + "~" + loginPassword + "~" + PublicData.selectServer.serverID + "~" + ChannelConfig.coreVer + "~" + ResManager3.getVersioin() + "~" + ChannelConfig.channelID.Name + "~" + ChannelLogic.INSTANCE.getLogicData() + "~" + ChannelConfig.serverTestKey + "~" + ChannelConfig.packName;
        mos.writeByte(0);
        mos.writeUTF(s);
        gameServerConn.sendAndStart(mos);
    }

    public void closeGameConn() {
        if (gameServerConn != null) {
            gameServerConn.close();
        }

    }

    public void firstConPlatform() {
        PlatformMsgHandler.CM_GET_SERVER_LIST();
    }

    /**
     * Stores the address and credentials in static fields before connecting, so resizeConn and
     * later reconnects reuse them.
     */
    public void firstConGameServer(String serverName, String ip, int port, String user, String passwrod) {
        gameIP = ip;
        gamePort = port;
        loginUser = user;
        loginPassword = passwrod;
        this.conGameServer();
    }

    /**
     * Each of these helpers calls firstConGameServer with a fixed server name, address, port and
     * account.
     */
    public void conWkx() {
        this.firstConGameServer("Tester1", "192.168.1.32", 9528, "999999", "<PASSWORD>");
    }

    public void conHC() {
        this.firstConGameServer("Tester2", "192.168.1.14", 9528, "Player", "<PASSWORD>");
    }

    public void concg() {
        this.firstConGameServer("Tester3", "192.168.1.31", 9528, "Player", "<PASSWORD>");
    }

    public void conzw() {
        this.firstConGameServer("Tester4", "192.168.1.11", 9527, "c123456", "<PASSWORD>");
    }

    public void conZW() {
        this.firstConGameServer("Tester4", "192.168.1.11", 9528, "tester_a", "<PASSWORD>");
    }

    public void conRjx() {
        this.firstConGameServer("Tester5", "192.168.1.30", 9528, "999990", "<PASSWORD>");
    }

    public void conRjxHCdb() {
        this.firstConGameServer("Tester5", "192.168.1.30", 9528, "tester_b", "<PASSWORD>");
    }

    public void conlvzuoxin() {
        this.firstConGameServer("自己的", "192.168.1.13", 9527, "tester_a", "<PASSWORD>");
    }

    public void conlvzuoxin2() {
        this.firstConGameServer("自己的", "192.168.1.13", 9527, "999999", "<PASSWORD>");
    }

    public void congg() {
        this.firstConGameServer("Tester6", "192.168.1.10", 9528, "741000", "<PASSWORD>");
    }

    public void conguog() {
        this.firstConGameServer("Tester6", "203.0.113.121", 9528, "741000", "<PASSWORD>");
    }

    public void huang() {
        this.firstConGameServer("Tester7", "192.168.1.31", 9528, "tester_c", "<PASSWORD>");
    }

    public void zl() {
        this.firstConGameServer("Tester7", "203.0.113.207", 9528, "741000", "<PASSWORD>");
    }

    /**
     * The preference 连接方式 picks the route. 0 connects through the platform at the stored platform
     * address. Any other number connects straight to a game server using the stored address and
     * account values. A missing preference does nothing, and parse or other exceptions are printed
     * and not rethrown.
     */
    public void connectFromSavedPreferences() {
        String s = Platform.getPre("连接方式");
        if (s != null) {
            try {
                int c = Integer.parseInt(s);
                if (c == 0) {
                    ChannelConfig.platformIP = Platform.getPre("平台IP");
                    ChannelConfig.platformPort = Integer.parseInt(Platform.getPre("平台端口"));
                    instance.firstConPlatform();
                } else {
                    instance.firstConGameServer("内部服", Platform.getPre("游戏IP"), Integer.parseInt(Platform.getPre("游戏端口")), Platform.getPre("游戏帐号"), Platform.getPre("游戏密码"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
