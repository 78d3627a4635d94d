/*
 * Persists one name and value pair of a ReplicaCommandExecution as a row of
 * scm_replica_command_parameter, linked to its command by the command_execution_id column. It
 * declares no id generator; the three-argument constructor assigns the id from GuidGenerator,
 * while the no-argument constructor, used by the persistence provider, leaves every field null.
 */
package com.jalvinex.sf.server.apps.replication.domain;

import com.jalvinex.sf.common.util.GuidGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A named parameter of a replica command, such as "revision" or "scmUrl".
 */
@Entity
@Table(name = "scm_replica_command_parameter")
public class ReplicaCommandParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id", length = 32)
    private String id;

    /**
     * This side owns the foreign key, so the command a parameter belongs to is decided by this
     * field, not by the command's parameter list.
     */
    @ManyToOne
    @JoinColumn(name = "command_execution_id")
    private ReplicaCommandExecution commandExecution;

    @Column(name = "name")
    private String name;

    @Column(name = "value", length = 4000)
    private String value;

    public ReplicaCommandParameter() {
    }

    public ReplicaCommandParameter(ReplicaCommandExecution commandExecution, String name, String value) {
        this.id = GuidGenerator.newGuid("cmdpar");
        this.commandExecution = commandExecution;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ReplicaCommandExecution getCommandExecution() {
        return commandExecution;
    }

    public void setCommandExecution(ReplicaCommandExecution commandExecution) {
        this.commandExecution = commandExecution;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints as name=value, for example revision=42. equals and hashCode are not overridden,
        // so two parameters are equal only when they are the same object.
        return name + "=" + value;
    }
}
