package com.news.hotheadlines;

import com.news.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the server stand-in, then the core started by the host example, printing each screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class HostLauncher {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start();
        Host host = new Host(server);
        host.print = true;
        try {
            host.start().run(Long.getLong("run.millis", 8000));
            System.out.println("the server answered:");
            for (String request : server.requests) {
                System.out.println("  " + request);
            }
        } finally {
            host.stop();
        }
    }
}
