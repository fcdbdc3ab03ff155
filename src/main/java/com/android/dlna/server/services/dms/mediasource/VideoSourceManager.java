/*
 * Serves videos from the device's external media store to the DLNA media server and attaches the
 * subtitle files found beside each video. browse and getCount both pass the selection from
 * getVideoFilter, so the total and the page come from the same filter. readRow turns each row into
 * an item whose children are the names of matching subtitle files found by findSubtitleFiles and
 * isSubtitleFile. requestMedia resolves a numeric object id to the video file, its thumbnail, or a
 * subtitle file in the video's directory. The PVR source extends this class and overrides its
 * browse, count and request methods.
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

import java.io.File;
import java.util.ArrayList;

public class VideoSourceManager
  extends MediaProviderSource
{
  private final String tag = "VideoSourceManager";
  private Context context;

  public VideoSourceManager(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  // Collects subtitle files next to the video whose names start with the video's base name
  private static ArrayList findSubtitleFiles(String paramString1, String paramString2)
  {
    // Either null argument gives null rather than an empty list.
    if ((paramString1 == null) || (paramString2 == null))
      return null;
    ArrayList localArrayList = new ArrayList<>();
    File localFile = new File(paramString1);
    // The base name is the text before the first dot, e.g. "movie.part1.mkv" gives "movie". The
    // display name without a dot is used whole as the base name.
    String str1 = (paramString2.indexOf(".") < 0) ? paramString2 : paramString2.substring(0, paramString2.indexOf("."));
    // An unlistable parent directory gives an empty list, since listFiles returns null for it.
    File[] arrayOfFile = localFile.getParentFile().listFiles();
    if (arrayOfFile == null)
      return localArrayList;
    int i = arrayOfFile.length;
    for (int j = 0; j < i; ++j)
    {
      String str2 = arrayOfFile[j].getName();
      // Only the prefix is compared, so with base name movie both movie.en.srt and movie_extra.srt
      // are collected. The list holds bare file names, not paths.
      if ((str2.startsWith(str1)) && (isSubtitleFile(str2)))
        localArrayList.add(str2);
    }
    return localArrayList;
  }

  /**
   * True when the name ends with a dot plus one of the listed extensions. The match is
   * case-sensitive, so movie.srt matches and movie.SRT does not.
   */
  private static boolean isSubtitleFile(String paramString)
  {
    String[] arrayOfString = new String[21];
    arrayOfString[0] = "idx";
    arrayOfString[1] = "sub";
    arrayOfString[2] = "srt";
    arrayOfString[3] = "ssa";
    arrayOfString[4] = "ass";
    arrayOfString[5] = "smi";
    arrayOfString[6] = "utf";
    arrayOfString[7] = "utf8";
    arrayOfString[8] = "utf-8";
    arrayOfString[9] = "txt";
    arrayOfString[10] = "rt";
    arrayOfString[11] = "aqt";
    arrayOfString[12] = "usf";
    arrayOfString[13] = "jss";
    arrayOfString[14] = "cdg";
    arrayOfString[15] = "psb";
    arrayOfString[16] = "mpsub";
    arrayOfString[17] = "mpl2";
    arrayOfString[18] = "pjs";
    arrayOfString[19] = "dks";
    arrayOfString[20] = "lrc";
    int i = arrayOfString.length;
    for (int j = 0; j < i; ++j)
    {
      String str = arrayOfString[j];
      if (paramString.endsWith("." + str))
        return true;
    }
    return false;
  }

  /**
   * Runs the PVR check and returns an empty selection string. The check's result is not used.
   */
  private String getVideoFilter()
  {
    new DateFormatHelper();
    if (GlobalFlags.enabled)
    {
    	Log.v("VideoSourceManager", "111 getVideoFilterPvrSelection");
    }
    Context localContext = this.context;
    UuidStore.checkPvr();
    return "";
  }

  @Override
  public BrowseOrSearchResult browse(MediaSourceArgs paramBrowseArgs)
  {
    BrowseOrSearchResult localBrowseOrSearchResult = new BrowseOrSearchResult();
    // totalMatches counts rows under the same filter and does not depend on the page bounds.
    String str = getVideoFilter();
    localBrowseOrSearchResult.totalMatches = getCount();
    localBrowseOrSearchResult.dmsMedias = queryItems(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, str, paramBrowseArgs.getStartingIndex(), paramBrowseArgs.getRequestedCount());
    return localBrowseOrSearchResult;
  }

  @Override
  public int getCount()
  {
    if (GlobalFlags.enabled)
    {
      Log.v("VideoSourceManager", "getCount ");
    }
    String str = getVideoFilter();
    int i = super.countRows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, str);
    return i;
  }

  /**
   * DURATION and ADDED_TIME are looked up because readRow reads them. The ARTIST, ALBUM and
   * ALBUM_ID slots stay 0. The PVR subclass inherits this final mapping.
   */
  @Override
  protected final int[] getColumnIndexes(Cursor paramCursor)
  {
    int[] arrayOfInt = new int[ MediaColumn.MAX_NUM.ordinal()];
    arrayOfInt[ MediaColumn._ID.ordinal()] = paramCursor.getColumnIndex("_id");
    arrayOfInt[ MediaColumn.FILEPATH.ordinal()] = paramCursor.getColumnIndex("_data");
    arrayOfInt[ MediaColumn.TITLE.ordinal()] = paramCursor.getColumnIndex("title");
    arrayOfInt[ MediaColumn.DURATION.ordinal()] = paramCursor.getColumnIndex("duration");
    arrayOfInt[ MediaColumn.MEDIA_NAME.ordinal()] = paramCursor.getColumnIndex("_display_name");
    // datetaken feeds the ADDED_TIME slot, so the item's date is the capture time.
    arrayOfInt[ MediaColumn.ADDED_TIME.ordinal()] = paramCursor.getColumnIndex("datetaken");
    return arrayOfInt;
  }

  @Override
  public String getSourceName()
  {
    return "Video";
  }

  /**
   * Returns null for a non-numeric object id or an unknown request type. Every handled type yields
   * a filepath result, whose path may be null.
   */
  @Override
  public RequestResult requestMedia(MediaSourceArgs paramBrowseArgs)
  {
    RequestResult localRequestResult = null;
    int i;
    try
    {
      i = Integer.parseInt(paramBrowseArgs.getObjectId());
    }
    catch (NumberFormatException localNumberFormatException)
    {
      Log.e("VideoSourceManager", "getMediaData :" + localNumberFormatException.getMessage());
      return localRequestResult;
    }
    RequestResult localRequestResult1 = new RequestResult();
    switch (paramBrowseArgs.getSourceType())
    {
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_RESOURCE_SELF:
      localRequestResult1.mediaSourceType = "filepath";
      Uri localUri1 = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i);
      localRequestResult1.filePath = super.queryColumn(localUri1, "_data");
      break;
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON:
      localRequestResult1.mediaSourceType = "filepath";
      localRequestResult1.filePath = super.getThumbnailPath(i, paramBrowseArgs.getMediaType());
      break;
    case CommonMediaInfo.MEDIA_REQUEST_FLAG_SUBTITLE:
      {
        localRequestResult1.mediaSourceType = "filepath";
        String str2 = paramBrowseArgs.getSubtitleName();
        Uri localUri2 = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i);
        String str3 = super.queryColumn(localUri2, "_data");
        String str4;
        // The name check runs before the video path is used. A rejected name gives a null path
        // even when the video exists.
        if ((str2 != null) && ((str2.indexOf('/') >= 0) || (str2.indexOf(File.separatorChar) >= 0) || (str2.equals(".."))))
        {
          // Only plain file names from the video's own directory are served
          str4 = null;
        }
        else if (str3 != null)
        {
          // The subtitle file is looked up in the video's own directory
          String str5 = str3.substring(0, str3.lastIndexOf("/"));
          // For example, video /sdcard/Movies/a.mp4 with name a.srt gives /sdcard/Movies/a.srt.
          str4 = str5 + "/" + str2;
          File localFile = new File(str4);
          // The candidate must be an existing, readable regular file; otherwise the path is null.
          if ((!localFile.isFile()) || (!localFile.exists()) || (!localFile.canRead()))
            str4 = null;
        }
        else
        {
          // There is no _data path for the id, so there is no directory to search.
          str4 = null;
        }
        localRequestResult1.filePath = str4;
        break;
      }
    default:
      return localRequestResult;
    }
    localRequestResult = localRequestResult1;
    return localRequestResult;
  }

  /**
   * Returns null for a null cursor or when the file at the row's path is missing. Otherwise it
   * builds a video item flagged as a directory.
   */
  @Override
  protected MediaItemInfo readRow(Cursor paramCursor, int[] paramArrayOfInt)
  {
    if (paramCursor == null)
      return null;
    MediaItemInfo localMediaItemInfo = new MediaItemInfo();
    String str1 = paramCursor.getString(paramArrayOfInt[ MediaColumn.FILEPATH.ordinal()]);
    if (isFileMissing(str1))
    {
      // getSourceName is overridable, so rows read through the PVR subclass log as Pvr.
      StringBuilder localStringBuilder1 = new StringBuilder().append(getSourceName()).append(" : filePath = ").append(str1).append(" (not exsit)");
      Log.e("VideoSourceManager", localStringBuilder1.toString());
      return null;
    }
    if (GlobalFlags.enabled)
    {
      StringBuilder localStringBuilder2 = new StringBuilder().append(getSourceName()).append(" :add filePath = ").append(str1);
      Log.v("VideoSourceManager", localStringBuilder2.toString());
    }
    localMediaItemInfo.setType(2);
    localMediaItemInfo.setDirectory(true);
    String str2 = paramCursor.getString(paramArrayOfInt[MediaColumn._ID.ordinal()]);
    localMediaItemInfo.setId(str2);
    localMediaItemInfo.setPath(str1);
    String str3 = paramCursor.getString(paramArrayOfInt[MediaColumn.TITLE.ordinal()]);
    localMediaItemInfo.setTitle(str3);
    String str4 = paramCursor.getString(paramArrayOfInt[MediaColumn.MEDIA_NAME.ordinal()]);
    localMediaItemInfo.setDisplayName(str4);
    int i = paramCursor.getInt(paramArrayOfInt[MediaColumn.DURATION.ordinal()]);
    // Milliseconds become whole seconds, so 90500 gives 90.
    localMediaItemInfo.setDuration(i / 1000);
    long addTime = paramCursor.getLong(paramArrayOfInt[MediaColumn.ADDED_TIME.ordinal()]);
    String str5 = super.formatDate(addTime);
    localMediaItemInfo.setDate(str5);
    // Children are subtitle file names matched against the display name's base, so clip.mp4 lists
    // clip.srt from the same folder.
    localMediaItemInfo.setChildren(findSubtitleFiles(localMediaItemInfo.getPath(), localMediaItemInfo.getDisplayName()));
    return localMediaItemInfo;
  }
}
