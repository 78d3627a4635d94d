/*
 * Key for project group objects, bound to ProjectGroupType. Unlike the other keys here, its
 * no-argument constructor makes a GUID from the type's prefix instead of calling IdGenerator.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

public class ProjectGroupKey extends ObjectKey {
   //  Constructors

   public ProjectGroupKey(final String id) {
      super(id);
   }

   public ProjectGroupKey(final SfKey key) {
      this(key.getGuid());
   }

   public ProjectGroupKey() {
      // The type's getPrefix supplies "pgrp" as the start of the new GUID.
      this(GuidGenerator.newGuid(ProjectGroupType.getType().getPrefix()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // The handler's placeholder id starts with the "pgrp" prefix.
      return new ProjectGroupKey("pgrp0000");
   }

   public ObjectType getObjectType() {
      return ProjectGroupType.getType();
   }

   public Object convertFromString(final String value) {
      return new ProjectGroupKey(value);
   }
}
