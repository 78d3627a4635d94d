/*
 * Immutable holder pairing a site hit count with an admin login count; either may be null.
 */
package com.jalvinex.sf.server.apps.statistics;

public class ProjectStatisticsCounters {

    private Long mSiteHitCount;
    private Long mAdminLoginCount;

    public ProjectStatisticsCounters(Long siteHitCount, Long adminLoginCount) {
        mSiteHitCount = siteHitCount;
        mAdminLoginCount = adminLoginCount;
    }

    /**
     * Leaves the site hit count null, so callers of getSiteHitCount must handle null.
     */
    public ProjectStatisticsCounters(Long adminLoginCount) {
        mSiteHitCount = null;
        mAdminLoginCount = adminLoginCount;
    }

    public Long getSiteHitCount() {
        return mSiteHitCount;
    }

    public Long getAdminLoginCount() {
        return mAdminLoginCount;
    }

}
