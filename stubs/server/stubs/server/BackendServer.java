/*
 * Stand-in for the app's backend (the hosts in com.pingan.education.core.AppConfig: HOST, HOST_LOGIN
 * = HOST + "user", HOST_SCHOOL = HOST + "school", HOST_HOMEWORK, HOST_PARENT = HOST + "pschool", ...).
 * One plain HTTP server on 127.0.0.1 serves all of them under their path prefixes on one port. Its
 * state is seeded from stubs/server/seed.json and kept in memory; every answer is computed from that
 * state and the request. Each module file (UserCenterModule, HomeModule, ...) registers the routes
 * of one part of the backend.
 *
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=stubs.server.BackendServer -Dexec.classpathScope=test
 * Arguments: [port] [seed file]; or -Dbackend.port=8088 -Dbackend.seed=stubs/server/seed.json.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8088;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    /** One endpoint: reads the call and answers it. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(Store store) {
        this.store = store;
        new UserCenterModule(store).register(this);
        new HomeModule(store).register(this);
        new HomeworkModule(store).register(this);
        new ExamModule(store).register(this);
        new PortalModule(store).register(this);
        new PortalpModule(store).register(this);
        new PreclassModule(store).register(this);
        new PushModule(store).register(this);
        new ClassroomModule(store).register(this);
        new ClassPracticeModule(store).register(this);
        new ClassroomResourceModule(store).register(this);
        new ClassReportModule(store).register(this);
        new ScoreServiceModule(store).register(this);
        new ParentModule(store).register(this);
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for a method ("GET", "POST") and a full path such as "/user/app/usercenter/login". */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        // The app joins hosts and paths by plain concatenation, so "//" can appear; it means "/".
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String method = exchange.getRequestMethod();
        Call call = new Call(exchange);
        try {
            // HEAD asks what GET would answer, without the body (Call.send leaves it out)
            Handler handler = routes.get(("HEAD".equals(method) ? "GET" : method) + " " + path);
            System.out.println("[backend] " + method + " " + exchange.getRequestURI() + (handler == null ? " -> 404" : ""));
            if (handler == null) {
                call.status(404, "no such endpoint: " + method + " " + path);
            } else {
                handler.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.status(500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", String.valueOf(DEFAULT_PORT)));
        String seed = args.length > 1 ? args[1] : System.getProperty("backend.seed", DEFAULT_SEED);
        BackendServer backend = new BackendServer(Store.load(seed));
        backend.start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + backend.port() + "/ (seed " + seed + ")");
        // The push gateway stand-in (stubs.push.PushGateway) runs beside it.
        stubs.push.PushGateway gateway = stubs.push.PushGateway.ensure();
        System.out.println("[push-gateway] " + (gateway == null ? "already running" : "listening on http://127.0.0.1:"
                + gateway.httpPort() + "/ (socket " + gateway.socketPort() + ")"));
        // The classroom PC stand-in and its MQTT broker (stubs.classroom.ClassroomPc) run beside it.
        stubs.classroom.ClassroomPc pc = stubs.classroom.ClassroomPc.ensure();
        System.out.println("[classroom-pc] " + (pc == null ? "already running" : "pairing code " + stubs.classroom.ClassroomPc.pairingCode()));
        // exec:java ends the program when main returns: keep the main thread until the JVM is stopped.
        Thread.currentThread().join();
    }
}
