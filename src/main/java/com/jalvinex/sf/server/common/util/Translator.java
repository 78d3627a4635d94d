package com.jalvinex.sf.server.common.util;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.UserType;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.ejb.FinderException;

/**
 * Translator class contains methods that convert metadata into
 * user-friendly information. In most cases, these methods look up values in
 * localized resources. If localization data is not
 * available for a particular value, default values are used.
 */
public class Translator {
   private Locale mLocale = Locale.US;
   /**
    * Field initializers run before any constructor body, so this pattern is always resolved for
    * Locale.US. Neither the Locale constructor nor setLocale changes it; only setDatePattern and
    * getDatePattern do.
    */
   private String mDatePattern = Localizer.getLocalizedCommonString("date.datePattern",mLocale);
   /**
    * Only a property name that starts with this prefix takes the auto-assignment branch; the rest
    * of the name is read as an object id.
    */
   private static String smAutoAssignPrefix = "autoAssignments.assignments.";
   private static String smAuditPropertyProjectId = "projectId";
   private static String smAuditPropertyFolderId = "folderId";

   /**
    * Creates a Translator using the US locale.
    */
   public Translator() {
   }

   public Translator(Locale locale) {
      mLocale = locale;
   }

   /**
    * Changes the locale that is used by the Translator class
    * @param locale The locale used by the Translator class
    */
   public void setLocale(Locale locale) {
      // A null locale is ignored and the previous locale stays in effect.
      if (null != locale) {
         mLocale = locale;
      }
   }

   /**
    * Returns a localized string for a string defined in the common resources.
    * @param classPrefix Class prefix
    * @param defaultString The default string to be returned
    * @return Localized String
    */
   public String getLocalName(String classPrefix, String defaultString) {
      // The lookup key is "<classPrefix>.<defaultString>", so "common" and "Open" look up
      // "common.Open". A missing entry returns defaultString itself.
      if (Localizer.hasLocalizedCommonString(classPrefix + "." + defaultString, mLocale)) {
         return Localizer.getLocalizedCommonString(classPrefix + "." + defaultString, mLocale);
      } else {
         return defaultString;
      }
   }

   /**
    * Returns the value of a key for a particular application. Always returns the original value
    * if the key contains multi-byte characters.
    *
    * @param applicationName The application name
    * @param key             The key to the value that should be found
    * @param defaultValue    The default value if no translation is found
    * @return Localized string.
    */
   public String getLocalName(String applicationName, String key, String defaultValue) {
      // Keys with multibyte characters skip the resource lookup entirely.
      if (StringUtil.hasMultibyteCharacter(key)) {
         return defaultValue;
      }
      if (Localizer.hasLocalizedApplicationString(key, applicationName, mLocale)) {
         return Localizer.getLocalizedApplicationString(key, applicationName, mLocale);
      } else {
         return defaultValue;
      }
   }

   /**
    * Returns a formatted Date according to the locale of user.
    * @param date The date object to be formatted.
    * @return Formatted Date String.
    */
   public String getFormattedDate(Date date) {
      // A new formatter is built per call, so no SimpleDateFormat instance is shared between
      // threads. A null date gives "".
      SimpleDateFormat dateFormatter = new SimpleDateFormat(mDatePattern);
      if (null != date) {
         return dateFormatter.format(date);
      }
      return "";
   }

   /**
    * Translate a property value into localized text.
    * @param propertyName The name of the property
    * @param value The value of the property
    * @param object The object that has this property
    * @return The translated text
    */
   public String getLocalValue(String propertyName, String value, ObjectType object) {
      // The key is "<type>.<property>.value.<value>"; for example "Artifact.status.value.Open".
      // The raw value is the fallback.
      return getLocalName(object.getApplicationName(), object.getTypeString() + "." + propertyName + ".value." + value, value);
   }

