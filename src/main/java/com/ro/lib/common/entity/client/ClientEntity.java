/*
 * A persisted client, mapped to the client table and keyed only by a numeric id.
 */
package com.ro.lib.common.entity.client;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A client, who keeps guests
 */
@Data
@Entity
@Table(name= "client")
public class ClientEntity {
    @Id
    private long id;
}
