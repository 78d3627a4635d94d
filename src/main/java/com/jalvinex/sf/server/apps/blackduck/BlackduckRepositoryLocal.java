/*
 * Gives local clients read access to a BlackDuck repository entity's fields and project link, with
 * analysis status as the only field they can change.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.server.types.BlackduckRepositoryKey;

import javax.ejb.EJBLocalObject;

public interface BlackduckRepositoryLocal extends EJBLocalObject {

    public String getId();

    public BlackduckRepositoryKey key();

    public BlackduckProjectLocal getBlackduckProject();

    public String getRepositoryId();

    public String getExternalBlackduckProjectId();

    public String getAnalysisDirectory();

    public String getAnalysisStatus();
    public void setAnalysisStatus(String analysisStatus);

}
