/*
 * Serves audio tracks from the device's external media store to the DLNA media server as one flat
 * list of items. browse pairs the total row count from getCount with one page of rows that the
 * base class fetches through queryItems. Each cursor row becomes an item through getColumnIndexes
 * and readRow. requestMedia resolves a numeric object id either to the track's file path or to its
 * album art, which queryAlbumArt reads into memory. The context kept here serves the extra
 * content-resolver queries made in readRow and queryAlbumArt.
 */
package com.android.dlna.server.services.dms.mediasource;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.RequestResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class MusicSourceManager
  extends MediaProviderSource
{
  private final String tag = "MusicSourceManager";
  private Context context;

  public MusicSourceManager(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  /**
   * Returns the album-art image bytes for an audio track id. It returns null when the id is not
   * numeric, when no track row matches, or when the art cannot be opened or read. A first query
   * maps the track id to its album_id, then the image is streamed from the albumart content URI
   * for that album.
   */
  private byte[] queryAlbumArt(String paramString)
  {
    byte[] result = null;
    int i;
    try
    {
      // The selection is built from the parsed int rather than the raw string, so only a number
      // reaches the query text.
      i = Integer.parseInt(paramString);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      localNumberFormatException.printStackTrace();
      return result;
    }
    Uri localUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "_id";
    arrayOfString[1] = "album_id";
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("_id=");
    localStringBuilder.append(i);
    Cursor localCursor = this.context.getContentResolver().query(localUri, arrayOfString, localStringBuilder.toString(), null, null);
    if (localCursor == null)
      return result;
    int j = localCursor.getColumnIndex("album_id");
    int k = localCursor.getCount();
    // No matching track: the cursor is closed and null is returned.
    if (k <= 0) {
      localCursor.close();
      return result;
    }
    localCursor.moveToFirst();
    // Only the first row's album id is used, and the cursor is closed before the image is opened.
    int m = localCursor.getInt(j);
    localCursor.close();
    Uri localUri1 = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), m);
    InputStream localInputStream = null;
    ByteArrayOutputStream localByteArrayOutputStream = null;
    try
    {
      localInputStream = this.context.getContentResolver().openInputStream(localUri1);
      localByteArrayOutputStream = new ByteArrayOutputStream();
      // Copies one byte per read call until end of stream. result is set only when -1 is reached,
      // so an exception mid-copy leaves it null.
      while (true)
      {
        int n = localInputStream.read();
        if (n == -1)
        {
          result = localByteArrayOutputStream.toByteArray();
          break;
        }
        localByteArrayOutputStream.write(n);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // Both streams are closed here whether the copy finished or failed.
      try
      {
        if (localInputStream != null)
          localInputStream.close();
        if (localByteArrayOutputStream != null)
          localByteArrayOutputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    return result;
  }

  /**
   * totalMatches is the full track count, independent of the page bounds, while dmsMedias holds
   * only the rows from the starting index up to the requested count.
   */
  @Override
  public final BrowseOrSearchResult browse(MediaSourceArgs paramBrowseArgs)
  {
    BrowseOrSearchResult localBrowseOrSearchResult = new BrowseOrSearchResult();
    localBrowseOrSearchResult.totalMatches = getCount();
    localBrowseOrSearchResult.dmsMedias = queryItems(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, paramBrowseArgs.getStartingIndex(), paramBrowseArgs.getRequestedCount());
    return localBrowseOrSearchResult;
  }

  /**
   * A null selection counts every row of the external audio table.
   */
  @Override
  public final int getCount()
  {
    return super.countRows(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
  }

  /**
   * Builds one item from the cursor's current row, using the index array from getColumnIndexes. It
   * returns null for a null cursor or when the file at the row's path is missing, so such rows
   * yield no item.
   */
  @Override
  protected final MediaItemInfo readRow(Cursor cursor, int[] paramArrayOfInt)
  {
    MediaItemInfo info;
    if (cursor == null)
    {
      Log.e("MusicSourceManager", "music info Cursor is null");
      info = null;
    }
    else
    {
      String path = cursor.getString(paramArrayOfInt[MediaColumn.FILEPATH.ordinal()]);
      if (isFileMissing(path))
      {
        Log.e("MusicSourceManager", "Music" + " : filePath = " + path + " (not exsit)");
        info = null;
      }
      else
      {
        if (GlobalFlags.enabled)
          Log.v("MusicSourceManager", "Music" + " : filePath = " + path);
        info = new MediaItemInfo();
        info.setType(0);
        int id = cursor.getInt(paramArrayOfInt[MediaColumn._ID.ordinal()]);
        info.setId(String.valueOf(id));
        info.setPath(path);
        info.setTitle(cursor.getString(paramArrayOfInt[MediaColumn.TITLE.ordinal()]));
        info.setDisplayName(cursor.getString(paramArrayOfInt[MediaColumn.MEDIA_NAME.ordinal()]));
        // The directory flag is true only when getAlbumArtPath finds a path for the row's album
        // id.
        info.setDirectory(getAlbumArtPath(cursor.getInt(paramArrayOfInt[MediaColumn.ALBUM_ID.ordinal()])) != null);
        String album = cursor.getString(paramArrayOfInt[MediaColumn.ALBUM.ordinal()]);
        String artist = cursor.getString(paramArrayOfInt[MediaColumn.ARTIST.ordinal()]);
        // A second query by track id runs if either field is null or empty. Its values replace
        // both album and artist only when exactly one row comes back, even if only one of the two
        // was missing.
        if (album == null || album.equals("") || artist == null || artist.equals(""))
        {
          // Missing tags: look up artist and album for this track directly
          Cursor trackCursor = this.context.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
              new String[] { "artist", "album" }, "_id=" + id, null, null);
          String[] values;
          if (trackCursor == null)
          {
            values = null;
          }
          else
          {
            if (trackCursor.getCount() == 1)
            {
              trackCursor.moveToFirst();
              values = new String[] { trackCursor.getString(0), trackCursor.getString(1) };
            }
            else
            {
              values = null;
            }
            trackCursor.close();
          }
          if (values != null)
          {
            artist = values[0];
            album = values[1];
          }
        }
        // Null values become empty strings, so the item never carries a null album or artist.
        info.setAlbum(album == null ? "" : album);
        info.setArtist(artist == null ? "" : artist);
        if (GlobalFlags.enabled)
          Log.v("MusicSourceManager", "parseAudio   album=" + info.getAlbum() + ",artist=" + info.getArtist());
        // Store durations are in milliseconds and integer division truncates, so 215999 gives 215
        // seconds.
        info.setDuration(cursor.getInt(paramArrayOfInt[MediaColumn.DURATION.ordinal()]) / 1000);
        // The date comes from the file's last-modified time, not from a store column.
        info.setDate(super.formatDate(new File(path).lastModified()));
      }
    }
    return info;
  }

  /**
   * Slots are indexed by MediaColumn ordinal. Columns not looked up here, such as ADDED_TIME, stay
   * 0, and readRow reads only the slots set here. getColumnIndex gives -1 for a column the cursor
   * lacks.
   */
  @Override
  protected final int[] getColumnIndexes(Cursor paramCursor)
  {
    int[] arrayOfInt = new int[ MediaColumn.MAX_NUM.ordinal()];
    arrayOfInt[ MediaColumn._ID.ordinal()] = paramCursor.getColumnIndex("_id");
    arrayOfInt[ MediaColumn.FILEPATH.ordinal()] = paramCursor.getColumnIndex("_data");
    arrayOfInt[ MediaColumn.TITLE.ordinal()] = paramCursor.getColumnIndex("title");
    arrayOfInt[ MediaColumn.ARTIST.ordinal()] = paramCursor.getColumnIndex("artist");
    arrayOfInt[ MediaColumn.MEDIA_NAME.ordinal()] = paramCursor.getColumnIndex("_display_name");
    arrayOfInt[ MediaColumn.ALBUM.ordinal()] = paramCursor.getColumnIndex("album");
    arrayOfInt[ MediaColumn.ALBUM_ID.ordinal()] = paramCursor.getColumnIndex("album_id");
    arrayOfInt[ MediaColumn.DURATION.ordinal()] = paramCursor.getColumnIndex("duration");
    return arrayOfInt;
  }

  @Override
  public final String getSourceName()
  {
    return "Music";
  }

  /**
   * Returns null when the object id is not an int, or when the request type is neither the
   * resource itself nor its icon.
   */
  @Override
  public final RequestResult requestMedia(MediaSourceArgs paramBrowseArgs)
  {
    RequestResult localRequestResult = null;
    int i;
    try
    {
      i = Integer.parseInt(paramBrowseArgs.getObjectId());
    }
    catch (NumberFormatException localNumberFormatException)
    {
      if (GlobalFlags.enabled)
        Log.v("MusicSourceManager", "getMediaData :" + localNumberFormatException.getMessage());
      return localRequestResult;
    }
    RequestResult localRequestResult1 = new RequestResult();
    switch (paramBrowseArgs.getSourceType())
    {
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_RESOURCE_SELF:
      localRequestResult1.mediaSourceType = "filepath";
      // For example, id 42 gives the audio content URI with /42 appended, whose _data column holds
      // the file path.
      Uri localUri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, i);
      localRequestResult1.filePath = super.queryColumn(localUri, "_data");
      break;
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON:
      localRequestResult1.mediaSourceType = "bytearray";
      byte[] arrayOfByte = queryAlbumArt(paramBrowseArgs.getObjectId());
      // Without album art the result is still returned, typed bytearray with no bytes and length
      // 0.
      if (arrayOfByte != null)
      {
        localRequestResult1.bytes = arrayOfByte;
        localRequestResult1.bytelen = arrayOfByte.length;
        break;
      }
      localRequestResult1.bytes = null;
      localRequestResult1.bytelen = 0L;
      break;
    default:
      return localRequestResult;
    }
    localRequestResult = localRequestResult1;
    return localRequestResult;
  }
}
