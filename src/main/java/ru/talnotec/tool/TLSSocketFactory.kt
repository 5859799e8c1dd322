/*
 * Hands every socket creation to the wrapped SSLSocketFactory and passes each result through
 * upgradeSocket. That method narrows the enabled protocols to TLSv1.2 and TLSv1.1 when the socket
 * supports either of them. Cipher suite queries go straight to the wrapped factory.
 */
package ru.talnotec.tool

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Wraps an [SSLSocketFactory] and enables TLSv1.2 and TLSv1.1 on created sockets that support either of them.
 */
class TLSSocketFactory(internalSSLSocketFactory: SSLSocketFactory) : SSLSocketFactory() {

    private val internalFactory: SSLSocketFactory
    /**
     * The order of this array is kept in the enabled list, because filtering walks this array
     * rather than the socket's list.
     */
    private val tlsProtocols = arrayOf("TLSv1.2", "TLSv1.1")

    init {
        internalFactory = internalSSLSocketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> = internalFactory.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = internalFactory.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket; autoClose is passed through to the wrapped
     * factory.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        return upgradeSocket(internalFactory.createSocket(s, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return upgradeSocket(internalFactory.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return upgradeSocket(internalFactory.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return upgradeSocket(internalFactory.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int,
                              localAddress: InetAddress, localPort: Int): Socket? {
        return upgradeSocket(internalFactory.createSocket(address, port, localAddress, localPort))
    }

    private fun upgradeSocket(socket: Socket?): Socket? {
        // A null socket, or one that is not an SSLSocket, is returned unchanged.
        socket?.let {
            if (socket is SSLSocket) {
                if (supportsTls(socket)) {
                    // Example: supported [TLSv1, TLSv1.1, TLSv1.2] gives enabled [TLSv1.2,
                    // TLSv1.1], so TLSv1 is turned off.
                    socket.enabledProtocols = tlsProtocols.filter { it in socket.supportedProtocols }.toTypedArray()
                }
            }
        }
        return socket
    }

    /**
     * Because of this check, the filter above never sets an empty protocol array; a socket that
     * supports neither protocol keeps its own defaults.
     */
    private fun supportsTls(sslSocket: SSLSocket): Boolean =
        sslSocket.supportedProtocols.any { it in tlsProtocols }
}
