package com.ro.lib.guest.entity;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor (onConstructor = @__ (@ConstructorProperties({"clientId","personId"})))
public class GuestEntityPK  implements Serializable {
    // Keep this fixed while the field set is unchanged, so serialized keys still read back.
    private static final long serialVersionUID = 1326113127253863629L;
    /**
     * The client that this guest is associated to
     */
    private long clientId;
    /**
     * The corresponding person details
     */
    private long personId;
}
