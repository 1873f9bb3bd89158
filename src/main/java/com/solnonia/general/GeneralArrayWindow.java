/*
 * Runs a formation screen with three rows of three slots each (front, middle and back, mapped to
 * position values 1, 2 and 3) and a paged list of eight slots for fighters not placed in a row.
 * Opening the window calls _init once to lay out its parts. init_ then clears state and sends an
 * open request. The SM_SYNC_OPEN_GENERAL_FIGHTING_FACE reply fills listBattleGeneral and the skill
 * list, and matchedGeneralData copies the current page into battleGeneralList and refreshes the
 * rank and count labels. Touch down picks a fighter into moveBattleGeneral, move drags it, and up
 * sends a rest or fighting request. The server replies set moveBattleGeneral and isRestPos so that
 * updateComponent slides the fighter back to its list slot while input is blocked.
 */
package com.solnonia.general;

import android.graphics.Bitmap;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GeneralSkill;
import com.solnonia.model.RankAttribute;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.ShowInfoWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneralArrayWindow extends Window implements PartPageView.ChangePageListener {


        /**
         * The three info buttons show these strings through DialogWindow.showDialog. They start
         * empty, and a dialog shows whatever value is stored at the moment of the tap.
         */
        public static String INFO_FRONT = "";
        public static String INFO_MIDDLE = "";
        public static String INFO_BACK = "";
        /**
         * _init sizes these seven buttons to 50x50 and lines them up along the top edge at x =
         * index * 50, which gives 0, 50 and so on up to 300. In onTouchUp only openTavern and
         * openBuild are compared with the touched component.
         */
        private final PartButton openTavern = new PartButton();
        private final PartButton openBuild = new PartButton();
        private final PartButton openEnchase = new PartButton();
        private final PartButton openWine = new PartButton();
        private final PartButton openStore = new PartButton();
        private final PartButton openDuel = new PartButton();
        private final PartButton openTest = new PartButton();
        /** 是否第一次执行 */
        private volatile boolean isFirst = true;
        /**
         * _init sizes this 80x80 and puts it in the top-right corner. Tapping it calls
         * show(false).
         */
        private PartButton button_close = new PartButton();
        /**
         * _init places the up and down buttons at x 600 with sizes of 120x30, the up one at y 100
         * and the down one at y 410.
         */
        private PartButton listMoveUpButton = new PartButton();
        private PartButton listMoveDownButton = new PartButton();
        /**
         * Tapping this sends the user to function 508 through
         * PublicShowWindow.jumpWindowForFunctionID.
         */
        private DefaultButton button_useGeneral = new DefaultButton("\u62db\u52df\u6b66\u5c06");
        /**
         * Holds the skill of the SkillButton tapped last. SelectSkill sends its id to the server,
         * and SM_Role_SelectSkill makes it the current skill only when the reply reports success.
         */
        private GeneralSkill select_SkillButton;
        /**
         * Holds one SkillButton per entry of GeneralSkill.generalSkillList. flushSkillList
         * rebuilds it, and clearCache, init_ and close empty it.
         */
        private PartScroller part_skillScoScroller = new PartScroller();
        /** 当前出战武将人数 */
        private int mayFightGeneralCount = 0;
        /** 可出战武将人数上限 */
        private int mayFightGeneralMax = 0;
        /** 主将爵位 */
        private RankAttribute rankAttribute = (RankAttribute.Null);
        /** 当前爵位 */
        private PartDoc rankName = new PartDoc();
        /** 出战人数 */
        private PartDoc battleNum = new PartDoc();

        /** 下一页按钮 */
        private DefaultButton button_nextPage = new DefaultButton("\u4e0b\u4e00\u9875");
        /** 上一页按钮 */
        private DefaultButton button_backPage = new DefaultButton("\u4e0a\u4e00\u9875");

        /** 当前页武将信息 */
        private final BattleGeneral[] battleGeneralList = new BattleGeneral[8];

        /**
         * This page view is added with this window as its change listener, and the open reply
         * empties it. Paging of the list slots runs through pageIndex and the two page buttons,
         * not through this view.
         */
        private PartPageView part_battleGeneral = new PartPageView();
        /**
         * The area that holds the eight list slots. A press inside it is resolved against
         * rect_noBattleGeneral8. A drop whose icon box meets it counts as sending the fighter to
         * rest.
         */
        private final RectXYWH rect_noBattleGeneral = new RectXYWH(18, 98, 320, 150);
        /**
         * A 4x2 grid of list slots with 81 pixels between columns and 86 between rows. Slot i sits
         * at column i % 4 and row i / 4. For example, i = 5 gives x = 20 + 81 = 101 and y = 80 +
         * 86 = 166.
         */
        private final RectXYWH[] rect_noBattleGeneral8 = new RectXYWH[8];
        /**
         * The three row arrays share the y values 65, 143 and 221 (steps of 78). Their x values
         * differ: 565 for front, 465 for middle and 365 for back. Index 0 to 2 is the
         * positionIndex sent to and read from the server.
         */
        private final RectXYWH[] rect_Front = new RectXYWH[3];
        private final RectXYWH[] rect_Middle = new RectXYWH[3];
        private final RectXYWH[] rect_Back = new RectXYWH[3];
        /**
         * The order front, middle, back matters in paintComponent: the outer index picks the
         * column of the 27x27 icon cell clipped onto each slot.
         */
        private final RectXYWH[][] paintRect = { rect_Front, rect_Middle, rect_Back };
        /** 阵地说明按钮 */
        private ClipPngcButton button_BackInfo = new ClipPngcButton(0);
        /**
         * _init places the middle button 101 pixels right of button_BackInfo and the front button
         * 96 pixels further, at x 462 and 558, all at y 294 with size 61x63. Each one opens a
         * dialog with its matching INFO_ string.
         */
        private ClipPngcButton button_MiddleInfo = new ClipPngcButton(1);
        private ClipPngcButton button_FrontInfo = new ClipPngcButton(2);

        /**
         * _init gives this background the image resource 3035. Its paint method picks one of three
         * text labels from a fighter's position.
         */
        private PositionTextBg positionTextBG = new PositionTextBg();

        /**
         * _init gives this the image resource 3728.
         */
        private PartPngc isFighting = new PartPngc();

        /** 选择技能框。用来说明技能 */
        private ShowInfoWindow selectSkillWindow = new ShowInfoWindow();
        /**
         * On each skill tap this becomes the left-button listener of selectSkillWindow, so
         * pressing that button sends the pending select_SkillButton.
         */
        private SelectSkill selectSkill = new SelectSkill();

        /**
         * changePosition sets these to the fighter that already occupies the target slot and to
         * that fighter's list slot rect, found before the fighting request is sent.
         */
        private BattleGeneral replaceGeneral;
        private RectXYWH replaceGeneralNativePos;

        /**
         * The fighter being dragged, or the one sliding back to a list slot. It is null when
         * nothing moves, and paintComponent draws it last so it appears above everything else.
         */
        private BattleGeneral moveBattleGeneral;
        /**
         * The rect the moving fighter returns to. A press sets it to the pressed slot; a server
         * reply sets it to the fighter's list slot, rect_noBattleGeneral8[j % 8].
         */
        private RectXYWH moveBattleGeneralNativePos;
        /**
         * The fighter sent in a rest request. It is held until SM_SYNC_GENERAL_REST arrives, so
         * the reply can find it in listBattleGeneral and animate it. clearCache resets it.
         */
        private BattleGeneral tempGeneral;


        /**
         * A zero-based page over listBattleGeneral with eight fighters per page. clearCache sets
         * it back to 0, and the page buttons keep it between 0 and the last page.
         */
        private int pageIndex;

        /**
         * The skill paintComponent draws as current. flushSkillList sets it when the current skill
         * id matches a list entry, and a successful select reply sets it too.
         */
        private GeneralSkill button_nowGeneralSkill;

        /**
         * While true, the down, move and up handlers ignore touches. The up handler sets it, and
         * updateComponent clears it once the moving fighter reaches its rect, or at once when
         * nothing moves.
         */
        private boolean isRestPos;

        /**
         * Holds every fighter from the open reply: placed ones and list-only ones. The list index
         * j decides the page (j / 8) and the list slot (j % 8) used as a fighter's return rect.
         */
        private ArrayList<BattleGeneral> listBattleGeneral = new ArrayList<>();

        /**
         * Both icon sizes feed the slot rects and the box tested when a dragged fighter is
         * dropped. Half of 73 rounds down to 36, which handlerActionMove uses to centre the icon
         * under the finger.
         */
        static final int icon_Width = 73;
        static final int icon_Height = 73;
        /** 移动刷新速度 */
        private int Speed = 10;



        int[] color_title = {0xf9d022, 0xefc020, 0xe3ab1c, 0xd79719, 0xce8817};

        int[] color_title_bg = {0xa37c21, 0x8d6a20, 0x71531e};

        /**
         * Builds the layout only while isFirst is set. init, CM_SYNC_OPEN_GENERAL_FIGHTING_FACE
         * and SM_SYNC_OPEN_GENERAL_FIGHTING_FACE all call it, so whichever runs first creates the
         * parts and the slot arrays the others depend on.
         */
        void _init() {
                if (isFirst) {
                        int openIndex = 0;
                        openTavern.setPosition(openIndex * 50, 0);
                        openTavern.borderSize = 1;
                        openTavern.setSize(50, 50);
                        openIndex++;
                        openBuild.setPosition(openIndex * 50, 0);
                        openBuild.borderSize = 1;
                        openBuild.setSize(50, 50);
                        openIndex++;
                        openEnchase.setPosition(openIndex * 50, 0);
                        openEnchase.borderSize = 1;
                        openEnchase.setSize(50, 50);
                        openIndex++;
                        openWine.setPosition(openIndex * 50, 0);
                        openWine.borderSize = 1;
                        openWine.setSize(50, 50);
                        openIndex++;
                        openStore.setPosition(openIndex * 50, 0);
                        openStore.borderSize = 1;
                        openStore.setSize(50, 50);
                        openIndex++;
                        openDuel.setPosition(openIndex * 50, 0);
                        openDuel.borderSize = 1;
                        openDuel.setSize(50, 50);
                        openIndex++;
                        openTest.setPosition(openIndex * 50, 0);
                        openTest.borderSize = 1;
                        openTest.setSize(50, 50);
                        // The window is 800x480 at this point, and the close button below is
                        // placed against that width before the window is resized to the background
                        // image.
                        setSize(800, 480);

                        button_close.setSize(80, 80);
                        // Uses the 800 width set just before, so the close button's x is 800 - 80
                        // = 720 whatever size the background image later gives the window.
                        button_close.setPosition(getWidth() - button_close.getWidth(), 0);
                        add(button_close);

                        button_useGeneral.setPngc(4523, 5104);
                        button_useGeneral.setText("\u62db\u52df\u6b66\u5c06", 0, 0xcaac6c, 0, 0xe60011);
                        button_useGeneral.setPosition(130, 8);
                        add(button_useGeneral);

                        button_BackInfo.setPosition(361, 294);
                        button_BackInfo.setSize(61, 63);
                        add(button_BackInfo);
                        button_MiddleInfo.setPosition(button_BackInfo.getX() + 101, button_BackInfo.getY());
                        button_MiddleInfo.setSize(button_BackInfo.getWidth(), button_BackInfo.getHeight());
                        add(button_MiddleInfo);
                        button_FrontInfo.setPosition(button_MiddleInfo.getX() + 96, button_BackInfo.getY());
                        button_FrontInfo.setSize(button_BackInfo.getWidth(), button_BackInfo.getHeight());
                        add(button_FrontInfo);

                        // Only the background's size is needed here. paintComponent fetches the
                        // same resource each frame, and close releases it.
                        Pngc pngc_generalArrayBg = ResManager3.getPngc(4334);
                        positionTextBG.setPngc(3035);
                        isFighting.setPngc(3728);

                        // Fills the page array with empty fighters so the clearCache loops find
                        // objects before any reply arrives. matchedGeneralData later swaps these
                        // for references into listBattleGeneral, or for null.
                        for (int i = 0; i < battleGeneralList.length; i++) {
                                battleGeneralList[i] = new BattleGeneral();
                        }

                        for (int i = 0; i < rect_noBattleGeneral8.length; i++) {
                                // Lays out the list slot grid from the index. For example, i = 3
                                // gives x = 20 + 3 * 81 = 263 and y = 80.
                                rect_noBattleGeneral8[i] = new RectXYWH(20 + i % 4 * 81, 80 + i / 4 * 86, icon_Width,
                                        icon_Height);
                        }

                        for (int i = 0; i < rect_Front.length; i++) {
                                rect_Front[i] = new RectXYWH(565, 65 + 78 * i, icon_Width, icon_Height);
                        }

                        // The last setSize wins, so the window takes the background image's
                        // dimensions.
                        setSize(pngc_generalArrayBg.getWidth(), pngc_generalArrayBg.getHeight());

                        for (int i = 0; i < rect_Middle.length; i++) {
                                rect_Middle[i] = new RectXYWH(465, 65 + 78 * i, icon_Width, icon_Height);
                        }

                        for (int i = 0; i < rect_Back.length; i++) {
                                rect_Back[i] = new RectXYWH(365, 65 + 78 * i, icon_Width, icon_Height);
                        }

                        part_battleGeneral.setPosition(56, 107);
                        part_battleGeneral.setSize(146, 292);
                        part_battleGeneral.addChangePageListener(this);
                        add(part_battleGeneral);

                        button_backPage.setPngc(4523, 5104);
                        button_backPage.setText("\u4e0a\u4e00\u9875", 0, 0xcaac6c, 0, 0xe60011);
                        button_backPage.setPosition(38, 285);
                        add(button_backPage);

                        button_nextPage.setPngc(4523, 5104);
                        button_nextPage.setText("\u4e0b\u4e00\u9875", 0, 0xcaac6c, 0, 0xe60011);
                        button_nextPage.setPosition(197, 285);
                        add(button_nextPage);

                        rankName.setPosition(565, 230);
                        add(rankName);
                        // Initial rank label text. matchedGeneralData overwrites it through
                        // setAttributeValueBR once data arrives, and updateComponent moves the
                        // label to (665, 100) every frame.
                        Tools.setAttributeValue(rankName, "\u5f53\u524d\u7235\u4f4d\uff1a", -1, "", -1);
                        battleNum.setPosition(565, 255);
                        add(battleNum);
                        // Shows the placeholder count 1/1 until the first open reply lets
                        // matchedGeneralData write the real count and maximum.
                        Tools.setAttributeValue(battleNum, "\u51fa\u6218\u4eba\u6570\uff1a", "1" + "/" + "1");

                        listMoveUpButton.setPosition(600, 100);
                        listMoveUpButton.setSize(120, 30);
                        add(listMoveUpButton);
                        listMoveDownButton.setPosition(600, 410);
                        listMoveDownButton.setSize(120, 30);
                        add(listMoveDownButton);

                        part_skillScoScroller.setPosition(362, 360);
                        part_skillScoScroller.setSize(395, 110);
                        part_skillScoScroller.setScrollType(0);
                        // The scroller takes every SkillButton that flushSkillList adds;
                        // flushSkillList also sets its horizontal offset.
                        part_skillScoScroller.setRowCol(1, Integer.MAX_VALUE, 10, 0);
                        part_skillScoScroller.setShowScrollBar(false);
                        add(part_skillScoScroller);

                        // Set only after every part exists, so later calls to _init leave the
                        // layout unchanged.
                        isFirst = false;
                }
        }

        @Override
        public void init() {
                // Builds the layout, hides the map UI when this window is at least as large as the
                // screen, centres the window, then clears state and asks the server for formation
                // data.
                _init();
                // Hides the map UI when the window is at least as large as the screen in both
                // directions. close makes the map UI visible again.
                if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()) GameHandler.gameMapUi.setVisible(false);
                setPositionCenter();
                init_();
        }

        /**
         * Refreshes only while the window is shown, so a hidden window sends no open request.
         */
        public void resetCacheStatus() {
                if (isVisible()) {
                        init_();
                }
        }

        private void init_() {
                // Clears local state before the request goes out, so the reply fills empty lists
                // rather than adding to old entries.
                clearCache();

                part_skillScoScroller.removeAll();
                CM_SYNC_OPEN_GENERAL_FIGHTING_FACE();
        }

        @Override
        public void setVisible(boolean visible) {
                if (visible) {
                        // Showing is refused, with a centred message, while function 141 is not
                        // open. Hiding always reaches super.setVisible.
                        if (!HandFunction.INSTANCE.functionIsOpen((short) 141)) {
                                InfoDialog.addInfoShowCenter("\u8bf7\u5347\u7ea7\u6216\u505a\u4efb\u52a1\u5f00\u542f\u7cfb\u7edf\uff01");
                                return;
                        }
                }

                super.setVisible(visible);
        }

        /**
         * Left empty: paging of the list slots goes through pageIndex and the page buttons, not
         * through page view events.
         */
        @Override
        public void ChangePageListener(PartPageView pageView) {


        }

        /**
         * 玩家 休息状态同步
         */
        private void CM_SYNC_GENERAL_REST(boolean isPlayer, long generalID, int position, int positionIndex) {
                // Sends the rest request with the current role's id. The answer arrives in
                // SM_SYNC_GENERAL_REST.
                LogicQueryInfoHandler.mInstance.CM_SYNC_GENERAL_REST(Role.getNowRole().roleId,isPlayer, generalID, position, positionIndex);
        }

        /**
         * 玩家 休息状态同步 返回
         *
         * @param mis
         */
        public void SM_SYNC_GENERAL_REST(MessageInputStream mis) {
                // The reply starts with a success flag. On failure only a UTF message follows, and
                // it is shown centred.
                boolean result = mis.readBoolean();
                if (result) {

                        // tempGeneral is non-null only while a rest request from handlerActionUp
                        // is pending. The fighter is found again by id and type, and its list
                        // index j picks the return rect. For example, j = 10 gives slot 10 % 8 =
                        // 2.
                        if (tempGeneral != null) {

                                for (int j = 0; j < listBattleGeneral.size(); j++) {
                                        BattleGeneral battleGeneral = listBattleGeneral.get(j);
                                        if (battleGeneral.generalID == tempGeneral.generalID
                                                && battleGeneral.type == tempGeneral.type) {
                                                moveBattleGeneral = tempGeneral;
                                                moveBattleGeneralNativePos = rect_noBattleGeneral8[j % rect_noBattleGeneral8.length];
                                                isRestPos = true;
                                                break;
                                        }
                                }

                                // Starts the animation from the row slot the fighter occupied, so
                                // updateComponent slides it from the row back to its list slot.
                                if (tempGeneral.position == 1) {
                                        RectXYWH rect = rect_Front[tempGeneral.positionIndex];
                                        moveBattleGeneral.setPosition(rect.X, rect.Y);

                                } else if (tempGeneral.position == 2) {
                                        RectXYWH rect = rect_Middle[tempGeneral.positionIndex];
                                        moveBattleGeneral.setPosition(rect.X, rect.Y);


                                } else if (tempGeneral.position == 3) {
                                        RectXYWH rect = rect_Back[tempGeneral.positionIndex];
                                        moveBattleGeneral.setPosition(rect.X, rect.Y);

                                }


                                // These fields are cleared only after positionIndex was used above
                                // to pick the start slot.
                                tempGeneral.isExist = false;
                                tempGeneral.positionIndex = -1;
                                tempGeneral = null;
                        }

                        // Refreshes the page and recounts the fighting fighters, so the count
                        // label drops by one.
                        matchedGeneralData();

                } else {
                        String str = mis.readUTF();
                        InfoDialog.addInfoShowCenter(str);
                }
        }

        /**
         * 技能选择返回
         *
         * @param mis
         */
        public void SM_Role_SelectSkill(MessageInputStream mis) {
                // A result byte of 0 means success. Any other value is followed by a UTF message,
                // which is shown centred.
                byte result = mis.readByte();
                if (result == 0) {
                        // Makes the tapped skill current, both as the static id and as the skill
                        // paintComponent draws.
                        GeneralSkill.nowSkillID = select_SkillButton.skillID;
                        button_nowGeneralSkill = select_SkillButton;
                        InfoDialog.addInfoShowCenter("\u5207\u6362\u6280\u80fd\u6210\u529f\uff01");
                } else {
                        String str = mis.readUTF();
                        InfoDialog.addInfoShowCenter(str);
                }
        }

        /**
         * 玩家 出战状态同步
         */
        private void CM_SYNC_GENERAL_FIGHTING(boolean isPlayer, long generalID, int position, int positionIndex) {
                // Sends the fighting request with the current role's id, the target row and the
                // slot index. The answer arrives in SM_SYNC_GENERAL_FIGHTING.
                LogicQueryInfoHandler.mInstance.CM_SYNC_GENERAL_FIGHTING(Role.getNowRole().roleId,isPlayer, generalID, position, positionIndex);
        }

        /**
         * 玩家 出战状态同步 返回
         *
         * @param mis
         */
        public void SM_SYNC_GENERAL_FIGHTING(MessageInputStream mis) {
                // The reply gives the row, then one entry per slot of that row. A fighting entry
                // carries index, id and type and updates the matching fighter in
                // listBattleGeneral. An entry with a false flag carries no further bytes and
                // changes nothing.
                boolean result = mis.readBoolean();
                if (result) {
                        byte position = mis.readByte();
                        byte generalCount = mis.readByte();
                        for (int i = 0; i < generalCount; i++) {
                                boolean isExist = mis.readBoolean();
                                if (isExist) {
                                        byte positionIndex = mis.readByte();
                                        long generalID = mis.readLong();
                                        byte type = mis.readByte();
                                        for (int j = 0; j < listBattleGeneral.size(); j++) {
                                                BattleGeneral battleGeneral = listBattleGeneral.get(j);
                                                if (battleGeneral.position == position
                                                        && battleGeneral.generalID == generalID && battleGeneral.type == type) {
                                                        battleGeneral.isExist = isExist;
                                                        battleGeneral.positionIndex = positionIndex;
                                                        break;
                                                }
                                        }
                                }
                        }

                        // Tells whether a fighter was pushed out of the row by this move. If so,
                        // its old row, slot index, id and type follow.
                        boolean isNull = mis.readBoolean();


                        if (isNull) {
                                byte movedPosition = mis.readByte();
                                byte positionIndex = mis.readByte();
                                long generalID = mis.readLong();
                                byte type = mis.readByte();
                                for (int j = 0; j < listBattleGeneral.size(); j++) {
                                        BattleGeneral battleGeneral = listBattleGeneral.get(j);
                                        if (battleGeneral.position == movedPosition
                                                && battleGeneral.generalID == generalID
                                                && battleGeneral.type == type) {
                                                // The displaced fighter stops fighting and starts
                                                // its animation at the slot it lost, sliding back to
                                                // its list slot rect_noBattleGeneral8[j % 8].
                                                battleGeneral.isExist = false;
                                                battleGeneral.positionIndex = -1;
                                                moveBattleGeneral = battleGeneral;


                                                if (movedPosition == 1) {
                                                        RectXYWH rect = rect_Front[positionIndex];
                                                        moveBattleGeneral.setPosition(rect.X, rect.Y);

                                                } else if (movedPosition == 2) {
                                                        RectXYWH rect = rect_Middle[positionIndex];
                                                        moveBattleGeneral.setPosition(rect.X, rect.Y);


                                                } else if (movedPosition == 3) {
                                                        RectXYWH rect = rect_Back[positionIndex];
                                                        moveBattleGeneral.setPosition(rect.X, rect.Y);

                                                }



                                                moveBattleGeneralNativePos = rect_noBattleGeneral8[j % rect_noBattleGeneral8.length];
                                                isRestPos = true;
                                                break;
                                        }
                                }
                        }
                        // Refreshes the page and the fighting count after the row has changed.
                        matchedGeneralData();
                } else {
                        String str = mis.readUTF();
                        InfoDialog.addInfoShowCenter(str);
                }
        }

        /**
         * Runs only while the window is visible, so a reply handled while hidden leaves the
         * scroller empty. The offset subtracts the width of each button before the current skill,
         * measured before the 20-pixel widening. For example, two earlier buttons of width 60 give
         * an offset of -120. If no skill matches, all widths are subtracted and
         * button_nowGeneralSkill keeps its old value.
         */
        private void flushSkillList() {
                if (isVisible()) {
                        part_skillScoScroller.removeAll();
                        List<GeneralSkill> generalSkill = GeneralSkill.generalSkillList;
                        int nowSkillIndex = 0;
                        boolean isSum = true;
                        for (int i = 0; i < generalSkill.size(); i++) {
                                GeneralSkill skill = generalSkill.get(i);
                                SkillButton skillButton = new SkillButton(3617, skill);
                                if (isSum) {
                                        if (GeneralSkill.nowSkillID == skill.skillID) {
                                                button_nowGeneralSkill = skillButton.generalSkill;
                                                isSum = false;
                                        } else {
                                                nowSkillIndex -= skillButton.getWidth();
                                        }
                                }

                                // Widens each button by 20 after its width was counted into the
                                // offset, leaving extra space in each cell.
                                skillButton.setSize(skillButton.getWidth() + 20, skillButton.getHeight());

                                part_skillScoScroller.add(skillButton);
                        }
                        // Scrolls the row so the current skill's button is at or near the left
                        // edge.
                        part_skillScoScroller.setTopxy(nowSkillIndex, 0);
                }
        }

        /**
         * 同步打开列阵界面
         */
        void CM_SYNC_OPEN_GENERAL_FIGHTING_FACE() {
                // Calls _init first so battleGeneralList holds objects before clearCache runs on
                // each, then sends the open request for the current role.
                _init();
                for (int i = 0; i < battleGeneralList.length; i++) {
                        BattleGeneral bg = battleGeneralList[i];
                        if (bg != null) {
                                bg.clearCache();
                        }
                }
                LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_GENERAL_FIGHTING_FACE(Role.getNowRole().roleId);
        }

        /**
         * 同步打开列阵界面 返回
         *
         * @param mis
         */
        public void SM_SYNC_OPEN_GENERAL_FIGHTING_FACE(MessageInputStream mis) {
                // Reads the whole formation. The order is: success flag, rank level, maximum
                // count, one ignored byte, then the front block. An ignored byte comes before each
                // of the middle and back blocks. The list-only fighters follow, then the skills,
                // then the current skill id. Every read must stay in this order or all later
                // fields are misread.
                _init();
                boolean result = mis.readBoolean();
                if (result) {
                        part_battleGeneral.removeAll();
                        listBattleGeneral.clear();
                        byte rankLevel = mis.readByte();
                        // Read as a signed byte, so the maximum shown in the count label is at
                        // most 127.
                        mayFightGeneralMax = mis.readByte();
                        mis.readByte(); // 未使用

                        byte countFront = mis.readByte();
                        Role player = Role.getNowRole();
                        // Stores the rank level on the role, so matchedGeneralData can look up the
                        // rank name from it later.
                        player.rankLevel = rankLevel;
                        RankAttribute ra = RankAttribute
                                .getRankAttribute(player.rankLevel);
                        // With no attribute for the player's rank (null from getRankAttribute) the color
                        // type falls back to 5.
                        byte playerColorType;
                        int playerLevel = player.level;
                        if (ra != null) {
                                playerColorType = ra.colorType;
                        } else {
                                playerColorType = 5;
                        }

                        // Each entry always has a slot index and a flag. Only entries with the
                        // flag set carry more fields and go into listBattleGeneral; entries with
                        // the flag off are dropped. The count here is recomputed later by
                        // matchedGeneralData.
                        for (int i = 0; i < countFront; i++) {
                                BattleGeneral battleGeneral = new BattleGeneral();
                                byte positionIndex = mis.readByte();
                                boolean isExist = mis.readBoolean();
                                if (isExist) {
                                        mayFightGeneralCount++;
                                        battleGeneral.isExist = isExist;
                                        battleGeneral.positionIndex = positionIndex;
                                        battleGeneral.generalID = mis.readLong();
                                        battleGeneral.type = mis.readByte();
                                        battleGeneral.position = mis.readByte();
                                        int resID = mis.readInt();
                                        battleGeneral.setPngc(resID);
                                        // For type 1 the stream holds no level or color. The
                                        // fighter takes the player's level and the rank's
                                        // colorType, or 5 when the rank is unknown.
                                        if (battleGeneral.type != 1) {
                                                battleGeneral.level = mis.readInt();
                                                battleGeneral.colorType = mis.readByte();
                                        } else {
                                                battleGeneral.level = playerLevel;
                                                battleGeneral.colorType = playerColorType;
                                        }
                                        battleGeneral.name = mis.readUTF();
                                        listBattleGeneral.add(battleGeneral);
                                }
                        }

                        mis.readByte(); // 未使用

                        int i;

                        byte countMiddle = mis.readByte();
                        for (i = 0; i < countMiddle; i++) {
                                BattleGeneral battleGeneral = new BattleGeneral();
                                byte positionIndex = mis.readByte();
                                boolean isExist = mis.readBoolean();
                                if (isExist) {
                                        mayFightGeneralCount++;
                                        battleGeneral.isExist = isExist; // 是否出战；
                                        battleGeneral.positionIndex = positionIndex; // 阵地位置索引；
                                        battleGeneral.generalID = mis.readLong();
                                        battleGeneral.type = mis.readByte(); // 将领类别；
                                        battleGeneral.position = mis.readByte(); // 阵地；
                                        int resID = mis.readInt(); // 资源ID;
                                        battleGeneral.setPngc(resID);
                                        if (battleGeneral.type != 1) {
                                                battleGeneral.level = mis.readInt(); // 等级信息;
                                                battleGeneral.colorType = mis.readByte();// 颜色类别；
                                        } else {
                                                battleGeneral.level = playerLevel;
                                                battleGeneral.colorType = playerColorType;
                                        }

                                        battleGeneral.name = mis.readUTF();
                                        listBattleGeneral.add(battleGeneral);
                                }
                        }

                        mis.readByte(); // 未使用

                        byte countBack = mis.readByte();
                        for (i = 0; i < countBack; i++) {
                                BattleGeneral battleGeneral = new BattleGeneral();
                                byte positionIndex = mis.readByte();
                                boolean isExist = mis.readBoolean();
                                if (isExist) {
                                        mayFightGeneralCount++;
                                        battleGeneral.isExist = isExist;
                                        battleGeneral.positionIndex = positionIndex;
                                        battleGeneral.generalID = mis.readLong();
                                        battleGeneral.type = mis.readByte();
                                        battleGeneral.position = mis.readByte();
                                        int resID = mis.readInt();
                                        battleGeneral.setPngc(resID);
                                        if (battleGeneral.type != 1) {
                                                battleGeneral.level = mis.readInt();
                                                battleGeneral.colorType = mis.readByte();
                                        } else {
                                                battleGeneral.level = playerLevel;
                                                battleGeneral.colorType = playerColorType;
                                        }

                                        battleGeneral.name = mis.readUTF();
                                        listBattleGeneral.add(battleGeneral);
                                }
                        }

                        // List-only fighters carry no slot index or flag, so those keep their
                        // defaults. handlerActionDown lets a list fighter be dragged only when its
                        // position is not -1 and it is not fighting.
                        byte generalSize = mis.readByte();
                        for (i = 0; i < generalSize; i++) {
                                BattleGeneral battleGeneral = new BattleGeneral();
                                battleGeneral.generalID = mis.readLong();
                                battleGeneral.position = mis.readByte();
                                battleGeneral.type = 2; // 类型固定为 2
                                int resID = mis.readInt();
                                battleGeneral.setPngc(resID);
                                battleGeneral.level = mis.readInt();
                                battleGeneral.colorType = mis.readByte();
                                battleGeneral.name = mis.readUTF();
                                listBattleGeneral.add(battleGeneral);
                        }


                        // Uses BattleGeneral's natural order, which then decides each fighter's
                        // page, list slot and return rect.
                        Collections.sort(listBattleGeneral);

                        // 技能 begin
                        GeneralSkill.generalSkillList.clear();
                        // The static skill list is cleared just above before reading, so repeated
                        // opens never duplicate skills.
                        byte skillCount = mis.readByte();
                        for (i = 0; i < skillCount; i++) {
                                String name = mis.readUTF();
                                int skillID = mis.readInt();
                                int resID = mis.readInt();
                                String info = mis.readUTF();
                                GeneralSkill generalSkill = new GeneralSkill(name, skillID, resID, info);
                                GeneralSkill.generalSkillList.add(generalSkill);


                        }

                        int nowSkillID = mis.readInt();
                        // The current skill id is stored before sorting, so flushSkillList can
                        // match it against the sorted list.
                        GeneralSkill.nowSkillID = nowSkillID;


                        Collections.sort(GeneralSkill.generalSkillList);

                        // 技能 end

                        matchedGeneralData();

                        // Rebuilds the skill buttons from the sorted list. This happens only when
                        // the window is visible.
                        flushSkillList();
                } else {
                        String str = mis.readUTF();
                        InfoDialog.addInfoShowCenter(str);
                }

        }

        /**
         * Copies page pageIndex of listBattleGeneral into the eight list slots and sets the slots
         * past the end to null. For example, pageIndex 1 with 11 fighters copies entries 8, 9 and
         * 10 into slots 0 to 2 and clears slots 3 to 7.
         */
        private void matchedGeneralData() {
                int j = pageIndex * battleGeneralList.length;
                int i;
                for (i = 0; i < battleGeneralList.length && j < listBattleGeneral.size(); i++, j++) {
                        BattleGeneral bg = listBattleGeneral.get(j);
                        battleGeneralList[i] = bg;
                }
                for ( j = i; j < battleGeneralList.length; j++) {
                        battleGeneralList[j] = null;
                }


                // Falls back to RankAttribute.Null when no attribute exists for the role's rank
                // level, so the name read below always has an object.
                rankAttribute = RankAttribute.getRankAttribute(Role
                        .getNowRole().rankLevel);
                if (rankAttribute == null) {
                        rankAttribute = (RankAttribute.Null);
                }

                // Recounts from isExist on every call, which replaces any count built up while the
                // reply was read.
                mayFightGeneralCount = 0;
                for (j = 0; j < listBattleGeneral.size(); j++) {
                        BattleGeneral battleGeneral = listBattleGeneral.get(j);
                        if (battleGeneral.isExist) {
                                mayFightGeneralCount++;
                        }
                }

                Tools.setAttributeValueBR(rankName, "\u5f53\u524d\u7235\u4f4d\uff1a",
                        rankAttribute.name);
                Tools.setAttributeValueBR(battleNum, "\u51fa\u6218\u4eba\u6570\uff1a",
                        mayFightGeneralCount + "/"
                                + mayFightGeneralMax);
        }

        /**
         * Resets the list, paging, rest state and rank. Each object in battleGeneralList is
         * cleared in place. mayFightGeneralMax and moveBattleGeneral are left as they are.
         */
        private void clearCache() {
                part_skillScoScroller.removeAll();
                mayFightGeneralCount = 0;
                rankAttribute = (RankAttribute.Null);
                tempGeneral = null;

                listBattleGeneral.clear();
                for (int i = 0; i < battleGeneralList.length; i++) {
                        BattleGeneral bg = battleGeneralList[i];
                        if (bg != null) {
                                bg.clearCache();
                        }
                }
                pageIndex = 0;
        }

        /**
         * Draws from back to front: the base window, the background image and title, three framed
         * panels, the skill label, the current skill, the nine empty row slots with their icons,
         * the fighters placed in rows, the current list page, and finally the dragged fighter.
         */
        @Override
        public void paintComponent(Graphics g, int showx, int showy, int frame) {
                super.paintComponent(g, showx, showy, frame);
                Pngc pngc = ResManager3.getPngc(4334);
                pngc.paint(g, showx, showy, frame);
                // 标题
                Tools.drawWindowTitle(g, "\u5217\u9635", showx + 20, showy + 5, 0);

                Pngc listBg = ResManager3.getPngc(1852);
                listBg.fill3x3(g, showx + 9, showy + 55, 335, 300);

                listBg.fill3x3(g, showx + 350, showy + 55, 420, 300);

                Pngc skillBg = ResManager3.getPngc(4661);
                skillBg.fill3x3(g, showx + 350, showy + 360, 420, 110);

                g.setColor(0xffaa2f);
                g.setFont(Font.getDefaultFont());
                int fontH = g.getFont().getHeight();
                int index = 0;
                // Writes two glyphs down a column at x 70, starting one line below y 360, and four
                // glyphs at x 100, starting at y 360, since fontH - fontH is zero.
                g.drawString("当", showx + 70, showy + (360) + (fontH + 0) + fontH * index++, 0);
                g.drawString("前", showx + 70, showy + (360) + (fontH + 0) + fontH * index++, 0);
                index = 0;
                g.drawString("主", showx + 100, showy + (360) + (fontH - fontH) + fontH * index++, 0);
                g.drawString("将", showx + 100, showy + (360) + (fontH - fontH) + fontH * index++, 0);
                g.drawString("技", showx + 100, showy + (360) + (fontH - fontH) + fontH * index++, 0);
                g.drawString("能", showx + 100, showy + (360) + (fontH - fontH) + fontH * index++, 0);

                // Draws the current skill's icon at (170, 365), with its name centred under the
                // icon at y 440. Nothing is drawn when the icon resource is missing.
                if (button_nowGeneralSkill != null) {
                        Pngc sk = ResManager3.getPngc(button_nowGeneralSkill.skillResID);
                        if (sk != null) {
                                sk.paint(g, showx + 170, showy + 365, 0);

                                g.setColor(-1);
                                g.drawString(button_nowGeneralSkill.skillName, showx + 170 + sk.getWidth() / 2, showy
                                        + 440, 1);
                        }
                }

                ResManager3.getPngc(3646).paint(g, showx + 365, showy + 295, 0);

                Pngc headBG = ResManager3.getPngc(2104);

                // 阵地格子上的位置图标（27x27 切片）
                Pngc clipPngc = ResManager3.getPngc(5605);
                // When the resource has a base bitmap, a 27x27 cell is drawn at the centre of each
                // row slot. The column comes from the row group and the row from the slot index.
                // For example, the middle row's second slot (i = 1, j = 1) clips the source cell
                // at (27, 27).
                Bitmap bitmap = null;
                if (clipPngc != null)
                        bitmap = clipPngc.getBase();

                RectXYWH rect, rectXYWHs[];

                for (int i = 0; i < paintRect.length; i++) {
                        rectXYWHs = paintRect[i];
                        for (int j = 0; j < rectXYWHs.length; j++) {
                                rect = rectXYWHs[j];
                                int nowx = showx + rect.X;
                                int nowy = showy + rect.Y;
                                headBG.paint(g, nowx, nowy, 0);

                                if (bitmap != null) {
                                        float x, y;
                                        // Half the slot background size is found with integer
                                        // division, then 14 is subtracted so the 27-pixel cell
                                        // sits about centred.
                                        x = headBG.getWidth() / 2 + nowx - 14;
                                        y = headBG.getHeight() / 2 + nowy - 14;
                                        nowx = i * 27;
                                        nowy = j * 27;
                                        g.drawImageClip(bitmap, x, y, nowx, nowy, 27,
                                                27);
                                }
                        }
                }

                // Draws each fighting fighter in its row slot, offset by 2 pixels. Entries with a
                // negative positionIndex are skipped.
                for (int i = 0; i < listBattleGeneral.size(); i++) {
                        BattleGeneral battleGeneral = listBattleGeneral.get(i);
                        byte position = battleGeneral.position;
                        byte positionIndex = battleGeneral.positionIndex;
                        if (battleGeneral.isExist && positionIndex >= 0) {
                                if (position == 1) {
                                        rect = rect_Front[positionIndex];
                                        int nowx = rect.X + showx + 2;
                                        int nowy = rect.Y + showy + 2;
                                        battleGeneral.paintComponent(g, nowx, nowy, frame);
                                } else if (position == 2) {
                                        rect = rect_Middle[positionIndex];
                                        int nowx = rect.X + showx + 2;
                                        int nowy = rect.Y + showy + 2;
                                        battleGeneral.paintComponent(g, nowx, nowy, frame);
                                } else if (position == 3) {
                                        rect = rect_Back[positionIndex];
                                        int nowx = rect.X + showx + 2;
                                        int nowy = rect.Y + showy + 2;
                                        battleGeneral.paintComponent(g, nowx, nowy, frame);
                                }
                        }

                }

                // Every list slot gets its background. Only non-null entries of the current page
                // also get the fighter and its fighting mark.
                for (int i = 0; i < battleGeneralList.length; i++) {
                        BattleGeneral battleGeneral = battleGeneralList[i];
                        rect = rect_noBattleGeneral8[i];

                        int nowx = showx + rect.X;
                        int nowy = showy + rect.Y;
                        headBG.paint(g, nowx, nowy, 0);

                        if (battleGeneral != null) {
                                battleGeneral.paintComponent(g, nowx, nowy, frame);
                                battleGeneral.paintFighting(g, nowx, nowy, frame);
                        }
                }

                // While a fighter is dragged or sliding back, its name is drawn at (25, 250) and
                // its level 15 pixels after the name's width.
                if (moveBattleGeneral != null) {
                        g.setColor(0xaeef);
                        g.setFont(Font.getDefaultFont()); // 默认字体
                        g.drawString(moveBattleGeneral.name, showx + 25, showy + 250, 0);
                        g.setColor(0xffaa2f); // 橙色
                        g.drawString("Lv" + moveBattleGeneral.level, g.getFont().stringWidth(moveBattleGeneral.name)
                                + showx + 40, showy + 250, 0);


                        // Frames every slot of the dragged fighter's own row, since changePosition
                        // only accepts drops there. Each frame reaches 5 pixels beyond the slot,
                        // making it 73 + 10 = 83 pixels square.
                        Pngc highlightPngc = ResManager3.getPngc(3617);


                        if (moveBattleGeneral.position == 1) {
                                for (int i = 0; i < rect_Front.length; i++) {
                                        RectXYWH rectXYWH = rect_Front[i];


                                        int j = showx + rectXYWH.X - 5;

                                        int k = showy + rectXYWH.Y - 5;

                                        int l = rectXYWH.W + 10;

                                        int m = rectXYWH.H + 10;

                                        highlightPngc.fill3x3(g, j, k, l, m);

                                }


                        } else if (moveBattleGeneral.position == 2) {
                                for (int i = 0; i < rect_Middle.length; i++) {
                                        RectXYWH rectXYWH = rect_Middle[i];


                                        int j = showx + rectXYWH.X - 5;

                                        int k = showy + rectXYWH.Y - 5;

                                        int l = rectXYWH.W + 10;

                                        int m = rectXYWH.H + 10;

                                        highlightPngc.fill3x3(g, j, k, l, m);

                                }

                        } else if (moveBattleGeneral.position == 3) {
                                for (int i = 0; i < rect_Back.length; i++) {
                                        RectXYWH rectXYWH = rect_Back[i];


                                        int j = showx + rectXYWH.X - 5;

                                        int k = showy + rectXYWH.Y - 5;

                                        int l = rectXYWH.W + 10;

                                        int m = rectXYWH.H + 10;

                                        highlightPngc.fill3x3(g, j, k, l, m);

                                }
                        }


                        // The moving fighter is drawn last at its own coordinates, which are
                        // relative to the window, so it covers the slots beneath.
                        moveBattleGeneral.paintComponent(g, moveBattleGeneral.getX() + showx,
                                moveBattleGeneral.getY() + showy, frame);
                }
        }

        /**
         * Moves the labels every frame. While isRestPos is set, it steps moveBattleGeneral toward
         * its return rect, or clears the flag when there is nothing to move.
         */
        @Override
        public void updateComponent(int frame) {
                rankName.setPosition(665, 100);
                battleNum.setPosition(665, 150);
                if (isRestPos) {
                        if (moveBattleGeneral != null) {

                                int mpx = moveBattleGeneral.getX();
                                int mpy = moveBattleGeneral.getY();
                                RectXYWH nativePos = moveBattleGeneralNativePos;
                                // Ends the animation once the exact target is reached. followingXY
                                // clamps each step, so the position lands on the target instead of
                                // passing it.
                                if (mpx == nativePos.X && mpy
                                        == nativePos.Y) {
                                        isRestPos = false;
                                        moveBattleGeneral = null;
                                } else {
                                        int speedx, speedy;
                                        int sx = mpx - nativePos.X;
                                        int sy = mpy - nativePos.Y;
                                        int absx = Math.abs(sx);
                                        int absy = Math.abs(sy);
                                        // Keeps at least 10 pixels per frame on the longer axis.
                                        if (Speed < 10) {
                                                Speed = 10;
                                        }
                                        speedx = speedy = Speed;
                                        // 按距离比例分配两个方向的速度，使移动沿直线回到原位
                                        if (absx > absy) {
                                                speedy = speedy * absy / ((absx == 0) ? 1 : absx);
                                        } else {
                                                speedx = speedx * absx / ((absy == 0) ? 1 : absy);
                                        }

                                        moveBattleGeneral.setPosition(followingXY(mpx, nativePos.X, speedx),
                                                followingXY(mpy, nativePos.Y, speedy));
                                }
                        } else {
                                isRestPos = false;
                        }

                }
        }

        /**
         * Converts the touch to window coordinates. The fighter under the press is picked only
         * when no drop is pending; otherwise the press is swallowed.
         */
        @Override
        protected boolean handlerActionDown(MotionEvent e) {
                int mx = (int) e.getX() - x;
                int my = (int) e.getY() - y;

                RectXYWH rectXYWH; // 拖拽武将矩形框

                if (!isRestPos) {

                        int i;


                        // Only the first slot hit is examined. A list fighter becomes draggable
                        // only if its position is not -1 and it is not already fighting.
                        if (rect_noBattleGeneral.intersection(mx, my)) {
                                for (i = 0; i < rect_noBattleGeneral8.length; i++) {
                                        rectXYWH = rect_noBattleGeneral8[i];
                                        if (rectXYWH.intersection(mx, my)) {
                                                BattleGeneral battleGeneral2 = battleGeneralList[i];
                                                if (battleGeneral2 != null) {
                                                        if (battleGeneral2.position != -1 && !battleGeneral2.isExist) {
                                                                moveBattleGeneral = battleGeneral2;
                                                                moveBattleGeneralNativePos = rectXYWH;
                                                        }
                                                }
                                                break;
                                        }
                                }
                        } else {
                                // 依次在前、中、后军阵地中查找被按下的武将
                                if (selectBattleGeneral(rect_Front, (byte) 1, mx, my)) {

                                } else if (selectBattleGeneral(rect_Middle, (byte) 2, mx, my)) {

                                } else if (selectBattleGeneral(rect_Back, (byte) 3, mx, my)) {

                                }
                        }

                        // When no fighter was picked, the press goes to the base window so
                        // ordinary buttons still work.
                        if (moveBattleGeneral == null) {
                                return super.handlerActionDown(e);
                        }

                        // Snaps the picked fighter onto its slot, so dragging starts from that
                        // rect and not from old coordinates.
                        moveBattleGeneral.setPosition(moveBattleGeneralNativePos.X,
                                moveBattleGeneralNativePos.Y);


                }
                return false;

        }

        /**
         * Finds the slot of this row under the point, then the first fighter in listBattleGeneral
         * with this position and that slot index. Returning true makes the caller skip the
         * remaining rows.
         */
        private boolean selectBattleGeneral(RectXYWH[] rectXYWHs, byte position, int mx, int my) {
                RectXYWH rectXYWH;
                BattleGeneral battleGeneral;
                for (int i = 0; i < rectXYWHs.length; i++) {
                        rectXYWH = rectXYWHs[i];
                        if (rectXYWH.intersection(mx, my)) {
                                for (int j = 0; j < listBattleGeneral.size(); j++) {
                                        battleGeneral = listBattleGeneral.get(j);
                                        if (battleGeneral != null) {
                                                if (battleGeneral.position == position
                                                        && battleGeneral.positionIndex == i) {
                                                        moveBattleGeneral = battleGeneral;
                                                        moveBattleGeneralNativePos = rectXYWH;
                                                        return true;
                                                }
                                        }
                                }

                        }
                }

                return false;
        }

        /**
         * While a fighter is held, it follows the finger with its 73-pixel icon about centred, 36
         * pixels up and left of the touch. Otherwise the move goes to the base window.
         */
        @Override
        protected boolean handlerActionMove(MotionEvent e) {
                int mx = (int) e.getX() - x;
                int my = (int) e.getY() - y;
                if (!isRestPos) {
                        if (moveBattleGeneral != null) {
                                moveBattleGeneral.setPosition(mx - 36, my - 36);
                        } else {
                                super.handlerActionMove(e);
                        }
                }
                return false;
        }

        /**
         * Locks input at once. With nothing dragged, the up event goes to the base window, and
         * updateComponent clears the lock on the next frame because moveBattleGeneral is null.
         */
        @Override
        protected boolean handlerActionUp(MotionEvent e) {
                if (!isRestPos) {
                        isRestPos = true; // 先让界面不能在点其他的按钮
                        if (moveBattleGeneral == null) {
                                return super.handlerActionUp(e); // 没有选中对象则外面处理
                        }

                        // Picks a speed so the slide back takes about a quarter second's worth of
                        // frames. For example, 40 FPS gives 10 frames, so a 300-pixel gap gives 30
                        // per frame, while a 100-pixel gap gives 10, which is raised to the floor
                        // of 20.
                        int nowFps = Platform.getCurrentFPS() / 4;
                        if (nowFps < 1) {
                                nowFps = 1;
                        }

                        if (moveBattleGeneralNativePos != null) {
                                int absx = Math.abs(moveBattleGeneral.getX() - moveBattleGeneralNativePos.X);
                                int absy = Math.abs(moveBattleGeneral.getY() - moveBattleGeneralNativePos.Y);
                                int max = Math.max(absx, absy);
                                Speed = max / nowFps;
                        }

                        if (Speed < 20) Speed = 20;

                        // When the icon box is dropped on the list area and isMainGeneral() is
                        // false, a fighting fighter is sent to rest. It moves to tempGeneral and
                        // moveBattleGeneral is cleared until the reply. If it was not fighting,
                        // nothing is sent and it slides back to its rect.
                        if (rect_noBattleGeneral.intersection(moveBattleGeneral.getX(), moveBattleGeneral.getY(),
                                icon_Width, icon_Height)) {
                                BattleGeneral general = moveBattleGeneral;
                                if (!general.isMainGeneral()) {
                                        if (moveBattleGeneral.isExist) {
                                                CM_SYNC_GENERAL_REST(general.isMainGeneral(), general.generalID,
                                                        moveBattleGeneral.position, moveBattleGeneral.positionIndex);
                                                tempGeneral = moveBattleGeneral;
                                                moveBattleGeneral = null;
                                        }
                                } else {
                                        // When isMainGeneral() is true the fighter cannot be sent
                                        // to rest. A centred message is shown and the fighter
                                        // stays in moveBattleGeneral, so updateComponent slides it
                                        // back.
                                        InfoDialog.addInfoShowCenter("\u4e3b\u5c06\u4e0d\u80fd\u4e0b\u9635\uff01");
                                }
                        } else if (moveBattleGeneral.position == 1) {
                                changePosition(rect_Front);

                        } else if (moveBattleGeneral.position == 2) {
                                changePosition(rect_Middle);
                        } else if (moveBattleGeneral.position == 3) {
                                changePosition(rect_Back);
                        }
                }
                return false;
        }

        /**
         * Skips the slot the fighter came from and takes the first other slot its icon box
         * overlaps. If the fighter already fights in that slot, nothing is sent. Otherwise the
         * current occupant is noted and a fighting request for slot i is sent. When no slot
         * overlaps, moveBattleGeneral stays set and slides back.
         */
        private void changePosition(RectXYWH rectXYWHs[]) {
                RectXYWH rectXYWH;
                for (int i = 0; i < rectXYWHs.length; i++) {
                        rectXYWH = rectXYWHs[i];
                        if (moveBattleGeneralNativePos == rectXYWH) {

                        } else // 推动本阵地的其他元素准备
                        {
                                if (rectXYWH.intersection(moveBattleGeneral.getX(), moveBattleGeneral.getY(),
                                        icon_Width, icon_Height)) {
                                        // Leaving the loop here keeps moveBattleGeneral set, so
                                        // updateComponent returns the fighter to its native rect.
                                        if (moveBattleGeneral.isExist && moveBattleGeneral.positionIndex == i) {// 在原位上
                                                break;
                                        } else { // 搜索换位武将
                                                replaceGeneral = null;
                                                replaceGeneralNativePos = null;
                                                for (int j = 0; j < listBattleGeneral.size(); j++) {
                                                        BattleGeneral battleGeneral = listBattleGeneral.get(j);
                                                        if (battleGeneral.position == moveBattleGeneral.position) {
                                                                if (battleGeneral.isExist
                                                                        && battleGeneral.positionIndex == i) {
                                                                        replaceGeneral = battleGeneral;
                                                                        replaceGeneralNativePos = rect_noBattleGeneral8[j
                                                                                % rect_noBattleGeneral8.length];
                                                                        break;
                                                                }
                                                        }
                                                }

                                                // Clearing moveBattleGeneral right after the request
                                                // means nothing animates until
                                                // SM_SYNC_GENERAL_FIGHTING chooses which fighter, if
                                                // any, slides out.
                                                CM_SYNC_GENERAL_FIGHTING(moveBattleGeneral.isMainGeneral(),
                                                        moveBattleGeneral.generalID, moveBattleGeneral.position, i);
                                                moveBattleGeneral = null;
                                                return;
                                        }
                                }
                        }
                }
        }

        /**
         * Sends taps to the matching action. openTavern shows the lovers window. Every other
         * button in the chain ends the checks once it matches.
         */
        @Override
        public void onTouchUp(Component c, MotionEvent e) {

                if (c == openTavern) {
                        GameHandler.loveAdventureWindow.loversWindow.show(true);
                }

                if (openBuild == c) {
                }

                if (button_close.equals(c)) {
                        show(false);
                } else if (button_backPage == c) {
                        // Moves back one page but stops at page 0, and reloads the slots only when
                        // the page really changed.
                        int befor = pageIndex;
                        pageIndex--;
                        if (pageIndex < 0) pageIndex = 0;
                        if (befor != pageIndex) {
                                matchedGeneralData();
                        }
                } else if (button_nextPage == c) {

                        // Finds the last page index. For example, 17 fighters give pageCount 2
                        // plus 1 for the remainder, so max is 2. Sixteen give max 1. An empty list
                        // gives -1, which is raised to 0.
                        int size = listBattleGeneral.size();
                        int pageCount = size / battleGeneralList.length;
                        int max = (size % battleGeneralList.length == 0 ? 0 : 1) + pageCount - 1;
                        if (max < 0)
                                max = 0;
                        int befor = pageIndex;
                        pageIndex++;
                        if (pageIndex > max)
                                pageIndex = max;
                        if (befor != pageIndex) {
                                matchedGeneralData();
                        }
                } else if (c.getClass() == SkillButton.class) {
                        SkillButton skillButton = (SkillButton) c;
                        select_SkillButton = skillButton.getGeneralSkill();
                        selectSkillWindow.setLeftButton("\u9009\u62e9", selectSkill);
                        selectSkillWindow.setInfo(select_SkillButton.skillName, select_SkillButton.skillInfo, false,
                                true);
                } else if (button_FrontInfo == c) {
                        DialogWindow.showDialog("\u524d\u519b", INFO_FRONT);
                } else if (button_MiddleInfo == c) {
                        DialogWindow.showDialog("\u4e2d\u519b", INFO_MIDDLE);
                } else if (button_BackInfo == c) {
                        DialogWindow.showDialog("\u540e\u519b", INFO_BACK);
                } else if (button_useGeneral == c) {
                        PublicShowWindow.jumpWindowForFunctionID((short) 508);
                }
        }

        /**
         * Moves one coordinate toward its target by speed without passing it. For example, 100
         * toward 90 at speed 20 yields 90, not 80. A speed of 0 leaves the value unchanged.
         */
        private int followingXY(int nowxy, int lastxy, int speed) {
                if (nowxy > lastxy) {
                        nowxy -= speed;
                        if (nowxy < lastxy) {
                                nowxy = lastxy;
                        }
                } else if (nowxy < lastxy) {
                        nowxy += speed;
                        if (nowxy > lastxy) {
                                nowxy = lastxy;
                        }
                }

                return nowxy;
        }

        /**
         * Empties the skill scroller, releases the background image fetched in _init and
         * paintComponent, and shows the map UI again after init hid it.
         */
        @Override
        public void close() {
                part_skillScoScroller.removeAll();
                ResManager.getInstance().releasePngcQ(4334);
                GameHandler.gameMapUi.setVisible(true);
        }

        /**
         * A scroller cell for one skill: its icon, its name below, and a selection frame from
         * selectResID. It is sized from the icon, 10 pixels wider and taller by the font height
         * plus 20. Without an icon resource it keeps the default Button size.
         */
        private static class SkillButton extends Button {
                private final int selectResID;

                final GeneralSkill generalSkill;

                SkillButton(int selectResID, GeneralSkill generalSkill) {
                        super();
                        this.selectResID = selectResID;
                        this.generalSkill = generalSkill;

                        Pngc skill = ResManager.getInstance().getPngc(generalSkill.skillResID);

                        if (skill != null) {
                                int fheight = Font.getDefaultFont().getHeight();
                                setSize(skill.getWidth() + 10, skill.getHeight() + fheight + 20);
                        }

                }

                @Override
                public void paintComponent(Graphics g, int showx, int showy, int frame) {
                        super.paintComponent(g, showx, showy, frame);
                        Pngc skill = ResManager.getInstance().getPngc(generalSkill.skillResID);
                        if (skill != null) {
                                // Centres the icon horizontally 7 pixels below the top and draws
                                // the name centred beneath it. Both are skipped when the resource
                                // is missing.
                                skill.paint(g, (width - skill.getWidth()) / 2 + showx, showy + 7, 0);

                                g.setFont(Font.getDefaultFont());
                                KnightGameLogic.drawBString(g, generalSkill.skillName, width / 2 + showx, skill.getHeight() + showy
                                        + 12, 1, 0, -1);
                        }
                        // When isDrawSelect() is true, the selection frame is stretched over the
                        // whole button.
                        if (isDrawSelect()) {
                                Pngc pngc = ResManager.getInstance().getPngc(selectResID);
                                if (pngc != null) {
                                        pngc.fill3x3(g, showx, showy, width, height);
                                }
                        }
                }

                GeneralSkill getGeneralSkill() {
                        return generalSkill;
                }

        }

        /**
         * Draws its image, then centres one of three text labels of size 14 picked by the
         * fighter's position 1, 2 or 3. Any other position draws only the image.
         */
        private class PositionTextBg extends PartPngc {
                private PartText front = new PartText();
                private PartText middle = new PartText();
                private PartText back = new PartText();

                void paint(Graphics g, BattleGeneral battleGeneral, int showx, int showy, int frame) {
                        super.paintComponent(g, showx, showy, frame);
                        byte position = battleGeneral.position;

                        if (position == 1) {
                                front.paintComponent(g, (width - front.getWidth()) / 2 + showx,
                                        (height - front.getHeight()) / 2 + showy, frame);
                        } else if (position == 2) {
                                middle.paintComponent(g, (width - front.getWidth()) / 2 + showx,
                                        (height - front.getHeight()) / 2 + showy, frame);
                        } else if (position == 3) {
                                back.paintComponent(g, (width - front.getWidth()) / 2 + showx,
                                        (height - front.getHeight()) / 2 + showy, frame);
                        }
                }

                PositionTextBg() {
                        front.setText("\u524d", 14);
                        middle.setText("\u4e2d", 14);
                        back.setText("\u540e", 14);
                }

        }

        /**
         * Sends a select request only when the tapped skill differs from the current one.
         * SM_Role_SelectSkill handles the answer.
         */
        private class SelectSkill extends TouchAdapter {
                @Override
                public void onTouchUp(Component c, MotionEvent e) {
                        if (GeneralSkill.nowSkillID != select_SkillButton.skillID) {
                                LogicQueryInfoHandler.mInstance.CM_Role_SelectSkill(select_SkillButton.skillID);
                        }
                }


        }

}
