/*
 * Local client view of a registry value: the id, name and parent key are read-only here, and only
 * the value can be changed.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;

public interface RegistryValueLocal extends SfEntityLocal {

    String getId();


    String getName();


    String getValue();


    void setValue(String value);


    RegistryKeyLocal getRegistryKey();
}
