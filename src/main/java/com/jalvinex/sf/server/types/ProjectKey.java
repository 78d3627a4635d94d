/*
 * Key for project objects, bound to ProjectType; it is built from an id, from another key's guid,
 * or from an id newly generated for ProjectType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ProjectKey extends ObjectKey {
   //  Constructors

   public ProjectKey(final String id) {
      super(id);
   }

   public ProjectKey(final SfKey key) {
      this(key.getGuid());
   }

   public ProjectKey() {
      this(IdGenerator.generateId(ProjectType.getType()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // The handler's placeholder id starts with the "proj" prefix.
      return new ProjectKey("proj0000");
   }

   public ObjectType getObjectType() {
      return ProjectType.getType();
   }

   public Object convertFromString(final String value) {
      return new ProjectKey(value);
   }
}
