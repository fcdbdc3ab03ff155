/*
 * Stateless helpers for URL encoding, list and map joining, Base64 decoding, whitespace cleanup,
 * MD5 hex digests and file extensions. Several catch exceptions and return "" rather than
 * throwing.
 */
package com.obbetia.sepg.service.util;

import android.util.Base64;

import com.obbetia.sepg.api.tools.SepgLog;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StringUtils {

    public static String urlEncode(String s) {
        String encoded = "";
        try {
            // Spaces become "+" as in form encoding. A null s throws inside encode and gives "".
            encoded = URLEncoder.encode(s, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return encoded;
    }

    public static String joinList(List l){
        String arr="";
        // Each element is cast to String, so a non-String throws ClassCastException. The separator
        // test looks at the result so far, so ["", "b"] gives "b".
        for(Object o:l){
            String s=(String)o;
            if(!arr.equals(""))
                arr+=",";
            arr+=s;
        }
        return arr;
    }

    public static String joinMap(Map map){
        String str="";
        if(map!=null){
            Iterator it=map.entrySet().iterator();
            while(it.hasNext()){
                // Example: {a=1, b=2} gives "a 1, b 2" in the map's iteration order. A null key or
                // value throws, since nothing here catches it.
                if(!str.equals(""))
                    str+=", ";
                Map.Entry entry=(Map.Entry)it.next();
                str=str+entry.getKey().toString()+" "+entry.getValue().toString();
            }
        }
        return str;
    }

    public static String base64Decode(String s) {
        String decoded = "";
        if(s == null)
            return "";
        try {
            // Flag 0 is Base64.DEFAULT. Malformed input throws and gives "".
            byte data[] = Base64.decode(s, 0);
            decoded = (new String(data)).trim();
        } catch (Exception exception) {
            if(SepgLog.enabled)
                exception.printStackTrace();
        }
        return decoded;
    }

    public static String normalizeWhitespace(String s) {
        String result;
        result = "";
        try {
            // Line breaks and tabs are removed rather than replaced, so "a\nb" becomes "ab"; then
            // runs of spaces shrink to one.
            result = s.replaceAll("[\r\n\t]", "");
            result = result.replaceAll("[ ]+", " ");
        } catch (Exception e) {
            if(SepgLog.enabled)
                e.printStackTrace();
        }
        return result;
    }

    public static String trimNullSafe(String s) {
        return (s == null) ? "" : s.trim();
    }

    public static String md5(String s) {

        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (Exception exception) {
            if(SepgLog.enabled)
                exception.printStackTrace();
            return "";
        }
        byte input[] = s.getBytes(Charset.forName("UTF-8"));

        byte digest[] = messagedigest.digest(input);
        StringBuffer stringbuffer = new StringBuffer();

        int j;
        for (int k = 0; k < digest.length; k++) {
            // Masking turns the signed byte into 0..255, and the padding zero keeps two digits per
            // byte. For example, -1 gives "ff" and 10 gives "0a", so the result is 32 lowercase
            // hex characters.
            j = digest[k] & 0xff;
            if (j < 16) {
                stringbuffer.append("0");
            }
            stringbuffer.append(Integer.toHexString(j));
        }


        return stringbuffer.toString();

    }

    // Returns the part after the last dot when it has at most three characters, else ""
    public static String fileExtension(String s) {
        String extension = "";
        try {
            if (s != null)
            {
                int i = s.lastIndexOf(".");
                if (i > 0 && i < s.length())
                {
                    // Example: "a.png" gives 5 - 1 = 4 and returns "png", but "photo.jpeg" gives
                    // 10 - 5 = 5 and returns "". A leading dot fails i > 0.
                    if (s.length() - s.lastIndexOf(".") < 5 ) {
                        extension = s.substring(i + 1, s.length());
                        extension = extension.replaceAll("[^0-9a-zA-Z]", "");    // remove non-alpha numeric
                    }
                }
            }
        } catch (Exception exception) {
            if(SepgLog.enabled)
                exception.printStackTrace();
        }
        return extension;
    }
}
