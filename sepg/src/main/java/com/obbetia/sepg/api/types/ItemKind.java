/*
 * Item kinds parsed by EnumConverter. All is distinct from None, the unmatched result.
 */
package com.obbetia.sepg.api.types;

public enum ItemKind {
	Poll, Quiz, All, None
}
