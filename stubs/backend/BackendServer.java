package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A stand-in for the restaurant backend that the guest app talks to. It is NOT the real service:
 * the real one can't be had here, so this small server answers the app's REST api (GuestApi) and
 * its device WebSocket on this machine's loopback, from a seed file (stubs/backend/seed.json) and
 * state kept in memory, computing each answer from the request and that state.
 *
 * Addresses, for a server at http://127.0.0.1:PORT:
 * - api base (the app's main host, and each restaurant's host in the restaurants list):
 *   http://127.0.0.1:PORT/tmcrest/ ; the "/guest/..." and "/tmcrest/getRestaurantsList" paths are
 *   absolute, "booking" and "sendReview" are resolved against the base;
 * - device WebSocket: ws://127.0.0.1:PORT/device{deviceId}/ (socketHost/socketPort in the list),
 *   messages {"type": int, "messages": str}: 1 = data updated, 10 = back office not available;
 * - payment form: http://127.0.0.1:PORT/billing/pay?orderId=... , a billing stand-in that answers
 *   unpaid (redirect to /guest/payment/failure) unless a test calls setPaid(true) (then it redirects
 *   to /guest/payment/success and marks the order paid).
 *
 * Start it on its own with: java -cp ... backend.BackendServer [port] [seed.json]
 */
public final class BackendServer implements Closeable {

