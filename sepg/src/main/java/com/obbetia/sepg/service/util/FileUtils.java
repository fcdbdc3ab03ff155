/*
 * Copies streams and bitmaps into files and reads files back as text. The three save methods write
 * into app storage through openFileOutput, and writeFile writes to an absolute path. They treat a
 * stream that yields at least one byte as success and turn any exception into a false return.
 * saveBitmapStream also probes a path as an image and uses readFile to log text that is not one.
 * Stack traces print only when SepgLog.enabled.
 */
package com.obbetia.sepg.service.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obbetia.sepg.api.tools.SepgLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileUtils {

    public static String getMimeType(String fileName) {
        String mimeType;
        try {
            // The file name map matches by extension and can return null for an unknown name,
            // which is returned as is; "" comes only from an exception.
            mimeType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        } catch (Exception exception) {
            if(SepgLog.enabled)
                exception.printStackTrace();
            mimeType = "";
        }
        return mimeType;
    }

    // Files are opened with mode 1 (MODE_WORLD_READABLE) so other apps can read them.
    public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap) {
        boolean flag;
        flag = true;
        try {
            FileOutputStream fileoutputstream = context.openFileOutput(fileName, 1);
            // PNG is lossless, so the quality argument 90 has no effect.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
        } catch (Exception exception) {
            flag = false;
            if(SepgLog.enabled)
                exception.printStackTrace();
        }
        return flag;
    }

    public static boolean saveStream(Context context, String fileName, InputStream inputstream) {
        boolean flag = true;
        try {
            FileOutputStream fileoutputstream = context.openFileOutput(fileName, 1);
            byte buffer[] = new byte[10240];
            int i;
            // Set true by any read that returns bytes. A stream that ends at once leaves an empty
            // file behind and makes the method return false.
            boolean isLengthOk = false;
            try {
                // The loop update writes each chunk after the body runs, so every byte read is
                // copied in chunks of up to 10240 bytes.
                for(; (i = inputstream.read(buffer)) != -1; fileoutputstream.write(buffer, 0, i)) {
                    if(i > 0)
                        isLengthOk = true;
                }
            } finally {
                // Closing in finally runs even when a read or write throws; that exception then
                // reaches the outer catch and gives false.
                fileoutputstream.close();
            }
            if(!isLengthOk) {
                SepgLog.logWarnIfEnabled("writeSharedFile error isLengthOk false ");
                flag = false;
            }
        } catch (Exception exception) {
            flag = false;
            if(SepgLog.enabled)
                exception.printStackTrace();
        }
        return flag;
    }

    public static boolean saveBitmapStream(Context context, String path, String fileName, InputStream inputstream) {
        boolean bool;
        boolean  isLengthOk;
        isLengthOk = false;
        bool = true;
        try {
            FileOutputStream fileoutputstream = context.openFileOutput(fileName, 1);
            byte buffer[] = new byte[10240];
            int i;
            try {
                for (; (i = inputstream.read(buffer)) != -1; fileoutputstream.write(buffer, 0, i)) {
                    if(i > 0)
                        isLengthOk = true;
                }
            } finally {
                fileoutputstream.close();
            }

            if (isLengthOk) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels, and
                // sets them to -1 when the file at path cannot be decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                SepgLog.logDebugIfEnabled("writeSharedBitmapFile inJustDecodeBounds bitmap width " + options.outWidth + "x" + options.outHeight);
                // A width of 0 or less counts as not an image. Both branches below return false
                // and differ only in what they log.
                if (options.outWidth <= 0) {
                    File file = context.getFileStreamPath(fileName);
                    // Only a file under 262144 bytes is read into the log; a larger or missing
                    // file gets a bare error line.
                    if (file.exists() && file.length()<256*1024) {
                        // Small files that are not images are logged as text
                        String content = readFile(file.getPath());
                        // Strips carriage returns, tabs and newlines so the logged content stays
                        // on one line.
                        Pattern p = Pattern.compile("[\r\t\n]");
                        Matcher m = p.matcher(content);
                        content = m.replaceAll("");
                        SepgLog.logWarnIfEnabled("writeSharedBitmapFile error "+content);
                        bool = false;
                    }else {
                        SepgLog.logWarnIfEnabled("writeSharedBitmapFile error  ");
                        bool = false;
                    }
                }
            } else {
                SepgLog.logWarnIfEnabled("writeSharedBitmapFile error isLengthOk false ");
                bool = false;
            }
        } catch (Exception exception) {
            bool = false;
            if(SepgLog.enabled) {
                exception.printStackTrace();
            }
        }
        return bool;
    }

    public static boolean writeFile(String path, InputStream inputstream) {
        boolean  isLengthOk;
        isLengthOk = true;
        SepgLog.logVerboseIfEnabled("writeFileData " + path);
        try {
            File file = new File(path);
            // createNewFile leaves an existing file alone; the FileOutputStream opened later
            // truncates it. A missing parent directory throws and gives false.
            file.createNewFile();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            byte buffer[] = new byte[10240];
            int i;

            // The true set above is reset here, so the result is true only if some read returned
            // bytes. The whole stream is held in memory before the file is written.
            for (isLengthOk = false; (i = inputstream.read(buffer)) != -1; bytearrayoutputstream.write(buffer, 0, i)) {
                if (i > 0) {
                    isLengthOk = true;
                }
            }

            bytearrayoutputstream.close();
            byte data[] = bytearrayoutputstream.toByteArray();
            // Even an empty stream writes an empty file here, though the method then returns
            // false.
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            fileoutputstream.write(data);
            fileoutputstream.close();
            if(!isLengthOk) {
                SepgLog.logWarnIfEnabled("writeFileData error isLengthOk false ");
                isLengthOk = false;
            }
        } catch (Exception exception) {
            isLengthOk = false;
            if(SepgLog.enabled) {
                exception.printStackTrace();
            }
        }

        return isLengthOk;
    }

    public static String  readFile(String path) {
        String content;
        byte buffer[];
        try {
            // Reads the whole file into memory and decodes it with the platform default charset.
            // Any failure, including a missing file, returns "".
            FileInputStream fileinputstream = new FileInputStream(path);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            buffer = new byte[1024];
            int j;
            while ((j = fileinputstream.read(buffer)) != -1) {
                bytearrayoutputstream.write(buffer, 0, j);
            }

            content = new String(bytearrayoutputstream.toByteArray());
            bytearrayoutputstream.close();
            fileinputstream.close();
            return content;
        } catch (Exception exception) {
            if(SepgLog.enabled) {
                exception.printStackTrace();
            }
        }
        return "";
    }

    public static boolean fileExists(String path) {
        try {
            File file = new File(path);
            // A null path throws in the File constructor and, like any other exception or a
            // missing file, gives false.
            if (file.exists()) {
                return true;
            }
        } catch (Exception exception) {
            return false;
        }
        return false;
    }
}