   /**
    * Returns the full name for a user ID.
    * @param userid The user ID
    * @return The full users name
    */
   public String getUserName(String userid) {
      UserService userService = ServiceUtil.getUserService();
      try {
         // Null or blank ids are returned unchanged, so null stays null.
         if (userid == null || "".equals(userid.trim())) {
            return userid;
         }
         // Handle the special case for the nobody user
         if (userid.equals(userService.getNobodyUserData().getUsername())) {
            // The nobody user is shown with the localized "no user" text, not its stored full
            // name.
            return Localizer.getLocalizedCommonString("common.nouser", mLocale);
         }
         return userService.getUserData(userid).getFullName();
      } catch (InvalidUsernameException e) {
         // An unknown id is shown as the id itself.
         return userid;
      }
   }

   /**
    * Returns the full names for a list of user IDs.
    * @param userids The array of user IDs
    * @return The full users names
    */
   public String getUserNames(String[] userids) {
       UserService userService = ServiceUtil.getUserService();
       // A null or empty array returns null rather than "".
       if (userids != null && userids.length > 0) {
            // If any id is the nobody user, the whole result is the single "no user" text and the
            // other names are dropped.
            for (int i = 0; i < userids.length; i ++) {
               // Handle the special case for the nobody user
               if (userids[i].equals(userService.getNobodyUserData().getUsername())) {
                  return Localizer.getLocalizedCommonString("common.nouser", mLocale);
               }
            }
         List userList = userService.listUsersByIds(userids);
         String[] userFullNames = new String[userList.size()];
         for (int i=0; i < userFullNames.length; i ++) {
            UserRow userRow = (UserRow)userList.get(i);
            userFullNames[i] = userRow.getFullName();
         }

         // Full names are joined in the order listUsersByIds returns them, separated by ", ".
         return StringUtil.join(userFullNames, ", ");
       }
      return null;
   }
   /**
    * Get the package and release title for a path
    * @param pathName The release path
    * @return The package and release titles
    */
   public String getTitle(String pathName) {
      // Empty or unparsable paths are returned unchanged.
      if (StringUtil.isEmpty(pathName)) {
         return pathName;
      }
      FolderPath folderPath = FolderPath.createFolderPathFromString(pathName);
      if (folderPath == null) {
         return pathName;
      }
      try {
         // The parent folder supplies the package title and the folder itself supplies the release
         // title, giving "Package/Release".
         String packageId = ServiceUtil.getCoreService().getObjectKey(folderPath.getParentFolderPath()).getGuid();
         String packageTitle = ServiceUtil.getCoreService().getTitleFromId(packageId);
         String releaseId = ServiceUtil.getCoreService().getObjectKey(folderPath).getGuid();
         String releaseTitle = ServiceUtil.getCoreService().getTitleFromId(releaseId);
         return packageTitle + "/" + releaseTitle;
      } catch (NoSuchObjectException e) {
         // If either object is missing, the raw path is returned.
         return pathName;
      }
   }

   /**
    * Create a string containing the full path to a planning folder.
    * @param planningFolderKey Key to planning folder
    * @return String containing full path from the project planning
    * folder to the planning folder itself
    */
   public String generatePlanningFolderDisplay(PlanningFolderKey planningFolderKey) {
      // A null key and a folder that no longer exists both display as the localized "none".
      if (planningFolderKey == null) {
         return Localizer.getLocalizedCommonString("common.none", mLocale);
      }
      FolderPath planningFolderPath;
      try {
         planningFolderPath = ServiceUtil.getCoreService().getFolderPath(planningFolderKey);
      } catch (NoSuchObjectException e) {
         return Localizer.getLocalizedCommonString("common.none", mLocale);
      }
      PathList paths = ServiceUtil.getCoreService().listAncestors(planningFolderPath);
      return StringUtil.getFolderFullDisplayPath(paths);
   }