    private static final String LOOPBACK = "127.0.0.1";
    private static final Pattern DEVICE_SOCKET = Pattern.compile("/device([^/]+)/?");
    /** MockWebServer logs every request at INFO; kept referenced so the level holds. */
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_LOG.setLevel(Level.WARNING);
    }

    private final BackendState state;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private boolean started;

    /** A server with the seed file found by {@link #defaultSeed()}. */
    public BackendServer() throws IOException {
        this(defaultSeed());
    }

    public BackendServer(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), "UTF-8");
        this.state = new BackendState(Wire.read(text));
        server.setDispatcher(new ApiDispatcher());
    }

    /** Starts on a port the system chooses. */
    public BackendServer start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 and the given port (0: the system chooses). */
    public synchronized BackendServer start(int port) throws IOException {
        if (started) throw new IllegalStateException("already started");
        server.start(InetAddress.getByName(LOOPBACK), port);
        started = true;
        state.attach("http://" + LOOPBACK + ":" + server.getPort(), LOOPBACK, server.getPort(), this::sendMessage);
        return this;
    }

    public synchronized void shutdown() throws IOException {
        for (Set<WebSocket> set : sockets.values()) {
            for (WebSocket ws : set) ws.close(1001, "server shutdown");
        }
        sockets.clear();
        if (started) server.shutdown();
        started = false;
    }

    @Override
    public void close() {
        try {
            shutdown();
        } catch (IOException e) {
            // Already closed.
        }
    }

    /** The api base URL, e.g. http://127.0.0.1:40123/tmcrest/ (the app's server url and hosts). */
    public String getUrl() {
        return state.apiUrl();
    }

    /** The server root without a path, e.g. http://127.0.0.1:40123 . */
    public String getRootUrl() {
        return state.serverRoot();
    }

    /** The host the app's socket connects to (socketHost): 127.0.0.1. */
    public String getHost() {
        return LOOPBACK;
    }

    public int getPort() {
        return server.getPort();
    }

    // ---- billing stand-in ------------------------------------------------------------------------

    /** Only tests call this: true makes the payment page answer paid, false (the default) unpaid. */
    public void setPaid(boolean paid) {
        state.setPaid(paid);
    }

    public boolean isPaid() {
        return state.isPaid();
    }

    // ---- steering and WebSocket ------------------------------------------------------------------

    /**
     * False makes the order calls answer NO_CONNECTION and tells every connected device
     * BACK_OFFICE_NOT_AVAILABLE (type 10); true again tells them DATA_UPDATED (type 1).
     */
    public void setBackOfficeAvailable(boolean available) {
        state.setBackOfficeAvailable(available);
        if (available) broadcast(BackendState.MESSAGE_DATA_UPDATED, "back office available");
        else broadcast(BackendState.MESSAGE_BACK_OFFICE_NOT_AVAILABLE, "back office not available");
    }

    /**
     * Sets an order's status as the staff would (0 unpaid, 1 paid, 2 pre-check, 3 removed) and
     * tells its devices DATA_UPDATED. False for an unknown order.
     */
    public boolean setOrderStatus(String orderId, int status) {
        return state.setOrderStatus(orderId, status);
    }

    /**
     * Sends {"type": type, "messages": text} to every open WebSocket of the device (the id in the
     * path /device{deviceId}/). Returns how many connections it went to.
     */
    public int sendMessage(String deviceId, int type, String text) {
        Set<WebSocket> set = sockets.get(deviceId);
        if (set == null) return 0;
        String message = message(type, text);
        int sent = 0;
        for (WebSocket ws : set) {
            if (ws.send(message)) sent++;
        }
        return sent;
    }

    /** Sends a message to every connected device; returns how many connections it went to. */
    public int broadcast(int type, String text) {
        int sent = 0;
        for (String deviceId : sockets.keySet()) sent += sendMessage(deviceId, type, text);
        return sent;
    }

    /** Device ids (from the socket path) with an open WebSocket. */
    public Set<String> getConnectedDevices() {
        Set<String> ids = new LinkedHashSet<>();
        for (Map.Entry<String, Set<WebSocket>> e : sockets.entrySet()) {
            if (!e.getValue().isEmpty()) ids.add(e.getKey());
        }
        return ids;
    }

    // ---- state inspection (copies, in the wire format of the app's classes) ----------------------

    /** Registered devices: deviceId, guestId, clientId (when linked), registrations (RegisterData). */
    public List<ObjectNode> getDevices() {
        return state.devices();
    }

    /** Clients (Client as the app reads it) with the deviceIds linked to each. */
    public List<ObjectNode> getClients() {
        return state.clients();
    }

    /**
     * Orders received or connected to: the Order fields (id, code, status, deliveryStatus,
     * isPrePayed, uniqueTableId...) plus total, paymentKind, merchantPayment, delivery
     * (DeliveryData), deviceIds, items (OrderItem) and specificities (ItemSpecificity).
     */
    public List<ObjectNode> getOrders() {
        return state.orders();
    }

    /** One order as in getOrders, or null. */
    public ObjectNode getOrder(String orderId) {
        return state.order(orderId);
    }

    /** Orders with delivery data (the addDelivery calls). */
    public List<ObjectNode> getDeliveryOrders() {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode order : state.orders()) {
            if (!order.get("delivery").isNull()) result.add(order);
        }
        return result;
    }

    /** BookingData bodies with id, restaurantKey and receivedAt. */
    public List<ObjectNode> getBookings() {
        return state.bookings();
    }

    /** ProductReviewData bodies (dish reviews). */
    public List<ObjectNode> getProductReviews() {
        return state.productReviews();
    }

    /** ReviewData parts of the visit reviews, each with its files: name, filename, contentType, size. */
    public List<ObjectNode> getOrderReviews() {
        return state.orderReviews();
    }

    /** AppReviewData bodies (app rating and flaws). */
    public List<ObjectNode> getAppReviews() {
        return state.appReviews();
    }

    /** ServiceRequestData bodies with requestName and tableId. */
    public List<ObjectNode> getServiceRequests() {
        return state.serviceRequests();
    }

    /** RecoveryClientData bodies that restored a profile, with its clientId. */
    public List<ObjectNode> getRecoveries() {
        return state.recoveries();
    }

    /** Visits of the payment page: orderId, kind, amount, paid. */
    public List<ObjectNode> getPayments() {
        return state.payments();
    }

    // ---- start on its own ------------------------------------------------------------------------

    /** Arguments: [port (0 or none: the system chooses)] [seed file]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = args.length > 1 ? new BackendServer(Paths.get(args[1])) : new BackendServer();
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println("Backend stand-in (not the real restaurant service) listening on " + server.getUrl());
        System.out.println("device socket: ws://" + server.getHost() + ":" + server.getPort() + "/device{deviceId}/");
        System.out.flush();
        new CountDownLatch(1).await();
    }

    /**
     * The seed file: the system property backend.seed, else stubs/backend/seed.json under the
     * working directory or under a parent of the directory this class was loaded from.
     */
    public static Path defaultSeed() {
        String property = System.getProperty("backend.seed");
        if (property != null && !property.isEmpty()) return Paths.get(property);
        Path relative = Paths.get("stubs", "backend", "seed.json");
        if (Files.isRegularFile(relative)) return relative;
        try {
            Path dir = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                if (Files.isRegularFile(dir.resolve(relative))) return dir.resolve(relative);
            }
        } catch (Exception e) {
            // No code source: fall through.
        }
        throw new IllegalStateException("stubs/backend/seed.json not found; set -Dbackend.seed=<file>");
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private static String message(int type, String text) {
        ObjectNode node = Wire.NODES.objectNode();
        node.put("type", type);
        node.put("messages", text);
        return Wire.write(node);
    }

    private final class ApiDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url == null ? request.getPath() : url.encodedPath();
            String method = request.getMethod();
            try {
                Matcher socket = DEVICE_SOCKET.matcher(path);
                if ("GET".equals(method) && socket.matches() && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    String segment = url != null ? url.pathSegments().get(0).substring("device".length()) : socket.group(1);
                    return upgrade(segment);
                }
                if ("GET".equals(method)) return get(path, url);
                if ("POST".equals(method)) return post(path, request);
                return json(405, Wire.error(Wire.WRONG_PARAMETERS, method + " is not supported"));
            } catch (Wire.Fail fail) {
                return json(200, Wire.error(fail.code, fail.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return json(200, Wire.error(Wire.INTERNAL_ERROR, String.valueOf(e)));
            }
        }

        private MockResponse get(String path, HttpUrl url) {
            switch (path) {
                case "/guest/brand/get":
                    return json(200, state.commonData(number(url, "restaurantKey"), number(url, "time"),
                            query(url, "language"), query(url, "deviceId")));
                case "/guest/order/info":
                    return json(200, state.orderInfo(number(url, "restaurantKey"), query(url, "deviceId"),
                            query(url, "orderId")));
                case "/billing/pay": {
                    String orderId = query(url, "orderId");
                    Boolean paid = state.pay(orderId);
                    if (paid == null) return html(404, "Payment", "Unknown order " + orderId);
                    String target = paid ? "/guest/payment/success" : "/guest/payment/failure";
                    return new MockResponse().setResponseCode(302)
                            .setHeader("Location", state.serverRoot() + target + "?orderId=" + url.queryParameter("orderId"))
                            .setBody("");
                }
                case "/guest/payment/success":
                    return html(200, "Payment", "The payment is done.");
                case "/guest/payment/failure":
                    return html(200, "Payment", "The payment did not go through.");
                default:
                    if (path.startsWith("/images/")) return image(path.substring("/images/".length()));
                    return json(404, Wire.error(Wire.WRONG_PARAMETERS, "No such method: GET " + path));
            }
        }

        private MockResponse post(String path, RecordedRequest request) {
            if (path.equals("/guest/review/send")) {
                byte[] body = request.getBody().readByteArray();
                return json(200, state.orderReview(Multipart.parse(request.getHeader("Content-Type"), body)));
            }
            JsonNode body = Wire.readBody(request.getBody().readUtf8());
            switch (path) {
                case "/tmcrest/getRestaurantsList":
                    return json(200, state.restaurantsList(body));
                case "/guest/device/register":
                    return json(200, state.registerDevice(body));
                case "/guest/order/addPositions":
                    return json(200, state.addPositions(body));
                case "/guest/order/addForPayment":
                    return json(200, state.addForPayment(body));
                case "/guest/order/addDelivery":
                    return json(200, state.addDelivery(body));
                case "/guest/order/connection":
                    return json(200, state.connectOrder(body));
                case "/guest/order/paymentRequest":
                    return json(200, state.paymentRequest(body));
                case "/guest/review/menuItem":
                    return json(200, state.productReview(body));
                case "/guest/client/save":
                    return json(200, state.saveClient(body));
                case "/guest/client/recovery":
                    return json(200, state.recoverClient(body));
                case "/guest/request/send":
                    return json(200, state.serviceRequest(body));
                default:
                    // Relative paths in GuestApi: resolved against the base URL the app uses.
                    if (path.endsWith("/booking")) return json(200, state.book(body));
                    if (path.endsWith("/sendReview")) return json(200, state.appReview(body));
                    return json(404, Wire.error(Wire.WRONG_PARAMETERS, "No such method: POST " + path));
            }
        }

        private MockResponse upgrade(final String deviceId) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    sockets.computeIfAbsent(deviceId, k -> new CopyOnWriteArraySet<>()).add(webSocket);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    remove(webSocket);
                    webSocket.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    remove(webSocket);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    remove(webSocket);
                }

                private void remove(WebSocket webSocket) {
                    Set<WebSocket> set = sockets.get(deviceId);
                    if (set != null) set.remove(webSocket);
                }
            });
        }

        private MockResponse json(int code, JsonNode node) {
            return new MockResponse().setResponseCode(code)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(Wire.write(Wire.toWire(node, state.serverRoot())));
        }

        private MockResponse html(int code, String title, String text) {
            return new MockResponse().setResponseCode(code)
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        }

        /** A plain square whose colour follows the image name, so each picture has its own. */
        private MockResponse image(String name) {
            BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) picture.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(out.toByteArray()));
        }

        private String query(HttpUrl url, String name) {
            String value = url == null ? null : url.queryParameter(name);
            return value == null ? "" : value;
        }

        private long number(HttpUrl url, String name) {
            String value = query(url, name).trim();
            if (value.isEmpty()) return 0;
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Wire.Fail(Wire.WRONG_PARAMETERS, name + " is not a number: " + value);
            }
        }
    }
}
