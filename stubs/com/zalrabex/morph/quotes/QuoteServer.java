// Replacement for the quote server that RateUpdateTask reads: a small HTTP server on a loopback
// port. GET .../quote/{BASE}{TARGET}=X answers a page holding the rate of the pair, computed from
// the USD values in currency_values.txt beside this file; an unknown code answers 404.
// Start it with: java stubs/com/zalrabex/morph/quotes/QuoteServer.java [port]
package com.zalrabex.morph.quotes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteServer {
    public static final Path VALUES = Paths.get("stubs/com/zalrabex/morph/quotes/currency_values.txt");
    private static final Pattern QUOTE = Pattern.compile(".*/quote/([A-Za-z]{3})([A-Za-z]{3})=X");

    private final Map<String, Double> usdValues = new HashMap<>();
    private final HttpServer server;

    public QuoteServer(int port, Path values) throws IOException {
        for (String line : Files.readAllLines(values, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !parts[0].startsWith("#")) {
                usdValues.put(parts[0].toUpperCase(Locale.US), Double.parseDouble(parts[1]));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address that the morph.quote.url setting takes. */
    public String quoteUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/quote/:crc=X";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Matcher m = QUOTE.matcher(exchange.getRequestURI().getPath());
        Double base = m.matches() ? usdValues.get(m.group(1).toUpperCase(Locale.US)) : null;
        Double target = m.matches() ? usdValues.get(m.group(2).toUpperCase(Locale.US)) : null;
        byte[] body;
        if (base == null || target == null) {
            body = "<html><body>No such quote</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            // The rate is rounded to six decimals, and with the file's fixed values a pair's quote
            // is the same on every request, unlike a live quote.
            String rate = String.format(Locale.US, "%.6f", base / target);
            body = ("<html><body><h1>" + m.group(1) + "/" + m.group(2) + "</h1>"
                    + "<span class=\"price\" data-reactid=\"35\">" + rate + "</span></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        QuoteServer server = new QuoteServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, VALUES);
        System.out.println("Quote server at " + server.quoteUrl());
    }
}
