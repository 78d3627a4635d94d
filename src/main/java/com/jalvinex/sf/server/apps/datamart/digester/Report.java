/*
 * Holds the settings of one report in mutable fields, together with the metrics nested under it.
 * The fields stay null until they are set, and the map and list start empty. A report given no
 * metrics therefore yields an empty list, not null.
 */
package com.jalvinex.sf.server.apps.datamart.digester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A report in the datamart configuration file, as the digester builds it
 * (datamartLoadDigesterRules.xml): its attributes through the setters, its properties through
 * addProperty and its metrics through addMetric.
 */
public class Report {

    private String mObjectType;
    private String mTimeScale;
    private String mLabel;
    private String mDescription;
    private String mChartUrl;
    /**
     * An addProperty call with a repeated name overwrites the earlier value.
     */
    private Map<String, String> mProperties = new HashMap<String, String>();
    /**
     * Unlike the property map, the list keeps duplicates and the order of the addMetric calls.
     */
    private List<Metric> mMetrics = new ArrayList<Metric>();

    public String getObjectType() {
        return mObjectType;
    }

    public void setObjectType(String objectType) {
        mObjectType = objectType;
    }

    public String getTimeScale() {
        return mTimeScale;
    }

    public void setTimeScale(String timeScale) {
        mTimeScale = timeScale;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getChartUrl() {
        return mChartUrl;
    }

    public void setChartUrl(String chartUrl) {
        mChartUrl = chartUrl;
    }

    /**
     * @return the properties of the report by name; never null
     */
    public Map<String, String> getProperties() {
        // Returns the live map, so changes made by a caller act on the report.
        return mProperties;
    }

    public void addProperty(String name, String value) {
        mProperties.put(name, value);
    }

    /**
     * @return the metrics of the report, in file order; never null
     */
    public List<Metric> getMetrics() {
        // Returns the live list, and the Metric objects in it are shared, not copied.
        return mMetrics;
    }

    public void addMetric(Metric metric) {
        mMetrics.add(metric);
    }
}
