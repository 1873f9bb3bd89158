/*
 * Holds one animation resource read from a byte stream: a list of image resource ids and, for each
 * state, a direction type, a direction table and the frame cells. load must run first, since it
 * creates pngcIndex and aniStates, which every other method reads. For a requested dir value from
 * 1 to 4, the direction type of a state decides three things. They are where that direction's
 * frames start in the cells array, how many frames it has, and which flag goes to AniCell.paint.
 * initRes, initNowRes and releaseRes pass every stored id to ResManager3, so the images are
 * fetched or released together with the animation.
 */
package com.cyvolia.kvm.engine.ani;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.AniCell;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 动画
 */
public final class Ani {

	public static final byte NO_DIR = 0x00;
	public static final byte DIR_TYPE_RIGHT = 0x01;
	public static final byte DIR_TYPE_LEFT = 0x02;
	public static final byte DIR_TYPE_LEFT_RIGHT = 0x03;
	public static final byte DIR_TYPE_UP_DOWN = 0x04;
	public static final byte DIR_TYPE_UP_DOWN_RIGHT = 0x05;
	public static final byte DIR_TYPE_UP_DOWN_LEFT = 0x06;

    /**
     * Animation.setAni compares this with the requested id and skips reloading when they match.
     */
    public int keyID;   //标识自身ID
    public byte resType;    //动画资源类型

    public int resVer = 0;    //资源版本号

    /**
     * One entry per state, filled by load; it stays null until then, which isState checks.
     */
    AniState[] aniStates = null;

    /**
     * Resource ids read by load, passed to every AniCell.paint call and handed to ResManager3 by
     * the resource methods.
     */
    private int[] pngcIndex = null;

    /** 获取动画状态总数量 */
    public int getStateCount() {
        return aniStates.length;
    }

    /** 获取具体动画状态下方向总数量 状态下取决于dirType*/
    public int getStateDirCount(int state) {
        // The length includes the total that load appends, so a state that stores two entries
        // reports 3.
        return aniStates[state].dirIndex.length;
    }

    /** 获取初始方向 依据dirType决定 */
    public int getInitDir(int state) {
        // The three UP_DOWN types start at 1, LEFT and LEFT_RIGHT at 3 and RIGHT at 4; NO_DIR and
        // unknown types give 0.
        int initDir = 0;
        int dirType = aniStates[state].dirType;
        switch (dirType) {
            case DIR_TYPE_RIGHT:
                initDir = 4;
                break;
            case DIR_TYPE_LEFT:
            case DIR_TYPE_LEFT_RIGHT:
                initDir = 3;
                break;
            case DIR_TYPE_UP_DOWN:
            case DIR_TYPE_UP_DOWN_RIGHT:
            case DIR_TYPE_UP_DOWN_LEFT:
                initDir = 1;
                break;
            default:
        }
        return initDir;
    }

    public boolean isState(int state) {
        // True only after load and only when state is below the state count.
        if (aniStates != null && aniStates.length > state) {
            return true;
        }
        return false;
    }

    /** 获取角色动画状态下方向帧总数量  */
    public int getStateDirFrameCount(int state, int dir) {
        int count = 0;
        AniState aniState = aniStates[state];
        // The count is read from dirIndex[1], [2] or [3] depending on dir. LEFT_RIGHT and UP_DOWN
        // give 0 for a dir they do not list, the two UP_DOWN_ types send any dir other than 1 and
        // 2 to dirIndex[3], and NO_DIR, RIGHT, LEFT and unknown types always read dirIndex[1].
        switch (aniState.dirType) {
            case DIR_TYPE_LEFT_RIGHT:
                if (dir == 3)
                    count = aniState.dirIndex[1];
                else if (dir == 4)
                    count = aniState.dirIndex[2];
                break;
            case DIR_TYPE_UP_DOWN:
                if (dir == 1)
                    count = aniState.dirIndex[1];
                else if (dir == 2)
                    count = aniState.dirIndex[2];
                break;
            case DIR_TYPE_UP_DOWN_RIGHT:
            case DIR_TYPE_UP_DOWN_LEFT:
                if (dir == 1)
                    count = aniState.dirIndex[1];
                else if (dir == 2)
                    count = aniState.dirIndex[2];
                else
                    count = aniState.dirIndex[3];
                break;
            default:
                count = aniState.dirIndex[1];
        }
        return count;
    }

    /** 获取动画占方向所用帧开始索引 */
    public int getStateDirFrameStartIndex(int state, int dir) {
        int startIndex = 0;
        AniState aniState = aniStates[state];
        // The first direction of a type starts at cell 0, the second at dirIndex[0] and the third
        // at dirIndex[1]; RIGHT, LEFT, NO_DIR and unknown types always start at 0. Example:
        // LEFT_RIGHT with dirIndex[0] = 8 and dir 4 starts at cell 8 and runs for dirIndex[2]
        // cells, per getStateDirFrameCount.
        switch (aniState.dirType) {
            case DIR_TYPE_RIGHT:
                break;

            case DIR_TYPE_LEFT_RIGHT:
                if (dir == 4)
                    startIndex = aniState.dirIndex[0];
                break;
            case DIR_TYPE_UP_DOWN_RIGHT:
            case DIR_TYPE_UP_DOWN_LEFT:
                if (dir == 1) {
                    startIndex = 0;
                } else if (dir == 2) {
                    startIndex = aniState.dirIndex[0];
                } else {
                    startIndex = aniState.dirIndex[1];
                }
                break;
            case DIR_TYPE_UP_DOWN:
                if (dir == 2)
                    startIndex = aniState.dirIndex[0];
                break;
        }
        return startIndex;
    }

