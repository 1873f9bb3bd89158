/*
 * Sends mount requests to the game server and applies the server's replies to the shared mount
 * window and the current role. Each CM_ method builds a logic message with an id from 7604 to
 * 7608, sends it and shows the wait dialog. handlerMountMessge routes an incoming message by the
 * same id to the matching SM_ method. That method reads fields in the exact order the server
 * writes them and then closes the wait dialog. All state lives in static GameHandler fields,
 * mainly mountMainWindow with its nowMount, mountList and doc lists, so the replies build on each
 * other's results.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Mount;
import com.solnonia.model.Role;
import com.solnonia.mount.MountAni;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Font;

/**
 * 坐骑消息处理类
 */
public class LogicMountMessageHandler {
    /**
     * Single shared handler; the private constructor below keeps it the only instance.
     */
    public static final LogicMountMessageHandler mInstance = new LogicMountMessageHandler();

    private LogicMountMessageHandler() {
    }

    /**
     * 获取坐骑属性
     */
    public void CM_Role_QueryMounteAttribute() {
        Debug.print("获取坐骑属性...");
        //消息id7604
        NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(7604));
        DialogWindow.showWaitDialog();
    }

    /**
     * 回复坐骑属性
     */
    public void SM_Role_QueryMounteAttribute(MessageInputStream mis) {
        // The status byte decides the rest of the layout: zero is followed by an ownership flag
        // and the mount fields, and any other value by one UTF message.
        byte b = mis.readByte();//返回值，0为成功，否则读取objState
        if (b == 0) {
            // When the flag is false nothing more is read, and the window keeps its previous
            // contents.
            GameHandler.isHaveMount = mis.readBoolean();//true/false，是否拥有坐骑
            if (GameHandler.isHaveMount) {//拥有坐骑
                // Fields are written into the existing nowMount object in place, so the window
                // sees them without any reassignment.
                Mount m = GameHandler.mountMainWindow.nowMount;//获得当前显示的坐骑Mount类的引用
                m.aniId = mis.readInt();//坐骑样式
                Role.getNowRole().mountShowID = m.aniId;
                m.nowExp = mis.readInt();//坐骑经验
                //星级/7=显示第多少页
                m.starLevel = mis.readByte();//星级
                // Both updates run as soon as starLevel is read and before the remaining fields,
                // because updateMountAni decides which styles are unlocked from the new level.
                GameHandler.mountMainWindow.updateStarLevel();
                updateMountAni();
                m.allExp = mis.readInt();//升到下一级的经验
                m.y_money_p = mis.readInt();
                m.j_money_p = mis.readShort();
                m.super_p = mis.readShort();
                m.powerAdd = mis.readShort();//坐骑当前力量
                m.habitusAdd = mis.readShort();//坐骑当前智力
                m.quickAdd = mis.readShort();//坐骑当前敏捷
                m.bloodAdd = mis.readShort();//坐骑当前生命
                //初始化当前力量、智力、敏捷、生命
                String[] ss = new String[]{"力量:" + m.powerAdd,//力量
                        "智力:" + m.habitusAdd,//智力
                        "敏捷:" + m.quickAdd,//敏捷
                        "生命:" + m.bloodAdd//生命
                };
                // Existing PartDoc entries are reused by index and new ones are appended only when
                // the list is short. The list never shrinks here and holds at least four entries
                // afterwards, and each text is laid out at width 140.
                for (int i = 0; i < ss.length; i++) {
                    if (i < GameHandler.mountMainWindow.nowDocList.size()) {
                        PartDoc doc = GameHandler.mountMainWindow.nowDocList.get(i);
                        doc.setTextOrDoc(Font.getDefaultFont(), ss[i], 140);
                    } else {
                        PartDoc doc = new PartDoc();
                        doc.setTextOrDoc(Font.getDefaultFont(), ss[i], 140);
                        GameHandler.mountMainWindow.nowDocList.add(doc);
                    }
                }

                m.nextPowerAdd = mis.readShort();//进阶后坐骑力量
                // A zero next-stage value is shown as the current value, so with powerAdd 30 and a
                // read value of 0 the display reads 30.
                m.nextPowerAdd = (m.nextPowerAdd == 0) ? m.powerAdd : m.nextPowerAdd;
                m.nextHabitusAdd = mis.readShort();//进阶后坐骑智力
                m.nextHabitusAdd = (m.nextHabitusAdd == 0) ? m.habitusAdd : m.nextHabitusAdd;
                m.nextQuickAdd = mis.readShort();//进阶后坐骑敏捷
                m.nextQuickAdd = (m.nextQuickAdd == 0) ? m.quickAdd : m.nextQuickAdd;
                m.nextBloodAdd = mis.readShort();//进阶后坐骑生命
                m.nextBloodAdd = (m.nextBloodAdd == 0) ? m.bloodAdd : m.nextBloodAdd;
                //初始化进阶后坐骑力量、智力、敏捷、生命
                String[] sss = new String[]{"力量:" + m.nextPowerAdd,//进阶后力量
                        "智力:" + m.nextHabitusAdd,//进阶后智力
                        "敏捷:" + m.nextQuickAdd,//进阶后敏捷
                        "生命:" + m.nextBloodAdd//进阶后生命
                };
                // Same reuse-or-append pattern as the current-stat list, applied to nextDocList.
                for (int i = 0; i < sss.length; i++) {
                    if (i < GameHandler.mountMainWindow.nextDocList.size()) {
                        PartDoc doc1 = GameHandler.mountMainWindow.nextDocList.get(i);
                        doc1.setTextOrDoc(Font.getDefaultFont(), sss[i], 140);
                    } else {
                        PartDoc doc1 = new PartDoc();
                        doc1.setTextOrDoc(Font.getDefaultFont(), sss[i], 140);
                        GameHandler.mountMainWindow.nextDocList.add(doc1);
                    }
                }

                // Integer division, so star level 15 gives 2 and levels 0 to 6 give 0.
                GameHandler.mountMainWindow.setSum(GameHandler.mountMainWindow.nowMount.starLevel / 7);
                GameHandler.mountMainWindow.setMountInfos(GameHandler.mountMainWindow.nowDocList, 60, 195);//设置信息数据
                GameHandler.mountMainWindow.setMountInfos(GameHandler.mountMainWindow.nextDocList, 507, 195);//设置信息数据
                Role.getNowRole().mountShowID = m.aniId;//坐骑动画id
                GameHandler.mountMainWindow.mountAnimation.setAni(m.aniId);//坐骑动画id
                GameHandler.mountMainWindow.expBar.setPercentage(m.nowExp, m.allExp);//显示当前经验
                GameHandler.mountMainWindow.mountAnimation.setVisible(true);//显示坐骑动画

            }
        } else {//失败
            String objState = mis.readUTF();//提示信息
            InfoDialog.addInfoShowCenter(objState);
        }
        // Runs on every path, including failure and the no-mount case.
        DialogWindow.closeWaitDialog();
    }

    /**
     * 获取玩家所有坐骑样式（坐骑样式只收集）
     */
    public void CM_Role_GetAllMounteStyleId() {
        //消息id7605
        NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(7605));
        DialogWindow.showWaitDialog();
    }

    /**
     * 回复玩家所有坐骑样式（坐骑样式只收集）
     */
    public void SM_Role_GetAllMounteStyleId(MessageInputStream mis) {

        // The count is read as a signed byte. Zero or a negative value skips all further reads and
        // leaves mountList untouched.
        GameHandler.mountMainWindow.allMountNum = mis.readByte();
        if (GameHandler.mountMainWindow.allMountNum >= 1) {//收集到有坐骑
            //计算有多少个坐骑
            Debug.print("坐骑数量:" + GameHandler.mountMainWindow.allMountNum);
            // The page count is the ceiling of count/4. For example, 3 gives 1 page, 8 gives 2
            // pages and 9 gives 9/4+1 = 3 pages.
            if (GameHandler.mountMainWindow.allMountNum <= 4) {//总数不超过4个为一页
                GameHandler.mountMainWindow.mountPages = 1;//1页
            } else if (GameHandler.mountMainWindow.allMountNum % 4 > 0) {//取余坐骑总数和页数
                GameHandler.mountMainWindow.mountPages = GameHandler.mountMainWindow.allMountNum / 4 + 1;
            } else {
                GameHandler.mountMainWindow.mountPages = GameHandler.mountMainWindow.allMountNum / 4;
            }
            Debug.print("坐骑要分几页显示:" + GameHandler.mountMainWindow.mountPages);
            // Styles whose index is at most starLevel/7 are unlocked, so level 14 gives temp 2 and
            // opens indices 0 to 2. A negative level forces -1 because Java division truncates
            // toward zero, and -3/7 would otherwise be 0 and open index 0.
            int level = GameHandler.mountMainWindow.nowMount.starLevel;
            int temp = level / 7;
            if (level < 0) {
                temp = -1;
            }
            // MountAni objects are reused by index or appended, and exactly one int style id is
            // read per style in server order.
            for (int i = 0; i < GameHandler.mountMainWindow.allMountNum; i++) {
                MountAni mount;
                //实例化坐骑
                if (i < GameHandler.mountMainWindow.mountList.size()) {
                    mount = GameHandler.mountMainWindow.mountList.get(i);
                } else {
                    mount = new MountAni();
                    GameHandler.mountMainWindow.mountList.add(mount);
                }
                //坐骑样式
                mount.aniId = mis.readInt();
                mount.setAni(mount.aniId);
                // This loop only opens entries; it does not close reused entries above temp.
                if (i <= temp) {
                    mount.openMountAni();
                }
            }
            // Surplus entries are removed from the end, highest index first, so the remaining
            // indices stay valid and the size ends equal to allMountNum.
            if (GameHandler.mountMainWindow.mountList.size() > GameHandler.mountMainWindow.allMountNum) {
                for (int i = GameHandler.mountMainWindow.mountList.size() - 1; i >= GameHandler.mountMainWindow.allMountNum; i--) {
                    GameHandler.mountMainWindow.mountList.remove(i);
                }
            }
            // The page setup runs only after the list holds exactly the received styles.
            GameHandler.mountMainWindow.disappearWindow.setPage();
        }
        DialogWindow.closeWaitDialog();
    }

    /**
     * 根据当前等级，去初始化其对应的坐骑动画
     */
    void updateMountAni() {
        // Uses the same starLevel/7 threshold and negative-level rule as the style-list reply.
        int level = GameHandler.mountMainWindow.nowMount.starLevel;
        int temp = level / 7;
        if (level < 0) {
            temp = -1;
        }
        // The loop covers allMountNum from the last style-list reply. Before such a reply, it uses
        // whatever value the field already holds.
        for (int i = 0; i < GameHandler.mountMainWindow.allMountNum; i++) {
            MountAni mount;
            //实例化坐骑
            if (i < GameHandler.mountMainWindow.mountList.size()) {
                mount = GameHandler.mountMainWindow.mountList.get(i);
            } else {
                mount = new MountAni();
                GameHandler.mountMainWindow.mountList.add(mount);
            }

            // The animation is reset only when the stored style id differs from the loaded one;
            // the unlock state follows the level either way.
            if (mount.getAniID() != mount.aniId) {
                mount.setAni(mount.aniId);
            }
            if (i <= temp) {
                mount.openMountAni();
            }
        }
    }

    /**
     * 坐骑培养类型
     */
    public void CM_Role_TrainMounte(byte type, int sum) {

        // Only type 0 carries the extra count byte; every other type sends the type byte alone.
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7606);
        mos.writeByte(type);//培养类型
        if (type == 0) {
            mos.writeByte(sum);//培养次数
        }
        Debug.print("坐骑培养类型:" + type);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();

    }

    /**
     * 回复坐骑培养类型
     */
    public void SM_Role_TrainMounte_(MessageInputStream mis) {
        // A success reply carries the training type, two crit counts, then the free count and
        // money for type 0 only, then the level-up flag and the experience gained. A failure reply
        // carries one UTF message.
        byte ok = mis.readByte();
        if (ok == 0) {//培养成功
            byte tType = mis.readByte();
            byte sBj = mis.readByte();
            byte bBj = mis.readByte();
            if (sBj > 0) {
                InfoDialog.addInfoShowCenter("出现小暴击" + sBj + "次");
            }
            if (bBj > 0) {
                InfoDialog.addInfoShowCenter("出现大暴击" + bBj + "次");
            }
            // The free-count and money fields appear only in type-0 replies. Reading them for any
            // other type would shift every later read.
            if (tType == 0) {
                byte freeSum = mis.readByte();
                int ymoney = mis.readInt();
                GameHandler.FreeTrainingSum = freeSum;
                GameHandler.mountMainWindow.nowMount.y_money_p = ymoney;
                GameHandler.mountMainWindow.yinMoneyTrainDialog.setInfo();
            }
            boolean uplevel = mis.readBoolean();//是否升级
            int getExp = mis.readInt();//获得经验
            // Experience is added locally only when there is no level-up, so nowExp 40 plus 25
            // gained gives 65 on the bar. On a level-up nowExp and allExp are not updated here.
            if (!uplevel) {
                GameHandler.mountMainWindow.nowMount.nowExp += getExp;
                GameHandler.mountMainWindow.expBar.setPercentage(GameHandler.mountMainWindow.nowMount.nowExp, GameHandler.mountMainWindow.nowMount.allExp);
                InfoDialog.addInfoShowCenter("培养成功,获得经验" + getExp);
            } else {
                InfoDialog.addInfoShowCenter("恭喜您的圣灵升级了,获得经验:" + getExp);
            }
        } else {//培养失败
            String s = mis.readUTF();
            System.out.println("============错误消息:" + s);
            InfoDialog.addInfoShowCenter(s);
        }
        DialogWindow.closeWaitDialog();
    }

    /**
     * 坐骑变身
     */
    public void CM_Role_MountTransformStyle(int id) {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7607);
        mos.writeInt(id);
        Debug.print("请求变换坐骑的样式id:" + id);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();
    }

    /**
     * 回复坐骑变身
     */
    public void SM_Role_MountTransformStyle(MessageInputStream mis) {
        // Only status 1 means failure and carries a message; any other value is treated as success
        // and nothing more is read.
        if (mis.readByte() == 1) {//设置失败
            String ss = mis.readUTF();
            InfoDialog.addInfoShowCenter(ss);
        } else {
            // The new id comes from the window's selection at reply time, not from the reply, so a
            // selection changed while waiting would be applied instead.
            int id = GameHandler.mountMainWindow.selectMountAni.aniId;
            Debug.print("新的坐骑动画id:" + id);
            Role.getNowRole().mountShowID = id;
            GameHandler.mountMainWindow.mountAnimation.setAni(id);
        }
        DialogWindow.closeWaitDialog();
    }

    /**
     * 获取圣灵说明与培养说明
     */
    public void CM_Role_GetMountInfo() {
        MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7608);
        NetHandler.instance.sendMessageToGameServer(mos);
        DialogWindow.showWaitDialog();

    }

    /**
     * On a nonzero status nothing more is read and the descriptions stay unchanged.
     */
    void SM_Role_GetMountInfo(MessageInputStream mis) {
        byte b = mis.readByte();//0为成功
        if (b == 0) {

            String decs = mis.readUTF();//圣灵描述
            String ypeiyang = mis.readUTF();//培养说明
            GameHandler.mountMainWindow.setDecs(decs, ypeiyang);
        }
        DialogWindow.closeWaitDialog();
    }


    /**
     * Returns false for any id outside 7604 to 7608 and leaves such a message unread.
     */
    public boolean handlerMountMessge(MessageInputStream mis) {
        boolean b = true;
        switch (mis.getID()) {
            case 7604://回复坐骑属性
                SM_Role_QueryMounteAttribute(mis);
                break;
            case 7605://回复玩家所有坐骑样式
                SM_Role_GetAllMounteStyleId(mis);
                break;
            case 7606://回复坐骑培养类型
                SM_Role_TrainMounte_(mis);
                break;
            case 7607://回复坐骑变身
                SM_Role_MountTransformStyle(mis);
                break;
            case 7608://回复坐骑说明
                SM_Role_GetMountInfo(mis);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}
