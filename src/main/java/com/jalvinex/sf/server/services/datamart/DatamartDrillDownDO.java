/*
 * Describes a link from one datamart metric to a target datamart report, on top of the identity
 * kept by ObjectDO. It holds the metric key the link starts from, the report key it leads to and a
 * string property map. Metrics hold sets of these links, so the link's equality and hash code feed
 * into the metric's. The type is fixed, and the key is built from the inherited id.
 */
package com.jalvinex.sf.server.services.datamart;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.DatamartDrillDownKey;
import com.jalvinex.sf.server.types.DatamartDrillDownType;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * Data object of a drill down from a datamart metric to another datamart report, with its properties.
 */
public class DatamartDrillDownDO extends ObjectDO implements Cloneable, Serializable {

    private DatamartMetricKey fromMetricId;
    private DatamartReportKey toReportId;
    /**
     * Held by reference and may be null; equals compares maps by content, so two maps with the
     * same entries match whatever their implementation.
     */
    private Map<String, String> properties;

    public DatamartDrillDownDO() {
    }

    /**
     * @return the from metric id
     */
    public DatamartMetricKey getFromMetricId() {
        return fromMetricId;
    }

    public void setFromMetricId(DatamartMetricKey fromMetricId) {
        this.fromMetricId = fromMetricId;
    }

    /**
     * @return the to report id
     */
    public DatamartReportKey getToReportId() {
        return toReportId;
    }

    public void setToReportId(DatamartReportKey toReportId) {
        this.toReportId = toReportId;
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
        return DatamartDrillDownType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // String.equals makes this an exact, case-sensitive match of the type strings; a matching
        // call changes nothing, and a null objectType fails with NullPointerException before the
        // comparison.
        if (!objectType.getTypeString().equals(DatamartDrillDownType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for DatamartDrillDownDO: " + objectType.getTypeString());
        }
    }

    public DatamartDrillDownKey key() {
        // Builds a new DatamartDrillDownKey from the guid of the inherited id on every call, so it
        // follows the current id.
        return new DatamartDrillDownKey(getId().getGuid());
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
        DatamartDrillDownDO other = (DatamartDrillDownDO) object;
        // Inherited state is compared first through super.equals, and only then the link's own
        // three fields.
        return super.equals(object) && Objects.equals(fromMetricId, other.fromMetricId) &&
                Objects.equals(toReportId, other.toReportId) &&
                Objects.equals(properties, other.properties);
    }

    public int hashCode() {
        return Objects.hash(super.hashCode(), fromMetricId, toReportId, properties);
    }

    public String toString() {
        return super.toString() + "DatamartDrillDownDO[" +
                "fromMetricId=" + fromMetricId + ", " +
                "toReportId=" + toReportId + ", " +
                "properties=" + properties + "]";
    }
}
