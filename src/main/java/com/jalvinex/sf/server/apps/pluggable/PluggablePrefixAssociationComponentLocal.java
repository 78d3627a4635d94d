/*
 * Read-only local view of a prefix association: id, linked component id and prefix.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EJBLocalObject;

public interface PluggablePrefixAssociationComponentLocal extends EJBLocalObject {
    String getId();

	String getLinkedPluggableId();

	String getPrefix();

}
