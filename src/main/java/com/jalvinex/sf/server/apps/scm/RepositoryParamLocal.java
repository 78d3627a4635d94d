/*
 * Local view of a repository parameter; key and value can be read but not set through it, so they
 * stay as they were at creation.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.types.RepositoryParamKey;

import javax.ejb.EJBLocalObject;

public interface RepositoryParamLocal extends EJBLocalObject {

   public abstract String getId();

   public abstract void setId( final String id );

   public abstract String getRepositoryId();

   public abstract void setRepositoryId( final String id );

   public RepositoryParamKey key();

   public abstract String getKey();

   public abstract String getValue();

}
