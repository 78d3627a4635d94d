/*
 * In a fresh project, creates a package and a release inside it, then reads the release back to
 * check its maturity. Finally it finds the package and the release by title in their listings. The
 * package's path is what ties the release to it, both when creating and when listing.
 */
package com.jalvinex.sf.server.frs;

import com.jalvinex.sf.server.api.frs.Frs;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.PackageRow;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.frs.ReleaseRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** File release jobs through the API stubs: a package and a release in a new project, listed. */
public class FrsJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createPackageAndReleaseAndListThem() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Frs frs = (Frs) ServerTestSupport.api(Frs.class);
        String name = "f" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        // The third argument is the package name and the fourth its title. The listing below is
        // searched by that title, "Core".
        PackageDO pkg = frs.createPackage(admin, project.getPath(), "core", "Core", "the core", "active", true);
        ReleaseDO release = frs.createRelease(admin, pkg.getPath(), "v1", "Version 1", "first", "active", "Beta");
        // The maturity read back is the last argument given to createRelease.
        assertEquals("Beta", frs.getReleaseData(admin, release.getPath()).getMaturity());

        PackageList packages = frs.listPackages(admin, project.getPath());
        boolean found = false;
        for (int i = 0; i < packages.size(); i++) {
            // Other packages in the project do not matter: found only needs one row titled "Core".
            found |= "Core".equals(((PackageRow) packages.get(i)).getTitle());
        }
        assertTrue("package is listed", found);
        ReleaseList releases = frs.listReleases(admin, pkg.getPath(), null, true);
        found = false;
        for (int i = 0; i < releases.size(); i++) {
            // The release listing is searched by its title "Version 1", not by its name "v1".
            found |= "Version 1".equals(((ReleaseRow) releases.get(i)).getTitle());
        }
        assertTrue("release is listed", found);
    }
}
