/*
 * Stores one named parameter of a report as an entity. Its CMP fields hold a generated id, the
 * owning report's GUID, the parameter name and the value as a byte array. ejbCreate fills all four
 * fields. getParameterValue and setParameterValue convert between objects and that byte field with
 * Java object serialization, so callers handle objects while the container persists bytes. Stream
 * and class-loading failures on either side surface as EJBException.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ReportKey;
import com.jalvinex.sf.server.types.ReportParameterKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Abstract bean implementation class for Enterprise Bean: Report Parameter.
 */
public abstract class ReportParameterBean extends SfEntityBean {

    /**
     * ejbCreate pattern.
     *
     * @ejb.create-method
     */
    public String ejbCreate(ReportKey reportKey, String parameterName, Object parameterValue) throws CreateException {
        // Each create takes a GUID from a new ReportParameterKey, so two parameters with the same
        // name on one report still get distinct ids.
        setId(new ReportParameterKey().getGuid());
        // Only the report's GUID string is stored, not a reference to the report entity.
        setReport(reportKey.getGuid());
        setParameterName(parameterName);
        setParameterValue(parameterValue);
        // For CMP entities ejbCreate returns null, and the container takes the primary key from
        // the id field set above.
        return null;
    }

    /**
     * Nothing runs after creation; all four fields are already set in ejbCreate.
     */
    public void ejbPostCreate(ReportKey reportKey, String parameterName, Object parameterValue) {
    }

    /**
     * CMP field.
     */
    public abstract String getId();

    /**
     * CMP field.
     */
    public abstract void setId(String id);

    /**
     * CMP field.
     */
    public abstract String getReport();

    /**
     * CMP field.
     */
    public abstract void setReport(String report);

    /**
     * CMP field.
     */
    public abstract String getParameterName();

    /**
     * CMP field.
     */
    public abstract void setParameterName(String parameterName);

    /**
     * Getter for property "parameterValue".
     *
     * @return Value of property "parameterValue".
     */
    public Object getParameterValue() throws EJBException {
        ObjectInputStream ois = null;
        try {
            // If the binary field is null, the ByteArrayInputStream constructor throws
            // NullPointerException, which is not wrapped in EJBException.
            ois = new ObjectInputStream(new ByteArrayInputStream(getParameterValueBinary()));
            // Returns a new object deserialized from the stored bytes, so changes to it are stored
            // only when it is passed back to setParameterValue.
            return ois.readObject();
        } catch (IOException e) {
            throw new EJBException(e);
        } catch (ClassNotFoundException e) {
            throw new EJBException(e);
        } finally {
            // The close runs on success and on failure; an IOException from close is also wrapped
            // and replaces any exception already being thrown.
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                throw new EJBException(e);
            }
        }
    }

    /**
     * Serializes the given value into the binary parameter value field.
     */
    public void setParameterValue(Object propertyValue) throws EJBException {
        ByteArrayOutputStream byos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(byos);
            // A value that is not Serializable fails with NotSerializableException, an
            // IOException, and becomes an EJBException; a null value is written as a null
            // reference and reads back as null.
            oos.writeObject(propertyValue);
            // Flushing pushes the buffered object data into byos before toByteArray; without it
            // the stored bytes could be incomplete.
            oos.flush();
            setParameterValueBinary(byos.toByteArray());
        } catch (IOException e) {
            throw new EJBException(e);
        }
    }

    /**
     * CMP field.
     */
    public abstract byte[] getParameterValueBinary() throws EJBException;

    /**
     * CMP field.
     */
    public abstract void setParameterValueBinary(byte[] parameterValueBinary) throws EJBException;
}