   /**
    * Provides a localized version of the AuditChange objects
    * @param auditChange The change object that has the properties: new value, old value and propertyName
    * @param objectType The object type
    * @return The message describing the change in the appropriate language
    */
   public String getFormattedChange(AuditChange auditChange, ObjectType objectType) {
      // Builds the "messages.change" text from a display name for the property plus formatted new
      // and old values. Several steps below replace propertyName before it is used.
      boolean isFlexField = auditChange.isFlexField();
      String oldValue = auditChange.getOldValue();
      String newValue = auditChange.getNewValue();
      String propertyName = auditChange.getPropertyName();
      String key = objectType.getObjectTypeName() + "." + propertyName;
      String applicationName = objectType.getApplicationName();
      String formattedOldValue = auditChange.getFormattedOldValue();
      String formattedNewValue = auditChange.getFormattedNewValue();
      boolean localized = false;

      // For Auto Assignments, get the title for the id
      if (propertyName.startsWith(smAutoAssignPrefix)) {
         // The remainder after the prefix is an id; "nullRelease" stands for no release.
         String releaseId = propertyName.replaceFirst(smAutoAssignPrefix, "");
         if (releaseId.equals("nullRelease")) {
            propertyName = Localizer.getLocalizedCommonString("common.none", mLocale);
            localized = true;
         } else {
         	try {
            // The id is tried first as a release title, then as a flex field value. If both
            // lookups fail, the raw property name is kept and localized stays false.
            propertyName = ServiceUtil.getCoreService().getTitleFromId(releaseId);
            localized = true;
            } catch (NoSuchObjectException e2) {
            // It may be a value of flex field, get the value if it is
            try {
               FieldValueLocal value = FieldValueUtil.localHome().findByPrimaryKey(releaseId);
               propertyName = value.getValue();
               // A "---" field value is shown as the localized "none".
               if (propertyName.equals("---")) {
                  propertyName = Localizer.getLocalizedCommonString("common.none", mLocale);
               }
               // Once localized is true, the old and new values below go through getUserName.
               localized = true;
            	} catch (FinderException e) {
            	// Do nothing
            	}
         	}
         }
      } else if (propertyName.equals(smAuditPropertyProjectId)) {
         // Replace "projectId" with "projectTitle"
         propertyName = getLocalName(applicationName, objectType.getObjectTypeName() + ".projectTitle", propertyName);
      } else if (propertyName.equals(smAuditPropertyFolderId)) {
         // Replace "folderId" with "folderTitle"
         propertyName = getLocalName(applicationName, objectType.getObjectTypeName() + ".folderTitle", propertyName);
      } else if (!isFlexField) {
         // Translate the property name
         propertyName = getLocalName(applicationName, key, propertyName);
      }

      // Depending on the property type, do additional formatting
      if (AuditingPropertyType.DATE.equals(auditChange.getPropertyType())) {
         // Reformat date according to the locale
         String datePattern = "MM/dd/yyyy";
         // Stored dates are parsed strictly as MM/dd/yyyy, so "13/40/2020" fails, and are then
         // re-rendered with mDatePattern. Unparsable text is kept as is.
         SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
         dateFormat.setLenient(false);
         // The guard checks the raw value, but parsing uses the formatted value.
         if (null != oldValue && 0 != oldValue.length()) {
            String date;
            try {
               date = getFormattedDate(dateFormat.parse(formattedOldValue));
            } catch (ParseException e) {
               date = formattedOldValue;
            }
            formattedOldValue = date;
         }
         if (null != newValue && 0 != newValue.length()) {
            String date;
            try {
               date = getFormattedDate(dateFormat.parse(formattedNewValue));
            } catch (ParseException e) {
               date = formattedNewValue;
            }
            formattedNewValue = date;
         }
      } else if (localized || AuditingPropertyType.USERNAME.equals(auditChange.getPropertyType())) {
         // Get the full name of users
         formattedOldValue = getUserName(oldValue);
         // getUserName passes null and blank values through unchanged.
         formattedNewValue = getUserName(newValue);
      } else if (AuditingPropertyType.STRING.equals(auditChange.getPropertyType())
              || AuditingPropertyType.BOOLEAN.equals(auditChange.getPropertyType())) {
         // Translate the names of the values
         if (null != oldValue && 0 != oldValue.length()) {
            // For example "Artifact.status" and "Open" look up "Artifact.status.value.Open".
            formattedOldValue = getLocalName(applicationName, key + ".value." + oldValue, oldValue);
         }
         if (null != newValue && 0 != newValue.length()) {
            formattedNewValue = getLocalName(applicationName, key + ".value." + newValue, newValue);
         }
      }

      // Translate forum "replyTo", "forumType" and "captcha" value strings
      if (key.equalsIgnoreCase("Forum.replyTo") || key.equalsIgnoreCase("Forum.forumType") || key.equalsIgnoreCase("Forum.captcha")) {
         // For these forum keys, matched case-insensitively, the already formatted value is used
         // as the bundle key, with the raw value as the fallback.
         formattedNewValue = getLocalName(applicationName, formattedNewValue, newValue);
         formattedOldValue = getLocalName(applicationName, formattedOldValue, oldValue);
      }

      // Translate forum "emailMonitoring", "emailPosting" values
      if ("emailPosting".equals(auditChange.getPropertyName()) || "emailMonitoring".equals(auditChange.getPropertyName())) {
         // This uses the original property name, because propertyName may already hold translated
         // text.
         formattedNewValue = getForumLocalizedValue(applicationName, auditChange.getPropertyName(), newValue);
         formattedOldValue = getForumLocalizedValue(applicationName, auditChange.getPropertyName(), oldValue);
      }

      // Placeholders: {0} is the property name, {1} the new value and {2} the old value.
      return MessageFormat.format(Localizer.getLocalizedCommonString("messages.change", mLocale),
              new Object[]{propertyName, formattedNewValue, formattedOldValue});
   }

