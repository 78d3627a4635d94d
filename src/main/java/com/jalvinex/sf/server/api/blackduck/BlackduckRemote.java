/*
 * Declares the remote EJB client view, matching BlackduckLocal method for method with
 * java.rmi.RemoteException added to each, as remote component interfaces require. Calls may cross
 * JVMs, so arguments and results such as BlackduckProjectDO, BlackduckReport and the raw status
 * Map travel by value. Edits a caller makes to a returned object stay local until sent back, for
 * example through setBlackduckProjectData.
 */
package com.jalvinex.sf.server.api.blackduck;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Manages Blackduck
 * 
 */
public interface BlackduckRemote extends EJBObject {
	
	/**
	 * RemoteException signals a transport or container failure, kept apart from the application
	 * exceptions declared before it.
	 */
	BlackduckProjectDO enableBlackduckForProject(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException,
			InvalidSessionKeyException, RemoteException;

	/**
	 * An unknown project has no exception of its own here; only session and transport failures are
	 * declared.
	 */
	boolean isProjectUsingBlackduck(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws InvalidSessionKeyException, RemoteException;

	void disableBlackduckForProject(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException, RemoteException;
	
	BlackduckProjectDO getBlackduckProjectData(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
	
	/**
	 * Overload chosen at compile time by key type; a bare null argument is ambiguous and needs a
	 * cast.
	 */
	BlackduckProjectDO getBlackduckProjectData(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
	
	/**
	 * Because objects arrive by value, this call is what carries changes to a fetched
	 * BlackduckProjectDO back across the remote boundary.
	 */
	void setBlackduckProjectData(final UserSessionKey userSessionKey, final BlackduckProjectDO blackduckProjectData)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
	
	/**
	 * The returned BlackduckRepositoryKey is the value deleteBlackduckRepository expects.
	 */
	BlackduckRepositoryKey createBlackduckRepository(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey,
													 RepositoryKey repositoryKey, String pathInRepo)
			throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException,
			InvalidRepositoryPathException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

	void deleteBlackduckRepository(UserSessionKey userSessionKey, BlackduckRepositoryKey blackduckRepositoryKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException, RemoteException;

	/**
	 * Takes the SCM RepositoryKey, so no BlackduckRepositoryKey is needed.
	 */
	void deleteBlackduckRepositoriesByScmRepository(UserSessionKey userSessionKey, RepositoryKey repositoryKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException, RemoteException;

	/**
	 * Only method here declaring BlackduckAnalysisException.
	 */
	void beginAnalysis(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, BlackduckAnalysisException, InvalidSessionKeyException, RemoteException;

	void cancelAnalysis(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, InvalidSessionKeyException, RemoteException;

	/**
	 * Raw Map: callers cast entries.
	 */
	Map getAnalysisStatus(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, InvalidSessionKeyException, RemoteException;

	BlackduckReport getReportSummary(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

}
