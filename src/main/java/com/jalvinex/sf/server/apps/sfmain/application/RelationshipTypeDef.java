package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.common.relationship.Cardinality;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * RelationshipTypeDef is a container of relationship-type element defined in application xml file.
 */
public class RelationshipTypeDef implements Serializable {

	/* the application where this RelationshipTypeDef belongs to. */
	private ApplicationDef mApplicationDef;

	private String mRelationshipTypeName;

	private MemberTypeDef mOriginMemberDef;

	private MemberTypeDef mTargetMemberDef;

	private String mCardinality;

	private boolean mMutable;

	private String mDescription;

	/**
	 * Reads from descriptor.
	 * 
	 * 
	 * @param applicationDef the application def
	 * @param elRelationshipType the el relationship type
	 */
	public void readFromDescriptor(ApplicationDef applicationDef, Element elRelationshipType) {
		// Readers run in this order and each sets one field; the origin and target readers pass
		// this object to the member defs they build.
		mApplicationDef = applicationDef;
		readRelationshipTypeNameFromXml(elRelationshipType);
		readOriginTypeDefFromXml(elRelationshipType);
		readTargetTypeDefFromXml(elRelationshipType);
		readCardinalityFromXml(elRelationshipType);
		readMutableFromXML(elRelationshipType);
		readDescriptionFromXml(elRelationshipType);
	}

	/**
	 * Gets the application def.
	 * 
	 * 
	 * @return the application def
	 */
	public ApplicationDef getApplicationDef() {
		return mApplicationDef;
	}

	/**
	 * Gets the relationship type name.
	 * 
	 * 
	 * @return the relationship type name
	 */
	public String getRelationshipTypeName() {
		return mRelationshipTypeName;
	}

	/**
	 * Gets the description.
	 * 
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * Gets the origin member type info.
	 * 
	 * 
	 * @return the origin member type info
	 */
	public MemberTypeDef getOriginTypeDef() {
		return mOriginMemberDef;
	}

	/**
	 * Gets the target member type info.
	 * 
	 * 
	 * @return the target member type info
	 */
	public MemberTypeDef getTargetTypeDef() {
		return mTargetMemberDef;
	}

	/**
	 * Gets the cardinality, defaulting to many-to-many.
	 * 
	 * 
	 * @return the cardinality
	 */
	public Cardinality getCardinality() {
		// The cardinality is kept as raw text and converted on every call, not while reading the
		// descriptor.
		return Cardinality.getCardinality(mCardinality, Cardinality.MANY_TO_MANY);
	}

	/**
	 * Checks if is mutable.
	 * 
	 * 
	 * @return true, if is mutable
	 */
	public boolean isMutable() {
		return mMutable;
	}

	/**
	 * Tags for application XML descriptor file.
	 */
	public class Tag {

		/** XML element under RELATIONSHIP_TYPE for relationship-type-name. */
		public static final String RELATIONSHIP_TYPE_NAME = "relationship-type-name";

		/** XML element under RELATIONSHIP_TYPE for origin-member. */
		public static final String ORIGIN_MEMBER = "origin-member";

		/** XML element under RELATIONSHIP_TYPE for target-member. */
		public static final String TARGET_MEMBER = "target-member";

		/** XML element under RELATIONSHIP_TYPE for cardinality. */
		public static final String CARDINALITY = "cardinality";

		/** XML element under RELATIONSHIP_TYPE for mutable. */
		public static final String MUTABLE = "mutable";

		/** XML element under RELATIONSHIP_TYPE for description. */
		public static final String DESCRIPTION = "description";
	}

	/**
	 * Reads the relationship type name from the XML tree and populates the internal data
	 * structure. 
	 */
	private void readRelationshipTypeNameFromXml(Element elRelationshipType) {
		mRelationshipTypeName = XmlHelper.getChildElementText(elRelationshipType, Tag.RELATIONSHIP_TYPE_NAME,
				"SfName");
	}

	/**
	 * Reads the origin-member info from the XML tree and populates the internal
	 * data structure
	 */
	private void readOriginTypeDefFromXml(Element elRelationshipType) {
		// A member def is always built, even when the origin-member element is absent, in which
		// case a null element is passed on.
		mOriginMemberDef = new MemberTypeDef("origin");
		Element elOrigin = XmlHelper.getFirstChildOfType(elRelationshipType, Tag.ORIGIN_MEMBER);
		// The role name "origin" is given both to the constructor and to readFromDescriptor, so
		// the two must match.
		mOriginMemberDef.readFromDescriptor(this, "origin", elOrigin);
	}

	/**
	 * Reads the target-member info from the XML tree and populates the internal
	 * data structure
	 */
	private void readTargetTypeDefFromXml(Element elRelationshipType) {
		// A member def is always built, even when the target-member element is absent, in which
		// case a null element is passed on.
		mTargetMemberDef = new MemberTypeDef("target");
		Element elTarget = XmlHelper.getFirstChildOfType(elRelationshipType, Tag.TARGET_MEMBER);
		mTargetMemberDef.readFromDescriptor(this, "target", elTarget);
	}

	/**
	 * Reads the cardinality info from the XML tree and populates the internal
	 * data structure
	 */
	private void readCardinalityFromXml(Element elRelationshipType) {
		mCardinality = XmlHelper.getChildElementText(elRelationshipType, Tag.CARDINALITY);
	}

	/**
	 * Reads the mutable info from the XML tree and populates the internal data
	 * structure; the type is mutable if the element is present.
	 */
	private void readMutableFromXML(Element elRelationshipType) {
		// Only the presence of the element counts and its text is ignored, so
		// <mutable>false</mutable> still makes the type mutable.
		mMutable = XmlHelper.getFirstChildOfType(elRelationshipType, Tag.MUTABLE) != null;
	}

	/**
	 * Reads the description info from the XML tree and populates the internal
	 * data structure
	 */
	private void readDescriptionFromXml(Element elRelationshipType) {
		// The description reuses the "description" tag name that ObjectTypeDef also uses, but it
		// is read only from the relationship-type element.
		mDescription = XmlHelper.getChildElementText(elRelationshipType, Tag.DESCRIPTION);

	}
}
