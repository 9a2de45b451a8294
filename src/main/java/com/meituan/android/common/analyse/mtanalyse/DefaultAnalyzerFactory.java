/*
 * Builds an Analyzer on each call, and every analyzer it creates shares the one HttpClient passed
 * to the constructor.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;

import org.apache.http.client.HttpClient;

/** Analyzers that serialize with Gson and upload through the app's HttpClient. */
public class DefaultAnalyzerFactory implements Analyzer.AnalyzerFactory {
    private final HttpClient httpClient;

    public DefaultAnalyzerFactory(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public Analyzer getAnalyzer(Context context) {
        // Each call creates a new Analyzer and GsonSerializer; only the HttpClient is shared.
        return new Analyzer(context.getApplicationContext(), new GsonSerializer(), httpClient);
    }
}
