package com.draderex.openability.net.client;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.draderex.openability.logging.LogConfig;
import com.draderex.openability.net.exception.EmptyResponseException;
import com.draderex.openability.net.exception.ResponseException;
import com.draderex.openability.net.handler.ResponseParser;
import com.draderex.openability.net.model.HeaderHolder;
import com.draderex.openability.net.util.HeaderUtil;

/**
 * Runs requests on one DefaultHttpClient given by the caller and checks the status before parsing.
 */
public abstract class BaseHttpClient implements HttpExecutor {

    private final DefaultHttpClient httpClient;

    public BaseHttpClient(DefaultHttpClient client) {
        this.httpClient = client;
    }

    /**
     * Only status 200 reaches the parser; every other code is turned into a ResponseException.
     */
    @Override
    public final HeaderHolder execute(
            final HttpRequestBase request,
            final ResponseParser<? extends HeaderHolder> parser)
            throws EmptyResponseException, ResponseException, IOException {

        // The built messages are not passed on; LogConfig.start takes no arguments.
        String msg = "";
        msg = "URl = " + request.getURI();
        LogConfig.start();

        HttpResponse response = sendRequest(request);

        // When any header named Content-Type has a value containing "vnd.wap.wml", the same
        // request is sent once more and that second response is used. This happens at most once
        // because of the break.
        Header[] headers = response.getAllHeaders();
        for (Header header : headers) {
            if (header.getName().contains("Content-Type") &&
                    header.getValue().contains("vnd.wap.wml")) {
                // The first response's body is consumed so its pooled connection is released.
                EntityUtils.consume(response.getEntity());
                response = sendRequest(request);
                break;
            }
        }

        // get the Status Code and judge it
        final int statusCode = response.getStatusLine().getStatusCode();
        msg = "StatusCode = " + statusCode;
        LogConfig.start();
        HeaderUtil.logHeaders(response);

        // A 200 response's entity is left to the parser to read and release.
        switch (statusCode) {
            case HttpStatus.SC_OK: {
                return parser.parse(response);
            }
            default: {
                // The body, if any, is consumed before throwing so the pooled connection can be
                // reused.
                EntityUtils.consume(response.getEntity());
                throw new ResponseException(response.getStatusLine().toString());
            }
        }
    }

    /**
     * Sends the request and returns the {@link HttpResponse} replied by
     * request URL. If on the way the network state fails for any reason, an
     * {@link IOException} will be thrown out, relevant to the request be
     * terminated.
     */
    private HttpResponse sendRequest(
            final HttpRequestBase request) throws IOException {
        // Clears connections past their expiry before each send so a dead pooled socket is less
        // likely to be picked.
        String msg = null;

        try {
            httpClient.getConnectionManager().closeExpiredConnections();
            msg = "host:" + request.getURI();
            LogConfig.start();

            msg = "host:" + request.getURI().getHost();
            LogConfig.start();

            return httpClient.execute(request);
        } catch (IOException e) {
            // Aborting releases the connection held by the failed request; the original exception
            // is then rethrown.
            request.abort();

            throw e;
        }
    }

    /**
     * Creates a {@link DefaultHttpClient} and sets its connection parameters.
     *
     * @param proxy proxy to connect
     * @return {@link DefaultHttpClient}: The created default HttpClient
     */
    public final static DefaultHttpClient createClient(HttpHost proxy) {

        // sets connection scheme
        SchemeRegistry schemRegistry = new SchemeRegistry();
        PlainSocketFactory psf = PlainSocketFactory.getSocketFactory();
        schemRegistry.register(new Scheme("http", psf, 80));
        // Uses the library's default SSL factory, which checks server certificates and host names.
        schemRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // sets connection pool management schema
        HttpParams params = new BasicHttpParams();
        // Stale checks are off to save a read per request; closeExpiredConnections in sendRequest
        // partly stands in for them.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 30000 ms applies to both connect and read timeouts, so one stalled read can take up to
        // 30 seconds.
        int timeout = 30000;
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        // With a null proxy the client connects directly.
        if (proxy != null) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemRegistry);

        // creates httpClient instance finally
        return new DefaultHttpClient(manager, params);
    }

}
