/*
 * Key for project membership request objects, bound to ProjectMembershipRequestType; it is built
 * from an id, from another key's guid, or from an id newly generated for that type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ProjectMembershipRequestKey extends ObjectKey {
   //  Constructors

   public ProjectMembershipRequestKey(final String id) {
      super(id);
   }

   public ProjectMembershipRequestKey(final SfKey key) {
      this(key.getGuid());
   }

   public ProjectMembershipRequestKey() {
      // Generates the id for ProjectMembershipRequestType, whose prefix is "pmrq".
      this(IdGenerator.generateId(ProjectMembershipRequestType.getType()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // The handler's placeholder id starts with the type's "pmrq" prefix.
      return new ProjectMembershipRequestKey("pmrq0000");
   }

   public ObjectType getObjectType() {
      return ProjectMembershipRequestType.getType();
   }

   public Object convertFromString(final String value) {
      return new ProjectMembershipRequestKey(value);
   }
}
