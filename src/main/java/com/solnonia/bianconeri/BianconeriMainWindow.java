/*
 * Runs an 800x480 window in which five tab buttons swap a single content pane (com_2) among the
 * list, info, member, skill and situation panes. cutPane swaps the pane, then rebuilds the
 * bottom-row buttons that belong to it. show opens nothing unless function 144 is open, and it
 * picks the pane from whether this is the first showing and from GameHandler.isHaveBianconeri. The
 * list pane's paging is driven from here: the flip buttons move nowPageIndex and open that Page,
 * the find button switches between the search window and the current page, and paintComponent
 * draws the "n/allPage" counter. The panes and tabs that show and cutPane use are created in init.
 */
package com.solnonia.bianconeri;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.bianconeri.model.Page;
import com.solnonia.bianconeri.showwindow.CreateBianconeriWindow;
import com.solnonia.bianconeri.showwindow.LookBianconeriMember;
import com.solnonia.bianconeri.showwindow.SearchBianconeriWindow;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class BianconeriMainWindow extends Window {
	public static final byte MENU_ID_BIANCONERI_LIST = 0; // 军团列表
	public static final byte MENU_ID_BIANCONERI_INFO = 1; // 军团信息
	public static final byte MENU_ID_BIANCONERI_MEMBER_LIST = 2; // 成员信息
	public static final byte MENU_ID_BIANCONERI_SKILL = 3; // 军团技能
	public static final byte MENU_ID_BIANCONERI_SITUATION = 4; // 军团形势
	
	/**
	 * Matches MENU_ID_NAME by position. Each tab's id is its MENU_ID plus 100, and the tab
	 * listener's switch depends on that offset.
	 */
	public static final byte[] MENU_ID = { MENU_ID_BIANCONERI_LIST, MENU_ID_BIANCONERI_INFO,
			MENU_ID_BIANCONERI_MEMBER_LIST, MENU_ID_BIANCONERI_SKILL, MENU_ID_BIANCONERI_SITUATION };

	public static final String[] MENU_ID_NAME = { "军团列表", "军团信息", "成员信息", "神庙", "军团形势" };
	public static final int showSubClass_x = 20;
	public static final int showSubClass_y = 80;

	private static final int BUTTON_Y = 425;
	public ButtonGroup menusBg = null;

	BianconeriListPane bianconeriListPane = null;
	BianconeriInfoPane bianconeriInfoPane = null;
	BianconeriMemberListPane bianconeriMemberListPane = null;// 团员信息
	BianconeriSituationPane bianconeriSituationPane = null;
	final BianconeriSkillPart bianconeriSkillPart = new BianconeriSkillPart();// 军团技能
	/**
	 * cutPane removes this pane before attaching the next one, so only one pane is shown at a
	 * time.
	 */
	Component com_2 = null; // 当前显示的面板

	DefaultButton createBianconeriButton = null;
	DefaultButton exitBianconeriButton = null;
	DefaultButton applicationHeadButton = null;
	PartButton closeButton = null;
	public PartScroller scroller = null;
	DefaultButton findButton = null;
	DefaultButton beforeButton = null;
	DefaultButton nextButton = null;
	/**
	 * Holds the last selected tab. Touching it again does nothing, and clear sets it back to null.
	 */
	Button selectMenu = null;
	/**
	 * Makes the first showing always open the info pane, whatever GameHandler.isHaveBianconeri
	 * says.
	 */
	boolean first = true;

	private TouchAdapter listenerCreateBianconeri = new TouchAdapter() {

		public void onTouchUp(Component c, MotionEvent e) {
			createBianconeriButton = (DefaultButton) c;
			createBianconeriButton.setSelect(false);
			createBianconeriWindow.showCenter();
		}
	};

	private TouchAdapter listenerExitBianconeri = new TouchAdapter() {

		public void onTouchUp(Component c, MotionEvent e) {
			exitBianconeriButton = (DefaultButton) c;
			exitBianconeriButton.setSelect(false);
			TiWindow ti = new TiWindow();

			// Only button index 0 sends the exit request. The other button just returns.
			ti.setDocTextOkAndNo("确定要退出军团吗?", new TiButtonChick() {
				public boolean chick(TiWindow window, int buttonIndex) {
					if (buttonIndex == 0) {// 点里面的确定
						LogicBianconeriHandler.mInsatnce.CM_Group_ExitGroup();
					}
					return true;
				}
			});
			ti.showCenter();
		}
	};

	private TouchAdapter listenerApp = new TouchAdapter() {

		public void onTouchUp(Component c, MotionEvent e) {
			applicationHeadButton = (DefaultButton) c;
			applicationHeadButton.setSelect(false);
			// Sends logic message 2805 and shows the wait dialog.
			NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(2805));
			DialogWindow.showWaitDialog();
		}
	};

	private final TouchAdapter listenerFindButton = new TouchAdapter() {
		public void onTouchUp(Component c, MotionEvent e) {
			findButton.setSelect(false);
			// The button text works as a mode flag: "返回" is set only while a search result is
			// shown.
			if (findButton.getText().equals("返回")) {
				bianconeriListPane.setNowSelectPage(bianconeriListPane.nowPageIndex);
			} else {
				searchBianconeriWindow.showCenter();
			}
		}
	};

	public SearchBianconeriWindow searchBianconeriWindow = new SearchBianconeriWindow();
	public CreateBianconeriWindow createBianconeriWindow = new CreateBianconeriWindow();
	public LookBianconeriMember lookBianconeriMember = new LookBianconeriMember();

	public BianconeriMainWindow() {
		scroller = new PartScroller();
		menusBg = new ButtonGroup();
	}

	public void show(boolean show) {

		// Returns before super.show, so the window stays hidden and an info message appears
		// instead.
		if (!HandFunction.INSTANCE.functionIsOpen((short) 144)) {
			InfoDialog.addInfoShowCenter("你还没有开启军团");
			return;
		}
		super.show(show);
		if (show) {
			if (first) {
				cutPane(bianconeriInfoPane);// 默认显示军团信息分页
				first = false;
			} else {
				if (!GameHandler.isHaveBianconeri) {
					GameHandler.bianconeriMainWindow.cutPane(bianconeriListPane);
				} else {
					cutPane(bianconeriInfoPane);
				}
			}

		} else {
			clear();
		}
	}

	 /**
	  * Resetting selectMenu stops the next tab touch from being ignored as a repeat of the old
	  * tab. Resetting the page index makes the list reopen at page 1.
	  */
	 void clear() {
		removeButtons();
		bianconeriListPane.nowPageIndex = 1;
		selectMenu = null;
	}

	public void init() {
		setTopFocus(true);
		setSize(800, 480);
		setPositionCenter();

		// The close button is built only once, so calling init again does not add a second one.
		if (closeButton == null) {
			closeButton = new PartButton();
			closeButton.setSize(80, 80);
			closeButton.setPosition(width - closeButton.getWidth(), 0);
			add(closeButton);
			closeButton.addTouchListener(new TouchAdapter() {
				public void onTouchUp(Component c, MotionEvent e) {
					BianconeriMainWindow bwm = (BianconeriMainWindow) c.getParent();
					bwm.show(false);
					bwm.clear();
				}
			});
		}

		addBianconeriMenu();

		initPane();
		// Hides the map UI only when the screen is no wider than this window. close shows it
		// again.
		if (Knight.getWidth() <= width) {
			GameHandler.gameMapUi.setVisible(false);
		}
	}

	/**
	 * Releases the images used by this window and its list pane, then restores the map UI.
	 */
	public void close() {
		ResManager3.releasePngc(4334);
		ResManager3.releasePngc(1884);
		ResManager3.releasePngc(4967);
		ResManager3.releasePngc(2028);
		ResManager3.releasePngc(2606);
		ResManager3.releasePngc(3291);
		ResManager3.releasePngc(5002);
		ResManager3.releasePngc(3720);
		ResManager3.releasePngc(2457);
		ResManager3.releasePngc(5378);
		ResManager3.releasePngc(3496);
		ResManager3.releasePngc(3352);
		ResManager3.releasePngc(3996);
		ResManager3.releasePngc(2541);
		
		GameHandler.gameMapUi.setVisible(true);
	}

	/**
	 * Panes are created only once, but init runs on each of them every time this method is called.
	 */
	private void initPane() {
		if (bianconeriListPane == null) {
			bianconeriListPane = new BianconeriListPane();
		}
		bianconeriListPane.init();
		if (bianconeriInfoPane == null) {
			bianconeriInfoPane = new BianconeriInfoPane();
		}
		bianconeriInfoPane.init();
		if (bianconeriMemberListPane == null) {
			bianconeriMemberListPane = new BianconeriMemberListPane();
		}
		bianconeriMemberListPane.init();
		if (bianconeriSituationPane == null) {
			bianconeriSituationPane = new BianconeriSituationPane();
		}
		bianconeriSituationPane.init();
	}

	/**
	 * Removes only the buttons that have been created. cutPane calls this before adding the
	 * buttons for the new pane.
	 */
	private void removeButtons() {
		if (beforeButton != null) {
			remove(beforeButton);
		}

		if (nextButton != null) {
			remove(nextButton);
		}
		if (applicationHeadButton != null) {
			remove(applicationHeadButton);
		}
		if (createBianconeriButton != null) {
			remove(createBianconeriButton);
		}
		if (exitBianconeriButton != null) {
			remove(exitBianconeriButton);
		}
		if (findButton != null) {
			remove(findButton);
		}
	}

	public DefaultButton getSearchButton() {
		return findButton;
	}

	/**
	 * Both flip buttons are built once and added again on each call. Their listeners open a Page
	 * only when the index actually moved.
	 */
	public void addFlipButton() {

		if (beforeButton == null) {
			beforeButton = new DefaultButton();
			beforeButton.setText("上一页");
			beforeButton.setPngc(3704, 2142);
			beforeButton.setPosition(145, BUTTON_Y);
			beforeButton.addTouchListener(new TouchAdapter() {
				public void onTouchUp(Component c, MotionEvent e) {
					beforeButton.setSelect(false);
					// The page reopens only when toPreviousPage actually moved the index; on page 1
					// the touch does nothing.
					if (bianconeriListPane.toPreviousPage()) {
						Page page = bianconeriListPane.getPage(bianconeriListPane.nowPageIndex);
						page.open();
					}
				}
			});
		}
		add(beforeButton);
		if (nextButton == null) {
			nextButton = new DefaultButton();
			nextButton.setText("下一页");
			nextButton.setPngc(3704, 2142);
			nextButton.setPosition(350, BUTTON_Y);
			nextButton.addTouchListener(new TouchAdapter() {
				public void onTouchUp(Component c, MotionEvent e) {
					nextButton.setSelect(false);
					if (bianconeriListPane.toNextPage()) {
						Page page = bianconeriListPane.getPage(bianconeriListPane.nowPageIndex);
						page.open();
					}

				}
			});
		}
		add(nextButton);
	}

	public void addCreateBianconeriButton() {
		if (createBianconeriButton == null) {
			createBianconeriButton = new DefaultButton();
			createBianconeriButton.addTouchListener(listenerCreateBianconeri);
			createBianconeriButton.setPngc(3704, 2142);
			createBianconeriButton.setText("创建军团");
			createBianconeriButton.setPosition(655, BUTTON_Y);
		}
		add(createBianconeriButton);
	}

	public void addExitBianconeriButton() {
		if (exitBianconeriButton == null) {
			exitBianconeriButton = new DefaultButton();
			exitBianconeriButton.addTouchListener(listenerExitBianconeri);
			exitBianconeriButton.setPngc(3704, 2142);
			exitBianconeriButton.setPosition(630, BUTTON_Y);
		}
		add(exitBianconeriButton);
		String text = "退出军团";
		exitBianconeriButton.setText(text);
		// Texts longer than 2 characters get twice their string width. The 4-character text here
		// always takes that branch, so a string width of 48 gives 96.
		int i = (text.length() > 2) ? Font.getDefaultFont().stringWidth(text) << 1 : exitBianconeriButton.getWidth();
		exitBianconeriButton.setSize(i, exitBianconeriButton.getHeight());
	}

	public void addApplicationHeadButton() {
		if (applicationHeadButton == null) {
			applicationHeadButton = new DefaultButton();
			applicationHeadButton.addTouchListener(listenerApp);
			applicationHeadButton.setText("申请团长");
			applicationHeadButton.setPngc(3704, 2142);
			applicationHeadButton.setPosition(60, BUTTON_Y);
		}
		add(applicationHeadButton);
	}

	/**
	 * A null pane is ignored. Order of steps: detach the old pane, attach the new one at (20,80),
	 * clear the bottom buttons, then add the buttons and tab selection for the new pane. The
	 * situation pane selects no tab.
	 */
	public void cutPane(Component c) {

		if (c != null) {
			if (com_2 != null) {
				remove(com_2);
			}
			com_2 = c;
			add(com_2);
			c.setPosition(showSubClass_x, showSubClass_y);
			removeButtons();
			if (c == bianconeriListPane) {
				selectMenu = menusBg.get(0);
				menusBg.get(0).setSelect(true);
				// The create button is offered only when the player has no Bianconeri.
				if (!GameHandler.isHaveBianconeri) {
					addCreateBianconeriButton();
				}

				addFlipButton();
				createFindButton();
				Page page = bianconeriListPane.getPage(bianconeriListPane.nowPageIndex);
				page.open();
			} else if (c == bianconeriInfoPane) {
				selectMenu = menusBg.get(1);
				menusBg.get(1).setSelect(true);
				bianconeriInfoPane.addAppInfo();
				// The submit/change button appears only when the current role's name equals the
				// stored colonelName.
				if (Role.getNowRole().roleName.equals(bianconeriInfoPane.infoBianconeri.colonelName)) {
					bianconeriInfoPane.addSubmitOrChangeButton();
				}
				bianconeriInfoPane.requestInfo();

			} else if (c == bianconeriMemberListPane) {
				selectMenu = menusBg.get(2);
				menusBg.get(2).setSelect(true);
				addExitBianconeriButton();
				if (GameHandler.canApplicationHead) {
					GameHandler.bianconeriMainWindow.addApplicationHeadButton();
				}

				bianconeriMemberListPane.requestMembers();
			} else if (c == bianconeriSkillPart) {
				selectMenu = menusBg.get(3);
				menusBg.get(3).setSelect(true);
				bianconeriSkillPart.init();
			} else if (c == bianconeriSituationPane) {
				bianconeriSituationPane.open();
			}

		}

	}

	/**
	 * Passes every touch-up to the skill part, and to the info pane once it exists.
	 */
	public void onTouchUp(Component c, MotionEvent e) {
		bianconeriSkillPart.onTouchUp(c, e);
		if (bianconeriInfoPane != null) {
			bianconeriInfoPane.onTouchUp(c, e);
		}
	}

	/**
	 * findButton must already exist. It is created by createFindButton when cutPane opens the list
	 * pane.
	 */
	public void updateFindButtonText(String text) {
		findButton.setText(text);
	}

	void createFindButton() {
		if (findButton == null) {
			findButton = new DefaultButton();
			findButton.setPngc(3704, 2142);
			findButton.setPosition(35, BUTTON_Y);
			findButton.setText("查找");
			findButton.addTouchListener(listenerFindButton);
		}
		add(findButton);

	}

	public void addBianconeriMenu() {
		// Tabs are built only while the group is empty, so calling init again does not duplicate
		// them.
		if (menusBg.size() <= 0) {
			menusBg.removeAll();
			for (int i = 0; i < menusBg.size(); i++) {
				remove(i);
			}
			int clipId = 0;
			for (int i = 0; i < MENU_ID.length; i++) {
				TabButton db = new TabButton(MENU_ID_NAME[i]);
				db.setID(MENU_ID[i] + 100);
				clipId++;
				// Tabs are laid out (width+20) apart from x=130. With 100-pixel tabs they sit at
				// 130, 250, 370, 490 and 610.
				db.setPosition((db.getWidth() + 20) * i + 130, 20);
				add(db);
				db.setButtonGroup(menusBg);
				db.addTouchListener(new TouchAdapter() {
					public void onTouchUp(Component c, MotionEvent e) {
						// Without a Bianconeri, every tab touch forces the list tab back to
						// selected and shows a message instead of switching panes.
						if (!GameHandler.isHaveBianconeri) {// 没有军团
							selectMenu = menusBg.get(0);
							selectMenu.setSelect(true);
							InfoDialog.addInfoShowCenter("你还没有军团");
						} else {
							if (selectMenu == null) {
								selectMenu = (Button) c;
							} else {
								if (selectMenu == c) {
									return;
								} else {
									selectMenu = (Button) c;
								}
							}
							// Each case matches the tab id set earlier as MENU_ID plus 100.
							switch (selectMenu.getId()) {
							case MENU_ID_BIANCONERI_LIST + 100:
								cutPane(bianconeriListPane);
								break;
							case MENU_ID_BIANCONERI_INFO + 100:
								cutPane(bianconeriInfoPane);
								break;
							case MENU_ID_BIANCONERI_MEMBER_LIST + 100:
								cutPane(bianconeriMemberListPane);
								break;
							case MENU_ID_BIANCONERI_SKILL + 100:
								cutPane(bianconeriSkillPart);
								break;
							case MENU_ID_BIANCONERI_SITUATION + 100:
								cutPane(bianconeriSituationPane);
								break;
							}

						}
					}

				});
			}
		}
	}

	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc blacjPngc = ResManager.getInstance().getPngc(4334);
		blacjPngc.paint(g, showx, showy, 0);
		Tools.drawWindowTitle(g, "军团", showx + 20, showy + 15, 0);
		g.setColor(0x00ff00);
		// Extra text is drawn only for the situation and list panes.
		if (com_2 != bianconeriMemberListPane) {
			if (com_2 == bianconeriSituationPane) {
				String str = "获得据点的公会,每日上线将获得征收资格,占领的城市越多,税收越多";
				// Centers the hint horizontally and draws it 20 pixels above y=465.
				int tempx = (width - g.getFont().stringWidth(str)) / 2;
				g.drawString(str, showx + tempx, showy + 465 - 20, 0);
			} else if (com_2 == bianconeriListPane) {
				int x = showx;
				// Shows 0 as the current page when there are no pages, so the counter reads "0/0".
				int i = bianconeriListPane.allPage == 0 ? 0 : bianconeriListPane.nowPageIndex;
				int sx = x + beforeButton.getX() + beforeButton.getWidth();
				int sy = showy + beforeButton.getY() + (beforeButton.getHeight() - g.getFont().getHeight()) / 2;
				String s = i + "/" + bianconeriListPane.allPage;
				// Centers the counter in the gap between the two flip buttons. For example,
				// beforeButton at x=145 with width 100 gives sx=showx+245. With nextButton at
				// x=350, the gap is 105 minus the text width, and half of what remains is added to
				// sx.
				int temp = showx + nextButton.getX() - sx - Font.getDefaultFont().stringWidth(s);
				g.drawString(s, sx + temp / 2, sy, 0);

			}

		}

	}

	public BianconeriListPane getBianconeriListPane() {

		return bianconeriListPane;
	}

	public BianconeriSkillPart getBianconeriSkillPart() {

		return bianconeriSkillPart;
	}

	public BianconeriInfoPane getBianconeriInfoPane() {
		return bianconeriInfoPane;
	}

	public BianconeriMemberListPane getBianconeriMemberListPane() {

		return bianconeriMemberListPane;
	}

	public BianconeriSituationPane getBianconeriSituationPane() {
		return bianconeriSituationPane;
	}

	/**
	 * Empties the list pane and every cached Page's button list, then drops all pages and resets
	 * the counters, so getPage later creates fresh empty pages.
	 */
	public void clearAllBianconeri() {

		bianconeriListPane.removeAll();
		for (int i = 0; i < bianconeriListPane.pageList.size(); i++) {
			Page page = bianconeriListPane.pageList.get(i);
			if (page != null) {
				page.bianconeriButtonList.clear();
			}
		}
		bianconeriListPane.pageList.clear();

		bianconeriListPane.allPage = 0;
		bianconeriListPane.nowPageIndex = 1;
	}
}
