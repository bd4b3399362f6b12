// Stand-in for the obfuscated ping library: times one InetAddress.isReachable round trip.
package d.h.a;

import java.io.IOException;
import java.net.InetAddress;

public class b_2 {

    private final String host;
    private int timeoutMs = 1000;

    private b_2(String host) { this.host = host; }

    public static b_2 b(String host) { return new b_2(host); }

    public void e(int timeoutMs) { this.timeoutMs = timeoutMs; }

    public Result a() throws IOException {
        long start = System.nanoTime();
        if (!InetAddress.getByName(host).isReachable(timeoutMs)) {
            throw new IOException(host + " is unreachable");
        }
        return new Result((System.nanoTime() - start) / 1e6f);
    }

    public static class Result {

        private final float timeMs;

        Result(float timeMs) { this.timeMs = timeMs; }

        public float a() { return timeMs; }
    }
}
