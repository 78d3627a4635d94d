/*
 * Builds path strings for field definitions. The String methods each return one appended property.
 * folder(), parentField(), createdBy() and lastModifiedBy() instead wrap the appended relation
 * name in a new builder, so calls chain across records. FieldDefaultUserFields, FieldValueFields
 * and TransitionFields all create a FieldFields with their own prefix through the String
 * constructor.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Field"; nested builders extend this prefix.
 */
public class FieldFields extends AbstractFields {
    /**
     * Used by those relation methods. The prefix is already the full path up to this field, so
     * every accessor below extends it rather than the fixed root.
     */
    public FieldFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FieldFields() {
        super("SfMain.Field");
    }

    public String deleted() {
        return append("deleted");
    }

    public String displayTypeValue() {
        return append("displayTypeValue");
    }

    public FolderFields folder() {
        return new FolderFields(append("folder"));
    }

    public String id() {
        return append("id");
    }

    public String isDisabled() {
        return append("isDisabled");
    }

    public String isRequired() {
        return append("isRequired");
    }

    public String memberName() {
        return append("memberName");
    }

    public String name() {
        return append("name");
    }

    /**
     * Returns the same type, so parentField().parentField() can nest to any depth; each call adds
     * one more "parentField" step to the prefix.
     */
    public FieldFields parentField() {
        return new FieldFields(append("parentField"));
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String dateLastModified() {
        return append("dateLastModified");
    }

    public String defaultTextValue() {
        return append("defaultTextValue");
    }

    public String displayLines() {
        return append("displayLines");
    }

    public String displaySize() {
        return append("displaySize");
    }

    public String helpText() {
        return append("helpText");
    }

    public String isHiddenOnCreate() {
        return append("isHiddenOnCreate");
    }

    public UserFields lastModifiedBy() {
        return new UserFields(append("lastModifiedBy"));
    }

    public String pattern() {
        return append("pattern");
    }

    public String userFilter() {
        return append("userFilter");
    }

    public String valueType() {
        return append("valueType");
    }

    public String version() {
        return append("version");
    }
}
