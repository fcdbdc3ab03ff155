/*
 * Mutable value object describing one media item that the hub service keeps as its current item
 * and passes between processes as a Parcelable. It holds the URL, position, play state, title,
 * artist, album, MIME type and player type. Playback decisions compare items only by URL and
 * player type. copyFrom overwrites every field in place, so anyone holding the instance sees the
 * change.
 */
package com.obbetia.daplayhubapi;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfoParcelable implements Parcelable
{
	private String url;
	private int position;
	private String playState;
	private String title;
	private String artist;
	private String album;
	private String mimeType;
	private String playerType;
	public MediaInfoParcelable()
	{
		url = "";
		position = 0;
		playState = "";
		title = "";
		artist = "";
		album = "";
		mimeType = "";
		playerType = "";
	}

	
	
	public final String getPlayerType() {
        return playerType;
    }

	public final void copyFrom(MediaInfoParcelable mediaInfo)
	{
		// Field-by-field copy. The argument must be non-null and is left unchanged.
		url = mediaInfo.url;
        position = mediaInfo.position;
        playState = mediaInfo.playState;
        title = mediaInfo.title;
        artist = mediaInfo.artist;
        album = mediaInfo.album;
        mimeType = mediaInfo.mimeType;
        playerType = mediaInfo.playerType;
	}

	
	public final String getUrl() {
        return url;
    }

	 public final void setUrl(String url1) {
	        url = url1;
	    }

	 public final void setPosition(int position1) {
	        position = position1;
	    }

	 public final void setPlayState(String playState1) {
	        playState = playState1;
	    }

	 public final void setTitle(String title1) {
	        title = title1;
	    }

	 public final void setArtist(String artist1) {
	        artist = artist1;
	    }

	 public final void setAlbum(String album1) {
	        album = album1;
	    }

	 public final void setMimeType(String mimeType1) {
	        mimeType = mimeType1;
	    }

	 public final void setPlayerType(String playerType1) {
	        playerType = playerType1;
	    }

	 
	 
	 public final boolean isSameUrl(MediaInfoParcelable mediaInfo) {
	        return url.equals(mediaInfo.url);
	    }

	 public final boolean isSamePlayerType(MediaInfoParcelable mediaInfo)
	 {
		 return playerType.equals(mediaInfo.playerType);
		 
	 }



		@Override
		public int describeContents() {
			
			return 0;
		}



		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Fields go out in a fixed order, with position as the only int, so whatever reads the
			// parcel through CREATOR must read them back in this order.
			dest.writeString(url);
			dest.writeInt(position);
			dest.writeString(playState);
			dest.writeString(title);
			dest.writeString(artist);
			dest.writeString(album);
			dest.writeString(mimeType);
			dest.writeString(playerType);
			
		}
		
		public static final Parcelable.Creator CREATOR = new MediaInfoParcelableCreator();
}
