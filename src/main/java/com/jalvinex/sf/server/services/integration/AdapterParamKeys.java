package com.jalvinex.sf.server.services.integration;

/**
 * Base of the classes that name the parameters of an integration adapter (e.g.
 * ScmAdapterParamKeys). Each constant of a subclass is the stored name of an adapter parameter.
 */
public class AdapterParamKeys {
}
