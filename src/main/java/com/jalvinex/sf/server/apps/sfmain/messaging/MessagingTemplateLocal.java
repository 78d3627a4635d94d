package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view of one stored template. rename, delete and both touch methods take the acting user.
 */
public interface MessagingTemplateLocal extends EJBLocalObject {

    //~ Methods ................................................................

    public String getId();

    /**
     * copyTemplateData stores this as the DO id, and audit entries reference it.
     */
    public MessagingTemplateKey key();

    public String getName();

    public void setLocale(String locale);

    public String getLocale();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public String getTitleTemplate();

    public void setTitleTemplate(String titleTemplate);

    public String getBodyTemplate();

    public void setBodyTemplate(String bodyTemplate);

    /**
     * Rename the template.
     */
    public void rename(String name, UserDO currentUser);

    public String getCreatedBy();

    public String getLastModifiedBy();

    /**
     * The sequence number that touch(UserDO, int) must match. MessagingTemplateHelperBean passes
     * back the value it copied into the DO.
     */
    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getDateLastModified();

    public void setDateLastModified(Date dateLastModified);

    /**
     * Returns true if the object has been deleted.
     */
    public boolean getDeleted();

    /**
     * Delete the template.
     */
    public void delete(UserDO currentUser);

    /**
     * Change the object only if the version matches.
     *
     * @param version the sequence number which must match the current
     *                object version.
     */
    public void touch(UserDO currentUser, int version) throws VersionMismatchException;

    /**
     * Unconditionally changes the object
     *
     */
    public void touch(UserDO currentUser);
}
