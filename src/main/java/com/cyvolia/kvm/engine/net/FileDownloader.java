/*
 * Downloads one file over HTTP onto the SD card and can resume an interrupted transfer. Data is
 * written into a ".tmp" copy of the target path, which is renamed to the target once the stream
 * ends. The constructor loads a saved record of total length, bytes written and server
 * last-modified time through the inner RmsFileDown, which reads and writes the outer fields
 * directly. downloadInit asks the server and decides whether to reuse, discard or finish that
 * record; download() then streams from the saved offset with a Range request, saving progress
 * about once a second. Network and storage failures raise a retry dialog that runs download()
 * again.
 */
package com.cyvolia.kvm.engine.net;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.ByteOutputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.util.Rms;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.PlatformMessage;
import com.cyvolia.kvm.platform.ResourceLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class FileDownloader {

	/**
	 * Error type passed to notifyException when the finished temporary file cannot be renamed to
	 * the target path.
	 */
	public static final byte DOWN_ERROR = 3;	
	/**
	 * 网络连接失败
	 */
	public static final byte DOWN_ERROR_CONN_X = 0;	
	/**
	 * 网络连接失败或链接不到文件
	 */
	public static final byte DOWN_ERROR_CONN_X_OR_URL_X = 1;	
	/**
	 * 网络连接失败或链接不到文件
	 */
	public static final byte DOWN_ERROR_CONN_URL_X = DOWN_ERROR_CONN_X_OR_URL_X;
	/**
	 * 空间已经满，无法下载文件
	 */
	public static final byte DOWN_ERROR_FULL = 2;
	
	/**
	 * 下载事件通知监听对像
	 */
	FileDownloadListener listener = null;
	/**
	 * 下载历史纪录
	 */
	RmsFileDown rmsFileDown = null;
	/**
	 * 存储下载历史纪录名称
	 */
	String rmsName = null;
	/**
	 * 当前下载下标
	 */
	int nowDownByteIndex = 0;
	/**
	 * 文件总大小
	 */
	int fileLength = 0;
	/**
	 * 文件修改时间
	 */
	long fileUpdateTime =0;
	/**
	 * 是否正在下载文件
	 */
	boolean runing = false;
	/**
	 * 大小单位
	 */
	boolean mAndk = false;
	/**
	 * 文件总大小
	 */
	float allDownValue = 0;
	/**
	 * 当前下载大小
	 */
	float nowDownValue = 0;
	/**
	 * 上次计算速度时的下载下标
	 */
	int lastSpeedByteIndex = 0;
	/**
	 * 每秒下载值，单位为k
	 */
	float sDownk = 0;
	/**
	 * 当前状态 0:空闲 1:找到文件 2:正在下载
	 */
	int state = 0;
	/**
	 * 要下载的文件网络地址
	 */
	String downUrl = null;
	/**
	 * 下载的文件存储路径
	 */
	String downSaveFilePath = null;
	/**
	 * 下载好后文件对应的存储路径
	 */
	String targetSaveFilePath = null;
	/**
	 * 当前下载的状态信息
	 */
	String info = null;
	
	/**
	 * 文件下载器
	 * @param listener 下载事件通知监听对像
	 * @param rmsName 存储下载历史纪录名称
	 * @param targetId 目标文件名称可以用相对路径表示
	 */
	public FileDownloader(FileDownloadListener listener, String rmsName, String targetId) {
		this.listener = listener;
		this.rmsName = rmsName;
		// Reading the record here fills fileLength, nowDownByteIndex and fileUpdateTime from a
		// previous run, so readDownInfo and downloadInit can see an unfinished download.
		rmsFileDown = new RmsFileDown(rmsName);
		rmsFileDown.readRms();
		// Data goes to targetId + ".tmp" and is renamed to targetId only when complete, so a file
		// at the target path counts as finished.
		downSaveFilePath = targetId + ".tmp";
		targetSaveFilePath = targetId;
	}
	
	/**
	 * Runs the whole transfer on the calling thread. A fileLength of 0 means there is no usable
	 * record, so downloadInit is run first with the stored downUrl; it returns false both on
	 * failure and when the file is already complete, and in either case nothing is streamed.
	 */
	public void download(){
		if(fileLength == 0 && !downloadInit(downUrl))
			return;
		runing = true;
		state = 2;
		listener.notifyDownload(mAndk, allDownValue, nowDownValue, fileLength, nowDownByteIndex, sDownk);
		//开始下载
		download(downUrl, nowDownByteIndex, fileLength);
		runing = false;
		state = 0;
	}
	
	/**
	 * 清空下载历史
	 */
	void clearRms(){
		// The in-memory fields are zeroed along with the stored record, because RmsFileDown writes
		// these same fields on its next save.
		rmsFileDown.remove();
		nowDownValue = 0;
		nowDownByteIndex = 0;
		fileLength = 0;
		fileUpdateTime = 0;
	}
	
	/**
	 * 清除下载历史信息，并删除下载存储的文件
	 */
	public void clearDownInfo(){
		// Deletes both the finished target file and the partial .tmp file, so the next
		// downloadInit starts again from byte 0.
		clearRms();
		File f = ResourceLoader.getFile(targetSaveFilePath, ResourceLoader.LOADER_SD);
		if(f != null)
			f.delete();
		File f1 = ResourceLoader.getFile(downSaveFilePath, ResourceLoader.LOADER_SD);
		if(f1 != null)
			f1.delete();
	}
	
	/**
	 * 下载初始化工作
	 * @param url 要下载的文件网络地址
	 */
	public synchronized boolean downloadInit(String url){
		// Returns true and sets state 1 only when a transfer is still needed; false means that
		// either an error was already reported or notifyDownloadOK was already called.
		downUrl = url;
		int downFileLength = 0;
		long updateTime = 0;
		
		File f = ResourceLoader.getFile(downSaveFilePath, ResourceLoader.LOADER_SD);
		// fin is true when a .tmp file, partial or complete, is already on the card.
		boolean fin = (f != null && !f.isDirectory()) ? true : false;
		lastSpeedByteIndex = 0;
		//取得下载文件大小
		try {
			URL localURL = new URL(downUrl);
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();

			localHttpURLConnection.setRequestMethod("GET");
			localHttpURLConnection.setConnectTimeout(5000);
			// The connection is used only to read Content-Length and Last-Modified;
			// getContentLength gives -1 when no length is sent, which the check below reports as a
			// missing file.
			downFileLength = localHttpURLConnection.getContentLength();
			updateTime = localHttpURLConnection.getLastModified();
			localHttpURLConnection.disconnect();
		} catch (Exception e) {
			// Any failure here, including a malformed URL, shows the retry dialog and stops
			// initialisation.
			e.printStackTrace();
			netCloseError();
			return false;
		}
		
		if(downFileLength <= 0){
			listener.notifyException(null, "找不到目标文件", DOWN_ERROR_CONN_X_OR_URL_X);
			return false;
		}
		
		// Without a .tmp file the saved offset points at nothing, so the record is reset.
		if(!fin)
			clearRms();
		//比较文件长度和文件更新是否一样
		if(fileLength != downFileLength || nowDownByteIndex > downFileLength || fileUpdateTime != updateTime){
			if(fin)//删除已下载或正在下载的文件
				f.delete();
			clearRms();
		}else if(fileLength == downFileLength && fileUpdateTime == updateTime){
			if(fin){
				// A .tmp file whose record offset and on-disk size both equal the full length is a
				// finished download that was never renamed, so it is renamed now and reported as
				// done.
				if(nowDownByteIndex == fileLength && fileLength == f.length()){
					//本地文件与网络文件一致，是可用文件
					File targetf = new File(ResourceLoader.getSDCarPath() + File.separator + targetSaveFilePath);
					if(f.renameTo(targetf)){
						//改名成功
						listener.notifyDownloadOK(targetf);
						return false;
					}else{
						Debug.print("改名失败！！！！！");
						f.delete();
						clearRms();
					}
				}
			}else{
				clearRms();
			}
		}
		// A target file of exactly the server's length is treated as already downloaded.
		File okfile = ResourceLoader.getFile(targetSaveFilePath, ResourceLoader.LOADER_SD);
		if(okfile != null && okfile.length() == downFileLength){
			//本地文件与网络文件一致，是可用文件
			listener.notifyDownloadOK(okfile);
			return false;
		}
		// The display size is in whole megabytes when the file is at least 1 MB, otherwise in
		// whole kilobytes. For example, 5,500,000 bytes is 5.24 MB, truncated to 5, giving mAndk
		// true; 500,000 bytes gives 0 MB and so falls to 488.28 KB, shown as 488.
		float value = (int)(downFileLength / 1024f / 1024f) * 100 / 100;
		if(value > 0){
			mAndk = true;
		}else{
			mAndk = false;
			value = (int)(downFileLength / 1024f) * 100 / 100;
		}
		allDownValue = value;
		fileLength = downFileLength;
		fileUpdateTime = updateTime;
		// With lastSpeedByteIndex still 0 this only sets the speed baseline and reports speed 0.
		data();
		if(mAndk){
			info = "约" + allDownValue + "M, 已下载" + nowDownValue + "M";
		}else{
			info = "约" + allDownValue + "K, 已下载" + nowDownValue + "K";
		}
		state = 1;
		return true;
	}
	
	public String getInfo() {
		return info;
	}
	
	public void close(){
		runing = false;
	}
	
	/**
	 * 是否存在未完成的下载
	 */
	public boolean readDownInfo(){
		// True when a length is recorded and the saved offset has not reached it yet.
		return fileLength != nowDownByteIndex && fileLength != 0;
	}
	
	/**
	 * 下载遇到网络异常
	 */
	void netCloseError(){
		// Both branches show the same retry dialog. Button 0 queues download() again through
		// Knight.queueSynEvent, and any other button closes the platform.
		if(Platform.isConnect()){
			//链接不到服务器
			Platform.showMessageBox(new PlatformMessage("温馨提示", "网络断连，请检查设备是否处于联网状态。", "重试下载", "退出游戏"){
				public void buttonClick(int buttonType) {
					if(buttonType == 0){
						Knight.queueSynEvent(new Runnable() {
							public void run() {
								FileDownloader.this.download();
							}
						});
					}else{
						Platform.close();
					}
				}
			});
		}else{
			Platform.showMessageBox(new PlatformMessage("温馨提示", "网络断连，请检查设备是否处于联网状态！", "重试下载", "退出游戏"){
				public void buttonClick(int buttonType) {
					if(buttonType == 0){
						Knight.queueSynEvent(new Runnable() {
							public void run() {
								FileDownloader.this.download();
							}
						});
					}else{
						Platform.close();
					}
				}
			});
		}
	}
	
	/**
	 * SD卡无法写入或空间已满
	 */
	void fullSDCardError(){
		// Raised when the .tmp file cannot be opened, seeked or written. Retrying runs download()
		// again, which resumes from the in-memory nowDownByteIndex.
		Platform.showMessageBox(new PlatformMessage("温馨提示", "下载失败，请检查你的SD卡状态。\n1、SD卡被其它程序占用\n2、SD卡空间已满", "重试下载", "退出游戏"){
			public void buttonClick(int buttonType) {
				if(buttonType == 0){
					Knight.queueSynEvent(new Runnable() {
						public void run() {
							FileDownloader.this.download();
						}
					});
				}else{
					Platform.close();
				}
			}
			
		});
	}
	
	/**
	 * Closes whichever of the two is non-null and logs close failures, so a failure on the stream
	 * does not skip closing the file.
	 */
	void closeRAFileAndIs(InputStream is, RandomAccessFile raFile){
		if(is != null){
			try {
				is.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		if(raFile != null)
			try {
				raFile.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
	}
	
	/**
	 * 下载文件,断点续传
	 * @param urlPath 文件下载连接(文件必须存在)
	 * @param downStartIndex 文件从什么地方开始下载,当文件第一次下载为0
	 * @param downEndIndex 文件下载结束下标，大概文件的长度
	 */
	void download(String urlPath, int downStartIndex, int downEndIndex) {
		RandomAccessFile raFile = null;
		InputStream is = null;

		RandomAccessFile downFile;
		try {
			String path = ResourceLoader.getSDCarPath() + File.separator + downSaveFilePath;
			// Mode "rwd" writes each update of file content synchronously to the storage device.
			downFile = new RandomAccessFile(path, "rwd");
		} catch (FileNotFoundException e) {
			closeRAFileAndIs(is, raFile);
			fullSDCardError();
			return;
		}
		try {
			// Seeking to the saved offset makes new bytes continue the file from where the last
			// run stopped.
			downFile.seek(downStartIndex);
		} catch (IOException e) {
			closeRAFileAndIs(is, downFile);
			fullSDCardError();
			return;
		}
		
		HttpURLConnection httpConn;
		try {
			httpConn = (HttpURLConnection) new URL(urlPath).openConnection();
		} catch (IOException e) {
			closeRAFileAndIs(is, downFile);
			netCloseError();
			return;
		}
		
		try {
			httpConn.setRequestMethod("GET");
		} catch (ProtocolException e) {
			closeRAFileAndIs(is, downFile);
			netCloseError();
			return;
		}
		httpConn.setConnectTimeout(5000);
		// Asks the server for the bytes from the saved offset onward. For example, a record at
		// 1,048,576 of a 5,500,000-byte file sends "bytes=1048576-5500000".
		httpConn.setRequestProperty("Range", "bytes=" + downStartIndex + "-"
				+ downEndIndex);
		try {
			is = httpConn.getInputStream();
			// A server that ignores Range sends the whole file instead of 206 Partial Content, so
			// writing restarts at offset 0 to keep the file contents aligned.
			if (downStartIndex > 0 && httpConn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				downStartIndex = 0;
				downFile.seek(0);
			}
		} catch (IOException e) {
			closeRAFileAndIs(is, downFile);
			netCloseError();
			return;
		}
		
		byte[] buffer = new byte[4096];
		int length = 0;
		int downloadedIndex = downStartIndex;
		long endTime, startTime = System.currentTimeMillis();
		runing = true;
		while (runing) {
			try {
				length = is.read(buffer);
			} catch (IOException e) {
				e.printStackTrace();
				closeRAFileAndIs(is, downFile);
				runing = false;
				netCloseError();
				return;
			}
			if (length != -1) {// 从服务器获取到数据
				try {
					downFile.write(buffer, 0, length);
				} catch (IOException e) {
					closeRAFileAndIs(is, downFile);
					fullSDCardError();
					return;
				}
				downloadedIndex += length;
				nowDownByteIndex = downloadedIndex;
				// Progress is saved, recomputed and reported about once a second, so each data()
				// call covers roughly one second of bytes and sDownk approximates kilobytes per
				// second.
				if(( endTime =  System.currentTimeMillis()) - startTime > 1000){
					rmsFileDown.writeRms();
					startTime = endTime;
					data();
					listener.notifyDownload(mAndk, allDownValue, nowDownValue, fileLength, nowDownByteIndex, sDownk);
				}
			} else { // 服务器数据已经读取完毕
				// data() works on the bytes actually received; the offset is then set to
				// fileLength so the final report shows completion.
				data();
				nowDownByteIndex = fileLength;
				listener.notifyDownload(mAndk, allDownValue, nowDownValue, fileLength, nowDownByteIndex, sDownk);
				// The record is dropped once the file is complete. If removal fails, the record is
				// written again with offset equal to length, which downloadInit later treats as a
				// finished .tmp file.
				if(!rmsFileDown.remove())
					rmsFileDown.writeRms();
				closeRAFileAndIs(is, downFile);
				//是否改文件名
				File df = new File(ResourceLoader.getSDCarPath() + File.separator + downSaveFilePath);
				File targetf = new File(ResourceLoader.getSDCarPath() + File.separator + targetSaveFilePath);
				if(df.renameTo(targetf)){
					Debug.print("下载文件改名成功！！！");
				}else{
					Debug.print("下载文件改名失败！！！");
					// Keeping a record whose offset equals the length lets a later downloadInit
					// attempt the rename again.
					rmsFileDown.writeRms();
					runing = false;
					listener.notifyException(null, "下载文件改名失败", DOWN_ERROR);
					break;
				}
				runing = false;
				listener.notifyDownloadOK(targetf);
				break;
			}
		}
		// The end-of-stream branch has already closed the streams; this line covers a loop that
		// was stopped by close().
		if (length != -1)
			closeRAFileAndIs(is, downFile);
	}
	
	/**
	 * 更新当前下载大小和下载速度
	 */
	void data(){
		// nowDownValue uses the unit chosen in downloadInit and is truncated to two decimals.
		if(mAndk){
			nowDownValue = floatTo2float(nowDownByteIndex / 1024f / 1024f);
		}else{
			nowDownValue = floatTo2float(nowDownByteIndex / 1024f);
		}
		
		// Speed is the number of bytes since the previous call divided by 1024; for example,
		// 307,200 bytes in one interval gives 300.0. A zero baseline only records the current
		// offset.
		if(lastSpeedByteIndex != 0){
			float speedkvalue = nowDownByteIndex - lastSpeedByteIndex;
			lastSpeedByteIndex = nowDownByteIndex;
			sDownk = floatTo2float(speedkvalue / 1024f);
		}else{
			lastSpeedByteIndex = nowDownByteIndex;
			sDownk = 0;
		}				
	}
	
	public static float floatTo2float(float value){
		// The value is truncated toward zero, not rounded: 488.2812 becomes 48828 and then 488.28.
		int v = (int)(value * 100);
		return v / 100f;
	}
	
	/**
	 * 存储文件下载数据
	 */
	class RmsFileDown extends Rms{
		//			文件总大小					当前下载下标			修改时间
		// int			int					long
		private static final byte RMS_RFD_VER = 1;
		public RmsFileDown(String fileName) {
			super(fileName);
			saveType = 1;
			rmsVer = RMS_RFD_VER;
		}
		/**
		 * Writes the outer downloader's fields as int length, int offset and long modified time;
		 * readData must read them back in the same order and types.
		 */
		protected void writeData(ByteOutputStream bos) {
			bos.writeInt(fileLength);
			bos.writeInt(nowDownByteIndex);
			bos.writeLong(fileUpdateTime);
		}
	
		protected void readData(ByteInputStream bis) {
			// The fields are read only when rmsVer matches this layout's version; otherwise they
			// keep their current values.
			if(rmsVer == RMS_RFD_VER){
				fileLength = bis.readInt();
				nowDownByteIndex = bis.readInt();
				fileUpdateTime = bis.readLong();
			}
		}
	}
}
