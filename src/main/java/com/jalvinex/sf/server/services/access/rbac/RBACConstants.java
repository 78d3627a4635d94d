/*
 * Shared constants for role, user-class, role-path and project-access values; three static blocks
 * fill the sets that list the allowed role-path types, type modifiers and project access options.
 */
package com.jalvinex.sf.server.services.access.rbac;

import java.util.HashSet;
import java.util.Set;

/**
 * Access Constants.
 *
 */
public class RBACConstants {

    /**
     * Each default user class is a distinct boxed Integer from 0 to 4 made with new Integer, so
     * compare them with equals rather than ==.
     */
    public static final Integer DEFAULT_USER_CLASS_NONE = new Integer(0);
    public static final Integer DEFAULT_USER_CLASS_ALL = new Integer(1);
    public static final Integer DEFAULT_USER_CLASS_AUTHENTICATED = new Integer(2);
    public static final Integer DEFAULT_USER_CLASS_UNRESTRICTED = new Integer(3);
    public static final Integer DEFAULT_USER_CLASS_MEMBER = new Integer(4);

    public static final String ROLE_STATUS_ACTIVE = "A";
    public static final String ROLE_STATUS_USER_CLASS = "U";
    public static final String ROLE_STATUS_SYSTEM = "S";

    public static final String ROLE_TYPE_PROJECT = "Project";
    public static final String ROLE_TYPE_SITE = "Site";
    public static final String ROLE_TYPE_GLOBAL = "Global";

    public static final String ROLE_INHERITANCE_TYPE_DIRECT = "direct";
    public static final String ROLE_INHERITANCE_TYPE_INHERITED = "inherited";
    public static final String ROLE_INHERITANCE_TYPE_SITE = "site";

    public static final String FOUNDER_ROLE_TITLE = "Founder Project Administrator";

    public static final String SOURCECODE_VIEW_ROLE_TITLE = "SourceCode Viewer";

    public static final String FOLDER_RESOURCE_TYPE = "sfmain.Folder";

    public static final String ROLE_PATH_TYPE_NONE = "none";
    public static final String ROLE_PATH_TYPE_VIEW = "view";
    public static final String ROLE_PATH_TYPE_COMMIT = "commit";
    /**
     * Filled by the static block below; that block must come after this declaration, because Java
     * rejects a forward reference to the field there.
     */
    public static final Set<String> ROLE_PATH_SUPPORTED_TYPES = new HashSet<String>();

    static {
        // After this block the set holds exactly three values: "none", "view" and "commit".
        ROLE_PATH_SUPPORTED_TYPES.add(ROLE_PATH_TYPE_NONE);
        ROLE_PATH_SUPPORTED_TYPES.add(ROLE_PATH_TYPE_VIEW);
        ROLE_PATH_SUPPORTED_TYPES.add(ROLE_PATH_TYPE_COMMIT);
    }

    public static final String ROLE_PATH_ROOT = "/";

    public static final String ROLE_PATH_TYPE_MODIFIER_ALL = "all";
    public static final String ROLE_PATH_TYPE_MODIFIER_ANY = "any";
    /**
     * Holds the two path type modifiers "all" and "any" once the next block runs.
     */
    public static final Set<String> ROLE_PATH_SUPPORTED_TYPE_MODIFIERS = new HashSet<String>();

    static {
        ROLE_PATH_SUPPORTED_TYPE_MODIFIERS.add(ROLE_PATH_TYPE_MODIFIER_ALL);
        ROLE_PATH_SUPPORTED_TYPE_MODIFIERS.add(ROLE_PATH_TYPE_MODIFIER_ANY);
    }

    /**
     * A static final int with a constant value, so it is a compile-time constant that other
     * classes inline when they compile.
     */
    public static final int ROLE_MAX_TITLE_LENGTH = 100;

    public static final String INITIAL_PASSWORD_CHANGE_ACTIVATION_CODE_PREFIX = "init";

    public static final String IS_ROOT_PROJECT = "IS_ROOT_PROJECT";

    public static final String PROJECT_ACCESS_PRIVATE = "private";
    public static final String PROJECT_ACCESS_GATED = "gated";
    public static final String PROJECT_ACCESS_PUBLIC = "public";

    /**
     * Lists the three accepted project access values; as a HashSet it gives no fixed order when
     * iterated.
     */
    public static final Set<String> PROJECT_ACCESS_SUPPORTED_OPTIONS = new HashSet<String>();

    static {
        PROJECT_ACCESS_SUPPORTED_OPTIONS.add(PROJECT_ACCESS_PRIVATE);
        PROJECT_ACCESS_SUPPORTED_OPTIONS.add(PROJECT_ACCESS_GATED);
        PROJECT_ACCESS_SUPPORTED_OPTIONS.add(PROJECT_ACCESS_PUBLIC);
    }

    /**
     * Points at "private", so the default is itself one of the supported options above.
     */
    public static final String DEFAULT_PROJECT_ACCESS = PROJECT_ACCESS_PRIVATE;

}
