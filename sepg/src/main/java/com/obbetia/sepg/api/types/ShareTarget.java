/*
 * Share destinations. None results from unknown strings and names as an empty string.
 */
package com.obbetia.sepg.api.types;

public enum ShareTarget {
	InCircle, InBuddys, DestBuddys, None
}
