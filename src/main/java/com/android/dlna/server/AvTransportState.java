/*
 * Holds one shared set of AV transport values, filled by parse from text that alternates names and
 * values. DlnaEventHandler calls parse on the singleton for event 331. getInstance creates the
 * instance lazily and without locking, so the first call should happen on a single thread.
 */
package com.android.dlna.server;

public final class AvTransportState {

	private static AvTransportState instance = null;

	public static AvTransportState getInstance() {
		if (instance == null) {
			instance = new AvTransportState();
		}
		return instance;
	}

	public String numberOfTracks;
	public String mediaDuration;
	public String currentUri;
	public String currentUriMetaData;
	public String nextUri;
	public String nextUriMetaData;
	public String playMedium;
	public String recordMedium;
	public String writeStatus;

	/**
	 * Splits on the two-character sequence "\n\r" and reads the pieces in pairs: the even index is
	 * the name and the next piece is its value, e.g. "NrTracks\n\r2" sets numberOfTracks to "2".
	 * Unknown names are skipped, and fields not named keep their earlier values. An odd piece
	 * count changes no field, and so does input of length 0 or 1. Null input throws
	 * NullPointerException.
	 */
	public AvTransportState parse(String avTransportURI) {

		if (avTransportURI.length() > 1) {
			String[] strs=avTransportURI.split("\n\r");
			if (strs.length%2==0) {
				for (int i =0; i < strs.length/2;i++ ) {
					if (strs[i*2].equals("NrTracks")) {
						numberOfTracks=strs[i*2+1];
					}
					else if (strs[i*2].equals("MediaDuration")) {
						mediaDuration=strs[i*2+1];
					}
					else if (strs[i*2].equals("CurrentURI")) {
						currentUri=strs[i*2+1];
					}
					else if (strs[i*2].equals("CurrentURIMetaData")) {
						currentUriMetaData=strs[i*2+1];
					}
					else if (strs[i*2].equals("NextURI")) {
						nextUri=strs[i*2+1];
					}
					else if (strs[i*2].equals("NextURIMetaData")) {
						nextUriMetaData=strs[i*2+1];
					}
					else if (strs[i*2].equals("PlayMedium")) {
						playMedium=strs[i*2+1];
					}
					else if (strs[i*2].equals("RecordMedium")) {
						recordMedium=strs[i*2+1];
					}
					else if (strs[i*2].equals("WriteStatus")) {
						writeStatus=strs[i*2+1];
					}
				}
			}
		}

		return instance;
	}

}
