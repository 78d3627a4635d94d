/*
 * Key for pluggable permission objects, bound to PluggablePermissionType; a key comes from an
 * existing id, from another key's guid, or from an id newly generated for that type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class PluggablePermissionKey extends ObjectKey {
   //  Constructors

   public PluggablePermissionKey(final String id) {
      super(id);
   }

   public PluggablePermissionKey(final SfKey key) {
      // Turns any SfKey into this key type by reusing its guid.
      this(key.getGuid());
   }

   public PluggablePermissionKey() {
      this(IdGenerator.generateId(PluggablePermissionType.getType()));
   }

   //  Methods

   public static TypeHandler typeHandler() {
      // Builds the handler from a fixed placeholder id that starts with the type's "perm" prefix.
      return new PluggablePermissionKey("perm0000");
   }

   public ObjectType getObjectType() {
      return PluggablePermissionType.getType();
   }

   public Object convertFromString(final String value) {
      return new PluggablePermissionKey(value);
   }
}
