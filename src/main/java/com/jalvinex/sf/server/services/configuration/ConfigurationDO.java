/*
 * Holds the site's core settings as a mutable bean: each private field takes a default from its
 * initializer, and a getter and setter pair reads and replaces it without any checks. The only
 * logic is around the supported-locale list: the setter and getter copy the list on the way in and
 * out, and the getter falls back to a one-element list of the default locale when nothing is set.
 * clone gives the copy its own list by routing the field through that setter. Related values, such
 * as the password periods, are stored independently, so no setter keeps them consistent with one
 * another.
 */
package com.jalvinex.sf.server.services.configuration;

import com.jalvinex.sf.common.configuration.SfPaths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The core configuration parameters of the site, as JavaBean properties (a getter and a setter
 * each). {@link com.jalvinex.sf.common.configuration.SfConfiguration} fills them from the settings
 * named "configuration." followed by the property name; a property that is not set keeps the
 * default given here.
 */
public class ConfigurationDO implements Cloneable, Serializable {
    /** The email address of the site administrator account. */
    private String mAdminEmail = "admin@localhost";
    /** The object type a new document must be associated with, if any. */
    private String mAllowedAssociationTypeOnDocumentCreate;
    /** The host name of the application server. */
    private String mApplicationHost = "localhost";
    /** The largest number of artifacts that a list returns. */
    private int mArtifactListLimit = 1000;
    /** The whether code search is enabled. */
    private boolean mCodeSearchEnabled = false;
    /** The password of the code search administrator. */
    private String mCodeSightAdminPassword;
    /** The username of the code search administrator. */
    private String mCodeSightAdminUsername;
    /** The largest number of code search results. */
    private int mCodeSightSearchResultsLimit = 100;
    /** The URL of the code search server. */
    private String mCodeSightUrl;
    /** The whether the datamart is enabled. */
    private boolean mDatamartEnabled = false;
    /** The default access of new projects: "private", "gated" or "public". */
    private String mDefaultProjectAccess = "private";
    /** The how expired passwords of restricted users are disabled: "hard" or "soft". */
    private String mDisableTypeRestricted = "soft";
    /** The how expired passwords of unrestricted users are disabled: "hard" or "soft". */
    private String mDisableTypeUnrestricted = "soft";
    /** The headers added to discussion mails, "Name:value" pairs separated by commas. */
    private String mDiscussionAddHeaders;
    /** The MIME types of attachments dropped from discussion mails. */
    private String mDiscussionDropMimeTypes;
    /** The largest size of a discussion attachment in MB (0 for no limit). */
    private double mDiscussionMaxAttachmentSize = 0;
    /** The content that makes a discussion mail rejected. */
    private String mDiscussionRejectContent;
    /** The headers that make a discussion mail rejected. */
    private String mDiscussionRejectHeaders;
    /** The MIME types of attachments that make a discussion mail rejected. */
    private String mDiscussionRejectMimeTypes;
    /** The headers removed from discussion mails. */
    private String mDiscussionRemoveHeaders;
    /** The largest size of a document upload in MB (0 for no limit). */
    private double mDocumentMaxFileUploadSize = 0;
    /** The password for the statistics web service. */
    private String mDotnetPassword;
    /** The name of the statistics web service. */
    private String mDotnetServiceName;
    /** The URL of the statistics web service. */
    private String mDotnetServiceUrl;
    /** The user for the statistics web service. */
    private String mDotnetUser;
    /** The directory of the stored files. */
    private String mFileStorageLocation = SfPaths.dataPath("filestorage");
    /** The whether code analysis is enabled. */
    private boolean mIsBlackduckEnabled = false;
    /** The whether the ClearCase integration is enabled. */
    private boolean mIsClearcaseEnabled = false;
    /** The whether edit permission on one of two artifacts suffices to link them. */
    private boolean mIsEnableDependencyWithOneEditPermission = false;
    /** The whether the site runs in hosted mode. */
    private boolean mIsHostedMode = false;
    /** The whether usernames must be valid Linux usernames. */
    private boolean mIsLinuxUsernameMode = false;
    /** The whether usernames may use the relaxed character set. */
    private boolean mIsRelaxedUsernameMode = false;
    /** The whether users must accept the end user licence agreement. */
    private boolean mIsRequireEula = false;
    /** The whether the site runs in SaaS mode. */
    private boolean mIsSaasMode = false;
    /** The whether users are authenticated by an external system. */
    private boolean mIsUsingExternalUserAuthentication = false;
    /** The number of failed logins after which an account is locked. */
    private int mLoginAttemptLock = 5;
    /** The character set of mails in plain ASCII. */
    private String mMailCharacterEncodingAscii = "US-ASCII";
    /** The character set of mails with other characters. */
    private String mMailCharacterEncodingMultibyte = "UTF-8";
    /** The content transfer encoding of mails in plain ASCII. */
    private String mMailTransferEncodingAscii = "7bit";
    /** The content transfer encoding of mails with other characters. */
    private String mMailTransferEncodingMultibyte = "quoted-printable";
    /** The number of times a replica command is sent again. */
    private int mMaxNumberReplicaCommandRetransmissions = 3;
    /** The largest number of posts a user may make to a forum in a minute. */
    private int mMaxPostsPerMinute = 60;
    /** The largest number of rows of a report. */
    private int mMaxReportRows = 1000;
    /** The whether monitoring mails go to the acting user too, by default. */
    private boolean mMonitoringEmailCcSelfDefault = false;
    /** The whether monitoring mails are sent from the administrator address. */
    private boolean mMonitoringEmailFromAdministrator = false;
    /** The host name of the mail transfer agent. */
    private String mMTAHost = "localhost";
    /** The date (yyyy-MM-dd) from which the password controls apply. */
    private String mPasswordControlEffectiveDate;
    /** The days after which users with an expired password are deleted (0 for never). */
    private int mPasswordDeletePeriod = 0;
    /** The days after which users with an expired password are disabled (0 for never). */
    private int mPasswordDisablePeriod = 0;
    /** The days after which a password expires. */
    private int mPasswordExpiryPeriod = 90;
    /** The number of former passwords that may not be used again. */
    private int mPasswordHistoryAge = 0;
    /** The days after which users are warned that their password expires. */
    private int mPasswordWarningPeriod = 80;
    /** The whether project administrators may change the access of their project. */
    private boolean mProjectAccessEditable = true;
    /** The text shown between the projects of a project path. */
    private String mProjectPathSeparator = ">";
    /** The whether report generation is enabled. */
    private boolean mReportsEnableReportGeneration = false;
    /** The whether an artifact must be open to be associated with a document. */
    private boolean mRequireArtifactToBeOpenOnDocumentAssociation = false;
    /** The whether a new document must be associated with an object. */
    private boolean mRequireAssociationOnDocumentCreate = false;
    /** The whether the password security rules apply. */
    private boolean mRequirePasswordSecurity = false;
    /** The whether the administrator account gets a random password. */
    private boolean mRequireRandomAdminPassword = false;
    /** The whether new users must change their password. */
    private boolean mRequireUserPasswordChange = false;
    /** The whether users must request to join a project. */
    private boolean mRestrictJoinProject = false;
    /** The URL of the site. */
    private String mRootUrl = "http://localhost:8080/sf";
    /** The encrypted password of the SCM user. */
    private String mScmUserEncryptedPassword;
    /** The host of the search server. */
    private String mSearchRmiHost = "localhost";
    /** The RMI port of the search server. */
    private int mSearchRmiPort = 1099;
    /** The name of this server. */
    private String mServerName = "localhost";
    /** The default locale of the site. */
    private Locale mSystemDefaultLocale = Locale.US;
    /** The email address the site sends mail from. */
    private String mSystemEmail = "noreply@localhost";
    /** The name the site sends mail under. */
    private String mSystemEmailName = "Site Administrator";
    /** The largest length of a text flex field value. */
    private int mTextFlexFieldMaxLength = 4000;
    /** The locales the site supports; by default only the default locale. */
    private ArrayList mSystemSupportedLocales;

