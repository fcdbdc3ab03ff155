/*
 * Feed kinds converted by EnumConverter. None marks an unrecognised string.
 */
package com.obbetia.sepg.api.types;

public enum FeedType {
	Share, Recomm, Photos, None
}
