/*
 * Runs the tavern window, where the player browses heroes page by page, views one hero's
 * attributes and cost, and hires or fires heroes through server requests. show picks the tavern
 * and title, and init then asks the server to open it. The open reply builds one GeneralPage per
 * server page into a clipped page panel. Each page change moves the shared detail cell 32 onto the
 * current page and loads that page's hero list once. Each selection loads the hero's description
 * once. The CM_ methods send requests and the SM_ methods parse the replies in a fixed field
 * order. All of them share select_GeneralBaseInfo and the soul counts held on Role.
 */
package com.solnonia.tavern;

import com.solnonia.InfoDialog;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PageMarkPart;
import com.solnonia.tool.Tools;
import com.solnonia.ui.OKDialog;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * 英雄酒馆
 */
public class TavernWindow extends Window implements PartPageView.ChangePageListener, OKDialog.OKDialogListener
{

    /**
     * Set by show to the requested type. The open reply then replaces it with the server's value,
     * and it is sent with the open and hero-list requests.
     */
    private        int                   tavernId;
    private final  PartButton            button_close         = new PartButton();
    private final  PartScorePanel        generalPageScorePanel= new PartScorePanel();
    private        PartAni               generalAni;
    /**
     * Guards the one-time layout in _init. _init itself runs on every init and again on every open
     * reply.
     */
    private        boolean               isFirst              = true;
    private        DefaultButton         button_useGeneral    = new DefaultButton();
    private        DefaultButton         button_unUseGeneral  = new DefaultButton();
    private        PartText              blueSoul             = new PartText( String.valueOf( 0 ) );
    private        PartText              purpleSoul           = new PartText( String.valueOf( 0 ) );
    private        PartText              goldSoul             = new PartText( String.valueOf( 0 ) );
    private        PartDoc               partDocFlip          = new PartDoc();
    private        PartDoc               skillInfoDoc         = new PartDoc();
    private        PartDoc               generalInfoDoc       = new PartDoc();
    private        PageMarkPart          pageMarkPart         = new PageMarkPart();
    /**
     * Confirmation dialog for firing a hero. This window is its listener, so Yes sends the fire
     * request.
     */
    private        OKDialog              window_unstallGeneral = new OKDialog( false );
    private        MoneyPart             part_MoneyPart       = new MoneyPart();
    private        String                tavernName           = "酒馆";
    /**
     * Hero whose details and buttons are shown. Each _init resets it to null. The describe, hire
     * and fire requests and their replies all act on whatever it holds when they run.
     */
    private        GeneralBaseInfo       select_GeneralBaseInfo;
    /** 已雇佣武将人数 */
    private        byte                  takeGeneral;
    /** 是否改变了武将数据 */
    private        boolean               isChangRoleGeneral;

    @Override
    public void init()
    {
        // _init clears the selection and the detail area before the open request goes out, so
        // stale data from an earlier opening is not shown while the reply is awaited.
        _init();
        CM_SYNC_OPEN_EMPLOY_GENERAL_FACE();
    }

