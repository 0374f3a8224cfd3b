package com.ro.lib.guest.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A comment on a guest
 */
@Data
@Entity
@Table(name= "guest_comment",schema = "guestdb")
public class GuestCommentEntity {
    /**
     * This is a boxed Long, so an unsaved comment has a null id until the identity column fills
     * it. The guest link writes both client_id and person_id, one for each part of the guest's
     * key.
     */
    @Id
    @GeneratedValue (strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * The comment text
     */
    @Column (name="comment")
    private String comment;
    /**
     * The guest commented on; left out of equals, hashCode and toString, which would recurse
     */
    @ManyToOne
    @JoinColumns ({@JoinColumn (name="client_id"), @JoinColumn (name="person_id")})
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private GuestEntity guest;
}
