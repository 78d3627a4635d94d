package com.jalvinex.sf.server.apps.sfmain.application;

/**
 * JMX management interface for an application.
 */
public interface ManagedApplicationMBean {


    /**
     * Returns the name of the application that these attributes pertain to
     */
    public String getName();

    /**
     * Returns the title of the application (to be shown in the user interface)
     */
    public String getTitle();


    /**
     * Returns the description of the application (to be shown in the user interface)
     */
    public String getDescription();


    /**
     * Returns the version number for this application
     */
    public String getVersion();

    /**
     * Returns the vendor info for this application
     */
    public String getVendor();


    /**
     * Returns the copyright info for this application
     */
    public String getCopyright();
}
