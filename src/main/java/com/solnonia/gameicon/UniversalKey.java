/*
 * A top-right navigation key that holds the current main mission and runs it when tapped. It draws
 * an animated hint and shows the mission name under the role info. set stores the mission and
 * rebuilds the name text. touchUp either moves the player, shows a pathfinding notice or sends the
 * mission request to the server. Its show-animation setter keeps the hint on for roles below level
 * 21.
 */
package com.solnonia.gameicon;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.mission.HandMissionGuide;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class UniversalKey extends TopUi {
    private int missionID;
    private String missionName;
    private boolean mustShowAnimation;
    private PartDoc nameDoc = new PartBSDoc();
    int anitime = 0;

    public UniversalKey(short uiFunctionID) {
        super(uiFunctionID);
        pngcId = 5301;
        animation_id = 329;
        setShowAnimation(true);
    }

    public void setMissionNameAndLoad(int missionID, String nameLoad,
                                      boolean msutShowAnimation) {
        set(missionID, nameLoad, msutShowAnimation);
    }

    private void set(int missionID, String nameLoad, boolean msutShowAnimation) {
        this.missionID = missionID;
        this.missionName = nameLoad;
        this.mustShowAnimation = msutShowAnimation;
        nameDoc.setTextOrDoc(Font.getDefaultFont(), missionName,
                Integer.MAX_VALUE);
        // This goes through the overridden setter, so a false value is dropped below level 21.
        setShowAnimation(mustShowAnimation);
    }

    /**
     * 等级21以下不关闭动画
     */
    @Override
    public void setShowAnimation(boolean showAnimation) {
        // Turning the animation on always goes through, but turning it off only works from level
        // 21 upwards.
        if (showAnimation || Role.getNowRole().level >= 21) {
            super.setShowAnimation(showAnimation);
        }
    }

    @Override
    protected void paintAnimation(Graphics g, int frame) {
        // The hint is hidden when its flag is off, when there is no animation, or while any of the
        // listed windows is showing.
        if (!showAnimation || animation == null
                || GameHandler.getItemShowWindow.isVisible()
                || GameHandler.missionWindow.isVisible()
                || PublicData.waitWindow.isVisible()
                || Knight.getScreen().isHaveWindowShow(0)) {
            return;
        }

        // 透明度
        g.setAlpha(150);
        anitime++;
        if (anitime % 1 == 0) {
            animation.update();
            anitime = 0;
        }
        // Drawn 48 pixels right and down from the key's corner.
        animation.draw(g, x + 48, y + 48);

        // Alpha goes back to full so later drawing is not left translucent.
        g.setAlpha(255);
    }

    public int getMissionID() {
        return missionID;
    }

    public String getMissionName() {
        return missionName;
    }

    @Override
    public void init() {
        Pngc icon = ResManager3.getPngc(5301, true);
        setSize(icon.getWidth(), icon.getHeight());
        // Sized from the same icon that update uses for its x position.
        setPosition(Knight.getWidth() - icon.getWidth(), 0);
    }

    public void paintExecuterMission(Graphics g, int frame) {
        if (!hasMission() || nameDoc == null) {
            return;
        }
        // The name is centered across the screen just below the role info; an 800-wide screen and
        // 200-wide text give 300. It sits on a rounded backdrop padded by 5 on each side.
        int showx = Knight.getWidth() / 2 - nameDoc.getMaxWidth() / 2;
        int showy = GameHandler.gameMapUi.roleInfo.getHeight() - 30;
        GameHandler.paintColorEffect.paintRoundDesignatedArea(g, 150, showx - 5,
                showy - 5, nameDoc.getMaxWidth() + 10,
                nameDoc.getMaxHeight() + 10, 0);
        nameDoc.update(frame);
        nameDoc.paint_(g, showx, showy, frame);
    }

    @Override
    public void paintGuideInfo(Graphics g, int frame) {
        if (GameHandler.gameMapUi.isVisible() && visible) {
            if (GameHandler.handMissionGuide.contains(HandMissionGuide.UI_万能键, uiFunctionID)) {
                GameHandler.gameMapUi.paintGuide(g, frame,
                        GameHandler.handMissionGuide.getUiInfo(), (byte) 4, x
                                + width - 25, y + height - 12);
            }
        }
    }

    public void touchUp() {
        // A tap that the small hang-up view handles goes no further.
        if (GameHandler.copyLevelWindow.hangUpWindow.showSmallHangUp()) {
            return;
        }
        if (GameHandler.findPath.isFind()) {
            InfoDialog.addInfoShowCenter("寻路中，请不要频繁点击导航！");
        } else {
            // On map type 1 the key only walks the player 500 pixels to the right and runs no
            // mission.
            if (GameHandler.getMapType() == 1) {
                GameHandler.playerSprite.moveTo(
                        GameHandler.playerSprite.getX() + 500,
                        GameHandler.playerSprite.getY(), 0);
            } else {
                executeMission();
                // Below level 21 this has no effect, so the hint keeps playing.
                setShowAnimation(false);
            }
        }
    }

    public void clear() {
        // A -1 ID and a null name make hasMission false, and the animation reset still obeys the
        // level rule.
        missionID = -1;
        missionName = null;
        mustShowAnimation = false;
        nameDoc.removeAll();
        setShowAnimation(false);
    }

    /**
     * 执行主线
     */
    private void executeMission() {
        // Without a mission, message 6004 goes to the server and a wait dialog is shown. In either
        // case the map UI then goes back.
        if (hasMission()) {
            // 执行主线
            LogicMissionMesageHandler.mInstance.CM_EXECUTE_MISSION(missionID,
                    true);
        } else {
            MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(
                    6004);
            NetHandler.instance.sendMessageToGameServer(mos);
            DialogWindow.showWaitDialog();
        }
        GameHandler.gameMapUi.uiBack();
    }

    boolean hasMission() {
        return missionName != null && missionName.length() > 0;
    }

    @Override
    public void update(int frame) {
        if (visible) {
            final int sx = Knight.getWidth() - ResManager3
                    .getPngc(5301, true).getWidth(), sy = 0;
            // The key is pinned to the top-right each frame and raised by 5 pixels while selected.
            if (selected) {
                setPosition(sx, -5);
            } else {
                setPosition(sx, sy);
            }
        }
    }


}
