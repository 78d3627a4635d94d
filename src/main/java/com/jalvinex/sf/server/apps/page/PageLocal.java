/*
 * Local view of a page entity: exposes its id and key and reads or sets its visible and free-form
 * flags.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.types.PageKey;

import javax.ejb.EJBLocalObject;

public interface PageLocal extends EJBLocalObject {
    String getId();

    PageKey key();
    
    void setVisible(boolean visible);    

    boolean getVisible();
    
    void setFreeForm(boolean freeForm);
    
    boolean getFreeForm();
    
}
