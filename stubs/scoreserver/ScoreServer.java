package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the online score server, which can't be had here. It runs on
 * loopback, keeps each score sent to SubScore.aspx (name, score, country if
 * given, the day it came) and answers getscore.aspx from what it keeps: the
 * entries of that day, month or year, highest first, at most totalRec.
 * The game reaches it through the JVM's proxy setting:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Start: java -cp target/classes scoreserver.ScoreServer PORT
 */
public final class ScoreServer {
    private record Entry(String name, int score, String country, LocalDate day) {
    }

    private final List<Entry> entries = new ArrayList<>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/misc/SubScore.aspx", exchange -> answer(exchange, submit(params(exchange))));
        server.createContext("/misc/getscore.aspx", exchange -> answer(exchange, table(params(exchange))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String submit(Map<String, String> params) {
        entries.add(new Entry(params.get("name"), Integer.parseInt(params.get("score")),
                params.getOrDefault("countrycode", "N/A"), LocalDate.now()));
        return "OK";
    }

    private synchronized String table(Map<String, String> params) {
        String[] date = params.get("date").split("-");
        LocalDate day = LocalDate.of(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        String sort = params.get("sort");
        StringBuilder xml = new StringBuilder("<Root>");
        entries.stream()
                .filter(e -> e.day().getYear() == day.getYear()
                        && (sort.equals("year") || e.day().getMonth() == day.getMonth()
                        && (sort.equals("month") || e.day().equals(day))))
                .sorted(Comparator.comparingInt(Entry::score).reversed())
                .limit(Integer.parseInt(params.getOrDefault("totalRec", "10")))
                .forEach(e -> xml.append("<Record><name>").append(escape(e.name()))
                        .append("</name><score>").append(e.score())
                        .append("</score><countrycode>").append(escape(e.country()))
                        .append("</countrycode></Record>"));
        return xml.append("</Root>").toString();
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                params.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("Score server stand-in on 127.0.0.1:" + server.port());
    }
}
