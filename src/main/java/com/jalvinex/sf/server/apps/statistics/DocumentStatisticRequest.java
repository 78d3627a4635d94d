package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

/**
 * Contains information necessary for the StatisticHelper to adjust statistics.
 *
 */
public class DocumentStatisticRequest
        extends StatisticRequest {

    /** Request the statistic adjustment for a "document" statistic. */
    public static final String TYPE_DOCUMENT = "document";

    // Property names
    public static final String PROPERTY_DOWNLOADED = "downloaded";
    public static final String PROPERTY_EDITED = "edited";
    public static final String PROPERTY_CREATED = "created";

    /**
     * Constructor
     *
     * @param context  The context where this object merits inclusion.
     * @param statDate Date of the statistics to adjust.
     * @param property The property to change.
     * @param action   The action to perform on the property.
     */
    public DocumentStatisticRequest(String context, Date statDate, String property, int action) {
        // The type is always TYPE_DOCUMENT. Unlike the artifact request, there is no count.
        super(context, statDate, TYPE_DOCUMENT, property, action);
    }

}
