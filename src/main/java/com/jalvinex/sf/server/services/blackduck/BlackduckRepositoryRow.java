/*
 * Holds one row that links a BlackduckProjectKey record to an SCM RepositoryKey. Alongside the two
 * keys, the row keeps its own BlackduckRepositoryKey id, an external project id string, the
 * repository title and an analysis directory. Each field has a getter and setter, plus a private
 * compare helper that equals uses after super.equals passes. getColumnDataById lets generic list
 * code read the same fields by the numeric column ids in BlackduckRepositoryListAlias.
 */
package com.jalvinex.sf.server.services.blackduck;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.io.Serializable;

public class BlackduckRepositoryRow extends CustomDataRow implements Cloneable, Serializable
{
    /**
     * Public so any caller can copy a row; a CloneNotSupportedException from the superclass passes
     * straight through.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public BlackduckRepositoryKey getId()
    {
        return id;
    }

    public void setId(BlackduckRepositoryKey id)
    {
        this.id = id;
    }

    /**
     * Each compare helper like this one is called only from equals, and DOUtil.compare decides
     * whether the two field values count as equal.
     */
    private boolean compareId(BlackduckRepositoryRow otherDO)
    {
        return DOUtil.compare(this.getId(), otherDO.getId());
    }

    public BlackduckProjectKey getBlackduckProjectId()
    {
        return blackduckProjectId;
    }

    public void setBlackduckProjectId(BlackduckProjectKey blackduckProjectId)
    {
        this.blackduckProjectId = blackduckProjectId;
    }

    private boolean compareBlackduckProjectId(BlackduckRepositoryRow otherDO)
    {
        return DOUtil.compare(this.getBlackduckProjectId(), otherDO.getBlackduckProjectId());
    }

    public String getExternalBlackduckProjectId()
    {
        return externalBlackduckProjectId;
    }

    public void setExternalBlackduckProjectId(String externalBlackduckProjectId)
    {
        this.externalBlackduckProjectId = externalBlackduckProjectId;
    }

    private boolean compareExternalBlackduckProjectId(BlackduckRepositoryRow otherDO)
    {
        return DOUtil.compare(this.getExternalBlackduckProjectId(), otherDO.getExternalBlackduckProjectId());
    }

    public RepositoryKey getRepositoryId()
    {
        return repositoryId;
    }

    public void setRepositoryId(RepositoryKey repositoryId)
    {
        this.repositoryId = repositoryId;
    }

    private boolean compareRepositoryId(BlackduckRepositoryRow otherDO)
    {
        return DOUtil.compare(this.getRepositoryId(), otherDO.getRepositoryId());
    }

    public String getRepositoryTitle()
    {
        return repositoryTitle;
    }

    public void setRepositoryTitle(String repositoryTitle)
    {
        this.repositoryTitle = repositoryTitle;
    }

    private boolean compareRepositoryTitle(BlackduckRepositoryRow otherDO)
    {
        return DOUtil.compare(this.getRepositoryTitle(), otherDO.getRepositoryTitle());
    }

    public String getAnalysisDirectory()
    {
        return analysisDirectory;
    }

    public void setAnalysisDirectory(String analysisDirectory)
    {
        this.analysisDirectory = analysisDirectory;
    }

    private boolean compareAnalysisDirectory(BlackduckRepositoryRow otherDO)
    {
        return DOUtil.compare(this.getAnalysisDirectory(), otherDO.getAnalysisDirectory());
    }

    /**
     * Maps a numeric column id from BlackduckRepositoryListAlias to the matching getter, so
     * i_REPOSITORY_TITLE yields getRepositoryTitle(); key columns come back as key objects, not
     * converted to strings.
     */
    public Object getColumnDataById(int columnId)
    {
        switch(columnId)
        {
            case BlackduckRepositoryListAlias.i_ID: return getId();
            case BlackduckRepositoryListAlias.i_BLACKDUCK_PROJECT_ID: return getBlackduckProjectId();
            case BlackduckRepositoryListAlias.i_EXTERNAL_BLACKDUCK_PROJECT_ID: return getExternalBlackduckProjectId();
            case BlackduckRepositoryListAlias.i_REPOSITORY_ID: return getRepositoryId();
            case BlackduckRepositoryListAlias.i_REPOSITORY_TITLE: return getRepositoryTitle();
            case BlackduckRepositoryListAlias.i_ANALYSIS_DIRECTORY: return getAnalysisDirectory();

            // An id outside the six listed constants is rejected instead of returning null, and
            // the message carries the bad value, for example "columnId: 42".
            default:
                String msg = "columnId: " + columnId;
                throw new IllegalArgumentException(msg);
        }
    }

    public boolean equals(Object object)
    {
        // An exact class match, not instanceof, so an instance of a subclass never equals a plain
        // row, and the check stays symmetric.
        if(object == null || getClass() != object.getClass())
        {
            return false;
        }

        BlackduckRepositoryRow otherDO = (BlackduckRepositoryRow)object;

        // Superclass state is checked first, then all six fields in turn, and the first mismatch
        // returns false.
        if(!super.equals(otherDO))       return false;

        if(!compareId(otherDO))                       return false;
        if(!compareBlackduckProjectId(otherDO))       return false;
        if(!compareExternalBlackduckProjectId(otherDO))       return false;
        if(!compareRepositoryId(otherDO))       return false;
        if(!compareRepositoryTitle(otherDO))       return false;
        if(!compareAnalysisDirectory(otherDO))       return false;

        return true;
    }

    /**
     * Uses only the superclass hash; the fields of this row are not part of it.
     */
    public int hashCode()
    {
        // Because equals requires super.equals to pass, equal rows get equal hashes as long as the
        // superclass keeps its own contract; rows that differ only in the fields here simply share
        // a hash.
        return super.hashCode();
    }

    public String toString()
    {
        // The inherited state is appended last, so this row's own fields print before it.
        return "[BlackduckRepositoryRow "
               + "id = "+ id + ", "
               + "blackduckProjectId = "+ blackduckProjectId + ", "
               + "externalBlackduckProjectId = "+ externalBlackduckProjectId + ", "
               + "repositoryId = "+ repositoryId + ", "
               + "repositoryTitle = "+ repositoryTitle + ", "
               + "analysisDirectory = "+ analysisDirectory + ", "
               + super.toString() + "]";
    }

    /**
     * id is this row's own key, while blackduckProjectId and repositoryId hold the keys of the two
     * records the row ties together.
     */
    private BlackduckRepositoryKey id;
    private BlackduckProjectKey blackduckProjectId;
    private String externalBlackduckProjectId;
    private RepositoryKey repositoryId;
    private String repositoryTitle;
    private String analysisDirectory;
}