    /**
     * Leaves every field at its initializer: numbers and flags at their defaults, the optional
     * strings and the locale list at null, and the file storage path computed by SfPaths.dataPath
     * each time an instance is built.
     */
    public ConfigurationDO() {
    }

    /**
     * @return the email address of the site administrator account
     */
    public String getAdminEmail() {
        return mAdminEmail;
    }

    /**
     * Like every setter here, stores the argument as given: no null, format or range check is
     * made, so a null or malformed value replaces the default.
     */
    public void setAdminEmail(String adminEmail) {
        mAdminEmail = adminEmail;
    }

    /**
     * @return the object type a new document must be associated with, if any
     */
    public String getAllowedAssociationTypeOnDocumentCreate() {
        return mAllowedAssociationTypeOnDocumentCreate;
    }

    public void setAllowedAssociationTypeOnDocumentCreate(String allowedAssociationTypeOnDocumentCreate) {
        mAllowedAssociationTypeOnDocumentCreate = allowedAssociationTypeOnDocumentCreate;
    }

    /**
     * @return the host name of the application server
     */
    public String getApplicationHost() {
        return mApplicationHost;
    }

    public void setApplicationHost(String applicationHost) {
        mApplicationHost = applicationHost;
    }

    /**
     * @return the largest number of artifacts that a list returns
     */
    public int getArtifactListLimit() {
        return mArtifactListLimit;
    }

