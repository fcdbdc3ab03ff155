/*
 * Provides a PVR media source that reuses the video source's request handling and row reading but
 * lists nothing. isPvrAvailable runs the PVR check and always reports false. browse and getCount
 * return zero matches without querying the store. requestMedia maps an object id to a video file
 * path or thumbnail path the same way the video source does, without subtitle support. readRow
 * tags each video item with its own type code.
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
import com.android.dlna.server.services.dms.dateformat.DateFormatHelper;
import com.android.dlna.server.services.uuid.UuidStore;

public final class PvrSourceManager
  extends VideoSourceManager
{
  private final String tag = "PvrSourceManager";
  private Context context;

  public PvrSourceManager(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  /**
   * Calls UuidStore.checkPvr and ignores its result. The method returns false on every path.
   */
  private boolean isPvrAvailable()
  {
    new DateFormatHelper();
    Context localContext = this.context;
    UuidStore.checkPvr();
    if (GlobalFlags.enabled)
    	Log.v("PvrSourceManager", "not surpport pvr11"); 
    return false;
  }

  @Override
  public final BrowseOrSearchResult browse(MediaSourceArgs paramBrowseArgs)
  {
    // The result is returned with totalMatches 0 and no rows queried. dmsMedias keeps whatever
    // default BrowseOrSearchResult gives it.
    BrowseOrSearchResult localBrowseOrSearchResult = new BrowseOrSearchResult();
    new DateFormatHelper();
    isPvrAvailable();
    isPvrAvailable();
    localBrowseOrSearchResult.totalMatches = 0;
    isPvrAvailable();
    return localBrowseOrSearchResult;
  }

  @Override
  public final int getCount()
  {
    // The count is 0 whatever the check finds.
    isPvrAvailable();
    return 0;
  }

  @Override
  public final String getSourceName()
  {
    return "Pvr";
  }

  /**
   * Non-numeric ids get null, and so does any request type other than resource and icon, including
   * the subtitle requests the video source handles.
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
      Log.e("PvrSourceManager", "getMediaData :" + localNumberFormatException.getMessage());
      return localRequestResult;
    }
    RequestResult localRequestResult1 = new RequestResult();
    switch (paramBrowseArgs.getSourceType())
    {
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_RESOURCE_SELF:
      localRequestResult1.mediaSourceType = "filepath";
      Uri localUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i);
      localRequestResult1.filePath = super.queryColumn(localUri, "_data");
      break;
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON:
      localRequestResult1.mediaSourceType = "filepath";
      localRequestResult1.filePath = super.getThumbnailPath(i, paramBrowseArgs.getMediaType());
      break;
    default:
      return localRequestResult;
    }
    localRequestResult = localRequestResult1;
    return localRequestResult;
  }

  @Override
  protected final MediaItemInfo readRow(Cursor paramCursor, int[] paramArrayOfInt)
  {
    // Reuses the video row parsing, including subtitle children, and only replaces the type code.
    // Null results pass through unchanged.
    MediaItemInfo localMediaItemInfo = super.readRow(paramCursor, paramArrayOfInt);
    if (localMediaItemInfo != null)
    	localMediaItemInfo.setType(4);
    return localMediaItemInfo;
  }
}
