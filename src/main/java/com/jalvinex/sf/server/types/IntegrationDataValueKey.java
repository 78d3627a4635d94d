package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * Key for integration data values; it holds the id string and doubles as the TypeHandler that
 * rebuilds keys from strings.
 */
public class IntegrationDataValueKey extends ObjectKey {
   public IntegrationDataValueKey(String guid) {
      super(guid);
   }
   public IntegrationDataValueKey(SfKey key) {
      this(key.getGuid());
   }

      public IntegrationDataValueKey() {
      // Asks IdGenerator for a new id based on IntegrationDataValueType rather than on a prefix
      // string.
      this( IdGenerator.generateId(IntegrationDataValueType.getType()) );
   }

      public static TypeHandler typeHandler() {
   // The id passed here does not affect conversion; convertFromString always wraps its own
   // argument.
   final TypeHandler typeHandler = new IntegrationDataValueKey( "indv0000" );
         return typeHandler;
   }

      @Override
      public ObjectType getObjectType() {
      return IntegrationDataValueType.getType();
   }

   /**
    * @param value This object's string representation.
    * @return An IntegrationDataValueKey for <code>value</code>.
    */
   @Override
   public Object convertFromString( String value ) {
         return new IntegrationDataValueKey(value);
   }
}
