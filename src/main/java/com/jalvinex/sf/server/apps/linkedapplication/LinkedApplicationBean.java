/*
 * Abstract container-managed entity bean holding a linked application's URL, type, icon, display
 * order and single sign-on flag. Creation takes two steps: ejbCreate fills the persistent fields,
 * then ejbPostCreate registers a matching item extension with the core service. The folder and
 * title are used only in that second step. The icon is persisted as a GUID string and converted to
 * and from a StoredFileKey, with null meaning no icon.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;

public abstract class LinkedApplicationBean extends SfEntityBean {
    public String ejbCreate(LinkedApplicationKey id, Folder folder, String title, String applicationUrl,
            String applicationType, StoredFileKey iconKey, int displayOrder, boolean singleSignonEnabled)
            throws CreateException {
        // Only the key's GUID string is stored; key() rebuilds the wrapper from it.
        setId(id.getGuid());
        setApplicationUrl(applicationUrl);
        setApplicationType(applicationType);
        setIconKey(iconKey);
        setDisplayOrder(displayOrder);
        setSingleSignonEnabled(singleSignonEnabled);
        // Returns null because the container derives the primary key from the id field.
        return null;
    }

    /**
     * Runs once the entity exists, so the core service can attach the item record under the same
     * key.
     */
    public void ejbPostCreate(LinkedApplicationKey id, Folder folder, String title, String applicationUrl,
            String applicationType, StoredFileKey iconKey, int displayOrder, boolean singleSignonEnabled) {
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.createItemExtension(id, folder, title);
    }

    // CMP field accessors
    /** Return the GUID for this <code>LinkedApplication</code>. */
    public abstract String getId();

    public abstract void setId(String id);

    /** Return the key for this <code>LinkedApplication</code>. */
    public LinkedApplicationKey key() {
        // A new key object is built from the stored GUID on every call.
        return new LinkedApplicationKey(getId());
    }

    public abstract String getApplicationUrl();

    public abstract void setApplicationUrl(String applicationUrl);

    public abstract String getApplicationType();

    public abstract void setApplicationType(String applicationType);

    public abstract String getIconId();

    public abstract void setIconId(String iconId);

    /** Return the icon key for this <code>LinkedApplication</code>. */
    public StoredFileKey getIconKey() {
        // A null stored id means no icon, so callers get null rather than a key wrapping null.
        if (getIconId() == null) {
            return null;
        }

        return new StoredFileKey(getIconId());
    }

    /** Set the icon key for this <code>LinkedApplication</code>. */
    public void setIconKey(StoredFileKey storedFileKey) {
        // A null key clears the stored id; for example, setIconKey(null) makes a later
        // getIconKey() return null.
        if (storedFileKey == null) {
            setIconId(null);
        } else {
            setIconId(storedFileKey.getGuid());
        }
    }

    /**
     * createLinkedApplication sets this to one more than the highest existing order, so the first
     * link in an empty project gets 1.
     */
    public abstract int getDisplayOrder();

    public abstract void setDisplayOrder(int displayOrder);

    public abstract boolean getSingleSignonEnabled();

    public abstract void setSingleSignonEnabled(boolean singleSignonEnabled);

}
