/*
 * Builds web viewer URLs for files in a CVS repository. A null base URL gives null. With a version
 * other than NONE, the URL shows that revision, or a diff against the revision before it when
 * showDiff is set and the version is not 1.1.
 */
package com.jalvinex.sf.server.integration.scm.cvsadapter;

public class CvsUtil {
  public static String scmViewerUrl(String baseScmViewUrl, String repositoryDirName, String file, String version, boolean showDiff) {
    if (baseScmViewUrl == null) {
      return null;
    }
    String revision = "";
    if (file == null) {
      file = "";
    }
    if ((version != null) && (!"NONE".equals(version))) {
      if (!showDiff || "1.1".equals(version)) {
        revision = "&view=markup&rev=" + version;
      } else {
        revision = "&r1=" + previousVersion(version) + "&r2=" + version;
      }
    }
    return baseScmViewUrl + "/" + file + "?root=" + repositoryDirName + revision;
  }

  private static String previousVersion(String version) {
    String[] num = version.split("\\.");
    int indexLast = num.length -1;
    int lastNum = Integer.parseInt(num[indexLast]);
    if (lastNum > 1) {
      num[indexLast] = Integer.toString(lastNum-1);
    } else { 
      indexLast -= 2;
    }
    StringBuffer previousVersion = new StringBuffer();
    if (indexLast >= 0) {
      for (int i = 0; i < indexLast; i++) {
        previousVersion.append(num[i]).append('.');
      }
      previousVersion.append(num[indexLast]);
    }
    return previousVersion.toString();
  }
}
