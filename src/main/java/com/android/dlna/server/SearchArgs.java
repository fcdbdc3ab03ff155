/*
 * Plain holder for the arguments of one search request, whose public fields callers set directly.
 */
package com.android.dlna.server;

public class SearchArgs {
    public String object_id;
    public String search_criteria;
    public String filter;
    public int starting_index;
    public int requested_count;
    public String sort_criteria;
	/**
	 * Formats every field for logging, and null strings print as "null".
	 */
	@Override
	public String toString() {
		return "SearchArgs [object_id=" + object_id
				+ ", search_criteria=" + search_criteria + ", filter="
				+ filter + ", starting_index=" + starting_index
				+ ", requested_count=" + requested_count + ", sort_criteria="
				+ sort_criteria + "]";
	}
  
}