    public void setArtifactListLimit(int artifactListLimit) {
        mArtifactListLimit = artifactListLimit;
    }

    /**
     * @return the whether code search is enabled
     */
    public boolean getCodeSearchEnabled() {
        return mCodeSearchEnabled;
    }

    /**
     * The code search URL, administrator username and password start null and the result limit at
     * 100, all stored apart from this flag, so turning it on does not check that they are filled.
     */
    public void setCodeSearchEnabled(boolean codeSearchEnabled) {
        mCodeSearchEnabled = codeSearchEnabled;
    }

    /**
     * @return the password of the code search administrator
     */
    public String getCodeSightAdminPassword() {
        return mCodeSightAdminPassword;
    }

    /**
     * Kept as given and returned by the getter unchanged; this class does no encoding of it.
     */
    public void setCodeSightAdminPassword(String codeSightAdminPassword) {
        mCodeSightAdminPassword = codeSightAdminPassword;
    }

    /**
     * @return the username of the code search administrator
     */
    public String getCodeSightAdminUsername() {
        return mCodeSightAdminUsername;
    }

    public void setCodeSightAdminUsername(String codeSightAdminUsername) {
        mCodeSightAdminUsername = codeSightAdminUsername;
    }

    /**
     * @return the largest number of code search results
     */
    public int getCodeSightSearchResultsLimit() {
        return mCodeSightSearchResultsLimit;
    }

    public void setCodeSightSearchResultsLimit(int codeSightSearchResultsLimit) {
        // No lower bound is enforced; zero or a negative limit is stored as given.
        mCodeSightSearchResultsLimit = codeSightSearchResultsLimit;
    }

    /**
     * @return the URL of the code search server
     */
    public String getCodeSightUrl() {
        return mCodeSightUrl;
    }

    public void setCodeSightUrl(String codeSightUrl) {
        mCodeSightUrl = codeSightUrl;
    }

    /**
     * @return the whether the datamart is enabled
     */
    public boolean getDatamartEnabled() {
        return mDatamartEnabled;
    }

    public void setDatamartEnabled(boolean datamartEnabled) {
        mDatamartEnabled = datamartEnabled;
    }

    /**
     * @return the default access of new projects: "private", "gated" or "public"
     */
    public String getDefaultProjectAccess() {
        return mDefaultProjectAccess;
    }

    public void setDefaultProjectAccess(String defaultProjectAccess) {
        // Any string is accepted, not only "private", "gated" or "public", so a misspelt value is
        // kept and returned by the getter.
        mDefaultProjectAccess = defaultProjectAccess;
    }

    /**
     * @return the how expired passwords of restricted users are disabled: "hard" or "soft"
     */
    public String getDisableTypeRestricted() {
        return mDisableTypeRestricted;
    }

    public void setDisableTypeRestricted(String disableTypeRestricted) {
        // Defaults to "soft" like the unrestricted setting and accepts any string; the two are set
        // separately, so restricted and unrestricted users can be handled differently.
        mDisableTypeRestricted = disableTypeRestricted;
    }

    /**
     * @return the how expired passwords of unrestricted users are disabled: "hard" or "soft"
     */
    public String getDisableTypeUnrestricted() {
        return mDisableTypeUnrestricted;
    }

    public void setDisableTypeUnrestricted(String disableTypeUnrestricted) {
        mDisableTypeUnrestricted = disableTypeUnrestricted;
    }

