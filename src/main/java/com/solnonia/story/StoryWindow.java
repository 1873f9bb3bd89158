/*
 * Plays scripted story scenes: each scene is a byte stream of commands held per trigger type (1
 * entering a map, 2 fight won, 3 fight lost, 4 fight over). inMissionStory stores a stream and
 * runStory picks one and shows the window. After that, updateComponent advances every ScriptSprite
 * each frame and runs one command through handlerScript whenever no timer, animation state, fading
 * or walking sprite, open speech bubble or touch-wait is pending. paintComponent draws either a
 * full-screen title or the map background, the sprites sorted by grid slot, the speech bubble and
 * a skip button in the top-right corner. A command of -1 or a tap on that button releases the
 * current stream and hides the window through setToOver.
 */
package com.solnonia.story;

import com.solnonia.KnightGameLogic;
import com.solnonia.fight.FightAnimation;
import com.solnonia.message.GameHandler;
import com.solnonia.sprite.PlayerSpriteLogic;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.Tremor;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.BigImgBgLayer;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Commands can only run after a script has been stored and selected with runStory, because
 * handlerScript reads from the stream chosen by runMisType.
 */
public class StoryWindow extends Window {
    public static final byte SPRITE_STATE_DEFAULT =0;
    public static final byte SPRITE_STATE_SHOW_ANI =1;
    public static final byte SPRITE_STATE_MOVE =2;
    public static final byte ENTER_TYPE_LEFT =1;
    public static final byte ENTER_TYPE_RIGHT =2;
    public static final byte ENTER_TYPE_SHOW_ANI =3;
    public static final byte EXIT_TYPE_SHOW_ANI =4;

    /**
     * Distance from the screen bottom to the front row of grid slots in getGridY.
     */
    public static final byte blackHeight =100;
    /**
     * Spacing between grid columns and between rows; the constructor scales these static values to
     * the screen, and each new window overwrites them.
     */
    private static int rWidth =0;
    /**
     * Extra horizontal shift added per row, so rows further back sit further from the screen edge
     * and the grid looks slanted.
     */
    private static int rXieWidth =0;
    private static int rHeight =0;

    /**
     * Code of the last command that ran without returning early; 1 makes paintComponent show only
     * the centred title text.
     */
    byte state =0;
    PartDoc blackDoc=new PartDoc();

    /**
     * Holds every created sprite in paint order, kept sorted by gridPosition through sortSprite;
     * the map finds the same objects by script name.
     */
    List<ScriptSprite> sprites =new ArrayList<>();
    Map<String, ScriptSprite> spriteMaps=new HashMap<>();
    /**
     * When this is 2, the script is blocked until the screen is tapped; other values do not block
     * by themselves.
     */
    int waitType=0;
    /**
     * Frames left before the next command may run; counted down in updateComponent.
     */
    int waitTime=0;

    SayWindow sayWindow=new SayWindow();

    /**
     * Blocks the script while this sprite's animation state equals waitState; set by command 53.
     */
    private ScriptSprite waitStateSprite =null;
    private int waitState=0;

    /**
     * Sprite whose line is shown in the bubble; handlerScript clears its showInfo flag before the
     * next command.
     */
    ScriptSprite nowSaySprite =null;

    /**
     * Sprites that are walking, playing an entry or exit animation, or fading out, and that block
     * the script until they finish.
     */
    List<ScriptSprite> waitEnterSprites =new ArrayList<>();

    private ColorChannelsEffect cce=new ColorChannelsEffect();

    /**
     * Countdown set to 5 when a bubble opens; nextTime lowers it and closes the bubble when it
     * reaches zero.
     */
    int nexttime=0;

    /**
     * One pending script stream per trigger type; a new stream of the same type releases the old
     * one.
     */
    private MessageInputStream fightResultsWin =null;
    private MessageInputStream fightResultsOver =null;
    private MessageInputStream fightResultsLost =null;
    private MessageInputStream enterMapMis =null;

    /**
     * Selects which stream handlerScript reads: 1 enter map, 2 win, 3 lost, 4 over, 0 none.
     */
    private int runMisType =0;
    private int storyMapID =0;

    private Tremor tremor=new Tremor();

    /**
     * Places the window on the error-dialog layer and scales the grid spacing for screens larger
     * than the 800x480 base. For example, on a 1280x720 screen rHeight becomes 720/(480/50) =
     * 720/9 = 80 and rWidth becomes 1280/(800/100) = 160, while rXieWidth stays 50.
     */
    public StoryWindow() {
        changeLayerID(KnightGameLogic.LAYER_ID_ERROR_DIALOG);
        this.fullScreenShow =true;

        rWidth =100;
        rXieWidth =50;
        rHeight =50;

        if(Knight.getHeight()>480){
            rHeight = Knight.getHeight()/(480/ rHeight);
        }
        if(Knight.getWidth()>800){
            rWidth = Knight.getWidth()/(800/ rWidth);
        }
    }

