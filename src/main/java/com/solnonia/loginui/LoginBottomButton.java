/*
 * A 166x62 button placed at the bottom centre of the screen, 12 pixels above the bottom edge. A
 * clip id of -1 hides it and skips all drawing. Its background depends on the pressed state, or
 * else on the red flag. A label frame chosen by the clip id is centred on top.
 */
package com.solnonia.loginui;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class LoginBottomButton extends Button{
	boolean red=false;
	int pngcClipID=0;
	public LoginBottomButton(int id){
		setSize(166,62);
		setPosition(Knight.getCenterX()-width/2,Knight.getHeight()-height-12);
		pngcClipID=id;
	}
	public void setPngcClipID(int id){
		pngcClipID=id;
		if(pngcClipID==-1)
		{
			setVisible(false);
		}else{
			setVisible(true);
		}
	}
	public void setRed() {
		red = true;
		// Forces the button visible, but painting is still skipped while the clip id is -1.
		setVisible(true);
	}
	public void setGreed()
	{
		red=false;
		setVisible(true);
	}
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int modulus)
	{
		if(pngcClipID!=-1)
		{
			Pngc p;
			if(isDrawSelect())
			{
				p = ResManager3.getPngc(2831);
				p.paint(g, showx, showy, 0);
			}else{
				if(red)
				{
					p = ResManager3.getPngc(5124);
				}else{
					p = ResManager3.getPngc(2965);
				}
				p.paint(g, showx, showy, 0);
			}
			Pngc f = ResManager3.getPngc(4440);
			// The label is centred vertically using the height of frame 0.
			f.paintClip(g, showx + (width - f.getWidth())/2, showy + (height - f.getCliph(0))/2, pngcClipID, 0);
		}
	}
}
