/*
 * Serves guest reads and saves for one client by passing calls on to GuestRepository. Free-text
 * terms are wrapped in SQL LIKE wildcards and paged calls build a PageRequest, then return only
 * that page's content. saveUpdateGuest either saves the guest it is given or builds a new guest
 * row from the client id and a person.
 */
package com.ro.lib.guest.service;

import com.ro.lib.common.entity.person.PersonEntity;
import com.ro.lib.common.repo.ClientRepository;
import com.ro.lib.common.repo.PersonRepository;
import com.ro.lib.data.dao.BasicDao;
import com.ro.lib.guest.entity.GuestEntity;
import com.ro.lib.guest.repo.GuestRepository;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class GuestService {
    @Autowired
    private PersonRepository personRepo;
    @Autowired
    private GuestRepository guestRepo;
    @Autowired
    private ClientRepository clientRepo;

    @Autowired
    private BasicDao basicDao;

    public long getServerTime () {
        return basicDao.getServerTime ();
    }

    public long getGuestCount (long clientId) {
        return guestRepo.getClientGuestCount(clientId);
    }

    public long getGuestCount (long clientId, String query) {
        // The term is wrapped so it can match anywhere, e.g. "ann" becomes "%ann%". Unlike the
        // paged search below, it is not lowercased.
        return guestRepo.getClientGuestCount (clientId, "%" + query + "%");
    }

    public GuestEntity getGuest (long clientId, long personId) {
        return guestRepo.getClientGuest(clientId, personId);
    }

    public List<GuestEntity> getGuestByEmail (long clientId, String email) {
        return guestRepo.findByEmailAddress (clientId, email);
    }

    public List<GuestEntity> getGuests (long clientId, int page, int size) {
        Pageable pageable = new PageRequest (page, size);
        return guestRepo.getClientGuests(clientId, pageable).getContent();
    }

    public List<GuestEntity> getGuests (long clientId, String query, int page, int size) {
        Pageable pageable = new PageRequest (page, size);

        // The query is lowercased before wrapping, so a null query throws a NullPointerException
        // here.
        return guestRepo.getClientGuests (clientId, "%" + query.toLowerCase () + "%", pageable).getContent ();
    }

    public List<GuestEntity> getGuests (long clientId, long syncSource, LocalDateTime syncPeriodStart, LocalDateTime syncPeriodEnd) {
        return  guestRepo.getClientGuests (clientId, syncPeriodStart, syncPeriodEnd);
    }

    public List<GuestEntity> getGuests (long clientId, String name) {
        // Only the first page of five matches is asked for.
        return guestRepo.getClientGuest(clientId, "%" + name + "%", new PageRequest(0, 5));
    }

    public GuestEntity getGuest (Long guestId) {
        return guestRepo.getGuest(guestId);
    }

    public List<GuestEntity> searchGuestByPhone (long clientId, String phone) {
        Pageable pageRequest = new PageRequest(0, 5);
        // Page 0 with size 5, so at most five phone matches come back.
        return guestRepo.searchGuestByPhone(clientId, "%" + phone + "%", pageRequest).getContent();
    }

    public GuestEntity saveUpdateGuest (GuestEntity guest, Long clientId, PersonEntity person) {
        // The loyalty id is read before the guest may be replaced, so a guest passed in without a
        // person still carries its id into the new entity.
        String loyaltyId = guest != null ? guest.getLoyaltyMembershipId() : null;

        // A null guest, or one with no person, gets a new entity. Person must be non-null on this
        // path, or person.getId() throws.
        if(guest == null || guest.getPerson() == null) {
            guest = new GuestEntity();
            guest.setAttribute1(false);
            guest.setAttribute2(false);
            guest.setAttribute3(false);
            guest.setAttribute4(false);
            guest.setAttribute5(false);
            guest.setAttribute6(false);
            guest.setAttribute7(false);
            guest.setAttribute8(false);
            guest.setClientId(clientId);
            guest.setCreateTimestamp(new LocalDateTime());
            guest.setPerson(person);
            guest.setGuestSince(new LocalDate());

            // The key has to be set here, because the entity's person join column is
            // insertable=false, so the person link does not fill person_id.
            guest.setPersonId(person.getId());
            guest.setLoyaltyMembershipId(loyaltyId);
        } else {
            guest.setLoyaltyMembershipId(loyaltyId);
        }

        return guestRepo.save (guest);
    }
}
