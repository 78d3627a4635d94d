/*
 * Defines the numeric codes that ForumDO and ForumRow store for who may post on the web, who may
 * post by email and who may monitor a forum by email. Each constant is a separate object built
 * with new Integer, so compare a setting against them with equals or intValue, not ==. ALL_USERS
 * and MONITOR_ALL_USERS share the value 6 and differ only in which setting holds them.
 */
package com.jalvinex.sf.server.services.discussion;

/**
 * Values of the forum access settings (who may post by email, who may monitor the forum by email).
 * The numbers match the order of the forum setting options ("Forum.defaultOption" + value).
 */
public class DiscussionConstants {

    /** Only forum admins */
    public static final Integer FORUM_ADMINS = new Integer(0);

    /** Users allowed to post to the forum */
    public static final Integer FORUM_POSTERS = new Integer(1);

    /** Users allowed to view the forum */
    public static final Integer FORUM_VIEWERS = new Integer(2);

    /** Any logged in user */
    public static final Integer LOGGED_IN_USERS = new Integer(4);

    /** Any known email address (a user or a trusted user) */
    public static final Integer KNOWN_EMAILS = new Integer(5);

    /** Anyone may post by email */
    public static final Integer ALL_USERS = new Integer(6);

    /** Anyone may monitor the forum */
    public static final Integer MONITOR_ALL_USERS = new Integer(6);

    /**
     * Private so the class only holds constants and is never instantiated.
     */
    private DiscussionConstants() {
    }
}
