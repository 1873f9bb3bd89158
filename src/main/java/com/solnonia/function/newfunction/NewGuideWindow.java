/*
 * Shows a sequence of guide steps in one overlay window, each step being a text bubble with a
 * pointer, a touch target, an optional moving arrow and an optional robot image with clues.
 * SM_Role_TyroLead fills guideDatas from a message stream, and index picks the current step that
 * getNowGuide returns. setGuideInfo maps that step's 800x480 coordinates onto the screen and lays
 * out every component. paintComponent and updateComponent draw the layout and nudge it, while
 * onTouchEvent either lets touches through or limits them to the target and close areas. A step
 * past the last one hides the window and removes it from HandFunction.INSTANCE.newGuideWindows,
 * and show only acts while guideDatas holds steps, so the list must be filled first.
 */
package com.solnonia.function.newfunction;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.ShowingAToB;
import com.solnonia.commentary.ImageCommentary;
import com.solnonia.gameicon.GameMapUi;
import com.solnonia.message.GameHandler;
import com.solnonia.newbieguide.model.JPane;
import com.solnonia.newbieguide.model.RectPane;
import com.solnonia.newbieguide.model.TouchRect;
import com.solnonia.tool.BGText;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.LoadingWindow;
import com.solnonia.tool.Tools;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

/**
 * <p>Title: 小新手引导</p>
 */
public class NewGuideWindow extends Window {

	/**
	 * Side of the square close hit area in pixels, placed at (closeX, closeY); touches inside it
	 * are also recentred on this square.
	 */
	private final static int CLOSE_WIDTH_HEIGHT = 80;
	private short functionID;
	private short uiFunctionID;
	private RectPane rectPane = null;
	private JPane jPane = null;
	private BGText bgText = null;
	private TouchRect touchRect = null;
	/**
	 * Pointer direction of the current step, one of the DIR_ constants; setInfo stores it and
	 * updateComponent reads it to choose the axis of the nudge.
	 */
	private int dir = 0;
	private ArrayList<GuideData> guideDatas = new ArrayList<GuideData>();
	/**
	 * Position of the current step in guideDatas; getNowGuide reads it and guideNext advances it
	 * or resets it to 0.
	 */
	private int index;
	private final ShowingAToB paintAToB = new ShowingAToB();

	public final static int DIR_LEFT = 0;
	public final static int DIR_RIGHT = 1;
	public final static int DIR_LEFT_UP = 2;
	public final static int DIR_LEFT_DOWN = 3;
	public final static int DIR_RIGHT_UP = 4;
	public final static int DIR_RIGHT_DOWN = 5;
	/**
	 * Current nudge offset used by updateComponent, cycling 5, -5, 0 so the bubble steps out and
	 * then back.
	 */
	private int temp = 0;
	/**
	 * Together with isCloseDown, records which hit area the press began in, so a release only
	 * counts when the press both began and ended inside the same area.
	 */
	private boolean isTouchDown;
	private boolean isCloseDown;
	private int closeX = 0;
	private int closeY = 0;
	/**
	 * Robot image id and placement for the current step, set by setGuideInfo; paintComponent draws
	 * no robot while the id is zero or below.
	 */
	private int robotResID;
	private ImageCommentary cluesImage = new ImageCommentary();
	private int robotShowx, robotShowy;
	private int robotShowDir;

	/**
	 * Only puts the window on the newbie layer and creates empty components; nothing shows until
	 * SM_Role_TyroLead fills guideDatas.
	 */
	public NewGuideWindow() {
		super();
		// 设置图层ID为2
		changeLayerID(KnightGameLogic.LAYER_ID_NEWBIE);
		// 设置图层的焦点状态为false
		setTopFocus(false);
		bgText = new BGText();
		// 添加默认的组件
		rectPane = new RectPane();
		jPane = new JPane();
		touchRect = new TouchRect();

		backCloseBool = false;
	}

	public short getFunctionID() {
		return functionID;
	}


	public short getUiFunctionID() {
		return uiFunctionID;
	}

