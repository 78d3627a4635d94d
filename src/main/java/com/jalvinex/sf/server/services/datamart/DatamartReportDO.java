/*
 * Holds one datamart report, with identity from ObjectDO. Its state is an object type and a time
 * scale given as strings, a label, a description, a chart URL and a property map. Metrics refer to
 * a report through a DatamartReportKey, and drill downs name one as their target. Apart from the
 * fixed type check and the key derivation, it only stores values.
 */
package com.jalvinex.sf.server.services.datamart;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.DatamartReportType;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * Data object of a datamart report: the chart of an object type over a time scale, with its properties.
 */
public class DatamartReportDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * A plain string set by the caller, separate from the ObjectType returned by getType, which
     * always comes from DatamartReportType.
     */
    private String objectType;
    private String timeScale;
    private String label;
    private String description;
    private String chartUrl;
    /**
     * Stored as passed and may be null; two reports with null properties compare equal on this
     * field.
     */
    private Map<String, String> properties;

    public DatamartReportDO() {
    }

    /**
     * @return the object type
     */
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * @return the time scale
     */
    public String getTimeScale() {
        return timeScale;
    }

    public void setTimeScale(String timeScale) {
        this.timeScale = timeScale;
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
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the chart url
     */
    public String getChartUrl() {
        return chartUrl;
    }

    public void setChartUrl(String chartUrl) {
        this.chartUrl = chartUrl;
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

    public ObjectType getType() {
        return DatamartReportType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Compares the type strings exactly. setType stores nothing, so calling it only validates,
        // and a mismatch throws SfSystemException naming the rejected type.
        if (!objectType.getTypeString().equals(DatamartReportType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for DatamartReportDO: " + objectType.getTypeString());
        }
    }

    public DatamartReportKey key() {
        // Derived from the guid of the inherited id on each call; this is the same key type that a
        // metric keeps in its reportId to refer to its report.
        return new DatamartReportKey(getId().getGuid());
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
        DatamartReportDO other = (DatamartReportDO) object;
        // super.equals covers the inherited state first; then every field declared here is
        // compared, the property map by content.
        return super.equals(object) && Objects.equals(objectType, other.objectType) &&
                Objects.equals(timeScale, other.timeScale) &&
                Objects.equals(label, other.label) &&
                Objects.equals(description, other.description) &&
                Objects.equals(chartUrl, other.chartUrl) &&
                Objects.equals(properties, other.properties);
    }

    public int hashCode() {
        return Objects.hash(super.hashCode(), objectType, timeScale, label, description, chartUrl, properties);
    }

    public String toString() {
        // Appends this class's fields after the inherited text form, so the output starts with
        // what ObjectDO prints.
        return super.toString() + "DatamartReportDO[" +
                "objectType=" + objectType + ", " +
                "timeScale=" + timeScale + ", " +
                "label=" + label + ", " +
                "description=" + description + ", " +
                "chartUrl=" + chartUrl + ", " +
                "properties=" + properties + "]";
    }
}
