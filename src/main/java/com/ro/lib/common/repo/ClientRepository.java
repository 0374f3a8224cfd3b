/*
 * Spring Data repository giving standard CRUD and paging for clients.
 */
package com.ro.lib.common.repo;

import com.ro.lib.common.entity.client.ClientEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ClientRepository extends JpaRepository<ClientEntity, Long> {
}
