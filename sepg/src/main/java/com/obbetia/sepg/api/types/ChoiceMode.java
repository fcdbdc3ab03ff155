/*
 * Selection modes that parseChoiceMode produces from strings, with Single as the default.
 */
package com.obbetia.sepg.api.types;

public enum ChoiceMode {
	Single, Mutliple
}
