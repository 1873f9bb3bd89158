/*
 * Lays its children out in a grid and scrolls them by an offset (topx, topy) that a
 * TouchScoreEffect updates from touch drags. setRowCol places every child. In layout 0 children
 * fill columns top to bottom, and in layout 1 they fill rows left to right. It also records the
 * total content size in maxWidth and maxHeight. Each paint keeps the offset inside that size,
 * draws only the children that overlap the view, and may draw a vertical scroll bar. Touches go to
 * the children until a finger moves more than 15 pixels, and then the gesture scrolls the view
 * instead. Adding or removing children sets isReset, so updateComponent lays the grid out again on
 * the next frame.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.util.TouchScoreEffect;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class PartScroller extends PartEffect {
  //滚动类型，默认 0 横向滚动，1 纵向滚动
  protected int scrollType = 0;
  /**
   * Turns the touch events it is given into new scroll offsets through scoreX and scoreY;
   * stopScore halts any motion still in progress.
   */
  protected TouchScoreEffect tse = new TouchScoreEffect();
  /**
   * Content offset added to each child's position when painting; paintChildren keeps the active
   * axis between (view size minus content size) and 0.
   */
  protected int topx = 0, topy = 0;
  /**
   * Total content size from the last setRowCol, including each trailing gap; it is compared with
   * width and height to decide whether scrolling is possible.
   */
  protected int maxWidth, maxHeight;
  protected boolean showScrollBar = true;
  /**
   * Last layout arguments, kept so that updateComponent can run the same layout again.
   */
  private int row, col, gwidth, gheight;
  /**
   * Set by setScrollType, add, remove and removeAll; updateComponent checks it and clears it.
   */
  private boolean isReset;
  /**
   * Where the last down event landed; moves are measured from here to detect a drag.
   */
  private int downx, downy;
  /**
   * isMoveThis is true once the current gesture has become a drag. moveBool holds whether tse
   * accepted the drag, and it decides how the up event is handled.
   */
  private boolean isMoveThis = false, moveBool = false;

  public PartScroller() {
    this.type = 90;
  }

  public void setTopxy(int topx, int topy) {
    this.topx = topx;
    this.topy = topy;
  }

  public int getTopx() {
    return topx;
  }

  public int getTopy() {
    return topy;
  }

  //设置大小为最大值
  public void setSizeToMax() {
    // Uses the size from the most recent setRowCol, so the layout must be done first.
    setSize(maxWidth, maxHeight);
  }

  public void setRowCol(int row, int col) {
    // Same layout with no gap between cells.
    setRowCol(row, col, 0, 0);
  }

  /**
   * Resets the scroll offset to 0,0, stops any scrolling still in progress, and positions every
   * child. For example, layout 0 with row=2 and three 10x20 children and no gaps puts them at
   * (0,0), (0,20) and (10,0), which gives maxWidth 20 and maxHeight 40.
   */
  public void setRowCol(int row, int col, int gwidth, int gheight) {
    int sx = 0, sy = 0, sr = 0, sc = 0, mw = 0, sh = 0, mh = 0, sw = 0;
    topx = 0;
    topy = 0;
    maxWidth = 0;
    maxHeight = 0;
    tse.stopScore();
    // sr counts the children in the current column. When it reaches row, a new column starts at
    // the top.
    if (scrollType == 0) {
      for (int i = 0; i < components.size(); i++) {
        Component c = components.get(i);
        c.setPosition(sx, sy);
        sr++;
        // A row of 0 or less never matches after the increment, so every child ends up in one
        // column.
        if (sr == row) {
          sr = 0;
          sy = 0;
          sc++;
          mw = Math.max(mw, c.getWidth() + gwidth);
          maxWidth += mw;
          mw = 0;
          sh += (c.getHeight() + gheight);
          maxHeight = Math.max(maxHeight, sh);
          sh = 0;
          // The next column starts after the width of the last child in this column, not after the
          // column's widest child.
          sx += (c.getWidth() + gwidth);
        } else {
          sy += (c.getHeight() + gheight);
          sh += (c.getHeight() + gheight);
          mw = Math.max(mw, c.getWidth() + gwidth);
        }
      }
      // Adds the width of the last column when that column is only partly filled.
      if (mw != 0) {
        maxWidth += mw;
      }
      // If no column was completed, the column still open gives the height.
      if (maxHeight == 0) {
        maxHeight = sh;
      }
    } else {
      // Same procedure with the axes swapped: children fill rows of col cells, and the next row
      // starts after the height of the last child placed.
      for (int i = 0; i < components.size(); i++) {
        Component c = components.get(i);
        c.setPosition(sx, sy);
        sc++;
        if (sc == col) {
          sc = 0;
          sx = 0;
          sr++;
          mh = Math.max(mh, c.getHeight() + gheight);
          maxHeight += mh;
          mh = 0;
          sw += (c.getWidth() + gwidth);
          maxWidth = Math.max(maxWidth, sw);
          sw = 0;
          sy += (c.getHeight() + gheight);
        } else {
          sx += (c.getWidth() + gwidth);
          sw += (c.getWidth() + gwidth);
          mh = Math.max(mh, c.getHeight() + gheight);
        }
      }
      if (mh != 0) {
        maxHeight += mh;
      }
      if (maxWidth == 0) {
        maxWidth = sw;
      }
    }
    // Stored after the layout so that updateComponent can repeat it later with the same values.
    this.row = row;
    this.col = col;
    this.gwidth = gwidth;
    this.gheight = gheight;
  }

  public int getRow() {
    return row;
  }

  public int getCol() {
    return col;
  }

  public void setScrollType(int st) {
    this.scrollType = st;
    // The new direction takes effect on the next updateComponent, which reruns the layout.
    isReset = true;
  }

  protected void paintChildren(Graphics g, int showx, int showy, int frame) {
    if (scrollType == 1) {
      // Only the axis that matches scrollType is updated. For example, height 100 and maxHeight
      // 300 keep topy between -200 and 0. Content that fits the view is pinned at 0.
      if (height < maxHeight) {
        topy = tse.scoreY(topy);
        if (topy < height - maxHeight) {
          topy = height - maxHeight;
        } else if (topy > 0) {
          topy = 0;
        }
      } else {
        topy = 0;
      }
    } else {
      if (width < maxWidth) {
        topx = tse.scoreX(topx);
        if (topx < width - maxWidth) {
          topx = width - maxWidth;
        } else if (topx > 0) {
          topx = 0;
        }
      } else {
        topx = 0;
      }
    }
    // Clips to the view so children that are partly scrolled out are cut at its edges.
    g.setClip(showx, showy, width, height);
    for (int i = 0; i < components.size(); i++) {
      Component c = components.get(i);
      // Skips any child that lies entirely outside the view after the offset is applied.
      if (c.getX() + c.getWidth() + topx < 0 || c.getY() + c.getHeight() + topy < 0 || c.getX() + topx > getWidth() || c.getY() + topy > getHeight()) {
        continue;
      }
      c.paint_(g, c.getX() + showx + topx, c.getY() + showy + topy, frame);
    }
    g.clearClip();
    // The bar is based only on vertical size. For example, height 110 and maxHeight 400 give a
    // 100-pixel track and a 25-pixel thumb. topy = -200 gives sy = -50, which draws the thumb 55
    // pixels below the top.
    if (showScrollBar && height < maxHeight) {
      int nowheight = height - 10;
      int h = (int) (((float) nowheight) / ((float) maxHeight) * nowheight);
      int sy = (int) (((float) getTopy()) / ((float) maxHeight) * nowheight);
      g.setColor(0x000000);
      g.fillRoundRect(width + showx - 10, showy + 5, 5, nowheight, 5, 5);
      g.setColor(0x4A4139);
      g.fillRoundRect(width + showx - 10, showy - sy + 5, 5, h, 5, 5);
    }
  }

  public void setShowScrollBar(boolean show) {
    this.showScrollBar = show;
  }

  protected boolean handlerActionMove(MotionEvent e) {
    //点不在范围内
    if (!isSelected((int) e.getX(), (int) e.getY())) {
      // A move outside the view only tells the selected child that the pointer has left.
      if (selectC != null) {
        selectC.notifyMouseExit(e);
      }
    } else {
      boolean result = false;
      int oldx = (int) e.getX(), oldy = (int) e.getY();
      // Dragging is possible only when the content is larger than the view on at least one axis.
      boolean moveb = (getWidth() >= getMaxWidth() && getHeight() >= getMaxHeight()) ? false : true;
      //移动超过 15 像素视为拖动
      if (moveb && (Math.abs(downx - oldx) > 15 || Math.abs(downy - oldy) > 15)) {
        isMoveThis = true;
      } else {
        // Until the gesture becomes a drag, moves go to the selected child in content coordinates,
        // and the child's result is returned.
        if (selectC != null) {
          //子view的坐标
          e.setLocation(e.getX() - x - topx, e.getY() - y - topy);
          result = selectC.handlerActionMove(e);
          e.setLocation(oldx, oldy);
          return result;
        }
      }
      // Starting a drag sends onTouchMoveExit to the pressed child's listeners and clears selectC,
      // so releasing the finger will not count as a click on that child.
      if (isMoveThis) {
        if (selectC != null && moveb) {
          //如果View有监听器
          if (selectC.tlistener != null) {
            e.setLocation(e.getX() - x - topx, e.getY() - y - topy);
            for (int i = 0; i < selectC.tlistener.size(); i++) {
              selectC.tlistener.get(i).onTouchMoveExit(selectC, e);
            }
            e.setLocation(oldx, oldy);
          }
          selectC = null;
        }
        if (moveb) {
          // Keeps the first true result from tse, so a later false result in the same drag does
          // not clear it.
          if (moveBool == false) {
            moveBool = tse.touchEvent(e.getAction(), (int) e.getX(), (int) e.getY());
          } else {
            tse.touchEvent(e.getAction(), (int) e.getX(), (int) e.getY());
          }
        } else {
          moveBool = false;
        }
      }
      return true;
    }
    return false;
  }

  protected boolean handlerActionDown(MotionEvent e) {
    int oldx = (int) e.getX(), oldy = (int) e.getY();
    // The new gesture starts here; the flags are cleared so a drag from an earlier gesture does
    // not carry over.
    downx = oldx;
    downy = oldy;
    //cancel move new down
    isMoveThis = false;
    moveBool = false;
    //判断点是否在本View里面
    if (isSelected(oldx, oldy)) {
      // Stops any scrolling still in progress and starts tracking the drag from this point.
      tse.stopScore();
      tse.touchEvent(e.getAction(), (int) e.getX(), (int) e.getY());
      if (selectC != null) {
        selectC.notifyMouseExit(e);
      }
      selectC = null;
      upSelectC = null;
      down = false;
      //子Component的坐标
      e.setLocation(oldx - x - topx, oldy - y - topy);
      // Tries children from last to first, which is the reverse of paint order, so the child drawn
      // on top gets the event first. The first child that accepts it becomes both selectC and
      // downObj.
      for (int i = components.size() - 1; i >= 0; i--) {
        Component c = components.get(i);
        if (!c.isHandlerTouchEvent()) {
          continue;
        }
        if (c.onTouchEvent(e)) {
          selectC = c;
          downObj = c;
          //恢复坐标
          e.setLocation(oldx, oldy);
          //not tlistener!!!
          return true;
        }
      }
      // No child took the down event, so this view handles it itself and notifies its own
      // listeners.
      e.setLocation(oldx, oldy);
      down = true;
      downTime = System.currentTimeMillis();
      if (tlistener != null) {
        for (int i = 0; i < tlistener.size(); i++) {
          tlistener.get(i).onTouchDown(this, e);
        }
      }
      return true;
    }
    if (selectC != null) {
      selectC.notifyMouseExit(e);
    }
    return false;
  }

  protected boolean handlerActionUp(MotionEvent e) {
    int oldx = (int) e.getX(), oldy = (int) e.getY();

    if (!isSelected(oldx, oldy)) {
      if (selectC != null) {
        selectC.notifyMouseExit(e);
      }
    } else {
      // The gesture was a drag, so tse gets the up event and the selection is cleared. This branch
      // then reaches the final return false.
      if (moveBool) {
        tse.touchEvent(e.getAction(), oldx, oldy);
        moveBool = false;
        //单独完成
        downObj = null;
        selectC = null;
      } else {
        // A click counts only if the gesture never became a drag and the child that took the down
        // event is still selected.
        upSelectC = null;
        //点击
        if (isMoveThis == false && selectC != null && selectC == downObj) {
          //判断事件是否消费
          e.setLocation(oldx - x - topx, oldy - y - topy);
          for (int i = components.size() - 1; i >= 0; i--) {
            Component c = components.get(i);
            if (!c.isHandlerTouchEvent()) {
              continue;
            }
            if (c.onTouchEvent(e)) {
              //恢复坐标
              e.setLocation(oldx, oldy);
              //not tlistener!!!
              upSelectC = c;
              return true;
            }
          }
          e.setLocation(oldx, oldy);
        }
        down = false;
        if (tlistener != null) {
          for (int i = 0; i < tlistener.size(); i++) {
            tlistener.get(i).onTouchUp(this, e);
          }
        }
        return true;
      }
    }
    return false;
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  public int getScrollX() {
    return topx;
  }

  public int getScrollY() {
    return topy;
  }

  public void updateComponent(int frame) {
    super.updateComponent(frame);
    //重新布局，保留滚动位置
    if (isReset) {
      // setRowCol resets the offset to 0,0, so the current offset is saved here and restored
      // afterwards. The next paint clamps it again.
      int topx = getTopx();
      int topy = getTopy();
      setScrollType(scrollType);
      setRowCol(row, col, gwidth, gheight);
      setTopxy(topx, topy);
      // Cleared last, because setScrollType above sets it again.
      isReset = false;
    }
  }

  public void add(Component c) {
    super.add(c);
    isReset = true;
  }

  public Component remove(int index) {
    Component c = super.remove(index);
    // The flag is set only when a child was actually removed.
    if (c != null) {
      isReset = true;
    }
    return c;
  }

  public void removeAll() {
    super.removeAll();
    isReset = true;
  }

}
