/*
 * Crafting window: the player picks one of seven category buttons, and the window asks the server
 * for that category's craftable items, or reuses the list cached from an earlier reply. It shows
 * only the items within the role's level. Selecting an item requests its recipe, which fills two
 * material slots, the counts and the cost. The build button opens a confirm dialog, checks the
 * materials and sends the build request. A successful build requests the recipe again. Server
 * replies are applied to whatever select_EquipItem and select_BuildEquip hold when they arrive, so
 * these two fields link each request to its reply.
 */
package com.solnonia.build;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.ShowPngcNameButton;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.Arrays;

public class BuildEquipWindow extends Window {

    /**
     * One icon size is shared by the material slots, the category buttons and the list entries,
     * and it is also the scroller row height.
     */
    final static int icon_Width = 68;
    final static int icon_Height = 68;

    private final PartButton button_close = new PartButton();

    /**
     * The layout below runs only on the first init. Later opens only recenter the window and reset
     * the selection.
     */
    private boolean isFirst = true;
    /*装备列表*/
    private PartScroller list_equipScroller = new PartScroller();

    private PartText text_weaponName = new PartText();
    private PartText text_needLevel = new PartText();

    private PartText text_materialA_Count = new PartText();
    private PartText text_materialB_Count = new PartText();
    private PartText text_buildMoney = new PartText();

    private PartButton button_materialA = new MaterialButton();
    private PartButton button_materialB = new MaterialButton();
    private ShowPngcNameButton button_build = new ShowPngcNameButton();

    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Keyed by category number 1 to 7.
     */
    private final ReadPreferenceIntMap<EquipItem> equipItems = new ReadPreferenceIntMap<EquipItem>();

    private TiWindow dig_buildEquip = new TiWindow();

    /**
     * Current category and current item. The SM_ handlers write into these, so they must be set
     * before the matching request is sent.
     */
    private EquipItem select_EquipItem;
    private BuildEquip select_BuildEquip;

    @Override
    public void init() {

        if (isFirst) {
            // The background image sets the window size. close releases it and paintComponent
            // fetches it again.
            Pngc bg = ResManager3.getPngc(2094, true);
            setSize(bg.getWidth(), bg.getHeight());

            /* 关闭按钮 */
            button_close.setSize(80, 80);
            // Places the close button in the top-right corner.
            button_close.setPosition(getWidth() - button_close.getWidth(), 0);
            add(button_close);
            list_equipScroller.setPosition(199, 90);
            list_equipScroller.setScrollType(1);
            list_equipScroller.setSize(100, 335);
            add(list_equipScroller);

            /*打造装备名称*/
            text_weaponName.setPosition(430, 97);
            add(text_weaponName);

            /*需要等级*/
            text_needLevel.setPosition(430, 137);
            add(text_needLevel);

            /*拥有材料<----*/
            text_materialA_Count.setPosition(377, 324);
            add(text_materialA_Count);

            /*拥有材料---->*/
            text_materialB_Count.setPosition(515, 324);
            add(text_materialB_Count);

            /*打造费用*/
            text_buildMoney.setPosition(400, 365);
            add(text_buildMoney);

            /*打造按钮*/
            button_build.setPosition(422, 400);
            button_build.setButtonNamePngc(3419, 1, 3419, 0);
            button_build.setPngc(4523, 4523);
            add(button_build);

            button_materialA.setPosition(371, 243);
            button_materialA.setSize(icon_Width, icon_Height);

            button_materialB.setPosition(505, 243);
            button_materialB.setSize(icon_Width, icon_Height);

            // -1 means no image until a recipe is loaded. MaterialButton draws a red cross when a
            // material is set but the id is not positive.
            button_materialA.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
            button_materialB.setButton(-1, PartButton.SHOW_TYPE_SIMPLE_GRAPH);

            add(button_materialA);
            add(button_materialB);
            //身体7、弓箭6、药品5、武器1、项链2、戒指3、鞋4
            for (byte equipType = 1; equipType <= 7; equipType++) {
                EquipItem ei = new EquipItem(equipType);
                ei.setButtonType((byte) 2);
                ei.setButtonGroup(buttonGroup);
                ei.setSize(icon_Width, icon_Height);
                equipItems.put(equipType, ei);
                add(ei);
            }

            // Each category takes a pair of frames from image 3109 for its label.
            equipItems.get(7).setButtonNamePngc(3109, 0, 3109, 7);
            equipItems.get(6).setButtonNamePngc(3109, 1, 3109, 8);
            equipItems.get(5).setButtonNamePngc(3109, 2, 3109, 9);

            equipItems.get(1).setButtonNamePngc(3109, 3, 3109, 10);
            equipItems.get(2).setButtonNamePngc(3109, 4, 3109, 11);
            equipItems.get(3).setButtonNamePngc(3109, 5, 3109, 12);
            equipItems.get(4).setButtonNamePngc(3109, 6, 3109, 13);
            //身体7、弓箭6、药品5、武器1、项链2、戒指3、鞋4
            equipItems.get(7).setPosition(55, 110);
            equipItems.get(6).setPosition(55, 200);
            equipItems.get(5).setPosition(55, 290);

            equipItems.get(1).setPosition(675, 65);
            equipItems.get(2).setPosition(675, 155);
            equipItems.get(3).setPosition(675, 245);
            equipItems.get(4).setPosition(675, 335);

            isFirst = false;
        }

        setPositionCenter();

        // Clears the detail panel before any new list or recipe arrives.
        flushBuildEquip(null);

        select_BuildEquip = null;

        // Each open starts on category 7.
        select_EquipItem = equipItems.get(7);
        select_EquipItem.setSelect(true);

        // Sends a request only if this category has no cached list.
        CM_SYNC_OPEN_BUILDPACK();

        // Hides the map UI only when the window covers the whole screen; close always shows it
        // again.
        if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()) {
            GameHandler.gameMapUi.setVisible(false);
        }
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        super.paintComponent(g, showx, showy, frame);

