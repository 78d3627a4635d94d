/*
 * Builds the template context for commit monitoring emails from a commit event. The repository
 * comes from the scm helper EJB, and the project, commit, file rows, associations, unified diff
 * and root go URL are put into the given map. The integration service checks whether the
 * repository's external system uses a CVS adapter, which decides whether a revision is shown. The
 * file list and diff are then cut to fixed limits, with flags and counts that tell the template
 * what was dropped. Any failed lookup is rethrown as a system exception.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitEvent;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.types.ExternalSystemKey;

import java.util.Map;

import javax.ejb.CreateException;

public class ScmCommitHandler implements MonitoringHandler {

    /**
     * Only this many file rows go into the context, and numFilesTruncated counts the rest.
     */
    private static final int MAX_FILES_IN_COMMIT_EMAIL = 250;
    /**
     * Upper bound on diff characters in the context; a longer diff is cut and diffTruncated is
     * set.
     */
    private static final int MAX_DIFF_LENGTH_IN_COMMIT_EMAIL = 25000;

    /**
     * {@inheritDoc}
     *
     * @see com.jalvinex.sf.server.services.monitoring.MonitoringHandler#getAffectedDOArray(com.jalvinex.sf.server.services.event.ObjectEvent)
     */
    public ObjectDO[] getAffectedDOArray(ObjectEvent event) {
        // The event's original and updated objects are both reported as affected.
        return new ObjectDO[]{event.getOriginalDO(), event.getUpdateDO()};
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jalvinex.sf.server.services.monitoring.MonitoringHandler#getTemplateContext(com.jalvinex.sf.server.services.event.ObjectEvent, java.util.Map)
     */
    public Map getTemplateContext(ObjectEvent event, Map context) {
        // The caller must pass a CommitEvent, or this cast throws.
        CommitEvent commitEvent = (CommitEvent) event;

        ScmHelperLocal scmHelper = getScmHelperLocal();
        RepositoryDO repository = null;
        try {
            repository = scmHelper.getRepositoryData(commitEvent.getRepositoryKey());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        CommitDO commit = (CommitDO) commitEvent.getUpdateDO();

        CoreService coreService = ServiceUtil.getCoreService();
        try {
            context.put("project", coreService.getProjectData(repository.getProjectId()));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO configuration = configService.getConfiguration();

        context.put("folder", repository);
        context.put("item", commit);
        Boolean isCvs = null;
        try {
            isCvs = isCvsIntegration(repository.getSystemId());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        context.put("isCvs", isCvs);

        ScmFileList commitFileList = commit.getFiles();
        ScmFileRow[] commitFiles = null;
        // A null or empty file list leaves commitFiles null, not an empty array, so the template
        // sees null for "files".
        if (commitFileList != null && commitFileList.size() != 0) {
            commitFiles = (ScmFileRow[])commitFileList.toArray(new ScmFileRow[commitFileList.size()]);
        }

        // For a non-CVS system, the revision is the version of the last file row. A CVS system, or
        // a commit with no files, gives null. Unboxing isCvs is safe from null because
        // isCvsIntegration always returns a boxed boolean.
        context.put("revision", !isCvs && commitFiles != null ? commitFiles[commitFiles.length - 1].getVersion(): null);
        context.put("commit", commit);
        context.put("files", commitFiles);
        context.put("associations", commitEvent.getAssociations());
        context.put("goUrl", configuration.getRootUrl() + "/go");
        // A missing diff is stored as an empty string, so the template never gets null here.
        context.put("diff", commitEvent.getUnifiedDiff() == null ? "" : commitEvent.getUnifiedDiff());

        // limit the number of files put into the context
        boolean filesTruncated = false;
        int numFilesTruncated = 0;
        // For example, with 300 files the first 250 are copied, numFilesTruncated becomes 50, and
        // "files" is replaced by the shorter array.
        if (commitFiles != null && commitFiles.length > MAX_FILES_IN_COMMIT_EMAIL) {
            ScmFileRow[] newFiles = new ScmFileRow[MAX_FILES_IN_COMMIT_EMAIL];
            System.arraycopy(commitFiles, 0, newFiles, 0, MAX_FILES_IN_COMMIT_EMAIL);
            filesTruncated = true;
            numFilesTruncated = commitFiles.length - MAX_FILES_IN_COMMIT_EMAIL;
            context.put("files", newFiles);
        }
        context.put("filesTruncated", filesTruncated);
        context.put("numFilesTruncated", numFilesTruncated);

        // limit the length of the diff put into the context
        boolean diffTruncated = false;
        if (commitEvent.getUnifiedDiff() != null && commitEvent.getUnifiedDiff().length() > MAX_DIFF_LENGTH_IN_COMMIT_EMAIL) {
            // substring keeps MAX_DIFF_LENGTH_IN_COMMIT_EMAIL - 1 characters, so a
            // 30,000-character diff is cut to its first 24,999.
            context.put("diff", commitEvent.getUnifiedDiff().substring(0, MAX_DIFF_LENGTH_IN_COMMIT_EMAIL - 1));
            diffTruncated = true;
        }
        context.put("diffTruncated", diffTruncated);

        return context;
    }

    private Boolean isCvsIntegration(ExternalSystemKey id) throws NoSuchObjectException {
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemDO externalSystemDO = integrationService.getExternalSystemData(id);
        // Only the adapter names "CVS" and "CVS_PSERVER" count as CVS, and a null adapter name
        // gives false.
        return "CVS".equals(externalSystemDO.getAdapterName()) || "CVS_PSERVER".equals(externalSystemDO.getAdapterName());
    }

    /**
     * Each call creates a new local helper instance through its home, and wraps a CreateException
     * in a system exception.
     */
    private static ScmHelperLocal getScmHelperLocal() {
        try {
            return ScmHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