    private void _init()
    {
        setPositionCenter();
        if ( isFirst )
        {
            // The background image fixes the window size, so the close button's top-right position
            // (80x80) is derived from that width.
            Pngc bg = ResManager.getInstance().getPngc( 4334 , true );
            setSize( bg.getWidth() , bg.getHeight() );
            button_close.setSize( 80 , 80 );
            button_close.setPosition( getWidth() - button_close.getWidth() , 0 );
            add( button_close );

            // Cell 32 comes from the resource cache and is fetched again by flushGeneralAttribute
            // and ChangePageListener. It is one shared instance that moves from page to page. Its
            // child IDs 200 to 211 are text fields and 300 is the hero animation.
            Cell cell_generalInfo = ResManager.getInstance().getCell( 32 );
            addWindowTouchListener( cell_generalInfo );
            generalAni = ( PartAni ) cell_generalInfo.findByID( 300 );

            // The hire and fire buttons sit at the same spot. setRecrouit makes at most one of
            // them visible at a time.
            button_useGeneral.setPngc( 2593 , 3268 );
            button_useGeneral.setText( "招募" );
            button_useGeneral.setPosition( 354 , 310 );
            cell_generalInfo.add( button_useGeneral );

            button_unUseGeneral.setPngc( 2593 , 3268 );
            button_unUseGeneral.setText( "解雇" );
            button_unUseGeneral.setPosition( 354 , 310 );
            cell_generalInfo.add( button_unUseGeneral );

            part_MoneyPart.setPosition( 330 , 266 );
            cell_generalInfo.add( part_MoneyPart );

            // Vertical scroller at the lower left of the detail cell, holding partDocFlip with a
            // fixed row and column setup.
            PartScroller partList = new PartScroller();
            partList.setPosition( 0 , 285 );
            partList.setSize( 130 , 110 );
            partList.add( partDocFlip );
            partList.setScrollType( 1 );
            partList.setRowCol( 0xc8 , 1 );
            cell_generalInfo.add( partList );

            skillInfoDoc.setPosition( 248 , 175 );
            skillInfoDoc.setSize( 290 , 100 );
            cell_generalInfo.add( skillInfoDoc );

            generalInfoDoc.setPosition( 32 , 280 );
            generalInfoDoc.setSize( 170 , 100 );
            cell_generalInfo.add( generalInfoDoc );

            add( blueSoul );
            add( purpleSoul );
            add( goldSoul );
            blueSoul.setPosition( 270 , 15 );
            // The three soul counters use colour types 1 to 3. paintComponent draws icon frames 0
            // to 2 for them, each 27 px left of its text (243 vs 270, 368 vs 395, 493 vs 520).
            blueSoul.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get( 1 ).intValue();
            purpleSoul.setPosition( 395 , 15 );
            purpleSoul.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get( 2 ).intValue();
            goldSoul.setPosition( 520 , 15 );
            goldSoul.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get( 3 ).intValue();
            
            //英雄页容器
            generalPageScorePanel.setPosition( 30 , 50 );
            generalPageScorePanel.setSize( 750 , 425 );
            add( generalPageScorePanel );
            generalPageScorePanel.setIsClip( true );
            generalPageScorePanel.addChangePageListener( this );
            
            add(pageMarkPart);
            
            isFirst = false;
            // Page arrows sit at the vertical middle, at x 5 and at width-40. Their clicks are
            // recognised in onTouchUp by class, and each arrow hides itself when there is no page
            // in its direction.
            PageArrow jt = new PageArrow();
            jt.left = true;
            jt.setSize( 40, 40 );
            jt.setPosition( 5, height / 2 );
            add( jt );
            
            PageArrow jt1 = new PageArrow();
            jt1.left = false;
            jt1.setSize( 40, 40 );
            jt1.setPosition( width - 40, height / 2 );
            add( jt1 );
        }
        
        //如果游戏屏幕小于窗口，隐藏主界面方便按钮点击
        if ( Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight() )
        {
            GameHandler.gameMapUi.setVisible( false );
        }
        // Cleared on every _init and set by a successful hire or fire. close uses it to reset the
        // hero array window's cache only when something changed.
        isChangRoleGeneral = false;
       
        select_GeneralBaseInfo = null;
        flushSoulMoney();
        // With null, the detail texts, docs and animation are cleared and both action buttons are
        // hidden until a hero is selected.
        flushGeneralAttribute( null );
    }

    @Override
    public void paintComponent( Graphics g , int showx , int showy , int frame )
    {
        super.paintComponent( g , showx , showy , frame );
        // The background is drawn after the component's own painting, and the title and soul icons
        // are drawn over it.
        ResManager.getInstance().getPngc( 4334 ).paint( g , showx , showy , 0 );
        Tools.drawWindowTitle( g , tavernName , showx + 20 , showy + 15 , 0 );

        { // 灵魂图标
            Pngc money = ResManager.getInstance().getPngc( 5016 );
            money.paintClip( g , showx + 243 , showy + 6 , 0 , 0 );
            money.paintClip( g , showx + 368 , showy + 6 , 1 , 0 );
            money.paintClip( g , showx + 493 , showy + 6 , 2 , 0 );
        }
        // The soul texts are copied from Role on every paint, so any change to the role's soul
        // fields shows on the next frame.
        flushSoulMoney();

    }
    @Override
    protected void paintChildren( Graphics g , int showx , int showy , int frame )
    {
        super.paintChildren( g , showx , showy , frame );
    }

    /**
     * 打开雇佣窗口
     */
    private void CM_SYNC_OPEN_EMPLOY_GENERAL_FACE()
    {
        // The reply arrives in SM_SYNC_OPEN_EMPLOY_GENERAL_FACE.
        LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_EMPLOY_GENERAL_FACE( tavernId );
    }

