/*
 * Reads one bean member's name, type, column and description from its descriptor element and keeps
 * them for later lookup. readFromDescriptor must be called before the getters return anything;
 * until then they return null.
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Definition of one member (persistent field) of an entity bean, as the application descriptor
 * gives it: {@code <member name="..." type="..." column="..."><description>...</description></member>}.
 */
public class BeanMemberDef implements Serializable {

    private String mName;
    private String mType;
    private String mColumn;
    private String mDescription;

    public BeanMemberDef() {
    }

    /**
     * Reads the member from its descriptor element.
     *
     * @param memberEl the member element
     */
    public void readFromDescriptor(Element memberEl) {
        // DOM getAttribute gives an empty string, not null, for a missing attribute, so absent
        // name, type or column attributes read as empty.
        mName = memberEl.getAttribute("name");
        mType = memberEl.getAttribute("type");
        mColumn = memberEl.getAttribute("column");
        // The description comes from the child element named description, read through XmlHelper.
        mDescription = XmlHelper.getChildElementText(memberEl, "description");
    }

    public String getName() {
        return mName;
    }

    /**
     * @return the Java type of the member
     */
    public String getType() {
        return mType;
    }

    /**
     * @return the table column that holds the member, empty if the descriptor names none
     */
    public String getColumn() {
        return mColumn;
    }

    public String getDescription() {
        return mDescription;
    }
}
