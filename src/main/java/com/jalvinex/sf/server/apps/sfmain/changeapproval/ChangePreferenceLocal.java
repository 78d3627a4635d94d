/*
 * Local view through which callers read and change one stored preference: its id, context, object
 * type string, name and value. It also offers a typed key and a delete that is given the user
 * doing the removal.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ChangePreferenceKey;

import javax.ejb.EJBLocalObject;

/**
 * EJB local component interface ChangePreferenceLocal.
 */
public interface ChangePreferenceLocal extends EJBLocalObject {
    public String getId();

    public void setId(String id);

    /**
     * Returns the key type rather than the raw string id that getId gives.
     */
    public ChangePreferenceKey key();

    public String getContext();

    public void setContext(String context);

    public String getObjectTypeString();

    public void setObjectTypeString(String objectTypeString);

    public String getPreferenceName();

    public void setPreferenceName(String preferenceName);

    public String getPreferenceValue();

    public void setPreferenceValue(String preferenceValue);

    /**
     * Takes the user doing the removal, unlike the container-level ejbRemove.
     */
    public void delete(UserDO closer);
}
