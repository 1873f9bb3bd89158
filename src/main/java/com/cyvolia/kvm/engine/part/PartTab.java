/*
 * Manages a set of tabs, where each tab pairs a button with a content component. All visible
 * buttons are painted, but only the selected tab's content is. Buttons are placed where they are,
 * or in a horizontal or vertical line with limit pixels between them, and they join one
 * ButtonGroup. The first tab added becomes the selected tab. A touch first goes to the button
 * under the finger, and the tab in downObj is remembered. Releasing on the same button selects
 * that tab. Events that no button takes go to the selected tab's content.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class PartTab<B extends Button, C extends Component> extends Part {
  public static final byte LAYOUT_FREE   = 0,
          LAYOUT_AUTO_H = 1,
          LAYOUT_AUTO_V = 2;
  /**
   * Next button position for the automatic layouts; each tab added moves it forward.
   */
  private int          offsetX;
  private int          offsetY;
  private final ButtonGroup tabButton = new ButtonGroup();
  private Tab<B, C>         selectTab;
  /**
   * Gap in pixels between buttons in the automatic layouts.
   */
  private int limit = 30;
  private final byte layout;

  public PartTab(byte layout) {
    this.layout = layout;
    setFocus(true);
    setPosition(0, 0);
    // Starts at full screen size with focus on.
    setSize(Knight.getWidth(), Knight
                    .getHeight());
  }

  public PartTab() {
    this(LAYOUT_FREE);
  }

  public int getLimitSize() {
    return limit;
  }

  public void setLimitSize(int limit) {
    this.limit = limit;
  }

  public void setButtonOffsetXY(int xoffset, int yoffset) {
    this.offsetX = xoffset;
    this.offsetY = yoffset;
  }

  public void setSelectTab(int index) {
    setSelectTab(index, null);
  }

  public void setSelectTab(Tab tab) {
    setSelectTab(tab, null);
  }

  public void setSelectTab(int index, boolean isperformClick) {
    if (isperformClick) {
      // With a click requested, a default MotionEvent is created so the button goes through a full
      // press.
      setSelectTab(index, new MotionEvent());
    } else {
      setSelectTab(index, null);
    }
  }

  public void setSelectTab(Tab tab, boolean isperformClick) {
    if (isperformClick) {
      setSelectTab(tab, new MotionEvent());
    } else {
      setSelectTab(tab, null);
    }
  }

  public void setSelectTab(int index, MotionEvent event) {
    // The tab at index becomes selected. If an event is given, a down, a move and an up are all
    // sent to the button at its own position. If the button accepts the down, it becomes selectC
    // and upSelectC.
    selectTab = getTab(index);
    if (selectTab != null) {
      selectTab.button.setSelect(true);
      if (event != null) {
        selectTab.button.setFocus(true);
        selectTab.button.setVisible(true);
        event.setLocation(selectTab.button.getX(), selectTab.button
                .getY());
        boolean bool = selectTab.button.handlerActionDown(event);
        selectTab.button.handlerActionMove(event);
        selectTab.button.handlerActionUp(event);
        if (bool) {
          upSelectC = selectTab.button;
          selectC = selectTab.button;
        }
      }
    }
  }

  public void setSelectTab(Tab<B, C> tab, MotionEvent event) {
    int index = getTabIndex(tab);
    // A tab that is not in this part gives index -1 and is ignored.
    if (index != -1) {
      setSelectTab(index, event);
    }
  }

  public Tab<B, C> getSelectTab() {
    return selectTab;
  }

  public int getSelectTabIndex() {
    return getTabIndex(selectTab);
  }

  public void addTab(final Button button, final Component component) {
    addTab(new Tab(button, component));
  }

  public void addTab(Tab tab) {
    // Keeps the button and content where they already are.
    addTab(tab, tab.button.getX(), tab.button.getY(), tab.component
                    .getX(), tab.component.getY());
  }

  public void addTab(Tab tab, final int comx, final int comy) {
    addTab(tab, tab.button.getX(), tab.button.getY(), comx, comy);
  }

  /**
   * Sets the content position. The button's position depends on the layout: the given x,y for free
   * layout, or the running offsets for the automatic layouts. Positioning happens before the
   * duplicate check, so re-adding a button still moves it and advances the offsets.
   */
  public void addTab(final Tab tab, final int x, final int y, int comx, int comy) {
    final Button button = tab.button;
    tab.component.setPosition(comx, comy);
    switch (layout) {
      case LAYOUT_FREE:
        button.setPosition(x, y);
        break;
      case LAYOUT_AUTO_H:
        // For example, with offsetX 0, buttons 80 pixels wide and limit 30, the buttons land at x
        // = 0, 110 and 220, all at y = offsetY.
        button.setPosition(offsetX, button.getY());
        button.y = offsetY;
        offsetX = button.getX() + button.getWidth() + limit;
        break;
      case LAYOUT_AUTO_V:
        // Vertical version: x stays at offsetX, and y advances by the button's height plus limit.
        button.x = offsetX;
        button.setPosition(button.getX(), offsetY);
        offsetY = button.getY() + button.getHeight() + limit;
        break;
    }
    // A button already in the group is not added again, so its tab is not added.
    if (!tabButton.buttons.contains(button)) {
      button.setButtonType((byte) 2);
      tabButton.add(button);
      add(tab);
      // Only the first tab added is selected automatically.
      if (tabButton.buttons.size() == 1) {
        selectTab = tab;
        tabButton.setSelected(button, true);
        button.setSelect(true);
      }
    }
  }

  public Tab<B, C> getTab(int index) {
    // The cast is safe because add accepts only Tab instances.
    return (Tab<B, C>) components.get(index);
  }

  public int getTabIndex(final Tab tab) {
    return components.indexOf(tab);
  }

  public void setTabComponent(int index, Component com, int comx, int comy) {
    com.setPosition(comx, comy);
    // Tab fields are final, so a new Tab is built around the same button. selectTab is repointed
    // if it held the tab being replaced.
    Tab tab = new Tab(((Tab) components.get(index)).button, com);
    if (components.get(index) == selectTab) {
      selectTab = tab;
    }
    components.set(index, tab);
  }

  public Component getSelectComponent() {
    Component sc = super.getSelectComponent();
    // Falls back to the selected tab's content when a tab is selected.
    if (sc == null && selectTab != null) {
      sc = selectTab.component.getSelectComponent();
    }
    return sc;
  }

  public Tab<B, C> removeTab(int index) {
    Tab<B, C> tab = (Tab<B, C>) components.remove(index);
    if (tab != null) {
      tabButton.remove(tab.button);
      // Removing the selected tab leaves no tab selected; no other tab is chosen in its place.
      if (tab.equals(selectTab)) {
        selectTab = null;
      }
    }
    return tab;
  }

  public int removeTab(Tab<B, C> tab) {
    // Returns the tab's former index, or -1 if the tab was not present.
    int b = components.indexOf(tab);
    if (b != -1) {
      Tab<B, C> t = (Tab<B, C>) components.remove(b);
      if (t != null) {
        tabButton.remove(t.button);
      }
      if (t.equals(selectTab)) {
        selectTab = null;
      }
    }
    return b;
  }

  public void exchangeTab(int index1, int index2) {
    // Swaps only the list order, which changes paint and hit-test order. Button positions and
    // selectTab stay as they were.
    Tab tempTab = (Tab) components.get(index2);
    components.set(index2, components.get(index1));
    components.set(index1, tempTab);
  }

  public void add(final Component c) {
    // Rejecting anything that is not a Tab keeps the Tab casts elsewhere in this class safe.
    if (!(c instanceof Tab)) {
      throw new IllegalArgumentException("" + c);
    }
    super.add(c);
  }

  public void paintChildren(final Graphics g, int showx, int showy, int kframe) {
    // Selected content is painted first, so the buttons drawn afterwards appear on top of it.
    if (selectTab != null) {
      Tab tab = (Tab) selectTab;
      if (tab != null && tab.component.visible) {
        tab.component.paint_(g, tab.component.getX() + showx, tab.component
                        .getY() + showy, kframe);
      }
    }
    // Every visible button is painted, whether or not its tab is selected.
    for (int i = 0; i < components.size(); i++) {
      Tab tab = (Tab) components.get(i);
      Button button = tab.button;
      if (button.visible) {
        button.paintComponent(g, button.x + showx, button.y + showy, kframe);
      }
    }
  }

  protected boolean handlerActionDown(final MotionEvent e) {
    int mx = (int) e.getX(), my = (int) e.getY();
    downObj = null;
    for (int i = 0; i < components.size(); i++) {
      Tab tab = (Tab) components.get(i);
      Button button = tab.button;
      // Button coordinates are relative to this part, so the part's own x,y is added for the hit
      // test. The event is then moved into local coordinates for the button.
      boolean rect = Utils.checkPointInRect(mx, my, x + button.x, y
              + button.y, button.width, button.height);
      if (button.focus && button.visible && rect) {
        e.setLocation(mx - x, my - y);
        // downObj is set before the button answers, so it still holds the last button hit even if
        // that button declines.
        downObj = tab;
        boolean b = button.handlerActionDown(e);
        e.setLocation(mx, my);
        if (b) {
          return b;
        }
      }
    }
    // If no button took the event, it goes to the selected content with its coordinates unchanged.
    boolean b = false;
    if (selectTab != null) {
      b = selectTab.component.onTouchEvent(e);
    }
    return b;
  }

  protected boolean handlerActionMove(final MotionEvent e) {
    boolean b;
    if (downObj != null) {
      int mx = (int) e.getX(), my = (int) e.getY();
      e.setLocation(mx - x, my - y);
      // Moves go only to the pressed button. If that button declines, downObj is cleared and the
      // rest of the gesture goes to the content.
      b = ((Tab) downObj).button.handlerActionMove(e);
      e.setLocation(mx, my);
      if (b) {
        return b;
      }
      downObj = null;
    }
    b = false;
    if (selectTab != null) {
      b = selectTab.component.onTouchEvent(e);
    }
    return b;
  }

  protected boolean handlerActionUp(final MotionEvent e) {
    boolean b;
    if (downObj != null) {
      int mx = (int) e.getX(), my = (int) e.getY();
      Button button = ((Tab) downObj).button;
      boolean rect = Utils.checkPointInRect(mx, my, x + button.x, y
              + button.y, button.width, button.height);
      if (button.focus && button.visible && rect) {
        // The tab is selected when the release falls inside the pressed button, even if the
        // button's handler then returns false.
        selectTab = (Tab) downObj;
        e.setLocation(mx - x, my - y);
        b = button.handlerActionUp(e);
        e.setLocation(mx, my);
        if (b) {
          upSelectC = button;
          selectC = button;
          downObj = null;
          return b;
        }
      }
    }
    // Releases outside the pressed button, and releases the button does not take, go to the
    // selected content.
    b = false;
    if (selectTab != null) {
      b = selectTab.component.onTouchEvent(e);
    }
    return b;
  }

  private boolean touchEvent(final MotionEvent e) {
    boolean b;
    if (focus && visible) {
      int mx = (int) e.getX(), my = (int) e.getY();
      boolean isRen = false;
      for (int i = 0; i < components.size(); i++) {
        Tab tab = (Tab) components.get(i);
        Button button = tab.button;
        boolean rect = Utils.checkPointInRect(mx, my, x + button.x, y
                + button.y, button.width, button.height);
        if (button.focus && button.visible && rect) {
          isRen = true;
          /**
           * 按下事件
           * 1、此对象缓存
           * 2、事件传递
           */
          if (e.getAction() == 0) {
            e.setLocation(mx - x, my - y);
            selectTab = tab;
            b = button.handlerActionDown(e);
            button.handlerActionMove(e);
            button.handlerActionUp(e);
            e.setLocation(mx, my);
            if (b) {
              upSelectC = button;
              selectC = button;
            }
            return b;
          }
        }
      }
      b = isRen;
      if (!isRen && selectTab != null) {
        b = selectTab.component.onTouchEvent(e);
      }
    } else {
      b = false;
    }
    return b;
  }

  /**
   * Joins one button and one content component as a single child, with both added as its own
   * children. A null for either one throws NullPointerException. The fields are final, so
   * setTabComponent replaces the whole Tab.
   */
  public static final class Tab<B extends Button, C extends Component> extends
                                                                                Part {
    public final B button;
    public final C component;

    public Tab(final B button, final C com) {
      if (button == null || com == null) {
        throw new NullPointerException();
      }
      this.button = button;
      this.component = com;
      super.add(button);
      super.add(com);
    }
  }
}
