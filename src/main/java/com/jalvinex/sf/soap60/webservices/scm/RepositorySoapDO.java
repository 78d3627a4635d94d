/*
 * Describes a repository with seven properties on top of the inherited folder data: the system it
 * belongs to, its path, two flags and two adapter and viewer strings. The fields are independent,
 * and the setters store their arguments without checking them against one another.
 */
package com.jalvinex.sf.soap60.webservices.scm;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of an SCM repository, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class RepositorySoapDO extends FolderSoapDO {
    /**
     * The system's id and its title are held as separate strings, so a title that is set need not
     * match the system that the id names.
     */
    private String mSystemId;
    private String mSystemTitle;
    private String mRepositoryPath;
    /**
     * Both flags read false until their setters are called.
     */
    private boolean mIdRequiredOnCommit;
    private boolean mHideMonitoringDetails;
    private String mScmAdapterName;
    /**
     * Kept as an unparsed string; nothing here checks that it forms a valid URL.
     */
    private String mScmViewerUrl;

    public String getSystemId() {
        return mSystemId;
    }

    public void setSystemId(String systemId) {
        mSystemId = systemId;
    }

    public String getSystemTitle() {
        return mSystemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        mSystemTitle = systemTitle;
    }

    public String getRepositoryPath() {
        return mRepositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        mRepositoryPath = repositoryPath;
    }

    public boolean getIdRequiredOnCommit() {
        return mIdRequiredOnCommit;
    }

    public void setIdRequiredOnCommit(boolean idRequiredOnCommit) {
        mIdRequiredOnCommit = idRequiredOnCommit;
    }

    public boolean getHideMonitoringDetails() {
        return mHideMonitoringDetails;
    }

    public void setHideMonitoringDetails(boolean hideMonitoringDetails) {
        mHideMonitoringDetails = hideMonitoringDetails;
    }

    public String getScmAdapterName() {
        return mScmAdapterName;
    }

    public void setScmAdapterName(String scmAdapterName) {
        mScmAdapterName = scmAdapterName;
    }

    public String getScmViewerUrl() {
        return mScmViewerUrl;
    }

    public void setScmViewerUrl(String scmViewerUrl) {
        mScmViewerUrl = scmViewerUrl;
    }
}
