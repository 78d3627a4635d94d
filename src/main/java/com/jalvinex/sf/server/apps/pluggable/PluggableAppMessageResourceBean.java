/*
 * Stores one localized message string for a pluggable component as a container-managed entity: the
 * component guid, a locale, a resource key and its text. These sit under a generated id that key()
 * exposes as a GuidKey.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.PluggableComponentKey;

import javax.ejb.CreateException;

/**
 * PluggableAppMessageResource abstract ejb bean class.
 */
public abstract class PluggableAppMessageResourceBean extends SfEntityBean {

    /**
     * Initialize a new PluggableAppMessageResource
     * @return null
     */
    public String ejbCreate( PluggableComponentKey plugKey, String locale, String key, String value )
            throws CreateException {
        // Each call gets a new id from GuidKey.newKey(), and nothing here checks for an existing
        // entry with the same component, locale and key.
        setId( GuidKey.newKey().getGuid() );
        setPlugId( plugKey.getGuid() );
        setLocale( locale );
        setKey( key );
        setValue( value );
        // A CMP ejbCreate returns null; the container derives the primary key from the fields set
        // above.
        return null;
    }

    /**
     * post create initialization
     */
    public void ejbPostCreate( PluggableComponentKey plugKey, String locale, String key, String value ) {

    }

    /**
     * @return PK of PluggableAppMessageResource
     */
    public abstract String getId();

    /**
     * @param id PK of PluggableAppMessageResource
     */
    public abstract void setId( String id );

    /**
     * @return PK key of PluggableAppMessageResource
     */
    public GuidKey key() {
        // Wraps the stored id in a new GuidKey on every call.
        return new GuidKey( getId() );
    }

    /**
     * Holds the guid taken from the PluggableComponentKey given at creation.
     */
    public abstract String getPlugId();

    public abstract void setPlugId( String plugId );

    public abstract String getLocale();

    public abstract void setLocale( String locale );

    public abstract String getKey();

    public abstract void setKey( String key );

    public abstract String getValue();

    public abstract void setValue( String value );

}
