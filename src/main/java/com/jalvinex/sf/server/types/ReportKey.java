/*
 * Key for Report objects, extending ItemKey and binding ids to ReportType; the no-argument
 * constructor takes an id that IdGenerator makes for that type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/** ObjectKey for a Report object.*/
public class ReportKey extends ItemKey {

    public ReportKey(String id) {
        super(id);
    }

    public ReportKey(SfKey key) {
        this(key.getGuid());
    }

    public ReportKey() {
        this(IdGenerator.generateId(ReportType.getType()));
    }

    /**
     * The fixed id "report0000" joins ReportType's prefix "report" with four zeros.
     */
    public static TypeHandler typeHandler() {
        return new ReportKey("report0000");
    }

    @Override
    public ObjectType getObjectType() {
        return ReportType.getType();
    }

    @Override
    public Object convertFromString(String guid) {
        return new ReportKey(guid);
    }

}
