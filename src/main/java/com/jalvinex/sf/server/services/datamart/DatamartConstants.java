/*
 * Holds fixed title and description text for the Datamart application folder.
 */
package com.jalvinex.sf.server.services.datamart;

/**
 * Utility constants for Datamart.
 */
public class DatamartConstants {

    public static final String APPLICATION_FOLDER_TITLE = "Datamart";
    public static final String APPLICATION_FOLDER_DESCRIPTION = "Datamart application folder.";

}
