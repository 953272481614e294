/*
 * Wraps a file that is opened, written and closed through a native library. The constructor asks
 * native code to open the path and marks the object opened only on success. Native code supplies
 * the handle through setFileInstanceFromNative, and writeData and close pass that handle back
 * down. The status field gates both writes and closing, so a closed object rejects writes and
 * ignores further close calls.
 */
package com.netease.cc;

public class CCMappingFile{
	static {
		// A load failure is only printed, so the class still loads and the failure shows up later
		// when a native method is called.
		try {
			System.loadLibrary("ccmappingfile");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("native code library failed to load ccmappingfile\n" + e);
		}
	}

	public static final int STATUS_CLOSED = 0;
	public static final int STATUS_OPENED = 1;

	private static final String TAG = "CCMappingFile";

	/**
	 * Java never assigns this from openMappingFile's return value; it stays 0 unless native code
	 * calls setFileInstanceFromNative.
	 */
	private long nativeInstance = 0;
	private int status = STATUS_CLOSED;
	private String path = null;


	//==========================================================================
	//    public methods
	//==========================================================================

	public CCMappingFile(String path) {
		this.path = path;
		try {
			// Only a return of 0 counts as opened; any other code, or a thrown error such as a
			// missing native method, leaves status CLOSED.
			if (openMappingFile(path) == 0) {
				status = STATUS_OPENED;
			}
		} catch (Throwable throwable) {
			System.err.println("open mapping file fail\n" + throwable);
		}
	}

	public boolean close(){
		int status = getStatus();
		boolean result = false;
		if (status == STATUS_OPENED) {
			// Reached only while opened; resetting the handle to 0 and the status afterwards makes
			// a second close return false without calling native code.
			result = closeMappingFile(nativeInstance);

			nativeInstance = 0;
			this.status = STATUS_CLOSED;
		}
		return result;
	}

	public String getPath() {
		return this.path;
	}

	public int getStatus(){
		return status;
	}

	public void setFileInstanceFromNative(long instance){
		nativeInstance = instance;
	}

	public boolean writeData(byte[] data) {
		if (getStatus() == STATUS_CLOSED) {
			return false;
		}
		// Sends the whole array; a null array throws NullPointerException here once the file is
		// open.
		return writeData(nativeInstance, data, data.length);
	}


	//==========================================================================
	//    private methods
	//==========================================================================

	private native int openMappingFile(String name);

	private native boolean writeData(long instance, byte[] data, int length);

	private native boolean closeMappingFile(long piFile);
}
