/*
 * Adds the adapter parameter key names for a user name and a password to the inherited keys.
 */
package com.jalvinex.sf.server.services.integration;

public class BlackduckAdapterParamKeys extends AdapterParamKeys {

    public final static String USERNAME = "Username";

    public final static String PASSWORD = "Password";

}
