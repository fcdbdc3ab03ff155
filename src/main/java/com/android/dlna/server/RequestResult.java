/*
 * Carries the answer to a media request: a source type string chosen from the three constants, a
 * file path or a byte array, and the MIME type and length.
 */
package com.android.dlna.server;

public class RequestResult {
	/**
	 * Defaults to the text "null", not a Java null, so compare it with equals against the
	 * constants.
	 */
	public String mediaSourceType = MEDIA_SOURCE_TYPE_NULL;
	public String filePath = "";
	public byte[] bytes = null;
	public static final String MEDIA_SOURCE_TYPE_NULL = "null";
	public static final String MEDIA_SOURCE_TYPE_FILEPATH = "filepath";
	public static final String MEDIA_SOURCE_TYPE_BYTEARRAY = "bytearray";
	
	public String mimeType = "";
	/**
	 * Kept separate from bytes; setBytes does not update it, so callers must set both.
	 */
	public long bytelen = 0;

	public String getMimeType() {
		return mimeType;
	}

	public long getBytelen() {
		return bytelen;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setBytelen(long bytelen) {
		this.bytelen = bytelen;
	}

	public String getMediaSourceType() {
		return mediaSourceType;
	}

	public void setMediaSourceType(String mediaType) {
		this.mediaSourceType = mediaType;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
	
	public byte[] getBytes() {
		return bytes;
	}
	
}
