package com.ro.lib.data;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.Data;

import org.joda.time.LocalDateTime;

/**
 * Columns shared by the persisted entities
 */
@Data
@MappedSuperclass
public abstract class BaseEntity {
    /**
     * When the row was created
     */
    @Column (name="create_timestamp")
    private LocalDateTime createTimestamp;
}
