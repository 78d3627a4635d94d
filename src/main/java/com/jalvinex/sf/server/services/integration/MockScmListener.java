package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;

import java.rmi.RemoteException;

/**
 * Implementation of IntegrationListener interface for unit-testing.
 *
 */
public class MockScmListener implements IntegrationListener {

    private ExternalSystemKey mSystemId;

    /**
     * Static, so the totals build up across every instance and every test until they are reset.
     */
    private static int smCallsToCreateCommit = 0;
    private static int smNumFilesAddedToCommits = 0;


    public MockScmListener() {
    }


    public void initialize(ExternalSystemKey systemId, NamedValue[] extraParams) {
        mSystemId = systemId;
    }

    public String getProtocol() {
        return "soap";
    }


    public ExternalSystemKey getSystemId() {
        return mSystemId;
    }


    public String createCommit(String userName, String project, String repositoryDir,
                               String logmsg, String[] files, String[] versions,
                               String[] actions, String[] refFileNames,
                               String[] refFileVersions, String unifiedDiffPatch) throws RemoteException {
        // A null in any of these four arguments throws before anything is counted, so rejected
        // calls leave the totals unchanged.
        if (userName == null || project == null || repositoryDir == null || logmsg == null) {
            throw new RemoteException("invalid call to createCommit: " + userName + " " + project + " "
                    + repositoryDir + " " + logmsg);
        }

        smCallsToCreateCommit++;
        // files must be non-null here; for example, calls with 3 files and then 2 files give a
        // total of 5.
        smNumFilesAddedToCommits = smNumFilesAddedToCommits + files.length;
        // Every commit gets this same fixed id.
        return "commit0000";
    }


    public Integer getCallsToCreateCommit() {
        return new Integer(smCallsToCreateCommit);
    }


    public void resetCallsToCreateCommit() {
        smCallsToCreateCommit = 0;
    }


    public Integer getNumFilesAddedToCommits() {
        return new Integer(smNumFilesAddedToCommits);
    }


    public void resetCallsToAddFilesToCommit() {
        smNumFilesAddedToCommits = 0;
    }


    public boolean isValidCommitMessage(String userName, String project, String repositoryDir, String logmsg)
            throws RemoteException {
        // Accepts every message.
        return true;
    }
}
