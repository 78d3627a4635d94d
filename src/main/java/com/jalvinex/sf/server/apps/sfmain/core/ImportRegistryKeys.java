/*
 * Registry paths for import data: "import" sits under the system path, and "importedProjects" and
 * "integrations" sit under it.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.registry.SystemRegistryKeys;
import com.jalvinex.sf.server.types.RegPath;

public class ImportRegistryKeys {
	public static final RegPath IMPORT_PATH =
			new RegPath(SystemRegistryKeys.SYS_PATH, "import");
	public static final RegPath IMPORT_PROJECTS_PATH =
			new RegPath(IMPORT_PATH, "importedProjects");
	public static final RegPath IMPORT_INTEGRATIONS_PATH =
			new RegPath(IMPORT_PATH, "integrations");
}
