/*
 * Holds one saved report as a data object. It keeps a description, a report type string and a map
 * of report parameters on top of the fields inherited from ItemDO. Its object type is always the
 * report type, and its key is built from the item id. Equality, hashing and the text form cover
 * the inherited state plus these three fields.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ReportKey;
import com.jalvinex.sf.server.types.ReportType;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * Data object of a saved report of a project. Title, name, folder and path are held by ItemDO; the report parameters by name.
 */
public class ReportDO extends ItemDO implements Cloneable, Serializable {

    /**
     * Free text, and may be null; null values compare equal in equals.
     */
    private String description;
    private String reportType;
    /**
     * Raw, untyped map, stored as given by the setter with no copy taken here.
     */
    private Map reportParameters;

    public ReportDO() {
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
     * @return the report type
     */
    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * @return the report parameters
     */
    public Map getReportParameters() {
        return reportParameters;
    }

    public void setReportParameters(Map reportParameters) {
        this.reportParameters = reportParameters;
    }

    public ObjectType getType() {
        return ReportType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        if (!objectType.getTypeString().equals(ReportType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for ReportDO: " + objectType.getTypeString());
        }
    }

    public ReportKey key() {
        // Builds a new ReportKey from the GUID of the inherited id on every call, so getId() must
        // be set first.
        return new ReportKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        // Relies on the inherited clone behaviour, and this class adds no copying of its own
        // fields.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares exact classes, so a subclass instance is never equal to a plain ReportDO even
        // with the same fields.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReportDO other = (ReportDO) object;
        // Inherited state must match first; then all three fields are compared null-safely.
        return super.equals(object) && Objects.equals(description, other.description) &&
                Objects.equals(reportType, other.reportType) &&
                Objects.equals(reportParameters, other.reportParameters);
    }

    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(super.hashCode(), description, reportType, reportParameters);
    }

    public String toString() {
        // The report fields are appended straight after the inherited text with no separator.
        return super.toString() + "ReportDO[" +
                "description=" + description + ", " +
                "reportType=" + reportType + ", " +
                "reportParameters=" + reportParameters + "]";
    }
}
