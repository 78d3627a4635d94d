/*
 * Adds no fields, so the marshaler's copy fills only the public setters inherited from the level
 * 6.1 ArtifactSoapDO.
 */
package com.jalvinex.sf.soap50.webservices.tracker;

import com.jalvinex.sf.soap60.webservices.tracker.ArtifactSoapDO;

/**
 * The SOAP data object of an artifact at API levels 5.4 and 5.4.1 (its third form there), which
 * carries the same data as at level 6.1.
 */
public class Artifact3SoapDO extends ArtifactSoapDO {
    private static final long serialVersionUID = 1L;
}