    public void SM_SYNC_OPEN_EMPLOY_GENERAL_FACE( final MessageInputStream mis )
    {
        // Runs _init again, so the selection and detail area are reset even if the window was
        // already set up.
        _init();
        // The read order must match the server exactly. On success the fields are rank byte,
        // hired-count byte, blue, purple and gold soul longs, current page byte, page count byte,
        // one page-id byte per page, then tavern id int. On failure there is a single message
        // string.
        boolean result = mis.readBoolean();
        if ( result )
        {
            generalPageScorePanel.removeAll();
            Role playerRole = Role.getNowRole();
            playerRole.rankLevel = mis.readByte();
            takeGeneral = mis.readByte();
            playerRole.blueSoulMoney = mis.readLong();
            playerRole.purpleSoulMoney = mis.readLong();
            playerRole.goldSoulMoney = mis.readLong();
            byte nowPage = mis.readByte();
            byte pageCount = mis.readByte();
            // pageIndex is the 0-based position and page is the server's page id, which the
            // hero-list request sends back.
            GeneralPage[] gps = new GeneralPage[pageCount];
            for ( byte i = 0 ; i < pageCount ; i++ )
            {
                GeneralPage gp = new GeneralPage();
                gps[i] = gp;
                gp.pageIndex = i;
                gp.page = mis.readByte();
            }
            this.tavernId = mis.readInt();
            for ( int i = 0 ; i < gps.length ; i++ )
            {
                GeneralPage gp = gps[i];
                generalPageScorePanel.add( gp );
            }
            // The server page index is 0-based while the panel counts from 1, as the arrows'
            // checks against 1 and getPage() show. A server value of 0 selects panel page 1.
            generalPageScorePanel.setNowPage( nowPage + 1 );
            flushSoulMoney();
            
            // The page marks are rebuilt from the panel after the pages are added, then centred
            // horizontally at y 456.
            pageMarkPart.create( generalPageScorePanel );
            pageMarkPart.setPosition( ( this.width - pageMarkPart.getWidth() ) / 2 , 456 );
        }
        else
        {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter( str );
        }
    }

    /**
     * 给服务器发送获取武将属性描述
     */
    private void CM_SYNC_EMPLOY_GENERAL_DESCRIBE()
    {
        // While the reply is pending, the detail area is cleared and both buttons are hidden.
        if ( select_GeneralBaseInfo != null )
        {
            LogicQueryInfoHandler.mInstance.CM_SYNC_EMPLOY_GENERAL_DESCRIBE( Role.getNowRole().roleId ,
                    select_GeneralBaseInfo.templetID );
            flushGeneralAttribute( null );
        }
        else
        {
            InfoDialog.addInfoShowCenter( "请选择一个武将！" );
        }
    }
    /**
     * 获取武将属性描述返回
     * @param mis
     */
    public void SM_SYNC_EMPLOY_GENERAL_DESCRIBE( final MessageInputStream mis )
    {
        // With no hero selected, nothing is read from the reply.
        if ( select_GeneralBaseInfo != null )
        {
            boolean result = mis.readBoolean();
            if ( result )
            {
                // The new attribute object is attached to the selected hero. onTouchUp skips the
                // describe request for any hero whose generalAttribute is already set, so this
                // works as a per-hero cache.
                GeneralBaseInfo select_GeneralBaseInfo = this.select_GeneralBaseInfo;
                GeneralAttribute ga = new GeneralAttribute();
                select_GeneralBaseInfo.generalAttribute = ga;
                ga.positionIndex = mis.readByte();
                ga.power = mis.readInt();
                ga.powerGR = mis.readUTF();
                ga.brain = mis.readInt();
                ga.brainGR = mis.readUTF();
                ga.agile = mis.readInt();
                ga.agileGR = mis.readUTF();
                ga.hp = mis.readInt();
                ga.hpGR = mis.readUTF();
                ga.innateName = mis.readUTF();
                ga.innateInfo = mis.readUTF();
                ga.skillName = mis.readUTF();
                ga.skillInfo = mis.readUTF();
                ga.info = mis.readUTF();
                // Cost list: count entries, each a soul type byte and an amount long, handed to
                // MoneyPart through ga.money.
                byte count = mis.readByte();
                Soul[] souls = new Soul[count];
                for ( int i = 0 ; i < count ; i++ )
                {
                    Soul soul = new Soul();
                    souls[i] = soul;
                    soul.type = mis.readByte();
                    soul.money = mis.readLong();
                }
                ga.money = souls;
                ga.moneyInfo = mis.readUTF();
                // isCanRecruit must be set before flushGeneralAttribute, because setRecrouit reads
                // it there to decide which button shows.
                this.select_GeneralBaseInfo.isCanRecruit = mis.readBoolean();
                this.select_GeneralBaseInfo.info = mis.readUTF();
                flushGeneralAttribute( this.select_GeneralBaseInfo );
            }
            else
            {
                String str = mis.readUTF();
                InfoDialog.addInfoShowCenter( str );
            }
        }
    }

