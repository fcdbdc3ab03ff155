/*
 * Empty final class with only a public no-argument constructor.
 */
package com.telvirex.multiscreen;

public final class Resources2 {

    public Resources2() {
    }

}
