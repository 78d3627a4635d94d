package com.jalvinex.sf.server.common.dao;

/**
 * Marker interface for query interfaces produced dynamically by DAO.
 */

public interface Queries {
}
