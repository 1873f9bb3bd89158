/*
 * Resolves named resources in three places, the app's assets, a folder on external storage and the
 * device data directory, and opens, checks, creates, deletes and writes files there. Every SD path
 * is built by getSDCarPath from the storage root plus resDirName_ and packName_, so
 * setResDirToSDCrad should run first, or those segments read "null". Platform.getApp() supplies
 * the Context for assets, private files and the database. Most failures are printed and turn into
 * a null or false result; the where-based writeDataTo instead rethrows write errors.
 */
package com.cyvolia.kvm.platform;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.ByteOutputStream;
import com.cyvolia.io.impl.BDataInputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class ResourceLoader {
	/**
	 * Codes for the where/location argument, compared with == throughout the class.
	 */
	public static final byte LOADER_ASSETS = 0;
	public static final byte LOADER_SD = 1;
	public static final byte LOADER_MENOY = 2;
	/**
	 * Both stay null until setResDirToSDCrad assigns them; string concatenation then yields the
	 * text "null" in the SD path.
	 */
	private static String resDirName_ = null;
	private static String packName_ = null;

	/**
	 * Returns an open stream that the caller must close, or null when nothing could be opened.
	 * Assets are tried through the AssetManager and then the classpath; SD and memory resources
	 * are plain files under the base path.
	 */
	public static InputStream getInputStream(String resName, int where) {
		InputStream is = null;
		// Without an app Context neither assets nor storage can be reached, so this returns early
		// before touching getAssets().
		if (Platform.getApp() == null) {
			System.err.println("没有起动引擎");
			return is;
		}
			
		if (where == LOADER_ASSETS) {
			try {
				// The inner catch takes the exception open() raises for a missing asset, so
				// control reaches the classpath fallback instead of the outer catch.
				try {
					is = Platform.getApp().getAssets().open(resName);
				} catch (Throwable e1) {
					System.err.println("Platform.getApp().getAssets()找不到assets资源流：" + resName);
					e1.printStackTrace();
				}
					
				if (is == null) {
					System.err.println("open找不到assets资源流："+ resName);
					is = ResourceLoader.class.getResourceAsStream("/assets/"+ resName);
					if (is == null) {
						System.err.println("getResourceAsStream找不到assets资源流："+ resName);
						is = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				is = null;
			}
		} else {
			String path = null;
			if (where == LOADER_SD) {
				path = getSDCarPath();
				if (path == null) {
					System.err.println("找不到sdCar资源流：" + resName);
					return null;
				}
			} else if (where == LOADER_MENOY) {
				path = getMobleMemoryPath();
				if (path == null) {
					System.err.println("找不到内存资源流：" + resName);
					return null;
				}
			}

			// E.g. SD base "/mnt/sdcard/res/pkg" and resName "m.bin" give
			// "/mnt/sdcard/res/pkg/m.bin"; a missing file returns null, not an exception.
			File file = new File(path + File.separator + resName);
			if (file.exists())
				try {
					is = new FileInputStream(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			else
				is = null;
		}
		return is;
	}

	/**
	 * Takes a complete path with no base prefix; null when the file is absent or cannot be opened.
	 */
	public static InputStream getInputStream(String path) {
		InputStream is = null;
		File file = new File(path);
		if (file.exists())
			try {
				is = new FileInputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return is;
	}

	/**
	 * Wraps the stream from getInputStream in a DataInputStream and then a BDataInputStream; null
	 * if no stream was opened.
	 */
	public static ByteInputStream getByteInputStream(String resName, int where) {
		BDataInputStream bis = null;
		DataInputStream is = null;
		InputStream fis = getInputStream(resName, where);
		if (fis != null) {
			try {
				is = new DataInputStream(fis);
				bis = new BDataInputStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bis;
	}

	public static DataInputStream getDataInputStream(String resName, int where) {
		DataInputStream is = null;
		InputStream fis = getInputStream(resName, where);
		if (fis != null) {
			try {
				is = new DataInputStream(fis);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return is;
	}

	/**
	 * Assets have no File form, so LOADER_ASSETS and unknown codes return null; otherwise the File
	 * is returned only if it already exists.
	 */
	public static File getFile(String resName, int where) {
		String path = null;
		if (where == LOADER_SD) {
			path = getSDCarPath();
		} else if (where == LOADER_MENOY) {
			path = getMobleMemoryPath();
		} else {
			return null;
		}

		if (path == null) {
			return null;
		}

		File file = new File(path + File.separator + resName);
		if (!file.exists()) {
			file = null;
		}
		return file;
	}

	public static File getFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file = null;
		}
		return file;
	}

	/**
	 * 获得手机内存的存储路径
	 * 
	 * @return 路径
	 */
	public static String getMobleMemoryPath() {
		// Unlike getSDCarPath, this adds no resource or package folder to the data directory.
		File file = Environment.getDataDirectory();
		String path = null;
		if (file != null && file.exists()) {
			path = file.getPath();
		} else {
			Debug.print("获得机身内容路径 失败");
		}
		return path;
	}

	/**
	 * 获得SDCar的存储路径
	 * 
	 * @return 路径
	 */
	public static String getSDCarPath() {
		String path = null;
		// Only the mounted state counts; any other state, such as a read-only mount, yields null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断　sd卡　是否存在
			File file = Environment.getExternalStorageDirectory();// 获得根目录。
			if (file != null && file.exists()) {
				Debug.print("获取SD卡内存 路径 成功" + file.getPath());
				// E.g. root "/mnt/sdcard", resDirName_ "res", packName_ "pkg" give
				// "/mnt/sdcard/res/pkg".
				path = file.getPath() + File.separator + resDirName_+ File.separator + packName_;
			} else {
				Debug.print("获取SD卡内存 路径失败");
			}
		} else {
			Debug.print("获取SD卡内存 路径失败");
		}
		return path;
	}

	/**
	 * 功能 获取Sd卡根目录 在目录里面创建资源目录及包目录 返回值: 0 找不到sd卡。 1 目录创建失败， 2 成功。
	 * 
	 * @param resDir 资源目录名称
	 * @param packName 包目录名称
	 * @return 结果代码
	 */
	public static int setResDirToSDCrad(String resDir, String packName) {
		// Stays 0 when the card is not mounted or has no root; becomes 1 if either folder cannot
		// be made, and 2 once both exist.
		int result = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断　sd卡　是否存在
			File file = Environment.getExternalStorageDirectory();// 获得根目录。
			if (file != null && file.exists()) {
				Debug.print("获取SD卡内存 路径 成功" + file.getPath());
				String sdPath = file.getPath();
				// resDirName_ is stored before its folder is checked, while packName_ is stored
				// only after that folder exists; when the first mkdir fails, packName_ keeps its
				// earlier value.
				resDirName_ = resDir;
				File file1 = new File(sdPath + File.separator + resDir);
				// mkdir creates one level only, which is why resDir is made before
				// resDir/packName.
				if ((file1.exists() && file1.isDirectory()) || file1.mkdir()) {
					packName_ = packName;
					File file2 = new File(sdPath + File.separator + resDir+ File.separator + packName);
					if ((file2.exists() && file2.isDirectory()) || file2.mkdir()) {
						result = 2;
					} else {
						result = 1;
					}
				} else {
					result = 1;
				}
			} else {
				Debug.print("获取SD卡内存 路径失败");
			}
		}
		return result;
	}

	/**
	 * 功能:判断,创建目录 返回值:true 存在该文件夹或者创建成功。
	 * 
	 * @param path 目录名称
	 * @param where 存储位置
	 * @return 是否存在或创建成功
	 */
	public static boolean createDir(String path, int where) {
		String absolutePath = null;
		File file = null;
		boolean result = false;
		if (where == LOADER_SD) {
			absolutePath = getSDCarPath();
			if (absolutePath == null) {
				return result;
			}
			file = new File(absolutePath + java.io.File.separator + path);
		} else if (where == LOADER_MENOY) {
			absolutePath = getMobleMemoryPath();
			if (absolutePath == null) {
				return result;
			}
			file = new File(absolutePath + java.io.File.separator + path);
		}

		// An existing directory gives true; an existing plain file with that name makes mkdir fail
		// and gives false.
		result = (file.exists() && file.isDirectory()) ? true : file.mkdir();

		return result;
	}

	/**
	 * 删除SD卡上该目录下所有的文件（目录本身保留）
	 * 
	 * @param path 目标文件夹路径
	 * @param location 在哪安装
	 * @param isContainDir 未使用
	 */
	public static void deleteDir(String path, int location, boolean isContainDir) {
		String absolutePath = null;
		if (location == LOADER_SD) {
			absolutePath = getSDCarPath();
			if (absolutePath != null) {
				// The path is relative to the SD base, e.g. "tmp" resolves to getSDCarPath() +
				// "/tmp".
				File file = new File(absolutePath + File.separator + path);
				if (file.exists()) {
					deleteFile(file);
				}
			}
		}
	}

	// 递归删除文件夹中的文件
	private static void deleteFile(File file) {
		// Directories are only descended into, never deleted, so the whole folder tree remains
		// with its files removed.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				deleteFile(files[i]);
			}
		} else {
			file.delete();
		}
	}

	/***************************************************************************
	 * 功能: 判断文件是否存在 参数:所需要的判断的文件绝对路径 返回值:true 存在 反之 不存在
	 ***************************************************************************/
	public static boolean isHaveFile(String path) {
		File file = new File(path);
		return file.exists();

	}

	/**
	 * 在指定的位置判断 资源是否存在
	 * 
	 * @param where 资源存储的位置
	 * @param rss 资源名
	 * @return 是否存在
	 */
	public static boolean isHaveFile(int where, String rss) {
		// SD resources are checked as files under the SD base; assets are checked by opening and
		// closing a stream.
		System.err.println(".........isHaveFile, " + rss + ", " + where);
		boolean result = false;
		if (where == LOADER_SD) {
			String absolutePath = getSDCarPath();
			if (absolutePath != null) {
				File file = new File(absolutePath + java.io.File.separator+ rss);
				System.out.println("........." + file.getPath());
				if (file.exists()) {
					return true;
				}
			}
		} else if (where == LOADER_ASSETS) {
			try {
				// AssetManager.open throws for a missing asset, so that case lands in the catch
				// and the method returns false.
				InputStream is = Platform.getApp().getAssets().open(rss);
				if (is == null) {
					is = ResourceLoader.class.getResourceAsStream("/assets/"+ rss);
					if (is == null) {
						System.err.println("找不到assets资源流：" + rss);
					} else {
						System.err.println("找不到assets资源流：" + rss);
					}
				} else {
					is.close();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/*************************************************************************** 
	 * 功能:将数据写入文件 参数:bos 数据指针 path 文件路径
	 **************************************************************************/
	public static boolean writeDataTo(ByteOutputStream bos, String path,int where) throws Exception {
		// On SD the file is created when absent; in memory it must already exist, or nothing is
		// written and false is returned. Write errors are rethrown, while a failed createNewFile
		// is printed and also ends in false.
		File file = null;
		boolean result = false;
		if (where == LOADER_SD) {
			String absolutePath = getSDCarPath();
			if (absolutePath == null) {
				return result;
			}
			file = new File(absolutePath + File.separator + path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (where == LOADER_MENOY) {
			String absolutePath = getMobleMemoryPath();
			if (absolutePath == null) {
				return result;
			}
			file = new File(absolutePath + java.io.File.separator + path);
		}

		if (file != null && file.exists()) {
			byte[] datas = bos.toBytes();
			try {
				FileOutputStream fos = new FileOutputStream(file);
				DataOutputStream dos = new DataOutputStream(fos);
				try {
					dos.write(datas);
				} finally {
					// Closing dos already closes fos; closing fos again does no harm.
					dos.close();
					fos.close();
				}
				Debug.print("数据成功写到：" + file.getPath());
				result = true;
			} catch (IOException e) {
				throw e;
			}
		}
		return result;
	}

	/***************************************************************************
	 * 功能:将数据写入文件 参数:bos 数据指针 path 文件路径
	 **************************************************************************/
	public static boolean writeDataTo(ByteOutputStream bos, String path) {
		// FileOutputStream creates the file or truncates an existing one at this absolute path;
		// errors are printed and give false.
		File file = new File(path);
		byte[] datas = bos.toBytes();
		boolean result = false;
		try {
			FileOutputStream fos = new FileOutputStream(file);
			DataOutputStream dos = new DataOutputStream(fos);
			try {
				dos.write(datas);
			} finally {
				dos.close();
				fos.close();
			}
			Debug.print("数据成功写到：" + file.getPath());
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/***************************************************************************
	 * 功能：写入数据库 参数:databaseName 数据库名称 tableName 表名
	 **************************************************************************/
	public static final void writeDataToSqlite(String databaseName,String tableName) {
		// The SQL names its own table; execSQL raises SQLException if that table already exists,
		// and the finally block still closes the database.
		String sql_creat = "create table updataRes ( _id integer primary key autoincrement,"
				+ "column_one text not null" + ")";
		SQLiteDatabase sqlite = Platform.getApp().openOrCreateDatabase(databaseName, 32768, null);
		try {
			if (sqlite.isOpen()) {
				sqlite.execSQL(sql_creat);
			}
		} finally {
			sqlite.close();
		}
	}

	/***************************************************************************
	 * 功能:把数据写到手机内存里 参数:bos 数据 fileName 文件名 返回 true 实现
	 **************************************************************************/
	public static boolean writeDataMenoy(ByteOutputStream bos, String fileName) {
		boolean result = false;
		try {
			// MODE_PRIVATE replaces any earlier content of this file in the app's private file
			// area; readDataMenoy reads the same name back.
			FileOutputStream outputStream = Platform.getApp().openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				outputStream.write(bos.toBytes());
				outputStream.flush();
			} finally {
				outputStream.close();
			}
			Debug.print("数据成功写到：" + fileName);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/***************************************************************************
	 * 功能:读手机内存里的数据 参数:fileName 文件名 返回:null 数据为空 反之 数据读出
	 **************************************************************************/
	public static DataInputStream readDataMenoy(String fileName) {
		// Returns null when the private file is missing; otherwise the caller must close the
		// stream.
		DataInputStream is;
		try {
			FileInputStream inputStream = Platform.getApp().openFileInput(fileName);
			is = new DataInputStream(inputStream);
		} catch (FileNotFoundException e) {
			is = null;
			System.out.println("文件为空");
		} catch (IOException e) {
			is = null;
			System.out.println("文件为空");
		}
		return is;
	}

	public static void writeDataTo(InputStream is, String path) {
		// Same copy to the SD path without progress reports.
		writeDataTo(is, path, null);
	}

	/***************************************************************************
	 * 写入文件
	 **************************************************************************/
	public static void writeDataTo(InputStream is, String path,NotifyLoad notifyLoad) {
		if (is != null) {
			// Each call allocates a 1024000-byte buffer; len is also the most one read may return.
			int readlen = 0, len = 1024000;
			byte[] datas = new byte[len];
			RandomAccessFile raFile = null;
			try {
				// The target path is relative to the SD path. Mode "rwd" writes content to the
				// device synchronously. The file is truncated first, so no bytes of an older,
				// longer file remain past the new data.
				raFile = new RandomAccessFile(getSDCarPath()+ File.separatorChar + path, "rwd");
				raFile.setLength(0);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			boolean breakbool = false;
			while (true) {
				try {
					// readlen stays 0, so each chunk overwrites the start of the buffer. Only -1
					// at end of stream ends the loop.
					int len_1 = is.read(datas, readlen, len);
					// Only -1 ends the loop; a read of 0 bytes writes nothing and reads again.
					if (len_1 < 0) {
						breakbool = true;
					}
					// 最后一块不足缓冲区大小的数据同样写入
					if (len_1 > 0) {
						raFile.write(datas, 0, len_1);
						// The callback gets the byte count of this chunk, not a running total, so
						// a caller sums the values for progress.
						if (notifyLoad != null)
							notifyLoad.notifyLoadValue(len_1);
					}
				} catch (Exception e) {
					// A read or write error ends the copy and closes the file, keeping what was
					// written so far; the input stream is left open for the caller to close.
					e.printStackTrace();
					breakbool = true;
				}
				if (breakbool) {
					try {
						raFile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}
}
