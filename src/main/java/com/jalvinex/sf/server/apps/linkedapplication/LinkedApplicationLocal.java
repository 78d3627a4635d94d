/*
 * Declares the local view of one linked application entity. It exposes the entity's id both as a
 * string and as a typed key. It also gives read and write access to the URL, the application type,
 * the icon (either as an id string or as a StoredFileKey), the display order and the single
 * sign-on flag.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the LinkedApplication Entity EJB
 */
public interface LinkedApplicationLocal extends EJBLocalObject {

    public String getId();

    public LinkedApplicationKey key();

    public String getApplicationUrl();

    public void setApplicationUrl(String applicationUrl);

    public String getApplicationType();

    public void setApplicationType(String applicationType);

    public String getIconId();

    public void setIconId(String iconId);

    public StoredFileKey getIconKey();

    public void setIconKey(StoredFileKey key);

    public int getDisplayOrder();

    public void setDisplayOrder(int displayOrder);

    public boolean getSingleSignonEnabled();

    public void setSingleSignonEnabled(boolean singleSignonEnabled);
}
