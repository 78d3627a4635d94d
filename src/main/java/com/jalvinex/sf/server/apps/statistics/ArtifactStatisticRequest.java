package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

/**
 * Contains information necessary for the StatisticHelper to adjust artifact statistics.
 *
 */
public class ArtifactStatisticRequest extends StatisticRequest {

    public static final String TYPE_ARTIFACT = "artifact";

    // Property names
    public static final String PROPERTY_OPEN = "open";
    public static final String PROPERTY_EDITED = "edited";
    public static final String PROPERTY_CREATED = "created";
    public static final String PROPERTY_CLOSED = "closed";

    // The number of artifacts to increment or decrement property by.
    private int mCount = 1;

    /**
     * Constructor
     *
     * @param context  The context where this object merits inclusion.
     * @param statDate Date of the statistics to adjust.
     * @param property The property to change.
     * @param action   The action to perform on the property.
     * @param count    The number to adjust the property by.
     */
    public ArtifactStatisticRequest(String context, Date statDate, String property, int action, int count) {
        // The type is always TYPE_ARTIFACT. The count is set after the superclass is built, so the
        // caller's value replaces the default of 1.
        super(context, statDate, TYPE_ARTIFACT, property, action);
        setCount(count);
    }

    /**
     * @param count The count to set.
     */
    public void setCount(int count) {
        // There is no range check, so zero or negative counts are stored as given.
        mCount = count;
    }

    /**
     * @return Returns the count.
     */
    public int getCount() {
        return mCount;
    }

}