    /**
     * 解雇武将协议发送
     */
    private void CM_SYNC_FIRE_GENERAL()
    {
        // Firing sends generalID, the hired instance id. Hiring and describing send templetID
        // instead.
        if ( select_GeneralBaseInfo != null )
        {
            LogicQueryInfoHandler.mInstance.CM_SYNC_FIRE_GENERAL( Role.getNowRole().roleId ,
                    select_GeneralBaseInfo.generalID );
        }
        else
        {
            InfoDialog.addInfoShowCenter( "请选择一个武将！" );
        }
    }
    /**
     * 解雇武将协议返回
     * @param mis
     */
    public void SM_SYNC_FIRE_GENERAL( final MessageInputStream mis )
    {
        // The reply is parsed only while the window is visible.
        if ( isVisible() )
        {
            boolean result = mis.readBoolean();
            if ( result )
            {
                isChangRoleGeneral = true;
                if ( select_GeneralBaseInfo != null )
                {
                    select_GeneralBaseInfo.isRecruit = false;
                    // After firing, isRecruit is false. If the loaded attributes say the hero
                    // cannot be recruited, both buttons hide; otherwise the hire button shows.
                    setRecrouit( select_GeneralBaseInfo );
                }
                // Local count of hired heroes, taken from the open reply and adjusted by one on
                // each successful hire or fire.
                takeGeneral--;
                flushSoulMoney();
                InfoDialog.addInfoShowCenter( "解雇武将成功！" );
            }
            else
            {
                String str = mis.readUTF();
                InfoDialog.addInfoShowCenter( str );
            }
        }
    }

    /**
     * 雇佣武将协议发送
     */
    private void CM_SYNC_EMPLOY_GENERAL()
    {
        if ( select_GeneralBaseInfo != null )
        {
            LogicQueryInfoHandler.mInstance.CM_SYNC_EMPLOY_GENERAL( Role.getNowRole().roleId ,
                    select_GeneralBaseInfo.templetID );
        }
        else
        {
            InfoDialog.addInfoShowCenter( "请选择一个武将！" );
        }
    }
    /**
     * 雇佣武将协议返回
     * @param mis
     */
    public void SM_SYNC_EMPLOY_GENERAL( final MessageInputStream mis )
    {
        boolean result = mis.readBoolean();
        if ( result )
        {
            isChangRoleGeneral = true;
            // The new instance id is stored so a later fire request can send it. Passing false
            // forces the can-recruit branch, so with isRecruit true only the fire button shows.
            select_GeneralBaseInfo.generalID = mis.readLong();
            select_GeneralBaseInfo.isRecruit = true;
            setRecrouit( select_GeneralBaseInfo,false );
            takeGeneral++;
            flushSoulMoney();
            InfoDialog.addInfoShowCenter( "招募武将成功！" );
        }
        else
        {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter( str );
        }
    }

    /**
     * 修改背包物品为武将
     * 返回
     */
    public void SM_PUSH_ITEM_STATE( long generalID , int templetID , byte colorType , int color , String name , short level, int resID )
    {
    }

    /**
     * 获取等级可用武将列表
     */
    private void CM_SYNC_GET_LEVEL_GENERAL()
    {
        // Each page asks the server for its list only once. After the reply has set isRequest,
        // returning to the page just restores that page's remembered selection.
        GeneralPage gp = (GeneralPage) generalPageScorePanel.getNowPageComponent();
        if ( !gp.isRequest )
        {
            LogicQueryInfoHandler.mInstance.CM_SYNC_GET_LEVEL_GENERAL( Role.getNowRole().roleId , gp.page, tavernId );
            // Clears the detail area and hides the buttons until the list reply selects a hero.
            flushGeneralAttribute( null );
        }
        else
        {
            setSelect_GeneralBaseInfo( gp.getSelectGeneralBaseInfo() );
        }
    }
    
