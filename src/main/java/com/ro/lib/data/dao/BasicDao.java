package com.ro.lib.data.dao;

import java.sql.Timestamp;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * Database calls that belong to no entity
 */
@Repository
public class BasicDao {
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Get the database's current time
     *
     * @return the time in epoch milliseconds
     */
    public long getServerTime () {
        // This reads the database clock, not the JVM's, and the cast relies on the driver
        // returning LOCALTIMESTAMP as a Timestamp.
        return ((Timestamp) entityManager.createNativeQuery ("SELECT LOCALTIMESTAMP").getSingleResult ()).getTime ();
    }
}
