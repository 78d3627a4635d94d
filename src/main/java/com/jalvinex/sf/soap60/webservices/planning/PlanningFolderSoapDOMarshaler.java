/*
 * Binds PlanningFolderDO to PlanningFolderSoapDO through the superclass constructor and exposes
 * one shared instance; with the constructor private, getInstance is the only way to obtain it.
 */
package com.jalvinex.sf.soap60.webservices.planning;

import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link PlanningFolderDO} to and from {@link PlanningFolderSoapDO} for API level 6.1.
 */
public class PlanningFolderSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Created during class initialization, so every caller of getInstance shares this one object.
     */
    private static final PlanningFolderSoapDOMarshaler smInstance = new PlanningFolderSoapDOMarshaler();

    private PlanningFolderSoapDOMarshaler() {
        super(PlanningFolderDO.class, PlanningFolderSoapDO.class);
    }

    public static PlanningFolderSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
