/*
 * Keeps a list of resource files that must be copied from the app assets or downloaded over HTTP
 * into the SD path, and saves their progress to a files.txt there. It then loads binary resource
 * packs into the ResManager3 caches. init builds the task list from the assets files.txt and lays
 * the SD files.txt over it, calls checkUpdate on each entry, and reads apk_head.png. startTask
 * then runs the copy or download tasks, resuming at writeIndex, and unzips or installs the
 * results. readHead loads head_<version>.png packs and then the one_file entries, and readRes
 * keeps the highest version seen for each id. fileMaps, filelists and fileLoading are static state
 * that init must set before any other call.
 */
package com.cyvolia.kvm.engine.file;

import com.cyvolia.io.impl.BDataInputStream;
import com.cyvolia.kvm.engine.ani.Ani;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.kvm.platform.ResourceLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class KResSystem {
	//获取资源类型的描述
	public static final byte GET_TYPE_VER_RES = 0;//普通版本资源
	/**
	 * These values are stored in Pngc.getType by readRes, so each cached image records which
	 * source it was loaded from.
	 */
	public static final byte GET_TYPE_APK_RES = 1;//apk_head.png资源
	public static final byte GET_TYPE_ONE_RES = 2;//one_file目录资源
	
	//资源类型
	public static final byte R_TYPE_PNG = 0;//图片
	/**
	 * These match the restype byte of each resource record. readRes switches on them, and any
	 * other value matches no case and reads no body bytes.
	 */
	public static final byte R_TYPE_CELL = 1;//配置
	public static final byte R_TYPE_ANI = 2;//动画 
	public static final byte R_TYPE_SCENE = 3;//场景
	
	//对于任务的处理是copy还是download
	public static final byte TASK_COPY = 0;
	/**
	 * startTask compares its argument with TASK_COPY only, so any other value selects the entries
	 * whose isCopy() is false.
	 */
	public static final byte TASK_DOWNLOAD = 1;
	
	/**
	 * fileMaps finds a task by its getPath(). filelists keeps insertion order, which is also the
	 * line order saveCopyOrDownloadInfo writes. Both stay null until init runs.
	 */
	private static Map<String, KResFile> fileMaps = null;
	private static List<KResFile> filelists = null;
	
	/**
	 * unZip, copy, readHead and readOne call this listener without a null check.
	 */
	private static NotifyFileLoading fileLoading = null;
	
	public static int apkRes_pngStartIndex = 0;
	
	/**
	 * Returns true only when a task with exactly this path exists and isRun() is false; an unknown
	 * name gives false. Calling it before init throws NullPointerException because fileMaps is
	 * still null.
	 */
	public static boolean isOverCopy(String fileName){
		KResFile rf = fileMaps.get(fileName);
		if(rf == null){
			return false;
		}
		return !rf.isRun();
	}
	
	/**
	 * The order matters. Asset entries are created first so that SD lines update their state,
	 * checkUpdate runs only once both sources are merged, and readApkRes comes last because it
	 * depends on isOverCopy.
	 */
	public static void init(NotifyFileLoading notifyFileLoading){
		fileLoading = notifyFileLoading;
		filelists = new ArrayList<KResFile>();
		fileMaps = new HashMap<String,KResFile>();
		
		readAssetsCopyInfo();
		readCopyOrDownloadInfo();
		
		for(int i=0;i<filelists.size();i++){
			KResFile rf = filelists.get(i);
			rf.checkUpdate();
		}
		
		readApkRes();
	}
	
	public static void setNotifyFileLoading(NotifyFileLoading nfl){
		fileLoading = nfl;
	}
	
	public static NotifyFileLoading getNotifyFileLoading(){
		return fileLoading;
	}
	
	/**
	 * Result codes: -1 when setDownloadData rejects the URL; 0 plus getDownloadM_string when the
	 * task still has to run; 1 when it is a zip that is not yet unpacked; 100 otherwise. A new
	 * task is stored in fileMaps and filelists only when isRun() is true.
	 */
	public static KResAddTaskReturn addDownloadTask(String downurl){
		KResFile rf = new KResFile();
		if(!rf.setDownloadData(downurl)){
			Platform.showMessageBoxError("下载失败", "下载目标文件不存在：" + downurl);
			return new KResAddTaskReturn(-1, null);
		}
		
		// Duplicate tasks are detected by target path, not by URL, so a second URL for the same
		// path updates the existing entry.
		String filename = rf.getPath();
		//是否存在已有任务
		KResFile nowrf = fileMaps.get(filename);
		if(nowrf != null){
			nowrf.setDownloadData(downurl);
			nowrf.checkUpdate();
			
			//判断是否完成
			if(nowrf.isRun()){
				return new KResAddTaskReturn(0, nowrf.getDownloadM_string());
			}else{
				rf = nowrf;
			}
		}else{
			rf.checkUpdate();
			
			if(rf.isRun()){
				fileMaps.put(filename, rf);
				filelists.add(rf);
				return new KResAddTaskReturn(0, rf.getDownloadM_string());
			}
		}
		
		if(rf.isZip() && !rf.isUnZipOK()){
			return new KResAddTaskReturn(1, null);
		}else{
			return new KResAddTaskReturn(100, null);
		}
	}
	
	/**
	 * Keeps the filelists order, so tasks run in the order they were first registered.
	 */
	private static List<KResFile> getList(boolean iscopy){
		List<KResFile> temp = new ArrayList<KResFile>();
		for(int i=0;i<filelists.size();i++){
			KResFile rf = filelists.get(i);
			if(rf.isCopy() == iscopy){
				temp.add(rf);
			}
		}
		return temp;
	}
	
	/**
	 * A failed plain copy shows an error and the loop moves on. A failed unzip or any download
	 * failure returns at once and leaves the later tasks for another call.
	 */
	public static void startTask(int rtask){
		List<KResFile> temp = getList(rtask == TASK_COPY);
		for(int i=0;i<temp.size();i++){
			KResFile rf = temp.get(i);
			if(rf.isCopy()){
				if(!rf.isComplete()){
					// A zip copy task is unpacked straight from its source path (save type 0)
					// instead of being copied first. The save right after setUpZipOK keeps a
					// restart from unpacking it again.
					if(rf.isZip() && !rf.isUnZipOK()){//解压
						try{
							unZip(rf,rf.getPath(),0,ResourceLoader.getSDCarPath());
							rf.setUpZipOK();
							saveCopyOrDownloadInfo();							
						}catch(Exception e){
							e.printStackTrace();
							Platform.showMessageBoxError("解压资源异常", "无法找到SD卡或者 SD卡空间已满!");
							return;
						}
					}else{
						try {
							handlerCopy(rf);
							// Reached whenever handlerCopy returns normally, which includes its -1
							// return for a missing asset.
							rf.setComplete();
							saveCopyOrDownloadInfo();
						}catch(FileNotFoundException e1){
							e1.printStackTrace();
							Platform.showMessageBoxError("解压资源异常", "无法找到SD卡或者 SD卡空间已满!");
						} catch (IOException e1) {
							e1.printStackTrace();
							Platform.showMessageBoxError("解压资源异常", "无法找到SD卡或者 SD卡空间已满!");
						}
					}
				}
			}else{
				// A download already marked complete skips straight to the unzip or install step,
				// so a run that stopped after downloading resumes at extraction.
				if(!rf.isComplete()){
					try{
						handlerDownload(rf);
						rf.setComplete();
						saveCopyOrDownloadInfo();
					}catch(MalformedURLException e1){
						e1.printStackTrace();
						Platform.showMessageBoxError("下载异常", "网络异常，无法找到远程目标文件!错误码=1\n"+rf.getDownloadUrl());
						return;
					}catch(FileNotFoundException e2){
						e2.printStackTrace();
						Platform.showMessageBoxError("下载异常", "无法找到远程目标文件!错误码=2\n"+rf.getDownloadUrl());
						return;
					}catch(IOException e3){
						e3.printStackTrace();
						Platform.showMessageBoxError("下载异常", "无法找到SD卡或者 SD卡空间已满!错误码=3\n"+rf.getDownloadUrl());
						return;
					}catch(Exception e4){
						e4.printStackTrace();
						Platform.showMessageBoxError("下载异常", "未知错误!错误码=5\n"+rf.getDownloadUrl());
						return;
					}
				}
				if(rf.isZip() && !rf.isUnZipOK()){//解压
					try{
						unZip(rf,rf.getPath(),1,ResourceLoader.getSDCarPath());
						rf.setUpZipOK();
						saveCopyOrDownloadInfo();
						
						// The downloaded archive is removed from the SD path only after unzipping
						// and saving have both succeeded.
						File f = ResourceLoader.getFile(rf.getPath(), ResourceLoader.LOADER_SD);
						if(f != null){
							f.delete();
						}
					}catch(Exception e){
						Platform.showMessageBoxError("解压资源异常", "无法找到SD卡或者 SD卡空间已满!");
						return;
					}
				}else if(rf.isApk()){
					// Installing an APK ends the loop and closes the platform, so any tasks after
					// it are not run.
					Platform.getApp().install(ResourceLoader.getSDCarPath() + File.separator + rf.getPath());
					Platform.close();
					return;
				}
			}
		}
	}
	
	/**
	 * Streams every entry into outputDirectory, with each path checked by resolveEntry. Progress
	 * counts uncompressed bytes written against target_fileLength cast to int.
	 */
	private static void unZip(KResFile rf,String src_file_path,int src_save_type,String outputDirectory) throws IOException{
		int nowsize = 0;
		int targetsize = (int)rf.target_fileLength;
		fileLoading.notifyUnZip(nowsize,targetsize);
        File file = new File(outputDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        InputStream inputStream = ResourceLoader.getInputStream(src_file_path, src_save_type);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // This 1 MiB buffer is reused for every entry.
        byte[] buffer = new byte[1024*1024];
        try{
	        while (zipEntry != null) {
	            if (!zipEntry.isDirectory()) {
	                file = resolveEntry(outputDirectory, zipEntry.getName());
	                // An existing file is deleted and created again, so the entry's bytes replace
	                // the old contents.
	                if(file.exists()){
	                	file.delete();
	                }
	                file.createNewFile();
	                FileOutputStream fileOutputStream = new FileOutputStream(file);
	                int len;
	                // read returns -1 at the end of the current entry, which ends this loop;
	                // getNextEntry then moves to the next entry.
	                while ((len = zipInputStream.read(buffer)) > 0) {
	                	try{
	                		fileOutputStream.write(buffer, 0, len);
		                	nowsize += len;
		                	fileLoading.notifyUnZip(nowsize,targetsize);
	                	}catch(Exception e){
	                		fileOutputStream.close();
	                		throw new IOException(e.getMessage());
	                	}
	                }
	                fileOutputStream.close();
	            } else {
	                // mkdir creates only the last path segment of a directory entry.
	                file = resolveEntry(outputDirectory, zipEntry.getName());
	                if (!file.exists()) {
	                    file.mkdir();
	                }
	            }
	            zipEntry = zipInputStream.getNextEntry();
	        }
        }finally{
            if(zipInputStream != null){
            	try{
            		zipInputStream.close();
            	}catch(Exception e2){
            		
            	}
            }
        }
	}
	
	/**
	 * Compares canonical paths and rejects any entry that resolves outside outputDirectory.
	 * Example: base "/sd" with entry "../x" gives "/x", which does not start with "/sd/", so it
	 * throws. Adding the separator to the prefix stops "/sdx" from matching "/sd".
	 */
	private static File resolveEntry(String outputDirectory, String entryName) throws IOException{
		String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
		File target = new File(outputDirectory + File.separator + entryName);
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if(!targetPath.equals(basePath) && !targetPath.startsWith(prefix)){
			throw new IOException("Invalid zip entry: " + entryName);
		}
		return target;
	}
	
	//下载
	private static int handlerDownload(KResFile rf) throws MalformedURLException,IOException{
		URL localURL = new URL(rf.downUrl);
		HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
        localHttpURLConnection.setRequestMethod("GET");
        localHttpURLConnection.setConnectTimeout(5000);
		
        int downFileLength = localHttpURLConnection.getContentLength();
        if(downFileLength == -1){
        	localHttpURLConnection.disconnect();
        	throw new FileNotFoundException();
        }
        
        long fileLastTime = localHttpURLConnection.getLastModified();
        localHttpURLConnection.disconnect();
		
		rf.setDownloadTargetData(downFileLength,fileLastTime);
		
		// Opening in "rwd" mode creates the file if it is absent; the seek and close here leave
		// its contents unchanged.
		RandomAccessFile raFile = new RandomAccessFile(ResourceLoader.getSDCarPath()+File.separator+rf.getPath(),"rwd");
    	raFile.seek(rf.writeIndex);
    	raFile.close();
		
		URL url = new URL(rf.downUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // 设置请求的相关参数信息
        httpConn.setRequestMethod("GET");
        httpConn.setConnectTimeout(5000);
        // Example: writeIndex 2048 and length 10000 send "bytes=2048-10000". HTTP range ends are
        // inclusive, and an end past the last byte is treated as the last byte.
        httpConn.setRequestProperty("Range", "bytes=" + rf.writeIndex + "-" + rf.target_fileLength);

        try{
        	InputStream is = httpConn.getInputStream();

			copy(rf,is);
        }finally{
        	httpConn.disconnect();
        }
		
		return 0;
	}
	//复制
	private static int handlerCopy(KResFile rf) throws FileNotFoundException,IOException{
		InputStream is = ResourceLoader.getInputStream(rf.getPath(), ResourceLoader.LOADER_ASSETS);
		if(is == null){
			return -1;
		}else{
			copy(rf,is);
		}
    	return 0;
	}
	
	/**
	 * Appends the stream to the target file starting at writeIndex and advances writeIndex as it
	 * writes. "rwd" makes each write reach the device synchronously. Progress goes to the copy or
	 * download listener depending on the task kind.
	 */
	private static void copy(KResFile rf,InputStream is) throws FileNotFoundException,IOException{
		RandomAccessFile raFile = null;
		try{
		raFile = new RandomAccessFile(ResourceLoader.getSDCarPath()+File.separatorChar+rf.getPath(),"rwd");
    	
    	if(rf.writeIndex > 0){
    		raFile.seek(rf.writeIndex);
    	}
		
		int targetsize = (int)rf.target_fileLength;
		
		if(rf.isCopy()){
			fileLoading.notifyCopy((int)rf.writeIndex,targetsize);
		}else{
			fileLoading.notifyDownload(rf, (int)rf.writeIndex, targetsize);
		}
		
		final int sLength;
		if(rf.isCopy()){
			sLength = 502400;
		}else{
			sLength = 100 * 1024;
		}
		
        byte[] datas = new byte[sLength];
        int readlength;
        int mSize;
        int tSize = 0;
        boolean breakbool = false;
        // A short read that reaches target_fileLength ends the loop without waiting for end of
        // stream. Example: target 250000, writeIndex 200000, a read of 50000 below the 102400
        // buffer, and 250000 >= 250000, so it breaks after writing.
        while((readlength=is.read(datas,0,sLength))>0){
        	if(readlength < sLength){
	        	if(rf.writeIndex+readlength>=rf.target_fileLength){
	        		breakbool = true;
	        	}
        	}
        	rf.writeIndex+=readlength;
        	raFile.write(datas, 0, readlength);
        	
        	if(rf.isCopy()){
        		fileLoading.notifyCopy((int)rf.writeIndex,targetsize);
			}else{
				fileLoading.notifyDownload(rf, (int)rf.writeIndex, targetsize);
			}
        	
        	// Counts whole MiB written, e.g. 3,200,000 bytes / 1,048,576 = 3. files.txt is saved
        	// each time this count changes, so a crash loses at most about 1 MiB of recorded
        	// progress. Save errors are only printed.
        	mSize = (int) (rf.writeIndex / 1024f / 1024f);
        	if(tSize != mSize){
        		tSize = mSize;
        		try{
        			saveCopyOrDownloadInfo();
        		}catch(Exception e){
        			e.printStackTrace();
        		}
        	}
        	if(breakbool){
        		break;
        	}
        }
        }finally{
        	// The stream is closed even if closing the file throws.
        	try{
        		if(raFile != null){
        			raFile.close();
        		}
        	}finally{
        		is.close();
        	}
        }
	}
	
	/**
	 * Each non-empty line is split on single spaces, and the first two fields joined by "." form
	 * the key, which must equal getPath() for duplicates to merge. An exception, such as a line
	 * with one field, is caught and stops reading the remaining lines.
	 */
	private static void readAssetsCopyInfo(){
		BufferedReader br = null;
		try{
			InputStream is = ResourceLoader.getInputStream("files.txt", ResourceLoader.LOADER_ASSETS);
			if(is == null){
				return;
			}
			br = new BufferedReader(new InputStreamReader(is));
			String info;
			while((info=br.readLine()) != null){
				info = info.trim();
				if(info.length() < 1){
					continue;
				}
				
				String[] infos = info.split(" ");
				String key = infos[0] + "." + infos[1];
				
				KResFile cdf = fileMaps.get(key);
				if(cdf == null){
					cdf = new KResFile();
					cdf.setAssetsData(infos);
					
					fileMaps.put(cdf.getPath(), cdf);
					filelists.add(cdf);
				}else{
					cdf.setAssetsData(infos);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(br != null){
				try{
					br.close();
				}catch(Exception e2){
					
				}
			}
		}
	}
	
	/**
	 * Unlike the assets reader, blank lines are not skipped: a blank line splits to a single empty
	 * field, infos[1] then throws, and the rest of the file is ignored.
	 */
	private static void readCopyOrDownloadInfo(){
		BufferedReader br = null;
		try{
			File f = ResourceLoader.getFile("files.txt", ResourceLoader.LOADER_SD);
			if(f == null){
				return;
			}
			br = new BufferedReader(new FileReader(f));
			String info;
			while((info=br.readLine()) != null){
				String[] infos = info.trim().split(" ");
				String key = infos[0] + "." + infos[1];
				KResFile cdf = fileMaps.get(key);
				if(cdf == null){
					cdf = new KResFile();
					cdf.setSDcarData(infos);
					
					fileMaps.put(cdf.getPath(), cdf);
					filelists.add(cdf);
				}else{
					cdf.setSDcarData(infos);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(br != null){
				try{
					br.close();
				}catch(Exception e2){
					
				}
			}
		}
	}
	/**
	 * Rewrites the whole file from filelists, one toSaveString() line per task. The file is
	 * created under the SD path when getFile returns null.
	 */
	private static void saveCopyOrDownloadInfo() throws IOException{
		BufferedWriter bw = null;
		try{
			File f = ResourceLoader.getFile("files.txt", ResourceLoader.LOADER_SD);
			if(f == null){
				f = new File(ResourceLoader.getSDCarPath()+File.separator+"files.txt");
				f.createNewFile();
			}
			bw = new BufferedWriter(new FileWriter(f));
			
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<filelists.size();i++){
				KResFile rf = filelists.get(i);
				bw.write(rf.toSaveString());
				bw.newLine();
				sb.delete(0, sb.length());
			}
			
			bw.flush();
			bw.close();
		}finally{
			if(bw != null){
				try{
					bw.close();
				}catch(Exception e2){
					
				}
			}
		}
	}
	
	/**
	 * Pairs a head pack file with the version parsed from its name so the packs can be sorted.
	 */
	private static class SortF{
		File file;
		int version;
	}
	
	/**
	 * Accepts names of the form head_<int>.png, e.g. "head_12.png" splits to ["head","12"] and
	 * gives version 12. Names without "." or "_", or with a version that is not an integer, are
	 * skipped.
	 */
	public static void readHead(){
		//读取png
		File f = new File(ResourceLoader.getSDCarPath()+File.separator+"head_imgs");
		if(!f.exists() || !f.isDirectory()){
			return;
		}
		List<SortF> sortfs = new ArrayList<SortF>();
		
		File[] fs = f.listFiles();
		for(File file : fs){
			String nameAndSffix = file.getName();
			
			int lastPoint = nameAndSffix.lastIndexOf(".");
			int h_Point = nameAndSffix.indexOf("_");
			if(lastPoint==-1 || h_Point==-1){
				continue;
			}
			String sffix = nameAndSffix.substring(lastPoint+1, nameAndSffix.length());
			if(sffix.equals("png")){
				int ver;
				String[] ss;
				try{
					ss = nameAndSffix.substring(0, lastPoint).split("_");
					ver = Integer.parseInt(ss[1]);
				}catch(Exception e){
					continue;
				}
				if(ss[0].equals("head")){
					SortF sf = new SortF();
					sf.file = file;
					sf.version = ver;
					
					sortfs.add(sf);
				}
			}
		}
		
		//大~~~~小排序
		if(sortfs.size() > 1){
			int forIndex;
			int innerIndex;
			SortF mSort;
			
			// Insertion sort in descending version order, e.g. [3,7,5] becomes [7,5,3]. Reading
			// the newest pack first means readRes skips older duplicates instead of loading and
			// then replacing them.
			for(forIndex=1;forIndex<sortfs.size();forIndex++){
				mSort = sortfs.get(forIndex);
				for(innerIndex=forIndex;innerIndex>0&&sortfs.get(innerIndex-1).version<mSort.version;innerIndex--){
					sortfs.set(innerIndex, sortfs.get(innerIndex-1));
				}
				sortfs.set(innerIndex, mSort);
			}
		}
		
		//逐个读取
		SortF sf;
		DataInputStream dis = null;
		for(int i=0;i<sortfs.size();i++){
			sf = sortfs.get(i);
			// One unreadable pack shows an error and returns, so the remaining packs and one_file
			// are not read.
			try{
				dis = new DataInputStream(new FileInputStream(sf.file));
				readHead(dis,GET_TYPE_VER_RES);
			}catch(Exception e){
				Platform.showMessageBoxError("读取资源异常", "对不起，资源损坏或无效，请重新下载游戏包进行游戏");
				e.printStackTrace();
				return;
			}finally{
				if(dis != null){
					try{
						dis.close();
					}catch(Exception e2){
						
					}
				}
			}
		}
		
		//one_file文件夹
		File f1 = new File(ResourceLoader.getSDCarPath()+File.separator+"one_file");
		// one_file is read after the head packs, and its records replace cached ones only if their
		// version is higher.
		if(f1.exists() && f1.isDirectory()){
			readOne(f1);
		}
	}
	
	/**
	 * A plain file holds a single record: int version, int id, byte type, int length, then the
	 * body. Directories are walked recursively. Errors in one file are printed and do not stop the
	 * others. Progress is reported as (i, count) after each child, so the last report is (count-1,
	 * count).
	 */
	private static void readOne(File f){
		if(!f.isDirectory()){
			DataInputStream dis = null;
			try{
				dis = new DataInputStream(new FileInputStream(f));
				int ver = dis.readInt();
				int resid = dis.readInt();
				byte restype = dis.readByte();
				int reslength = dis.readInt();
				readRes(dis,resid,restype,reslength,ver,GET_TYPE_ONE_RES);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(dis != null){
					try{
						dis.close();
					}catch(Exception e2){
						
					}
				}
			}
		}else{
			File[] fs = f.listFiles();
			fileLoading.notifyRead(0, fs.length);
			for(int i=0;i<fs.length;i++){
				readOne(fs[i]);
				fileLoading.notifyRead(i, fs.length);
			}
		}
	}
	
	/**
	 * If a cached entry's resVer is at least ver, the body is skipped; otherwise the entry is
	 * replaced and an old Pngc is released first. Example: cached 5 and incoming 3 skips, incoming
	 * 6 replaces. The skip branch consumes reslength bytes, which must match what the load branch
	 * reads for the next record to line up.
	 */
	private static void readRes(DataInputStream dis,int resid,int restype,int reslength,int ver,byte getType) throws Exception{
		System.err.println("当前读取：" + resid + ", "+restype+", "+reslength+", "+ver+", "+(int)getType);
		switch(restype){
			case R_TYPE_PNG:
				Pngc p = ResManager3.cachePngcs.get(resid);
				if(p != null){
					if(p.resVer>=ver){
						try{
							dis.skipBytes(reslength);
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					}
					p.release();
					ResManager3.cachePngcs.remove(resid);
					System.err.println("替换Pngc！！！"+resid);
				}
				
				p = new Pngc();
				p.keyID = resid;
				p.resVer = ver;
				p.getType = getType;
				p.packIndex = dis.readInt();
				p.readHead_New(new BDataInputStream(dis));
				
				ResManager3.cachePngcs.put(resid, p);
				
				break;
			case R_TYPE_CELL:
				Cell c = ResManager3.cells.get(resid);
				if(c != null){
					if(c.resVer>=ver){
						try{
							dis.skipBytes(reslength);
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					}
					ResManager3.cells.remove(resid);
				}
				
				c = new Cell();
				c.keyID = resid;
				c.resVer = ver;
				c.load(new BDataInputStream(dis));
				ResManager3.cells.put(resid,c);
				break;
				
			case R_TYPE_ANI:
				Ani ani = ResManager3.newAnis.get(resid);
				if(ani != null){
					if(ani.resVer>=ver){
						try{
							dis.skipBytes(reslength);
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					}
					ResManager3.newAnis.remove(resid);
				}
				
				ani = new Ani();
				ani.keyID = resid;
				ani.resVer = ver;
				ani.load(new BDataInputStream(dis));
				ResManager3.newAnis.put(resid,ani);
				break;
				
			case R_TYPE_SCENE:
				ResManager3.SceneData sd = ResManager3.scenes.get(resid);
				if(sd != null){
					if(sd.resVer>=ver){
						try{
							dis.skipBytes(reslength);
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					}
					ResManager3.scenes.remove(resid);
				}
				
				sd = new ResManager3.SceneData();
				sd.datas = new byte[reslength];
				dis.read(sd.datas,0,sd.datas.length);
				ResManager3.scenes.put(resid,sd);
				break;
		}
	}
	
	/**
	 * Pack layout: int version, int count, then records until an id of -1. count only drives
	 * progress and does not limit the loop. The global version is raised to the largest seen.
	 */
	private static void readHead(DataInputStream dis,byte getType) throws Exception{
        int ver = dis.readInt();

        //逐步设置版本号
        if(ver > ResManager3.getVersioin()){//读取版本号
        	ResManager3.setVersioin(ver);
        }
        
        int dsize = dis.readInt();
        
        int resid;
        byte restype;
        int reslength;
        fileLoading.notifyRead(0, dsize);
        int nowindex=0;
        while ((resid = dis.readInt()) != -1) {
        	restype = dis.readByte();
        	reslength = dis.readInt();
        	readRes(dis,resid,restype,reslength,ver,getType);
        	nowindex ++;
        	fileLoading.notifyRead(nowindex, dsize);
        }
	}
	
	/**
	 * Reads from the SD copy once its copy task has finished, falling back to assets when the SD
	 * stream is null; otherwise it reads straight from assets. Errors are printed only.
	 */
	private static void readApkRes(){
		DataInputStream dis = null;
		try{
			InputStream is;
			String name = "apk_head.png";
			if(isOverCopy(name)){
				is = ResourceLoader.getInputStream(name, ResourceLoader.LOADER_SD);
				if(is == null){
					is = ResourceLoader.getInputStream(name, ResourceLoader.LOADER_ASSETS);
				}
			}else{
				is = ResourceLoader.getInputStream(name, ResourceLoader.LOADER_ASSETS);
			}
			dis = new DataInputStream(is);
			readHead(dis,GET_TYPE_APK_RES);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(dis != null){
				try{
					dis.close();
				}catch(Exception e2){
					
				}
			}
		}
	}
}
