/*
 * Key for ReportParameter objects, binding an id string to ReportParameterType whether the id is
 * given, copied from another key's guid or generated for the type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/** ObjectKey for a ReportParameter object.*/
public class ReportParameterKey extends ObjectKey {

    public ReportParameterKey(String id) {
        super(id);
    }

    public ReportParameterKey(SfKey key) {
        this(key.getGuid());
    }

    public ReportParameterKey() {
        this(IdGenerator.generateId(ReportParameterType.getType()));
    }

    /**
     * The fixed id "rptp0000" is the "rptp" prefix from ReportParameterType plus four zeros.
     */
    public static TypeHandler typeHandler() {
        return new ReportParameterKey("rptp0000");
    }

    @Override
    public ObjectType getObjectType() {
        return ReportParameterType.getType();
    }

    @Override
    public Object convertFromString(String guid) {
        return new ReportParameterKey(guid);
    }

}
