/*
 * Media kinds. Picture also serves as the fallback for unrecognised strings.
 */
package com.obbetia.sepg.api.types;

public enum MediaType {
	Picture, Photos, Video
}
