package com.cyvolia.kvm.platform;

/***********************************************************************************
 * The class <code>SoundPlayer</code> is a controller of sound.
 ***********************************************************************************/
public abstract class SoundPlayer {

	/**
	 * play the music.
	 * @param resName (String) name of the music resource
	 * @param isLoop (boolean) music playing mode. true, play in loop.
	 */
	public abstract void playMusic(String resName, boolean isLoop);


	/**
	 * stop the music.
	 * @param resName (String) name of the music resource
	 */
	public abstract void stopMusic(String resName);
	
	/**
	 * stop all of music playing.
	 */
	public abstract void stopAllMusic();
}
