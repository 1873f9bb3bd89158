/*
 * Top-right map button with three icon states: SELECT_MAP opens the world map, BACK_CITY returns
 * toward the city, and HUANG_UP does nothing when tapped. Its x position depends on whether
 * GameMapUi's universalKey is visible. touchUp first stops path finding and player movement, then
 * either opens the hang-up window or acts on the current state. The inner MapName draws a centred
 * banner with the current map name and can fade it out on a timer when alphaMapName is set.
 */
package com.solnonia.gameicon;

import com.solnonia.LoadingTransition;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.GTime;
import com.solnonia.sprite.SceneListenerHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.topui.TopUi;
import com.solnonia.ui.OKDialog;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

/**
 * 回城类
 * 
 */

public class JumpMap extends TopUi{
	public static final byte SELECT_MAP = 1;
	public static final byte BACK_CITY = 2;
	public static final byte HUANG_UP = 3;

	private byte state = 0;

	MapName mapName = new MapName();
	/**
	 * Static, so it is shared by every instance. When false the banner stays on screen; when true
	 * it shows for the timer and then fades.
	 */
	public static boolean alphaMapName = false;

	public JumpMap(short uiFunctionID) {
		super(uiFunctionID);
	}

	public void init() {
		super.init();
		setState( SELECT_MAP );
		setShowXY();
		if( GameHandler.copyLevelWindow.isVisible() ){
			GameHandler.copyLevelWindow.show( false );
		}
	}

	/**
	 * Anchors the button to the right edge at y 0. When the universal key is visible it moves
	 * further left by the width of that resource image.
	 */
	public void setShowXY(){
		if( !GameHandler.gameMapUi.universalKey.isVisible() ){
			setPosition( Knight.getWidth() - width, 0 );
		}else{
			int widhtTemp = ResManager3.getPngc( 5301, true ).getWidth();
			setPosition( Knight.getWidth() - widhtTemp - width, 0 );
		}
	}

	/**
	 * An unknown state is still stored but keeps the previous image.
	 */
	public void setState( byte newState ){
		state = newState;
		switch( state ){
		case SELECT_MAP:
			setPngc( 3865 );
			break;
		case BACK_CITY:
			setPngc( 2329 );
			break;
		case HUANG_UP:
			setPngc( 2822 );
			break;
		default:
			break;
		}
		setShowXY();
	}

	/**
	 * Resets the duplication window's mapType to -1 before anything else. When hang-up is active
	 * the button is forced back to SELECT_MAP, the hang-up window opens, and exeMapEvent is
	 * skipped.
	 */
	public void touchUp() {
		if( GameHandler.selectDuplicationWindow.mapType >= 0 ){
			GameHandler.selectDuplicationWindow.mapType = -1;
		}
		GameHandler.findPath.closeFind(); //中断寻路协议
		GameHandler.playerSprite.clearMove();
		if( GameHandler.copyLevelWindow.hangUpWindow.isHangUp() ){
			setState(  SELECT_MAP );
			GameHandler.copyLevelWindow.hangUpWindow.show( true );
		}else{
			GameHandler.findPath.closeFind(); //中断寻路协议
			GameHandler.playerSprite.clearMove();
			switch( state ){
			case SELECT_MAP:
				// Opening the world map is queued as a later event instead of being run inside the
				// touch handler.
				Knight.queueNextSynEvent( new Runnable(){

					@Override
					public void run() {

						GameHandler.worldMapWindow.moveTo( GameHandler
								.getNowWorldMapID() );
						GameHandler.worldMapWindow.CM_GAME_WORLD_STATE();

					}
				}, 0);
				break;
			case BACK_CITY:   // 点击回城
				// While the world map is open, BACK_CITY acts as its close button. The early
				// return keeps exeMapEvent from running a second time below.
				if( GameHandler.worldMapWindow.isVisible() ){
					GameHandler.worldMapWindow.show( false );
					GameHandler.gameMapUi.exChangeMapIcon( GameHandler
							.getMapType() );
					GameHandler.instance.exeMapEvent( GameHandler.getMapType() );
					return;
				}
				
				// In a duplication, in a city or during a fight the jump happens at once.
				// Otherwise a confirmation dialog asks first, and its yes handler calls JumpMap().
				if( GameHandler.playerSprite.isOnDuplication
						|| GameHandler.instance.isCity()
						|| GameHandler.fightWindow.isVisible() ){
					JumpMap();
				}else{
					retrunMainCityShowInfowindow.show( "温馨提示","体力已扣除，是否返回主城？",okDialogListenter );	
				}
				break;
			case HUANG_UP:
				break;
			}
			GameHandler.instance.exeMapEvent( GameHandler.getMapType() );
		}
	}

	private OKDialog retrunMainCityShowInfowindow = new OKDialog();
	private com.solnonia.ui.OKDialog.OKDialogListener okDialogListenter = new OKDialog.OKDialogListener() {

		@Override
		public void onClickYes(OKDialog dialog) {
			JumpMap();
		}

		@Override
		public void onClickNo(OKDialog dialog) {}

		@Override
		public void onClickCancle(OKDialog dialog) {}

	};

