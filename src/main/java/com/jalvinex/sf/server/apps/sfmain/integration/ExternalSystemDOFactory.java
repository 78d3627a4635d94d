/*
 * Picks the external-system data object class that matches an adapter name by exact,
 * case-sensitive comparison, checking the names from top to bottom, and falls back to a plain
 * ExternalSystemDO for any name it does not know. Each call creates a new object.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.server.services.integration.BlackduckSystemDO;
import com.jalvinex.sf.server.services.integration.ClearcaseScmSystemDO;
import com.jalvinex.sf.server.services.integration.CvsSystemDO;
import com.jalvinex.sf.server.services.integration.CvspSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.GenericScmSystemDO;
import com.jalvinex.sf.server.services.integration.GitScmSystemDO;
import com.jalvinex.sf.server.services.integration.MockSystemDO;
import com.jalvinex.sf.server.services.integration.PerforceSystemDO;
import com.jalvinex.sf.server.services.integration.SubversionSystemDO;

/** 
 * Factory method used to get an instance of the appropriate external System DO
 */
public class ExternalSystemDOFactory
{
    public static ExternalSystemDO getExternalSystemDO(String adapterName)
    {
        // A null adapterName throws NullPointerException here, since equals is called on it; "CVS"
        // and "UNMANAGED_CVS" share one data object type.
        if (adapterName.equals("CVS") || adapterName.equals("UNMANAGED_CVS"))
        {
            return new CvsSystemDO();
        }
        else if (adapterName.equals("CVS_PSERVER"))
        {
            return new CvspSystemDO();
        }
        else if (adapterName.equals("MOCK_SCM"))
        {
            return new MockSystemDO();
        }
        else if (adapterName.equals("Subversion"))
        {
            return new SubversionSystemDO();
        }
        else if (adapterName.equals("Perforce"))
        {
            return new PerforceSystemDO();
        }
        else if (adapterName.equals("Blackduck"))
        {
            return new BlackduckSystemDO();
        }
        else if (adapterName.equals("SCM Adapter"))
        {
            return new GenericScmSystemDO();
        }
        else if (adapterName.equals("Clearcase"))
        {
            return new ClearcaseScmSystemDO();
        }
        else if (adapterName.equals("Git"))
        {
            return new GitScmSystemDO();
        }
        else
        {
            // For example "git" in lower case matches no branch above and ends here.
            return new ExternalSystemDO();
        }
    }
}