	/**
	 * 设置新手引导内容
	 * 
	 * @param functionID short
	 */
	public void setGuide(short functionID) {
		// Also makes the id the window id and lays out the current step straight away.
		this.functionID = functionID;
		setID(functionID);
		setGuideInfo();
	}

	public void show(boolean show) {
		// Does nothing while there are no steps, so hiding after deleteGuide has cleared the list
		// would not reset the visibility flag; the layout is refreshed before each show.
		if (!CheckString.listIsNull(guideDatas)) {
			setGuide(functionID);
			super.show(show);
			if (show) {
				GameMapUi.newBieGuideVisible = true;
			} else {
				GameMapUi.newBieGuideVisible = false;
			}
		}
	}

	/**
	 * Hit test against the target rect in screen pixels, as mapped by setGuideInfo.
	 */
	private boolean isInTouchRect(MotionEvent e) {
		return Utils.checkPointInRect((int) e.getX(), (int) e.getY(),
				touchRect.getX(), touchRect.getY(), touchRect.getWidth(),
				touchRect.getHeight());
	}

	private boolean isTouchCloseRect(MotionEvent e) {
		return Utils.checkPointInRect((int) e.getX(), (int) e.getY(), closeX,
				closeY, CLOSE_WIDTH_HEIGHT, CLOSE_WIDTH_HEIGHT);
	}

	private void setCloseRect(int x, int y) {
		closeX = x;
		closeY = y;
	}

	/**
	 * Lays out the bubble around the anchor (x, y). Example with a 20x30 pointer, 100x40 text and
	 * DIR_LEFT at (200,100): the bubble is 140x80, y becomes 85, the pointer sits at (200,85), the
	 * bubble at (220,60), the window covers 160x80 from (200,60) and the text starts at (240,80).
	 */
	private void setInfo(int dir, int x, int y, String text) {
		this.dir = dir;
		bgText.setDefaultText(text);
		// 20 px of padding on every side of the text; the text is drawn at +20 from the bubble
		// corner.
		this.rectPane.setSize(bgText.getWidth() + 40, bgText.getHeight() + 40);
		jPane.setDir(dir);
		// Shifts the anchor so it marks the pointer's tip: vertical centre for the side
		// directions, bottom edge for the down variants and right edge for the right variants.
		if (dir == DIR_LEFT || dir == DIR_RIGHT) {
			y -= jPane.getHeight() / 2;
		} else if (dir == DIR_RIGHT_DOWN || dir == DIR_LEFT_DOWN) {
			y -= jPane.getHeight();
		}

		if (dir == DIR_RIGHT || dir == DIR_RIGHT_UP || dir == DIR_RIGHT_DOWN) {
			x -= jPane.getWidth();
		}
		jPane.setPosition(x, y);

		// The pointer sits one fifth of the bubble width in from the bubble edge for the up and
		// down variants.
		int tempX = rectPane.getWidth() / 5;
		switch (jPane.getDir()) {
		case DIR_LEFT:
			rectPane.setPosition(x + jPane.getWidth(), y
					- (rectPane.getHeight() - jPane.getHeight()) / 2);
			this.setSize(rectPane.getWidth() + jPane.getWidth(),
					rectPane.getHeight());
			this.setPosition(rectPane.getX() - jPane.getWidth(), rectPane
					.getY());
			break;
		case DIR_RIGHT:
			rectPane.setPosition(x - rectPane.getWidth(), y
					- (rectPane.getHeight() - jPane.getHeight()) / 2);
			this.setSize(rectPane.getWidth() + jPane.getWidth(),
					rectPane.getHeight());
			this.setPosition(rectPane.getX(), rectPane.getY());
			break;
		// For up variants the bubble hangs below the pointer, so the window starts at the pointer
		// top; for down variants it sits above, so the window starts at the bubble top.
		case DIR_LEFT_UP:
			rectPane.setPosition(x - tempX, y + jPane.getHeight());
			this.setSize(rectPane.getWidth(), rectPane.getHeight()
					+ jPane.getHeight());
			this.setPosition(rectPane.getX(), jPane.getY());
			break;
		case DIR_LEFT_DOWN:
			rectPane.setPosition(x - tempX, y - rectPane.getHeight());
			this.setSize(rectPane.getWidth(), rectPane.getHeight()
					+ jPane.getHeight());
			this.setPosition(rectPane.getX(), rectPane.getY());
			break;
		// The bubble's right edge lies tempX beyond the pointer's right edge, mirroring the left
		// variants.
		case DIR_RIGHT_UP:
			rectPane.setPosition(x - (rectPane.getWidth() - jPane.getWidth())
					+ tempX, y + jPane.getHeight());
			this.setSize(rectPane.getWidth(), rectPane.getHeight()
					+ jPane.getHeight());
			this.setPosition(rectPane.getX(), jPane.getY());
			break;
		case DIR_RIGHT_DOWN:
			rectPane.setPosition(x - (rectPane.getWidth() - jPane.getWidth())
					+ tempX, y - rectPane.getHeight());
			this.setSize(rectPane.getWidth(), rectPane.getHeight()
					+ jPane.getHeight());
			this.setPosition(rectPane.getX(), rectPane.getY());
			break;
		}

		bgText.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
	}