    public void clearStory(){
        // Throws away every stored script and all sprites only when the player is now on a map
        // other than the one the scripts were stored for; on the same map the scripts are kept.
        if(storyMapID !=GameHandler.getNowMapID()){
            close();
            if(fightResultsLost !=null){
                fightResultsLost.release();
                fightResultsLost =null;
            }
            if(fightResultsWin !=null){
                fightResultsWin.release();
                fightResultsWin=null;
            }
            if(fightResultsOver !=null){
                fightResultsOver.release();
                fightResultsOver=null;
            }
            if(enterMapMis !=null){
                enterMapMis.release();
                enterMapMis=null;
            }
            runMisType=0;
        }
    }

    @Override
    protected void updateComponent(int frame) {
        // Shake and sprite updates run every frame, even while a bubble is open, so animations
        // keep playing during dialogue.
        tremor.updateSceneTremor();

        for (int i = 0; i < sprites.size(); i++) {
            sprites.get(i).update();
        }
        // An open bubble holds back the script until a tap or nextTime closes it.
        if (sayWindow.say_win_visible) {
            //对话状态
        }
        else {
            boolean waitbool = false;
            // Every blocking condition is checked on every frame, so a timer and a waiting sprite
            // both have to finish before the script goes on.
            if (waitTime > 0) {
                --waitTime;
                waitbool = true;
            }
            if (waitStateSprite != null) {
                // The wait ends once the state differs, but waitbool is still set on that frame,
                // so the next command runs one frame later.
                if (waitStateSprite.ani.getState() != waitState) {
                    waitStateSprite = null;
                }
                waitbool = true;
            }
            if (waitEnterSprites.size() > 0) {
                // Walks from the end and drops finished sprites, but stops at the first one still
                // waiting. Entries before it are not polled, and because isWait also advances
                // fading, fading sprites fade one after another rather than together.
                for (int i = waitEnterSprites.size() - 1; i >= 0; i--) {
                    if (waitEnterSprites.get(i).isWait()) {
                        waitbool = true;
                        break;
                    } else {
                        waitEnterSprites.remove(i);
                    }
                }
            }
            if (!waitbool) {
                // A pending touch-wait blocks the script even when no timer or sprite is pending;
                // exactly one command runs per frame when nothing blocks.
                if(waitType!=2){
                    handlerScript();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Acts on action code 1 only. A tap inside the 80x80 top-right square, where the skip icon
        // is drawn, ends the whole story; any other tap releases a touch-wait and closes the
        // bubble.
        if (e.getAction() == 1) {
            //判断是否点击后退键
            if (e.getX() > Knight.getWidth() - 80 && e.getY() < 80) {
                setToOver();
            }
            else {
                if (waitType == 2) {
                    //点击了屏幕
                    waitType = 0;
                }

                if (sayWindow.say_win_visible) {
                    sayWindow.onTouchEvent();
                }
            }
        }
        // Always reports the event as consumed, so touches never reach windows beneath the story.
        return true;
    }

    /**
     * Looks up a sprite by script name, logs the name and command code when it is missing, and
     * returns null in that case.
     */
    ScriptSprite getScriptSprite(String name,int cmd){
        ScriptSprite ss=spriteMaps.get(name);
        if(ss==null){
            System.err.println("获取精灵失败："+name+", cmd="+cmd);
            ss=null;
        }
        return ss;
    }

    /**
     * Stores both values as given; only waitTime counts down, and only waitType 2 blocks until a
     * tap.
     */
    void wait(int waitType,int waitTime){
        this.waitType=waitType;
        this.waitTime=waitTime;
    }

    /**
     * Runs one command from the selected stream. Each case reads its operands in a fixed order,
     * and that order must match the script's byte layout, or every later command is read from the
     * wrong offset.
     */
    void handlerScript(){
        if(nowSaySprite !=null){
            nowSaySprite.showInfo=false;
            nowSaySprite =null;
        }
        MessageInputStream mis=null;
        // runMisType must be 1 to 4 here, because setToOver and runStory are the only paths that
        // change it.
        switch(runMisType){
            case 1:{
                mis=enterMapMis;
                break;
            }
            case 2:{
                mis= fightResultsWin;
                break;
            }
            case 3:{
                mis= fightResultsLost;
                break;
            }
            case 4:{
                mis= fightResultsOver;
                break;
            }
        }
        byte handlerType=mis.readByte();
        switch (handlerType){
            // Ends the story and returns before state is updated, so the last drawn view stays as
            // it was.
            case -1:{
                setToOver();
                return;
            }
            // Title card: the text is laid out 200 pixels narrower than the screen, the int that
            // follows is the wait in frames, and one more byte is read after it.
            case 1:{
                //标题信息
                String msg=mis.readUTF();
                this.blackDoc.setTextOrDoc(msg, Knight.getWidth()-200);
                this.wait(1,mis.readInt());
                // This byte is consumed so the next command starts at the right offset.
                mis.readByte();
                break;
            }
            // Dialogue: reads the speaker's script name, a second string, a side byte, the line
            // and a flag, then opens the bubble over the speaker.
            case 2:{
                //显示信息
                String ssname1=mis.readUTF();
                String pname=mis.readUTF();
                byte lr=mis.readByte();
                String sayinfo=mis.readUTF();
                boolean isp=mis.readBoolean();

                nowSaySprite=spriteMaps.get(ssname1);
                if(nowSaySprite !=null) {
                    // The bubble side comes from the speaker's grid slot and not from the stream:
                    // slots 9 and up lie on the right half in getGridX, so the bubble opens to the
                    // right.
                    if (nowSaySprite.gridPosition > 8) {
                        lr = ENTER_TYPE_RIGHT;
                    } else {
                        lr = ENTER_TYPE_LEFT;
                    }
                    // The speaker's name is shown in gold on the first line and the text in white
                    // below it; the bubble is anchored at the sprite's feet and sized from its
                    // default animation frame.
                    sayWindow.inMessage(lr, FontXML.FontXML(ssname1+": ", 0xf4c56b)+ FontXML.newLine()+FontXML.FontXML(sayinfo, 0xffffff),
                            nowSaySprite.sprite_x, nowSaySprite.sprite_y,
                            nowSaySprite.ani.getDefaultSize().width,
                            nowSaySprite.ani.getDefaultSize().height);
                }
                break;
            }
            // Sets the facing: a byte of 1 gives direction 3 and anything else gives 4, the same
            // mapping scriptSpriteEnter and setToTarget use.
            case 8:{
                spriteMaps.get(mis.readUTF()).ani.setDir(mis.readByte()==1?3:4);
                break;
            }
            case 9:{
                wait(mis.readByte(),mis.readInt());
                break;
            }
            case 13:{
                tremor.setSceneTremor(mis.readByte(), mis.readByte(), mis.readByte());
                break;
            }
            case 20:{
                createScriptSprite(mis.readUTF(),mis.readInt(),
                        mis.readInt(),mis.readInt());
                break;
            }
            // Adds a delay to the current timer, scaled by the platform frame factor when that
            // factor is not zero. For example, a short of 10 with a factor of 2 adds 20 frames.
            case 50:{
                if(Platform.getFpsPian()==0){
                    waitTime+=mis.readShort();
                }
                else{
                    waitTime+= (mis.readShort()* Platform.getFpsPian());
                }
                break;
            }
            // Plays a fight effect on a sprite: the animation id, sprite name and side byte are
            // read, then the vertical anchor and the front/back layer bytes are passed to
            // addAnimation.
            case 51:{
                //播放动画
                FightAnimation fa=new FightAnimation();
                int aniID=mis.readShort();
                fa.set(aniID,-1);

                ScriptSprite ss1=spriteMaps.get(mis.readUTF());
                byte p2h=mis.readByte();
                // mirror the animation when the sprite faces away from the requested side
                if((ss1.ani.getDir()==4)&&(p2h==2)
                || (ss1.ani.getDir()==3)&&(p2h==1)){
                    // Flags the effect as mirrored when the sprite faces direction 4 and side 2 is
                    // requested, or direction 3 and side 1.
                    fa.animation.setFlag((byte) -2);
                }
                ss1.addAnimation(fa,mis.readByte(),mis.readByte());
                break;
            }
            case 52:{
                ScriptSprite ss1=spriteMaps.get(mis.readUTF());
                ss1.ani.setState(mis.readByte());
                break;
            }
            // The state byte is the value the script waits to leave, as checked in
            // updateComponent.
            case 53:{
                //等待角色播放状态
                ScriptSprite ss1=spriteMaps.get(mis.readUTF());
                this.waitStateSprite =ss1;
                waitState =mis.readByte();
                break;
            }
            case 54:{
                //角色改变状态
                ScriptSprite ss1 = getScriptSprite(mis.readUTF(),54);
                ss1.ani.setAni(mis.readInt());
                ss1.ani.setState(mis.readByte());
                break;
            }
            case 55:{
                //退出
                ScriptSprite ss1 = getScriptSprite(mis.readUTF(),55);
                scriptSpriteExit(ss1,mis.readByte(),mis.readBoolean());
                break;
            }
            // Fades out several sprites: dieTime starts at full alpha, and isWait lowers it by 10
            // per poll until the sprite is hidden.
            case 56:{
                //显示物体
                byte c=mis.readByte();
                for(int ba=0;ba<c;ba++){
                    ScriptSprite ss1=getScriptSprite(mis.readUTF(),56);
                    // 255 drops by 10 per poll, reaching 5 after 25 polls; the 26th poll goes
                    // below zero, so it is clamped to 0 and the sprite is hidden.
                    ss1.dieTime=255;
                    waitEnterSprites.add(ss1);
                }
                break;
            }
            case 57:{
                //移动
                ScriptSprite ss1 =spriteMaps.get(mis.readUTF());

                //type movetype dir position boolean wait
                scriptSpriteMove(ss1,mis.readByte(),mis.readByte()
                ,mis.readByte(),mis.readBoolean());
                break;
            }
            case 58:{
                //进入  type dir posi wait
                //向左  1 向右  2
                ScriptSprite ss1 = getScriptSprite(mis.readUTF(),58);
                scriptSpriteEnter(ss1,mis.readByte(),mis.readByte()
                        ,mis.readByte(),mis.readBoolean());
                break;
            }
            // Switches a sprite between its fight animation (true) and its map animation (false)
            // while keeping its current facing, because setAni may reset the direction.
            case 59:{
                //角色显示
                ScriptSprite ss1 = getScriptSprite(mis.readUTF(),59);
                int dir=ss1.ani.getDir();
                if(mis.readBoolean()) {
                    ss1.ani.setAni(ss1.fightID);
                    ss1.ani.setDir(dir);
                }
                else {
                    ss1.ani.setAni(ss1.mapAniid);
                    ss1.ani.setDir(dir);
                }
                break;
            }
            // An unknown command is logged and skipped without changing state; because it reads no
            // operands, any bytes that belong to it are read as the next command.
            default :{
                System.err.println("无效指令："+handlerType);
                return;
            }
        }
        // Recorded after a command succeeds, so paintComponent knows whether a title card is
        // showing.
        this.state=handlerType;
    }

    /**
     * Releases only the stream that is currently running and nulls its field so runStory will not
     * replay it; the other stored scripts and runMisType are kept.
     */
    public void setToOver(){
        switch(runMisType){
            case 1:{
                enterMapMis.release();
                enterMapMis=null;
                break;
            }
            case 2:{
                fightResultsWin.release();
                fightResultsWin=null;
                break;
            }
            case 3:{
                fightResultsLost.release();
                fightResultsLost=null;
                break;
            }
            case 4:{
                fightResultsOver.release();
                fightResultsOver =null;
                break;
            }
        }
        this.show(false);
    }

    /**
     * Maps a slot to screen x. Slots 0 to 8 form a 3x3 grid on the left, measured from the left
     * edge, and slots 9 to 17 mirror it from the right edge. With the base spacing (100, 50), slot
     * 4 gives 1*100 + 20 + (3-1)*50 = 220; slot 12 on an 800-wide screen gives 800 - 70 - 3*100 +
     * 50 = 480.
     */
    int getGridX(int grid){
        return grid<9?(grid%3*rWidth +20+(3-grid/3)*rXieWidth)
                : Knight.getWidth()-70-(3-grid %3)*rWidth -(3-grid/3)*rXieWidth;
    }

    /**
     * Maps a slot to screen y, with rows stepping by rHeight above the line blackHeight from the
     * bottom. On a 480-high screen, slot 4 gives 480 - 100 + (1-2)*50 = 330, and slot 12 gives 480
     * - 100 - |1-2|*50 = 330, the same row on the other side.
     */
    int getGridY(int grid){
        return grid<9?
                Knight.getHeight()-blackHeight+(grid /3-2)*rHeight
                :Knight.getHeight()-blackHeight-Math.abs((grid -9)/3-2)*rHeight;
    }

    /**
     * Clears to black first, so the title card and any area the background does not cover show
     * black.
     */
    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        g.setColor(0);
        g.fillRect(0, 0, Knight.getWidth(), Knight.getHeight());
        switch(this.state){
            case 1:{
                //标题
                this.blackDoc.paint_(g,(Knight.getWidth()-this.blackDoc.getWidth())/2,
                        Knight.getCenterY()-blackDoc.getHeight()/2,0);
                break;
            }
            default:{
                // Draws only the first scene layer, cast to BigImgBgLayer, at the scene's view
                // position shifted by the current shake offset.
                if(GameHandler.scene!=null && GameHandler.scene.getLayer(0)!=null){
                    int bgshowx= GameHandler.scene.getShowX()- GameHandler.scene.getOffx()-tremor.topx;
                    int bgshowy= GameHandler.scene.getShowY()- GameHandler.scene.getOffy()-tremor.topy;
                    ((BigImgBgLayer)GameHandler.scene.getLayer(0)).paint2(g,bgshowx,bgshowy);
                }

                // Drawn in list order, which sortSprite keeps ascending by gridPosition, so higher
                // slots are painted over lower ones.
                for (int i = 0; i < sprites.size(); i++) {
                    ScriptSprite s=sprites.get(i);
                    s.paint(g);
                }
                // The same frame image is drawn at the top and, with another paint flag, at the
                // bottom edge.
                Pngc pp= ResManager3.getPngc(3216);

                pp.paint(g,0,0,0);
                pp.paint(g,0,Knight.getHeight()-pp.getHeight(),-1);

                g.setColor(0xffaa2f);
                g.drawString(GameHandler.getStoryName(),Knight.getCenterX(),40,3);

                // The hint text shows the remaining bubble countdown while one is running.
                if(nexttime!=0){
                    g.setColor(0xffffff);
                    g.drawString("剧情中，点击继续("+nexttime+")",
                            Knight.getCenterX()-g.getFont().getHeight()*4,
                            Knight.getHeight()-66+10,0);
                }
                else{
                    g.setColor(0xffffff);
                    g.drawString("剧情中，点击继续",
                            Knight.getCenterX()-g.getFont().getHeight()*4,
                            Knight.getHeight()-66+10,0);
                }
                if(this.sayWindow.say_win_visible){//消息框
                    sayWindow.paint(g);
                }
                // The icon drawn here sits in the top-right square that onTouchEvent treats as the
                // skip area; its alpha comes from the colour-channel effect and is restored
                // afterwards so later drawing is unaffected.
                Pngc p=ResManager3.getPngc(3553);
                int a=g.getAlpha();
                g.setAlpha(cce.getEffect(5));
                p.paint(g,Knight.getWidth()-p.getWidth()-10,10,0);
                g.setAlpha(a);
            }
        }
    }

    /**
     * Counts down the bubble timer set by inMessage; after five calls the bubble is closed the
     * same way a tap closes it. Does nothing while the counter is zero.
     */
    public void nextTime(){
        if(nexttime!=0){
            nexttime--;
            if(nexttime<=0){
                nexttime=0;
                if(sayWindow.say_win_visible){
                    //发送下一页
                    sayWindow.onTouchEvent();
                }
            }
        }
    }

    /**
     * Reads the map id and trigger type from the head of the stream and keeps the rest as the
     * script; a type outside 1 to 4 stores nothing, but storyMapID is still overwritten.
     */
    public void inMissionStory(MessageInputStream mis) {
        storyMapID=mis.readInt();
        switch(mis.readByte()){
            case 1:{
                if(this.enterMapMis !=null) this.enterMapMis.release();
                this.enterMapMis =mis;
                break;
            }
            case 2:{
                if(this.fightResultsWin !=null) this.fightResultsWin.release();
                this.fightResultsWin =mis;
                break;
            }
            case 3:{
                if(this.fightResultsLost !=null) this.fightResultsLost.release();
                this.fightResultsLost =mis;
                break;
            }
            case 4:{
                if(this.fightResultsOver !=null) this.fightResultsOver.release();
                this.fightResultsOver =mis;
                break;
            }
        }
    }

    /**
     * Selects and shows a stored script and returns true only when one of that type exists. A
     * known type with no script leaves runMisType set but does not show the window.
     */
    public boolean runStory(int type) {
        runMisType=type;
        switch(type){
            case 1:{
                if(enterMapMis !=null){
                    this.show(true);
                    return true;
                }
                break;
            }
            case 2:{
                if(fightResultsWin !=null){
                    this.show(true);
                    return true;
                }
                break;
            }
            case 3:{
                if(fightResultsLost !=null){
                    this.show(true);
                    return true;
                }
                break;
            }
            case 4:{
                if(fightResultsOver !=null){
                    this.show(true);
                    return true;
                }
                break;
            }
            // An unknown type clears the selection so handlerScript has no stream to read.
            default :{
                runMisType=0;
                break;
            }
        }
        return false;
    }

    /**
     * Resets the scene state only; the stored streams, the selected type, nexttime and
     * waitStateSprite are left as they are, so clearStory releases the streams itself.
     */
    @Override
    public void close() {
        sprites.clear();
        waitEnterSprites.clear();
        spriteMaps.clear();
        waitType=0;
        waitTime=0;
        state=0;
        sayWindow.say_win_visible=false;
    }

    /**
     * Creates an invisible sprite at slot 0 with the map animation; an enter or move command is
     * needed to place it and make it visible.
     */
    void createScriptSprite(String name,int faceID,int aniID,int fightID){
        ScriptSprite ss=new ScriptSprite();
        ss.ani=new Animation();
        ss.ani.setAni(aniID);
        ss.mapAniid=aniID;
        ss.sprite_visible=false;
        ss.headID=faceID;
        ss.fightID=fightID;
        ss.name =name;
        // A repeated name replaces the map entry, but the earlier sprite stays in the paint list.
        spriteMaps.put(name,ss);
        sprites.add(ss);
    }

    /**
     * Type 1 plays an exit animation and hides the sprite when it ends; any other type hides it at
     * once. Only type 1 can block the script.
     */
    void scriptSpriteExit(ScriptSprite ss,int exitType,boolean wait){
        if(exitType==1){
            ss.showAni=new Animation(0x1a9);
            ss.sprite_state= SPRITE_STATE_SHOW_ANI;
            if(wait){
                ss.sprite_wait=true;
                waitEnterSprites.add(ss);
            }
            // setToTarget copies this into sprite_visible, so the sprite is hidden once the exit
            // animation finishes.
            ss.targetVisible=false;
        }
        else{
            ss.sprite_visible=false;
        }
    }

    /**
     * Stable insertion sort by gridPosition: sprites with equal slots keep their order, so their
     * drawing order does not change.
     */
    void sortSprite(){
        for(int i=1;i<sprites.size();i++){
            ScriptSprite ms1=sprites.get(i);
            int index=i;
            while(index>0&&sprites.get(index-1).gridPosition>ms1.gridPosition){
                sprites.set(index,sprites.get(index-1));
                index--;
            }
            sprites.set(index,ms1);
        }
    }

    /**
     * Sends a sprite to a slot, or off the left edge at slot 5's height when the position is -1.
     * Move type 1 walks there; any other type uses show-animation mode, which snaps to the target
     * on the next update if no showAni is set.
     */
    void scriptSpriteMove(ScriptSprite ss,int moveType,int dir,int position,boolean wait){
        int targetx,targety;
        if(position==-1){
            targetx=-100;
            targety=getGridY(5);
        }
        else{
            targetx=getGridX(position);
            targety=getGridY(position);
        }
        if(moveType==1){
            ss.sprite_state=SPRITE_STATE_MOVE;
        }
        else{
            ss.sprite_state=SPRITE_STATE_SHOW_ANI;
        }
        ss.move(targetx,targety,false);
        ss.targetVisible=true;
        ss.sprite_visible=true;
        ss.targetDir =dir;
        // Waiting sprites are polled in updateComponent until setToTarget clears sprite_wait.
        if(wait){
            ss.sprite_wait=true;
            waitEnterSprites.add(ss);
        }
        ss.gridPosition=position;
        sortSprite();
    }

    /**
     * Enter types 1 and 2 walk in from off-screen left or right, type 3 appears at the slot at
     * once, and other types play an entry animation at the slot. For types 4 to 6 the animation is
     * chosen by type, and any other value uses a default one.
     */
    void scriptSpriteEnter(ScriptSprite ss,int enterType,int dir,int position,boolean wait){
        ss.gridPosition=position;
        int targetx=getGridX(position),targety=getGridY(position);
        // A dir of 1 faces direction 3 and any other value faces 4, the same mapping setToTarget
        // applies on arrival.
        if(dir==1){
            ss.ani.setDir(3);
        }
        else{
            ss.ani.setDir(4);
        }
        // Starts at x = -100, mid-height, so the sprite walks in from beyond the left edge.
        if(enterType==ENTER_TYPE_LEFT){
            ss.sprite_x=-100;
            ss.sprite_y=Knight.getHeight()/2;
            ss.move(targetx,targety,false);
            ss.sprite_state=SPRITE_STATE_MOVE;
            ss.targetVisible=true;
            ss.sprite_visible=true;
            ss.targetDir=dir;
        }
        else if(enterType==ENTER_TYPE_RIGHT){
            ss.sprite_x=Knight.getWidth()-100;
            ss.sprite_y=Knight.getHeight()/2;
            ss.move(targetx,targety,false);
            ss.targetVisible=true;
            ss.sprite_visible=true;
            ss.targetDir=dir;
            ss.sprite_state=SPRITE_STATE_MOVE;
        }
        else if(enterType==ENTER_TYPE_SHOW_ANI){
            ss.targetVisible=true;
            ss.sprite_visible=true;
            ss.move(targetx,targety,true);
        }
        else{
            // move(..., true) puts the sprite on its slot right away; only the animation plays,
            // and setToTarget runs when it ends.
            int saniid;
            //--播放动画
            if(enterType==4){
                saniid=0xcf;
            }
            else if(enterType==5){
                saniid=0x9f;
            }
            else if(enterType==6){
                saniid=0x41;
            }
            else{
                saniid=0x117;
            }
            ss.sprite_state= StoryWindow.SPRITE_STATE_SHOW_ANI;
            ss.showAni=new Animation(saniid);
            ss.move(targetx,targety,true);
            ss.targetDir=dir;
            ss.targetVisible=true;
            ss.sprite_visible=true;
        }
        // Type 3 has nothing to wait for, so it is excluded even when wait is requested.
        if(wait && enterType != StoryWindow.ENTER_TYPE_SHOW_ANI){
            ss.sprite_wait=true;
            waitEnterSprites.add(ss);
        }
        sortSprite();
    }

    /**
     * Draws a bubble box of the given size with a nine-slice image and a tail centred under it;
     * dir is not used for drawing.
     */
    public static void drawStorySayWindow(Graphics g,int sx,int sy,int sw,int sh,int dir){
        Pngc p = ResManager3.getPngc(3826);
        p.fill3x3(g,sx,sy,sw,sh,10,10);

        Pngc p1= ResManager3.getPngc(2839);
        p1.paint(g,sw/2+sx,sy+sh -2,-2);
    }

    /**
     * Speech bubble shared by handlerScript, paintComponent and the touch handlers;
     * say_win_visible both shows it and pauses the script.
     */
    class SayWindow{
        int ox;
        private int sx,sy;
        int headShowType=0;
        PartDoc doc=new PartDoc();
        boolean say_win_visible=false;
        int titlew=0;
        /**
         * Lays out the text 250 wide and puts the bubble above the sprite's head. For example,
         * with spritey 330, a sprite height of 120 and a text height of 60, sy = 330 - 120 - 60 -
         * 30 = 120. It also starts the five-step nextTime countdown.
         */
        void inMessage(byte lr,String sinfo,int spritex,int spritey,int spritew,int spriteh){
            this.headShowType=lr;
            doc.setTextOrDoc(sinfo,250);
            this.say_win_visible=true;
            nexttime=5;
            sy=spritey -spriteh -doc.getHeight() -30;
            // When the bubble would go above y = 10, it is pinned at 10 and shifted sideways next
            // to the sprite instead.
            if(sy<10){
                sy=10;
                if(lr==ENTER_TYPE_LEFT) {
                    ox=spritex+30;
                    sx=spritex;
                }
                else{
                    ox=spritex-30;
                    sx=spritex-doc.getWidth()+30;
                }
            }
            else {
                //判断ox
                if (lr == ENTER_TYPE_LEFT) {
                    ox = spritex;
                    sx = spritex - doc.getWidth() / 2;
                } else {
                    ox = spritex - 30;
                    sx = spritex - doc.getWidth() + 30;
                }
            }
            // Keeps the box, which is the text width plus 20, inside the screen; the right-edge
            // clamp runs last, so it wins when the text is wider than the screen.
            if(sx<0){
                sx=0;
            }
            if(sx+doc.getWidth()+20>Knight.getWidth()){
                sx=Knight.getWidth()-doc.getWidth()-20;
            }
        }

        /**
         * Closing the bubble is enough to let updateComponent run the next command.
         */
        boolean onTouchEvent(){
            this.say_win_visible=false;
            return true;
        }

        /**
         * Both sides draw the same box with a 10-pixel text margin; only the tail position and its
         * paint flag differ, 20 pixels right of ox on the left side and 20 pixels left of it on
         * the right.
         */
        public void paint(Graphics g){
            if(headShowType==ENTER_TYPE_LEFT){
                Pngc p = ResManager3.getPngc(3826);
                p.fill3x3(g,sx,sy,doc.getWidth() + 20 ,doc.getHeight()+20,10,10);

                doc.paint_(g,sx+10,sy + 10,0);
                Pngc p1=ResManager3.getPngc(2839);
                p1.paint(g,ox+20,sy+doc.getHeight()+20 -2,-2);
            }
            else {
                Pngc p = ResManager3.getPngc(3826);
                p.fill3x3(g,sx,sy,doc.getWidth() + 20 ,doc.getHeight()+20,10,10);
                doc.paint_(g,sx+10,sy + 10,0);
                Pngc p1=ResManager3.getPngc(2839);
                p1.paint(g,ox-20,sy+doc.getHeight()+20 -2,0);
            }
        }
    }

    /**
     * An actor in the scene. sprite_state selects how update and paint treat it: a one-shot show
     * animation, walking towards the target, or idle with attached effects. Target fields hold
     * what setToTarget applies when the walk or animation ends.
     */
    class ScriptSprite{
        String name;
        /**
         * gridPosition is the slot index used by getGridX and getGridY and for paint order; -1
         * marks a sprite sent off-screen.
         */
        int sprite_x,sprite_y,targetx,targety,gridPosition=0;

        Animation ani=null;
        /**
         * targetVisible is copied into sprite_visible on arrival, which is how exit animations end
         * with the sprite hidden.
         */
        boolean sprite_visible=false,targetVisible=false;
        /**
         * A value of 1 means face direction 3 on arrival; any other value means direction 4.
         */
        int targetDir=0;

        /**
         * Animation ids that command 59 switches between; headID is stored but not read in this
         * class.
         */
        int headID=0,fightID=0,mapAniid=0;
        boolean showInfo =false;
        boolean isplayer=true;
        Animation showAni=null;

        /**
         * Fight effects drawn in front of (qfas) and behind (hfas) the body; each list is created
         * on first use.
         */
        List<FightAnimation> qfas=null;
        List<FightAnimation> hfas=null;

        /**
         * Set while the script waits for this sprite; setToTarget clears it.
         */
        boolean sprite_wait=false;

        byte sprite_state= SPRITE_STATE_DEFAULT;

        /**
         * Fade-out alpha; above zero it is used as draw alpha, and isWait counts it down.
         */
        int dieTime=0;

        int value=0;

        /**
         * vtype 0 puts the effect in front of the body and anything else behind it; htype 0
         * anchors it at the head, 1 at mid-body and anything else at the feet. The position is
         * taken once, so the effect does not follow later movement.
         */
        void addAnimation(FightAnimation fa,int htype,int vtype){
            List<FightAnimation> list;
            if(vtype==0){
                if(qfas==null){
                    qfas=new ArrayList<FightAnimation>();
                }
                list=qfas;
            }
            else{
                if(hfas==null){
                    hfas=new ArrayList<FightAnimation>();
                }
                list=hfas;
            }
            list.add(fa);
            fa.x=sprite_x;
            if(htype==0){
                fa.y=sprite_y -ani.getDefaultSize().height;
            }
            else if(htype==1){
                fa.y=sprite_y -ani.getDefaultSize().height/2;
            }
            else{
                fa.y=sprite_y;
            }
        }

        /**
         * Drops effects flagged as removed and paints the rest; i is stepped back after each
         * removal so the next element is not skipped.
         */
        void showAnimation(Graphics g,int frame,List<FightAnimation> fas){
            if(fas!=null){
                FightAnimation fa;
                for(int i=0;i<fas.size();i++){
                    fa=fas.get(i);
                    if(fa.remove){
                        fas.remove(i);
                        i--;
                    }
                    else{
                        fas.get(i).paint(g,frame,false);
                    }
                }
            }
        }

        /**
         * The same removal pass as showAnimation, but it advances the effects instead of drawing
         * them.
         */
        void updateAnimation(int frame,List<FightAnimation> fas){
            if(fas!=null){
                FightAnimation fa;
                for(int i=0;i<fas.size();i++){
                    fa=fas.get(i);
                    if(fa.remove){
                        fas.remove(i);
                        i--;
                    }
                    else{
                        fa.update(frame);
                    }
                }
            }
        }

        /**
         * Sets the destination; with go the sprite is placed there at once, so isMove becomes
         * false.
         */
        void move(int x,int y,boolean go){
            targetx=x;targety=y;
            if(go){
                sprite_x=x;
                sprite_y=y;
            }
        }

        /**
         * Moves one step with the full default speed on the longer axis and a proportional speed
         * on the shorter one, so the path is a straight line. For example, with dx 100, dy 50 and
         * speed 8, the step is 8 in x and 8*50/100 = 4 in y.
         */
        void updateMove(){//不需要预判
            int dir=ani.getDir();
            int oldx=sprite_x,oldy=sprite_y;
            int nspeed=KnightGameLogic.getDefaultPainSpeed(PlayerSpriteLogic.DEFAULT_SPEED);
            int speedx=nspeed,speedy=nspeed;
            int absx=Math.abs(targetx -sprite_x);
            int absy=Math.abs(targety -sprite_y);
            // A zero distance is replaced by 1 as the divisor, so there is no division by zero
            // when the sprite is already on target.
            if (absx> absy){
                speedy=(speedy*absy)/(absx==0?1:absx);
            }else {
                speedx=(speedx*absx)/(absy==0?1:absy);
            }
            sprite_x= Utils.move(sprite_x,targetx,speedx);
            // Facing is checked after the x step: 4 if the target is still to the right, 3 if to
            // the left; once x is reached, the previous facing is kept.
            if(targetx > sprite_x){
                dir= 4;
            }
            else if(targetx < sprite_x){
                dir=3;
            }
            sprite_y= Utils.move(sprite_y,targety,speedy);
            // State 1 is set only on frames where the position changed; a standing sprite only
            // turns.
            if(oldx==sprite_x && oldy==sprite_y) {
                this.ani.setDir(dir);
            }
            else{
                this.ani.setStateAndDir(1,dir);
            }
            // On arrival the animation is set back to state 0 here; the MOVE-state update then
            // calls setToTarget on the next frame.
            if(!isMove()){
                this.ani.setState(0);
            }
        }

        /**
         * Cancels a walk by moving the target onto the current position.
         */
        void clearMove (){
            targetx = sprite_x;
            targety = sprite_y;
            this.ani.setState( 0 );
        }

        /**
         * Hidden sprites draw nothing. Show-animation mode draws only the effect animation,
         * shifted by the screen shake. The walk and idle modes draw image 5208 at the sprite
         * position under the body.
         */
        void paint(Graphics g){
            if ( this.sprite_visible ){
                if(sprite_state==SPRITE_STATE_SHOW_ANI){
                    if(showAni!=null){
                        showAni.draw(g,sprite_x-tremor.topx,sprite_y-tremor.topy);
                    }
                }
                else if(sprite_state==SPRITE_STATE_MOVE){
                    g.drawImage(ResManager.getInstance().getPngc(5208).getBase(), sprite_x, sprite_y, 3);
                    ani.draw(g, sprite_x, sprite_y);
                }
                else{
                    // Back effects, then the body with fade alpha, then front effects; alpha is
                    // set back to 255 so later drawing is not faded.
                    showAnimation(g, 0,hfas);
                    if(dieTime>0){
                        g.setAlpha(dieTime);
                    }
                    g.drawImage(ResManager.getInstance().getPngc(5208).getBase(), sprite_x, sprite_y, 3);
                    ani.draw(g, sprite_x, sprite_y);
                    g.setAlpha(255);
                    showAnimation(g, 0,qfas);
                }
            }
        }

        /**
         * Ends a walk or show animation: faces the target direction, snaps to the target, applies
         * targetVisible and returns to the idle state, which also releases any script wait.
         */
        void setToTarget(){
            if(this.targetDir==1){
                this.ani.setDir(3);
            }
            else{
                this.ani.setDir(4);
            }
            this.sprite_x =this.targetx;
            this.sprite_y =this.targety;
            this.sprite_visible=this.targetVisible;
            this.sprite_wait=false;
            this.sprite_state=SPRITE_STATE_DEFAULT;
        }

        /**
         * Invisible sprites are not updated at all, so fading and waiting states on them do not
         * advance here.
         */
        void update(){
            if ( this.sprite_visible){
                if(ani==null){
                    return;
                }
                // The sprite stays in this state until showAni reports isOver; with no showAni it
                // is settled at once.
                if(this.sprite_state==SPRITE_STATE_SHOW_ANI){
                    //播放动画
                    if(this.showAni!=null){
                        this.showAni.update();
                        if(this.showAni.isOver){
                            this.showAni=null;
                            setToTarget();
                        }
                    }
                    else{
                        setToTarget();
                    }
                }
                else if(this.sprite_state==SPRITE_STATE_MOVE){
                    // The body animation keeps running while walking; setToTarget runs on the
                    // first frame with no distance left.
                    this.ani.update();
                    boolean moveing= isMove();
                    if(moveing){
                        this.updateMove();
                    }
                    else{
                        setToTarget();
                    }
                }
                else{
                    // A finished one-shot animation returns to state 0, and the attached effects
                    // advance.
                    this.ani.update();
                    if ( this.ani.isOver){
                        if(ani.getState()!=0){
                            ani.setState(0);
                        }
                    }
                    updateAnimation(0,qfas);
                    updateAnimation(0,hfas);
                }
            }
        }

        /**
         * True while the current position differs from the target on either axis.
         */
        boolean isMove() {
            return (this.sprite_x !=this.targetx)||(this.sprite_y !=this.targety);
        }

        /**
         * Polled by updateComponent; while fading, every call lowers dieTime by 10 and reports
         * waiting, and the call that would go below zero hides the sprite. After that it reports
         * sprite_wait.
         */
        boolean isWait() {
            if(dieTime>0){
                dieTime-=10;
                if(dieTime<0){
                    dieTime=0;
                    this.sprite_visible=false;
                }
                return true;
            }
            return this.sprite_wait;
        }
    }

}
