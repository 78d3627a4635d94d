/*
 * Defines the two fixed registry paths of the system area, each built from its parent RegPath so
 * that CONFIG_PATH always sits under SYS_PATH; the private constructor keeps the class to
 * constants only.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.types.RegPath;

/**
 * The top keys of the system part of the registry. The subsystems keep their keys under them,
 * e.g. the message transports under SYS_PATH/transports and the site settings (such as the site
 * mode) in CONFIG_PATH.
 */
public class SystemRegistryKeys {

    /**
     * Root of the system keys ("/sys").
     */
    public static final RegPath SYS_PATH = new RegPath(RegPath.ROOT, "sys");

    /**
     * Key of the site configuration ("/sys/config").
     */
    public static final RegPath CONFIG_PATH = new RegPath(SYS_PATH, "config");

    private SystemRegistryKeys() {
    }
}
