/*
 * Creates a new model of the same runtime class as a given one by reflection, calling its
 * no-argument constructor. The new object gets its own values map and none of the template's data.
 */
package com.obbetia.sepg.service.model;

import com.obbetia.sepg.api.tools.SepgLog;

import java.util.HashMap;

public final class ModelFactory
{
    private static HashMap<String, Class> cache = new HashMap<String, Class>();

    public static XmlElement createLike(XmlElement templateInstance)
    {
        // A null templateInstance throws NullPointerException at getClass.
        return instantiate(templateInstance.getClass());
    }
    
    // Returns null when the class cannot be instantiated.
    private static XmlElement instantiate(Class templateClass)
    {
        XmlElement newInstance = null;
        try
        {
            newInstance = (XmlElement) templateClass.newInstance();
        } catch (Exception err)
        {
        	if (SepgLog.enabled)
        		err.printStackTrace();
        }
        return newInstance;
    }
}
