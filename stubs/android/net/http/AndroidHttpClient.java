// Replacement for Android's legacy android.net.http.AndroidHttpClient (not in the SDK any more), with the
// calls AbstractHttpApi makes: newInstance(userAgent), getParams(), getConnectionManager() and
// execute(request). It hands each call on to Apache httpclient's DefaultHttpClient over a pooled, thread-safe
// connection manager, with the given User-Agent as the default.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

public final class AndroidHttpClient {
    private final DefaultHttpClient mDelegate;

    private AndroidHttpClient(DefaultHttpClient delegate) {
        mDelegate = delegate;
    }

    /**
     * Unlike Android's client: no 60-second timeouts, redirects followed, main-thread calls
     * allowed.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
        connections.setMaxTotal(20);
        connections.setDefaultMaxPerRoute(20);
        DefaultHttpClient client = new DefaultHttpClient(connections);
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return new AndroidHttpClient(client);
    }

    public HttpParams getParams() {
        return mDelegate.getParams();
    }

    public ClientConnectionManager getConnectionManager() {
        return mDelegate.getConnectionManager();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return mDelegate.execute(request);
    }
}
