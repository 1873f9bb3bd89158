package com.solnonia.tool;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.platform.Graphics;

public class SplashScreen extends Window {
    
    private final int color;
    private final int temp;

    public SplashScreen(int color,int temp) {
        
        // temp must not be 0, since paint divides by it.
        this.color = color;
        this.temp = temp;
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
        // Fills only on frames that are multiples of temp. For example, temp 2 fills every other
        // frame.
        if(frame%temp == 0){
            g.setColor(color);
            g.fillRect(showx, showy, width, height);
        }
    }
}
