package com.jalvinex.sf.server.integration.codesearch;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;

/**
 * The Class CodeSightUtil.
 */
public class CodeSightUtil
{
	/** Code sight Server URL required for access*/
	private String mCodeSightUrl;

	/** Maximum Codesearch result */
	private int mSearchResultsLimit;

	/** The code sight admin username. */
	private String mAdminUsername;

	/** The code sight admin password. */
	private String mAdminPassword;

	/** Whether code search is enabled or not */
    private boolean mCodeSearchEnabled;


    /** A username used for anonymity. */
    public static final String SCM_USERNAME = "scmviewer";

    /** A password used for anonymity. */
    private static String smScmPassword;

    /** The code sight util. */
	private static CodeSightUtil smInstance = new CodeSightUtil();

    /**
     * The single instance is built when the class loads. Loading this class therefore needs the
     * configuration service to be available.
     */
    private static final Logger smLogger = Logger.getLogger(CodeSightUtil.class);

    /**
     * Instantiates a new code sight util.
     */
    private CodeSightUtil()
	{
		// Settings are read once here. After construction, only setCodeSearchEnabled changes any
		// field, so other configuration changes are not seen until the class is reloaded.
		loadCodeSightProperties();
	}

	public static CodeSightUtil getInstance()
	{
		return smInstance;
	}

	private void loadCodeSightProperties()
	{
		ConfigurationService configurationService = ServiceUtil.getConfigurationService();
		ConfigurationDO configurationDO = configurationService.getConfiguration();
		mCodeSightUrl = configurationDO.getCodeSightUrl();
		mSearchResultsLimit = configurationDO.getCodeSightSearchResultsLimit();
		mAdminUsername = configurationDO.getCodeSightAdminUsername();
		mAdminPassword = configurationDO.getCodeSightAdminPassword();
		mCodeSearchEnabled = configurationDO.getCodeSearchEnabled();
		// Although the field is static, it is filled by the instance constructor. getScmPassword
		// is non-null only once the class has loaded, which calling it ensures.
		smScmPassword = PasswordUtil.decryptDESPassword(configurationDO.getScmUserEncryptedPassword());
	}

	public String getCodeSightUrl()
	{
		return mCodeSightUrl;
	}

	public int getSearchResultsLimit()
	{
		// Used as the page size of every search, so it bounds how many documents one search
		// returns.
		return mSearchResultsLimit;
	}

	public String getAdminUsername()
	{
		return mAdminUsername;
	}

	public String getAdminPassword()
	{
		return mAdminPassword;
	}

	public boolean isCodeSearchEnabled()
	{
		return mCodeSearchEnabled;
	}

    public void setCodeSearchEnabled(boolean codeSearchEnabled)
    {
        mCodeSearchEnabled = codeSearchEnabled;
    }

    public static String getScmPassword()
    {
        return smScmPassword;
    }
}
