package com.google.android.gms.b;

import java.util.Map;

import org.apache.http.HttpResponse;

public interface wv {
    /**
     * Returns the raw response for the given request, sending the supplied header map alongside
     * it.
     */
    HttpResponse a(ph<?> request, Map<String, String> headers);
}
