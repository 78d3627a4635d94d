package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;

/**
 * Container-managed entity for one named string value under a parent registry key. The CMP
 * subclass supplies the persistent fields.
 */
public abstract class RegistryValueBean extends SfEntityBean {

    /**
     * Creates a new instance of <CODE>RegistryValueBean</CODE>.
     */
    public RegistryValueBean() {
    }


    /**
     * Creates a new Registry Value with the specified name and value
     *
     * @param registryKey the key for the parent Registry Key bean
     * @param name  the name of the value
     * @param value the value of the value
     */
    public String ejbCreate(RegistryKeyLocal registryKey, String name, String value)
            throws CreateException {
        // Every value gets a fresh GUID-based id with the "rval" prefix, and that id is the
        // primary key.
        GuidKey key = GuidKey.newKey("rval");
        setId(key.getGuid());

        setName(name);
        setValue(value);

        // Under CMP the return value is ignored, and the container takes the primary key from the
        // id set above.
        return null;
    }


    /**
     * Creates the related objects for the RegistryValueBean
     */
    public void ejbPostCreate(RegistryKeyLocal registryKey, String name, String value) {
        // The parent link is set in post-create, after the entity exists, rather than in
        // ejbCreate.
        setRegistryKey(registryKey);
    }


    /**
     * Getter for the Registry Value Bean's id.
     */
    public abstract String getId();


    /**
     * Setter for the Registry Value Bean's id.
     */
    public abstract void setId(String id);


    /**
     * Getter for the Registry Value Bean's name.
     */
    public abstract String getName();


    /**
     * Setter for the Registry Value Bean's name.
     */
    public abstract void setName(String name);


    /**
     * Getter for the Registry Value Bean's value.
     */
    public abstract String getValue();


    /**
     * Setter for the Registry Value Bean's value.
     */
    public abstract void setValue(String value);


    /**
     * Returns the Registry Key Bean parent.
     */
    public abstract RegistryKeyLocal getRegistryKey();


    /**
     * Sets the Registry Key Bean parent.
     */
    public abstract void setRegistryKey(RegistryKeyLocal registryEntryLocal);
}
