package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.TransitionKey;

import javax.ejb.CreateException;

/**
 * CMP entity for one from/to value pair belonging to a field.
 */
public abstract class TransitionBean extends SfEntityBean {

  /**
   * This method is called when a new entity
   * is created by a client.
   *
   * Use ejbCreate method signature containing
   * input parameters necessary for SQL create
   * to succeed.  ejbCreate parameters can be used
   * to provide the values that populate
   * instance variables.
   */
  public String ejbCreate(FieldLocal field, String fromValue, String toValue) throws CreateException {
    // Each create generates a new GUID, so repeated from/to pairs still get distinct ids.
    setId((new TransitionKey()).getGuid());
    setFromValue(fromValue);
    setToValue(toValue);
    // With CMP the container builds the primary key, so ejbCreate returns null.
    return null;
  }

  /**
   * This method calls after ejbCreate().
   *
   * Use it to set default values on and
   * perform additional initialization,
   * which requires access to Local interface.
   *
   */
  public void ejbPostCreate(FieldLocal field, String fromValue, String toValue) {
    // CMP relationship fields can only be set in ejbPostCreate, not in ejbCreate.
    setField(field);
  }

  public abstract String getId();
  public abstract void setId(String newId);

  public abstract String getFromValue();
  public abstract void setFromValue(String newFromValue);

  public abstract String getToValue();
  public abstract void setToValue(String newToValue);

  public abstract FieldLocal getField();
  public abstract void setField(FieldLocal field);

}
