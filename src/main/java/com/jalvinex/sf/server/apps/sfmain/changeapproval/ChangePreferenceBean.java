/*
 * Container-managed entity bean holding one preference value for an object type, context and
 * preference name. ejbCreate gives it the guid of a new ChangePreferenceKey as its id. It stores
 * the type as its type string, so the ObjectType itself is not persisted. ejbPostCreate does
 * nothing, since this bean has no relationship fields to link.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ChangePreferenceKey;
import com.jalvinex.sf.server.types.ObjectType;

import javax.ejb.CreateException;

public abstract class ChangePreferenceBean extends SfEntityBean
{

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////
    public String ejbCreate(ObjectType type, String context, String preferenceName, String preferenceValue)
        throws CreateException
    {
        ChangePreferenceKey changeKey = new ChangePreferenceKey();
        setId(changeKey.getGuid());
        // type must not be null, because getTypeString is called on it directly.
        setObjectTypeString(type.getTypeString());
        setPreferenceName(preferenceName);
        setPreferenceValue(preferenceValue);
        setContext(context);

        // cmp requires null return
        return null;
    }

    public void ejbPostCreate(ObjectType type, String context, String preferenceName, String preferenceValue)
            throws CreateException
    {
    }

    public abstract String getId();
    public abstract void setId(String id);

    /**
     * Wraps the stored id string in a new key object on each call.
     */
    public ChangePreferenceKey key()
    {
        return new ChangePreferenceKey(getId());
    }

    public abstract String getContext();
    public abstract void setContext(String context);

    public abstract String getObjectTypeString();
    public abstract void setObjectTypeString(String type);

    public abstract String getPreferenceName();
    public abstract void setPreferenceName(String preferenceName);

    public abstract String getPreferenceValue();
    public abstract void setPreferenceValue(String preferenceValue);

    public void delete(UserDO user)
    {
        throw new MethodNotImplementedException("need to implement removing changes");
    }

}
