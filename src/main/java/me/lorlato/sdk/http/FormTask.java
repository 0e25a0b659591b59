/*
 * Sends a POST whose body holds the form fields given to addParam, in the order they were added.
 * addParam returns this task, so fields can be chained before start.
 */
package me.lorlato.sdk.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

public class FormTask extends HttpTask {
    private List params;

    public FormTask(HttpClient client, String url) {
        super(client, url);
        params = new ArrayList();
    }
    
    public final FormTask addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
        return this;
    }
    
    @Override
    protected HttpRequestBase createRequest() {
        HttpPost request = new HttpPost(getUrl());
        // With no fields the request goes out without a body; if encoding fails, the request is
        // still returned, also without a body.
        if (params != null && params.size() != 0) {
            try {
                request.setEntity(new UrlEncodedFormEntity(params));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return request;
    }
}
