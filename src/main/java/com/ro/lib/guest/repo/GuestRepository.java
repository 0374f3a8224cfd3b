/*
 * Queries for guests, which are keyed by client id and person id and joined to their person for
 * name, email and phone matching. Nearly every query is scoped to one client. The text searches
 * pass the caller's pattern to like unchanged, so any wildcards must already be in the argument.
 * The shared SEARCH clause serves both the counting and the paged search, so the count matches the
 * full result set.
 */
package com.ro.lib.guest.repo;

import com.ro.lib.guest.entity.GuestEntity;
import com.ro.lib.guest.entity.GuestEntityPK;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface GuestRepository extends JpaRepository<GuestEntity, GuestEntityPK> {
    /**
     * The client's guests whose first name, last name or email address is like the query, in any case
     */
    String SEARCH = "from GuestEntity g join g.person p where g.clientId = :clientId and (lower(p.firstName) like lower(:query)"
            + " or lower(p.lastName) like lower(:query) or lower(p.emailAddress) like lower(:query))";

    /**
     * Counts all of a client's guests, with no text filter.
     */
    @Query ("select count(g) from GuestEntity g where g.clientId = :clientId")
    long getClientGuestCount (long clientId);

    /**
     * Uses the same clause as the paged search, so this total is the number of rows across all of
     * its pages.
     */
    @Query ("select count(g) " + SEARCH)
    long getClientGuestCount (long clientId, String query);

    @Query ("select g " + SEARCH)
    Page<GuestEntity> getClientGuests (long clientId, String query, Pageable pageable);

    /**
     * Matches on both key parts. Spring Data returns null when no row matches, for example when
     * the person is a guest of another client.
     */
    @Query ("select g from GuestEntity g where g.clientId = :clientId and g.personId = :personId")
    GuestEntity getClientGuest (long clientId, long personId);

    /**
     * Compares the email with equality rather than like.
     */
    @Query ("select g from GuestEntity g where g.clientId = :clientId and g.person.emailAddress = :email")
    List<GuestEntity> findByEmailAddress (long clientId, String email);

    @Query ("select g from GuestEntity g where g.clientId = :clientId")
    Page<GuestEntity> getClientGuests (long clientId, Pageable pageable);

    /**
     * JPQL between includes both bounds, so a guest created exactly at start or at end is
     * returned.
     */
    @Query ("select g from GuestEntity g where g.clientId = :clientId and g.createTimestamp between :start and :end")
    List<GuestEntity> getClientGuests (long clientId, LocalDateTime start, LocalDateTime end);

    /**
     * Matches first or last name only, not email. The pageable limits how many rows come back even
     * though the result is a plain list.
     */
    @Query ("select g from GuestEntity g join g.person p where g.clientId = :clientId"
            + " and (lower(p.firstName) like lower(:name) or lower(p.lastName) like lower(:name))")
    List<GuestEntity> getClientGuest (long clientId, String name, Pageable pageable);

    /**
     * Filters by person id alone, with no client condition.
     */
    @Query ("select g from GuestEntity g where g.personId = :guestId")
    GuestEntity getGuest (Long guestId);

    @Query ("select g from GuestEntity g where g.clientId = :clientId and g.person.phone like :phone")
    Page<GuestEntity> searchGuestByPhone (long clientId, String phone, Pageable pageable);
}