    /**
     * @return the headers added to discussion mails, "Name:value" pairs separated by commas
     */
    public String getDiscussionAddHeaders() {
        return mDiscussionAddHeaders;
    }

    public void setDiscussionAddHeaders(String discussionAddHeaders) {
        // The text is stored whole; no splitting into the comma-separated "Name:value" pairs is
        // done here.
        mDiscussionAddHeaders = discussionAddHeaders;
    }

    /**
     * @return the MIME types of attachments dropped from discussion mails
     */
    public String getDiscussionDropMimeTypes() {
        return mDiscussionDropMimeTypes;
    }

    public void setDiscussionDropMimeTypes(String discussionDropMimeTypes) {
        mDiscussionDropMimeTypes = discussionDropMimeTypes;
    }

    /**
     * @return the largest size of a discussion attachment in MB (0 for no limit)
     */
    public double getDiscussionMaxAttachmentSize() {
        return mDiscussionMaxAttachmentSize;
    }

    public void setDiscussionMaxAttachmentSize(double discussionMaxAttachmentSize) {
        // A double, so a fractional size such as 2.5 MB is kept; the default 0 means no limit
        // rather than a zero-byte cap, and a negative value is stored unchecked.
        mDiscussionMaxAttachmentSize = discussionMaxAttachmentSize;
    }

    /**
     * @return the content that makes a discussion mail rejected
     */
    public String getDiscussionRejectContent() {
        return mDiscussionRejectContent;
    }

    public void setDiscussionRejectContent(String discussionRejectContent) {
        mDiscussionRejectContent = discussionRejectContent;
    }

    /**
     * @return the headers that make a discussion mail rejected
     */
    public String getDiscussionRejectHeaders() {
        return mDiscussionRejectHeaders;
    }

    public void setDiscussionRejectHeaders(String discussionRejectHeaders) {
        mDiscussionRejectHeaders = discussionRejectHeaders;
    }

    /**
     * @return the MIME types of attachments that make a discussion mail rejected
     */
    public String getDiscussionRejectMimeTypes() {
        return mDiscussionRejectMimeTypes;
    }

    public void setDiscussionRejectMimeTypes(String discussionRejectMimeTypes) {
        mDiscussionRejectMimeTypes = discussionRejectMimeTypes;
    }

    /**
     * @return the headers removed from discussion mails
     */
    public String getDiscussionRemoveHeaders() {
        return mDiscussionRemoveHeaders;
    }

    public void setDiscussionRemoveHeaders(String discussionRemoveHeaders) {
        mDiscussionRemoveHeaders = discussionRemoveHeaders;
    }

    /**
     * @return the largest size of a document upload in MB (0 for no limit)
     */
    public double getDocumentMaxFileUploadSize() {
        return mDocumentMaxFileUploadSize;
    }

    public void setDocumentMaxFileUploadSize(double documentMaxFileUploadSize) {
        // Same rules as the discussion attachment size: fractional MB values are kept, 0 means no
        // limit, and nothing rejects a negative value.
        mDocumentMaxFileUploadSize = documentMaxFileUploadSize;
    }

    /**
     * @return the password for the statistics web service
     */
    public String getDotnetPassword() {
        return mDotnetPassword;
    }

    public void setDotnetPassword(String dotnetPassword) {
        mDotnetPassword = dotnetPassword;
    }

    /**
     * @return the name of the statistics web service
     */
    public String getDotnetServiceName() {
        return mDotnetServiceName;
    }

    public void setDotnetServiceName(String dotnetServiceName) {
        mDotnetServiceName = dotnetServiceName;
    }

    /**
     * @return the URL of the statistics web service
     */
    public String getDotnetServiceUrl() {
        return mDotnetServiceUrl;
    }

    public void setDotnetServiceUrl(String dotnetServiceUrl) {
        mDotnetServiceUrl = dotnetServiceUrl;
    }

    /**
     * @return the user for the statistics web service
     */
    public String getDotnetUser() {
        return mDotnetUser;
    }

    public void setDotnetUser(String dotnetUser) {
        mDotnetUser = dotnetUser;
    }

    /**
     * @return the directory of the stored files
     */
    public String getFileStorageLocation() {
        return mFileStorageLocation;
    }

