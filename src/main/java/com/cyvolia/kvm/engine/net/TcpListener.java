/*
 * Callbacks for a TCP session's messages, errors, close, timeout and connect.
 */
package com.cyvolia.kvm.engine.net;

public interface TcpListener {

	public void onMessageReceived(MessageInputStream mis);
    
    public void onException(Exception e, int type, int id, String errMessage);
    
    public void onSessionClosed();
    
    public void onSessionTimeout();
    
    public void onSessionConnect();
    
}
