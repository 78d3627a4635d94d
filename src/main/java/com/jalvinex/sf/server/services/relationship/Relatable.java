package com.jalvinex.sf.server.services.relationship;

import java.io.Serializable;

/**
 * Something that can be a member (origin or target) of a relationship: an object key, or a user
 * given by user name.
 */
public interface Relatable extends Serializable {
}
