/*
 * Names the registry layout shared by TransportDef's registry writes and reads: one root path for
 * all transports, the name of the parameter subkey, and the value names of a transport's
 * definition.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.registry.SystemRegistryKeys;
import com.jalvinex.sf.server.types.RegPath;

/**
 * Keys used in the registry by the message transports. Each transport has a key under
 * TRANSPORTS_ROOT named after it, holding its definition, and under that a CONFIG_KEY key
 * holding its parameters.
 */
public class TransportRegistryKeys {

    public static final RegPath TRANSPORTS_ROOT = new RegPath(SystemRegistryKeys.SYS_PATH, "transports");

    /**
     * Name of the subkey whose value names are the parameter names themselves.
     */
    public static final String CONFIG_KEY = "config";

    public static final String TRANSPORT_NAME = "name";
    public static final String TRANSPORT_VERSION = "version";
    public static final String IMPLEMENTATION_CLASS = "implementation-class";
}
