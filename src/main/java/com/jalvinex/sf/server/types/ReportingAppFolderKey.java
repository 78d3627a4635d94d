/*
 * Key for ReportingAppFolder objects, extending FolderKey; ids are given, copied from another key
 * or generated by IdGenerator for ReportingAppFolderType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/** ObjectKey for a ReportingAppFolder object.*/
public class ReportingAppFolderKey extends FolderKey {

    public ReportingAppFolderKey(String id) {
        super(id);
    }

    public ReportingAppFolderKey(SfKey key) {
        this(key.getGuid());
    }

    public ReportingAppFolderKey() {
        this(IdGenerator.generateId(ReportingAppFolderType.getType()));
    }

    /**
     * The fixed id "ReportingApp0000" keeps the prefix's mixed case, "ReportingApp", followed by
     * four zeros.
     */
    public static TypeHandler typeHandler() {
        return new ReportingAppFolderKey("ReportingApp0000");
    }

    @Override
    public ObjectType getObjectType() {
        return ReportingAppFolderType.getType();
    }

    @Override
    public Object convertFromString(String guid) {
        return new ReportingAppFolderKey(guid);
    }

}
