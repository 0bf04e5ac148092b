// Stands in for the AMap search SDK's error (com.amap.api:search, which searches on AMap's servers).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
