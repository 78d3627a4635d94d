/*
 * Keeps the process-wide license state in a single instance: whether the license or trial has
 * expired, its end date, the days remaining, and the ALM and SCM user limits. calculateExpiration
 * works out the end date once, either from the license key's expiration date or from a 30-day
 * trial. The trial starts at the earlier of the first audit entry and the first recorded login.
 * After that, calculateExpiration only compares the cached end date with the current time.
 * getUserLimit reads the registered limits when they are marked stale, and getReadWriteStatus
 * compares them with the current user counts. The mark and force methods reset these caches so the
 * next call recomputes; most methods synchronize on the instance.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.InvalidLicenseKeyFormatException;
import com.jalvinex.sf.common.NoLicenseKeyException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.LicenseUtil;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AuditEntryFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenseControl {
    private final static Logger smLogger = Logger.getLogger(LicenseControl.class);

    /**
     * Parses ExpirationDate as two-digit month, two-digit day and four-digit year; it is used only
     * inside the synchronized calculateExpiration.
     */
    static private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMddyyyy");

    /**
     * The earliest date that we can accept a proper installation to have. A first login date
     * before this date is dropped.
     */
    private static Date smReleaseDate;

    static {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set, so the time of day keeps whatever it was when the
        // class was loaded.
        cal.set(2012, 6, 2);    // Month is zero based
        smReleaseDate = cal.getTime();
    }

    /**
     * The maximum limit of days that can be used before they expire
     */
    private static final int TRIAL_MAX_DAYS = 30;

    /**
     * Preference key under which the first login time is stored for the project type as a whole,
     * with no project or user given.
     */
    private static final String FIRST_LOGIN_PREF = "firstLogin";

    private boolean mLiceseNotExpired = true;
    /**
     * While true, getUserLimit keeps the limits taken from the current user counts instead of
     * reading the license.
     */
    private boolean mHasReachedUserLimitDebugMode = false;
    private boolean mNeedToCalculatedUserLimit = true;
    private Map<String, Integer> mUserLimitMap = new HashMap<String, Integer>();

    private static final String USER_LIMIT_ALM = LicenseType.ALM.toString();

    private static final String USER_LIMIT_SCM = LicenseType.SCM.toString();

    private boolean mHasEnteredLicense = false;

    /**
     * Null means not yet computed or no trial start is known, and it makes the next
     * calculateExpiration do the full calculation.
     */
    private Date mEndDate = null;
    private boolean mNeedToCalculatedDaysRemaining = true;
    private int mDaysRemaining = 0;

    private static final LicenseControl smInstance = new LicenseControl();

    /**
     * Seeds the defaults of 10 ALM users and 0 SCM users so limits exist before the license is
     * read.
     */
    private LicenseControl() {
        mUserLimitMap.put(USER_LIMIT_ALM, getDefaultAlmUserLimit());
        mUserLimitMap.put(USER_LIMIT_SCM, getDefaultScmUserLimit());
    }

    public static LicenseControl getInstance() {
        return smInstance;
    }

    public synchronized void calculateExpiration(boolean isLogin) {
        Date currentDate = new Date();
        // Only a null end date triggers the full calculation; otherwise the cached end date is
        // just compared with now.
        if (mEndDate == null) {
            Date licenseEndDate = null;
            boolean shouldForceExpire = false;
            try {
                Map values = LicenseUtil.getValueMapFromLicense();
                String dateStr = (String) values.get("ExpirationDate");
                if (dateStr != null) {
                    licenseEndDate = DATE_FORMAT.parse(dateStr);
                }
            } catch (NoLicenseKeyException e) {
                mHasEnteredLicense = false;
            } catch (ParseException e) {
                shouldForceExpire = true;
            } catch (InvalidLicenseKeyFormatException e) {
                shouldForceExpire = true;
            }

            // An unreadable date or a malformed key expires the license at once but still counts
            // as an entered license.
            if (shouldForceExpire) {
                mEndDate = currentDate;
                mLiceseNotExpired = false;
                mHasEnteredLicense = true;
            } else if (licenseEndDate != null && licenseEndDate.after(currentDate)) {
                mEndDate = licenseEndDate;
                mLiceseNotExpired = true;
                mHasEnteredLicense = true;
            } else {
                // No valid license end date, so compute the end of the trial period.
                if (currentDate.before(smReleaseDate)) {
                    // Before the release date no trial start is looked for and the end date stays
                    // null, so every later call repeats this check.
                    mLiceseNotExpired = true;
                } else {
                    AuditEntryFields entryFields = new AuditEntryFields();
                    Query auditQuery = new Query();

                    FieldElement auditDateEl = auditQuery.addMember(entryFields.dateCreated(),
                            "dateCreated");
                    auditQuery.addSelect(auditDateEl);
                    BindVariable dateBindVar = new BindVariable("releaseDate",
                            smReleaseDate);
                    auditQuery.addWhere(new EqualityClause(auditDateEl,
                            QueryConstants.GREATER_OR_EQUAL,
                            dateBindVar));
                    auditQuery.addOrderByColumn(auditDateEl);
                    auditQuery.setLimit(1);

                    // Ascending order with a limit of one gives the earliest audit entry on or
                    // after the release date, or an empty list when there is none.
                    List auditResult = auditQuery.selectSingle(null);
                    Date firstAuditEntryDate = auditResult.size() == 0 ? null
                            : (Date) auditResult.get(0);

                    CoreService coreService = ServiceUtil.getCoreService();
                    ObjectType projectType = ProjectType.getType();
                    Date firstLoginDate = null;
                    try {
                        firstLoginDate = (Date) coreService.getPreferenceValue(projectType,
                                null,
                                null,
                                FIRST_LOGIN_PREF);

                        // This runs before the login update below, so a cleared value can be
                        // replaced by the current time during the same call.
                        if (firstLoginDate != null && firstLoginDate.before(smReleaseDate)) {
                            if (smLogger.isDebugEnabled()) {
                                smLogger.debug("dropping first login date because it's before release date: "
                                        + DateUtil.formatSystemDate(firstLoginDate));
                            }
                            // This value must be wrong, so remove it
                            coreService.setPreference(projectType,
                                    null,
                                    null,
                                    FIRST_LOGIN_PREF,
                                    null);
                            firstLoginDate = null;
                        }

                        // Only a login call records a first login; forced and event-driven
                        // recalculations pass false and leave the preference unset.
                        if (firstLoginDate == null && isLogin) {
                            firstLoginDate = currentDate;
                            coreService.setPreference(projectType,
                                    null,
                                    null,
                                    FIRST_LOGIN_PREF,
                                    currentDate);
                        }
                    } catch (InvalidUsernameException ignore) {
                    }

                    // With neither an audit entry nor a login the trial has not begun: the license
                    // stays valid and the end date stays null for a later retry.
                    if (firstAuditEntryDate == null && firstLoginDate == null) {
                        mLiceseNotExpired = true;
                    } else {
                        Date startDate = firstAuditEntryDate;
                        if (startDate == null
                                || (firstLoginDate != null && startDate.after(firstLoginDate))) {
                            startDate = firstLoginDate;
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        // Thirty days are added, and then the day is stepped back by one; if the
                        // sum lands on day 1, the lenient calendar rolls day 0 back to the last
                        // day of the previous month.
                        cal.add(Calendar.DAY_OF_YEAR, (int) TRIAL_MAX_DAYS);
                        // Set the end date to be the last second of the day
                        cal.set(cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH) - 1,
                                23,
                                59,
                                59);
                        // Example: a start on day 1 of a 31-day month reaches day 31 after the
                        // add, so the trial ends at 23:59:59 on day 30 and the start day counts as
                        // the first of the 30.
                        mEndDate = cal.getTime();
                        mLiceseNotExpired = currentDate.before(mEndDate);
                    }
                }
            }
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("calculateExpiration called. EndDate: "
                        + DateUtil.formatSystemDate(mEndDate));
            }
        } else {
            // Cached path: the result turns to expired once now passes the end date, with no
            // license or database access.
            mLiceseNotExpired = currentDate.before(mEndDate);
        }
    }

    public ReadWriteStatus getReadWriteStatus() {
        UserService userService = ServiceUtil.getUserService();
        Map<String, Integer> userLimit = getUserLimit();
        int numAlmUsers = userService.getAlmUserCount();
        int numScmUsers = userService.getScmUserCount();

        // When ALM users exceed the ALM limit, one of the SCM results is returned; otherwise it is
        // one of the Any results. Either way it is read-only when the combined count exceeds the
        // combined limit. With the defaults of 10 and 0, 12 ALM users give ReadOnlySCM, while 8
        // ALM and 3 SCM users give ReadOnlyAny.
        if (userLimit.get(USER_LIMIT_ALM) < numAlmUsers) {
            if (numScmUsers + numAlmUsers > userLimit.get(USER_LIMIT_ALM)
                    + userLimit.get(USER_LIMIT_SCM)) {
                return ReadWriteStatus.ReadOnlySCM;
            }
            return ReadWriteStatus.ReadWriteSCM;
        }

        if (numScmUsers + numAlmUsers > userLimit.get(USER_LIMIT_ALM)
                + userLimit.get(USER_LIMIT_SCM)) {
            return ReadWriteStatus.ReadOnlyAny;
        }
        return ReadWriteStatus.ReadWriteAny;
    }

    public synchronized Map<String, Integer> getUserLimit() {
        // The license is read only when the limits are stale and debug mode is off.
        if (!mHasReachedUserLimitDebugMode && mNeedToCalculatedUserLimit) {
            try {
                Map licenseInfo = LicenseUtil.getValueMapFromLicense();

                String actualMachineIdent = LicenseUtil.determineMachineIdentifier();

                String registeredMachineIdent = (String) licenseInfo.get("RegisteredMachineIdentifier");

                // The registered limits apply only when the key's machine identifier equals the
                // one computed for this machine.
                if (actualMachineIdent.equals(registeredMachineIdent)) {
                    String numAlm = (String) licenseInfo.get("RegisteredNumAlmUsers");
                    String numScm = (String) licenseInfo.get("RegisteredNumScmUsers");

                    // Integer.parseInt throws NumberFormatException on a missing or non-numeric
                    // count, which lands in the catch below and restores the defaults.
                    setUserLimits(Integer.parseInt(numAlm), Integer.parseInt(numScm));
                } else {
                    // Mismatch between the key machine identifier and the computed machine
                    // identifier, so fall back to the default limits and mark the license
                    // expired.
                    setUserLimits(getDefaultAlmUserLimit(), getDefaultScmUserLimit());

                    markLicenseExpired(true);
                }

                mHasEnteredLicense = true;
            } catch (NumberFormatException e) {
                // Every failure falls back to 10 ALM and 0 SCM users and clears the entered flag.
                // Because setUserLimits also marks the limits fresh, the license is not read again
                // until markNeedToCalculateUserLimit is called.
                setUserLimits(getDefaultAlmUserLimit(), getDefaultScmUserLimit());
                mHasEnteredLicense = false;
            } catch (InvalidLicenseKeyFormatException e) {
                setUserLimits(getDefaultAlmUserLimit(), getDefaultScmUserLimit());
                mHasEnteredLicense = false;
            } catch (NoLicenseKeyException e) {
                setUserLimits(getDefaultAlmUserLimit(), getDefaultScmUserLimit());
                mHasEnteredLicense = false;
            }
        }
        // Callers get a read-only view of the live map, so the view shows later limit changes.
        return Collections.unmodifiableMap(mUserLimitMap);
    }

    private void setUserLimits(int almUserlimit, int scmUserlimit) {
        mUserLimitMap.put(USER_LIMIT_ALM, almUserlimit);
        mUserLimitMap.put(USER_LIMIT_SCM, scmUserlimit);
        // Clearing the stale flag here stops getUserLimit from reading the license again on every
        // call.
        mNeedToCalculatedUserLimit = false;
    }

    public synchronized void markNeedToCalculateUserLimit() {
        mNeedToCalculatedUserLimit = true;
    }

    private int getDefaultAlmUserLimit() {
        return 10;
    }

    private int getDefaultScmUserLimit() {
        return 0;
    }

    public synchronized void setReachedUserLimitDebugMode(boolean misUserLimitDebugMode) {
        mHasReachedUserLimitDebugMode = misUserLimitDebugMode;
        // Limits equal to the current counts make the strict comparisons in getReadWriteStatus
        // fail, which gives ReadWriteAny as long as the counts do not grow. Turning debug mode off
        // marks the limits stale so that the license is read again.
        if (misUserLimitDebugMode) {
            UserService userService = ServiceUtil.getUserService();
            setUserLimits(userService.getAlmUserCount(), userService.getScmUserCount());
        } else {
            markNeedToCalculateUserLimit();
        }
        // In both cases the expiry is recalculated from scratch.
        forceCalculateExpiration();
    }

    public synchronized boolean licenseNotExpired() {
        return this.mLiceseNotExpired;
    }

    public synchronized boolean hasEnteredLicenseMode() {
        return this.mHasEnteredLicense;
    }

    public synchronized void markLicenseExpired(boolean hasEnteredLicense) {
        // An end date of now keeps later calculateExpiration calls on the cached path, which
        // reports expired until forceCalculateExpiration clears it.
        mEndDate = new Date();
        mLiceseNotExpired = false;
        mHasEnteredLicense = hasEnteredLicense;
        markNeedToCalculateDaysRemaining();
    }

    public synchronized void forceCalculateExpiration() {
        mEndDate = null;
        markNeedToCalculateDaysRemaining();
        // Passing false means a forced recalculation never records a first login.
        calculateExpiration(false);
    }

    public synchronized void markNeedToCalculateDaysRemaining() {
        mNeedToCalculatedDaysRemaining = true;
    }

    public synchronized int getDaysRemaining() {
        if (mNeedToCalculatedDaysRemaining) {
            // Without an end date the result is 29, one less than the trial length; the value is
            // recomputed whenever the flag is set.
            mDaysRemaining = (mEndDate == null) ? TRIAL_MAX_DAYS - 1 : DateUtil
                    .calcDifferenceInDays(true, new Date(), mEndDate);
        }
        return mDaysRemaining;
    }

    public synchronized Date getExpirationDate() {
        return mEndDate;
    }

}