    public void show( int type )
    {
        // Only types 508 and 544 are gated by function unlock. Any other type opens directly with
        // the default title.
        if ( ( type == 508 && !HandFunction.INSTANCE.functionIsOpen((short) 508) )
                || ( type == 544 && !HandFunction.INSTANCE.functionIsOpen((short) 544) ) )
        {
            InfoDialog.addInfoShowCenter( "请升级或做任务开启系统！" );
        }
        else
        {
            // tavernId and tavernName must be set before the window shows, because init sends
            // tavernId and paint draws tavernName.
            this.tavernId = type;
            if ( tavernId == 544 )
            {
                tavernName = "天神下凡";
            }
            else
            {
                tavernName = "酒馆";
            }
            super.show( true );
        }
    }

    /**
     * 获取等级可用武将列表>返回
     */
    public void SM_SYNC_GET_LEVEL_GENERAL( final MessageInputStream mis )
    {
        boolean result = mis.readBoolean();
        if ( result )
        {
            GeneralPage gp = (GeneralPage) generalPageScorePanel.getNowPageComponent();
            gp.removeAllGeneral();
            // List format: a count byte, then per entry an isShow boolean. Hidden entries carry
            // nothing more. A shown entry has isRecruit; if hired, a count byte and that many
            // (int, long, int, byte, string) groups, each overwriting the same fields so the last
            // group wins; if not hired, templetID, colorType and name. Every shown entry ends with
            // resID and jgInfo.
            byte genaralCount = mis.readByte();
            GeneralBaseInfo[] gbis = new GeneralBaseInfo[genaralCount];
            // Example: count 3 with the second entry hidden gives genaralFactCount 2. gbis[0] and
            // gbis[1] are filled and gbis[2] stays null, so only the first 2 are passed to
            // addGeneral.
            int genaralFactCount = 0;
            for ( int i = 0 ; i < genaralCount ; i++ )
            {
                boolean isShow = mis.readBoolean();
                if ( isShow )
                {
                    GeneralBaseInfo gbi = new GeneralBaseInfo();
                    gbis[genaralFactCount++] = gbi;
                    gbi.isRecruit = mis.readBoolean();
                    if ( gbi.isRecruit )
                    {
                        gbi.count = mis.readByte();
                        for ( int j = 0 ; j < gbi.count ; j++ )
                        {
                            gbi.packTempletID = mis.readInt();
                            gbi.generalID = mis.readLong();
                            gbi.templetID = mis.readInt();
                            gbi.colorType = mis.readByte();
                            gbi.name = mis.readUTF();
                        }
                    }
                    else
                    {
                        gbi.templetID = mis.readInt();
                        gbi.colorType = mis.readByte();
                        gbi.name = mis.readUTF();
                    }
                    gbi.resID = mis.readInt();
                    gbi.jgInfo = mis.readUTF();
                }
            }
            // Marks the page as loaded so later visits skip the request and only restore the
            // selection.
            gp.isRequest = true;
            gp.addGeneral( gbis , genaralFactCount );
            if ( genaralFactCount > 0 )
            {
                // The first hero is selected automatically and its description requested. The
                // describe request blanks the detail area again until its reply arrives.
                setSelect_GeneralBaseInfo( gp.getGeneral( 0 ) );
                CM_SYNC_EMPLOY_GENERAL_DESCRIBE();
            }
        }
        else
        {
            String str = mis.readUTF();
            InfoDialog.addInfoShowCenter( str );
        }

    }

