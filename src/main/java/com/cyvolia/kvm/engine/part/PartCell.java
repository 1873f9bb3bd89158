/*
 * Part that displays a Cell resource fetched by ID from ResManager3. The cell is fetched and sized
 * from on setCell, or fetched lazily on the first paint after loadBin.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;

public class PartCell extends Part {

    protected int cell_x = 0;
    protected int cell_y = 0;

    protected int cell_id = 0;

    protected Cell cell = null;

    public PartCell() {
        type = PartType.TYPE_CELL;
    }

    /**
     * Expects the ID to resolve, since width and height are read from the returned cell straight
     * away.
     */
    public void setCell(int id) {
        cell = ResManager3.getCell(id);
        this.cell_id = id;
        width = cell.getWidth();
        height = cell.getHeight();
    }

    @Override
    public void loadBin(ByteInputStream bis) {
        // Only the cell fields are read here; the part's own position and size are not set.
        cell_x = bis.readShort();
        cell_y = bis.readShort();
        cell_id = bis.readShort();
    }

    @Override
    public void paintComponent(Graphics g, int showx, int showy, int frame) {
        // Retries the lookup on each paint until it succeeds; updateComponent does nothing before
        // that.
        if (cell == null) {
            cell = ResManager3.getCell(cell_id);
            if (cell == null) {
                return;
            }
        }
        cell.paint_(g, showx, showy, frame);
    }

    @Override
    public void updateComponent(int frame) {
        if (cell != null) {
            cell.updateComponent(frame);
        }
    }

}
