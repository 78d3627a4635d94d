/*
 * Local view of one message resource entry: it exposes the id and GuidKey, and lets callers read
 * or replace the component guid, locale, resource key and text after creation.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

public interface PluggableAppMessageResourceLocal extends SfEntityLocal {

    public String getId();

    public GuidKey key();

    public String getPlugId();

    public void setPlugId( String plugId );

    public String getLocale();

    public void setLocale( String locale );

    public String getKey();

    public void setKey( String key );

    public String getValue();

    public void setValue( String value );

}
