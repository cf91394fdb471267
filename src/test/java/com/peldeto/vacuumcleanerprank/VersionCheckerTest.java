package com.peldeto.vacuumcleanerprank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    /**
     * This starts a check and then polls every 10 ms, idling the main looper so the posted answer
     * reaches the listener. After 1000 rounds, about 10 s, it gives up and returns null.
     */
    private static Boolean check(String address) throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        new VersionChecker(answer::set, address).execute();
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void answersWhetherTheServedVersionIsNewer() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back for the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/version", exchange -> {
            // The body is read on each request, so setting it between checks changes what the next
            // check fetches.
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String address = "http://localhost:" + server.getAddress().getPort() + "/version";
        try {
            body.set("10\n");
            // "10" is newer and "9" is not, so these two cases hold only if the build's version
            // code is 9.
            assertEquals(true, check(address));
            body.set("9");
            assertEquals(false, check(address));
            // The body is not a number, so parsing fails, the code counts as 0, and the answer is
            // false.
            body.set("<html>not found</html>");
            assertEquals(false, check(address));
        } finally {
            server.stop(0);
        }
        // With the server stopped, the connection fails, the code counts as 0, and the answer is
        // false.
        assertEquals(false, check(address));
    }
}
