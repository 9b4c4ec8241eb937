package com.fenrenix.push.entity;

import java.net.URI;

/**
 * The push gateway an app talks to, parsed from its gateway URL (scheme, host and port). The
 * gateway answers the SDK's HTTP requests (PushCore.getSpecifyURL) and tells where its socket
 * listens. fromGatewayUrl gives null for a URL that is not http(s) with a host.
 */
public final class Environment {
    private final String scheme;
    private final String host;
    private final int port;

    private Environment(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public static Environment fromGatewayUrl(String gatewayUrl) {
        if (gatewayUrl == null) {
            return null;
        }
        try {
            URI uri = new URI(gatewayUrl.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null || host.isEmpty()) {
                return null;
            }
            scheme = scheme.toLowerCase();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return null;
            }
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(scheme) ? 443 : 80);
            return new Environment(scheme, host, port);
        } catch (Exception e) {
            return null;
        }
    }

    /** scheme://host:port, with no trailing slash. */
    public String getBaseUrl() {
        return scheme + "://" + host + ":" + port;
    }
}
