/*
 * A persisted person's name, email address and phone, mapped to the person table. The database
 * assigns the id when the row is inserted, so a new entity's id stays 0 until it is saved.
 */
package com.ro.lib.common.entity.person;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * The contact details of a person
 */
@Data
@Entity
@Table(name= "person")
public class PersonEntity {
    @Id
    @GeneratedValue (strategy = GenerationType.IDENTITY)
    private long id;
    @Column (name="first_name")
    private String firstName;
    @Column (name="last_name")
    private String lastName;
    @Column (name="email_address")
    private String emailAddress;
    @Column (name="phone")
    private String phone;
}
