/*
 * Collects a report's figures from an array of SOAP client key/value string pairs and keeps each
 * value as a raw string. The constructor is the only writer. The getters return the counts
 * unchanged, and getReportUploadDate parses one stored timestamp with a shared GMT formatter.
 */
package com.jalvinex.sf.server.services.blackduck;

import com.blackducksoftware.client.soap.BDSStringPair;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;

import java.io.Serializable;
import java.util.TimeZone;

public class BlackduckReport implements Serializable {
	 
	private String mCountAnalyzedFiles;
	private String mCountCodeMatchesFiles;
	private String mCountCodeOriginsActive;
	private String mCountLicensesUnique;
	private String mCountLicensesObligations;
	private String mCountLicensesIssuesPerUniqueLicense;
	private String mCountComponentsTotal;
	private String mDateReport;
	private String mDateReportUpload;
	 
	/**
	 * The pattern reads the compact form yyyyMMddTHHmmssZ, with T and Z as literal characters. The
	 * static block below fixes it to GMT, so parsing does not depend on the server's time zone.
	 */
	private static final java.text.DateFormat FORMAT = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

	static {
		FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	public BlackduckReport(BDSStringPair[] results) {

		// Keys are matched exactly and unrecognised keys are skipped. A repeated key keeps its
		// last value, and a key that never appears leaves its field null. A null array, or a pair
		// with a null key, throws NullPointerException.
		for (int i= 0; i < results.length; i++) {
			BDSStringPair result = results[i];
			if (result.getKey().equals("count_analyzedFiles")) {
				mCountAnalyzedFiles = result.getValue();
			} else if (result.getKey().equals("count_codeMatches_files")) {
				mCountCodeMatchesFiles = result.getValue();
			} else if (result.getKey().equals("count_codeOrigins_active")) {
				mCountCodeOriginsActive = result.getValue();
			} else if (result.getKey().equals("count_components_total")) {
				mCountComponentsTotal = result.getValue();
			} else if (result.getKey().equals("count_licenses_issues_per_unique_license")) {
				mCountLicensesIssuesPerUniqueLicense = result.getValue();
			} else if (result.getKey().equals("count_licenses_obligations")) {
				mCountLicensesObligations = result.getValue();
			} else if (result.getKey().equals("count_licenses_unique")) {
				mCountLicensesUnique = result.getValue();
			} else if (result.getKey().equals("date_report")) {
				mDateReport = result.getValue();
			} else if (result.getKey().equals("date_oldestComponentReport")) {
				mDateReportUpload = result.getValue();
			}

		}


	}

	public String getCountAnalyzedFiles() { return mCountAnalyzedFiles; }

	public String getCountCodeMatchesFiles() { return mCountCodeMatchesFiles; }

	public String getCountCodeOriginsActive() { return mCountCodeOriginsActive; }
	 
	public String getCountLicensesUnique() { return mCountLicensesUnique; }
	 
	public String getCountLicensesObligations() { return mCountLicensesObligations; }
	 
	public String getCountLicensesIssuesPerUniqueLicense() { return mCountLicensesIssuesPerUniqueLicense; }
	 
	public String getCountComponentsTotal() { return mCountComponentsTotal; }
	 
	public java.util.Date getReportUploadDate() {
		if (!StringUtil.isEmpty(mDateReportUpload))  {
			try {
				// SimpleDateFormat keeps mutable parse state, so the shared instance is locked for
				// each parse.
				synchronized (FORMAT) {
					return FORMAT.parse(mDateReportUpload);
				}
			} catch (java.text.ParseException e) {
				throw new SfSystemException(e);
			}
		}
		// Null or empty stored text yields null rather than an exception. Text that fails to parse
		// is wrapped in SfSystemException above.
		return null;
	}
}
