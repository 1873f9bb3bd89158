/*
 * Builds and drives the map-screen overlay, a list of TopUi widgets that are created in a fixed
 * order, initialised once by initAllTopUi, and then updated, painted and offered touches in list
 * order while visible is true. The bottom area holds either bottomTaskResident or
 * bottomTaskManager: addResident and removeRsident swap one for the other in uis, and checkSwitch
 * and uiBack act on whichever is there. paintGuide draws a bobbing newbie-guide hint. Two static
 * flags decide whether other windows may pop up. Returning to login, role select or server select
 * empties every list through clear().
 */
package com.solnonia.gameicon;

import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.newbieguide.model.NewBieGuide;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 地图UI类
 */



public class GameMapUi implements BackTitleListener{

	/**是否显示新手引导*/
	public static boolean newBieGuideVisible = false;
	/**不能弹窗锁*/
	public static boolean newBieGuideLock = false;

	private boolean visible = false;

	/**
	 * List order sets priority: paint walks it forward, so later widgets draw over earlier ones,
	 * and onTouchEvent offers each touch to earlier widgets first.
	 */
	public ArrayList<TopUi> uis = new ArrayList<TopUi>( 50 );

	public JumpMap jumpMap;
	public RoleVip roleVip;
	public RoleInfo roleInfo;
	public ChatIcon chatIcon;
	public LeftInfo leftInfo;
	public FightTaskInfo fightTaskInfo;
	public UniversalKey universalKey;

	public TopTaskManager topTaskManager = new TopTaskManager( 20 );
	public BottomTaskManager bottomTaskManager = new BottomTaskManager( 7 );
	public BottomTaskResident bottomTaskResident = new BottomTaskResident( 3 );
	public RightTaskManager rightTaskManager = new RightTaskManager( 3 );
	public TaskSwitch taskSwitch;

	/**
	 * Shared by every paintGuide call; its touch rectangle is kept at 75 by 75 and shown while the
	 * hint is drawn.
	 */
	public NewBieGuide newBieGuide = new NewBieGuide();
	public TopUiChildrenWindow topuiChildrenWindow = new TopUiChildrenWindow();

	public GameMapUi(){
		// Registering here lets the three back-to-title callbacks below call clear() on this
		// instance.
		PublicData.addBackTitleListener( this );
		addAllUi();
		newBieGuide.setShowTouchRect( true );
		newBieGuide.setTouchRectSize( 75, 75 );
	}

	/**
	 * Creation order here is the order in uis. The two bottom managers are left out; addResident
	 * adds the resident bar once initAllTopUi runs.
	 */
	private final void addAllUi(){
		jumpMap = new JumpMap((short)176) ;
		uis.add( jumpMap );
		roleVip = new RoleVip((short)174) ;
		uis.add( roleVip );
		roleInfo = new RoleInfo((short)173) ;
		uis.add( roleInfo);
		chatIcon = new ChatIcon((short)172);
		uis.add(chatIcon);
		leftInfo = new LeftInfo();
		uis.add( leftInfo );
		fightTaskInfo = new FightTaskInfo();
		uis.add(fightTaskInfo);
		universalKey = new UniversalKey((short)177) ;
		uis.add( universalKey );
		uis.add( rightTaskManager );
		taskSwitch = new TaskSwitch((short)175) ;
		uis.add( taskSwitch );
		uis.add( topTaskManager );

	}



