/*
 * Tracks one resource file, either copied from assets or downloaded from a URL, holding its
 * expected size and time, the saved size and time, and the bytes written so far. The setters fill
 * these fields from a saved record, an asset listing or a URL; checkUpdate then compares them with
 * the file on disk to choose done, resume or restart, and toSaveString writes the record back.
 */
package com.cyvolia.kvm.engine.file;

import com.cyvolia.kvm.platform.ResourceLoader;

import java.io.File;

public class KResFile {
	private String name;
	private String sffix;

	long sd_fileLength;
	long target_fileLength;

	long sd_fileLastUpdateTime;
	long target_fileLastUpdateTime;

	String downUrl;

	long writeIndex;
	/**
	 * Stays 0, matching neither STATE_OK nor STATE_RUN, until checkUpdate or clearOldData sets it.
	 */
	byte state;
	/**
	 * 0 means not finished, 1 is set by setComplete and 2 by setUpZipOK; isComplete accepts both 1
	 * and 2.
	 */
	byte complete = 0;
	byte fileType;
	/**
	 * 0 marks a file copied from assets, 1 a downloaded file.
	 */
	byte src_type = 0;
	public static final byte STATE_OK = 1;
	public static final byte STATE_RUN = 2;
	public static final byte FILE_TYPE_OTHER = 0;
	public static final byte FILE_TYPE_ZIP = 1;
	public static final byte FILE_TYPE_APK = 2;

	@Override
	public String toString() {
		return "KFile{" + "sd_fileLength=" + sd_fileLength + ", target_fileLength=" + target_fileLength + ", downUrl="
				+ downUrl + ", fileName=" + name + ", state=" + state + ", writeIndex=" + writeIndex + '}';
	}

	/**
	 * Seven space-separated fields in the order setSDcarData reads them; the target length and
	 * time written here come back as the sd values.
	 */
	public String toSaveString() {
		return name + " " + sffix + " " + target_fileLength + " " + target_fileLastUpdateTime + " " + writeIndex + " "
				+ complete + " " + src_type;
	}

	/**
	 * Needs at least seven entries; a non-numeric field makes the parse calls throw
	 * NumberFormatException.
	 */
	void setSDcarData(String[] infos) {
		this.name = infos[0];
		this.sffix = infos[1];
		setFileType();
		sd_fileLength = Long.parseLong(infos[2]);
		sd_fileLastUpdateTime = Long.parseLong(infos[3]);
		writeIndex = Long.parseLong(infos[4]);
		complete = Byte.parseByte(infos[5]);
		src_type = Byte.parseByte(infos[6]);
		// non-copied (downloaded) files take their target data from the saved record
		if (src_type != 0) {
			target_fileLength = sd_fileLength;
			target_fileLastUpdateTime = sd_fileLastUpdateTime;
		}
	}

	void setAssetsData(String[] infos) {
		src_type = 0;
		this.name = infos[0];
		this.sffix = infos[1];
		setFileType();

		target_fileLength = Long.parseLong(infos[2]);
		target_fileLastUpdateTime = Long.parseLong(infos[3]);

	}

	/**
	 * Example: a url ending in /pack.v2.zip gives name pack.v2 and suffix zip. Returns false when
	 * there is no separator; the last dot must come after the separator, otherwise substring
	 * throws.
	 */
	boolean setDownloadData(String url) {
		src_type = 1;
		this.downUrl = url;
		int index = url.lastIndexOf("\\");
		if (index == -1) {
			index = url.lastIndexOf("/");
		}
		if (index == -1) {
			return false;
		}
		this.name = url.substring(index + 1, url.lastIndexOf("."));
		this.sffix = url.substring(url.lastIndexOf(".") + 1, url.length());

		setFileType();
		return true;
	}

	void setFileType() {
		// The match is case-sensitive, so APK counts as OTHER; sffix must be set before this call.
		if (sffix.equals("apk")) {
			fileType = FILE_TYPE_APK;
		} else if (sffix.equals("zip")) {
			fileType = FILE_TYPE_ZIP;
		} else {
			fileType = FILE_TYPE_OTHER;
		}
	}

	void setDownloadTargetData(int filelength, long fileLastUpdateTime) {
		// A changed length or time makes the partial file stale, so it is deleted and writing
		// restarts at 0; a target length of 0 means nothing was known yet.
		if (target_fileLength != 0
				&& (target_fileLength != filelength || fileLastUpdateTime != target_fileLastUpdateTime)) {
			File f = ResourceLoader.getFile(this.getPath(), ResourceLoader.LOADER_SD);
			if (f != null) {
				f.delete();
			}
			writeIndex = 0;
		}
		this.target_fileLength = filelength;
		this.target_fileLastUpdateTime = fileLastUpdateTime;
	}

	String getDownloadM_string() {
		if (writeIndex > 0) {
			// Integer division, so 5,500,000 bytes shows as 5.
			return "(已下载" + ((writeIndex / 1024) / 1024) + "M, 支持断点续传)";
		}
		return "(支持断点续传)";
	}

	/**
	 * Leaves target_fileLength and complete unchanged.
	 */
	void clearOldData() {
		this.sd_fileLength = 0;
		this.sd_fileLastUpdateTime = 0;
		this.target_fileLastUpdateTime = 0;
		this.writeIndex = 0;
		this.state = STATE_RUN;
	}

	void checkUpdate() {
		if (this.target_fileLength == 0) {
			clearOldData();
			return;
		}
		// Zero sd values are taken from the target, so a first check does not count as a mismatch.
		if (this.sd_fileLength == 0) {
			this.sd_fileLength = this.target_fileLength;
		}
		if (this.sd_fileLastUpdateTime == 0) {
			this.sd_fileLastUpdateTime = this.target_fileLastUpdateTime;
		}
		File f = ResourceLoader.getFile(this.getPath(), ResourceLoader.LOADER_SD);
		// A missing file, or a changed size or time, restarts the write from byte 0.
		if (f == null || this.sd_fileLength != this.target_fileLength
				|| this.sd_fileLastUpdateTime != this.target_fileLastUpdateTime) {
			this.sd_fileLastUpdateTime = this.target_fileLastUpdateTime;
			this.sd_fileLength = this.target_fileLength;
			this.writeIndex = 0;
			this.state = STATE_RUN;
			return;
		}

		// Example with an sd length of 1000: writeIndex 400 resumes, 1000 is done, 1200 resets to
		// 0.
		if (writeIndex > this.sd_fileLength) {
			writeIndex = 0;
			this.state = STATE_RUN;
		} else if (writeIndex < this.sd_fileLength) {
			this.state = STATE_RUN;
		} else {
			this.state = STATE_OK;
		}

	}

	public boolean isRun() {
		return this.state == STATE_RUN;
	}

	public boolean isCopy() {
		return this.src_type == 0;
	}

	public boolean isApk() {
		return this.fileType == FILE_TYPE_APK;
	}

	public boolean isZip() {
		return this.fileType == FILE_TYPE_ZIP;
	}

	/**
	 * Relative path passed to ResourceLoader for the SD copy.
	 */
	public String getPath() {
		return name + "." + sffix;
	}

	public String getName() {
		return name;
	}

	public String getDownloadUrl() {
		return downUrl;
	}

	public boolean isComplete() {
		return complete != 0;
	}

	public boolean isUnZipOK() {
		return complete == 2;
	}

	public void setUpZipOK() {
		complete = 2;
	}

	public void setComplete() {
		complete = 1;
	}
}
