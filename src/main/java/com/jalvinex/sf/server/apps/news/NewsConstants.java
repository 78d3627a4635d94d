package com.jalvinex.sf.server.apps.news;

/**
 * This class contains constants for the news application
 */
public class NewsConstants {
    //~ Constructors __________________________________________________________________________________________________

    private NewsConstants() {
    }

    //~ Static fields/initializers ____________________________________________________________________________________

    /**
     * The number of recent posts to display in a portal
     */
    private static final int NUM_RECENT_POSTS = 5;

    /**
     * Portal views read the recent-post limit through this getter. The value is fixed at 5.
     */
    public static int getNumRecentPosts() {
        return NUM_RECENT_POSTS;
    }
}
