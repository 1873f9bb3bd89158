/*
 * Drives a two-tab gem window: an inlay tab that lists the role and its generals, each general's
 * equipment and up to six stone slots per piece, and a synthesis tab that combines stones of the
 * same kind into a new stone. Most actions send a request through the query handler, and the
 * matching SM_ reply method parses the stream, updates cached model objects and redraws through
 * the flush methods. The select_ fields hold the current general, equipment, slot stone and
 * backpack stone. Touch handling and replies both read them, so a reply acts on whatever is
 * selected when it arrives. init builds the widgets once, but resets the lists and selections on
 * every call.
 */
package com.solnonia.itemstrong;

import com.solnonia.InfoDialog;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemButton;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.General;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.ShowInfoWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.Arrays;
import java.util.List;

public class EnchaseStonesWindow extends Window {
    /**
     * Tab selectors for show(int); 0 selects the inlay tab and 1 the synthesis tab, matching the
     * order in which init adds the tabs.
     */
    public static final int SHOW_TYPE_EnchaseStones = 0;// 显示镶嵌
    public static final int SHOW_TYPE_SyntheticStones = 1;// 显示合成

    private final PartButton button_close = new PartButton();

    /**
     * Guards the one-time widget construction in init; later calls only reset state.
     */
    private boolean isFirst = true;// 是否为第一次初始化
    private PartScroller list_strongEquipGenerals = new PartScroller();
    /**
     * Equipment of the selected general, filled by flushStrongEquipGeneral.
     */
    private final EquipList list_equipScroller = new EquipList();// 列表下相关的装备列表
    private PartButton button_equipIcon;// 列表下的装备icon
    /**
     * Tab 0 holds the inlay cell and tab 1 the synthesis cell, in the order init adds them.
     */
    private final PartTab partTab = new PartTab<DefaultButton, Component>((byte) 1);
    // 镶嵌
    private final PartButton[] buttons_enchaseStones = new PartButton[6];// 镶嵌的宝石数量
    private static boolean setpoint = false;
    private PartText text_equipStones;
    /**
     * Label of the action button in the item info window. It is reset to "镶嵌" (inlay) or "选择"
     * (select) depending on which tab is active when a touch is handled.
     */
    private String string_itemInfoButton = "镶嵌";// 默认为镶嵌的道具查看
    private PartText text_recommendStone;

    // 合成
    private static final int button_synthetic_stones1 = 0;
    private static final int button_synthetic_stones2 = 1;
    private static final int button_synthetic_stonesNew = 2;
    private static final int button_synthetic_minus = 3;
    private static final int button_synthetic_add = 4;
    private static final int button_synthetic_max = 5;
    private final PartButton[] buttons_synthetic = new PartButton[6];
    private final ShowPngcNameButton button_synthetic = new ShowPngcNameButton();
    private final ShowPngcNameButton button_autoSynthetic = new ShowPngcNameButton();
    /**
     * Holds the synthesis count as text. It is parsed with Integer.valueOf wherever it is read,
     * and kept between 1 and newEnchaseStones.maxCount by the plus and minus buttons.
     */
    private PartEditText editText_number;

    /**
     * Containers that the shared backpack ItemsPane is moved into when its tab is touched.
     */
    public final Component stonesComponent_enchase = new Part();
    public final Component stonesComponent_synthetic = new Part();
    private DefaultButton tab_enchaseButton = new DefaultButton("镶嵌");// 镶嵌
    private DefaultButton tab_syntheticButton = new DefaultButton("合成");// 合成
    private ShowInfoWindow window_autoSynthetic = new ShowInfoWindow();

    /**
     * Stone in the equipment slot last touched; the single-uninstall reply uses its templetID to
     * find which slot to remove.
     */
    private EnchaseStonesAttribute select_EnchaseStonesAttribute;
    /**
     * Backpack stone last picked. It is the stone to inlay on the first tab and the source stone
     * on the second; clearSynthetic resets it.
     */
    private Item select_StoneItem;
    private StrongEquipAttribute select_StrongEquipAttribute;
    private StrongEquipGeneral select_StrongEquipGeneral;
    /**
     * Result stone reported by the material reply. A templetID of 0 means no result is loaded yet,
     * and a maxCount of 0 disables the count buttons.
     */
    private NewEnchaseStones newEnchaseStones = new NewEnchaseStones();
    private final DefaultButton yj_bao = new DefaultButton();
    private final UseEnchaseStones useEnchaseStones = new UseEnchaseStones();;
    /**
     * Level cap sent by the server; a stone whose level is not below it is refused for synthesis.
     */
    private byte maxLevel = 1;
    private boolean isAutoSynthetic;
    /**
     * Set just before a one-key uninstall request so SM_SYNC_UNINSTALL_STONE knows to clear every
     * slot. It is reset on both success and failure.
     */
    boolean isAllRemoveBao = false;// 一键卸载宝石
    @Override

