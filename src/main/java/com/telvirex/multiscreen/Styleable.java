/*
 * Holds fifteen public constant int arrays of fixed resource-style IDs, each named by a letter,
 * with no methods. The fields are final but the array contents are not, so any caller can
 * overwrite an element for every other user.
 */
package com.telvirex.multiscreen;

public final class Styleable {
	
    /**
     * Eight values in ascending order; every array in this class lists its values in ascending
     * order.
     */
    public static final int []attrIdsA = new int[] {
        0x7f010013, 0x7f010014, 0x7f010015, 
        0x7f010016, 0x7f010017, 0x7f010018, 
        0x7f010019, 0x7f01001a
    };
    
    public static final int []attrIdsB = new int[] {
        0x7f010036
    };
    
    public static final int []attrIdsC = new int[] {
        0x7f010025
    };
    
    /**
     * Holds the same single value as attrIdsF.
     */
    public static final int []attrIdsD = new int[] {
        0x7f010011
    };
    
    public static final int []attrIdsE = new int[] {
    	0x7f01001b, 0x7f01001c, 0x7f01001d, 
        0x7f01001e, 0x7f01001f, 0x7f010020, 
        0x7f010021, 0x7f010022, 0x7f010023, 
        0x7f010024
    };
    
    /**
     * Same single value as attrIdsD.
     */
    public static final int []attrIdsF = new int[] {
        0x7f010011
    };
    
    public static final int []attrIdsG = new int[] {
        0x7f010000, 0x7f010001, 0x7f010002, 
        0x7f010003, 0x7f010004, 0x7f010005
    };
    
    /**
     * Its first value is also the first value of attrIdsN.
     */
    public static final int []attrIdsH = new int[] {
        0x7f010026, 0x7f010027, 0x7f010028, 
        0x7f010029, 0x7f01002a, 0x7f01002b, 
        0x7f01002c, 0x7f01002d
    };
    
    public static final int []attrIdsI = new int[] {
        0x7f010009, 0x7f01000a, 0x7f01000b, 
        0x7f01000c, 0x7f01000d, 0x7f01000e, 
        0x7f01000f, 0x7f010010
    };
    
    public static final int []attrIdsJ = new int[] {
        0x7f010006
    };
    
    public static final int []attrIdsK = new int[] {
            0x7f010007, 0x7f010008
    };
    
    public static final int []attrIdsL = new int[] {
        0x7f010035
    };
    
    public static final int []attrIdsM = new int[] {
        0x7f01002e, 0x7f01002f, 0x7f010030, 
        0x7f010031
    };
    
    /**
     * Shares its first value with attrIdsH; the other three values appear in no other array.
     */
    public static final int []attrIdsN = new int[] {
        0x7f010026, 0x7f010032, 0x7f010033, 
        0x7f010034
    };
    
    public static final int []attrIdsO = new int[] {
        0x7f010012
    };

}
