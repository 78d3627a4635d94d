/*
 * Declares the in-JVM EJB client view for Blackduck management of projects: turning it on or off,
 * reading and saving project data, adding and removing repository paths, and running analyses.
 * Every method takes a UserSessionKey first and declares InvalidSessionKeyException, and none
 * declares RemoteException because arguments are passed by reference.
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

import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * This API places requests for blackduck management.
 * 
 */
public interface BlackduckLocal extends EJBLocalObject {

	/**
	 * Returns the new project data; a failed creation is reported apart from an unknown project or
	 * an invalid external-system setup.
	 */
	BlackduckProjectDO enableBlackduckForProject(UserSessionKey userSessionKey, ProjectKey ProjectKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException,
			InvalidSessionKeyException;

	/**
	 * Declares only the session failure, unlike the other ProjectKey methods, which all also
	 * declare NoSuchObjectException.
	 */
	boolean isProjectUsingBlackduck(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws InvalidSessionKeyException;

	void disableBlackduckForProject(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException;
	
	BlackduckProjectDO getBlackduckProjectData(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws NoSuchObjectException, InvalidSessionKeyException;
	
	/**
	 * Overload picked at compile time by key type; a bare null argument matches both overloads and
	 * will not compile without a cast.
	 */
	BlackduckProjectDO getBlackduckProjectData(UserSessionKey userSessionKey, ProjectKey projectKey)
			throws NoSuchObjectException, InvalidSessionKeyException;
	
	void setBlackduckProjectData(final UserSessionKey userSessionKey, final BlackduckProjectDO blackduckProjectData)
			throws NoSuchObjectException, InvalidSessionKeyException;
	
	/**
	 * Returns the key that deleteBlackduckRepository takes; this is the only method declaring
	 * ObjectAlreadyExistsException or InvalidRepositoryPathException.
	 */
	BlackduckRepositoryKey createBlackduckRepository(final UserSessionKey userSessionKey, BlackduckProjectKey blacduckProjectKey,
													 RepositoryKey repositoryKey, String pathInRepo)
			throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException,
			InvalidRepositoryPathException, ObjectAlreadyExistsException, InvalidSessionKeyException;

	void deleteBlackduckRepository(final UserSessionKey userSessionKey, BlackduckRepositoryKey blacduckRepositoryKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException;

	void deleteBlackduckRepositoriesByScmRepository(final UserSessionKey userSessionKey, RepositoryKey repositoryKey)
			throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException;

	/**
	 * Only method here declaring BlackduckAnalysisException.
	 */
	void beginAnalysis(UserSessionKey userSessionkey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, BlackduckAnalysisException, InvalidSessionKeyException;

	void cancelAnalysis(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, InvalidSessionKeyException;

	/**
	 * Returns a raw Map, so this interface fixes no key or value types and callers must cast
	 * entries.
	 */
	Map getAnalysisStatus(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, InvalidSessionKeyException;

	/**
	 * Unlike the other analysis calls, also declares NoSuchObjectException.
	 */
	BlackduckReport getReportSummary(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
			throws ExternalSystemInvalidException, NoSuchObjectException, InvalidSessionKeyException;

}
