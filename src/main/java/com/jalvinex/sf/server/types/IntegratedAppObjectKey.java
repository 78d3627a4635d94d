/*
 * Parses an integrated-application object id of the form glpl_prplXXXX_prefix_objectId at
 * construction and exposes its parts. getGlplId returns the full string. getGuid is overridden to
 * return only the prefix and the object id joined by an underscore.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;

public class IntegratedAppObjectKey extends GlobalPlugComponentKey {

   public IntegratedAppObjectKey(String glplId) {
      super(glplId);
      validateAndSet();
   }

   public String getGlplId() {
      return mGlplId;
   }

   @Override
   public String getGuid() {
      return mGuid;
   }

   public String getIntegratedAppId() {
      return mIntAppId;
   }

   public String getProjectPrefix() {
      return mProjectPrefix;
   }

   public String getObjectId() {
      return mObjectId;
   }

   private void validateAndSet() {
      final String delimiter = "_";
      mGlplId = super.getGuid();
      // split drops trailing empty strings, so "glpl_prpl1_P_" has three parts and fails the check
      // below, while an empty middle part, as in "glpl_prpl1__obj", still gives four.
      final String[] s = mGlplId.split(delimiter);
      if (s.length < 4) {
         reset();
         throw new SfSystemException("Invalid id: " + mGlplId + " Id should be of the form glpl_prplXXXX_prefix_objectId");
      }

      // Only exactly four parts pass, since a fifth reaches the default branch. For
      // "glpl_prpl7_PRJ_obj12" the fields become prpl7, PRJ and obj12, and the guid becomes
      // "PRJ_obj12".
      for (int i=0; i<s.length; ++i) {
         switch (i) {
            case 0:
               // do nothing as glpl should be present
               break;
            case 1:
               if (!s[i].startsWith("prpl")) {
                  reset();
                  throw new SfSystemException("Integrated application id should be of the form prplXXXX: " + s[i]);
               } else {
                  mIntAppId = s[i];
               }
               break;
            case 2:
               mProjectPrefix = s[i];
               break;
            case 3:
               mObjectId = s[i];
               mGuid = s[i-1] + delimiter + s[i];
               break;
            default:
               reset();
               throw new SfSystemException("Invalid id: " + mGlplId + " Id should be of the form glpl_prplXXXX_prefix_objectId");
         }
      }
   }

   /**
    * Clears every parsed field before each throw so that no half-filled state remains.
    */
   private void reset() {
      mGlplId = null;
      mIntAppId = null;
      mProjectPrefix = null;
      mObjectId = null;
      mGuid = null;
   }

   private String mGlplId;
   private String mGuid;
   private String mIntAppId;
   private String mProjectPrefix;
   private String mObjectId;
}