	/**
	 * mapType 1, 2 and 3 hide the top task bar and universal key and switch the jump button to
	 * BACK_CITY. Type 1 then shows the key again. Type 5 hides both but keeps SELECT_MAP. Every
	 * other value, default included, shows both with SELECT_MAP. showOrHidden runs before setState
	 * because setShowXY places the button according to whether universalKey is visible.
	 */
	public void exChangeMapIcon( byte mapType ){
		if(!GameHandler.gameMapUi.rightTaskManager.isEnter()){
		}
		switch( mapType ){
		case 0:
			showOrHidden( true );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.SELECT_MAP );
				jumpMap.setShowXY();
			}
			break;
		case 1:
			showOrHidden( false );
			// Set before setState so setShowXY leaves room for the key at the right edge.
			universalKey.setVisible(true);
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.BACK_CITY );
				jumpMap.setShowXY();
			}
			break;
		case 2:
			showOrHidden( false );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.BACK_CITY );
				jumpMap.setShowXY();
			}
			break;
		case 3:
			showOrHidden( false );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.BACK_CITY );
				jumpMap.setShowXY();
			}
			break ;
		case 4:
			showOrHidden( true );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.SELECT_MAP );
				jumpMap.setShowXY();
			}
			break;
		case 5:
			showOrHidden( false );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.SELECT_MAP );
				jumpMap.setShowXY();
			}
			break;
		case 6:
			showOrHidden( true );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.SELECT_MAP );
				jumpMap.setShowXY();
			}
			break;
		case 7:
		case 8:
			showOrHidden( true );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.SELECT_MAP );
				jumpMap.setShowXY();
			}
			break;
		default:
			showOrHidden( true );
			if( jumpMap != null ){
				jumpMap.setState( JumpMap.SELECT_MAP );
				jumpMap.setShowXY();
			}
			break;
		}
	}

	private void showOrHidden( boolean bl ){
		topTaskManager.setVisible( bl );
		universalKey.setVisible( bl );
	}

	/**
	 * Once set, this flag stops initAllTopUi from running its body again on this instance.
	 */
	boolean init = false;
	public void initAllTopUi(){
		if( !init ){
			for( int i = 0; i < uis.size(); i++ ){
				TopUi ta = uis.get( i );
				ta.init();
			}
			// The bottom managers are not in uis yet, so the loop above skips them and they are
			// initialised here.
			bottomTaskManager.init();
			bottomTaskResident.init();
			addResident();
			init = true;
		}
	}

	/**
	 * Calls bottomTaskResident.add() on every call. The indexOf checks keep the resident bar in
	 * uis at most once and make sure bottomTaskManager is taken out.
	 */
	public void addResident(){
		bottomTaskResident.add();
		if( uis.indexOf( bottomTaskResident ) == -1 ){
			uis.add( bottomTaskResident );
		}
		if( uis.indexOf( bottomTaskManager ) != -1 ){
			uis.remove( bottomTaskManager );
		}
	}

	public void setVisible( boolean b ){
		visible = b;
	}

	public boolean isVisible(){
		return visible;
	}

	/**
	 * Reverses addResident: the resident bar leaves uis and bottomTaskManager is added once if it
	 * is not already there.
	 */
	public void removeRsident(){
		if( uis.indexOf( bottomTaskResident ) != -1 ){
			uis.remove( bottomTaskResident );
		}
		if( uis.indexOf( bottomTaskManager ) == -1 ){
			uis.add( bottomTaskManager );
		}
	}

	public boolean hasResident(){
		return uis.indexOf( bottomTaskResident ) != -1;
	}

	/**
	 * The first widget that returns true consumes the touch. Widgets are not filtered by isVisible
	 * here, so each widget decides for itself. A hidden overlay returns false so the caller can
	 * pass the touch on.
	 */
	public boolean onTouchEvent( MotionEvent e ){
		if( visible ){
			for( int i = 0; i < uis.size(); i++ ){
				TopUi ta = uis.get( i );
				if( ta.onTouchEvent( e ) ){
					return true;
				}
			}
		}
		return false;
	}

	int guideBobOffset;
	int time;

	/**
	 * Three passes: visible widgets in list order, then taskSwitch again on top of all of them
	 * (whatever its own visibility), then each visible widget's guide info, so hints are never
	 * covered by a later widget.
	 */
	public void paint( Graphics g, int frame ){
		if( visible ){
			int i = 0;
			for( i = 0; i < uis.size(); i++ ){
				TopUi ta = uis.get( i );
				if( ta.isVisible() ){
					ta.paint( g, frame );
				}
			}
			if( taskSwitch != null ){
				taskSwitch.paint( g, frame );
			}
			for( i = 0; i < uis.size(); i++ ){
				TopUi ta = uis.get( i );
				if( ta.isVisible() ){
					ta.paintGuideInfo( g, frame );
				}
			}

		}
	}

	/**
	 * Returns true only when no newbie guide is showing and the guide lock is off.
	 */
	public static boolean isCanPopWindow(){
		if( !newBieGuideVisible && !newBieGuideLock ){
			return true;
		}
		return false;
	}

	public void paintGuide( Graphics g, int frame, String info, int dir, int x, int y ){
		// guideBobOffset cycles 0 → 5 → -5 → 0, changing every 20 calls, so one full bob takes 60
		// calls. The hint moves by guideBobOffset and the touch rectangle is shifted by the
		// opposite amount.
		time++;
		if( time >= 20 ){
				guideBobOffset = (guideBobOffset == 0) ? 5 : ((guideBobOffset == 5) ? -5 : 0);

			time = 0;
		}
		// dir 0 moves the hint right by the offset, dir 1 left, dir 2 and 4 down, dir 3 and 5 up.
		// Any other dir skips positioning but still paints.
		if( dir == 0 ){
			newBieGuide.setInfo( dir, x + guideBobOffset, y, info );
			newBieGuide.touchRect.setPosition( newBieGuide.touchRect.getX() - guideBobOffset, newBieGuide.touchRect.getY() );
		}else if( dir == 1 ){
			newBieGuide.setInfo( dir, x - guideBobOffset, y, info );
			newBieGuide.touchRect.setPosition( newBieGuide.touchRect.getX() + guideBobOffset, newBieGuide.touchRect.getY() );
		}else if( dir == 2 || dir == 4 ){
			newBieGuide.setInfo( dir, x, y + guideBobOffset, info );
			newBieGuide.touchRect.setPosition( newBieGuide.touchRect.getX(), newBieGuide.touchRect.getY() - guideBobOffset );
		}else if( dir == 5 || dir == 3 ){
			newBieGuide.setInfo( dir, x, y - guideBobOffset, info );
			newBieGuide.touchRect.setPosition( newBieGuide.touchRect.getX(), newBieGuide.touchRect.getY() + guideBobOffset );
		}
		// Draws with the platform's current frame, not the frame argument.
		newBieGuide.paintComponent( g, newBieGuide.getX(), newBieGuide.getY(), Platform.getNowFrame() );
	}

	/**
	 * Only visible widgets are updated. checkSwitch runs after them so it sees their new animation
	 * flags.
	 */
	public void update( int frame ){
		if( visible ){
			for( int i = 0; i < uis.size(); i++ ){
				TopUi ta = uis.get( i );
				if( ta.isVisible() ){
					ta.update( frame );
				}
			}
			checkSwitch();
		}
	}

	/**
	 * With no resident bar the switch animation is turned off. Otherwise it is turned on if any
	 * entry in the resident, bottom or right lists wants to animate. That branch never turns it
	 * off, so it stays on until the resident bar leaves uis.
	 */
	void checkSwitch(){
		if( !hasResident() ){
			taskSwitch.setShowAnimation( false );
		}else{
			Iterator< TopUi > iterator = bottomTaskResident.list.iterator();
			while( iterator.hasNext() ){
				TopUi ui = iterator.next();
				boolean showAnimation = ui.isShowAnimation();
				if( showAnimation ){
					taskSwitch.setShowAnimation( showAnimation );
				}
			}
			iterator = bottomTaskManager.list.iterator();
			while( iterator.hasNext() ){
				TopUi ui = iterator.next();
				boolean showAnimation = ui.isShowAnimation();
				if( showAnimation ){
					taskSwitch.setShowAnimation( showAnimation );
				}
			}
			iterator = rightTaskManager.list.iterator();
			while( iterator.hasNext() ){
				TopUi ui = iterator.next();
				boolean showAnimation = ui.isShowAnimation();
				if( showAnimation ){
					taskSwitch.setShowAnimation( showAnimation );
				}
			}
		}
	}

	/**
	 * 是否是常驻功能
	 * @param functionID
	 * @return
	 */
	public boolean isResident( short functionID ){
		// True for exactly three ids: 140, 141 and 146.
		return functionID == 140 || functionID == 141
				|| functionID == 146 ;
	}

	/**
	 * Acts only when the resident bar is absent and both managers report isOver, and then exits
	 * both together.
	 */
	public void uiBack(){
		if( !hasResident() ){
			if( rightTaskManager.isOver() && bottomTaskManager.isOver() ){
				bottomTaskManager.exit();
				rightTaskManager.exit();
			}
		}
	}

	/**
	 * If the bottom manager is entered and over, both managers are collapsed and the chat icon
	 * enters. chatIcon is returned in every case.
	 */
	public TopUi getChatButton(){
		if( bottomTaskManager.isEnter() && bottomTaskManager.isOver() ){
			bottomTaskManager.exit();
			rightTaskManager.exit();
			chatIcon.enter();
		}
		return chatIcon;
	}

	/**
	 * Updates and draws the chat icon whatever visible is set to, so chat can be shown while the
	 * rest of the overlay is hidden.
	 */
	public void paintChatButton( Graphics g, int frame ){
		chatIcon.update( frame );
		chatIcon.paint( g, frame );
	}

	public boolean chatButtonOnTouchEvent( MotionEvent e ){
		return chatIcon.onTouchEvent( e );
	}

	/**
	 * Empties the manager lists and uis. The widget fields keep their objects, and init is left as
	 * it is.
	 */
	private void clear(){
		topTaskManager.clear();
		bottomTaskManager.clear();
		bottomTaskResident.clear();
		rightTaskManager.clear();
		uis.clear();
	};


	@Override
	public void onBackToLogin() {
		clear();
	}


	@Override
	public void onBackToSelectRole() {
		clear();
	}


	@Override
	public void onBackToSelectServer() {
		clear();
	}

}
