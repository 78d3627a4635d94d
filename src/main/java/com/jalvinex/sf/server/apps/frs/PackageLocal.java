package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.types.PackageKey;

import javax.ejb.EJBLocalObject;

/**
 * The <code>PackageLocal</code> is the Package local EJB
 * interface.
 *
 */
public interface PackageLocal extends EJBLocalObject {
    /**
     * Get the PackageKey.
     *
     * @return the Package's PackageKey
     */
    public PackageKey key();

    /**
     * The raw id that key() wraps. It equals the id of the package's extension folder.
     */
    public String getId();

    /**
     * Get the status of the Package.
     *
     * @return the Package's status
     */
    public String getStatus();

    /**
     * Set the status of the Package.
     *
     * @param status the Package's status
     */
    public void setStatus(String status);

    /**
     * Indicates whether the package is published.
     *
     * @return the status of isPublished field
     */
    public boolean getIsPublished();

    /**
     * Indicates whether the package is published.
     *
     * @param isPublished indicates whether the package is published or not
     */
    public void setIsPublished(boolean isPublished);

    /**
     * Tells how many times the package has been downloaded.
     *
     * @return the number of downloads for this package
     */
    public int getDownloaded();

    /**
     * Sets the package download counter.
     *
     * @param downloaded the number of downloads for this package
     */
    public void setDownloaded(int downloaded);
}
