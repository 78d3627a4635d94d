package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MessagingTemplateType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.util.Collection;

/**
 * Data Object for the MessagingTemplate entity.
 *
 */
public class MessagingTemplateDO extends ObjectDO implements Cloneable, Serializable {

  /** Name of the template. */
  private String name;

  /** Locale of this template. */
  private String locale;

  /** Description of the template. */
  private String description;

  /** Content location for the Title. */
  private String titleTemplate;

  /** Content location for the Body. */
  private String bodyTemplate;

  /**
   * Clone this business object.
   * @return the cloned object
   * @exception CloneNotSupportedException if the clone method is not supported.
   */
  public Object clone() throws CloneNotSupportedException {
    // The setters below copy the same String references into the clone, which is enough because
    // String is immutable; a new mutable field would need its own copy here.
    final MessagingTemplateDO cloneObj = (MessagingTemplateDO) super.clone();
    cloneObj.setName(getName());
    cloneObj.setLocale(getLocale());
    cloneObj.setDescription(getDescription());
    cloneObj.setTitleTemplate(getTitleTemplate());
    cloneObj.setBodyTemplate(getBodyTemplate());
    return cloneObj;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Verify passed in messaging template data object instance has the same name.
   * @param otherDO The messaging template data object to compare to this business object.
   * @return <code>true</code> if the passed in data object instance has the same name.
   */
  private boolean compareName(final MessagingTemplateDO otherDO) {

    return DOUtil.compare(this.getName(), otherDO.getName());
  }

  public String getLocale() {
    return locale;
  }

  public void setLocale(final String locale) {
    this.locale = locale;
  }

  /**
   * Verify passed in messaging template data object instance has the same locale.
   * @param otherDO The messaging template data object to compare to this business object.
   * @return <code>true</code> if the passed in data object instance has the same locale.
   */
  private boolean compareLocale(final MessagingTemplateDO otherDO) {

    return DOUtil.compare(this.getLocale(), otherDO.getLocale());
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  /**
   * Verify passed in messaging template data object instance has the same description.
   * @param otherDO The messaging template data object to compare to this business object.
   * @return <code>true</code> if the passed in data object instance has the same description.
   */
  private boolean compareDescription(final MessagingTemplateDO otherDO) {

    return DOUtil.compare(this.getDescription(), otherDO.getDescription());
  }

  public String getTitleTemplate() {
    return titleTemplate;
  }

  public void setTitleTemplate(final String titleTemplate) {
    this.titleTemplate = titleTemplate;
  }

  /**
   * Verify passed in messaging template data object instance has the same title template.
   * @param otherDO The messaging template data object to compare to this business object.
   * @return <code>true</code> if the passed in data object instance has the same title template.
   */
  private boolean compareTitleTemplate(final MessagingTemplateDO otherDO) {

    return DOUtil.compare(this.getTitleTemplate(), otherDO.getTitleTemplate());
  }

  public String getBodyTemplate() {
    return bodyTemplate;
  }

  public void setBodyTemplate(final String bodyTemplate) {
    this.bodyTemplate = bodyTemplate;
  }

  /**
   * Verify passed in messaging template data object instance has the same body template.
   * @param otherDO The messaging template data object to compare to this business object.
   * @return <code>true</code> if the passed in data object instance has the same body template.
   */
  private boolean compareBodyTemplate(final MessagingTemplateDO otherDO) {

    return DOUtil.compare(this.getBodyTemplate(), otherDO.getBodyTemplate());
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(final Object object) {

    if (object == null) {
      return false;
    }
    // Uses exact class equality rather than instanceof, so a subclass instance never equals a
    // MessagingTemplateDO and equals stays symmetric.
    if (getClass() != object.getClass()) {
      return false;
    }

    final MessagingTemplateDO otherDO = (MessagingTemplateDO) object;

    // Equality needs whatever ObjectDO.equals checks plus all five template fields; the chain
    // stops at the first mismatch.
    if (super.equals(otherDO) && compareName(otherDO) && compareLocale(otherDO)
      && compareDescription(otherDO) && compareTitleTemplate(otherDO)
      && compareBodyTemplate(otherDO)) {
      return true;
    }

    return false;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {

    // This stays consistent with equals only because equals also requires super.equals, so objects
    // that are equal here agree on the superclass hash. A new field added to equals does not need
    // to change this.
    return super.hashCode();
  }

  /**
   * Outputs a string representation of this object.
   * @return A string representation of this object.
   */
  public String toString() {

    final StringBuffer buffer = new StringBuffer("[MessagingTemplateDO ");
    // Null fields print as "null" through string concatenation, so toString is safe on a partly
    // filled object.
    buffer.append("name = " + name + ", ");
    buffer.append("locale = " + locale + ", ");
    buffer.append("description = " + description + ", ");
    buffer.append("titleTemplate = " + titleTemplate + ", ");
    buffer.append("bodyTemplate = " + bodyTemplate + ", ");

    buffer.append(super.toString() + "]");

    return buffer.toString();
  }

  /**
   * Get the auditable changes between this object and the given one.
   * @param object The messaging template data object to compare against
   * @return The auditable changes
   */
  public Collection auditableChanges(final EntityDO object) {

    // Throws ClassCastException if given any other EntityDO type.
    final MessagingTemplateDO otherDO = (MessagingTemplateDO) object;
    // Only the changes the superclass detects are reported; edits to name, locale, description or
    // either template add no entries here.
    final Collection changes = super.auditableChanges(otherDO);
    return changes;
  }

  /**
   * Method that returns the ObjectType of the DO derived object
   * @return The ObjectType of the entity.
   */
  public ObjectType getType() {
    return com.jalvinex.sf.server.types.MessagingTemplateType.getType();
  }

  public void setType(final ObjectType objectType) {
    // Stores nothing and only validates. Any type whose type string differs is rejected, and a
    // null objectType throws NullPointerException.
    if (!objectType.getTypeString().equals(MessagingTemplateType.getType().getTypeString())) {
      throw new SfSystemException();
    }
  }

  public MessagingTemplateKey key() {
    // Requires an id to have been assigned. Each call builds a new key from that id's GUID.
    return new MessagingTemplateKey(this.getId().getGuid());
  }

}
