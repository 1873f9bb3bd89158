/*
 * A type-2 button slot that holds one BGeneralButton. Assigning one shows its image id over image
 * 2104 and selects the slot; assigning null passes -1 as the image and deselects the slot.
 */
package com.solnonia.general;

import com.solnonia.tool.ShowPngcNameButton;
import com.cyvolia.kvm.platform.Graphics;

class TransferGeneral extends ShowPngcNameButton
{
	private BGeneralButton battleGeneral;
	
	public TransferGeneral()
	{
		setButtonType((byte) 2);
	}
	
	final BGeneralButton getDBattleGeneral() {
		return battleGeneral;
	}
	
	final void setDBattleGeneral(BGeneralButton dBattleGeneral) {
		this.battleGeneral = dBattleGeneral;
		if(dBattleGeneral!=null)
		{
			setPngc(2104,dBattleGeneral.battleGeneral.getPngID());
			setSelect(true);
		}else{
			setPngc(2104,-1);
			setSelect(false);
		}
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) 
	{
		super.paintComponent(g, showx, showy, frame);
		
		if(battleGeneral!=null)
		{
			g.setColor(44783);
			// The held general's name is drawn from the button's horizontal middle, 3 pixels below
			// its bottom edge.
			g.drawString(battleGeneral.battleGeneral.name,width/2+showx,height+showy+3,1);
		}
	}
}
