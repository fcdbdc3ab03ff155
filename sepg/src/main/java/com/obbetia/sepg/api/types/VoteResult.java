/*
 * Vote outcomes. NotYet is the default when a string is neither a true nor a false form.
 */
package com.obbetia.sepg.api.types;

public enum VoteResult {
	Win, Lose, NotYet
}
