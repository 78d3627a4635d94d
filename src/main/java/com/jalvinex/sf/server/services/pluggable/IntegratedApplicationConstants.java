/*
 * Holds the pattern that integrated application prefixes are checked against.
 */
package com.jalvinex.sf.server.services.pluggable;

import java.util.regex.Pattern;

/**
 * Constants of the integrated applications.
 */
public class IntegratedApplicationConstants {

    /**
     * The object id prefix of an integrated application: letters and digits only.
     */
    public static final Pattern PREFIX_PATTERN = Pattern.compile("[A-Za-z0-9]+");

    /**
     * A private constructor, so this constants holder cannot be instantiated from outside.
     */
    private IntegratedApplicationConstants() {
    }
}
