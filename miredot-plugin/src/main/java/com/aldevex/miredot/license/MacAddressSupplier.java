package com.aldevex.miredot.license;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;

/**
 * Identifies this machine by a hash of its first hardware (MAC) address, so the address itself is
 * never sent.
 */
public class MacAddressSupplier {

    /**
     * 0 when no interface with a hardware address can be read.
     */
    public static int getMacAddressHash() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (!networkInterface.isLoopback() && address != null && address.length > 0) {
                    return Arrays.hashCode(address);
                }
            }
        } catch (Exception e) {
            // no readable interface: fall through
        }
        return 0;
    }
}
