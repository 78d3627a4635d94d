/*
 * A serializable SOAP bean with no fields. An instance marks only which kind of object was handed
 * over.
 */
package com.jalvinex.sf.externalintegration.adapters;

import java.io.Serializable;

/**
 * The SCM daemon side of an SCM integration, as handed to the daemon by setScmToProcess of the SCM
 * SOAP stubs (a SOAP bean that tells the daemon which SCM it is to serve).
 */
public class ScmDaemon implements Serializable {

    private static final long serialVersionUID = 1L;
}
