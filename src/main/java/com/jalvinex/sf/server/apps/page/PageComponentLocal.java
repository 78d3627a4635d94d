/*
 * Local view of a page component entity: it exposes the id and key, plus reads and writes of
 * component type, display order and visibility, but offers no setter for the id.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.types.PageComponentKey;

import javax.ejb.EJBLocalObject;

public interface PageComponentLocal extends EJBLocalObject {
    public java.lang.String getId();

    public PageComponentKey key();

    public java.lang.String getComponentType();

    public void setComponentType(java.lang.String componentType);

    public int getDisplayOrder();

    public void setDisplayOrder(int displayOrder);

    public void setVisibility(int visibility);

    public int getVisibility();

}
