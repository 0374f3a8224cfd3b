/*
 * Integration tests for GuestService, run against the Spring Boot context and its database. Before
 * each test, every guest and person is removed. Two guests are then created for client 1, and one
 * guest for client 2 that shares their text and phone. Each test checks that client scoping,
 * case-insensitive matching, paging, inclusive date bounds, result limits and save behaviour hold.
 */
package com.ro.lib;

import com.ro.lib.common.entity.person.PersonEntity;
import com.ro.lib.common.repo.PersonRepository;
import com.ro.lib.guest.entity.GuestCommentEntity;
import com.ro.lib.guest.entity.GuestEntity;
import com.ro.lib.guest.repo.GuestRepository;
import com.ro.lib.guest.service.GuestService;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith (SpringRunner.class)
@SpringBootTest
public class GuestServiceTest {
    @Autowired
    private GuestService service;
    @Autowired
    private GuestRepository guestRepo;
    @Autowired
    private PersonRepository personRepo;

    private GuestEntity anna;
    private GuestEntity bob;

    @Before
    public void setUp () {
        // Guests are removed before the persons they refer to.
        guestRepo.deleteAll ();
        personRepo.deleteAll ();
        anna = guest (1, "Anna", "Smith", "anna@mail.org", "555-0101");
        bob = guest (1, "Bob", "Hanson", "bob@mail.org", "555-0202");
        // Another client's guest that every search of client 1 would match
        guest (2, "Anne", "Smith", "bob@mail.org", "555-0202");
    }

    // Saves the person to obtain its generated id, then creates a new guest for it by passing a
    // null guest.
    private GuestEntity guest (long clientId, String firstName, String lastName, String email, String phone) {
        PersonEntity person = new PersonEntity ();
        person.setFirstName (firstName);
        person.setLastName (lastName);
        person.setEmailAddress (email);
        person.setPhone (phone);
        return service.saveUpdateGuest (null, clientId, personRepo.save (person));
    }

    // Keeps the result order, so comparing with a list also checks ordering.
    private static List<Long> ids (List<GuestEntity> guests) {
        return guests.stream ().map (GuestEntity::getPersonId).collect (Collectors.toList ());
    }

    @Test
    public void serverTime () {
        // Compares database time with the JVM clock, both in epoch milliseconds, and allows up to
        // 5 seconds of difference.
        assertTrue (Math.abs (service.getServerTime () - System.currentTimeMillis ()) < 5000);
    }

    @Test
    public void guestCount () {
        // Client 2's Anne Smith counts only for client 2.
        assertEquals (2, service.getGuestCount (1));
        assertEquals (1, service.getGuestCount (2));
    }

    @Test
    public void searchCountEqualsPagedSearchInAnyCase () {
        // "sMiTh" matches Anna's last name. Client 2's Anne Smith is excluded, so the count and
        // the page both give only Anna.
        assertEquals (1, service.getGuestCount (1, "sMiTh"));
        assertEquals (asList (anna.getPersonId ()), ids (service.getGuests (1, "sMiTh", 0, 10)));
        assertEquals (1, service.getGuestCount (1, "bOB"));
        assertEquals (asList (bob.getPersonId ()), ids (service.getGuests (1, "bOB", 0, 10)));
        // "MAIL.org" matches through the email column for both of client 1's guests.
        assertEquals (2, service.getGuestCount (1, "MAIL.org"));
        assertEquals (2, service.getGuests (1, "MAIL.org", 0, 10).size ());
    }

    @Test
    public void guestOfClient () {
        assertEquals ("Bob", service.getGuest (1, bob.getPersonId ()).getPerson ().getFirstName ());
        // Bob's person id under client 2 gives no guest.
        assertNull (service.getGuest (2, bob.getPersonId ()));
    }

    @Test
    public void guestByEmail () {
        assertEquals (asList (bob.getPersonId ()), ids (service.getGuestByEmail (1, "bob@mail.org")));
    }

