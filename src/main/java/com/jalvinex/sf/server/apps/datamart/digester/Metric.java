/*
 * Holds the settings of one metric in plain mutable fields, which the digester fills in piece by
 * piece. Each field stays null, or false, until its setter or add method is called. The
 * collections start empty rather than null.
 */
package com.jalvinex.sf.server.apps.datamart.digester;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A metric of a report in the datamart configuration file, as the digester builds it
 * (datamartLoadDigesterRules.xml): its attributes through the setters, its properties through
 * addProperty and its parameters through addParameter.
 */
public class Metric {

    private String mDatamartVersion;
    private String mLabel;
    private String mFamily;
    private String mQuery;
    private String mPermission;
    private String mDescription;
    /**
     * False unless setEnabled(true) is called, so a metric that is never given this value counts
     * as disabled.
     */
    private boolean mEnabled;
    /**
     * A later addProperty with the same name replaces the earlier value, and a HashMap keeps no
     * file order.
     */
    private Map<String, String> mProperties = new HashMap<String, String>();
    /**
     * A duplicate parameter name is kept only once, and the order of iteration is unspecified.
     */
    private Set<String> mParameters = new HashSet<String>();

    public String getDatamartVersion() {
        return mDatamartVersion;
    }

    public void setDatamartVersion(String datamartVersion) {
        mDatamartVersion = datamartVersion;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getFamily() {
        return mFamily;
    }

    public void setFamily(String family) {
        mFamily = family;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String permission) {
        mPermission = permission;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * @return the properties of the metric by name; never null
     */
    public Map<String, String> getProperties() {
        // Returns the live map, not a copy, so a caller that changes it changes the metric.
        return mProperties;
    }

    public void addProperty(String name, String value) {
        mProperties.put(name, value);
    }

    /**
     * @return the names of the parameters of the metric query; never null
     */
    public Set<String> getParameters() {
        // Returns the live set, so additions or removals by a caller act on the metric itself.
        return mParameters;
    }

    public void addParameter(String parameter) {
        mParameters.add(parameter);
    }
}
