package com.solnonia.tool;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.platform.Graphics;

public class SplashScreen extends Window {
    
    private final int color;
    private final int framePeriod;

    public SplashScreen(int color,int framePeriod) {
        
        // framePeriod must not be 0, since paint divides by it.
        this.color = color;
        this.framePeriod = framePeriod;
    }

    @Override
    public void init() {
        setSize(Knight.getWidth(), Knight.getHeight());
        setTopFocus(false);
        setFocus(false);
        backCloseBool = false;
        setPositionCenter();
    }

    @Override
    protected void paintComponent(Graphics g, int showx, int showy, int frame) {
        // Fills only on frames that are multiples of framePeriod. For example, framePeriod 2 fills
        // every other frame.
        if(frame%framePeriod == 0){
            g.setColor(color);
            g.fillRect(showx, showy, width, height);
        }
    }
}