    public void setFileStorageLocation(String fileStorageLocation) {
        // Replaces the path SfPaths.dataPath gave at construction; the new value is stored without
        // checking that the directory exists.
        mFileStorageLocation = fileStorageLocation;
    }

    /**
     * @return the whether code analysis is enabled
     */
    public boolean getIsBlackduckEnabled() {
        return mIsBlackduckEnabled;
    }

    public void setIsBlackduckEnabled(boolean isBlackduckEnabled) {
        mIsBlackduckEnabled = isBlackduckEnabled;
    }

    /**
     * @return the whether the ClearCase integration is enabled
     */
    public boolean getIsClearcaseEnabled() {
        return mIsClearcaseEnabled;
    }

    public void setIsClearcaseEnabled(boolean isClearcaseEnabled) {
        mIsClearcaseEnabled = isClearcaseEnabled;
    }

    /**
     * @return the whether edit permission on one of two artifacts suffices to link them
     */
    public boolean getIsEnableDependencyWithOneEditPermission() {
        return mIsEnableDependencyWithOneEditPermission;
    }

    public void setIsEnableDependencyWithOneEditPermission(boolean isEnableDependencyWithOneEditPermission) {
        mIsEnableDependencyWithOneEditPermission = isEnableDependencyWithOneEditPermission;
    }

    /**
     * @return the whether the site runs in hosted mode
     */
    public boolean getIsHostedMode() {
        return mIsHostedMode;
    }

    public void setIsHostedMode(boolean isHostedMode) {
        // Independent of the SaaS flag; nothing here stops both modes from being set at once.
        mIsHostedMode = isHostedMode;
    }

    /**
     * @return the whether usernames must be valid Linux usernames
     */
    public boolean getIsLinuxUsernameMode() {
        return mIsLinuxUsernameMode;
    }

    public void setIsLinuxUsernameMode(boolean isLinuxUsernameMode) {
        mIsLinuxUsernameMode = isLinuxUsernameMode;
    }

    /**
     * @return the whether usernames may use the relaxed character set
     */
    public boolean getIsRelaxedUsernameMode() {
        return mIsRelaxedUsernameMode;
    }

    public void setIsRelaxedUsernameMode(boolean isRelaxedUsernameMode) {
        // Set apart from the Linux username mode, so both flags can be true together; this class
        // does not decide which one wins.
        mIsRelaxedUsernameMode = isRelaxedUsernameMode;
    }

    /**
     * @return the whether users must accept the end user licence agreement
     */
    public boolean getIsRequireEula() {
        return mIsRequireEula;
    }

    public void setIsRequireEula(boolean isRequireEula) {
        mIsRequireEula = isRequireEula;
    }

    /**
     * @return the whether the site runs in SaaS mode
     */
    public boolean getIsSaasMode() {
        return mIsSaasMode;
    }

    public void setIsSaasMode(boolean isSaasMode) {
        mIsSaasMode = isSaasMode;
    }

    /**
     * @return the whether users are authenticated by an external system
     */
    public boolean getIsUsingExternalUserAuthentication() {
        return mIsUsingExternalUserAuthentication;
    }

    public void setIsUsingExternalUserAuthentication(boolean isUsingExternalUserAuthentication) {
        mIsUsingExternalUserAuthentication = isUsingExternalUserAuthentication;
    }

    /**
     * @return the number of failed logins after which an account is locked
     */
    public int getLoginAttemptLock() {
        return mLoginAttemptLock;
    }

    public void setLoginAttemptLock(int loginAttemptLock) {
        // Stored unchecked; with the default 5 an account locks on the fifth failed login, and
        // zero or a negative value is kept as given.
        mLoginAttemptLock = loginAttemptLock;
    }

    /**
     * @return the character set of mails in plain ASCII
     */
    public String getMailCharacterEncodingAscii() {
        return mMailCharacterEncodingAscii;
    }

    public void setMailCharacterEncodingAscii(String mailCharacterEncodingAscii) {
        // The two character sets pair with the two transfer encodings below: by default ASCII-only
        // mails use US-ASCII with 7bit, and other mails UTF-8 with quoted-printable. Each of the
        // four is set on its own, so changing one does not adjust its partner.
        mMailCharacterEncodingAscii = mailCharacterEncodingAscii;
    }

    /**
     * @return the character set of mails with other characters
     */
    public String getMailCharacterEncodingMultibyte() {
        return mMailCharacterEncodingMultibyte;
    }

