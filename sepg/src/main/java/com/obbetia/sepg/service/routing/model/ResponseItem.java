/*
 * Plain data holder with no behavior: both indexes default to -1, strings to empty and items to an
 * empty list.
 */
package com.obbetia.sepg.service.routing.model;

import java.util.ArrayList;
import java.util.List;

public final class ResponseItem {
    public int startIndex = -1;
    public int endIndex = -1;
    public String title = "";
    public String summary = "";
    public List items = new ArrayList();
    public long timestamp;
    public int count;
    public boolean enabled;
}
