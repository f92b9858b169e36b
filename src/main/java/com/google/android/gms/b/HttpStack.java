/*
 * Contract for running a Volley request with extra headers and getting an Apache HttpResponse.
 */
package com.google.android.gms.b;

import java.util.Map;

import com.android.volley.Request;

import org.apache.http.HttpResponse;

public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> headers);
}
