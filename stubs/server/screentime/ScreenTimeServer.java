/*
 * Replacement of the screen-time service that the app's ApiClient talks to (the real service
 * can't be had): JSON over HTTP on this machine, JDK only, not part of the app.
 * Rules: each user (by token) has a daily limit in minutes; an upload adds its time to the
 * user's day and the answer gives the minutes left, with a notice when 15 or fewer are left;
 * a consume check gives a notice for a payment over the single-payment limit. Users named at
 * start as not under child defend get code 4010.
 * Run: java stubs/server/screentime/ScreenTimeServer.java PORT DAILY_MINUTES PAYMENT_LIMIT [TOKEN...]
 */
package screentime;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenTimeServer {

    private static final int NOT_UNDER_CHILD_DEFEND = 4010;

    private final HttpServer server;
    private final long dailyMinutes;
    private final long paymentLimit;
    private final Set<String> notUnderChildDefend;
    private final Map<String, Long> usedMillis = new ConcurrentHashMap<>();

    public ScreenTimeServer(int port, long dailyMinutes, long paymentLimit, Collection<String> notUnderChildDefend)
            throws IOException {
        this.dailyMinutes = dailyMinutes;
        this.paymentLimit = paymentLimit;
        this.notUnderChildDefend = new HashSet<>(notUnderChildDefend);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/screen-time", exchange -> handle(exchange, true));
        server.createContext("/consume-limit", exchange -> handle(exchange, false));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ScreenTimeServer(Integer.parseInt(args[0]), Long.parseLong(args[1]), Long.parseLong(args[2]),
                Arrays.asList(args).subList(3, args.length));
        System.out.println("screen-time service on port " + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, boolean upload) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = field(request, "token");
        String answer;
        if (token == null || token.isEmpty()) {
            answer = "{\"code\":4001,\"message\":\"no token\"}";
        } else if (notUnderChildDefend.contains(token)) {
            answer = "{\"code\":" + NOT_UNDER_CHILD_DEFEND + ",\"message\":\"not under child defend\"}";
        } else if (upload) {
            answer = success("\"remainTime\":%d,\"notice\":\"%s\"", remaining(token, number(request, "time")));
        } else {
            boolean over = number(request, "price") > paymentLimit;
            answer = success("\"notice\":\"%s\"", over ? "单笔充值超过 " + paymentLimit + " 的限额" : "");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] remaining(String token, long time) {
        long used = usedMillis.merge(token + "@" + LocalDate.now(), Math.max(0L, time), Long::sum);
        long left = Math.max(0L, dailyMinutes - used / 60000L);
        String notice = left == 0 ? "今日游戏时间已用完" : left <= 15 ? "今日游戏时间还剩 " + left + " 分钟" : "";
        return new Object[]{left, notice};
    }

    private static String success(String format, Object... values) {
        return "{\"code\":0,\"message\":\"\",\"data\":{" + String.format(format, values) + "}}";
    }

    private static long number(String json, String name) {
        String value = field(json, name);
        return value == null ? 0L : Long.parseLong(value);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(3);
    }
}
