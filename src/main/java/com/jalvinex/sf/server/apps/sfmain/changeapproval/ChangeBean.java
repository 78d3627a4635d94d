/*
 * Container-managed entity bean for one pending property change inside a change transaction.
 * ejbCreate assigns a fresh ChangeKey guid as the id and stores the property name and value.
 * ejbPostCreate then links the owning transaction, because CMP relationship fields can only be set
 * once the entity exists. The value is persisted as bytes: setPropertyValue marshals it with
 * ObjectMarshalingUtil and getPropertyValue unmarshals it. Callers therefore work with Objects
 * while the container stores a byte array.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.common.util.ObjectMarshalingUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ChangeKey;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public abstract class ChangeBean extends SfEntityBean
{
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String ejbCreate(ChangeTransactionLocal transaction, String propertyName, Object propertyValue)
        throws CreateException
    {
        // The guid of a newly built ChangeKey becomes the primary key. The transaction argument is
        // not used until post-create.
        ChangeKey changeKey = new ChangeKey();
        setId(changeKey.getGuid());
        setPropertyName(propertyName);
        setPropertyValue(propertyValue);

        // cmp requires null return
        return null;
    }

    public void ejbPostCreate(ChangeTransactionLocal transaction, String propertyName, Object propertyValue)
    {
        setTransaction(transaction);
    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Builds a new key wrapper from the stored id string on each call.
     */
    public ChangeKey key()
    {
        return new ChangeKey(getId());
    }

    public abstract ChangeTransactionLocal getTransaction()
            throws EJBException;

    public abstract void setTransaction(ChangeTransactionLocal transaction)
            throws EJBException;

    public abstract String getPropertyName()
            throws EJBException;

    public abstract void setPropertyName(String propertyName)
            throws EJBException;

    public Object getPropertyValue()
            throws EJBException
    {
        // Each read unmarshals the stored bytes again rather than holding a decoded copy.
        byte[] rawBytes = getPropertyValueBinary();
        Object value = ObjectMarshalingUtil.unmarshalObject(rawBytes);
        return value;
    }

    public void setPropertyValue(Object propertyValue)
            throws EJBException
    {
        // Marshaling happens on every write, so the binary field always reflects the last value
        // set.
        byte[] rawBytes = ObjectMarshalingUtil.marshalObject(propertyValue);
        setPropertyValueBinary(rawBytes);
    }

    public abstract byte[] getPropertyValueBinary()
            throws EJBException;

    public abstract void setPropertyValueBinary(byte[] propertyValueBinary)
            throws EJBException;

    public void delete(UserDO user)
    {
        throw new MethodNotImplementedException("need to implement removing changes");
    }
}
