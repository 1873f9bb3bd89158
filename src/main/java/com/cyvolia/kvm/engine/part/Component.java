/*
 * Base node of a UI tree. Each component holds a position and size, a child list, a per-parent id
 * map and lazily created listener lists. Touch events arrive at onTouchEvent in the parent's
 * coordinate space and are hit-tested against this component's rectangle. They are then shifted
 * into local coordinates and offered to children from last-added to first. The child that takes a
 * down becomes downObj and receives the matching up and move events. paint_ and update recurse
 * through the children, with expansion listeners called before and after them, and add, remove and
 * setID keep each parent's id map in step with its child list.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.event.DataListener;
import com.cyvolia.kvm.engine.event.ExpansionListener;
import com.cyvolia.kvm.engine.event.KeyListener;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KeyEvent;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Component implements PartType {
	/**
	 * Bit flags kept in touchState: DOWN is set when a down lands inside this component, and every
	 * down, up or exit first resets touchState to 0.
	 */
	public static final byte TOUCH_STATE_DOWN = 1, TOUCH_STATE_OUT = 1 << 1;
	public Object userDate;
	// 控件类型由控件类负责统一维护
	protected int type;
	protected int x = 0;
	protected int y = 0;
	protected int width = 0;
	protected int height = 0;
	private int id = -1;
	public byte borderSize = 0;
	public int borderSizeColor = 0x00ff00; // 画控件边框颜色

	protected List<TouchListener> tlistener = null;
	protected List<KeyListener> klistener = null;
	protected List<DataListener> dlistener = null;
	protected List<ExpansionListener> elistener = null;

	/**
	 * One shared empty placeholder, so leaf components need no list of their own; add swaps in a
	 * private ArrayList before storing the first child.
	 */
	private static final ArrayList<Component> NULL_COMPONENTS = new ArrayList<Component>(1);
	protected List<Component> components = NULL_COMPONENTS;
	/**
	 * Next candidate for automatic child ids; getNextID skips values already taken by manually set
	 * ids, and removeAll resets it to 0.
	 */
	protected int idFactory = 0; // 新增ID工厂
	/**
	 * Created by the first add; ids are checked for clashes only within one parent's map.
	 */
	protected Map<Integer, Component> idComponents = null; // key=id,
															// value=Component
															// (每个部件全局唯一ID,
															// 组件内管理)

	private Component parent = null;
	protected boolean focus = true;
	protected boolean visible = true;
	protected boolean update = true;
	protected byte touchState = 0;

	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	boolean down = false; // 控件是否被MA_ACTION_DOWN

	long downTime = 0;
	long clickTime = 0;

	/**
	 * selectC is the child that last consumed a down or move, upSelectC the one that consumed the
	 * last up, downObj the child that took the down and receives the following up and moves, and
	 * moveObj the child currently tracking moves.
	 */
	protected Component selectC = null; // 最后选中的控件
	protected Component upSelectC = null; // 抬起时选中的控件
	Component downObj = null; // 按下的控件
	Component moveObj = null;

	/**
	 * Goes through parent.remove so the parent's list, id map and data listeners are updated; that
	 * remove also resets this component's id to -1.
	 */
	public void clearParent() {
		if (this.parent != null) {
			this.parent.remove(this);
			this.parent = null;
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isFocus() {
		return focus;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	/**
	 * While attached, any id already in the parent's map throws, including this component's own
	 * current id; while detached only the field changes and add checks it later.
	 */
	public void setID(int id) {
		if (parent != null) {
			if (parent.idComponents.get(id) != null) {
				throw new IllegalArgumentException("重复ID, " + id);
			}
			parent.idComponents.remove(this.id);
			parent.idComponents.put(id, this);
		}
		this.id = id;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Follows the upSelectC chain to the deepest child that consumed the last up; for
	 * root→panel→button it returns button, and it returns null if no child consumed the up.
	 */
	public Component getSelectComponent() {
		Component c = null;
		if (upSelectC != null) {
			c = upSelectC.getSelectComponent();
			if (c == null) {
				c = upSelectC;
			}
		}
		return c;
	}

	/**
	 * Parents offer events to a child only when it is both focused and visible.
	 */
	protected boolean isHandlerTouchEvent() {
		return focus && visible;
	}

	public boolean handlerTouchEvent(MotionEvent e) {
		return onTouchEvent(e);
	}

	/**
	 * A true result tells the parent that this component consumed the event, which makes it the
	 * parent's downObj or moveObj; unknown actions return false.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		boolean flag = false;
		if (focus && visible) {
			switch (e.getAction()) {
			case 0: // 按下
				flag = handlerActionDown(e);
				break;
			case 1: // 抬起
				flag = handlerActionUp(e);
				break;
			case 2: // 移动
				flag = handlerActionMove(e);
				break;
			default:
				break;
			}
		}
		return flag;
	}

	/**
	 * The event arrives in the parent's coordinates; children see local ones, and the coordinates
	 * are restored before any return, so the caller's event is unchanged.
	 */
	protected boolean handlerActionDown(MotionEvent e) {
		boolean flag = false;
		Component c = null;
		int oldx = (int) e.getX();
		int oldy = (int) e.getY();
		selectC = null;
		upSelectC = null;
		downObj = null;
		moveObj = null;
		down = false;

		touchState = 0; // clear

		if (isSelected(oldx, oldy)) {
			touchState |= TOUCH_STATE_DOWN;
			// Example: with this component at (10,20), a touch at (15,25) reaches the children as
			// (5,5).
			e.setLocation(oldx - x, oldy - y);

			// Children are tried from last to first, so later-added children, which are painted on
			// top, win the hit.
			for (int i = components.size() - 1; i >= 0; i--) {
				c = components.get(i);
				if (c.isHandlerTouchEvent()) {
					if (c.onTouchEvent(e)) {
						selectC = c;
						downObj = c;
						e.setLocation(oldx, oldy);
						return true;
					}
				}
			}

			e.setLocation(oldx, oldy);
			
			// No child took the down, so this component consumes it and notifies its own listeners
			// with parent coordinates.
			down = true;

			flag = true;

			// 按下通知
			if (tlistener != null) {
				for (int i = 0; i < tlistener.size(); ++i) {
					TouchListener tl = tlistener.get(i);
					tl.onTouchDown(this, e);
				}
			}
		}
		return flag;
	}

	/**
	 * The up is not hit-tested against children; only the child that took the down is offered it,
	 * in local coordinates.
	 */
	protected boolean handlerActionUp(MotionEvent e) {
		boolean flag = false;
		upSelectC = null;
		int oldx = (int) e.getX();
		int oldy = (int) e.getY();
		touchState = 0; // clear

		if (isSelected(oldx, oldy)) {
			if (downObj != null) {
				e.setLocation(oldx - x, oldy - y);
				if (downObj.onTouchEvent(e)) {
					selectC = downObj;
					upSelectC = downObj;
					downObj = null;
					return true;
				}
				// downObj declined, so the event is handled here in parent coordinates.
				e.setLocation(oldx, oldy);
			}
			
			flag = true;
			down = false;

			if (tlistener != null) {
				for (int i = 0; i < tlistener.size(); ++i) {
					TouchListener tl = tlistener.get(i);
					tl.onTouchUp(this, e);
				}
			}
		}

		return flag;
	}

	/**
	 * Clears touchState and tells listeners the pointer left; a parent calls it on a tracked
	 * child, or a component calls it on itself when a move falls outside its rectangle and no
	 * child is tracked.
	 */
	public void notifyMouseExit(MotionEvent e) {
		touchState = 0;
		if (tlistener != null) {
			for (int i = 0; i < tlistener.size(); ++i) {
				TouchListener tl = tlistener.get(i);
				tl.onTouchMoveExit(this, e);
			}
		}
	}

	public void notifyMouseEnter(MotionEvent e) {
		if (tlistener != null) {
			for (int i = 0; i < tlistener.size(); ++i) {
				TouchListener tl = tlistener.get(i);
				tl.onTouchMoveEnter(this, e);
			}
		}
	}

	/**
	 * Three cases: inside with no tracked child, where downObj or a hit child becomes moveObj;
	 * inside with a tracked child, which is forwarded the move and on refusal gets an exit; and
	 * outside, where the tracked child or this component gets an exit.
	 */
	protected boolean handlerActionMove(MotionEvent e) {
		boolean flag = false;
		Component c = null;
		upSelectC = null;

		int oldx = (int) e.getX();
		int oldy = (int) e.getY();
		if (isSelected(oldx, oldy)) {
			e.setLocation(oldx - x, oldy - y);
			if (moveObj == null) {
				if (downObj != null) {
					// The event is already local here, which is downObj's parent space and what
					// its isSelected expects.
					if (downObj.isSelected((int) e.getX(), (int) e.getY())) {
						moveObj = downObj;
						moveObj.notifyMouseEnter(e); // 通知进入
						// The result is ignored; the move counts as consumed once downObj has been
						// re-entered.
						moveObj.onTouchEvent(e); // 当前事件未处理，再次调用
						return true;
					}
					downObj = null;
				}

				for (int i = components.size() - 1; i >= 0; i--) {
					c = components.get(i);
					if (c.isHandlerTouchEvent()) {
						if (c.onTouchEvent(e)) {
							selectC = c;
							moveObj = c;
							e.setLocation(oldx, oldy);
							return true;
						}
					}
				}
				// No child took the move, so listeners here get parent coordinates.
				e.setLocation(oldx, oldy);

				flag = true;

				if (tlistener != null) {
					for (int i = 0; i < tlistener.size(); ++i) {
						TouchListener tl = tlistener.get(i);
						tl.onTouchMove(this, e);
					}
				}
			} else {
				// moveObj is forwarded the move without a hit test here; its own isSelected
				// decides whether it keeps tracking.
				if (moveObj.onTouchEvent(e)) {
					flag = true;
				} else {
					moveObj.notifyMouseExit(e);
					moveObj = null;
					downObj = null;

					// The child refused, so the move is reported here in parent coordinates after
					// the exit.
					e.setLocation(oldx, oldy);

					flag = true;
					// 二次监听
					if (tlistener != null) {
						for (int i = 0; i < tlistener.size(); ++i) {
							TouchListener tl = tlistener.get(i);
							tl.onTouchMove(this, e);
						}
					}
				}
			}
		} else {
			if (moveObj != null) {
				// 检查鼠标是否超出
				e.setLocation(oldx - x, oldy - y);
				moveObj.notifyMouseExit(e); // 鼠标超出
				e.setLocation(oldx, oldy);
				moveObj = null;
				downObj = null;
			} else {
				downObj = null;
				this.notifyMouseExit(e);	
			}
		}

		return flag;
	}

	/**
	 * The point is in the parent's coordinate space, the same space as x and y.
	 */
	public boolean isSelected(int ex, int ey) {
		return Utils.checkPointInRect(ex, ey, x, y, width, height);
	}

	/**
	 * Returns true whenever the key listener list exists, even if it was emptied by
	 * clearKeyListeners, whatever the listeners do.
	 */
	public boolean onKeyEvent(KeyEvent event) {
		if (klistener == null) {
			return false;
		}
		for (int i = 0; i < klistener.size(); i++) {
			KeyListener kl = klistener.get(i);
			kl.onKeyEvent(event);
		}
		return true;
	}

	/**
	 * The list is created on first use, and a listener already present (by equals) is ignored; the
	 * other add methods follow the same rule.
	 */
	public void addTouchListener(TouchListener listener) {
		if (tlistener == null) {
			tlistener = new ArrayList<TouchListener>();
		} else {
			if (tlistener.indexOf(listener) != -1) {
				return;
			}
		}
		tlistener.add(listener);
	}

	public void removeTouchListener(TouchListener listener) {
		if (tlistener != null) {
			tlistener.remove(listener);
		}
	}

	public void clearTouchListeners() {
		if (tlistener != null) {
			tlistener.clear();
		}
	}

	public void addDataListener(DataListener listener) {
		if (dlistener == null) {
			dlistener = new ArrayList<DataListener>();
		} else {
			if (dlistener.indexOf(listener) != -1) {
				return;
			}
		}
		dlistener.add(listener);
	}

	public void removeDataListener(DataListener listener) {
		if (dlistener != null) {
			dlistener.remove(listener);
		}
	}

	public void clearDataListener() {
		if (dlistener != null) {
			dlistener.clear();
		}
	}

	public void addKeyListener(KeyListener listener) {
		if (klistener == null) {
			klistener = new ArrayList<KeyListener>();
		} else {
			if (klistener.indexOf(listener) != -1) {
				return;
			}
		}
		klistener.add(listener);
	}

	public void removeKeyListener(KeyListener listener) {
		if (klistener != null) {
			klistener.remove(listener);
		}
	}

	public void clearKeyListeners() {
		if (klistener != null) {
			klistener.clear();
		}
	}

	public void addExpansionListener(ExpansionListener listener) {
		if (elistener == null) {
			elistener = new ArrayList<ExpansionListener>();
		} else {
			if (elistener.indexOf(listener) != -1) {
				return;
			}
		}
		elistener.add(listener);
	}

	public void removeExpansionListener(ExpansionListener listener) {
		if (elistener != null) {
			elistener.remove(listener);
		}
	}

	public void clearExpansionListeners() {
		if (elistener != null) {
			elistener.clear();
		}
	}

	/**
	 * Reparenting goes through clearParent, which resets the child's id to -1, so a moved child
	 * always gets a fresh automatic id; a duplicate manual id throws before the list changes.
	 */
	public void add(Component c) {
		if (c == this) {
			throw new IllegalArgumentException("不能添加自己");
		}

		if (c.parent != null) {
			c.clearParent();
		}
		if (idComponents == null) {
			idComponents = new HashMap<Integer, Component>();
		} else {
			if (c.id != -1 && idComponents.get(c.id) != null) {
				throw new IllegalArgumentException("重复的ID， " + c.id);
			}
		}
		// Only the shared placeholder is replaced; a list emptied by remove is reused.
		if (components.isEmpty() && components == NULL_COMPONENTS) {
			components = new ArrayList<Component>();
		}
		components.add(c);
		c.parent = this;

		// 添加通知
		if (dlistener != null && dlistener.size() > 0) {
			for (int i = 0; i < dlistener.size(); i++) {
				dlistener.get(i).onAdd(c);
			}
		}

		if (c.id == -1) { // 手动没有设置ID
			c.id = getNextID();
		}

		idComponents.put(c.id, c);
	}

	/**
	 * Recurses past taken ids: with 0 and 1 already set by hand and idFactory at 0, it tries 0,
	 * then 1, and returns 2, leaving idFactory at 3.
	 */
	private int getNextID() {
		int newid = idFactory++;
		if (idComponents.get(newid) != null) {
			newid = getNextID();
		}
		return newid;
	}

	public int getComponentCount() {
		return components.size();
	}

	public Component getComponent(int index) {
		return components.get(index);
	}

	public Component findByID(int id) {
		return idComponents != null ? idComponents.get(id) : null;
	}

	public Component getParent() {
		return parent;
	}

	/**
	 * Moving the child to the end makes it paint last and be hit-tested first.
	 */
	public void toTop(Component c) {
		if (components.remove(c)) {
			components.add(c);
		}
	}

	public int indexOf(Component c) {
		return components.indexOf(c);
	}

	public boolean remove(Component c) {
		int index = components.indexOf(c);
		return index != -1 && remove(index) != null;
	}

	/**
	 * Each child gets onRemove and is detached, then the id map is cleared and idFactory restarts
	 * at 0, so the next automatic id is 0 again.
	 */
	public void removeAll() {
		Component c;
		for (int i = 0; i < components.size(); i++) {
			c = components.get(i);
			if (dlistener != null && dlistener.size() > 0) {
				for (int j = 0; j < dlistener.size(); j++) {
					dlistener.get(j).onRemove(c);
				}
			}
			// 清定义
			c.parent = null;
			c.id = -1;
		}

		if (idComponents != null) {
			idComponents.clear();
		}
		idFactory = 0;
		components.clear();
	}

	/**
	 * Out-of-range indexes return null; onRemove runs before the id reset, so listeners still see
	 * the child's id.
	 */
	public Component remove(int index) {
		if (index < 0 || index >= components.size()) {
			return null;
		}
		Object obj = components.remove(index);
		if (obj == null) {
			return null;
		}
		Component c = (Component) obj;

		if (dlistener != null && dlistener.size() > 0) {
			for (int i = 0; i < dlistener.size(); i++) {
				dlistener.get(i).onRemove(c);
			}
		}

		idComponents.remove(c.id);
		c.parent = null;
		c.id = -1;
		return c;
	}

	/**
	 * Starts the recursion with this component's own position as the screen origin.
	 */
	public void paint(Graphics g, int frame) {
		paint_(g, x, y, frame);
	}

	/**
	 * The drawing order runs as own content, bottom callbacks, children, top callbacks and then
	 * the border, so callbacks can draw between the layers.
	 */
	public void paint_(Graphics g, int showx, int showy, int frame) {
		// 先画自己的底层
		paintComponent(g, showx, showy, frame);

		// 底层绘制添加回调
		if (elistener != null) {
			for (int i = 0; i < elistener.size(); ++i) {
				ExpansionListener el = elistener.get(i);
				el.onPaintToChildrenBottom(g, this, showx, showy, frame);
			}
		}

		// 刷自己层
		paintChildren(g, showx, showy, frame);

		// 绘制自己的回调
		if (elistener != null) {
			for (int i = 0; i < elistener.size(); ++i) {
				ExpansionListener el = elistener.get(i);
				el.onPaintToChildrenTop(g, this, showx, showy, frame);
			}
		}

		// 刷边框
		if (borderSize > 0) {
			g.setColor(borderSizeColor);
			for (int i = 0; i < borderSize; i++) {
				g.drawRect(showx + i, showy + i, width - i * 2 - 1, height - i
						* 2 - 1);
			}
		}
	}

	/**
	 * A child's screen position is its x and y added to this component's screen offset; an
	 * exception from get skips that index.
	 */
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		Component c;
		// 刷部件
		for (int i = 0; i < components.size(); i++) {
			try {
				c = components.get(i);
			} catch (Exception e) {
				continue;
			}

			if (c.isVisible()) {
				c.paint_(g, c.getX() + showx, c.getY() + showy, frame);
			}
		}
	}

	/**
	 * Unlike paint, expansion callbacks run from last to first here.
	 */
	public void update(int frame) {
		// 先更新自己
		updateComponent(frame);

		// 底层回调
		if (elistener != null) {
			for (int i = elistener.size() - 1; i >= 0; --i) {
				ExpansionListener el = elistener.get(i);
				el.onUpdateToChildrenBottom(this, frame);
			}
		}

		updateChildren(frame);

		// 逻辑更新回掉
		if (elistener != null) {
			for (int i = elistener.size() - 1; i >= 0; --i) {
				ExpansionListener el = elistener.get(i);
				el.onUpdateToChildrenTop(this, frame);
			}
		}
	}

	/**
	 * Children are updated whether visible or not.
	 */
	protected void updateChildren(int frame) {
		Component c;
		for (int i = 0; i < components.size(); i++) {
			try {
				c = components.get(i);
			} catch (Exception e) {
				continue;
			}
			c.update(frame);
		}
	}

	/**
	 * Uses the raw x and y rather than a screen offset, and a fixed colour, not borderSizeColor.
	 */
	public void paintBorder(Graphics g) {
		g.setColor(0x00ff00);
		g.drawRect(x, y, width - 1, height - 1);
	}

	/**
	 * Resizes the children first, then grows to cover each child's far edge and never shrinks: a
	 * width of 50 with a child at x 40 and width 20 becomes 60.
	 */
	public void resize() {
		if (components != null) {
			Component c;
			for (int i = 0; i < components.size(); i++) {
				try {
					c = components.get(i);
				} catch (Exception e) {
					continue;
				}
				c.resize();
				width = Math.max(width, c.getX() + c.getWidth());
				height = Math.max(height, c.getY() + c.getHeight());
			}
		}
	}

	protected abstract void paintComponent(Graphics g, int showx, int showy,
			int frame);

	protected abstract void updateComponent(int frame);

	public final boolean canHandlerTouch(MotionEvent me) {
		return false;
	}

	/**
	 * 绝对坐标点
	 */
	public boolean contains(int x, int y) {
		// The rectangle is half-open, and the point is in the same space as this.x and this.y,
		// that is, the parent's.
		return (x >= this.x && y >= this.y && x < this.x + width && y
				< this.y + height);
	}

	/**
	 * 绝对坐标获取被点击的图形
	 */
	public Component getComponentAt(int x, int y) {
		// Converts to local coordinates and descends into the topmost child containing the point;
		// if none does, the coordinates are restored and this component is tested itself, giving
		// null when outside.
		Component component = this, cmp;
		int x1, y1;
		int count = components.size();
		if (count > 0) {
			x1 = x - this.x;
			y1 = y - this.y;
			for (int i = count - 1; i >= 0; i--) {
				cmp = getComponent(i);
				if (cmp.contains(x1, y1)) {
					return cmp.getComponentAt(x1, y1);
				}
			}
			x = x1 + this.x;
			y = y1 + this.y;
		}

		if (!contains(x, y)) {
			component = null;
		}
		return component;
	}

	/**
	 * The parent is printed by class name and identity hash rather than its toString, so printing
	 * never recurses up the tree.
	 */
	public String toString() {
		return super.toString() + " ID=" + getId() + " type=" + getType()
				+ " x=" + getX() + " y=" + getY() + " w=" + getWidth() + " h="
				+ getHeight() + " parent="
				+ (getParent() == null ? null : (getParent().getClass().getName() + "@" + Integer
							.toHexString(System.identityHashCode(getParent()))));
	}

	/**
	 * The base class does not scroll, so both offsets are 0.
	 */
	public int getScrollX() {
		return 0;
	}

	public int getScrollY() {
		return 0;
	}
}