    public void setMailCharacterEncodingMultibyte(String mailCharacterEncodingMultibyte) {
        mMailCharacterEncodingMultibyte = mailCharacterEncodingMultibyte;
    }

    /**
     * @return the content transfer encoding of mails in plain ASCII
     */
    public String getMailTransferEncodingAscii() {
        return mMailTransferEncodingAscii;
    }

    public void setMailTransferEncodingAscii(String mailTransferEncodingAscii) {
        mMailTransferEncodingAscii = mailTransferEncodingAscii;
    }

    /**
     * @return the content transfer encoding of mails with other characters
     */
    public String getMailTransferEncodingMultibyte() {
        return mMailTransferEncodingMultibyte;
    }

    public void setMailTransferEncodingMultibyte(String mailTransferEncodingMultibyte) {
        mMailTransferEncodingMultibyte = mailTransferEncodingMultibyte;
    }

    /**
     * @return the number of times a replica command is sent again
     */
    public int getMaxNumberReplicaCommandRetransmissions() {
        return mMaxNumberReplicaCommandRetransmissions;
    }

    public void setMaxNumberReplicaCommandRetransmissions(int maxNumberReplicaCommandRetransmissions) {
        // Stored unchecked; zero or a negative count is kept as given.
        mMaxNumberReplicaCommandRetransmissions = maxNumberReplicaCommandRetransmissions;
    }

    /**
     * @return the largest number of posts a user may make to a forum in a minute
     */
    public int getMaxPostsPerMinute() {
        return mMaxPostsPerMinute;
    }

    public void setMaxPostsPerMinute(int maxPostsPerMinute) {
        // The default 60 allows on average one post per second over a minute.
        mMaxPostsPerMinute = maxPostsPerMinute;
    }

    /**
     * @return the largest number of rows of a report
     */
    public int getMaxReportRows() {
        return mMaxReportRows;
    }

    public void setMaxReportRows(int maxReportRows) {
        // Stored unchecked; the default of 1000 rows equals the artifact list limit, but the two
        // are set separately.
        mMaxReportRows = maxReportRows;
    }

    /**
     * @return the whether monitoring mails go to the acting user too, by default
     */
    public boolean getMonitoringEmailCcSelfDefault() {
        return mMonitoringEmailCcSelfDefault;
    }

    public void setMonitoringEmailCcSelfDefault(boolean monitoringEmailCcSelfDefault) {
        mMonitoringEmailCcSelfDefault = monitoringEmailCcSelfDefault;
    }

    /**
     * @return the whether monitoring mails are sent from the administrator address
     */
    public boolean getMonitoringEmailFromAdministrator() {
        return mMonitoringEmailFromAdministrator;
    }

    public void setMonitoringEmailFromAdministrator(boolean monitoringEmailFromAdministrator) {
        mMonitoringEmailFromAdministrator = monitoringEmailFromAdministrator;
    }

    /**
     * @return the host name of the mail transfer agent
     */
    public String getMTAHost() {
        return mMTAHost;
    }

    public void setMTAHost(String mtaHost) {
        mMTAHost = mtaHost;
    }

    /**
     * @return the date (yyyy-MM-dd) from which the password controls apply
     */
    public String getPasswordControlEffectiveDate() {
        return mPasswordControlEffectiveDate;
    }

    public void setPasswordControlEffectiveDate(String passwordControlEffectiveDate) {
        // Kept as a string, not a Date: nothing here parses it or checks the yyyy-MM-dd form, and
        // null, the initial value, means no date is set.
        mPasswordControlEffectiveDate = passwordControlEffectiveDate;
    }

    /**
     * @return the days after which users with an expired password are deleted (0 for never)
     */
    public int getPasswordDeletePeriod() {
        return mPasswordDeletePeriod;
    }

    public void setPasswordDeletePeriod(int passwordDeletePeriod) {
        // With the default 0 no deletion takes place; the value is not compared with the disable
        // or expiry periods, so a delete period shorter than the disable period is stored as
        // given.
        mPasswordDeletePeriod = passwordDeletePeriod;
    }

    /**
     * @return the days after which users with an expired password are disabled (0 for never)
     */
    public int getPasswordDisablePeriod() {
        return mPasswordDisablePeriod;
    }

