/*
 * Base for media sources backed by the Android MediaStore content provider. Subclasses supply
 * getColumnIndexes, which fills an int array indexed by MediaColumn ordinals, and readRow, which
 * turns the current cursor row into a MediaItemInfo. queryItems drives both over a cursor from
 * queryOrdered, after seekToExistingFile has moved to the requested start. The remaining helpers
 * each resolve a single value: a thumbnail file, one column, or a formatted date.
 */
package com.android.dlna.server.services.dms.mediasource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.services.dms.dateformat.DateFormats;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public abstract class MediaProviderSource extends MediaSourceManager {
    private final String tag = "MediaProviderSource";
    /**
     * The base class keeps its own Context private, so this subclass holds one too; every query
     * here goes through its ContentResolver.
     */
    private Context context;
    public MediaProviderSource(Context context) {
        super(context);
        this.context = context;
    }


    protected static String formatDate(long dateTaken) {
        String dateString = "";
        // Negative times give an empty string; 0 and above are read as milliseconds since the
        // epoch and formatted in the W3C format.
        if (dateTaken >= 0) {
            Date taken = new Date(dateTaken);
            // NOTE: SimpleDateFormat is not thread safe
            dateString = DateFormats.getW3cFormat().format(taken);
        }
        return dateString;
    }
    
    
    protected abstract int[] getColumnIndexes(Cursor cursor);

    protected abstract MediaItemInfo readRow(Cursor cursor, int[] columns );
    
    protected  final String  getThumbnailPath  (int id, int type){
        Cursor cursor;
        Uri uri=null;
        String where=null;
        String path=null;
        // Type 1 looks up image thumbnails by IMAGE_ID, and types 2 and 4 look up video thumbnails
        // by VIDEO_ID. Any other type returns null without running a query.
        switch(type){
        case 1:
            uri= MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
            where=MediaStore.Images.Thumbnails.IMAGE_ID+"="+id;
            break;
            
        case 2:
        case 4:
            uri= MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            where=MediaStore.Video.Thumbnails.VIDEO_ID+"="+id;            
            break;
            
         default:
            return path;
        }
    
        ContentResolver cr=context.getContentResolver();
        String []columns={  MediaStore.Images.ImageColumns.DATA   };
        cursor = cr.query(uri, columns, where, null, null);
        if (cursor!= null) {
         if(cursor.getCount()>0){
             cursor.moveToFirst();
             path= cursor.getString(0);
             // Only the first row is used, and its path is kept only if it names an existing,
             // readable regular file.
             if(path!=null){
                 File f=new File(path);
                 if(!f.exists()||!f.isFile()||!f.canRead()){
                     path=null;
                 }
             }
         }
         cursor.close();
        }
       return path;
    }

    protected final String queryColumn(Uri builder, String column) {
        String value = null;
        Context context=this.context;
        ContentResolver resolver = context.getContentResolver();
        String where = null;              
        String columns[] = new String[] { column };
        Cursor cursor = resolver.query(builder, columns, where, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(column);
            // Only take the value when exactly one row matches.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                value = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return value;
    }

    protected final ArrayList queryItems(Uri builder, String  where, int start, int count ) {
        Cursor cursor;
        Cursor fixedCursor;
        int[] columns=null;        
        ArrayList list = new ArrayList();
        cursor = queryOrdered(builder, where);
        if(cursor!=null){
            try {
            // The FILEPATH slot of the subclass's index array tells the seek which column holds
            // the file path.
            columns = getColumnIndexes(cursor);
            int filepathindex=columns[MediaColumn.FILEPATH.ordinal()];
            fixedCursor =seekToExistingFile(cursor,start,filepathindex);
            int i = 0;
            // Reads up to count rows from the seek position. A row that readRow turns into null is
            // dropped but still counts toward count. File existence only decides the start
            // position, and the rows after it are read in order. A count of 0 or a null cursor
            // gives an empty list.
            while (i < count) {
                if (fixedCursor.isAfterLast()) {
                    if (GlobalFlags.enabled)
                        Log.v(tag, "fixedCursor.isAfterLast() == true");
                    break;
                }
                MediaItemInfo DeviceItem = readRow(fixedCursor, columns);
                if(DeviceItem!=null){
                    list.add(DeviceItem); 
                }
                fixedCursor.moveToNext();  
                i++;
            }
            
            } finally {
            // seekToExistingFile returns the same cursor it was given, so closing the query
            // cursor releases it too.
            cursor.close();
            }
        }else{
            if (GlobalFlags.enabled)
                Log.v(tag, "DataBaseMediaSource getcoursor is null ");
            
        }
        return list;  
    }
    
}