   /**
    * Gets the date pattern for a particular user from the preferences. Keeps the current
    * pattern if no value is stored in the preferences.
    * @param username The username of the user
    * @return The date pattern for the user
    * @throws InvalidUsernameException If the user cannot be found.
    */
   public String getDatePattern(String username) throws InvalidUsernameException {
      CoreService coreService = ServiceUtil.getCoreService();
      // An empty preference keeps the current pattern. A found pattern is stored in mDatePattern
      // and affects every later getFormattedDate call.
      String formattedPattern = (String) coreService.getPreferenceValue(UserType.getType(), username, null, "DatePattern");
      if (!StringUtil.isEmpty(formattedPattern)) {
         mDatePattern = formattedPattern;
      }
      return mDatePattern;
   }

   /**
    * Gets the localized forum setting value
    * @param applicationName The application name
    * @param key The key of the option
    * @param value The English defaultValue if no translation is found
    * @return The localized value
    */
   private String getForumLocalizedValue(String applicationName, String key, String value) {
      // Keys other than the two email settings pass their value through unchanged.
      if (!"emailPosting".equals(key) && !"emailMonitoring".equals(key)) {
         return value;
      }
      String bundleKey = "";
      if (DiscussionConstants.FORUM_ADMINS.toString().equals(value)) {
         bundleKey = "Forum.defaultOption0";
      } else if (DiscussionConstants.FORUM_POSTERS.toString().equals(value)) {
         bundleKey = "Forum.defaultOption1";
      } else if (DiscussionConstants.LOGGED_IN_USERS.toString().equals(value)) {
         bundleKey = "Forum.defaultOption4";
      } else if ("emailPosting".equals(key) && DiscussionConstants.KNOWN_EMAILS.toString().equals(value)) {
         bundleKey = "Forum.defaultOption5";
      } else {
         bundleKey = "Forum.defaultOption6";
      }
      // The raw value is the fallback when the bundle has no entry.
      return getLocalName(applicationName, bundleKey, value);
   }

   /**
    * Sets the date pattern for Translator
    * @param pattern The date pattern for the locale
    */
   public void setDatePattern(String pattern) {
      // No check is made here. A null pattern makes the next getFormattedDate throw, because
      // SimpleDateFormat rejects a null pattern.
      mDatePattern = pattern;
   }
}
