// Stands in for an obfuscated string codec of the AMap SDK (com.amap.api.col._3sl.ed_2). The app
// passes it hidden key material; that material is not decoded here.
package com.amap.api.col._3sl;

public class ed_2 {
    public static String m(String encoded) {
        throw new UnsupportedOperationException("encoded key material is not decoded");
    }
}
