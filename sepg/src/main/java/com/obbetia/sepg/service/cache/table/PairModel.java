/*
 * Describes the "pair" element as a fixed two-child node: a BuddyTable first and an ItemTable
 * second, in that array order.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

public final class PairModel extends XmlElement
{
    public static PairModel instance = new PairModel();
    public BuddyTable first = new BuddyTable();
    public ItemTable second = new ItemTable();

    public PairModel()
    {
        this.tagName = "pair";
        this.children = new XmlElement[] { first, second };
    }
}