	/**
	 * Chooses the jump target. World map ids 1 and 2 use the enter point saved before the city,
	 * and id 1 also clears exitDoor. Any other id below 1000 becomes 1001 (for example 5 gives
	 * 1001), and ids of 1000 or more such as 1003 are sent unchanged.
	 */
	public void JumpMap() {
		LoadingTransition.instance.setTiInfo("正在回城...");
		int mapID = GameHandler.getNowWorldMapID();
		if( mapID == 2 ){  //判断当前地图是不是主城
			int mapTemplateid = GameHandler.getEnterPointBefoCityID();
			LogicServerMessHandler.CM_JumpMap( mapTemplateid );
		}else if( mapID == 1 ){
			SceneListenerHandler.exitDoor = false;
			/**进入退出点*/
			int mapTemplateid = GameHandler.getEnterPointBefoCityID();
			LogicServerMessHandler.CM_JumpMap( mapTemplateid );
		}else{
			if( mapID < 1000 )
				mapID = 1001;
			LogicServerMessHandler.CM_JumpMap( mapID );
		}
	}

	public void paintOther(Graphics g, int frame) {
		mapName.drawMapName(g, frame);
	}

	/**
	 * Raises the button 5 pixels while it is selected and drops it back to y 0 otherwise; x is
	 * never changed here.
	 */
	public void update(int frame) {
		if( visible ){
			if( isSelected() ){
				setPosition( x, -5 );
			}else{
				setPosition( x, 0 );
			}
		}
		
	}

	/**
	 * Names that arrive while the world map is open are dropped.
	 */
	public void setMapName( String mapName ){
		if( !GameHandler.worldMapWindow.isVisible() )
			this.mapName.setName( mapName );
	}

	class MapName {

		String name;//当前地图名字

		int pngcid;
		int state;

		GTime gTime = new GTime( false,true );
		PartDoc tipeDoc = new PartDoc();

		/**
		 * Fade example: each fading frame subtracts 10 before drawing, so alphas 240 down to 10
		 * are drawn over 24 frames. When 10 is left the next frame sees less than 20 and stops.
		 */
		int showAlpha = 250;

		/**
		 * Null or empty names are ignored. Only in a city does a new name restart the 3-unit timer
		 * and full alpha, so the banner shows again. Elsewhere the fade state carries on.
		 */
		void setName( String name ){
			if( !CheckString.stringIsNull( name ) ){
				this.name = FontXML.FontXML( name, 0xff00 );
				tipeDoc.setTextDoc( this.name );
				if( GameHandler.instance.isCity() ){
					gTime.change(3);
					state = 0;
					showAlpha = 250;
				}
			}
		}

		// 画地图名称
		void drawMapName( Graphics g, int frame ){
			// Opening the world map clears name, so nothing is drawn until setName runs again.
			// State -1 matches no case, so a faded banner stays hidden.
			if( !CheckString.stringIsNull( name ) ){
				if( GameHandler.worldMapWindow.isVisible() ){
					name = null;
				}else{
					if( alphaMapName ){ 
						switch( state ){
						case 0:{ // 如果正在开始
							if( gTime.checkTimeIsZero() ){
								state = 1;
							}else{
								paintself( g, frame );
							}
						}
							break;
						case 1: {// 淡出
							if( showAlpha < 20 ){// 如果已经淡出完毕
								state = -1;
							}else{
								paintHidden( g, frame );
							}
						}
							break;
					}
					}else{
						paintself( g, frame );
					}

				}
			}
		}

		/**
		 * The previous alpha is restored so later drawing is not faded.
		 */
		void paintHidden(Graphics g, int frame) {
			int oldAlpha = g.getAlpha();
			g.setAlpha( showAlpha -= 10 );
			paintself( g, frame );
			g.setAlpha(oldAlpha);
		}

		// 画自己
		void paintself(Graphics g, int frame) {
			// Centred horizontally. In a city y is half the role info height, otherwise half the
			// banner height. The text is centred inside the banner and moved 2 pixels down.
			Pngc p = ResManager3.getPngc(2188);// 加载地图名称
			int showx = (Knight.getWidth() - p.getWidth()) / 2;
			int showy = 0;
			if( GameHandler.instance.isCity() ){
				showy = GameHandler.gameMapUi.roleInfo.getHeight() / 2;
			}else{
				showy = p.getHeight() / 2;
			}
			p.paint(g, showx, showy, 0);
			// 文字
			tipeDoc.update(frame);
			tipeDoc.paint_(g, (p.getWidth() - tipeDoc.getMaxWidth()) / 2 + showx, (p.getHeight() - tipeDoc.getMaxHeight()) / 2
							+ showy + 2, frame); // 向下移2像素
		}
	}

}
