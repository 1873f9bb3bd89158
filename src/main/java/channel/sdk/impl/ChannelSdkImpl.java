/*
 * Connects the game's channel layer to the Operate SDK for the main activity. onCreate sets the
 * channel defaults, lets a subclass override them, fills Game's static settings and registers this
 * object with ChannelManager. Each ChannelListener method dispatches on the string tag in
 * sender[0] and hands the work to Operate or draws assets. Login results return through
 * callbackListener. paintLogo and releaseChannel share the decoded logo bitmap.
 */
package channel.sdk.impl;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.solnonia.ChannelConfig;
import com.solnonia.ChannelLogic;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.cyvolia.channel.ChannelListener;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

import game.Game;

import wxd.util.CallbackListener;
import wxd.util.Operate;
import wxd.util.OperateGame;

/**
 * 主activity的实现类
 */
public abstract class ChannelSdkImpl extends KnightGameLogic implements ChannelListener, OperateGame {
	/**
	 * Forwards Operate's login results to ChannelManager, tagged "login" with the account data or
	 * "exit" with the flag.
	 */
	private final CallbackListener callbackListener = new CallbackListener(){
		@Override
		public void loginReback(String fid,String sessionId,String userNametemp) {
			ChannelManager.callBackLogin("login", fid, sessionId, userNametemp);
		}
		@Override
		public void loginBackKey(boolean b){
			 ChannelManager.callBackLogin("exit", b);
		}
	};
	/**
	 * packageName is assigned before intentStr and the permission string because both are built
	 * from it, e.g. package a.b gives intent "game.sdk.a.b".
	 */
	protected void initChannelRunnable(){
		Game.test			= "dev";	//当前渠道版本类型
		Game.gid			= "1008";   //游戏ID
		Game.packageName = getPackageName();
		Game.mainActivityName = this.getClass().getName();
		Game.intentStr = "game.sdk."+Game.packageName;
		Game.customBroadcastPermisssion = "game.sdk.permission.broadcast."+Game.packageName; 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ChannelConfig.packName = getPackageName();

		// These defaults are assigned before optionChannelConfig so that a subclass can override
		// any of them.
		ChannelConfig.useChannelLogin = true;
		ChannelConfig.customPayMoney  = false;
		ChannelConfig.isCannotSelectRole = true;

		optionChannelConfig();
		
		// The channel config and subclass overrides are in place before the superclass onCreate
		// runs, while the Game settings are filled only after it.
		super.onCreate(savedInstanceState);
		initChannelRunnable();

        // Registers this activity as the listener, together with the shared ChannelLogic instance.
        ChannelManager.initChannel(this,ChannelLogic.INSTANCE);

	}

	
	private Bitmap logo;
	private Bitmap serverp;
	
	/**
	 * 调用其他静态配置的函数接口
	 */
	protected abstract void optionChannelConfig();
	
	/**
	 * Returns the configured channel ID as text, e.g. "12" for ID 12.
	 */
	@Override
	public String toString() {
		return String.valueOf(ChannelConfig.channelID);
	}

    /**
     * 初始化渠道
     */
    @Override
    public void initChannel(Object... sender) {
        // Makes this object the OperateGame that Operate calls back into.
        Operate.setOperateGame(this);
    }

    @Override
    public void notifyLogin(Object... sender){
        int i = 0;
        // An empty sender array throws here, and an unknown or null tag falls through and does
        // nothing.
        Object type = sender[i++];
        if("gologin".equals(type)){
            Operate.startMain(this,callbackListener);
        }else if("gousercenter".equals(type)){
            Operate.userCenter(this);
        }
    }

    @Override
    public void notifyPayment(Object... sender){
        int i = 0;
        Object type = sender[i++];
        if("noselectMoney".equals(type)){
            // Pays against the currently selected server, so PublicData.selectServer must already
            // be set.
            Integer sid = PublicData.selectServer.serverID;
            Operate.payMoney(this,sid);
        }
    }
    /**
     * Set after the first load attempt so a missing serverp.png is not retried on every frame,
     * unlike the logo, which is loaded again while it is null.
     */
    private boolean serverpBool    = false;  //是否已尝试加载过
    @Override
    public int paintLogo(Graphics g,int x, int y, int frame,Object... sender) {
        int i = 0;
        Object type = sender[i++];
        if("Logo".equals(type)) {
            g.setColor(0x00FFFFFF);
            g.fillRect(0f, 0f, Knight.getWidth(), Knight.getHeight());
            // The logo is decoded once and shared with the login window.
            if(logo==null){
                logo = Platform.getAssetsBitmap("loginui_LOGO.png");
            }
            if(logo!=null) {
                g.setColor(0x00000000);
                g.fillRect(0f, 0f, Knight.getWidth(), Knight.getHeight());
                g.drawImage(logo, Knight.getCenterX(), Knight.getCenterY(), 3);
            }
        }
        else if("serverbg".equals(type)){
            g.setColor(0x00FFFFFF);
            g.fillRect(0f, 0f, Knight.getWidth(), Knight.getHeight());
            if(serverp==null && !serverpBool) {
                serverp = Platform.getAssetsBitmap("serverp.png");
                serverpBool = true;
            }
            if(serverp!=null) {
                // Scales by the larger ratio so the image covers the whole screen and the overflow
                // is cut equally on both sides: a 640x480 image on a 1280x720 screen gives v 2.0,
                // h 1.5 and zoom 2.0, so it is drawn at 1280x960 from (0,-120).
                float v = ((float) (Knight.getWidth()) / serverp.getWidth());
                float h = ((float) (Knight.getHeight()) / serverp.getHeight());
                float zoom = Math.max(v, h);

                int dxc = Knight.getCenterX() - (int) (serverp.getWidth() * zoom / 2);
                int dyc = Knight.getCenterY() - (int) (serverp.getHeight() * zoom / 2);
                g.drawImage(serverp, dxc, dyc, zoom, zoom);
                g.setColor(0x00FF0000);
                g.drawRect(dxc, dyc, (int) (serverp.getWidth() * zoom), (int) (serverp.getHeight() * zoom));
                // Only a drawn server background returns 1, and every other path returns 0.
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int updateLogo(int x, Object... sender) {
        // No animation state is kept, so this always reports 0.
        return 0;
    }

    @Override
    public void releaseChannel(Object... sender) {
        int i = 0;
        Object type = sender[i++];
        if("Logo".equals(type)) {
            // Only the "Logo" tag frees anything, and clearing the field lets paintLogo decode the
            // logo again if it is painted later.
            if (logo != null && !logo.isRecycled()) {
                logo.recycle();
                logo=null;
            }
        }
    }

    /**
     * 支付结束返回函数
     */
    @Override
    public void payFinish(String user) {

    }
}
