package com.cyvolia.kvm.engine.file;

/**
 * 此接口定义了 资源文件加载过程的 通知
 */
public interface NotifyFileLoading {

	/**
	 * 通知 当前写入完成的文件数
	 * 
	 * @param nowIndex
	 * @param fileSize
	 */
	void notifyCopy(int nowIndex, int fileSize);

	/**
	 * 通知 当前下载的文件 信息 和完成数
	 * 
	 * @param kfile
	 * @param nowIndex
	 * @param fileSize
	 */
	void notifyDownload(KResFile kfile, int nowIndex, int fileSize);

	/**
	 * 通知 当前读取完成的文件 数
	 * 
	 * @param nowIndex
	 * @param fileSize
	 */
	void notifyRead(int nowIndex, int fileSize);

	/**
	 * 通知 当前 解压完成的资源文件 总数
	 * 
	 * @param nowIndex
	 * @param fileSize
	 */
	void notifyUnZip(int nowIndex, int fileSize);
}