    /**
     * The argument must be non-null. It is marked selected and its cached attributes, if any, are
     * shown at once.
     */
    private void setSelect_GeneralBaseInfo( GeneralBaseInfo select_GeneralBaseInfo )
    {
        this.select_GeneralBaseInfo = select_GeneralBaseInfo;
        select_GeneralBaseInfo.setSelect( true );
        flushGeneralAttribute( select_GeneralBaseInfo );
    }
    /** 刷新灵魂 */
    private void flushSoulMoney()
    {
        Role playerRole = Role.getNowRole();
        blueSoul.setText( String.valueOf( playerRole.blueSoulMoney ) );
        purpleSoul.setText( String.valueOf( playerRole.purpleSoulMoney ) );
        goldSoul.setText( String.valueOf( playerRole.goldSoulMoney ) );
    }
    /**
     * 刷新武将属性 
     */
    private void flushGeneralAttribute( GeneralBaseInfo gb )
    {
        Cell cell_generalInfo = ResManager.getInstance().getCell( 32 );
        if ( gb != null )
        {
            GeneralAttribute ga = gb.generalAttribute;
            if ( ga != null )
            {
                // Fields 200 to 209 in order are power, its growth text, brain, growth, agile,
                // growth, hp, growth, innate name and position name. The position name is looked
                // up by positionIndex.
                int index = 200;
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( "" + ga.power );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( ga.powerGR );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( "" + ga.brain );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( ga.brainGR );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( "" + ga.agile );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( ga.agileGR );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( "" + ga.hp );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( ga.hpGR );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( ga.innateName );
                ( (PartText) cell_generalInfo.findByID( index++ ) ).setText( LogicQueryInfoHandler.POSITION_NAME.get(ga.positionIndex) );
                // The hero's info text goes on the current page, and the cost list and cost text
                // go to the money part.
                GeneralPage gp = (GeneralPage) generalPageScorePanel.getNowPageComponent();
                gp.setPageText( gb.info );
                part_MoneyPart.souls = ga.money;
                part_MoneyPart.moneyInfo.setTextOrDoc( ga.moneyInfo );
                ( (PartText) cell_generalInfo.findByID( 211 ) ).setText( ga.skillName );
                skillInfoDoc.setTextDoc( 290 , FontXML.FontXML( 14 , ga.skillInfo ) );
                generalInfoDoc.setTextDoc( 170 , FontXML.FontXML( 14 , ga.info ) );
            }
            else
            {
                // Attributes are not loaded yet: the numbers are blanked, but the animation and
                // buttons are still set from the base info below.
                for ( int i = 200 ; i <= 209 ; i++ )
                {
                    ( (PartText) cell_generalInfo.findByID( i ) ).setText( "" );
                }
            }
            generalAni.setAni( gb.resID);
            setRecrouit( gb );
        }
        else
        {
            for ( int i = 200 ; i <= 209 ; i++ )
            {
                ( (PartText) cell_generalInfo.findByID( i ) ).setText( "" );
            }
            skillInfoDoc.removeAll();
            generalInfoDoc.removeAll();
            generalAni.setAni( -1);
            button_useGeneral.setVisible( false );
            button_unUseGeneral.setVisible( false );
        }
    }

    /**
     * 根据武将状态设置招募按钮
     * @param gb
     */
    private void setRecrouit( GeneralBaseInfo gb )
    {
        // Recruiting counts as blocked only once attributes are loaded and the server said
        // isCanRecruit is false. Before that, the hero is treated as recruitable.
        setRecrouit( gb, ( gb.generalAttribute != null ) && ( !gb.isCanRecruit ) );
    }
    /**
     * 设置招募按钮
     * @param gb
     * @param isCannotRecrouit
     */
    private void setRecrouit( GeneralBaseInfo gb, boolean isCannotRecrouit )
    {
        // Examples: blocked and hired shows fire only; blocked and not hired shows neither;
        // allowed and hired shows fire only; allowed and not hired shows hire only.
        if ( isCannotRecrouit )
        {
            button_useGeneral.setVisible( false );
            button_unUseGeneral.setVisible( gb.isRecruit );
        }
        else
        {
            button_useGeneral.setVisible( ( !gb.isRecruit ) );
            button_unUseGeneral.setVisible( gb.isRecruit );
        }
    }

    @Override
    public void ChangePageListener( PartPageView c )
    {
        // 添加武将属性到当前面板
        Cell cell_generalInfo = ResManager.getInstance().getCell( 32 );
        // The single detail cell is moved onto the new page at (140,25) only when it is not
        // already there, so each page shows it while it is current.
        Component p = c.getNowPageComponent();
        if ( cell_generalInfo.getParent() != p )
        {
            cell_generalInfo.clearParent();
            cell_generalInfo.setPosition( 140 , 25 );
            p.add( cell_generalInfo );
        }
        // After the move, the page's list is fetched, or the page's earlier selection is restored
        // if the list is already loaded.
        CM_SYNC_GET_LEVEL_GENERAL();
    }

