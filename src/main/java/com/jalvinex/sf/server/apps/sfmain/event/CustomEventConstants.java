package com.jalvinex.sf.server.apps.sfmain.event;

/**
 * Collection of constants supporting the custom event framework.
 */
public class CustomEventConstants {

    /**
     * API level constant for 4.3
     */
    public static final String API_LEVEL_43 = "4.3";

    /**
     * API level constant for 4.4
     */
    public static final String API_LEVEL_44 = "4.4";

    /**
     * API level constant for 5.0
     */
    public static final String API_LEVEL_50 = "5.0";

    /**
     * API level constant for 5.3
     */
    public static final String API_LEVEL_53 = "5.3";

    /**
     * API level constant for 5.4
     */
    public static final String API_LEVEL_54 = "5.4";

    /**
     * API level constant for 5.4.1
     */
    public static final String API_LEVEL_541 = "5.4.1";

    /**
     * API level constant for 6.1
     */
    public static final String API_LEVEL_61 = "6.1";

    /**
     * Constant representing the "all categories and operations" wildcard.
     */
    public static final String EVENT_WILDCARD = "*";

    /**
     * Event mode that signifies synchronous execution
     */
    public static final String MODE_SYNCHRONOUS = "synchronous";

    /**
     * Event mode that signifies pre-operation event
     */
    public static final String MODE_PRE = "pre";

    /**
     * Event mode that signifies asynchronous execution
     */
    public static final String MODE_ASYNCHRONOUS = "asynchronous";

    /**
     * Event mode that signifies post-operation event
     */
    public static final String MODE_POST = "post";
  
    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 4.3 handler parameters.
     */
    public static final String SOAP_43_DO_CLASS_NAME =
        "com.jalvinex.sf.soap43.webservices.sfmain.ObjectSoapDO";

    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 4.4 handler parameters.
     */
    public static final String SOAP_44_DO_CLASS_NAME =
        "com.jalvinex.sf.soap44.webservices.sfmain.ObjectSoapDO";

    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 5.0 handler parameters.
     */
    public static final String SOAP_50_DO_CLASS_NAME =
        "com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO";

    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 5.3 handler parameters.
     */
    public static final String SOAP_53_DO_CLASS_NAME =
        "com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO";

    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 5.4 handler parameters.
     */
    public static final String SOAP_54_DO_CLASS_NAME =
        "com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO";

    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 5.4.1 handler parameters.
     */
    public static final String SOAP_541_DO_CLASS_NAME =
        "com.jalvinex.sf.soap50.webservices.cemain.ObjectSoapDO";

    /**
     * The fully qualified data object class name, with level namespace, used
     * for events executed with API-level 6.1 handler parameters.
     */
    public static final String SOAP_61_DO_CLASS_NAME =
        "com.jalvinex.sf.soap60.webservices.cemain.ObjectSoapDO";

    /**
     * Delimiter used when joining similar strings.
     */
    public static final String DELIM = ".";
}
