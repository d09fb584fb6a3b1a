// Stand-in for the game's ServerPinger: times a TCP connection to the server; no game server is
// rebuilt, so no status is read.
package net.minecraft.client.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.minecraft.client.multiplayer.ServerData;

public class ServerPinger {
    private static final int TIMEOUT_MS = 3000;

    /** Connects to host[:port] (25565 by default); unknown hosts throw UnknownHostException. */
    public void func_147224_a(ServerData server) throws IOException {
        String address = server.field_78845_b;
        // The address is split at its last colon, with no bracketed IPv6 or SRV lookup as the
        // game's address parsing has.
        int colon = address.lastIndexOf(':');
        String host = colon >= 0 ? address.substring(0, colon) : address;
        int port = colon >= 0 ? Integer.parseInt(address.substring(colon + 1).trim()) : 25565;
        InetAddress ip = InetAddress.getByName(host);
        long start = System.currentTimeMillis();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
        }
        server.field_78844_e = System.currentTimeMillis() - start;
    }

    public void func_147223_a() {
    }

    public void func_147226_b() {
    }
}