    @Override
    public void onTouchUp( final Component c , final MotionEvent e )
    {
        if ( button_close.equals( c ) )
        {
            show( false );
        }
        else if ( c.equals( button_useGeneral ) )
        {
            CM_SYNC_EMPLOY_GENERAL();
        }
        else if ( c.equals( button_unUseGeneral ) )
        {
            // Firing goes through the confirmation dialog, which shows the hero's jgInfo text.
            // onClickYes sends the request.
            if ( select_GeneralBaseInfo != null )
            {
                window_unstallGeneral.show( "解雇武将" , select_GeneralBaseInfo.jgInfo , this );
            }
        }
        // This is a separate if, so hero entries, which are Components, are matched by exact
        // class. The describe request is sent only when that hero has no cached attributes.
        if ( c.getClass() == GeneralBaseInfo.class )
        {
            GeneralBaseInfo gb = (GeneralBaseInfo) c;
            setSelect_GeneralBaseInfo( gb );
            if ( gb.generalAttribute == null )
            {
                // 没有武将属性从服务器端获取
                CM_SYNC_EMPLOY_GENERAL_DESCRIBE();
            }
        }else if(c.getClass()==PageArrow.class)
        {
            PageArrow jt=(PageArrow)c;
            if(jt.left)
            {
                // Arrows step the panel by one page. The panel's listener then reloads or restores
                // that page's hero list.
                generalPageScorePanel.setNowPage( generalPageScorePanel.getNowPage() - 1, true );
            }else
            {
                generalPageScorePanel.setNowPage( generalPageScorePanel.getNowPage() + 1, true );
            }
        }
    }

    @Override
    public void onClickYes( OKDialog g )
    {
        // Yes confirms the fire request for the hero that was selected when the dialog opened, or
        // for whichever is selected now if the selection changed.
        CM_SYNC_FIRE_GENERAL();
    }

    @Override
    public void onClickNo( OKDialog g )
    {
    }

    @Override
    public void onClickCancle( OKDialog g )
    {
    }

    @Override
    public void close()
    {
        // Releases the background, image 4893 and cell 32's resources, and empties the pages. The
        // page marks are rebuilt from the empty panel so no stale marks remain on the next open.
        ResManager.getInstance().releasePngc( 4334 );
        ResManager.getInstance().releasePngc( 4893 );
        ResManager.getInstance().getCell( 32 ).releaseRes();
        generalPageScorePanel.removeAll();
        pageMarkPart.create( generalPageScorePanel );
        GameHandler.gameMapUi.setVisible( true );
        if(isChangRoleGeneral)
        {
            GameHandler.generalArrayWindow.resetCacheStatus();
        }
    }
    
    /**
     * Blinking page arrow. A frame counter rises on each paint: frames 0 to 4 draw at the base
     * spot, and frames 5 to 10 draw 2 px outward (left arrow -2, right +2). The counter resets at
     * 11, giving an 11-frame cycle. The left arrow hides on page 1 and the right one on the last
     * page.
     */
    class PageArrow extends Button
    {
        int time=0;
        boolean left=false;
        @Override
        protected void paintComponent( final Graphics g , final int showx , final int showy , final int frame )
        {
            Pngc p = ResManager3.getPngc( 5455 );
            time++;
            if(time<5)
            {
                if(left)
                {
                    if(generalPageScorePanel.getNowPage()>1)
                    {
                        p.paint( g, showx, showy, 0 );
                    }
                }else
                {
                    if(generalPageScorePanel.getNowPage()<generalPageScorePanel.getPage())
                    {
                        // The right arrow paints the same image as the left one but with a
                        // different last argument to paint.
                        p.paint( g, showx, showy, -2 );
                    }
                }
            }else if(time>=5)
            {
                if(left)
                {
                    if(generalPageScorePanel.getNowPage()>1)
                    {
                        p.paint( g, showx-2, showy,0 );
                    }
                }else
                {
                    if(generalPageScorePanel.getNowPage()<generalPageScorePanel.getPage())
                    {
                        p.paint( g, showx+2, showy,-2 );
                    }
                }
            }
            if(time>=11)
            {
                time=0;
            }
        }
    }
}
