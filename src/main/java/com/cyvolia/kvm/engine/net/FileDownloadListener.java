package com.cyvolia.kvm.engine.net;

import java.io.File;

/**
 * notifyDownloadOK can come from downloadInit as well as from download, when a complete file is
 * already present locally.
 */
public interface FileDownloadListener {

	/**
	 * 通知下载类型以及进度状态
	 * @param mAndk true:mb, false kb
	 * @param allDownValue 文件总大小
	 * @param nowDownValue 当前下载大小
	 * @param fileLength 整数类型的文件总大小
	 * @param nowDownByteIndex 整数类型的文件当前下载大小
	 * @param sDownv 每秒下载值，单位为k
	 */
	public void notifyDownload(boolean mAndk, float allDownValue, float nowDownValue,
			int fileLength, int nowDownByteIndex, float sDownv);
	
	/**
	 * 下载完成，通知下载好后文件对像
	 * @param file 文件对像
	 */
	public void notifyDownloadOK(File file);

	/**
	 * 报告下载过程中出现的问题
	 * @param e 异常对像
	 * @param errMsg 错误信息
	 * @param errType 错误类型，1: 找不到目标文件
	 */
	public void notifyException(Exception e, String errMsg, int errType);
	
}
