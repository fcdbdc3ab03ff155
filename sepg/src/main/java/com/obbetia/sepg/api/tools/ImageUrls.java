package com.obbetia.sepg.api.tools;

import java.text.SimpleDateFormat;
import java.util.TreeMap;

/**
 *  处理UrlString
 *  
 *  
 */
public final class ImageUrls {

    static TreeMap cache = new TreeMap();
    static SimpleDateFormat dateFormat = null;
     
    /**
     * 图片w*h m c 
     * 宽高都大于0时才追加 w、h 和 m 参数
     * @param url 图片地址
     * @param w 宽度
     * @param h 高度
     * @param m 为true时追加 m=s，否则追加 m=c
     * @param c 是否追加 thumb=true
     * @return
     */
    public static String buildImageUrl(String url, int w, int h,
            boolean m, boolean c) {
    	
        // Size and m are added only when both sizes are positive, while thumb is added on its own.
        // For example, w=100, h=50, m=true, c=false appends "&w=100&h=50&m=s".
        if (w > 0&&h > 0) {
        	url += "&w=" + w + "&h=" + h ;
        
    		if(m){
    			url += "&m=s";
    		}else {
    			url += "&m=c";
    		}
        }
       
    	if(c){
    		url += "&thumb=true";
    	}
    	
        return url;
    }
}
