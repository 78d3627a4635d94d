/*
 * Key for project activity objects, bound to ProjectActivityType; it is built from an id, from
 * another key's guid, or from an id newly generated for that type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ProjectActivityKey extends ObjectKey {
   //  Constructors

   public ProjectActivityKey(final String id) {
      super(id);
   }

   public ProjectActivityKey(final SfKey key) {
      this(key.getGuid());
   }

   public ProjectActivityKey() {
      // The id is generated for ProjectActivityType, whose prefix is "prac".
      this(IdGenerator.generateId(ProjectActivityType.getType()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // The handler's placeholder id starts with the type's "prac" prefix.
      return new ProjectActivityKey("prac0000");
   }

   public ObjectType getObjectType() {
      return ProjectActivityType.getType();
   }

   public Object convertFromString(final String value) {
      return new ProjectActivityKey(value);
   }
}