    public void init() {
        // The widgets are built only on the first call. Later calls skip to the reset below.
        if (isFirst) {
            Pngc bg = ResManager.getInstance().getPngc(4334, true);
            // The window takes the size of background image 4334, which paintComponent also draws.
            setSize(bg.getWidth(), bg.getHeight());

            // 关闭按钮
            button_close.setSize(80, 80);
            // The close button fills the top-right 80x80 corner.
            button_close.setPosition(getWidth() - button_close.getWidth(), 0);
            add(button_close);

            // 镶嵌
            Cell cell_enchase = ResManager.getInstance().getCell(7);// 镶嵌界面
            button_equipIcon = (PartButton) cell_enchase.findByID(100);// 镶嵌icon
            int i = 101;
            int j = 0;
            // Copies slot buttons 101..106 into array positions 0..5; the loop ends after six,
            // matching the array length.
            for (; i <= 106; i++, j++) {
                PartButton pb = (PartButton) cell_enchase.findByID(i);
                buttons_enchaseStones[j] = pb;
            }
            stonesComponent_enchase.setPosition(312, 230);
            stonesComponent_enchase.setSize(440, 160);
            text_recommendStone = (PartText) cell_enchase.findByID(200);
            text_equipStones = (PartText) cell_enchase.findByID(201);
            // Moves the stone-count label to y 123. yj_bao is later placed relative to this label,
            // so the move must come first.
            text_equipStones.setPosition(text_equipStones.getX(), 123);
            // Same id 100 as button_equipIcon, so this lowers the equipment icon to y 48.
            Part pp = (Part) cell_enchase.findByID(100);
            pp.setPosition(pp.getX(), 48);

            cell_enchase.add(stonesComponent_enchase);
            cell_enchase.setPosition(9, 50);

            partTab.setButtonOffsetXY(315, 6);
            partTab.setLimitSize(60);

            list_strongEquipGenerals.setPosition(0, 15);
            list_strongEquipGenerals.setSize(130, 385);
            cell_enchase.add(list_strongEquipGenerals);

            list_equipScroller.setScrollType(1);
            list_equipScroller.setPosition(137, 13);
            list_equipScroller.setSize(150, 405);
            cell_enchase.add(list_equipScroller);

            tab_enchaseButton.setPngc(2593, 3268);
            tab_enchaseButton.setSize(100, tab_enchaseButton.getHeight());
            partTab.addTab(tab_enchaseButton, cell_enchase);

            // 合成
            Cell cell_syntheticb = ResManager.getInstance().getCell(1);
            cell_syntheticb.setPosition(15, 50);
            stonesComponent_synthetic.setPosition(15, 225);
            stonesComponent_synthetic.setSize(730, 160);
            cell_syntheticb.add(stonesComponent_synthetic);
            // Fetches ids 100..105. The first three are the two source slots and the result slot,
            // and get a fixed 68x68 size.
            for (i = 0; i < buttons_synthetic.length; i++) {
                buttons_synthetic[i] = (PartButton) cell_syntheticb.findByID(i + 100);
                if (i >= button_synthetic_stones1 && i <= button_synthetic_stonesNew) {
                    buttons_synthetic[i].setSize(68, 68);
                }
            }
            editText_number = (PartEditText) cell_syntheticb.findByID(200);
            button_synthetic.setButtonNamePngc(4986, 0, 4986, 1);
            button_synthetic.setPngc(4523, 5104);
            button_synthetic.setPosition(576, 45);
            cell_syntheticb.add(button_synthetic);

            button_autoSynthetic.setButtonNamePngc(2206, 0, 2206, 1);
            button_autoSynthetic.setPngc(4523, 5104);
            button_autoSynthetic.setPosition(576, 105);
            cell_syntheticb.add(button_autoSynthetic);

            tab_syntheticButton.setPngc(2593, 3268);
            tab_syntheticButton.setSize(100, tab_syntheticButton.getHeight());
            partTab.addTab(tab_syntheticButton, cell_syntheticb);

            add(partTab);

            isFirst = false;

            yj_bao.setText("一键卸宝");
            yj_bao.setPngc(4523, 5104);
            // Placed 10 px left of and 27 px below the already repositioned stone-count label.
            yj_bao.setPosition(text_equipStones.getX() - 10, text_equipStones.getY() + 27);
            cell_enchase.add(yj_bao);
        }

        // Hides the map UI only when this window covers the whole screen; close shows the map UI
        // again.
        if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()) {
            GameHandler.gameMapUi.setVisible(false);
        }
        setPositionCenter();

        // Clears both lists and the cached result stone, then blanks every display, so nothing
        // from an earlier opening remains.
        list_equipScroller.removeAll();
        list_strongEquipGenerals.removeAll();
        newEnchaseStones.clearCache();

        select_StoneItem = null;
        select_StrongEquipAttribute = null;
        select_StrongEquipGeneral = null;
        flushEnchaseStones(null);
        flushStrongEquipGeneral(null);
        flushrecommendStone(null);
        isAutoSynthetic = false;

