package com.ro.lib.guest.entity;

import com.ro.lib.common.entity.person.PersonEntity;
import com.ro.lib.data.BaseEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.joda.time.LocalDate;

/**
 * Data object used to save a guest.  This has a composite primary key of client id and person id
 */

@Data
@Entity
@Table(name= "guest",schema = "guestdb")
@IdClass(GuestEntityPK.class)
@EqualsAndHashCode(callSuper = false)
@ToString(of = {"clientId", "personId"})
public class GuestEntity  extends BaseEntity {
    /**
     * The client that this guest is associated to
     */
    @Id
    @Column (name="client_id")
    private long clientId;
    /**
     * The corresponding person details
     */
    @Id
    @Column (name="person_id")
    private long personId;
    /**
     * The basic contact details for this guest
     */
    @OneToOne (cascade = CascadeType.REFRESH, fetch = FetchType.EAGER)
    @JoinColumn(name="person_id",insertable=false,updatable=false)
    @Fetch(FetchMode.JOIN)
    private PersonEntity person;
    /**
     * Date first guest became a guest of the client
     */
    @Column (name="guest_since")
    private LocalDate guestSince;
    /**
     * Boolean type attributes that can be assigned to a guest
     */
    @Column (name="attr1")
    private boolean attribute1;
    // Each flag maps to its own boolean column, attr1 to attr8, and getAttributes exposes them in
    // this order.
    @Column (name="attr2")
    private boolean attribute2;
    // Changing a column name here needs the matching table change in guestdb.guest.
    @Column (name="attr3")
    private boolean attribute3;
    @Column (name="attr4")
    private boolean attribute4;
    @Column (name="attr5")
    private boolean attribute5;
    @Column (name="attr6")
    private boolean attribute6;
    @Column (name="attr7")
    private boolean attribute7;
    // There are exactly eight flags; adding a ninth means updating getAttributes and the reset in
    // GuestService.saveUpdateGuest.
    @Column (name="attr8")
    private boolean attribute8;
    /**
     * If guest has a membership to an external Loyalty System then this is the membership Id
     */
    @Column (name="loyalty_membership_id")
    private String loyaltyMembershipId;
    /**
     * Indicates if this guest was flagged as a possible duplicate
     */
    @Column (name="duplicate")
    private boolean duplicate;
    /**
     * Comments related to guest
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @Fetch(FetchMode.JOIN)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "guest", orphanRemoval = true, fetch = FetchType.EAGER)
    private List<GuestCommentEntity> comments;
    /**
     * Source of the update
     */
    @Column (name="update_source")
    private Long updateSource;

    /**
     * Get the Guest Attributes in an array
     *
     * @return the eight attribute flags, in order
     */
    public boolean[] getAttributes () {
        // The order is fixed: index 0 is attribute1 (column attr1) through index 7 for attribute8.
        // Callers read flags by position, so reordering or inserting a flag shifts every later
        // index. A new array is built on each call, so writing into it leaves the entity
        // unchanged.
        return new boolean[]{attribute1, attribute2, attribute3, attribute4, attribute5, attribute6, attribute7, attribute8};
    }
}
