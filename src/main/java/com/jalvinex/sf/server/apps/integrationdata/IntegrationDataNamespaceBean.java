/*
 * Abstract CMP entity bean for an integration data namespace. ejbCreate assigns a new guid and the
 * given name. The bean also carries a collection of related integration data values through
 * abstract accessors that the container implements.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;

import java.util.Collection;

import javax.ejb.CreateException;

public abstract class IntegrationDataNamespaceBean extends SfEntityBean {

  //-------------------------------------------------
  // Creation
  //-------------------------------------------------

  public String ejbCreate(
      String name
  ) throws CreateException {
    // A new IntegrationDataNamespaceKey supplies the guid used as primary key; this method does
    // not check whether the name is unique, IntegrationDataNamespaceHelperBean does that before
    // calling create.
    setId(new IntegrationDataNamespaceKey().getGuid());
    setName(name);
    return null;
  }

  public void ejbPostCreate(
      String name
  ) throws CreateException {
  }

  //-------------------------------------------------
  // Abstract access methods
  //-------------------------------------------------

  public abstract void setId(String id);

  public abstract String getId();

  public IntegrationDataNamespaceKey key() {
    return new IntegrationDataNamespaceKey(getId());
  }

  //    
  // IntegrationDataNamespace fields
  //        
  public abstract void setName(String name);

  public abstract String getName();

  public abstract void setIntegrationDataValue(Collection integrationDataValueCol);

  public abstract Collection getIntegrationDataValue();
}
