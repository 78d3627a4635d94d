/*
 * Lists the TeamForge SCM type strings that the CodeSight adapter maps to CodeSight repository
 * types.
 */
package com.jalvinex.sf.server.integration.codesearch;

public enum ScmType
{
    CVS("CVS"),
    CVSP("CVS_PSERVER"),
    GIT("Git"),
    PERFORCE("Perforce"),
    SVN("Subversion");

    private String mScmType;

    ScmType(String scmType)
    {
        mScmType = scmType;
    }

    public String getScmType()
    {
        return mScmType;
    }
}