    public void setPasswordDisablePeriod(int passwordDisablePeriod) {
        mPasswordDisablePeriod = passwordDisablePeriod;
    }

    /**
     * @return the days after which a password expires
     */
    public int getPasswordExpiryPeriod() {
        return mPasswordExpiryPeriod;
    }

    public void setPasswordExpiryPeriod(int passwordExpiryPeriod) {
        mPasswordExpiryPeriod = passwordExpiryPeriod;
    }

    /**
     * @return the number of former passwords that may not be used again
     */
    public int getPasswordHistoryAge() {
        return mPasswordHistoryAge;
    }

    public void setPasswordHistoryAge(int passwordHistoryAge) {
        // With the default 0 no former passwords are held back from reuse.
        mPasswordHistoryAge = passwordHistoryAge;
    }

    /**
     * @return the days after which users are warned that their password expires
     */
    public int getPasswordWarningPeriod() {
        return mPasswordWarningPeriod;
    }

    /**
     * With the defaults the warning starts at day 80 of a 90-day expiry period, ten days before
     * the password expires; the two are set separately, so a warning period at or beyond the
     * expiry period is kept without complaint.
     */
    public void setPasswordWarningPeriod(int passwordWarningPeriod) {
        mPasswordWarningPeriod = passwordWarningPeriod;
    }

    /**
     * @return the whether project administrators may change the access of their project
     */
    public boolean getProjectAccessEditable() {
        return mProjectAccessEditable;
    }

    public void setProjectAccessEditable(boolean projectAccessEditable) {
        mProjectAccessEditable = projectAccessEditable;
    }

    /**
     * @return the text shown between the projects of a project path
     */
    public String getProjectPathSeparator() {
        return mProjectPathSeparator;
    }

    public void setProjectPathSeparator(String projectPathSeparator) {
        mProjectPathSeparator = projectPathSeparator;
    }

    /**
     * @return the whether report generation is enabled
     */
    public boolean getReportsEnableReportGeneration() {
        return mReportsEnableReportGeneration;
    }

    public void setReportsEnableReportGeneration(boolean reportsEnableReportGeneration) {
        mReportsEnableReportGeneration = reportsEnableReportGeneration;
    }

    /**
     * @return the whether an artifact must be open to be associated with a document
     */
    public boolean getRequireArtifactToBeOpenOnDocumentAssociation() {
        return mRequireArtifactToBeOpenOnDocumentAssociation;
    }

    public void setRequireArtifactToBeOpenOnDocumentAssociation(boolean requireArtifactToBeOpenOnDocumentAssociation) {
        mRequireArtifactToBeOpenOnDocumentAssociation = requireArtifactToBeOpenOnDocumentAssociation;
    }

    /**
     * @return the whether a new document must be associated with an object
     */
    public boolean getRequireAssociationOnDocumentCreate() {
        return mRequireAssociationOnDocumentCreate;
    }

    public void setRequireAssociationOnDocumentCreate(boolean requireAssociationOnDocumentCreate) {
        // Applies on its own; the allowed association type is a separate setting and is not
        // cleared when this flag is turned off.
        mRequireAssociationOnDocumentCreate = requireAssociationOnDocumentCreate;
    }

    /**
     * @return the whether the password security rules apply
     */
    public boolean getRequirePasswordSecurity() {
        return mRequirePasswordSecurity;
    }

    public void setRequirePasswordSecurity(boolean requirePasswordSecurity) {
        mRequirePasswordSecurity = requirePasswordSecurity;
    }

    /**
     * @return the whether the administrator account gets a random password
     */
    public boolean getRequireRandomAdminPassword() {
        return mRequireRandomAdminPassword;
    }

    public void setRequireRandomAdminPassword(boolean requireRandomAdminPassword) {
        mRequireRandomAdminPassword = requireRandomAdminPassword;
    }

    /**
     * @return the whether new users must change their password
     */
    public boolean getRequireUserPasswordChange() {
        return mRequireUserPasswordChange;
    }

    public void setRequireUserPasswordChange(boolean requireUserPasswordChange) {
        mRequireUserPasswordChange = requireUserPasswordChange;
    }

    /**
     * @return the whether users must request to join a project
     */
    public boolean getRestrictJoinProject() {
        return mRestrictJoinProject;
    }

    public void setRestrictJoinProject(boolean restrictJoinProject) {
        mRestrictJoinProject = restrictJoinProject;
    }

