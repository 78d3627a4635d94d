/*
 * Static helpers for GitScmAdapter. They build the project:role identifiers sent with role
 * refreshes, append file and version selectors to a viewer URL, and form-encode names. Each takes
 * its inputs as given and returns a new string.
 */
package com.jalvinex.sf.server.integration.scm.gitadapter;

import com.jalvinex.sf.server.types.ProjectPath;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GitScmAdapterUtil
{
	/**
	 * Marker file name that selects a commit view instead of a file view.
	 */
	static final String GIT_COMMIT_FILE = "GIT Commit";

	public static String toProjectRolePair( ProjectPath projectPath, String roleId )
	{
		// Example: roleId "r1" with a null project gives ":r1"; otherwise the result is the
		// project's toStringProjectPath() followed by ":r1".
		String roleChunk = ":" + roleId;
		if ( projectPath == null )
		{
			return roleChunk;
		}

		return projectPath.toStringProjectPath() + roleChunk;
	}

	/**
	 * Modifies url to point to the specific file and version
	 * 
	 * @param decodedFileName file name
	 * @param fileName encoded file name
	 * @param version version to show, may be null
	 * @param url base url
	 * @return modified url
	 */
	public static String prepareUrlBasedOnFileAndVersion( String decodedFileName, String fileName, String version,
			String url )
	{
		// Examples: decoded "src/A.java", file "src%2FA.java", version "abc" append
		// ";a=blob;f=src%2FA.java;h=abc". A null file or the commit marker with version "abc"
		// appends ";a=commitdiff;h=abc". With no file and no version, the URL is unchanged.
		boolean noOrdinaryFile = decodedFileName == null || GitScmAdapterUtil.GIT_COMMIT_FILE.equals( decodedFileName );
		boolean hasVersion = version != null;
		if ( noOrdinaryFile )
		{
			if ( hasVersion )
			{
				url += ";a=commitdiff";
			}
		}
		else
		{
			// The encoded name is used, so the viewer receives the file name as it arrived.
			url += ";a=blob;f=" + fileName;
		}

		if ( hasVersion )
		{
			url += ";h=" + version;
		}

		return url;
	}

	public static String encodeUrl( String toEncode )
	{
		try
		{
			return URLEncoder.encode( toEncode, "UTF-8" );
		}
		catch ( UnsupportedEncodingException e )
		{
			// Null tells triggerGroupSync to skip the request.
			return null;
		}
	}
}
