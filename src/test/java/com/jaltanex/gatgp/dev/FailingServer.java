package com.jaltanex.gatgp.dev;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import standin.server.SdkServer;

/** The web-API stand-in with some paths failing as a broken network leaves them: HTTP 500 and no body. */
public class FailingServer extends SdkServer {
    private final List<String> failing;

    public FailingServer(String... paths) {
        failing = Arrays.asList(paths);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (failing.contains(ex.getRequestURI().getPath().replaceFirst("^/+", ""))) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        super.handle(ex);
    }
}
