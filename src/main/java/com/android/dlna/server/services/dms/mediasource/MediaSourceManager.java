/*
 * Base class for the server's media sources. Subclasses implement counting, browsing, media
 * requests and a source name. Callers use safeGetCount, browseSafely and requestMediaSafely, which
 * log exceptions and return a default result instead; browseSafely also stamps the browsed object
 * id as the parent id of every returned entry. The protected helpers run ContentResolver queries
 * through the stored Context for row counts, album art paths and ordered item cursors, and
 * seekToExistingFile positions such a cursor for paging.
 */
package com.android.dlna.server.services.dms.mediasource;

import android.content.ContentResolver;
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

import java.io.File;
import java.util.ArrayList;

public abstract class MediaSourceManager  {
    private String tag=  "MediaSourceManagerBase";
 
    private Context context;
    
    public MediaSourceManager(Context context){
       this.context=context;
    }
    
    public abstract int getCount();
    
    public abstract BrowseOrSearchResult browse(MediaSourceArgs args);

    public abstract RequestResult requestMedia(MediaSourceArgs args);
    
    public abstract String getSourceName();
    
    public final int safeGetCount(){
        int count=0;
        try{
            count=getCount();
          
        }catch(Exception ex){
            Log.e(tag,"safeGetCount Exception :"+ex.getMessage());
        }
        return count;
    }
    
    public final BrowseOrSearchResult browseSafely(MediaSourceArgs args){
        BrowseOrSearchResult  browseResult  = null;
        try{
            browseResult = browse(args);
            // A null result from browse is returned as null; only a thrown exception is replaced.
            if(browseResult!=null){
                ArrayList dmsMedias=browseResult.dmsMedias;
                if(dmsMedias!=null){
                    if(GlobalFlags.enabled)
                        Log.v(tag,"safeGetMediaInfos dmsMedias count :"+dmsMedias.size());
                    // Entries must be MediaItemInfo here and CommonMediaInfo in mediaList. A wrong
                    // type throws ClassCastException, and the whole result is then replaced by an
                    // empty BrowseOrSearchResult.
                    for(Object object:dmsMedias){
                        MediaItemInfo info=(MediaItemInfo)object;
                        info.setParentId(args.getObjectId());
                    }
                }
                ArrayList mediaList=browseResult.mediaList;
                if(mediaList!=null){
                    if(GlobalFlags.enabled)
                        Log.v(tag,"safeGetMediaInfos mediaList count :"+mediaList.size());
                    for(Object object:mediaList){
                        CommonMediaInfo info=(CommonMediaInfo)object;
                        info.setParentId(args.getObjectId());
                    }
                }
            }
        }catch(Exception ex){
            Log.e(tag,"safeGetMediaInfos Exception :"+ex.getMessage());  
            browseResult = new BrowseOrSearchResult();
        }
        return browseResult;
    }
    
    public final RequestResult requestMediaSafely(MediaSourceArgs args){
        RequestResult requestResult=null;
        try{
            requestResult = requestMedia(args);
        }catch(Exception ex){
            Log.e(tag,"safeGetMediaData Exception :"+ex.getMessage());
            // Only a thrown exception becomes an empty RequestResult; a null returned by
            // requestMedia passes through unchanged.
            requestResult = new RequestResult();
        }
        return requestResult;
       
    }
    
    protected static boolean  isFileMissing(String filePath) {
        // A null path makes the File constructor throw NullPointerException.
        File f = new File(filePath);
        return !f.exists();
    }
    
    protected  final  int    countRows(Uri uri,  String   where){
        ContentResolver resolver= context.getContentResolver();
        String column="count(*)";       
        Cursor cursor = resolver.query(uri, new String[] { column }, where, null, null);  
        int count=0;
        if(cursor!=null){
            // count(*) yields one row; a null cursor or a missing row gives 0.
            if(cursor.moveToFirst()){
                count=cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
        
    }
    
    protected  final  String  getAlbumArtPath(int albumID){
        String artPath=null;
        ContentResolver resolver= context.getContentResolver();        
        Uri localUri = Uri.parse("content://media/"+ "external" +"/audio/albumart");
        Uri artUri= ContentUris.withAppendedId(localUri,albumID );
        Cursor cursor = resolver.query(artUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);  
        if(cursor!=null){
            if(cursor.getCount()==1){
                cursor.moveToFirst();
                artPath=cursor.getString(0);
            }
            cursor.close();
        }
        return artPath;
    }
    
    
    protected  final Cursor  seekToExistingFile(Cursor cursor,int start,int pathIndex){
       // Counting starts from the first row: each existing file lowers start by one until it
       // reaches 0, and missing files are logged and skipped. With rows [exists, missing, exists,
       // exists] and start 2, the cursor is left on the fourth row. If the cursor is empty or too
       // few files exist, it is returned positioned after the last row.
       cursor.moveToFirst();
       while(!cursor.isAfterLast()){
           String filePath=cursor.getString(pathIndex);
           boolean fileIsExsit=!isFileMissing(filePath);
           if(fileIsExsit){
               if(start==0)
                   return cursor;
               start--;
           }else{
               if (GlobalFlags.enabled)
                   Log.v(tag, "filePath : "+filePath+" file is not exsit !");
           }
           cursor.moveToNext();
       } 
       return cursor;
    }

    protected final Cursor queryOrdered(Uri builder, String  where) {
        ContentResolver resolver;
        Cursor cursor;
        Context context=this.context;
        resolver = context.getContentResolver();
        // Sorting by _id ascending gives a fixed row order, so a start index picks the same rows
        // across calls while the data is unchanged. The null projection returns all columns, and
        // the caller must close the cursor.
        String sortOrder =  MediaStore.Files.FileColumns._ID + " asc ";
        cursor  = resolver.query(builder, null,where, null,sortOrder); 
        return cursor;
    }
    
}
