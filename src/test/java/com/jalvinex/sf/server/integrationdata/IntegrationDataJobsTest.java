/*
 * Registers a namespace named after a fresh project and stores two values on that project, one set
 * by name and one through NamedValues. It reads them back singly and all together, then removes
 * one and checks that only that value is gone.
 */
package com.jalvinex.sf.server.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.api.integrationdata.IntegrationData;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/** Integration data: values stored on an object in a namespace are read back and removed. */
public class IntegrationDataJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void storeAndReadValuesInANamespace() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        IntegrationData data = (IntegrationData) ServerTestSupport.api(IntegrationData.class);
        String name = "i" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        IntegrationDataNamespaceKey ns = data.registerNamespace(admin, "ns" + name);
        // The key returned by registerNamespace must equal the one looked up by the namespace's
        // name.
        assertEquals(ns, data.getNamespaceId(admin, "ns" + name));
        data.setData(admin, ns, project.key(), "color", "blue");
        NamedValues more = new NamedValues();
        more.put("size", "large");
        // Setting a NamedValues adds "size" and leaves "color" in place, as the reads of both
        // values below show.
        data.setData(admin, ns, project.key(), more);
        assertEquals("blue", data.getData(admin, ns, project.key(), "color"));
        NamedValues all = data.getData(admin, ns, project.key());
        assertEquals("large", all.get("size"));
        assertEquals("blue", all.get("color"));
        data.removeData(admin, ns, project.key(), "color");
        try {
            // Reading a removed name throws NoSuchObjectException rather than returning null;
            // reaching fail means it did not.
            data.getData(admin, ns, project.key(), "color");
            fail("removed value is gone");
        } catch (NoSuchObjectException expected) {
        }
        // Removing "color" leaves "size" readable, so removeData touches only the name it is
        // given.
        assertEquals("large", data.getData(admin, ns, project.key(), "size"));
    }
}
