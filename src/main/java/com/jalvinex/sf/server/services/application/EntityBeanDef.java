/*
 * Reads an entity bean, its name, table, description and members, from its descriptor element.
 * Each member element becomes a BeanMemberDef that reads itself, and it is stored by name in the
 * order the descriptor lists it. Callers then get the member names in that order, or one member by
 * name.
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Definition of an entity bean of an application, as the application descriptor gives it:
 * {@code <entity-bean name="..." table="..."><description>...</description><member .../>...</entity-bean>},
 * each member being a {@link BeanMemberDef}.
 */
public class EntityBeanDef implements Serializable {

    private String mName;
    private String mTableName;
    private String mDescription;
    /**
     * LinkedHashMap keeps members in insertion order, which getMemberNames returns.
     */
    private Map mMembers = new LinkedHashMap();

    public EntityBeanDef() {
    }

    /**
     * Reads the bean and its members from its descriptor element.
     *
     * @param beanEl the entity-bean element
     */
    public void readFromDescriptor(Element beanEl) {
        mName = beanEl.getAttribute("name");
        mTableName = beanEl.getAttribute("table");
        mDescription = XmlHelper.getChildElementText(beanEl, "description");
        // Walks only the child elements named member, one sibling at a time, until XmlHelper
        // returns null.
        for (Element memberEl = XmlHelper.getFirstChildOfType(beanEl, "member"); memberEl != null;
                memberEl = XmlHelper.getNextChildOfType(memberEl, "member")) {
            BeanMemberDef member = new BeanMemberDef();
            member.readFromDescriptor(memberEl);
            // A second member with the same name replaces the first but keeps the first one's
            // position; for members a, b, a the names come back as a, b, with the later a's
            // definition.
            mMembers.put(member.getName(), member);
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * @return the table the bean is stored in, empty if the descriptor names none
     */
    public String getTableName() {
        return mTableName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the names of the members, in descriptor order
     */
    public String[] getMemberNames() {
        // The array is a new snapshot, so changing it does not change the bean's members.
        return (String[]) mMembers.keySet().toArray(new String[mMembers.size()]);
    }

    /**
     * @param memberName the name of a member
     * @return the member, or null if the bean has no member of that name
     */
    public BeanMemberDef getMember(String memberName) {
        return (BeanMemberDef) mMembers.get(memberName);
    }
}