    @Test
    public void pagesKeepTheSizeAndGoOn () {
        assertEquals (2, service.getGuests (1, 0, 10).size ());
        // Page 0 and page 1 each hold one guest, and together they cover both guests. They are
        // compared as sets because the order between pages is not asserted.
        List<Long> first = ids (service.getGuests (1, 0, 1));
        List<Long> second = ids (service.getGuests (1, 1, 1));
        assertEquals (1, first.size ());
        assertEquals (1, second.size ());
        first.addAll (second);
        assertEquals (new HashSet<> (asList (anna.getPersonId (), bob.getPersonId ())), new HashSet<> (first));
    }

    @Test
    public void syncPeriodIncludesItsBoundsAndLeavesOutOthers () {
        LocalDateTime created = anna.getCreateTimestamp ();
        // Bob was created after Anna, so the range from Anna's creation time to now holds both
        // guests.
        assertEquals (2, service.getGuests (1, 0, created, new LocalDateTime ()).size ());
        GuestEntity old = service.getGuest (bob.getPersonId ());
        // Moves Bob's creation back a year and saves him with a null person. The range [created,
        // created] then returns only Anna, which shows that the bound is inclusive.
        old.setCreateTimestamp (created.minusYears (1));
        service.saveUpdateGuest (old, 1L, null);
        assertEquals (asList (anna.getPersonId ()), ids (service.getGuests (1, 0, created, created)));
    }

    @Test
    public void guestsByName () {
        // "aN" matches Anna's first name and Hanson's last name, in that order. "mail" appears
        // only in email addresses, which the name search ignores.
        assertEquals (asList (anna.getPersonId (), bob.getPersonId ()), ids (service.getGuests (1, "aN")));
        assertTrue (service.getGuests (1, "mail").isEmpty ());
    }

    @Test
    public void guestById () {
        assertEquals (1, service.getGuest (bob.getPersonId ()).getClientId ());
    }

    @Test
    public void guestByPhone () {
        // "0202" matches Bob's "555-0202". Client 2's guest has the same phone but is excluded.
        assertEquals (asList (bob.getPersonId ()), ids (service.searchGuestByPhone (1, "0202")));
    }

    @Test
    public void nameAndPhoneSearchesGiveAtMostFive () {
        // Six more matching guests, against a result cap of 5 in both searches.
        for (int i = 0; i < 6; i++) {
            guest (1, "Five", "Of", "five@mail.org", "999");
        }
        assertEquals (5, service.getGuests (1, "FIVE").size ());
        assertEquals (5, service.searchGuestByPhone (1, "999").size ());
    }

    @Test
    public void newGuestStartsClean () {
        // A new guest object with only a loyalty id set, saved for client 3 with an empty person.
        GuestEntity passed = new GuestEntity ();
        passed.setLoyaltyMembershipId ("L-7");
        PersonEntity person = personRepo.save (new PersonEntity ());
        service.saveUpdateGuest (passed, 3L, person);
        GuestEntity saved = service.getGuest (3, person.getId ());
        // After the save, all eight attributes are false, the guest-since date is today, and the
        // loyalty id has been kept.
        assertArrayEquals (new boolean[8], saved.getAttributes ());
        assertEquals (new LocalDate (), saved.getGuestSince ());
        assertEquals ("L-7", saved.getLoyaltyMembershipId ());
    }

    @Test
    public void loadedGuestKeepsChangesAndComments () {
        // The comment is linked both ways, to the guest and in its list, before the loaded guest
        // is saved with a null person.
        GuestEntity loaded = service.getGuest (1, bob.getPersonId ());
        loaded.setAttribute3 (true);
        GuestCommentEntity comment = new GuestCommentEntity ();
        comment.setComment ("Prefers a window table");
        comment.setGuest (loaded);
        loaded.getComments ().add (comment);
        service.saveUpdateGuest (loaded, 1L, null);
        GuestEntity reloaded = service.getGuest (1, bob.getPersonId ());
        assertTrue (reloaded.isAttribute3 ());
        assertEquals ("Prefers a window table", reloaded.getComments ().get (0).getComment ());
    }

    @Test (expected = NullPointerException.class)
    public void newGuestNeedsAPerson () {
        // Creating a guest with no existing guest and no person throws.
        service.saveUpdateGuest (null, 1L, null);
    }

    @Test (expected = NullPointerException.class)
    public void pagedSearchNeedsAQuery () {
        // A null search text throws.
        service.getGuests (1, null, 0, 10);
    }
}
