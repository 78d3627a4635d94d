/*
 * Local view that callers use for a datamart metric entity. It exposes reads for every persisted
 * field but setters only for the descriptive fields and the timestamps, so the id, version,
 * creator, modifier and deleted flag cannot be written directly through it.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.DatamartMetricKey;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * The local interface for the DatamartMetric EJB.
 *
 */
public interface DatamartMetricLocal extends EJBLocalObject {

    public String getId();

    public String getReportId();

    public void setReportId(String reportId);

    public String getDatamartVersion();

    public void setDatamartVersion(String datamartVersion);

    public String getLabel();

    public void setLabel(String label);

    public String getFamily();

    public void setFamily(String family);

    public String getQuery();

    public void setQuery(String query);

    public String getPermission();

    public void setPermission(String permission);

    public String getDescription();

    public void setDescription(String description);

    public String getCreatedBy()
            throws EJBException;

    public String getLastModifiedBy()
            throws EJBException;

    public DatamartMetricKey key();

    public boolean getEnabled();

    public void setEnabled(boolean isEnabled);

    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getDateLastModified();

    public void setDateLastModified(Date dateLastModified);

    public boolean getDeleted();

    /**
     * Soft deletion and touching both take the acting user.
     */
    public void delete(UserDO actingUser);

    /**
     * This overload also takes the caller's version number and is the only member here declared to
     * throw VersionMismatchException.
     */
    public void touch(UserDO actingUser, int version)
            throws VersionMismatchException;

    public void touch(UserDO actingUser);

}
