// Stands in for an obfuscated byte codec of the AMap SDK (com.amap.api.col._3sl.s8_2). The app
// passes it hidden key material; that material is not decoded here.
package com.amap.api.col._3sl;

public class s8_2 {
    public static byte[] b(String encoded) {
        throw new UnsupportedOperationException("encoded key material is not decoded");
    }
}