	public void paintComponent(Graphics g,int showx,int showy,int frame) {
		// While a wait dialog or loading screen is up, nothing of the guide is drawn.
		if (!DialogWindow.isShowWaitDialog() && !LoadingWindow.out.isVisible()) {
			GuideData gd = getNowGuide();
			if (gd != null) {
				// Scene steps are laid out again each frame so they follow the current scene
				// offset.
				if (gd.showPositionType == GuideData.SHOW_TYPE_SCENE) {
					setGuideInfo();
				}

				// Drawn in order target, bubble, pointer, text, so each later item lies over the
				// earlier ones.
				touchRect.paintComponent(g, touchRect.getX(), touchRect.getY(), frame);
				rectPane.paintComponent(g, rectPane.getX(), rectPane.getY(), frame);
				jPane.paintComponent(g, jPane.getX(), jPane.getY(), frame);
				bgText.paint(g, frame);

				// 添加可移动箭头
				if (gd.canMove == GuideData.CAN_MOVE && gd.moveResID > 0) {
					paintAToB.paint(g, gd.moveResID, 25);
				}
				if (robotResID > 0) {
					Pngc robot = ResManager3.getPngc(robotResID);
					if (robot != null) {
						// With direction 1 the clues appear to the right of the robot; with 2 they
						// end at robotShowx on its left; other values draw neither.
						switch (robotShowDir) {
						case 1:
							robot.paint(g, robotShowx, robotShowy, 0);
							cluesImage.paint(g, robotShowx + robot.getWidth(), robotShowy, frame);
							break;
						case 2:
							robot.paint(g, robotShowx, robotShowy, -2);
							cluesImage.paint(g, robotShowx - cluesImage.getWidth(), robotShowy, frame);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	public void updateComponent(int frame) {
		// Every 20th frame temp steps 0 to 5 to -5 to 0. For DIR_LEFT from x=100 the bubble moves
		// to 95, then back to 100, then stays for one step, so it drifts without wandering.
		int i = 5;
		if (!DialogWindow.isShowWaitDialog() && !LoadingWindow.out.isVisible() && frame % 20 == 0) {
			temp = (temp != 0) ? (temp == i ? -i : 0) : i;
			// A positive temp moves the bubble, pointer and text toward the side the pointer
			// faces; the window bounds and the target rect stay put.
			switch (dir) {
			case DIR_LEFT:
				rectPane
						.setPosition(rectPane.getX() - temp, rectPane.getY());
				jPane.setPosition(jPane.getX() - temp, jPane.getY());
				bgText.setPosition(bgText.getX() - temp, bgText.getY());
				break;
			case DIR_RIGHT:
				rectPane
						.setPosition(rectPane.getX() + temp, rectPane.getY());
				jPane.setPosition(jPane.getX() + temp, jPane.getY());
				bgText.setPosition(bgText.getX() + temp, bgText.getY());
				break;
			case DIR_LEFT_UP:
			case DIR_RIGHT_UP:
				rectPane
						.setPosition(rectPane.getX(), rectPane.getY() - temp);
				jPane.setPosition(jPane.getX(), jPane.getY() - temp);
				bgText.setPosition(bgText.getX(), bgText.getY() - temp);
				break;
			case DIR_LEFT_DOWN:
			case DIR_RIGHT_DOWN:
				rectPane
						.setPosition(rectPane.getX(), rectPane.getY() + temp);
				jPane.setPosition(jPane.getX(), jPane.getY() + temp);
				bgText.setPosition(bgText.getX(), bgText.getY() + temp);
				break;
			}
		}
	}

	private void next() {
		if (!guideNext()) {
			// show(false) must come before deleteGuide, since show ignores an empty list and
			// GameMapUi.newBieGuideVisible would stay true.
			show(false);
			// 取消新手指导
			deleteGuide();
		} else {
			setGuideInfo();
		}
	}

	// 将触点设置在中心点
	private void setTouchPointCenter(MotionEvent e) {
		// The target is checked first, so a point inside both areas is centred on the target.
		if (isInTouchRect(e)) {
			Tools.setOnTouchPointCenter(e, touchRect.getX(),
					touchRect.getY(), touchRect.getWidth(), touchRect.getHeight());
		} else if (isTouchCloseRect(e)) {
			Tools.setOnTouchPointCenter(e, closeX, closeY, CLOSE_WIDTH_HEIGHT,
					CLOSE_WIDTH_HEIGHT);
		}
	}

	/**
	 * 当窗口接收到触屏事件的时候跳用此方法 子类必须重写此方法达到不同的触屏操作
	 * 
	 * @param e MotionEvent
	 * @return boolean true为此事件已经被处理
	 */
	public boolean onTouchEvent(MotionEvent e) {
		System.err.println("..." + GameMapUi.isCanPopWindow());
		// While a wait dialog or loading screen is up, every touch is consumed by the else branch
		// below.
		if (!DialogWindow.isShowWaitDialog() && !LoadingWindow.out.isVisible()) {
			GuideData gd = getNowGuide();
			if (gd != null) {
				// Non-forced entries advance one step when the touch is released, and the
				// event is not consumed (false is returned).
				if(gd.isDoForce == GuideData.FORCE_NO){
					if (e.getAction() == 1) {
						next();
					}
				}else{
					// For forced steps, a touch leaving the area its press began in cancels the
					// press and is consumed, so the later release fails the checks below.
					if (isTouchDown && !isInTouchRect(e)) {
						isTouchDown = false;
						return true;
					}
					if (isCloseDown && !isTouchCloseRect(e)) {
						isCloseDown = false;
						return true;
					}
	
					// 2: 移动, 0: 按下, 1: 抬起
					if (e.getAction() == 2) {
						setTouchPointCenter(e);
						return true;
					} else if (e.getAction() == 0) {
						isTouchDown = false;
						isCloseDown = false;
						// A press outside both areas is consumed, blocking what lies beneath; a
						// press inside either is recentred and reaches return false, so this
						// window leaves it unhandled.
						isTouchDown = isInTouchRect(e);
						isCloseDown = isTouchCloseRect(e);
						if (isTouchDown || isCloseDown) {
							setTouchPointCenter(e);
						} else {
							return true;
						}
					} else if (e.getAction() == 1) {
						if (!isTouchDown && !isCloseDown) {
							return true;
						}
						if (isTouchDown && !isInTouchRect(e)) {
							return true;
						}
						if (isCloseDown && !isTouchCloseRect(e)) {
							return true;
						}
	
						// A release in the target advances to the next step, or ends the guide
						// after the last one.
						if (isTouchDown && isInTouchRect(e)) {
							setTouchPointCenter(e);
							next();
						} else if (isCloseDown && isTouchCloseRect(e)) {
							// A release on the close area keeps the step and consumes the event
							// when isDoForce is 1; 0 and 2 hide and delete the whole guide.
							switch (gd.isDoForce) {
							// 不强制下一条指令继续执行强制指引
							case 0: {
								show(false);
								// 取消新手指导
								deleteGuide();
							}break;
							// 强制下一条指令继续执行强制指引
							case 1: {
								return true;								
							}
							// 强制指令继续执行强制指引
							case 2: {
								show(false);
								// 取消新手指导
								deleteGuide();
							}break;
							}
						}
					}
				}
				
			}
		} else {
			return true;
		}
		// Reached for non-forced steps and for forced presses and releases inside an area.
		return false;
	}

	private void setGuideInfo() {
		// Every GuideData coordinate is authored for 800x480, and each showPositionType maps the
		// bubble anchor, target rect, arrow endpoints and robot the same way.
		GuideData guideData = getNowGuide();
		if (guideData != null) {
			int screenWidth = Knight.getWidth();
			int screenHeight = Knight.getHeight();
			int sceenOffx = GameHandler.scene.getOffx();
			int sceenOffy = GameHandler.scene.getOffy();

			int defaultScreenWidth = 800;
			int defaultScreenHeight = 480;
			int offx = screenWidth - defaultScreenWidth;
			int offy = screenHeight - defaultScreenHeight;

			int tempx = (screenWidth - defaultScreenWidth) / 2;
			int tempy = (screenHeight - defaultScreenHeight) / 2;

			// Size is the absolute distance between the two corner points, but the position always
			// comes from the first point.
			int sw = Math.abs(guideData.tPointx2 - guideData.tPointx1);
			int sh = Math.abs(guideData.tPointy2 - guideData.tPointy1);
			touchRect.setSize(sw, sh);
			int tp = guideData.showPositionType;
			switch (tp) {
			// Type 1 adds the full size difference, anchoring to the bottom-right, and only when
			// the width differs from 800. On 960x540, offx is 160 and offy is 60, so (700,400)
			// becomes (860,460).
			case 1: {// 可调整(参考800*480)
				if (screenWidth != defaultScreenWidth) {
					setInfo(guideData.dir, guideData.x + offx, guideData.y
							+ offy, guideData.text);
					touchRect.setPosition(guideData.tPointx1 + offx,
							guideData.tPointy1 + offy);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB
								.set(guideData.movesx + offx,
										guideData.moveex + offx,
										guideData.movesy + offy,
										guideData.moveey + offy, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = guideData.robotShowx + offx;
						robotShowy = guideData.robotShowy + offy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);

					}
				} else {
					setInfo(guideData.dir, guideData.x, guideData.y,
							guideData.text);
					touchRect.setPosition(guideData.tPointx1, guideData.tPointy1);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB
								.set(guideData.movesx, guideData.moveex,
										guideData.movesy, guideData.moveey, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = guideData.robotShowx;
						robotShowy = guideData.robotShowy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				}
				break;
			}
			// Scene coordinates minus the scene's scroll offset give screen positions.
			case GuideData.SHOW_TYPE_SCENE: {// 场景中
				setInfo(guideData.dir, guideData.x - sceenOffx,
						guideData.y - sceenOffy, guideData.text);
				touchRect.setPosition(guideData.tPointx1 - sceenOffx, guideData.tPointy1
						- sceenOffy);
				if (guideData.canMove == GuideData.CAN_MOVE) {
					paintAToB.set(guideData.movesx - sceenOffx,
							guideData.moveex - sceenOffx, guideData.movesy
									- sceenOffy, guideData.moveey - sceenOffy,
							0);
				}
				robotResID = guideData.robotFaceID;
				if (robotResID > 0) {
					robotShowx = guideData.robotShowx - sceenOffx;
					robotShowy = guideData.robotShowy - sceenOffy;
					robotShowDir = guideData.robotShowDir;
					cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
				}
				break;
			}
			// Type 3 with showWindow 1 adds half the difference, centring the 800x480 layout; on
			// 960x540 tempx is 80 and tempy is 30.
			case 3: {// 固定位置(800*480)
				if (guideData.showWindow == 1) {// 以中心屏幕控制(800*480)
					setInfo(guideData.dir, guideData.x + tempx, guideData.y
							+ tempy, guideData.text);
					touchRect.setPosition(guideData.tPointx1 + tempx,
							guideData.tPointy1 + tempy);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(guideData.movesx + tempx,
								guideData.moveex + tempx, guideData.movesy
										+ tempy, guideData.moveey + tempy, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = guideData.robotShowx + tempx;
						robotShowy = guideData.robotShowy + tempy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				} else {// 以四角屏幕为原点(800*480)
					setInfo(guideData.dir, guideData.x, guideData.y,
							guideData.text);
					touchRect.setPosition(guideData.tPointx1, guideData.tPointy1);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB
								.set(guideData.movesx, guideData.moveex,
										guideData.movesy, guideData.moveey, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = guideData.robotShowx;
						robotShowy = guideData.robotShowy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				}
				break;
			}
			// Type 4 measures y up from the bottom edge; on 960x540 a y of 100 becomes
			// 540-100-30=410 when centred, or 440 otherwise.
			case 4: {// 由下到上(800*480)
				if (guideData.showWindow == 1) {// 以中心屏幕控制(800*480)
					setInfo(guideData.dir, guideData.x + tempx, screenHeight
							- guideData.y - tempy, guideData.text);
					touchRect.setPosition(guideData.tPointx1 + tempx,
							screenHeight - guideData.tPointy1 - tempy);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(guideData.movesx + tempx,
								guideData.moveex + tempx, screenHeight
										- guideData.movesy - tempy,
								screenHeight - guideData.moveey - tempy, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = guideData.robotShowx + tempx;
						robotShowy = screenHeight - guideData.robotShowy - tempy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				} else {// 以四角屏幕为原点
					setInfo(guideData.dir, guideData.x, screenHeight
							- guideData.y, guideData.text);
					touchRect.setPosition(guideData.tPointx1, screenHeight
							- guideData.tPointy1);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(guideData.movesx, guideData.moveex,
								screenHeight - guideData.movesy, screenHeight
										- guideData.moveey, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = guideData.robotShowx;
						robotShowy = screenHeight - guideData.robotShowy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				}
				break;
			}
			// Type 5 measures x in from the right edge; on 960x540 a centred x of 100 becomes
			// 960-100-80=780.
			case 5: {// 由右到左（800*480）
				if (guideData.showWindow == 1) {
					setInfo(guideData.dir, screenWidth - guideData.x - tempx,
							guideData.y + tempy, guideData.text);
					touchRect.setPosition(screenWidth - guideData.tPointx1 - tempx,
							guideData.tPointy1 + tempy);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(screenWidth - guideData.movesx - tempx,
								screenWidth - guideData.moveex - tempx,
								guideData.movesy + tempy,
								guideData.moveey + tempy, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = screenWidth - guideData.robotShowx - tempx;
						robotShowy = guideData.robotShowy + tempy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				} else {
					setInfo(guideData.dir, screenWidth - guideData.x,
							guideData.y, guideData.text);
					touchRect.setPosition(screenWidth - guideData.tPointx1, guideData.tPointy1);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(screenWidth - guideData.movesx,
								screenWidth - guideData.moveex,
								guideData.movesy, guideData.moveey, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = screenWidth - guideData.robotShowx;
						robotShowy = guideData.robotShowy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				}
				break;
			}
			// Type 6 measures both axes from the bottom-right corner.
			case 6: {// 由右下到左上（800*480）
				if (guideData.showWindow == 1) {
					setInfo(guideData.dir, screenWidth - guideData.x - tempx,
							screenHeight - guideData.y - tempy, guideData.text);
					touchRect.setPosition(screenWidth - guideData.tPointx1 - tempx,
							screenHeight - guideData.tPointy1 - tempy);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(screenWidth - guideData.movesx - tempx,
								screenWidth - guideData.moveex - tempx,
								screenHeight - guideData.movesy - tempy,
								screenHeight - guideData.moveey - tempy, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = screenWidth - guideData.robotShowx - tempx;
						robotShowy = screenHeight - guideData.robotShowy - tempy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				} else {
					setInfo(guideData.dir, screenWidth - guideData.x,
							screenHeight - guideData.y, guideData.text);
					touchRect.setPosition(screenWidth - guideData.tPointx1,
							screenHeight - guideData.tPointy1);
					if (guideData.canMove == GuideData.CAN_MOVE) {
						paintAToB.set(screenWidth - guideData.movesx,
								screenWidth - guideData.moveex,
								screenHeight - guideData.movesy, screenHeight
										- guideData.moveey, 0);
					}
					robotResID = guideData.robotFaceID;
					if (robotResID > 0) {
						robotShowx = screenWidth - guideData.robotShowx;
						robotShowy = screenHeight - guideData.robotShowy;
						robotShowDir = guideData.robotShowDir;
						cluesImage.setClues(guideData.robotInfo, guideData.robotShowDir);
					}
				}
				break;
			}
			}

			// The close area is placed only when showWindow is 1, in the top-right corner of the
			// centred 800x480 region; on 960x540 it lands at (800,30), and on 800x480 at (720,0).
			// Otherwise it keeps its previous position.
			if (guideData.showWindow == 1) {
				int cx;
				if (screenWidth > defaultScreenWidth) {
					cx = screenWidth - CLOSE_WIDTH_HEIGHT - tempx;
				} else {
					cx = screenWidth - CLOSE_WIDTH_HEIGHT;
				}

				setCloseRect(
						cx,
						(screenHeight > defaultScreenHeight) ? tempy : 0);
			}
		}
	}

	boolean hasGuide() {
		// Used by delete to decide whether the window may be dropped.
		return !CheckString.listIsNull(guideDatas);
	}

	public void delete(short uiFunctionID) {
		// The window is dropped from HandFunction's list only when the ids match and no steps
		// remain.
		if (this.uiFunctionID == uiFunctionID) {
			if (!hasGuide()) {
				HandFunction.INSTANCE.newGuideWindows.remove(this);
			}
		}
	}

	void SM_Role_TyroLead(MessageInputStream mis, short uiFunctionID) {
		// Reads the function id, a byte count, then that many steps, each parsing its own fields
		// from the stream, replacing any earlier list. index is kept, and getNowGuide returns null
		// if it now falls outside the list.
		functionID = mis.readShort();
		int size = mis.readByte();
		guideDatas.clear();
		for (int i = 0; i < size; i++) {
			GuideData gd = new GuideData(functionID);
			gd.setMessage(mis);
			guideDatas.add(gd);

		}
		this.uiFunctionID = uiFunctionID;
	}

	/**
	 * 执行下一条
	 */
	boolean guideNext() {
		// With three steps, index goes 0, 1, 2 and then returns false with index back at 0; an
		// empty list gives size-1 = -1, so it returns false at once.
		if (index >= guideDatas.size() - 1) {
			index = 0;
			return false;
		} else {
			index++;
			return true;
		}
	}

	/**
	 * 删除新手引导
	 */
	void deleteGuide() {
		// Clearing first makes show and getNowGuide inert; the matching TopUi, if found, stops
		// animating, and the window leaves HandFunction's list.
		guideDatas.clear();
		TopUi t = HandFunction.INSTANCE.getUi(functionID);
		if (t != null) {
			t.setShowAnimation(false);
		}
		HandFunction.INSTANCE.newGuideWindows.remove(this);
	}
	GuideData getNowGuide() {
		// Null when the list is empty or index lies outside it.
		return (!CheckString.listIsNull(guideDatas) && (index >= 0 && index < guideDatas.size())) ? guideDatas.get(index) : null;
	}
}
