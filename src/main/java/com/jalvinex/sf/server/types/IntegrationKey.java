package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key for SfMain integrations; it wraps a guid string and acts as the TypeHandler that rebuilds
 * keys from strings.
 */
public class IntegrationKey extends ObjectKey {
   public IntegrationKey(String guid) {
      super(guid);
   }
   public IntegrationKey(SfKey key) {
      this(key.getGuid());
   }

      /**
       * Generates a new guid with GuidGenerator from IntegrationType's prefix "intg".
       */
      public IntegrationKey() {
      this( GuidGenerator.newGuid(IntegrationType.getType().getPrefix()) );
   }

      public static TypeHandler typeHandler() {
   // This instance's id is irrelevant to conversion, because convertFromString creates a new key
   // from its argument.
   final TypeHandler typeHandler = new IntegrationKey( "intg0000" );
         return typeHandler;
   }

      @Override
      public ObjectType getObjectType() {
      return IntegrationType.getType();
   }

   /**
    * @param value This object's string representation.
    * @return An IntegrationKey for <code>value</code>.
    */
   @Override
   public Object convertFromString( String value ) {
         return new IntegrationKey(value);
   }
}
