package com.solnonia.opration;

import com.solnonia.ChannelConfig;
import com.solnonia.ChannelLogic;
import com.solnonia.DialogWindow;
import com.solnonia.EditWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.net.GameMsgHandler;
import com.solnonia.net.PlatformMsgHandler;
import com.solnonia.sprite.OtherPlayerSpriteLogic;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.util.FontXML;
import com.cyvolia.util.PartnerChannel;

public class SetUpWindow extends SkinWindow implements BackTitleListener {

    public static final int EVENT_CLOSE_MUSIC = 1;
    public static final int EVENT_HIDDEEN_OTHER_PLAYER = 2;
    public static final int EVENT_REFUSE_CHAT = 3;           //拒绝私聊
    public static final int EVENT_REFUSE_MAIL = 4;           //拒绝邮件
    private static final int pngcID = 3410;
    private static final ReadPreferenceIntMap<Boolean> booleanMap = new ReadPreferenceIntMap<Boolean>();
    private static final int[] EVENT_TYPES = {
            EVENT_CLOSE_MUSIC,
            EVENT_HIDDEEN_OTHER_PLAYER,
            EVENT_REFUSE_CHAT,
            EVENT_REFUSE_MAIL,

    };
    private static final String[] EVENT_NAMES = {
            "关闭音乐",
            "屏蔽玩家",
            "拒绝私聊",
            "拒绝邮件",

    };
    //背景音乐是否开启，默认开启
    public static boolean isPlayMusic = true;
    //是否对其他玩家选择可见和不可见
    public static boolean[] isOpiont = new boolean[]{
            false, true};
    //记录显示和不显示其他玩家的选择。0表示可见的选项、1表示不可见的选项
    public static byte selectPlayerType = 0, whisperType = 0,
            opiontSoundType = 0, refuseMailType = 0;
    public static byte settingMusic = 0;
    private PartScroller scroller = new PartScroller();
    private DefaultButton backLogin = new DefaultButton();
    private DefaultButton backSelectRole = new DefaultButton();
    private DefaultButton reward = new DefaultButton();
    private boolean init = false;

    public SetUpWindow() {
        PublicData.addBackTitleListener(this);
    }

    private void initState() {
        booleanMap.put(EVENT_CLOSE_MUSIC, !isPlayMusic);
        booleanMap.put(EVENT_HIDDEEN_OTHER_PLAYER, isOpiont[selectPlayerType]);
        booleanMap.put(EVENT_REFUSE_CHAT, isOpiont[whisperType]);
        booleanMap.put(EVENT_REFUSE_MAIL, isOpiont[refuseMailType]);
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        ResManager3.getPngc(pngcID).paint(g, showx, showy, 0);
    }

    @Override
    public void init() {
        //初始化之前加一个标示
        if (!init) {
            initState();

            backCloseBool = true;
            setSize(ResManager3.getPngc(pngcID).getWidth(),
                    ResManager3.getPngc(pngcID).getHeight());
            setPositionCenter();
            backLogin.setPngc(2593, 3268);
            backLogin.setText("返回登录");
            backSelectRole.setPngc(2593, 3268);
            backSelectRole.setText("选择角色");
            reward.setPngc(2593, 3268);
            reward.setText("礼包兑换");
            int cw = width / 3;
            add(backLogin);
            backLogin.setPosition(cw * 2 +
                            (cw - backLogin.getWidth()) / 2,
                    height - backLogin.getHeight() - 25);
            add(reward);
            reward.setPosition((cw - reward.getWidth()) / 2,
                    height - reward.getHeight() - 25);
            if (!ChannelConfig.isCannotSelectRole) {
                add(backSelectRole);
                backSelectRole.setPosition((cw - backSelectRole.getWidth()) / 2 + cw,
                        height - backSelectRole.getHeight() - 25);
            }

            scroller.setSize(388, 180);
            scroller.setPosition(50, 80);
            add(scroller);

            final Part right = new Part() {
                @Override
                public void add(Component c) {
                    c.setPosition(0, (c.getHeight() + 15) * getComponentCount());//15的间隔
                    super.add(c);
                }
            };
            if ((ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_91
                    || ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_UC
                    || ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_xiaomi)) {
                // 占位，保持右侧布局
                right.add(new Part());
                right.add(new Part());
            } else {
                updateButton = new DefaultButton("检查更新");
                if (ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_5Gwan) {
                    gotoCmgeWebButton = new DefaultButton("论坛活动");
                } else {
                    gotoCmgeWebButton = new DefaultButton("访问官网");
                }
                right.add(updateButton);
                right.add(gotoCmgeWebButton);
            }


            Part left = new Part() {
                @Override
                public void add(Component c) {
                    c.setPosition(0, c.getHeight() * getComponentCount());
                    super.add(c);
                }
            };
            //初始化显示
            for (int i = 0; i < EVENT_TYPES.length; i++) {
                EventButton eb = new EventButton(EVENT_NAMES[i], 3035, 2409);
                eb.setSize(scroller.getWidth() / 2, ResManager3.getPngc(3035).getHeight() + 20);
                eb.setEventType(EVENT_TYPES[i]);
                left.add(eb);
                eb.setSelect(booleanMap.get(EVENT_TYPES[i]));
            }
            scroller.add(left);
            scroller.add(right);
            ChannelLogic.INSTANCE.setUpWindowButton(right);
            Tools.resetMaxSize(left);
            Tools.resetMaxSize(right);
            scroller.setScrollType(1);
            scroller.setRowCol(Integer.MAX_VALUE, 2, 20, 10);

            init = true;
        }
    }

