/*
 * Serves images from the device's external media store to the DLNA media server. browse returns
 * the total image count from getCount together with one page of rows fetched by the base class's
 * queryItems. getColumnIndexes and readRow turn each row into an item. requestMedia resolves a
 * numeric object id to the image file, to a thumbnail path, or to an empty byte result for a
 * device-icon request.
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

public final class PictureSourceManager
  extends MediaProviderSource
{
  private final String tag = "PictureSourceManager";
  private Context context;

  public PictureSourceManager(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  @Override
  public final BrowseOrSearchResult browse(MediaSourceArgs paramBrowseArgs)
  {
    BrowseOrSearchResult localBrowseOrSearchResult = new BrowseOrSearchResult();
    localBrowseOrSearchResult.totalMatches = getCount();
    // The page starts at the requested index and holds at most the requested count. The debug log
    // compares its size with the total.
    localBrowseOrSearchResult.dmsMedias = queryItems(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, paramBrowseArgs.getStartingIndex(), paramBrowseArgs.getRequestedCount());
    if (GlobalFlags.enabled)
    {
      Log.v("PictureSourceManager", "media count :" + localBrowseOrSearchResult.totalMatches + "real get:" + localBrowseOrSearchResult.dmsMedias.size());
    }
    return localBrowseOrSearchResult;
  }

  @Override
  public final int getCount()
  {
    // A null selection counts every image row.
    int i = super.countRows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
    if (GlobalFlags.enabled)
    {
      Log.v("PictureSourceManager", "getCount : " + i);
    }
    return i;
  }

  /**
   * Only the five columns readRow uses are looked up. The other MediaColumn slots stay 0.
   */
  @Override
  protected final int[] getColumnIndexes(Cursor paramCursor)
  {
    int[] arrayOfInt = new int[ MediaColumn.MAX_NUM.ordinal()];
    arrayOfInt[ MediaColumn._ID.ordinal()] = paramCursor.getColumnIndex("_id");
    arrayOfInt[ MediaColumn.FILEPATH.ordinal()] = paramCursor.getColumnIndex("_data");
    arrayOfInt[ MediaColumn.TITLE.ordinal()] = paramCursor.getColumnIndex("title");
    arrayOfInt[ MediaColumn.MEDIA_NAME.ordinal()] = paramCursor.getColumnIndex("_display_name");
    // The date-taken column fills the ADDED_TIME slot, so the item's date is when the picture was
    // taken.
    arrayOfInt[ MediaColumn.ADDED_TIME.ordinal()] = paramCursor.getColumnIndex("datetaken");
    return arrayOfInt;
  }

  @Override
  public final String getSourceName()
  {
    return "Picture";
  }

  /**
   * Returns null for a non-numeric object id or an unhandled request type. An icon here is a
   * thumbnail file path, not bytes as in the music source.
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
      Log.e("PictureSourceManager", "getMediaData :" + localNumberFormatException.getMessage());
      return localRequestResult;
    }
    RequestResult localRequestResult1 = new RequestResult();
    switch (paramBrowseArgs.getSourceType())
    {
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_RESOURCE_SELF:
      localRequestResult1.mediaSourceType = "filepath";
      Uri localUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i);
      localRequestResult1.filePath = super.queryColumn(localUri, "_data");
      break;
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON:
      localRequestResult1.mediaSourceType = "filepath";
      // The thumbnail lookup is keyed by the image id and the media type carried in the request.
      localRequestResult1.filePath = super.getThumbnailPath(i, paramBrowseArgs.getMediaType());
      break;
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_DEVICEICON:
      // Device-icon requests get an empty bytearray result: null bytes and length 0.
      localRequestResult1.mediaSourceType = "bytearray";
      localRequestResult1.bytes = null;
      localRequestResult1.bytelen = 0L;
      break;
    default:
      return localRequestResult;
    }
    localRequestResult = localRequestResult1;
    return localRequestResult;
  }

  /**
   * Returns null for a null cursor or a missing file. The item is created before the file check
   * but is returned only when the file exists.
   */
  @Override
  protected final MediaItemInfo readRow(Cursor cursor, int[] paramArrayOfInt)
  {
	MediaItemInfo info = null;
    if (cursor != null)
    {
      MediaItemInfo item = new MediaItemInfo();
      String path = cursor.getString(paramArrayOfInt[MediaColumn.FILEPATH.ordinal()]);
      if (isFileMissing(path))
      {
        StringBuilder localStringBuilder = new StringBuilder()
          .append("Picture")
          .append(" : filePath = ")
          .append(path)
          .append(" (not exsit)");
        Log.e("PictureSourceManager", localStringBuilder.toString());
      }
      else
      {
        if (GlobalFlags.enabled)
        {
          StringBuilder localStringBuilder = new StringBuilder()
            .append("Picture")
            .append(" :add filePath = ").append(path);
          Log.v("PictureSourceManager", localStringBuilder.toString());
        }

        item.setType(1);
        String str1 = cursor.getString(paramArrayOfInt[MediaColumn._ID.ordinal()]);
        item.setId(str1);
        item.setPath(path);
        String str = cursor.getString(paramArrayOfInt[MediaColumn.TITLE.ordinal()]);
        item.setTitle(str);
        String filename = cursor.getString(paramArrayOfInt[MediaColumn.MEDIA_NAME.ordinal()]);
        item.setDisplayName(filename);
        // datetaken is a millisecond timestamp and is passed straight to formatDate.
        long addtime = cursor.getLong(paramArrayOfInt[MediaColumn.ADDED_TIME.ordinal()]);
        item.setDate(super.formatDate(addtime));
        // The directory flag is set on every picture item that is returned.
        item.setDirectory(true);
        info = item;
      }
    }
    return info;
  }
}