    /**
     * @return the URL of the site
     */
    public String getRootUrl() {
        return mRootUrl;
    }

    public void setRootUrl(String rootUrl) {
        // Stored exactly as given; a trailing slash or a missing scheme is not normalized.
        mRootUrl = rootUrl;
    }

    /**
     * @return the encrypted password of the SCM user
     */
    public String getScmUserEncryptedPassword() {
        return mScmUserEncryptedPassword;
    }

    public void setScmUserEncryptedPassword(String scmUserEncryptedPassword) {
        // Held as given; no encryption or decryption happens in this class.
        mScmUserEncryptedPassword = scmUserEncryptedPassword;
    }

    /**
     * @return the host of the search server
     */
    public String getSearchRmiHost() {
        return mSearchRmiHost;
    }

    public void setSearchRmiHost(String searchRmiHost) {
        mSearchRmiHost = searchRmiHost;
    }

    /**
     * @return the RMI port of the search server
     */
    public int getSearchRmiPort() {
        return mSearchRmiPort;
    }

    public void setSearchRmiPort(int searchRmiPort) {
        // Stored unchecked, so a value outside 1 to 65535 is kept; the default 1099 is the usual
        // RMI registry port.
        mSearchRmiPort = searchRmiPort;
    }

    /**
     * @return the name of this server
     */
    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String serverName) {
        // Kept apart from the application host; both default to localhost but are set separately.
        mServerName = serverName;
    }

    /**
     * @return the default locale of the site
     */
    public Locale getSystemDefaultLocale() {
        return mSystemDefaultLocale;
    }

    public void setSystemDefaultLocale(Locale systemDefaultLocale) {
        // Also feeds getSystemSupportedLocales when no supported locales are set, so a change here
        // changes that fallback list; a null locale is stored and would become the fallback list's
        // only element.
        mSystemDefaultLocale = systemDefaultLocale;
    }

    /**
     * @return the email address the site sends mail from
     */
    public String getSystemEmail() {
        return mSystemEmail;
    }

    public void setSystemEmail(String systemEmail) {
        mSystemEmail = systemEmail;
    }

    /**
     * @return the name the site sends mail under
     */
    public String getSystemEmailName() {
        return mSystemEmailName;
    }

    public void setSystemEmailName(String systemEmailName) {
        mSystemEmailName = systemEmailName;
    }

    /**
     * @return the largest length of a text flex field value
     */
    public int getTextFlexFieldMaxLength() {
        return mTextFlexFieldMaxLength;
    }

    public void setTextFlexFieldMaxLength(int textFlexFieldMaxLength) {
        mTextFlexFieldMaxLength = textFlexFieldMaxLength;
    }

    /**
     * @return the locales the site supports; the default locale alone if none are set
     */
    public ArrayList getSystemSupportedLocales() {
        // Null and an empty list are treated alike: both give a new one-element list holding the
        // default locale, for example [Locale.US] when nothing has been set.
        if (mSystemSupportedLocales == null || mSystemSupportedLocales.isEmpty()) {
            ArrayList locales = new ArrayList();
            locales.add(getSystemDefaultLocale());
            return locales;
        }
        // Returns a fresh copy, so a caller adding or removing locales cannot change this
        // configuration; the Locale elements themselves are shared, and Locale instances are
        // immutable.
        return new ArrayList(mSystemSupportedLocales);
    }

    public void setSystemSupportedLocales(ArrayList systemSupportedLocales) {
        // Copies the incoming list, so later changes by the caller do not reach this object; null
        // stays null, and an empty list is stored but reads back through the getter the same as
        // null.
        mSystemSupportedLocales = systemSupportedLocales == null ? null : new ArrayList(systemSupportedLocales);
    }

    /**
     * Returns a copy of this configuration; the list of supported locales is copied too.
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies each field reference, so both objects would share one locale list;
        // every other field is a primitive, a String or a Locale, none of which can be modified,
        // so only the list needs its own copy.
        ConfigurationDO copy = (ConfigurationDO) super.clone();
        // Going through the setter gives the copy a new list, or null when the original has none;
        // passing the field rather than the getter keeps an unset list unset instead of turning it
        // into the default-locale fallback.
        copy.setSystemSupportedLocales(mSystemSupportedLocales);
        return copy;
    }
}
