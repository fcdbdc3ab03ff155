package com.telvirex.multiscreen.publics.pinyin;

/**
 * 查询接口
 */
public final class InterfaceHolder {
    
    private static String TAG = "InterfaceTool";
    
    private static ListSource provider;

    public static ListSource getProvider() {
        return provider;
    }

    /**
     * Only the first non-null provider is kept and later calls are ignored. Passing null leaves
     * the slot empty.
     */
    public static void setProvider(ListSource provider) {
        if (InterfaceHolder.provider == null) {
            InterfaceHolder.provider = provider;
        }
    }


}
