package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key for integration data namespaces; it wraps an id string and also serves as the TypeHandler
 * that converts strings into such keys.
 */
public class IntegrationDataNamespaceKey extends ObjectKey {
   public IntegrationDataNamespaceKey(String guid) {
      super(guid);
   }
   public IntegrationDataNamespaceKey(SfKey key) {
      this(key.getGuid());
   }

      /**
       * New ids come from IdGenerator given the type object itself, unlike IntegrationKey, which
       * passes its prefix to GuidGenerator.
       */
      public IntegrationDataNamespaceKey() {
      this( IdGenerator.generateId(IntegrationDataNamespaceType.getType()) );
   }

      public static TypeHandler typeHandler() {
   // convertFromString ignores this instance's id and wraps its argument in a new key.
   final TypeHandler typeHandler = new IntegrationDataNamespaceKey( "indn0000" );
         return typeHandler;
   }

      @Override
      public ObjectType getObjectType() {
      return IntegrationDataNamespaceType.getType();
   }

   /**
    * @param value This object's string representation.
    * @return An IntegrationDataNamespaceKey for <code>value</code>.
    */
   @Override
   public Object convertFromString( String value ) {
         return new IntegrationDataNamespaceKey(value);
   }
}
