package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Scm File session ejb which is the entry-point for creating versions making it easier to add a version.
 */

public interface ScmFileHelperLocal extends EJBLocalObject {

    /**
    * Add the version information for a ScmFile.
    *
    * @param repositoryId The repository for the scm file
    * @param commitKey   The commit that is adding the scm file
    * @param filename    The filename for the scm file
    * @param version     The version of the scm file
    * @param versionStatus  The status of the file
    * @param refFilename The refFilename for the scm file
    * @param refVersion  The refVersion of the scm file
    */
    ScmFileKey addScmFileVersion(RepositoryKey repositoryId, CommitKey commitKey, String filename, String version, String versionStatus, String refFilename, String refVersion);

    /**
     * Returns the list of ScmFiles of the commit
     *
     * @return scm file list
     */
    ScmFileList listScmFilesByCommit(CommitKey commitId);

    /**
     * Returns the list of ScmFiles in repository which match the filename
     *
     * @param repositoryId the id of the repository to search in
     * @param filename     the filename to match
     * @return scm file list
     */
    ScmFileList listScmFilesByFilename(RepositoryKey repositoryId, String filename);

    /**
     * Returns the list of ScmFiles in repository which match the filename
     *
     * @param repositoryId the id of the repository to search in
     * @param filename     the filename to match
     * @param exactMatch   API uses exact match for filename
     * @return scm file list
     */
    ScmFileList listScmFilesByFilename(RepositoryKey repositoryId, String filename, boolean exactMatch);
}
