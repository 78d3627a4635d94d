/*
 * Holds shared string and registry-path constants for messaging. They cover transport
 * registration, mail header names, reply-to modes, forum property keys, a set of prefixed custom
 * headers, and template locations, naming and encoding. No state or behaviour lives here beyond
 * static initialization of the constants.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.server.types.RegPath;

public class MessagingConstants {

    /**
     * The transport list lives under the services branch of the registry, while the transport
     * configuration sits directly under the MessagingService path.
     */
    public static final RegPath TRANSPORT_LIST_REGPATH = new RegPath("/sys/services/MessagingService/transports");
    public static final RegPath TRANSPORT_CONFIG_REGPATH = new RegPath("/sys/MessagingService/transports");
    /**
     * Path beginning with "/", the form used for classpath-root resource lookups.
     */
    public static final String TRANSPORT_CONFIG_FILE_URL = "/META-INF/messaging-transports.xml";

    /**
     * Tag names for a transport handle's name, version, description, implementation class and
     * parameters.
     */
    public static final String TAG_HANDLE_NAME = "handle-name";
    public static final String TAG_HANDLE_VERSION = "handle-version";
    public static final String TAG_HANDLE_DESC = "description";
    public static final String TAG_IMPLEMENTATION_CLASS = "implementation-class";
    public static final String TAG_HANDLE_PARAMETERS = "handle-parameters";

    public static final String SERVICE_PACKAGE = "com.jalvinex.sf.server.apps.sfmain.messaging";

    /**
     * Standard mail header names, spelled as they appear in message headers.
     */
    public static final String HEADER_REPLY_TO = "Reply-to";
    public static final String HEADER_IN_REPLY_TO = "In-Reply-To";
    public static final String HEADER_FROM = "From";
    public static final String HEADER_TO = "To";
    public static final String HEADER_CC = "Cc";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    public static final String HEADER_PRECEDENCE = "Precedence";

    /**
     * Values naming the three reply-to modes: reply to the list, reply to the sender, or no
     * reply-to.
     */
    public static final String REPLY_TO_LIST = "REPLYTOLIST";
    public static final String REPLY_TO_SENDER = "REPLYTOSENDER";
    public static final String NO_REPLY_TO = "NOREPLYTO";

    /**
     * Property keys use the "Forum." prefix to group the forum reply-to, type and captcha
     * settings.
     */
    public static final String FORUM_REPLYTO = "Forum.replyTo";
    public static final String FORUM_TYPE = "Forum.forumType";
    public static final String FORUM_CAPTCHA = "Forum.captcha";

    /**
     * Each custom header below is built by concatenation, so prefix plus "ProjectId" is the prefix
     * followed directly by ProjectId with no separator added.
     */
    public static final String HEADER_X_PREFIX = "X-TeamForge-";
    public static final String HEADER_X_SERVERNAME = HEADER_X_PREFIX + "ServerName";
    public static final String HEADER_X_PROJECTID = HEADER_X_PREFIX + "ProjectId";
    public static final String HEADER_X_APPLICATION = HEADER_X_PREFIX + "Application";
    public static final String HEADER_X_FOLDERID = HEADER_X_PREFIX + "FolderId";
    public static final String HEADER_X_TYPE = HEADER_X_PREFIX + "Type";
    public static final String HEADER_X_ASSIGNEDTO = HEADER_X_PREFIX + "AssignedTo";
    public static final String HEADER_X_STATUS = HEADER_X_PREFIX + "Status";
    public static final String HEADER_X_FORUM = HEADER_X_PREFIX + "Forum";
    public static final String HEADER_X_PENDING_APPROVAL = HEADER_X_PREFIX + "Pending-Approval";
    public static final String HEADER_X_POSTID = HEADER_X_PREFIX + "PostId";
    public static final String HEADER_X_COMMIT = HEADER_X_PREFIX + "CommitPath";
    public static final String HEADER_X_PLANNINGFOLDER = HEADER_X_PREFIX + "PlanningFolder";
    public static final String HEADER_X_ARTIFACT_MONITORED = HEADER_X_PREFIX + "Artifact-Monitored";

    /**
     * Holds every prefixed header constant declared above, for code that handles the custom
     * headers as one group.
     */
    public static final String[] HEADER_X_CUSTOM_LIST = {HEADER_X_SERVERNAME,
                                                         HEADER_X_PROJECTID,
                                                         HEADER_X_APPLICATION,
                                                         HEADER_X_FOLDERID,
                                                         HEADER_X_TYPE,
                                                         HEADER_X_ASSIGNEDTO,
                                                         HEADER_X_STATUS,
                                                         HEADER_X_FORUM,
                                                         HEADER_X_ARTIFACT_MONITORED,
                                                         HEADER_X_PENDING_APPROVAL,
                                                         HEADER_X_POSTID,
                                                         HEADER_X_COMMIT,
                                                         HEADER_X_ARTIFACT_MONITORED,
                                                         HEADER_X_PLANNINGFOLDER};

    public static final String MESSAGE_TEMPLATE_DEFAULT_LOCALE = "en";

    public static final String MESSAGE_TEMPLATE_LOCALE_SEPARATE = "_";

    /**
     * Appended after a content type and before a charset name, for example "text/plain" + this +
     * "UTF-8" gives "text/plain; charset=UTF-8".
     */
    public static final String MESSAGE_BODY_CONTENT_TYPE_SUFFIX = "; charset=";

    /**
     * Regular expression character class matching one '<' or '>' character.
     */
    public static final String HEADER_REGEXP = "[<>]";

    public static final String MESSAGE_TEMPLATE_USER = "admin";

    public static final String EMAIL_TEMPLATES_DIR = "/templates/mail";

    public static final String JAPANESE_LOCALE = "ja";

    /**
     * Template files end in ".vm".
     */
    public static final String TEMPLATES_FILE_EXTN = ".vm";

    /**
     * Encoding name in the form accepted by Java charset lookups.
     */
    public static final String FILE_ENCODING = "UTF-8";

    /**
     * Marker strings for the subject and body sections.
     */
    public static final String SUBJECT = "##subject";

    public static final String BODY = "##body";

    public static final String CUSTOM_TEMPLATES_DIR = "/templates/html";

    /**
     * Filename suffixes for the top and bottom HTML fragments of custom templates.
     */
    public static final String TOP_HTML_EXTN = "-Top.html";

    public static final String BOTTOM_HTML_EXTN = "-Bottom.html";

}
