/*
 * Declares the local EJB view of the helper that does Blackduck project work. It covers creating
 * and deleting projects and their repositories, reading and writing project data objects, listing
 * external projects, and starting, cancelling and reporting on analysis. Callers obtain an
 * instance through BlackduckProjectHelperUtil.localHome().create(), as BlackduckApplicationManager
 * does before a project folder is deleted. Being a local interface, calls stay within one JVM.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.BlackduckRepositoryList;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * This should do all the work that touches Blackduck.
 */
public interface BlackduckProjectHelperLocal extends EJBLocalObject {

	/**
	 * Creates a Blackduck project at a folder path from a key and a description. The declared
	 * exceptions cover a bad name, a missing folder, an existing project, an unusable external
	 * system and a failed creation.
	 */
	BlackduckProjectDO createBlackduckProject (FolderPath folderPath, String key, String description) throws InvalidNameException, NoSuchObjectException, ObjectAlreadyExistsException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException;

	void deleteBlackduckProject (BlackduckProjectKey blackduckProjectKey) throws NoSuchObjectException, ExternalSystemInvalidException;

	/**
	 * Links an SCM repository to a Blackduck project under the given name and returns the new
	 * repository key. An invalid repository path or a duplicate is reported by exception.
	 */
	BlackduckRepositoryKey createBlackduckRepository (BlackduckProjectKey blackduckProjectKey, RepositoryKey scmRepKey, String repositoryName) throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException, InvalidRepositoryPathException, ObjectAlreadyExistsException ;

	void setAnalysisComplete (BlackduckRepositoryKey blackduckRepositoryKey, String reportId) throws NoSuchObjectException;

	/**
	 * BlackduckApplicationManager passes its project-delete-context flag as the boolean.
	 */
	void prepareForDeleteBlackduckProject (Folder folder, boolean b);

	void initialize (ProjectKey projectId, FolderKey rootFolderId);

	/**
	 * Three overloads return the same data object, looked up by Blackduck key, by project key, or
	 * from an entity already loaded. Only the last of these declares no NoSuchObjectException.
	 */
	BlackduckProjectDO getBlackduckProjectData (BlackduckProjectKey blackduckProjectKey) throws NoSuchObjectException;

	boolean isProjectUsingBlackduck (ProjectKey projectId);

	BlackduckProjectDO getBlackduckProjectData (ProjectKey projectKey) throws NoSuchObjectException;

	BlackduckProjectDO getBlackduckProjectData (BlackduckProjectLocal local);

	void setBlackduckProjectData (BlackduckProjectDO projectDO) throws NoSuchObjectException;

	Map listExternalBlackduckProjects () throws ExternalSystemInvalidException;

	BlackduckRepositoryList getBlackduckRepositoryList (BlackduckProjectKey bdProjectKey);

	void deleteBlackduckRepository (BlackduckRepositoryKey blackduckRepositoryKey) throws NoSuchObjectException, ExternalSystemInvalidException;

	void deleteBlackduckRepositoriesByScmRepository (RepositoryKey scmRepositoryKey) throws NoSuchObjectException, ExternalSystemInvalidException;

	/**
	 * Analysis is started, cancelled and queried per Blackduck project, not per repository.
	 */
	void beginAnalysis (BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException, BlackduckAnalysisException;

	void cancelAnalysis (BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException;

	Map getAnalysisStatus (BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException;

	BlackduckReport getReportSummary (BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException, NoSuchObjectException;
}
