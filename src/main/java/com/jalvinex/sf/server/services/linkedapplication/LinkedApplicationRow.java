/*
 * Holds one row of a linked application list result, with the same five fields as
 * LinkedApplicationDO. The display order and sign-on flag are boxed, so they can be null.
 * LinkedApplicationList.addRow fills the row through the setters, and getColumnDataById reads it
 * back by the column ids from LinkedApplicationListAlias, passing any other id to ItemRow.
 */
package com.jalvinex.sf.server.services.linkedapplication;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;

public class LinkedApplicationRow extends ItemRow implements Cloneable, Serializable {

    private String applicationUrl;
    private String applicationType;
    private StoredFileKey iconKey;
    /**
     * Boxed, so it stays null until set; addRow stores the Integer from the result array as it is.
     */
    private Integer displayOrder;
    /**
     * Null until set; addRow converts numbers and strings into this Boolean.
     */
    private Boolean singleSignonEnabled;


    public LinkedApplicationRow() {
    }


    /**
     * Relies wholly on the base clone; no field of this class gets separate handling.
     */
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;


    }

    /**
     * Each compare helper returns true when DOUtil.compare finds the two values equal; equals
     * chains all five.
     */
    private boolean compareApplicationUrl(LinkedApplicationRow otherDO) {
        return DOUtil.compare(getApplicationUrl(), otherDO.getApplicationUrl());
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;


    }

    private boolean compareApplicationType(LinkedApplicationRow otherDO) {
        return DOUtil.compare(getApplicationType(), otherDO.getApplicationType());
    }

    public StoredFileKey getIconKey() {
        return iconKey;
    }

    public void setIconKey(StoredFileKey iconKey) {
        this.iconKey = iconKey;


    }

    private boolean compareIconKey(LinkedApplicationRow otherDO) {
        return DOUtil.compare(getIconKey(), otherDO.getIconKey());
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;


    }

    private boolean compareDisplayOrder(LinkedApplicationRow otherDO) {
        return DOUtil.compare(getDisplayOrder(), otherDO.getDisplayOrder());
    }

    public Boolean getSingleSignonEnabled() {
        return singleSignonEnabled;
    }

    public void setSingleSignonEnabled(Boolean singleSignonEnabled) {
        this.singleSignonEnabled = singleSignonEnabled;


    }

    private boolean compareSingleSignonEnabled(LinkedApplicationRow otherDO) {
        return DOUtil.compare(getSingleSignonEnabled(), otherDO.getSingleSignonEnabled());
    }


    /**
     * Must cover the same ids that LinkedApplicationList.addRow sets. For example, i_DISPLAY_ORDER
     * returns the boxed order, which may be null.
     */
    public Object getColumnDataById(int columnId) {

        if (columnId == LinkedApplicationListAlias.i_APPLICATION_URL)
            return getApplicationUrl();
        else if (columnId == LinkedApplicationListAlias.i_APPLICATION_TYPE)
            return getApplicationType();
        else if (columnId == LinkedApplicationListAlias.i_ICON_KEY)
            return getIconKey();
        else if (columnId == LinkedApplicationListAlias.i_DISPLAY_ORDER)
            return getDisplayOrder();
        else if (columnId == LinkedApplicationListAlias.i_SINGLE_SIGNON_ENABLED)
            return getSingleSignonEnabled();
        else
            return super.getColumnDataById(columnId);
    }

    // ----------------------------------------------
    // Overriden Object methods
    // ----------------------------------------------

    /**
     * Compare with an object for equality.  Since this is an extension, test
     * that the class matches first.
     */
    public boolean equals(Object object) {
        // Null and objects of any other runtime class, subclasses included, never equal this row.
        if (object == null)
            return false;

        if (this.getClass() != object.getClass())
            return false;

        LinkedApplicationRow otherDO = (LinkedApplicationRow) object;

        // The base comparison runs first, and the chain stops at the first field that differs.
        if (super.equals(otherDO) &&
                compareApplicationUrl(otherDO) &&
                compareApplicationType(otherDO) &&
                compareIconKey(otherDO) &&
                compareDisplayOrder(otherDO) &&
                compareSingleSignonEnabled(otherDO))

            return true;
        else
            return false;
    }

    /**
     * Compute the hash code.  Simply returns the parent hashCode().
     */
    public int hashCode() {
        // Only base fields feed the hash, so rows that differ only in the five fields declared
        // here share a hash code.
        return super.hashCode();
    }

    public String toString() {
        // Output reads "[LinkedApplicationRow " followed by the five fields, the base text and a
        // closing bracket; unset boxed fields print as null.
        StringBuffer buffer = new StringBuffer("[LinkedApplicationRow ");

        buffer.append("applicationUrl = " + applicationUrl + ", ");
        buffer.append("applicationType = " + applicationType + ", ");
        buffer.append("iconKey = " + iconKey + ", ");
        buffer.append("displayOrder = " + displayOrder + ", ");
        buffer.append("singleSignonEnabled = " + singleSignonEnabled + ", ");

        buffer.append(super.toString() + "]");

        return buffer.toString();
    }


}
