/*
 * Holds one datamart metric. Its state is the key of the report it belongs to, a datamart version,
 * label, family, query text, permission and description strings, an enabled flag, a property map,
 * a set of parameter names, and the set of drill downs that lead from it to other reports. It is a
 * plain bean: nothing here runs the query, checks the permission or fills in the parameters. Each
 * drill down carries its own fromMetricId, and no code here checks that it matches this metric's
 * key. Equality, hashing and text output extend those of ObjectDO and recurse into the drill
 * downs.
 */
package com.jalvinex.sf.server.services.datamart;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartMetricType;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Data object of a metric of a datamart report: the query of one metric family, with its properties, parameters and drill downs.
 */
public class DatamartMetricDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Points at the report this metric belongs to by key rather than by object.
     */
    private DatamartReportKey reportId;
    private String datamartVersion;
    private String label;
    private String family;
    private String query;
    private String permission;
    private String description;
    /**
     * A primitive, so it defaults to false: a metric built with the no-argument constructor stays
     * disabled until setIsEnabled(true) is called.
     */
    private boolean isEnabled;
    private Map<String, String> properties;
    /**
     * A set of names, so each name appears at most once; the collection is stored as passed and
     * may be null.
     */
    private Set<String> parameters;
    /**
     * The set holds DatamartDrillDownDO objects whose hashCode depends on mutable fields; if the
     * set hashes its elements, changing a drill down after adding it can leave it unreachable
     * through contains or remove.
     */
    private Set<DatamartDrillDownDO> drillDowns;

    public DatamartMetricDO() {
    }

    /**
     * @return the report id
     */
    public DatamartReportKey getReportId() {
        return reportId;
    }

    public void setReportId(DatamartReportKey reportId) {
        this.reportId = reportId;
    }

    /**
     * @return the datamart version
     */
    public String getDatamartVersion() {
        return datamartVersion;
    }

    public void setDatamartVersion(String datamartVersion) {
        this.datamartVersion = datamartVersion;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the family
     */
    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * @return the query
     */
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * @return the permission
     */
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the is enabled
     */
    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * @return the properties
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * @return the parameters
     */
    public Set<String> getParameters() {
        return parameters;
    }

    public void setParameters(Set<String> parameters) {
        this.parameters = parameters;
    }

    /**
     * @return the drill downs
     */
    public Set<DatamartDrillDownDO> getDrillDowns() {
        return drillDowns;
    }

    public void setDrillDowns(Set<DatamartDrillDownDO> drillDowns) {
        this.drillDowns = drillDowns;
    }

    public ObjectType getType() {
        return DatamartMetricType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Only the type strings are compared; a matching call leaves the object unchanged, and
        // anything else throws SfSystemException naming the rejected string.
        if (!objectType.getTypeString().equals(DatamartMetricType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for DatamartMetricDO: " + objectType.getTypeString());
        }
    }

    public DatamartMetricKey key() {
        // A fresh key on each call, built from the guid of the inherited id.
        return new DatamartMetricKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DatamartMetricDO other = (DatamartMetricDO) object;
        // Set and map fields compare by content, and drillDowns compares each contained
        // DatamartDrillDownDO with its own equals, so two metrics differ if any property of any
        // drill down differs.
        return super.equals(object) && Objects.equals(reportId, other.reportId) &&
                Objects.equals(datamartVersion, other.datamartVersion) &&
                Objects.equals(label, other.label) &&
                Objects.equals(family, other.family) &&
                Objects.equals(query, other.query) &&
                Objects.equals(permission, other.permission) &&
                Objects.equals(description, other.description) &&
                Objects.equals(isEnabled, other.isEnabled) &&
                Objects.equals(properties, other.properties) &&
                Objects.equals(parameters, other.parameters) &&
                Objects.equals(drillDowns, other.drillDowns);
    }

    public int hashCode() {
        // Includes super.hashCode and every field that equals uses, so hashing a metric also
        // hashes every drill down in its set.
        return Objects.hash(super.hashCode(), reportId, datamartVersion, label, family, query, permission, description, isEnabled, properties, parameters, drillDowns);
    }

    public String toString() {
        return super.toString() + "DatamartMetricDO[" +
                "reportId=" + reportId + ", " +
                "datamartVersion=" + datamartVersion + ", " +
                "label=" + label + ", " +
                "family=" + family + ", " +
                "query=" + query + ", " +
                "permission=" + permission + ", " +
                "description=" + description + ", " +
                "isEnabled=" + isEnabled + ", " +
                "properties=" + properties + ", " +
                "parameters=" + parameters + ", " +
                "drillDowns=" + drillDowns + "]";
    }
}
