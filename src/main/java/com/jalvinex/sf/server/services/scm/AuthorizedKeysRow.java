/*
 * Stores the id, user name and key text of one authorized-keys entry and returns them by column id
 * to the list that owns the row. Equality adds the three fields to the inherited comparison, while
 * hashing uses only the inherited hash code.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.AuthorizedKeysKey;
import java.io.Serializable;

/**
 * One row of a {@link AuthorizedKeysList}: the public keys that users register for SCM access over ssh. Every column is unset until set.
 */
public class AuthorizedKeysRow extends CustomDataRow implements Cloneable, Serializable {

    private AuthorizedKeysKey id;
    private String username;
    private String authorizedKeys;

    public AuthorizedKeysRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public AuthorizedKeysKey getId() {
        return id;
    }

    public void setId(AuthorizedKeysKey id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthorizedKeys() {
        return authorizedKeys;
    }

    public void setAuthorizedKeys(String authorizedKeys) {
        this.authorizedKeys = authorizedKeys;
    }

    /**
     * Must cover the same ids that AuthorizedKeysList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        // Each id is one of the AuthorizedKeysListAlias constants: 0 returns the key, 1 the user
        // name and 2 the key text, and any other id throws.
        if (columnId == AuthorizedKeysListAlias.i_ID) {
            return getId();
        }
        if (columnId == AuthorizedKeysListAlias.i_USERNAME) {
            return getUsername();
        }
        if (columnId == AuthorizedKeysListAlias.i_AUTHORIZED_KEYS) {
            return getAuthorizedKeys();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // The exact class check means a subclass row never equals an AuthorizedKeysRow.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AuthorizedKeysRow otherDO = (AuthorizedKeysRow) object;
        return super.equals(otherDO)
                && DOUtil.compare(getId(), otherDO.getId())
                && DOUtil.compare(getUsername(), otherDO.getUsername())
                && DOUtil.compare(getAuthorizedKeys(), otherDO.getAuthorizedKeys());
    }

    public int hashCode() {
        // Leaves the three fields out of the hash, so rows that differ only in them share a hash
        // code, and equals still separates them.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[AuthorizedKeysRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("username = ").append(username).append(", ");
        buffer.append("authorizedKeys = ").append(authorizedKeys).append(", ");
        // The inherited text is appended after the fields and before the closing bracket.
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