        // Starts the loading chain. The reply arrives in SM_SYNC_GENERAL_NAME, which then asks for
        // the equipment of the first entry.
        LogicQueryInfoHandler.mInstance.CM_SYNC_GENERAL_NAME(Role.getNowRole().roleId);
    }

    /**
     * Reselects the current tab while visible, passing true as show(int) does. It does nothing
     * when the window is hidden.
     */
    public void resumeBackPackStatus() {
        if (isVisible()) {
            partTab.setSelectTab(partTab.getSelectTabIndex(), true);
        }
    }

    @Override
    public void setVisible(boolean visible) {// 当功能未开启的时候
        // Opening is allowed when either of the two function ids is enabled. Otherwise only the
        // prompt "upgrade or complete quests to unlock" is shown. Hiding is never blocked.
        if (visible) {
            if (HandFunction.INSTANCE.functionIsOpen((short) 530) || HandFunction.INSTANCE.functionIsOpen((short) 502)) {
                super.setVisible(visible);

            } else {
                InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
            }
        } else {
            super.setVisible(visible);
        }
    }

    @Override
    public void show(boolean isOpen) {
        // Opening through the boolean form always lands on the inlay tab.
        if (isOpen) {
            show(0);
        } else {
            super.show(false);
        }
    }

    /**
     * @param showType
     *            :要显示的页面 0、镶嵌 1、合成
     */
    public void show(int showType) {
        super.show(true);
        // The tab is only selected if the window is visible after the show call. Unknown showType
        // values leave the current tab unchanged.
        if (isVisible()) {
            if (showType == SHOW_TYPE_EnchaseStones) {
                partTab.setSelectTab(0, true);
            } else if (showType == SHOW_TYPE_SyntheticStones) {
                partTab.setSelectTab(1, true);
            }
        }
    }

    /**
     * Runs from the item info window's action button. It inlays only when a backpack stone is
     * picked and the inlay tab is active, so the same button does nothing on the synthesis tab.
     */
    private void useEnchaseStonesTouch() {
        Component selectTab = partTab.getSelectTab().button;
        if (select_StoneItem != null) {
            if (tab_enchaseButton == selectTab) {
                CM_SYNC_ENCHASE_STONES();
            }
        }
    }

    private class UseEnchaseStones extends TouchAdapter {
        @Override
        public void onTouchUp(Component c, MotionEvent e) {
            useEnchaseStonesTouch();
        }
    }

    /**
     * Fills the general list: one entry per General in General.generalList, then one entry with a
     * null general standing for the role itself. Entry 0 is selected, which is the role entry when
     * the general list is empty. The equipment request for that entry follows. Nothing happens if
     * the window was closed before the reply.
     */
    public void SM_SYNC_GENERAL_NAME() {
        if (isVisible()) {
            List<General> generals = General.generalList;
            int size = generals.size();

            General general;
            StrongEquipGeneral strongEquip;
            for (int i = 0; i < size; i++) {
                general = generals.get(i);
                strongEquip = new StrongEquipGeneral(general);
                list_strongEquipGenerals.add(strongEquip);
            }

            // 添加角色自己
            strongEquip = new StrongEquipGeneral(null);
            list_strongEquipGenerals.add(strongEquip);

            list_strongEquipGenerals.setScrollType(1);
            list_strongEquipGenerals.setRowCol(Integer.MAX_VALUE, 1, 0, 11);

            select_StrongEquipGeneral = (StrongEquipGeneral) list_strongEquipGenerals.getComponent(0);
            select_StrongEquipGeneral.setSelect(true);

            // 请求获取宝石的默认设置
            CM_SYNC_OPEN_SYNTHETIZE_FACE();
        }
    }

    private void CM_SYNC_STONE_LIST() {
        if (select_StrongEquipAttribute != null) {
            LogicQueryInfoHandler.mInstance.CM_SYNC_STONE_LIST(Role.getNowRole().roleId, select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * The reply is parsed into the equipment selected now. If none is selected the stream is left
     * unread.
     */
    public void SM_SYNC_STONE_LIST(MessageInputStream mis) {
        if (select_StrongEquipAttribute != null) {
            boolean result = mis.readBoolean();
            if (result) {
                _SM_SYNC_STONE_LIST(select_StrongEquipAttribute, mis);
            } else {
                String str = mis.readUTF();
                InfoDialog.addInfoShowCenter(str);
            }
        }
    }

    /**
     * Reads a stone list: a byte slot capacity, a byte stone count, then byte type, int template
     * id and int icon id for each stone. For capacity 3 and count 1, one triple is read and the
     * array becomes [stone, null, null]. The result is always redrawn for the selected equipment,
     * not for sea.
     */
    private void _SM_SYNC_STONE_LIST(StrongEquipAttribute sea, MessageInputStream mis) {
        EnchaseStones es = new EnchaseStones();
        sea.enchaseStonesEquip = es;
        byte stonesMaxCount = mis.readByte();

        es.nowStonesCount = mis.readByte();
        es.enchaseStonesAttributes = new EnchaseStonesAttribute[stonesMaxCount];

        for (int i = 0; i < es.enchaseStonesAttributes.length; i++) {
            if (i < es.nowStonesCount) {
                EnchaseStonesAttribute[] enchaseStonesAttributes = es.enchaseStonesAttributes;
                EnchaseStonesAttribute esa = new EnchaseStonesAttribute();
                enchaseStonesAttributes[i] = esa;

                esa.type = mis.readByte();// 类型
                esa.templetID = mis.readInt();// 模板id
                esa.resID = mis.readInt();// icon
            } else {
                es.enchaseStonesAttributes[i] = null;
            }
        }
        flushEnchaseStones(select_StrongEquipAttribute);
    }

    /**
     * Checks locally before sending. It refuses when the filled count equals the capacity, or when
     * any filled slot already holds a stone of the same type as the picked stone. The server can
     * still refuse, and that text arrives in the reply.
     */
    private void CM_SYNC_ENCHASE_STONES() {
        if (select_StrongEquipAttribute != null) {
            // 相同的宝石不能超过一个，宝石数满了也不能镶嵌,略判断
            EnchaseStonesAttribute[] esas = select_StrongEquipAttribute.enchaseStonesEquip.enchaseStonesAttributes;
            if (select_StrongEquipAttribute.enchaseStonesEquip.nowStonesCount != esas.length) {
                for (int i = 0; i < esas.length; i++) {
                    EnchaseStonesAttribute esa = esas[i];
                    if (esa != null) {
                        if (esa.type == select_StoneItem.type) {
                            InfoDialog.addInfoShowCenter("不能镶嵌相同的宝石！");
                            return;
                        }
                    }
                }

                LogicQueryInfoHandler.mInstance.CM_SYNC_ENCHASE_STONES(Role.getNowRole().roleId, //
                        select_StrongEquipAttribute.item.getInPackTempletID(), //
                        select_StrongEquipAttribute.item.itemID, //
                        select_StoneItem.itemID);
            } else {
                InfoDialog.addInfoShowCenter("装备已镶满宝石！");
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * On success the pushed item state is applied and the stone is written into the first empty
     * slot. The slot array is not fetched again. For [A, null, null], slot 1 takes the picked
     * stone's type, template and icon. The redraw then counts 2 and shows "宝石数:2/3".
     */
    public void SM_SYNC_ENCHASE_STONES(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            InfoDialog.addInfoShowCenter("镶嵌宝石成功！");
            LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
            StrongEquipAttribute sea = select_StrongEquipAttribute;
            if (sea != null) {
                if (select_StoneItem != null) {
                    // 清空装备的缓存
                    LogicItemMessageHandler.mInstance.removeItemInfo(sea.item.itemID);
                    int stoneCount = 0;
                    EnchaseStonesAttribute[] esas = sea.enchaseStonesEquip.enchaseStonesAttributes;
                    for (; stoneCount < esas.length; stoneCount++) {
                        PartButton pb = buttons_enchaseStones[stoneCount];
                        EnchaseStonesAttribute esa = esas[stoneCount];
                        if (esa == null) {
                            esa = new EnchaseStonesAttribute();
                            esas[stoneCount] = esa;

                            esa.type = select_StoneItem.type;
                            esa.templetID = select_StoneItem.templetID;
                            esa.resID = select_StoneItem.resID;

                            pb.setButton(esa.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                            pb.userDate = esa;
                            break;
                        }
                    }

                    flushEnchaseStones(sea);
                }
            }
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * isAll true asks the server to remove every stone; the template id is then sent as 0. With
     * isAll false, only the stone with that template id is removed.
     */
    private void CM_SYNC_UNINSTALL_STONE(boolean isAll, int stonesTempletID) {// 是否一键卸宝
        if (select_StrongEquipAttribute != null) {
            LogicQueryInfoHandler.mInstance.CM_SYNC_UNINSTALL_STONE(Role.getNowRole().roleId, //
                    select_StrongEquipAttribute.item.getInPackTempletID(), //
                    select_StrongEquipAttribute.item.itemID, //
                    isAll, stonesTempletID);
        }
    }

    /**
     * The reply carries no slot data. The local array is updated by the isAllRemoveBao flag and by
     * select_EnchaseStonesAttribute, both set when the request was made.
     */
    public void SM_SYNC_UNINSTALL_STONE(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            EnchaseStonesAttribute esa;
            if (isAllRemoveBao) {
                isAllRemoveBao = false;
                InfoDialog.addInfoShowCenter("卸载宝石成功！");
                LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
                StrongEquipAttribute sea = select_StrongEquipAttribute;
                if (sea != null) {
                    LogicItemMessageHandler.mInstance.removeItemInfo(sea.item.itemID);
                    if (sea.enchaseStonesEquip != null) {
                        EnchaseStonesAttribute[] esas = sea.enchaseStonesEquip.enchaseStonesAttributes;
                        // A one-key uninstall empties every slot and blanks its button.
                        for (int i = 0; i < esas.length; i++) {
                            PartButton pb = buttons_enchaseStones[i];
                            esas[i] = null;
                            pb.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                            pb.userDate = null;
                        }
                    }
                    flushEnchaseStones(sea);
                }
            } else {
                InfoDialog.addInfoShowCenter("卸载宝石成功！");
                LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
                StrongEquipAttribute sea = select_StrongEquipAttribute;
                if (sea != null) {
                    LogicItemMessageHandler.mInstance.removeItemInfo(sea.item.itemID);
                    if (select_EnchaseStonesAttribute != null) {
                        EnchaseStonesAttribute[] esas = sea.enchaseStonesEquip.enchaseStonesAttributes;
                        // A single uninstall shifts later stones left over the removed one and
                        // nulls the last slot. Removing B from [A, B, C] copies C to index 1,
                        // giving [A, C, C], then [A, C, null]. Each button is redrawn from the
                        // shifted array as the loop passes it.
                        for (int i = 0; i < esas.length; i++) {
                            PartButton pb = buttons_enchaseStones[i];
                            esa = esas[i];
                            if (esa != null) {
                                if (esa.templetID == select_EnchaseStonesAttribute.templetID) {
                                    int nextIndex = i + 1;
                                    if (nextIndex < esas.length) {
                                        System.arraycopy(esas, i + 1, esas, i, esas.length - nextIndex);
                                    }
                                    esas[esas.length - 1] = null;
                                }

                                // The entry is read again because the shift may have placed a
                                // different stone at index i.
                                esa = esas[i];
                                if (esa != null) {
                                    pb.setButton(esa.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                                    pb.userDate = esa;
                                } else {
                                    pb.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                                    pb.userDate = null;
                                }
                            } else {
                                pb.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                                pb.userDate = null;
                            }
                        }
                    }

                    // Recounts the filled slots after the change.
                    flushEnchaseStones(sea);
                }
            }

        } else {
            isAllRemoveBao = false;
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * Reads the result stone's template id, icon id and the largest count that can be made. The
     * result slot shows that icon, and the count field starts at the maximum.
     */
    public void SM_SYNC_SYNTHETIC_STONE_NEED_MATERIAL(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            newEnchaseStones.templetID = mis.readInt();
            newEnchaseStones.resID = mis.readInt();
            newEnchaseStones.maxCount = mis.readByte();

            buttons_synthetic[button_synthetic_stonesNew].defaultPngcID = newEnchaseStones.resID;

            editText_number.setValue(newEnchaseStones.maxCount + "");
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * An entry already loaded reuses its cached equipment. Otherwise the request names either the
     * general, by role id, flag true, main-general flag and general id, or the role itself, by
     * role id, false, false and 0.
     */
    private void CM_SYNC_OPEN_SYNTHETIZE_FACE() {
        if (select_StrongEquipGeneral != null) {
            StrongEquipGeneral seg = select_StrongEquipGeneral;
            if (!seg.isRequest) {
                General g = seg.general;
                if (g != null) {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_SYNTHETIZE_FACE(g.roleID, true, g.isMainGeneral, g.generalsID);
                } else {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_SYNTHETIZE_FACE(Role.getNowRole().roleId, false, false, 0L);
                }
            } else {
                flushStrongEquipGeneral(seg);
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个武将！");
        }
    }

    /**
     * Reply layout: result, auto-synthesis flag, equipment count, then per equipment an int pack
     * template id, a long equipment id, byte color, byte type, short strong level, int icon id, a
     * stone list and a byte sort key. The recommended stone names and a byte level cap follow.
     * When no general is selected, everything after the auto-synthesis flag is left unread.
     */
    public void SM_SYNC_OPEN_SYNTHETIZE_FACE(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            isAutoSynthetic = mis.readBoolean();
            if (select_StrongEquipGeneral != null) {
                byte count = mis.readByte();
                select_StrongEquipGeneral.strongEquipAttributes = new StrongEquipAttribute[count];
                for (int i = 0; i < count; i++) {
                    int packTempletID = mis.readInt();
                    long equipID = mis.readLong();
                    StrongEquipAttribute sea = new StrongEquipAttribute(Role.getNowRole().itemManager.getItem(equipID, true, packTempletID));
                    sea.item.colorType = mis.readByte();
                    sea.item.type = mis.readByte();
                    sea.item.strongLevel = mis.readShort();
                    sea.item.resID = mis.readInt();

                    _SM_SYNC_STONE_LIST(sea, mis);

                    sea.item.useType = mis.readByte();// 用于排序

                    select_StrongEquipGeneral.strongEquipAttributes[i] = sea;
                }

                common_SM_SYNC_GET_RECOMMEND_STONE_NAME(select_StrongEquipGeneral, mis);

                maxLevel = mis.readByte();

                // Sorts the equipment by the ordering of StrongEquipAttribute itself. isRequest
                // then marks the entry as cached for later selections.
                Arrays.sort(select_StrongEquipGeneral.strongEquipAttributes);
                select_StrongEquipGeneral.isRequest = true;

                flushrecommendStone(select_StrongEquipGeneral.recommendStone);
                flushStrongEquipGeneral(select_StrongEquipGeneral);
            }
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    public void SM_SYNC_AUTO_SYNTHESIS_STONE(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            InfoDialog.addInfoShowCenter("合成宝石成功！");
            LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * Sends the picked stone and the typed count. If the text is not a number, only the warning
     * about invalid characters is shown and nothing is sent.
     */
    private void CM_SYNC_SYNTHETIC_STONES() {
        if (select_StoneItem != null) {
            try {
                String value = editText_number.getValue();
                int nowCount = Integer.valueOf(value);
                LogicQueryInfoHandler.mInstance.CM_SYNC_SYNTHETIC_STONES(Role.getNowRole().roleId, select_StoneItem.itemID, nowCount);
            } catch (NumberFormatException e) {
                InfoDialog.addInfoShowCenter("你输入的内容包含非法字符!!!");
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个宝石！");
        }
    }

    public void SM_SYNC_SYNTHETIC_STONES(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            InfoDialog.addInfoShowCenter("合成宝石成功！");
            LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);

            // Empties the source and result slots, the count and the picked stone after a
            // successful merge, so the next merge starts from a new pick.
            clearSynthetic();
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * Asks again only while the cached text is null. Any reply stores a non-null string, even with
     * zero names, so the text is fetched at most once per entry.
     */
    private void CM_SYNC_GET_RECOMMEND_STONE_NAME() {
        if (select_StrongEquipGeneral != null) {
            StrongEquipGeneral seg = select_StrongEquipGeneral;
            if (seg.recommendStone == null) {
                General g = seg.general;
                if (g != null) {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_GET_RECOMMEND_STONE_NAME(g.roleID, true, g.isMainGeneral, g.generalsID);
                } else {
                    LogicQueryInfoHandler.mInstance.CM_SYNC_GET_RECOMMEND_STONE_NAME(Role.getNowRole().roleId, false, false, 0L);
                }
            } else {
                flushrecommendStone(seg.recommendStone);
            }
        } else {
            InfoDialog.addInfoShowCenter("请选择一个武将！");
        }
    }

    public void SM_SYNC_GET_RECOMMEND_STONE_NAME(MessageInputStream mis) {
        boolean result = mis.readBoolean();
        if (result) {
            if (select_StrongEquipGeneral != null) {
                common_SM_SYNC_GET_RECOMMEND_STONE_NAME(select_StrongEquipGeneral, mis);
                flushrecommendStone(select_StrongEquipGeneral.recommendStone);
            }
        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * Reads a byte count and then that many names, each followed by two spaces. Names "X" and "Y"
     * become "X  Y  ".
     */
    private void common_SM_SYNC_GET_RECOMMEND_STONE_NAME(StrongEquipGeneral seg, MessageInputStream mis) {
        byte count = mis.readByte();
        String str = "";
        for (int i = 0; i < count; i++) {
            str += mis.readUTF() + "  ";
        }

        seg.recommendStone = str;
    }

    private void flushrecommendStone(String recommendStone) {
        if (recommendStone != null) {
            text_recommendStone.setText(recommendStone);
        } else {
            text_recommendStone.setText("");
        }
    }

    /**
     * Rebuilds the equipment list from the entry's cached array. The static button group is
     * emptied first, so only these pieces are grouped. Each row is placed one pixel below the
     * last: with rows 60 high, y is 0, 61 and 122.
     */
    private void flushStrongEquipGeneral(StrongEquipGeneral seg) {
        if (seg != null) {
            list_equipScroller.removeAll();
            StrongEquipAttribute.BUTTON_GROUP_Equip.removeAll();

            StrongEquipAttribute sea;
            for (int i = 0; i < seg.strongEquipAttributes.length; i++) {
                sea = seg.strongEquipAttributes[i];
                sea.setPosition(0, (sea.getHeight() + 1) * i);
                sea.setButtonGroup(StrongEquipAttribute.BUTTON_GROUP_Equip);
                list_equipScroller.add(sea);
            }
            list_equipScroller.setRowCol(Integer.MAX_VALUE, 1, list_equipScroller.getWidth(), 0);
            text_recommendStone.setText(seg.recommendStone);
        } else {
            text_recommendStone.setText("");
        }
    }

    /**
     * Draws the equipment icon and its six slot buttons. nowStonesCount is recounted from the
     * non-null slots, so it stays right after inlays and shifts. Buttons beyond the equipment's
     * capacity are blanked. With a null argument, every slot, the icon and the label are cleared.
     */
    private void flushEnchaseStones(StrongEquipAttribute sea) {
        if (sea != null) {
            button_equipIcon.setButton(sea.item.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);

            sea.enchaseStonesEquip.nowStonesCount = 0;

            PartButton pb;
            EnchaseStonesAttribute esa;
            for (int i = 0; i < buttons_enchaseStones.length; i++) {
                pb = buttons_enchaseStones[i];
                if (i < sea.enchaseStonesEquip.enchaseStonesAttributes.length) {
                    if (sea.enchaseStonesEquip.enchaseStonesAttributes[i] != null) {
                        esa = sea.enchaseStonesEquip.enchaseStonesAttributes[i];
                        if (esa != null) {
                            pb.setButton(esa.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                            pb.userDate = esa;

                            sea.enchaseStonesEquip.nowStonesCount++;
                        }
                    } else {
                        pb.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                        pb.userDate = null;
                    }
                } else {
                    pb.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                    pb.userDate = null;
                }
            }
            // Shows the filled count over the capacity, for example "宝石数:2/4".
            text_equipStones.setText("宝石数:" + sea.enchaseStonesEquip.nowStonesCount + "/" + sea.enchaseStonesEquip.enchaseStonesAttributes.length);
        } else {
            button_equipIcon.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
            text_equipStones.setText("");

            PartButton pb;
            for (int i = 0; i < buttons_enchaseStones.length; i++) {
                pb = buttons_enchaseStones[i];
                pb.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
                pb.userDate = null;
            }
        }
    }

    /**
     * Blanks the icons of the two source slots and the result slot, which are indexes 0 to 2, and
     * clears the picked stone, the count and the cached result stone.
     */
    private void clearSynthetic() {
        for (int i = 0; i < 3; i++) {
            buttons_synthetic[i].defaultPngcID = -1;
        }

        select_StoneItem = null;
        editText_number.setValue("");
        newEnchaseStones.clearCache();
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        super.paintComponent(g, showx, showy, frame);
        Pngc bg = ResManager.getInstance().getPngc(4334);
        if (bg != null) {
            bg.paint(g, showx, showy, 0);
        }

        // The title is drawn 10 px right of and 5 px below the window origin.
        Tools.drawWindowTitle(g, "宝石镶嵌", showx + 10, showy + 5, 0);
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {
        if (button_close.equals(c)) {
            show(false);
        } else if (yj_bao == c) {
            // One-key uninstall is sent only when the selected equipment holds at least one stone.
            // The flag is set before the request because the reply branches on it.
            if (select_StrongEquipAttribute != null && !select_StrongEquipAttribute.isNullStones()) {
                isAllRemoveBao = true;
                CM_SYNC_UNINSTALL_STONE(true, 0);
            }
        } else {
            // Touching a tab moves the shared backpack pane into that tab's container. The inlay
            // layout uses 5 columns and the synthesis layout 8. Entering the synthesis tab also
            // clears any earlier merge.
            if (tab_enchaseButton == c) {
                newEnchaseStones.clearCache();

                ItemsPane ip = GameHandler.itemBackPackWindow.handlerClick(10003);
                if (ip != null) {
                    ip.clearParent();

                    stonesComponent_enchase.add(ip);
                    ip.setPosition(0, 0);
                    ip.setSize(stonesComponent_enchase.getWidth(), stonesComponent_enchase.getHeight());
                    ip.setScrollType(1);
                    ip.setRowCol(Short.MAX_VALUE, 5, 13, 5);
                }
            } else if (tab_syntheticButton == c) {
                clearSynthetic();

                ItemsPane ip = GameHandler.itemBackPackWindow.handlerClick(10003);
                if (ip != null) {
                    ip.clearParent();

                    stonesComponent_synthetic.add(ip);
                    ip.setPosition(0, 0);
                    ip.setSize(stonesComponent_synthetic.getWidth(), stonesComponent_synthetic.getHeight());
                    ip.setScrollType(1);
                    ip.setRowCol(Short.MAX_VALUE, 8, 15, 5);
                }
            }

            // Touches are dispatched by the tab selected now. The class checks compare exact
            // classes, so subclasses of these types do not match.
            Class clazz = c.getClass();
            Component selectTab = partTab.getSelectTab().button;
            if (tab_enchaseButton == selectTab) {
                string_itemInfoButton = "镶嵌";
                if (clazz == StrongEquipGeneral.class) {
                    StrongEquipGeneral seg = (StrongEquipGeneral) c;
                    select_StrongEquipGeneral = seg;
                    CM_SYNC_OPEN_SYNTHETIZE_FACE();
                } else if (clazz == StrongEquipAttribute.class) {
                    StrongEquipAttribute sea = (StrongEquipAttribute) c;
                    // Touching the already selected equipment again opens its details. Its stone
                    // list is fetched only while no list is cached.
                    if (select_StrongEquipAttribute == sea) {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, //
                                sea.item.getInPackTempletID(), sea.item.itemID);
                    }
                    select_StrongEquipAttribute = sea;

                    if (sea.enchaseStonesEquip == null) {
                        CM_SYNC_STONE_LIST();
                    } else {
                        flushEnchaseStones(sea);
                    }
                }

                EnchaseStonesAttribute esa;
                PartButton pb;
                // A touched slot that holds a stone opens its details with a "卸载" (uninstall)
                // button wired to UninstallEnchaseStones. Touching an empty slot only stops the
                // search.
                for (int i = 0; i < buttons_enchaseStones.length; i++) {
                    pb = buttons_enchaseStones[i];
                    if (c == pb) {
                        esa = (EnchaseStonesAttribute) pb.userDate;
                        if (esa != null) {
                            select_EnchaseStonesAttribute = esa;
                            ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, //
                                    esa.templetID, 0L, "卸载", UninstallEnchaseStones);
                        }
                        break;
                    }
                }

                if (button_equipIcon == c) {
                    if (select_StrongEquipAttribute != null) {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, //
                                select_StrongEquipAttribute.item.getInPackTempletID(), select_StrongEquipAttribute.item.itemID);
                    }
                }

                // Picking a backpack stone remembers it and opens its details with the inlay
                // button, which runs useEnchaseStonesTouch.
                if (clazz == ItemButton.class) {
                    ItemButton ib = (ItemButton) c;
                    Item item = ib.getItem();
                    if (item != null) {
                        select_StoneItem = item;
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, //
                                item.getInPackTempletID(), item.itemID, string_itemInfoButton, false, useEnchaseStones);
                    }
                }
            } else if (tab_syntheticButton == selectTab) {
                string_itemInfoButton = "选择";
                // The max, plus and minus buttons work only after the material reply has set
                // maxCount. Plus stops at maxCount and minus stops at 1: with maxCount 4, plus on
                // 4 keeps 4 and minus on 1 keeps 1.
                if (newEnchaseStones.maxCount > 0) {
                    if (buttons_synthetic[button_synthetic_max] == c) {
                        editText_number.setValue(newEnchaseStones.maxCount + "");
                    } else {
                        try {
                            int nowCount;
                            if (buttons_synthetic[button_synthetic_add] == c) {
                                nowCount = Integer.valueOf(editText_number.getValue());
                                if (nowCount < newEnchaseStones.maxCount) {
                                    nowCount++;
                                    editText_number.setValue(nowCount + "");
                                }
                            } else if (buttons_synthetic[button_synthetic_minus] == c) {
                                nowCount = Integer.valueOf(editText_number.getValue());
                                if (nowCount > 1) {
                                    nowCount--;
                                    editText_number.setValue(nowCount + "");
                                }
                            }
                        } catch (NumberFormatException e1) {
                            InfoDialog.addInfoShowCenter("你输入的内容包含非法字符!!!");
                        }
                    }
                }

                if (button_synthetic == c) {
                    CM_SYNC_SYNTHETIC_STONES();
                } else if (button_autoSynthetic == c) {
                    // Auto synthesis first asks for confirmation. The yes button comes back to
                    // this method and is matched below as the dialog's left button.
                    window_autoSynthetic.setLeftButton("是", this);
                    window_autoSynthetic.setRightButton("否", this);
                    window_autoSynthetic.setInfo("一键合成", "一键合成将会把所有的宝石连续合成到不能合成为止，是否继续？", false, true);
                } else if (window_autoSynthetic.getLeftButton() == c) {
                    clearSynthetic();
                    LogicQueryInfoHandler.mInstance.CM_SYNC_AUTO_SYNTHESIS_STONE(Role.getNowRole().roleId);
                } else if (buttons_synthetic[button_synthetic_stonesNew] == c) {
                    if (newEnchaseStones.templetID != 0) {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, //
                                newEnchaseStones.templetID, 0L);
                    }
                } else if (buttons_synthetic[button_synthetic_stones1] == c//
                        || buttons_synthetic[button_synthetic_stones2] == c) {
                    if (select_StoneItem != null) {
                        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, //
                                select_StoneItem.getInPackTempletID(), select_StoneItem.itemID);
                    }
                }

                // Touching the picked stone again only shows its details with a confirm button. A
                // new stone clears the earlier merge, which also clears select_StoneItem, before
                // it is picked. Materials are requested only when the stone is below the level cap
                // and at least two of it are held. Otherwise a warning is shown for too few stones
                // or a stone already at the highest level.
                if (clazz == ItemButton.class) {
                    Item item = ((ItemButton) c).getItem();
                    if (item != null) {
                        boolean isSelectRe;
                        if (select_StoneItem == item) {
                            isSelectRe = true;
                        } else {
                            isSelectRe = false;
                        }

                        if (isSelectRe) {
                            ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, true, //
                                    item.getInPackTempletID(), item.itemID, "确定", null);
                        } else {
                            clearSynthetic();
                        }
                        select_StoneItem = item;
                        if (item.level < maxLevel) {
                            if (!isSelectRe && item.sameNum >= 2) {
                                buttons_synthetic[button_synthetic_stones1].defaultPngcID = item.resID;
                                buttons_synthetic[button_synthetic_stones2].defaultPngcID = item.resID;

                                buttons_synthetic[button_synthetic_stonesNew].defaultPngcID = -1;

                                newEnchaseStones.clearCache();

                                LogicQueryInfoHandler.mInstance.CM_SYNC_SYNTHETIC_STONE_NEED_MATERIAL(Role.getNowRole().roleId, item.itemID);
                            } else if (!isSelectRe) {
                                InfoDialog.addInfoShowCenter("宝石不足！");
                            }
                        } else {
                            if (!isSelectRe) {
                                InfoDialog.addInfoShowCenter("宝石已经是最高级了！");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Action for the slot details window; removes only the stone last touched in a slot.
     */
    private TouchAdapter UninstallEnchaseStones = new TouchAdapter() {// 卸载
        @Override
        public void onTouchUp(Component c, MotionEvent e) {// 卸载当前的宝石
            if (select_EnchaseStonesAttribute != null) {
                CM_SYNC_UNINSTALL_STONE(false, select_EnchaseStonesAttribute.templetID);
            }
        }
    };

    @Override
    public void close() {
        list_equipScroller.removeAll();
        list_strongEquipGenerals.removeAll();

        ResManager.getInstance().getCell(7).releaseRes();
        ResManager.getInstance().getCell(1).releaseRes();
        ResManager.getInstance().releasePngc(4334);

        LogicItemMessageHandler.mInstance.clearItemInfo();

        GameHandler.gameMapUi.setVisible(true);
    }
}
