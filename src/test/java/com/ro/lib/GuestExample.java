/*
 * Starts the application context, saves two persons and makes each a guest of client 1 through
 * GuestService. It then prints the count, the first page and a search for a surname in a different
 * case.
 */
package com.ro.lib;

import com.ro.lib.common.entity.person.PersonEntity;
import com.ro.lib.common.repo.PersonRepository;
import com.ro.lib.guest.service.GuestService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * An application that uses the library, on the in-memory database of src/test/resources/application.properties
 */
@SpringBootApplication
public class GuestExample {
    public static void main (String[] args) {
        // Try-with-resources closes the context, and with it the database connections, when the
        // demo ends.
        try (ConfigurableApplicationContext context = SpringApplication.run (GuestExample.class, args)) {
            PersonRepository personRepo = context.getBean (PersonRepository.class);
            GuestService guestService = context.getBean (GuestService.class);
            for (String name : new String[]{"Ada Lovelace", "Alan Turing"}) {
                PersonEntity person = new PersonEntity ();
                person.setFirstName (name.split (" ")[0]);
                person.setLastName (name.split (" ")[1]);
                person.setEmailAddress (person.getFirstName ().toLowerCase () + "@example.org");
                // The person is saved first so it has a generated id. The null guest asks the
                // service to create a new guest for client 1.
                System.out.println ("Saved " + guestService.saveUpdateGuest (null, 1L, personRepo.save (person)));
            }
            System.out.println ("Guest count: " + guestService.getGuestCount (1));
            System.out.println ("Page 0: " + guestService.getGuests (1, 0, 10));
            System.out.println ("Search 'TURING': " + guestService.getGuests (1, "TURING", 0, 10));
        }
    }
}
