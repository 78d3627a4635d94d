/*
 * Abstract CMP entity bean for a single value that belongs to a field. The container implements
 * the abstract persistent accessors and the ejbSelectDisplayOrder query. This class supplies
 * creation: ejbCreate stores a new id together with the value data, and ejbPostCreate then links
 * the value to its field.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.FieldValueKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Entity bean for a field value.
 *
 */
public abstract class FieldValueBean extends SfEntityBean {

    public String ejbCreate(FieldLocal field, String value, String valueClass, int displayOrder,
            boolean isDefaultValue)
            throws CreateException {
        // The id is the guid of a newly constructed FieldValueKey, so each created value gets its
        // own key.
        setId(new FieldValueKey().getGuid());

        setValue(value);
        setValueClass(valueClass);
        setDisplayOrder(displayOrder);
        setIsDefaultValue(isDefaultValue);

        // For CMP the method returns null, and the container builds the primary key from the
        // persistent id.
        return null;
    }

    public void ejbPostCreate(FieldLocal field, String value, String valueClass, int displayOrder,
            boolean isDefaultValue) {
        // The field relationship is set here instead of in ejbCreate, because container-managed
        // relationships can only be assigned after the entity exists.
        setField(field);
    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Each call wraps the stored id in a new key object.
     */
    public FieldValueKey key() {
        return new FieldValueKey(getId());
    }

    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract String getValueClass();

    public abstract void setValueClass(String valueClass);

    public abstract FieldLocal getField();

    public abstract void setField(FieldLocal field);

    public abstract boolean getIsDefaultValue();

    public abstract void setIsDefaultValue(boolean isDefaultValue);

    public abstract int getDisplayOrder();

    public abstract void setDisplayOrder(int nDisplayOrder);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);

    public abstract Collection ejbSelectDisplayOrder(String sId)
            throws FinderException;

}
