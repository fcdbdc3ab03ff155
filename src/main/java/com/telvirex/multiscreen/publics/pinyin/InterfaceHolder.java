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
     * The last provider set replaces the one before; null empties the slot.
     */
    public static void setProvider(ListSource provider) {
        InterfaceHolder.provider = provider;
    }


}
