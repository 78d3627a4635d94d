package com.jalvinex.sf.soap60.webservices.cemain;

import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link ProjectDO} to and from {@link ProjectSoapDO} for API level 6.1.
 */
public class ProjectSoapDOMarshaler extends SoapDOMarshaler {
    private static final ProjectSoapDOMarshaler smInstance = new ProjectSoapDOMarshaler();

    private ProjectSoapDOMarshaler() {
        super(ProjectDO.class, ProjectSoapDO.class);
    }

    public static ProjectSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