    public byte getStateDirFrameFlag(int state, int dir) {
        byte flag = 0;
        AniState aniState = aniStates[state];
        // Returns -2 only for dir 3 with RIGHT or UP_DOWN_RIGHT and for dir 4 with LEFT or
        // UP_DOWN_LEFT; every other case gives 0. These types draw the cells chosen by the start
        // and count lookups and pass -2 to AniCell.paint.
        switch (aniState.dirType) {
            case DIR_TYPE_RIGHT:
            case DIR_TYPE_UP_DOWN_RIGHT:
                if (dir == 3)
                    flag = -2;
                break;
            case DIR_TYPE_LEFT:
            case DIR_TYPE_UP_DOWN_LEFT:
                if (dir == 4)
                    flag = -2;
                break;
        }
        return flag;
    }

    /** 画出动画帧 */
    void draw(Graphics g, int x, int y, int state, int startIndex, int frameIndex, byte flag) {
        // The caller supplies the start index and flag already computed, so Animation can draw on
        // every tick without going back to the direction table. startIndex + frameIndex must be a
        // valid cell index.
        AniState aniState = aniStates[state];
        aniState.cells[startIndex + frameIndex].paint(g, x, y, flag, pngcIndex);
    }

    /**
     * Works out the start index and flag from state and dir on each call, then draws cell start +
     * frame.
     */
    public void draw(Graphics g, int x, int y, int state, int dir, int frame) {
        AniState aniState = aniStates[state];
        int startIndex = getStateDirFrameStartIndex(state, dir);
        byte dirFlag = getStateDirFrameFlag(state, dir);
        aniState.cells[startIndex + frame].paint(g, x, y, dirFlag, pngcIndex);
    }

    /** 读取动画数据 */
    public void load(ByteInputStream bis) throws Exception {
        // Stream layout: a short count of resource ids followed by the ids as shorts, then a byte
        // state count. Each state has a direction type byte, a byte entry count followed by that
        // many shorts, and a short cell count followed by the cells, each read by
        // AniCell.loadBin_new.
        int pngcCount = (int) bis.readShort();
        pngcIndex = new int[pngcCount];
        for (int i = 0; i < pngcIndex.length; i++) {
            pngcIndex[i] = bis.readShort();
        }

        int stateCount = bis.readByte(); //动画状态数量
        aniStates = new AniState[stateCount];
        for (int i = 0; i < stateCount; i++) {
            AniState aniState = new AniState();
            aniState.dirType = bis.readByte();
            int diSize = bis.readByte(); //方向类型的数量
            aniState.dirIndex = new short[diSize + 1]; // +1,最后一项值是帧画面的总数
            for (int j = 0; j < diSize; j++) {
                aniState.dirIndex[j] = bis.readShort(); //dirIndex[i]下标存放第i个方向帧画面下标
            }
            short cellsize = bis.readShort(); // 每个状态的总帧画面数
            aniState.dirIndex[diSize] = cellsize; // 结尾是总帧画面数
            aniState.cells = new AniCell[cellsize]; //放的是动画每帧的具体信息，和坐标
            for (int j = 0; j < cellsize; j++) {
                aniState.cells[j] = new AniCell();
                aniState.cells[j].loadBin_new(bis);
            }
            aniStates[i] = aniState;
        }
    }


    /**
     * Needs load to have run, since pngcIndex is null before that; initNowRes differs only in the
     * true it passes to getPngc.
     */
    public void initRes() {
        for (int i = 0; i < pngcIndex.length; i++) {
            ResManager3.getPngc(pngcIndex[i]);
        }
    }

    public void initNowRes() {
        for (int i = 0; i < pngcIndex.length; i++) {
            ResManager3.getPngc(pngcIndex[i], true);
        }
    }

    /**
     * Releases each stored id once; Animation.setAni calls this on the old animation before
     * switching to another one.
     */
    public void releaseRes() {
        for (int i = 0; i < pngcIndex.length; i++) {
            ResManager3.releasePngc(pngcIndex[i]);

        }
    }

    /**
     * aniState 动画状态类
     */
    class AniState {
        //每个状态动画的方向变化种类
        byte dirType;
        /**
         * Every cell of the state for all of its directions; a direction is the run of cells
         * starting at the index given by the start and count lookups.
         */
        AniCell[] cells = null;
        short[] dirIndex = null; //每个方向帧画面的开始下标的数组 最后一个值，是总的帧画面数量

    }

    /**
     * Prints the time of every cell of every state through Debug.print.
     */
    public void paintTime() {
        for (int i = 0; i < aniStates.length; i++) {
            AniState aniState = aniStates[i];
            for (int j = 0; j < aniState.cells.length; j++) {
                Debug.print("aniState.cells[" + j + "]=" + aniState.cells[j].getTime());
            }
        }
    }
}
