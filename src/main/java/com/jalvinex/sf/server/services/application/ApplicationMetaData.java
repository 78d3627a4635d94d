/*
 * Holds five strings describing an application. They are set once in the constructor and only read
 * afterwards, since the class has no setters. It is Serializable, so it can be sent or stored with
 * the rest of the application's data.
 */
package com.jalvinex.sf.server.services.application;

import java.io.Serializable;

/**
 * What an application manager is told of its application when it is initialized: the name,
 * version, title and description of the application, and the name of the application's root
 * folder in each project.
 */
public class ApplicationMetaData implements Serializable {

    private String mName;
    /**
     * The version is kept as a string here, unlike the int version of the handle data objects.
     */
    private String mVersion;
    private String mTitle;
    private String mDescription;
    private String mFolder;

    /**
     * @param name        the name of the application
     * @param version     the version of the application
     * @param title       the title of the application
     * @param description the description of the application
     * @param folder      the name of the application's root folder in a project
     */
    public ApplicationMetaData(String name, String version, String title, String description, String folder) {
        // Values are stored as given; null or empty ones are neither checked nor replaced.
        mName = name;
        mVersion = version;
        mTitle = title;
        mDescription = description;
        mFolder = folder;
    }

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the name of the application's root folder in a project
     */
    public String getFolder() {
        return mFolder;
    }
}
