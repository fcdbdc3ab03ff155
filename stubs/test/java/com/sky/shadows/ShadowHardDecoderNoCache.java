/*
 * Stand-in for libharddeoder, the native side of HardDecoderNoCache: a Robolectric shadow of its
 * native methods, registered in robolectric.properties. init() has nothing to set up, and a frame
 * handed to the A/V sync is rendered at once.
 */
package com.sky.shadows;

import com.sky.hardwaredecoder.HardDecoderNoCache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(HardDecoderNoCache.class)
public class ShadowHardDecoderNoCache {
    @RealObject
    private HardDecoderNoCache decoder;

    @Implementation
    protected static void init() {
    }

    @Implementation
    protected void InjectVideoToSync(int index, int pts) {
        ReflectionHelpers.callInstanceMethod(decoder, "renderVideo", ClassParameter.from(int.class, index));
    }
}