    @Override
    public void close() {
        ResManager3.releasePngc(pngcID);
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        if (Utils.checkPointInRect((int) e.getX(), (int) e.getY(),
                x + width - 80, y, 80, 80)) {
            show(false);
        } else if (c == backLogin) {
            PublicData.backToLoginWindow();
        } else if (c == backSelectRole) {
            PublicData.tiWindow.setDocTextOkAndNo(FontXML.FontXML("你确定要离开游戏返回到角色选择吗？"), new TiButtonChick() {
                @Override
                public boolean chick(TiWindow window, int buttonIndex) {
                    if (buttonIndex == 0) {
                        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7803);
                        NetHandler.instance.sendMessageToGameServer(mos);
                        PublicData.waitWindow.show(true);
                        GameHandler.copyLevelWindow.hangUpWindow.close();
                        GameHandler.copyLevelWindow.hangUpWindow.clear();
                    }
                    return true;
                }
            });
        } else if (c == reward) {
            giftCodeDialog.show();
        } else if (c instanceof EventButton) {
            EventButton eb = (EventButton) c;
            switch (eb.eventType) {
                case EVENT_CLOSE_MUSIC:
                    settingMusic();
                    break;
                case EVENT_HIDDEEN_OTHER_PLAYER:
                    selectOtherPlayer();
                    break;
                case EVENT_REFUSE_CHAT:
                    whisperState();
                    break;
                case EVENT_REFUSE_MAIL:
                    refuseMailState();
                    break;
            }
        } else if (c == updateButton) {
            PublicData.waitWindow.show(true);
            MessageOutputStream mos = PlatformMsgHandler.createPaltformMessage(14);
            mos.writeUTF(ChannelConfig.coreDevVer);
            mos.writeUTF(ChannelConfig.packName);
            NetHandler.instance.sendMessageToGameServer(mos);
        } else if (c == gotoCmgeWebButton) {
            Platform.updateApp(ChannelConfig.webUrl);
        }
    }

    DefaultButton updateButton = null;
    DefaultButton gotoCmgeWebButton = null;

    @Override
    public void onBackToLogin() {
        this.init = false;
    }

    @Override
    public void onBackToSelectRole() {
        onBackToLogin();
    }

    @Override
    public void onBackToSelectServer() {
        onBackToSelectRole();
    }

    /**
     * 播放或者关闭音乐
     */
    private void settingMusic() {
        if (!isPlayMusic) {
            isPlayMusic = true;
            KnightGameLogic.playMusic(KnightGameLogic.oldMusicType);
        } else {
            isPlayMusic = false;
            KnightGameLogic.stopMusic();
        }
        PublicData.userRms.writeRms();
    }

    private void selectOtherPlayer() {
        MessageOutputStream mos = GameMsgHandler.createLogicMessage(1822);
        mos.writeByte(0);
        if (selectPlayerType == 0) {
            GameHandler.scene.hibeSprite(1, isOpiont[selectPlayerType]);
            GameHandler.playerSprite.setVisible(true);
            selectPlayerType++;
            mos.writeBoolean(true);
        } else {
            GameHandler.scene.hibeSprite(1, isOpiont[selectPlayerType]);
            GameHandler.playerSprite.setVisible(true);
            selectPlayerType = 0;
            mos.writeBoolean(false);
        }
        NetHandler.instance.sendMessageToGameServer(mos);
        PublicData.userRms.writeRms();
    }

    //拒绝邮件
    private void refuseMailState() {
        MessageOutputStream mos2 = GameMsgHandler.createLogicMessage(1822);
        mos2.writeByte(2);
        if (refuseMailType == 0) {
            mos2.writeBoolean(true);
            refuseMailType++;
        } else {
            mos2.writeBoolean(false);
            refuseMailType = 0;
        }
        NetHandler.instance.sendMessageToGameServer(mos2);
        PublicData.userRms.writeRms();
    }

    //拒绝接收消息
    private void whisperState() {
        MessageOutputStream mos1 = GameMsgHandler.createLogicMessage(1822);
        mos1.writeByte(1);
        if (whisperType == 0) {//拒绝whisper
            whisperType++;
            mos1.writeBoolean(true);
        } else {//接收whisper
            mos1.writeBoolean(false);
            whisperType = 0;
        }
        NetHandler.instance.sendMessageToGameServer(mos1);
        PublicData.userRms.writeRms();
    }

    public static void setotherPlayreVisible(OtherPlayerSpriteLogic opsl) {
        opsl.setVisible(!isOpiont[selectPlayerType]);
    }

    private final GiftCodeDialog giftCodeDialog = new GiftCodeDialog();

    private class GiftCodeDialog implements EditWindow.Listener {

        void show() {
            EditWindow.showEditWindow("礼包兑换", "请输入兑换码:", "提交", "取消",
                    Integer.MAX_VALUE, this);
        }

        @Override
        public void okClick(EditWindow ew) {
            MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8407);
            mos.writeUTF(EditWindow.getEditText());
            NetHandler.instance.sendMessageToGameServer(mos);
            DialogWindow.showWaitDialog();
        }

        @Override
        public void cancelClick(EditWindow ew) {
            //取消
        }
    }

}
