package com.news.hotheadlines;

import com.news.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the job tests share: a fresh server stand-in and host example for each test, stopped after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected NewsServer server;
    protected Host host;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start();
        host = new Host(server);
    }

    @After
    public void stopHost() {
        host.stop();
    }
}