        // 画背景
        Pngc bg = ResManager.getInstance().getPngc(2094);

        if (bg != null) {
            bg.paint(g, showx, showy, 0);
        }

    }

    @Override
    public void setVisible(boolean visible) {

        // Opening is refused unless function 500 is open, but hiding is always allowed.
        if (visible) {
            // 判断功能开放
            if (!HandFunction.INSTANCE.functionIsOpen((short) 500)) {
                InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
                return;
            }
        }

        super.setVisible(visible);
    }

    /**
     * 确定打造某个装备的配方和材料
     */
    private void CM_SYNC_BUILD_EQUIP_NEED_MATERIAL() {

        if (select_BuildEquip != null) {

            // Sends the role id and the template id of the selected item.
            LogicQueryInfoHandler.mInstance.CM_SYNC_BUILD_EQUIP_NEED_MATERIAL(Role.getNowRole().roleId, select_BuildEquip.item.templetID);

        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * Reply layout: a boolean. On true, an int plan count, then for each plan an int planType, a
     * byte material count, then for each material an int templetID, int count, int inPackCount and
     * int resID, and finally a byte output count. On false, a UTF message. If no item is selected,
     * nothing is read. Every plan is written into the same selected entry, so after the loop it
     * holds the last plan read.
     */
    public void SM_SYNC_BUILD_EQUIP_NEED_MATERIAL(MessageInputStream mis) {

        if (select_BuildEquip != null) {

            boolean result = mis.readBoolean();

            if (result) {
                // 配方量-----------------------------------------------------------------------
                int planSize = mis.readInt();

                for (int i = 0; i < planSize; i++) {
                    BuildEquip be = select_BuildEquip;

                    be.planType = mis.readInt();

                    // 需要的材料量que-----------------------------------------------------------------------
                    byte needMaterialCount = mis.readByte();

                    NeedMaterial[] nms = new NeedMaterial[needMaterialCount];
                    be.needMaterials = nms;

                    Role role = Role.getNowRole();

                    for (int j = 0; j < nms.length; j++) {

                        int templetID = mis.readInt();
                        // The material Item comes from the role's item manager, and its resID is
                        // overwritten from the reply below.
                        Item item = role.itemManager.getItem(templetID);
                        NeedMaterial nm = new NeedMaterial(item);

                        nms[j] = nm;

                        nm.count = mis.readInt();

                        nm.inPackCount = mis.readInt();
                        item.resID = mis.readInt();
                    }

                    be.newEquipCount = mis.readByte();

                    flushBuildEquip(be);
                }

            } else {
                String str = mis.readUTF();
                InfoDialog.addInfoShowCenter(str);
            }

        }
    }

    private void CM_SYNC_BUILD_EQUIP() {

        if (select_BuildEquip != null) {
            // 确定打造吗？
            final TiButtonChick ok = new TiButtonChick() {
                @Override
                public boolean chick(TiWindow window, int buttonIndex) {
                    // Index 0 is the first button, "是".
                    if (buttonIndex == 0) {

                        // With no recipe loaded, the dialog closes and nothing is sent.
                        if (select_BuildEquip.needMaterials == null) {
                            return true;
                        }

                        boolean hasMaterial = true;

                        // hasMaterial stays true only if every non-null entry has inPackCount >=
                        // count. For example, 3 of 5 fails. An empty array passes and the request
                        // is sent.
                        for (int i = 0; i < select_BuildEquip.needMaterials.length; i++) {
                            NeedMaterial needMaterial = select_BuildEquip.needMaterials[i];

                            if (needMaterial != null) {
                                hasMaterial &= (needMaterial.inPackCount >= needMaterial.count);
                            }
                        }

                        if (hasMaterial) {
                            LogicQueryInfoHandler.mInstance.CM_SYNC_BUILD_EQUIP(Role.getNowRole().roleId, select_BuildEquip.item.templetID, select_BuildEquip.planType);
                        } else {
                            InfoDialog.addInfoShowCenter("材料不足！");
                        }
                    }
                    return true;
                }
            };

            // The item name is colored through the COLOR_TYPE lookup of its colorType.
            String equipName = FontXML.FontXML(select_BuildEquip.item.name,
                    LogicQueryInfoHandler.COLOR_TYPE.get(select_BuildEquip.item.colorType).intValue());

            // Puts the colored name in place of the placeholder in the confirm text.
            String info = buildInfo.replace(replace_equipName, equipName);
            dig_buildEquip.setDocTextButton2(info, "是", "否", ok);

        } else {
            InfoDialog.addInfoShowCenter("请选择一个装备！");
        }
    }

    /**
     * On success, the rest of the stream is parsed as an item-state push, and then the recipe is
     * requested again so the slot counts update.
     */
    public void SM_SYNC_BUILD_EQUIP(MessageInputStream mis) {
        boolean result = mis.readBoolean();

        if (result) {
            InfoDialog.addInfoShowCenter("打造装备成功！");

            LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);

            //刷新材料--------------------------------------------------------------------------------------
            CM_SYNC_BUILD_EQUIP_NEED_MATERIAL();

        } else {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter(str);
        }
    }

    /**
     * 获取可打造装备列表
     */
    private void CM_SYNC_OPEN_BUILDPACK() {

        if (select_EquipItem != null) {
            //获取可打造装备
            if (select_EquipItem.buildEquips == null) {
                // Only the first visit to a category asks the server; the reply caches the list in
                // buildEquips.
                LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_BUILDPACK(Role.getNowRole().roleId, select_EquipItem.type);
            } else {//复用之前的列表
                addEquipItem(select_EquipItem.buildEquips);
            }
        }
    }

    /**
     * Reply layout: a boolean. On true, an int count, then for each item an int templetID, UTF
     * name, byte colorType, byte type, short level, long money and int resID. On false, a UTF
     * message. The list is stored on whichever category is selected when the reply arrives.
     */
    public void SM_SYNC_OPEN_BUILDPACK(MessageInputStream mis) {

        if (select_EquipItem != null) {
            boolean result = mis.readBoolean();

            if (result) {
                //可生成装备量----------------------------------------------------------------------
                int count = mis.readInt();

                EquipItem equipItem = select_EquipItem;
                final BuildEquip[] bes = new BuildEquip[count];
                equipItem.buildEquips = bes;

                Role role = Role.getNowRole();
                // Each list gets its own new ButtonGroup for its entries.
                ButtonGroup BUTTON_GROUP_Equip = new ButtonGroup();

                for (int i = 0; i < count; i++) {

                    int templetID = mis.readInt();

                    // The Item comes from the role's item manager, and its fields are overwritten
                    // from the reply.
                    BuildEquip be = new BuildEquip(role.itemManager.getItem(templetID));

                    bes[i] = be;

                    be.item.name = mis.readUTF();
                    be.item.colorType = mis.readByte();
                    be.item.type = mis.readByte();
                    be.item.level = mis.readShort();
                    be.money = mis.readLong();
                    be.item.resID = mis.readInt();// 器材图片

                    be.setButtonGroup(BUTTON_GROUP_Equip);
                }

                // 排序
                Arrays.sort(bes);

                addEquipItem(bes);

            } else {
                String str = mis.readUTF();
                InfoDialog.addInfoShowCenter(str);
            }
        }

    }

    private void CM_SYNC_DESCIRBE_ITEM(final Item item) {
        //服务为器取道具信息刷新
        ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, item.templetID, 0L);
    }

    private void addEquipItem(BuildEquip[] bes) {

        // Rebuilds the scroller from the array each time. Entries the role cannot use yet stay in
        // the cached array but are not added.
        list_equipScroller.removeAll();

        for (int i = 0; i < bes.length; i++) {
            BuildEquip be = bes[i];

            be.setSelect(false);
            be.setBgPngc(be.item.resID);
            be.setButton(5321, PartButton.SHOW_TYPE_WINDOW_SELECTED);
            be.setSize(icon_Width, icon_Height);

            // For example, at role level 20 an item of level 20 is shown and one of level 21 is
            // hidden.
            if (be.item.level <= Role.getNowRole().level) {
                list_equipScroller.add(be);
            }
        }

        if (list_equipScroller.getComponentCount() > 0) {
            list_equipScroller.setRowCol(555555, 1, icon_Height, 10);
        } else {
            InfoDialog.addInfoShowCenter("当前等级没有可打造的装备！");
        }
    }

    /**
     * null blanks every field and both slots. Otherwise it fills at most two slots from the first
     * two materials.
     */
    private void flushBuildEquip(BuildEquip be) {
        if (be != null) {
            text_weaponName.setText(be.item.name);
            text_weaponName.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(be.item.colorType).intValue();

            text_needLevel.setText("" + be.item.level);

            if (be.needMaterials != null) {
                if (be.needMaterials.length > 0) {
                    // For example, 3 in the pack and 5 needed shows "3/5".
                    text_materialA_Count.setText("" + be.needMaterials[0].inPackCount + "/" + be.needMaterials[0].count);
                    button_materialA.defaultPngcID = be.needMaterials[0].item.resID;

                    // The slot keeps its NeedMaterial so onTouchUp and MaterialButton can read it.
                    button_materialA.userDate = be.needMaterials[0];
                }

                if (be.needMaterials.length > 1) {
                    text_materialB_Count.setText("" + be.needMaterials[1].inPackCount + "/" + be.needMaterials[1].count);
                    button_materialB.defaultPngcID = be.needMaterials[1].item.resID;

                    button_materialB.userDate = be.needMaterials[1];
                }
            }

            text_buildMoney.setText("消耗银币：" + be.money);

        } else {
            text_weaponName.setText("");
            text_needLevel.setText("");
            text_materialA_Count.setText("");
            text_materialB_Count.setText("");
            text_buildMoney.setText("");
            button_materialA.defaultPngcID = -1;
            button_materialA.userDate = null;

            button_materialB.defaultPngcID = -1;
            button_materialB.userDate = null;
        }
    }

    @Override
    public void onTouchUp(Component c, MotionEvent e) {

        if (button_close.equals(c)) {
            show(false);
        } else if (button_build == c) {
            CM_SYNC_BUILD_EQUIP();

        } else if (button_materialA == c || button_materialB == c) {
            // Clicking a filled slot opens that material's item info; an empty slot does nothing.
            NeedMaterial nm = (NeedMaterial) c.userDate;

            if (nm != null) {
                CM_SYNC_DESCIRBE_ITEM(nm.item);
            }

        } else {

            // Compares exact classes, so a subclass of EquipItem or BuildEquip would match neither
            // branch.
            Class clazz = c.getClass();

            // Clicking the category that is already selected does nothing.
            if (clazz == EquipItem.class && select_EquipItem != c) {// 先选择装备类型
                EquipItem equipItem = (EquipItem) c;
                select_EquipItem = equipItem;

                CM_SYNC_OPEN_BUILDPACK();

                // The old item belongs to another category's list, so the selection and the panel
                // are cleared.
                select_BuildEquip = null;
                flushBuildEquip(select_BuildEquip);

            } else if (clazz == BuildEquip.class) {//选择可生成装备

                BuildEquip be = (BuildEquip) c;

                // The first click on an entry loads its recipe, and a second click on the same
                // entry opens its item info.
                if (c != select_BuildEquip) {
                    select_BuildEquip = be;

                    CM_SYNC_BUILD_EQUIP_NEED_MATERIAL();
                } else {
                    CM_SYNC_DESCIRBE_ITEM(be.item);
                }
            }
        }
    }

    @Override
    public void close() {

        //释放图片资源
        ResManager.getInstance().releasePngc(2094);

        /*手动逐个释放当前已加载的资源*/
        clearNeedMaterial(7);
        // Clears all seven categories, the same set built in init.
        clearNeedMaterial(6);
        clearNeedMaterial(5);

        clearNeedMaterial(1);
        clearNeedMaterial(2);
        clearNeedMaterial(3);
        clearNeedMaterial(4);

        GameHandler.gameMapUi.setVisible(true);
    }

    /**
     * 清除对某一相应类型的装备的相关数据
     *
     * @param equipType 身体7、弓箭6、药品5、武器1、项链2、戒指3、鞋4
     */
    private void clearNeedMaterial(final int equipType) {
        //可生成的装备列表
        BuildEquip[] buildEquips = equipItems.get(equipType).buildEquips;

        if (buildEquips != null) {
            for (int i = 0; i < buildEquips.length; i++) {
                BuildEquip buildEquip = buildEquips[i];

                //重置选项
                buildEquip.setSelect(false);
                //清空之前装备所需材料
                buildEquip.needMaterials = null;
            }
        }
    }

    /**
     * Confirm text; the placeholder is replaced with the colored item name before showing.
     */
    private static final String buildInfo = FontXML.FontXML("打造装备需要消耗一定的金钱和材料，并且不可恢复，确定要打造#equipName#")
            + FontXML.defaultFontXML("吗？");

    private static final String replace_equipName = "#equipName#";
}
