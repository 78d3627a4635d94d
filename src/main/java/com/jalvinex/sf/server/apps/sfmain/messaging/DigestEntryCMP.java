/*
 * Concrete CMP entity for a digest entry. The container implements the abstract field accessors
 * redeclared here, and DigestEntryBean builds on them: it marshals the MessageSource and Message
 * to byte arrays and maps a ProjectKey to a project id. The lifecycle callbacks are empty because
 * all persistent state lives in these container-managed fields, and the context methods only
 * forward to the superclass.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean type="CMP"
 * name="DigestEntry"
 * display-name="DigestEntry"
 * description="DigestEntry Bean"
 * @ejb.finder signature="java.util.Collection findByUserAndProject(java.lang.String digestUserId, java.lang.String projectId)"
 */
public abstract class DigestEntryCMP extends DigestEntryBean implements EntityBean
{
    /**
     * Empty because there is no derived state to refresh: the typed getters unmarshal from the
     * binary fields on every call.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    @Override
    public void setEntityContext(EntityContext ec)
    {
        super.setEntityContext(ec);
    }

    @Override
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
    }

    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String id);

    @Override
    public abstract String getDigestUserId();

    @Override
    public abstract void setDigestUserId(String digestUserId);

    @Override
    public abstract String getProjectId();

    @Override
    public abstract void setProjectId(String projectId);

    @Override
    public abstract String getApplication();

    @Override
    public abstract void setApplication(String application);

    @Override
    public abstract byte[] getEntrySourceDataBinary() throws EJBException;

    @Override
    public abstract void setEntrySourceDataBinary(byte[] rawBytes) throws EJBException;

    /**
     * Marshaled Message bytes, which getDigestEntryData reads back and casts.
     */
    @Override
    public abstract byte[] getDigestEntryDataBinary() throws EJBException;

    @Override
    public abstract void setDigestEntryDataBinary(byte[] rawBytes) throws EJBException;
}
