/*
 * Key for project membership objects, bound to ProjectMembershipType; it is built from an id, from
 * another key's guid, or from an id newly generated for that type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ProjectMembershipKey extends ObjectKey {
   //  Constructors

   public ProjectMembershipKey(final String id) {
      super(id);
   }

   public ProjectMembershipKey(final SfKey key) {
      // Turns any SfKey into a membership key by reusing its guid.
      this(key.getGuid());
   }

   public ProjectMembershipKey() {
      this(IdGenerator.generateId(ProjectMembershipType.getType()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // The handler's placeholder id starts with the "pjmb" prefix.
      return new ProjectMembershipKey("pjmb0000");
   }

   public ObjectType getObjectType() {
      return ProjectMembershipType.getType();
   }

   public Object convertFromString(final String value) {
      return new ProjectMembershipKey(value);
   }
}
