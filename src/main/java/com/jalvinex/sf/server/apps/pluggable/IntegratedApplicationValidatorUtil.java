/*
 * Checks the metadata of an integrated application before it is created or updated, throwing
 * InvalidDeploymentProperties or InvalidApplicationProperties with a message key at the first rule
 * that is broken. The two-argument validate is used for creation. The three-argument form also
 * takes the stored component on update, and whether that component is null steers every rule: it
 * makes the uniqueness checks ignore the component itself and forbids changes to its name and
 * prefix. Uniqueness is decided through entity finder lookups and the pluggable service's prefix
 * set. Further helpers check prefixes, permissions and project links for other callers.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.pluggable.IntegratedApplicationConstants;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.types.PluggableComponentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.ejb.FinderException;

public class IntegratedApplicationValidatorUtil {
  private static final Logger smLogger = Logger.getLogger(PluggableComponentHelperBean.class);

  /**
   * Validate integrated application. Used for create integrated application
   *
   * @param deploymentProperties
   * @param applicationProperties
   * @throws InvalidDeploymentProperties
   * @throws InvalidApplicationProperties
   */
  public static void validate(IntegratedAppDeploymentProperties deploymentProperties,
                              IntegratedAppApplicationProperties applicationProperties)
          throws InvalidDeploymentProperties, InvalidApplicationProperties {
    // A null component marks creation, so the name and base url must not be used by any deployed
    // application.
    validate(deploymentProperties, applicationProperties, null);
  }

  /**
   * This will be called to validate meta-data of IAF (both deployment and application)
   *
   * @param deploymentProperties
   * @param applicationProperties
   * @param componentLocal
   * @throws InvalidDeploymentProperties
   * @throws InvalidApplicationProperties
   */
  public static void validate(IntegratedAppDeploymentProperties deploymentProperties,
                              IntegratedAppApplicationProperties applicationProperties,
                              PluggableComponentLocal componentLocal)
          throws InvalidDeploymentProperties, InvalidApplicationProperties {
    // The application name must not be null at this point, because the emptiness checks only run
    // afterwards; the comparison is case-sensitive.
    if (!applicationProperties.getName().equals(deploymentProperties.getName())) {
      throw new InvalidApplicationProperties("error.name.not.match");
    }

    /*
     * If componentLocal is null, name is a new one. So no need to check whether the changed name (from XML)
     * is already used by another deployed IA.
     */
    if ((componentLocal != null) && (!componentLocal.getName().equals(applicationProperties.getName()))) {
      throw new InvalidApplicationProperties("error.name.cannot.change");
    }

    // Deployment properties are checked first, so a descriptor that is broken in both places
    // reports the deployment error.
    validateIntegratedAppDeployDescriptor(deploymentProperties, componentLocal);
    validateIntegratedAppApplicationDescriptor(applicationProperties, componentLocal);
  }

  /**
   * Policy decision:<br>
   * - The name, base url, GO url and endpoint must not be nulls or empty. <br>
   * - The base url must not be used by another deployed application. <br>
   * - The service type, if given, must be REST or SOAP.
   *
   * @param deployDescriptor
   * @param componentLocal
   */
  private static void validateIntegratedAppDeployDescriptor(IntegratedAppDeploymentProperties deployDescriptor, PluggableComponentLocal componentLocal)
          throws InvalidDeploymentProperties {
    /* Entry Condition. Mandatory Fields. */
    if (deployDescriptor.getName() == null || "".equals(deployDescriptor.getName().trim())) {
      throw new InvalidDeploymentProperties("errors.name.required");
    }

    // Values are trimmed only for the emptiness test. A url made only of spaces is rejected, but
    // the untrimmed value is what gets compared for uniqueness below.
    if (deployDescriptor.getBaseurl() == null || "".equals(deployDescriptor.getBaseurl().trim())) {
      throw new InvalidDeploymentProperties("errors.baseurl.required");
    }

    if (deployDescriptor.getGourl() == null || "".equals(deployDescriptor.getGourl().trim())) {
      throw new InvalidDeploymentProperties("errors.gourl.required");
    }

    if (deployDescriptor.getEndpoint() == null || "".equals(deployDescriptor.getEndpoint().trim())) {
      throw new InvalidDeploymentProperties("errors.endpoint.required");
    }

    // On update, the component's own base url does not count as a clash; see isComponentExists.
    if (IntegratedApplicationValidatorUtil.isComponentExists(componentLocal, deployDescriptor.getBaseurl())) {
      throw new InvalidDeploymentProperties("error.object.already.exists.base.url");
    }

    // An absent or empty service type is allowed. Otherwise case is ignored, so "rest" passes
    // while "GRPC" fails with the type as the message argument.
    String serviceType = deployDescriptor.getServicetype();
    if (serviceType != null && !serviceType.equals("")) {
      /* Check if the servicetype is supported or not */
      if (!serviceType.equalsIgnoreCase("REST") && !serviceType.equalsIgnoreCase("SOAP")) {
        throw new InvalidDeploymentProperties("error.service.type.not.supported", new String[]{serviceType});
      }
    }
  }

  /**
   * Policy decision:<br>
   * - Application name, description, permissions, prefix, per project prefix
   * and SCM integration settings must not be nulls or empty. <br>
   * - The name of the application must not be the same as the name of the
   * deployed applications.<br>
   * - Config parameters, page component details, id pattern, permissions and
   * bundles are validated as well.
   *
   * @param appDescriptor
   * @param componentLocal
   */
  private static void validateIntegratedAppApplicationDescriptor(IntegratedAppApplicationProperties appDescriptor,
                                                                 PluggableComponentLocal componentLocal) throws InvalidApplicationProperties {
    /* Entry Condition. Mandatory Fields. */
    if (appDescriptor.getName() == null || "".equals(appDescriptor.getName().trim())) {
      throw new InvalidApplicationProperties("errors.name.required");
    }

    if (appDescriptor.getDescription() == null || "".equals(appDescriptor.getDescription().trim())) {
      throw new InvalidApplicationProperties("errors.description.required");
    }

    // Permissions are a collection, so an empty list fails the same way as a missing one; their
    // content is checked further down.
    if (appDescriptor.getPermissions() == null || appDescriptor.getPermissions().isEmpty()) {
      throw new InvalidApplicationProperties("errors.permission.required");
    }

    if (appDescriptor.getPrefix() == null || "".equals(appDescriptor.getPrefix().trim())) {
      throw new InvalidApplicationProperties("errors.prefix.required");
    }

    // Both flags are strings. Later checks compare the per-project flag with the exact text
    // "true", so "TRUE" behaves as false there.
    if (appDescriptor.getRequireprefixproject() == null || "".equals(appDescriptor.getRequireprefixproject().trim())) {
      throw new InvalidApplicationProperties("errors.require.per.project.prefix.required");
    }

    if (appDescriptor.getRequirescmintegration() == null || "".equals(appDescriptor.getRequirescmintegration().trim())) {
      throw new InvalidApplicationProperties("errors.require.scm.integration.required");
    }

    if (appDescriptor.getPageComponent() == null) {
      throw new InvalidApplicationProperties("errors.page.component.required");
    }

    if (appDescriptor.getConfigParams() == null) {
      throw new InvalidApplicationProperties("errors.config.parameter.required");
    }

    // On update, the name may match the component's own record but no other record; see
    // isComponentNameExists.
    if (IntegratedApplicationValidatorUtil.isComponentNameExists(componentLocal, appDescriptor.getName())) {
      throw new InvalidApplicationProperties("error.object.already.exists.name");
    }

    // If we have a comma in the prefix field, then the Require Prefix Per Project should be FALSE
    if (appDescriptor.getPrefix().contains(",") &&
            appDescriptor.getRequireprefixproject().equals("true")) {
      InvalidApplicationProperties ex = new InvalidApplicationProperties("error.object.mismatch.condition.prefix.perproject");
      throw ex;
    }

    // Special validation for prefix is only needed when we are creating a new IAF
    // that has no Prefix per project
    if ((componentLocal == null) &&
            (!appDescriptor.getRequireprefixproject().equals("true"))) {

      // The whole prefix, commas included, must match PREFIX_PATTERN before validatePrefix checks
      // lengths and clashes with existing prefixes.
      String prefix = appDescriptor.getPrefix();

      if (!IntegratedApplicationConstants.PREFIX_PATTERN.matcher(prefix).matches()) {
        InvalidApplicationProperties ex =
                new InvalidApplicationProperties("errors.prefix.must.contain.only.alphanumeric",
                        new Object[]{prefix});

        throw ex;
      }
      validatePrefix(appDescriptor);
    }

    // On update, the prefix and the per-project flag are frozen: both must equal the values stored
    // for the component, compared case-sensitively.
    if ((componentLocal != null) && (!componentLocal.getPrefix().equals(appDescriptor.getPrefix()))) {
      throw new InvalidApplicationProperties("error.prefix.cannot.change");
    }

    if ((componentLocal != null) &&
            (!componentLocal.getPrefixInXml().equals(appDescriptor.getRequireprefixproject()))) {
      throw new InvalidApplicationProperties("error.require.per.project.prefix.cannot.change");
    }

    //Validate config parameters
    List<IntegratedAppApplicationProperties.Param> params = appDescriptor.getConfigParams();

    // Parameters of type snippet skip all value checks. Every other parameter needs a non-blank
    // default value and a value type.
    for (IntegratedAppApplicationProperties.Param param : params) {
      if ("snippet".equals(param.getParamType())) {
        continue;
      }

      String title = param.getTitle();
      String valueType = param.getValuetype();
      String value = param.getDefaultvalue() != null ? param.getDefaultvalue().trim() : null;
      int maxLength = param.getMaxlength();
      // A max length of 0 falls back to 15, so a TEXT default of 17 characters with no max length
      // given fails.
      maxLength = maxLength == 0 ? 15 : maxLength; /* default max length is 15 */

      if (value == null || "".equals(value)) {
        throw new InvalidApplicationProperties("error.require.parameter.value", new String[]{title});
      }

      // Integer and Long values are both parsed as long, so "12.5" raises NumberFormatException
      // and becomes error.invalid.parameter.value. The InvalidApplicationProperties thrown inside
      // this block is not caught here and leaves unchanged. The length limit applies only to
      // non-numeric types displayed as TEXT.
      try {
        if (valueType == null || "".equals(valueType)) {
          throw new InvalidApplicationProperties("error.require.parameter.value.type", new String[]{title});
        } else if (valueType.equals("Integer") || valueType.equals("Long")) {
          Long.parseLong(value);
        } else if (valueType.equals("Float")) {
          Float.parseFloat(value);
        } else if (param.getDisplaytype().equalsIgnoreCase("TEXT") && (value.length() > maxLength)) {
          throw new InvalidApplicationProperties("error.parameter.value.maxlength", new String[]{title});
        }
      } catch (NumberFormatException e) {
        throw new InvalidApplicationProperties("error.invalid.parameter.value", new String[]{title});
      }
    }

    // Details are needed only when getRequirePageComponent is exactly "true". In that case the
    // details object and its input type, description, result format and title must all be present.
    if (appDescriptor.getPageComponent().getRequirePageComponent().equals("true") && ((appDescriptor.getPageComponent().getPageComponentDetails() == null) ||
            (appDescriptor.getPageComponent().getPageComponentDetails().getInputtype() == null) ||
            (appDescriptor.getPageComponent().getPageComponentDetails().getDescription() == null) ||
            (appDescriptor.getPageComponent().getPageComponentDetails().getResultformat() == null) ||
            (appDescriptor.getPageComponent().getPageComponentDetails().getTitle() == null))) {
      throw new InvalidApplicationProperties("error.page.component.details.required");
    }

    // The id pattern is optional and is only compiled to prove its syntax; the regex engine's
    // message becomes the error argument.
    if (appDescriptor.getIdPattern() != null) {
      try {
        Pattern.compile(appDescriptor.getIdPattern());
      } catch (PatternSyntaxException e) {
        throw new InvalidApplicationProperties("error.regex.invalid", new Object[]{e.getMessage()});
      }
    }

    // hasProjectPermission records any ordinary permission, and hasDefaultAccessPermission records
    // the one permission mapped to default access.
    boolean hasProjectPermission = false;
    boolean hasDefaultAccessPermission = false;

    for (Iterator<IntegratedAppApplicationProperties.Permission> it = appDescriptor.getPermissions().iterator(); it.hasNext(); ) {
      IntegratedAppApplicationProperties.Permission p = it.next();
      String isToolAdmin = p.getToolAdmin();
      // A missing or blank tool admin flag counts as "false". A value that is neither true nor
      // false, in any case, sets no flag below.
      isToolAdmin = ((isToolAdmin == null) || (isToolAdmin.trim().length() == 0)) ? "false" : isToolAdmin;

      // A permission mapped to default access cannot also be a tool admin permission.
      if (p.getDapMappedTo() != null) {
        if (isToolAdmin.equalsIgnoreCase("true")) {
          throw new InvalidApplicationProperties("error.permission.invalid.1", new Object[]{p.getName()});
        }
      }

      // The first mapped permission must map to "View", and it sets both flags; any later mapped
      // permission fails with error.permission.invalid.3. For example, Read (unmapped, not admin)
      // followed by Browse mapped to View passes, while Browse mapped to Edit fails at once.
      if ((!hasDefaultAccessPermission) && (p.getDapMappedTo() != null)) {
        if (p.getDapMappedTo().equals("View")) {
          hasDefaultAccessPermission = true;
          hasProjectPermission = true;
        } else {
          throw new InvalidApplicationProperties("error.permission.invalid.2", new Object[]{p.getName()});
        }
      } else if (hasDefaultAccessPermission && (p.getDapMappedTo() != null)) {
        throw new InvalidApplicationProperties("error.permission.invalid.3");
      } else if ((!hasProjectPermission) && isToolAdmin.equalsIgnoreCase("false")) {
        hasProjectPermission = true;

      }

    }

    // If any ordinary permission exists, a permission mapped to View is required. A list made only
    // of tool admin permissions passes without one.
    if (hasProjectPermission && !hasDefaultAccessPermission) {
      throw new InvalidApplicationProperties("error.permission.default.not.found");
    }

    List bundles = appDescriptor.getBundles();
    boolean hasEnglishBundle = false;

    // An absent or empty bundle list is allowed, but a non-empty list must contain at least one
    // English locale.
    if ((bundles != null) && !bundles.isEmpty()) {
      for (Iterator<IntegratedAppApplicationProperties.Bundle> it = bundles.iterator(); it.hasNext(); ) {
        IntegratedAppApplicationProperties.Bundle b = it.next();
        // Only the language part before the first underscore or hyphen is kept. So "en_US" and
        // "en-GB" both become "en" and count as English, while "pt-BR" does not.
        if (new Locale(b.getLocale().split("[_-]")[0]).getLanguage().equals(Locale.ENGLISH.getLanguage())) {
          hasEnglishBundle = true;
        }
      }
      if (!hasEnglishBundle) {
        throw new InvalidApplicationProperties("error.bundle.english.not.found");
      }

    }
  }

  /**
   * Looks up a component by base url, and a FinderException from the lookup means no match and
   * returns false. With no component given, any match is a clash. Otherwise a match is a clash
   * only when its guid differs from that component's, so an update that keeps its own url passes.
   */
  public static boolean isComponentExists(PluggableComponentLocal componentLocal, String baseUrl) {
    PluggableComponentLocal local;
    try {
      local = PluggableComponentUtil.localHome().findByPluggableComponentUrl(baseUrl);
      if (componentLocal == null) {
        return true;
      }

      return !local.key().getGuid().equals(componentLocal.key().getGuid());

    } catch (FinderException e) {
      return false;
    }
  }

  /**
   * Validates prefix and throw exception if invalid
   *
   * @param plugComponent
   * @throws InvalidApplicationProperties
   */
  public static void validatePrefix(IntegratedAppApplicationProperties plugComponent) throws InvalidApplicationProperties {
    // A single prefix may have at most 6 characters and, upper-cased, must not be in the service's
    // prefix set. A comma list may have at most 128 characters in total, and each entry is checked
    // for length and for a clash; length errors are reported before duplicates.
    String prefix = plugComponent.getPrefix();
    PluggableService plugService = ServiceUtil.getPluggableService();
    Set<String> currentIAFPrefixes = new HashSet<String>();

    currentIAFPrefixes = plugService.listAllPrefixes(true);

    if (!prefix.contains(",")) {
      if (prefix.length() > 6) {
        throw new InvalidApplicationProperties("errors.prefix.exceeds.limit", new Object[]{prefix});
      } else if (currentIAFPrefixes.contains(prefix.toUpperCase())) {
        throw new InvalidApplicationProperties("errors.prefix.duplicate", new Object[]{prefix});
      }
    } else if (plugComponent.getPrefix().contains(",")) {
      if (plugComponent.getPrefix().length() > 128) {
        throw new InvalidApplicationProperties("errors.multiprefix.exceeds.limit",
                new Object[]{plugComponent.getPrefix()});
      } else {
        String[] prefixArr = plugComponent.getPrefix().split(",");
        List<String> lengthyPrefixList = new ArrayList<String>();
        Set<String> duplicatePrefixSet = new LinkedHashSet<String>();

        // Adding each upper-cased entry to the set also catches repeats inside the list itself.
        // For "AB,ab", AB is added first and ab then fails to add, so ab is reported as a
        // duplicate. Entries are not trimmed, so " AB" is a separate entry of 3 characters.
        for (int ctr = 0; ctr < prefixArr.length; ctr++) {
          if (prefixArr[ctr].length() > 6) {
            lengthyPrefixList.add(prefixArr[ctr]);
          }

          if (!currentIAFPrefixes.add(prefixArr[ctr].toUpperCase())) {
            duplicatePrefixSet.add(prefixArr[ctr]);
          }
        }

        // All offending entries are collected before throwing, so the message lists every one. For
        // example, "ABC,DEFGHIJ" fails on DEFGHIJ, which has 7 characters, before any duplicate is
        // considered.
        if (!lengthyPrefixList.isEmpty()) {
          throw new InvalidApplicationProperties("errors.prefix.exceeds.limit",
                  new Object[]{lengthyPrefixList});
        } else if (!duplicatePrefixSet.isEmpty()) {
          throw new InvalidApplicationProperties("errors.prefix.duplicate",
                  new Object[]{duplicatePrefixSet});
        }
      }
    }
  }

  /**
   * Finds components with the given name, and a FinderException returns false. With no component
   * given, any match means the name is taken. Otherwise, finding the component itself among the
   * matches returns false even if other components share the name; only matches that exclude it
   * return true.
   */
  public static boolean isComponentNameExists(PluggableComponentLocal componentLocal, String name) {
    Collection<PluggableComponentLocal> list;
    try {
      list = PluggableComponentUtil.localHome().findByPluggableComponentName(name);
      if (componentLocal == null) {
        if (list.size() > 0) {
          return true;
        } else {
          return false;
        }
      }

      // The name is free only if it belongs to the given component itself
      for (PluggableComponentLocal pl : list) {
        if (pl.key().getGuid().equals(componentLocal.key().getGuid())) {
          return false;
        }
      }
      return true;
    } catch (FinderException e) {
      return false;
    }
  }

  /**
   * Retrieves all the duplicate prefixes comparing the specified prefixes against
   * those which already exists. Delimiters: (,)
   *
   * @param prefix
   * @return
   */
  public static String findAllDuplicatePrefixes(String prefix) {
    // Only the candidate is upper-cased before the lookup in the service's prefix set. A comma
    // list returns the clashing entries in input order as a set string such as "[AB, CD]", or "[]"
    // when none clash. A single prefix returns itself if taken, otherwise null.
    PluggableService plugService = ServiceUtil.getPluggableService();
    Set<String> prefixList = plugService.listAllPrefixes(true);

    if (prefix.contains(",")) {
      String[] prefixArr = prefix.split(",");
      Set<String> duplicatePrefixSet = new LinkedHashSet<String>();
      for (int ctr = 0; ctr < prefixArr.length; ctr++) {
        if (prefixList.contains(prefixArr[ctr].toUpperCase())) {
          duplicatePrefixSet.add(prefixArr[ctr]);
        }
      }
      return duplicatePrefixSet.toString();
    }

    if (!prefix.contains(",")) {
      if (prefixList.contains(prefix.toUpperCase())) {
        return prefix;
      }

    }

    return null;
  }

  public static boolean isPrefixExists(String prefix) {
    Collection plugComponents = null;
    try {
      // Returns true only when the finder gives a non-empty collection; null, an empty collection
      // or a FinderException all return false.
      plugComponents = PluggableComponentUtil.localHome().findByPluggableComponentPrefix(prefix);
      if (plugComponents == null || plugComponents.isEmpty()) {
        return false;
      }

    } catch (FinderException e) {
      return false;
    }

    return true;
  }

  public static boolean isPermissionExists(String plugId, String permName) {
    PluggablePermissionLocalHome plugPermHome = PluggablePermissionUtil.localHome();
    try {
      // Existence is signalled by the finder returning without a FinderException; its result is
      // not used.
      plugPermHome.findByPluggableIdAndPermission(plugId, permName);
      return true;
    } catch (FinderException fe) {
      return false;
    }
  }

  public static boolean isDefaultPermissionExists(String plugId, String dapMappedTo) {
    PluggablePermissionLocalHome plugPermHome = PluggablePermissionUtil.localHome();

    try {
      // A null or empty mapping returns false before any lookup. Otherwise, the finder succeeding
      // means a default permission exists.
      if (dapMappedTo == null || dapMappedTo.equals("")) {
        return false;
      }
      plugPermHome.findByPlugIdAndDefaultPerm(plugId, dapMappedTo);
      return true;
    } catch (FinderException e) {
      return false;
    }

  }

  /**
   * Return true if the project is associated with the pluggableComponent.
   *
   * @param project
   * @param pckey
   * @return
   */
  public static boolean isAssociatedToProject(ProjectLocal project, PluggableComponentKey pckey) {
    // Selects link rows whose project id and component guid both match; any row means the project
    // is linked to the component.
    Query query = new Query();
    LinkPluggableComponentFields linkPlugFields = new LinkPluggableComponentFields();
    FieldElement projectId = query.addMember(linkPlugFields.project().id(), "projectId");
    FieldElement plugId = query.addMember(linkPlugFields.pluggableId().id(), "plugid");
    query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, project.getId()));
    query.addWhere(new EqualityClause(plugId, QueryConstants.EQUAL, pckey.getGuid()));
    query.addSelect(plugId);
    List list = query.execute();
    return !list.isEmpty();
  }

  /**
   * Records at most one error in errMap instead of throwing, with the blank, comma, pattern and
   * length checks coming first, in that order. The duplicate check is skipped for paths starting
   * with "templates." or "pgroups.". For a single prefix, findAllDuplicatePrefixes returns the
   * prefix itself or null, and that value is used as the map key.
   */
  public static void validateProjectPrefix(Map errMap, String projectPath, String prefix) {
    if (prefix == null || prefix.equals("")) {
      errMap.put("Prefix", "error.required");
    } else {
      if (prefix.contains(",")) {
        errMap.put("Prefix", "errors.prefix.must.not.contain.comma");
      } else {
        // The duplicate lookup runs before the pattern and length checks, although its result is
        // only used in the last branch.
        String duplicatePrefix = findAllDuplicatePrefixes(prefix);
        if (!IntegratedApplicationConstants.PREFIX_PATTERN.matcher(prefix).matches()) {
          errMap.put("Prefix", "errors.prefix.must.contain.only.alphanumeric");
        } else if (prefix.length() > 6) {
          errMap.put(String.valueOf(6), "errors.prefix.exceeds.limit");
        } else if (!(projectPath.startsWith("templates.") || projectPath.startsWith("pgroups.")) && !StringUtil.isEmpty(duplicatePrefix)) {
          errMap.put(duplicatePrefix, "errors.prefix.duplicate");
        }
      }
    }
  }
}
