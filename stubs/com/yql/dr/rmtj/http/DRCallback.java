// Stand-in for the DianRu ad SDK (com.yql.dr.rmtj): callback with the service's answer text.
package com.yql.dr.rmtj.http;

public interface DRCallback {
    void callback(String data);
}
