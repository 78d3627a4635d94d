package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Session bean that records file versions per commit and lists files by commit or by filename.
 */
public abstract class ScmFileHelperBean implements SessionBean {

    /**
     * Creates a file row under a new key, then its first version row for the commit.
     */
    private ScmFileKey createScmFile(RepositoryKey repositoryId, CommitKey commitKey, String scmFile, String initialVersion,
                                     String status, String refFilename, String refVersion) {
        ScmFileKey fileKey = null;
        try {
            ScmFileLocalHome scmFileLocalHome = ScmFileUtil.localHome();
            ScmFileVersionLocalHome versionLocalHome = ScmFileVersionUtil.localHome();
            fileKey = new ScmFileKey();
            // The file row is created first, because the version row refers to fileKey.
            scmFileLocalHome.create(fileKey, repositoryId, scmFile);
            versionLocalHome.create(fileKey, commitKey, initialVersion, status, refFilename, refVersion);
            return fileKey;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Add the version information for a ScmFile. If the file exists, use that SCM file and add the new commit, otherwise create a new file.
     *
     * @param repositoryId The repository for the scm file
     * @param commitKey    The commit that is adding the scm file
     * @param filename     The filename for the scm file
     * @param version      The version of the scm file
     * @param versionStatus   The status of the version
     * @param refFilename  The refFilename
     * @param refVersion   The refVersion
     */
    public ScmFileKey addScmFileVersion(RepositoryKey repositoryId, CommitKey commitKey, String filename,
                                           String version, String versionStatus, String refFilename, String refVersion) {
        ScmFileKey fileKey = null;
        try {
            ScmFileLocalHome scmFileLocalHome = ScmFileUtil.localHome();
            ScmFileLocal fileLocal = null;
            try {
                // Looks the file up by repository guid and filename. A FinderException, including
                // no match, falls through to creating the file and its first version.
                fileLocal = scmFileLocalHome.findByFilename(repositoryId.getGuid(), filename);
                fileKey = fileLocal.key();

                ScmFileVersionLocalHome versionLocalHome = ScmFileVersionUtil.localHome();

                versionLocalHome.create(fileKey, commitKey, version, versionStatus, refFilename, refVersion);
            } catch (FinderException e) {
                // When the file already exists, the commit adds only a version row to it.
                fileKey = createScmFile(repositoryId, commitKey, filename, version, versionStatus, refFilename, refVersion);
            }

            return fileKey;
        } catch (CreateException e) {
            // Catches a CreateException from adding a version to an existing file. The create path
            // wraps its own.
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the list of ScmFiles of the commit
     *
     * @return scm file list
     */
    public ScmFileList listScmFilesByCommit(CommitKey commitId) {
        // Delegates to the query.
        return ScmFileListQuery.executeQuery(commitId);
    }

    /**
     * Returns the list of ScmFiles in repository which match the filename.
     *
     * @param repositoryId the id of the repository to search in
     * @param filename     the filename to match
     * @return scm file list
     */
    public ScmFileList listScmFilesByFilename(RepositoryKey repositoryId, String filename) {
        return ScmFileListQuery.executeQuery(repositoryId, filename);
    }

    /**
     * Returns the list of ScmFiles in repository which match the filename
     *
     * @param repositoryId the id of the repository to search in
     * @param filename     the filename to match
     * @param exactMatch API seeks an exact match for filename
     * @return scm file list
     */
    public ScmFileList listScmFilesByFilename(RepositoryKey repositoryId, String filename, boolean exactMatch) {
        // exactMatch is passed through to the query unchanged.
        return ScmFileListQuery.executeQuery(repositoryId, filename, exactMatch);
    }
}
