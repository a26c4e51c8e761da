/*
 * TLS helper contract: check support, configure an SSLSocket's hostname and protocols, and read
 * the chosen protocol.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsSocketAdapter {

    boolean isSocketSupported(SSLSocket socket);

    boolean isSupported();

    void configureTls(SSLSocket sslSocket, String hostname, List protocols);

    String selectProtocol(SSLSocket sslSocket);

}
