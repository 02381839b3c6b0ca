package com.draderex.openability.net.client;

import static org.junit.Assert.fail;

import com.draderex.openability.net.exception.ResponseException;
import com.draderex.openability.net.handler.ResponseParser;
import com.draderex.openability.net.model.HeaderHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydarix.testing.HttpClientAwareRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HttpClientAwareRunner.class)
public class SimpleHttpClientTest {

    @Test
    public void aReplyWithoutABodyIsReportedAsAFailedResponse() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            new SimpleHttpClient(BaseHttpClient.createClient(null)).execute(
                    new HttpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/"),
                    new ResponseParser<HeaderHolder>() {
                        @Override
                        public HeaderHolder parse(HttpResponse response) {
                            fail("Only a 200 reply is parsed");
                            return null;
                        }
                    });
            fail("No exception for a 204 reply");
        } catch (ResponseException expected) {
        } finally {
            server.stop(0);
        }
    }
}
