/*
 * Keeps the seed catalogue and everything the app posts in memory, and builds each api answer from
 * them. BackendServer's dispatcher calls one synchronized method per path, and the validation
 * helpers throw Wire.Fail, which the dispatcher returns as an error answer. addPositions,
 * addForPayment, addDelivery and connectOrder create or change orders; a pay() call made while the
 * paid flag is set turns their virtual items into posted ones and draws down the stop list.
 * commonData sends the catalogue when time is zero or not after the restaurant's last catalogue
 * change, and, when time is not zero, only the device's orders updated since then. attach() must
 * run first, or URLs lack the port and socket pushes go nowhere.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Wire.Fail;
import static backend.Wire.LOGICAL_ERROR;
import static backend.Wire.MISSED_PARAMETERS;
import static backend.Wire.NODES;
import static backend.Wire.NO_CONNECTION;
import static backend.Wire.WRONG_PARAMETERS;
import static backend.Wire.bool;
import static backend.Wire.dec;
import static backend.Wire.list;
import static backend.Wire.lng;
import static backend.Wire.text;

/**
 * The restaurant backend's data and rules, kept in memory (part of the backend stand-in, not the
 * real service). The catalogue (brand, restaurants, menu, specificities, tags, tables, news...)
 * comes from the seed file; devices, clients, orders, bookings, reviews and service requests are
 * what the app sends. Every answer is built here from the request and this state.
 */
final class BackendState {

    // Codes of the app's enums (entity/*.kt).
    static final int ORDER_UNPAYED = 0, ORDER_PAYED = 1, ORDER_PRE_CHECK = 2, ORDER_REMOVED = 3, ORDER_NEW = 100;
    static final int DELIVERY_IN_RESTAURANT = 0, DELIVERY_POSTED = 1, DELIVERY_NEW = 100;
    static final int ITEM_VIRTUAL = 0, ITEM_POSTED = 10;
    static final int SALE_RESTAURANT = 1, SALE_DELIVERY = 2, SALE_BOTH = 3;
    // Codes of socket/MessageType.kt.
    static final int MESSAGE_DATA_UPDATED = 1, MESSAGE_BACK_OFFICE_NOT_AVAILABLE = 10;

    /** Pushes a socket message to the connections of one device. */
    interface Notifier {
        void notify(String deviceId, int type, String text);
    }

    private static final class Restaurant {
        final long key;
        final long brandId;
        final ObjectNode seed;
        final ObjectNode settings;
        final List<ObjectNode> tables = new ArrayList<>();
        final Map<Long, ObjectNode> stopList = new LinkedHashMap<>();
        long catalogChanged;

        Restaurant(ObjectNode seed, long now) {
            this.seed = seed;
            this.key = lng(seed, "restaurantKey");
            this.brandId = lng(seed, "brandId");
            JsonNode s = seed.get("settings");
            this.settings = s != null && s.isObject() ? (ObjectNode) s : NODES.objectNode();
            for (JsonNode t : list(seed, "tables")) tables.add((ObjectNode) t.deepCopy());
            for (JsonNode e : list(seed, "stopList")) stopList.put(lng(e, "id"), (ObjectNode) e.deepCopy());
            this.catalogChanged = now;
        }

        int saleType() {
            return (int) lng(seed, "saleType");
        }
    }

    private static final class Order {
        final String id;
        final long restaurantKey;
        String code = "0";
        String visualCode = "0";
        int status = ORDER_UNPAYED;
        int deliveryStatus = DELIVERY_IN_RESTAURANT;
        String comment = "";
        long date;
        long tableId;
        boolean prepaid;
        String paymentKind = "";
        boolean merchantPayment;
        JsonNode delivery;
        final Set<String> devices = new LinkedHashSet<>();
        final Map<String, ObjectNode> items = new LinkedHashMap<>();
        final List<ObjectNode> specs = new ArrayList<>();
        long updated;

        Order(String id, long restaurantKey) {
            this.id = id;
            this.restaurantKey = restaurantKey;
        }

        boolean isOpen() {
            return status == ORDER_UNPAYED || status == ORDER_PRE_CHECK || status == ORDER_NEW;
        }

        BigDecimal total() {
            BigDecimal sum = BigDecimal.ZERO;
            for (ObjectNode item : items.values()) {
                if (bool(item, "isActive")) sum = sum.add(dec(item, "total"));
            }
            return sum;
        }
    }

    private final JsonNode seed;
    private String serverRoot = "http://127.0.0.1";
    private String socketHost = "127.0.0.1";
    private int port;
    private Notifier notifier = (deviceId, type, text) -> { };

    private final List<ObjectNode> brands = new ArrayList<>();
    private final Map<Long, Restaurant> restaurants = new LinkedHashMap<>();
    private final Map<Long, ObjectNode> menu = new LinkedHashMap<>();
    private final Map<Long, ObjectNode> specificities = new LinkedHashMap<>();
    private final Map<Long, ObjectNode> requestTypes = new LinkedHashMap<>();
    private final Map<Long, BigDecimal[]> menuReviews = new LinkedHashMap<>();

    private final Map<String, ObjectNode> devices = new LinkedHashMap<>();
    private final Map<Long, ObjectNode> clients = new LinkedHashMap<>();
    private final Map<String, Long> deviceClients = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<ObjectNode> bookings = new ArrayList<>();
    private final List<ObjectNode> productReviews = new ArrayList<>();
    private final List<ObjectNode> orderReviews = new ArrayList<>();
    private final List<ObjectNode> appReviews = new ArrayList<>();
    private final List<ObjectNode> serviceRequests = new ArrayList<>();
    private final List<ObjectNode> recoveries = new ArrayList<>();
    private final List<ObjectNode> payments = new ArrayList<>();

    private long nextId = 1;
    private long nextGuestId;
    private long nextClientId;
    private int nextCode = 5100;
    private boolean paid;
    private boolean backOfficeAvailable = true;

    BackendState(JsonNode seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (JsonNode b : list(seed, "brands")) brands.add((ObjectNode) b.deepCopy());
        for (JsonNode r : list(seed, "restaurants")) {
            Restaurant restaurant = new Restaurant((ObjectNode) r.deepCopy(), now);
            restaurants.put(restaurant.key, restaurant);
        }
        for (JsonNode p : list(seed, "menu")) menu.put(lng(p, "id"), (ObjectNode) p);
        for (JsonNode s : list(seed, "specificities")) specificities.put(lng(s, "id"), (ObjectNode) s);
        for (JsonNode t : list(seed, "requestTypes")) requestTypes.put(lng(t, "id"), (ObjectNode) t);
        for (JsonNode m : list(seed, "menuReviews")) {
            menuReviews.put(lng(m, "id"), new BigDecimal[]{dec(m, "count"), dec(m, "sum")});
        }
        long maxClient = 5000;
        for (JsonNode c : list(seed, "clients")) {
            clients.put(lng(c, "id"), (ObjectNode) c.deepCopy());
            maxClient = Math.max(maxClient, lng(c, "id"));
        }
        nextClientId = maxClient + 1;
        nextGuestId = Math.max(1000, lng(seed, "firstGuestId"));
        for (JsonNode o : list(seed, "orders")) loadSeedOrder(o, now);
    }

    private void loadSeedOrder(JsonNode o, long now) {
        Order order = new Order(text(o, "id"), lng(o, "restaurantKey"));
        order.code = text(o, "code");
        order.visualCode = o.has("visualCode") ? text(o, "visualCode") : order.code;
        order.status = (int) lng(o, "status");
        order.deliveryStatus = (int) lng(o, "deliveryStatus");
        order.comment = text(o, "comment");
        order.tableId = lng(o, "uniqueTableId");
        order.date = now / 1000;
        order.paymentKind = "bill";
        for (JsonNode item : list(o, "items")) {
            ObjectNode stored = item(order, item, (int) lng(item, "status"), (int) lng(item, "guestCode"));
            order.items.put(text(stored, "id"), stored);
        }
        for (JsonNode spec : list(o, "specificities")) {
            if (order.items.containsKey(text(spec, "itemId"))) order.specs.add(spec(spec));
        }
        for (ObjectNode item : order.items.values()) updateTotal(order, item);
        order.updated = now;
        orders.put(order.id, order);
    }

    // ---- wiring --------------------------------------------------------------------------------

    synchronized void attach(String serverRoot, String socketHost, int port, Notifier notifier) {
        this.serverRoot = serverRoot;
        this.socketHost = socketHost;
        this.port = port;
        this.notifier = notifier;
    }

    synchronized String serverRoot() {
        return serverRoot;
    }

    /** Base URL of the api: the app's main host and each restaurant's host. */
    synchronized String apiUrl() {
        return serverRoot + "/tmcrest/";
    }

    // ---- GuestApi ------------------------------------------------------------------------------

    /** POST /tmcrest/getRestaurantsList with ClientData. */
    synchronized ObjectNode restaurantsList(JsonNode body) {
        long clientId = lng(body, "clientId");
        List<ObjectNode> selected = new ArrayList<>();
        for (ObjectNode brand : brands) {
            if (clientId == 0 || lng(brand, "clientId") == clientId) selected.add(brand);
        }
        if (selected.isEmpty()) throw new Fail(WRONG_PARAMETERS, "Unknown client id " + clientId);

        ObjectNode guestClient = clientOf(text(body, "deviceId"));
        if (guestClient == null) guestClient = clientOfGuest(lng(body, "guestId"));
        int bonuses = guestClient == null ? 0 : dec(guestClient, "bonusSum").intValue();

        ArrayNode restaurantInfos = NODES.arrayNode();
        ArrayNode brandInfos = NODES.arrayNode();
        for (ObjectNode brand : selected) {
            long brandId = lng(brand, "id");
            int count = 0;
            for (Restaurant r : restaurants.values()) {
                if (r.brandId != brandId) continue;
                count++;
                ObjectNode info = NODES.objectNode();
                info.put("id", lng(r.seed, "id"));
                info.put("restaurantKey", r.key);
                info.put("name", text(r.seed, "name"));
                info.put("latitude", text(r.seed, "latitude"));
                info.put("longitude", text(r.seed, "longitude"));
                info.put("image", text(r.seed, "image"));
                info.put("address", text(r.seed, "address"));
                info.put("phone", text(r.seed, "phone"));
                info.put("host", apiUrl());
                info.put("socketHost", socketHost);
                info.put("socketPort", port);
                info.put("brandId", brandId);
                ArrayNode newsIds = info.putArray("newsIds");
                for (JsonNode n : restaurantNews(r.key)) newsIds.add(n.get("id").asInt());
                info.put("bonuses", bonuses);
                info.put("clientId", lng(brand, "clientId"));
                restaurantInfos.add(info);
            }
            ObjectNode brandInfo = NODES.objectNode();
            brandInfo.put("id", brandId);
            brandInfo.put("name", text(brand, "name"));
            brandInfo.put("image", text(brand, "image"));
            brandInfo.put("restCount", count);
            brandInfos.add(brandInfo);
        }
        ObjectNode answer = Wire.ok();
        answer.set("restaurants", restaurantInfos);
        answer.set("brands", brandInfos);
        return answer;
    }

    /** GET /guest/brand/get?restaurantKey&time&language&deviceId: the restaurant's CommonData. */
    synchronized ObjectNode commonData(long restaurantKey, long time, String language, String deviceId) {
        Restaurant r = restaurant(restaurantKey);
        long now = System.currentTimeMillis();
        boolean full = time == 0;
        boolean catalog = full || time <= r.catalogChanged;

        ObjectNode data = NODES.objectNode();
        data.put("date", now);
        data.put("serverDate", now / 1000);
        data.put("full", full);
        data.put("apiVersion", 1);
        ObjectNode client = clientOf(deviceId);
        data.set("client", client == null ? NODES.nullNode() : client.deepCopy());
        JsonNode logRules = seed.get("logRules");
        data.set("logRules", logRules == null ? NODES.nullNode() : logRules.deepCopy());
        ArrayNode menuNodes = data.putArray("menu");
        ArrayNode reviewNodes = data.putArray("menuReviews");
        ArrayNode menuTypes = data.putArray("menuTypes");
        ArrayNode tags = data.putArray("tags");
        ArrayNode recommendations = data.putArray("recommendations");
        ArrayNode requestTypeNodes = data.putArray("requestTypes");
        ArrayNode specNodes = data.putArray("specificities");
        ArrayNode stopList = data.putArray("stopList");
        ArrayNode supportLangs = data.putArray("supportLangs");
        ArrayNode tables = data.putArray("tables");
        if (catalog) {
            for (ObjectNode p : menu.values()) menuNodes.add(p.deepCopy());
            for (Map.Entry<Long, BigDecimal[]> e : menuReviews.entrySet()) reviewNodes.add(menuReview(e.getKey(), e.getValue()));
            for (JsonNode n : list(seed, "menuTypes")) menuTypes.add(n.deepCopy());
            for (JsonNode n : list(seed, "tags")) tags.add(n.deepCopy());
            for (JsonNode n : list(seed, "recommendations")) recommendations.add(n.deepCopy());
            for (ObjectNode n : requestTypes.values()) requestTypeNodes.add(n.deepCopy());
            for (ObjectNode n : specificities.values()) specNodes.add(n.deepCopy());
            for (ObjectNode n : r.stopList.values()) stopList.add(n.deepCopy());
            for (JsonNode n : list(seed, "supportLangs")) supportLangs.add(n.deepCopy());
            for (ObjectNode n : r.tables) tables.add(n.deepCopy());
            data.set("restaurant", restaurantEntity(r));
        } else {
            data.putNull("restaurant");
        }
        data.set("news", Wire.array(restaurantNews(r.key)));

        ArrayNode orderNodes = data.putArray("orders");
        ArrayNode itemNodes = data.putArray("orderItems");
        ArrayNode orderSpecs = data.putArray("orderSpecificities");
        for (Order o : orders.values()) {
            if (o.restaurantKey != r.key || !o.devices.contains(deviceId) || (!full && o.updated < time)) continue;
            orderNodes.add(orderEntity(o));
            for (ObjectNode item : o.items.values()) itemNodes.add(item.deepCopy());
            for (ObjectNode spec : o.specs) orderSpecs.add(spec.deepCopy());
        }

        ObjectNode s = r.settings;
        data.put("merchantAvailable", bool(s, "merchantAvailable"));
        data.put("nonDeliveryMerchantAvailable", s.has("nonDeliveryMerchantAvailable")
                ? bool(s, "nonDeliveryMerchantAvailable") : bool(s, "merchantAvailable"));
        data.put("emailRecoveryAvailable", bool(s, "emailRecoveryAvailable"));
        data.put("userDataRequired", bool(s, "userDataRequired"));
        data.put("isBookingSupported", bool(s, "isBookingSupported"));
        JsonNode share = seed.get("shareParams");
        data.set("shareParams", share == null ? NODES.nullNode() : share.deepCopy());
        data.put("hideQRButtonInEmptyOrder", bool(s, "hideQRButtonInEmptyOrder"));
        data.put("tablesQRDisableCam", bool(s, "tablesQRDisableCam"));
        data.set("deliveryPayTypes", Wire.array(list(s, "deliveryPayTypes")));
        data.set("deliveryTypes", Wire.array(list(s, "deliveryTypes")));

        ObjectNode answer = Wire.ok();
        answer.set("data", data);
        return answer;
    }

    /** POST /guest/device/register with RegisterData: the guest id of the device. */
    synchronized ObjectNode registerDevice(JsonNode body) {
        String deviceId = required(body, "deviceId");
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        ObjectNode device = devices.get(deviceId);
        if (device == null) {
            device = NODES.objectNode();
            device.put("deviceId", deviceId);
            device.put("guestId", nextGuestId++);
            device.putArray("registrations");
            devices.put(deviceId, device);
        }
        ObjectNode registration = ((ObjectNode) body).deepCopy();
        registration.put("restaurantKey", r.key);
        registration.put("registeredAt", System.currentTimeMillis());
        ((ArrayNode) device.get("registrations")).add(registration);
        ObjectNode answer = Wire.ok();
        answer.put("id", device.get("guestId").asLong());
        return answer;
    }

    /** POST /guest/order/addPositions with AddItemsData: items sent to the kitchen. */
    synchronized ObjectNode addPositions(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        String deviceId = required(body, "deviceId");
        String orderId = required(body, "orderId");
        List<JsonNode> items = list(body, "items");
        if (items.isEmpty()) throw new Fail(MISSED_PARAMETERS, "The order has no items");
        checkBackOffice();
        checkItems(r, items, false);

        Order order = orders.get(orderId);
        if (order == null) {
            order = newOrder(orderId, r);
            order.status = ORDER_UNPAYED;
        } else {
            checkOpen(order, r);
            if (order.deliveryStatus != DELIVERY_IN_RESTAURANT) throw new Fail(LOGICAL_ERROR, "Order " + orderId + " is a delivery order");
        }
        order.devices.add(deviceId);
        putItems(order, items, list(body, "specificities"), ITEM_POSTED);
        consumeStopList(r, items);
        order.updated = System.currentTimeMillis();
        return Wire.ok();
    }

    /** POST /guest/order/addForPayment with AddForPaymentData: the order at a table, to be paid. */
    synchronized ObjectNode addForPayment(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        String deviceId = required(body, "deviceId");
        JsonNode orderData = body.get("orderData");
        String orderId = required(orderData, "id", "orderId");
        List<JsonNode> items = list(orderData, "items");
        if (items.isEmpty()) throw new Fail(MISSED_PARAMETERS, "The order has no items");
        long tableId = lng(body, "tableId");
        ObjectNode table = null;
        for (ObjectNode t : r.tables) {
            if (lng(t, "id") == tableId && !bool(t, "isGroup")) table = t;
        }
        if (table == null) throw new Fail(WRONG_PARAMETERS, "Unknown table " + tableId);
        checkBackOffice();
        if (!merchant(r, false)) throw new Fail(LOGICAL_ERROR, "Online payment is not available in this restaurant");
        checkItems(r, items, false);

        Order order = orders.get(orderId);
        if (order == null) order = newOrder(orderId, r);
        else checkOpen(order, r);
        order.status = ORDER_UNPAYED;
        order.tableId = tableId;
        order.paymentKind = "table";
        order.devices.add(deviceId);
        putItems(order, items, list(orderData, "specificities"), ITEM_VIRTUAL);
        order.updated = System.currentTimeMillis();
        ObjectNode answer = Wire.ok();
        answer.put("formUrl", formUrl(order));
        return answer;
    }

    /** POST /guest/order/addDelivery with AddDeliveryData. */
    synchronized ObjectNode addDelivery(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        String deviceId = required(body, "deviceId");
        JsonNode orderData = body.get("orderData");
        String orderId = required(orderData, "id", "orderId");
        if (r.saleType() != SALE_DELIVERY && r.saleType() != SALE_BOTH) {
            throw new Fail(LOGICAL_ERROR, text(r.seed, "name") + " does not deliver");
        }
        Order existing = orders.get(orderId);
        // An order still waiting for its online payment is taken again with the data now sent;
        // one the restaurant has accepted (paid, or sent without online payment) is answered as existing.
        boolean awaitingPayment = existing != null && existing.merchantPayment && !existing.prepaid
                && existing.deliveryStatus == DELIVERY_NEW && existing.isOpen();
        if (existing != null && existing.restaurantKey != r.key) {
            throw new Fail(WRONG_PARAMETERS, "Order " + orderId + " belongs to another restaurant");
        }
        if (existing != null && !awaitingPayment) {
            existing.devices.add(deviceId);
            ObjectNode answer = Wire.ok();
            answer.putNull("formUrl");
            answer.put("alreadyExists", true);
            return answer;
        }
        List<JsonNode> items = list(orderData, "items");
        boolean hasDishes = false;
        for (JsonNode item : items) {
            ObjectNode product = menu.get(lng(item, "menuId", "productId"));
            if (product == null || !bool(product, "isDeliveryItem")) hasDishes = true;
        }
        if (!hasDishes) throw new Fail(MISSED_PARAMETERS, "The order has no items");
        JsonNode delivery = body.get("deliveryData");
        if (delivery == null || !delivery.isObject()) throw new Fail(MISSED_PARAMETERS, "deliveryData is missing");
        JsonNode person = delivery.get("personData");
        if (text(person, "phone").trim().isEmpty()) throw new Fail(MISSED_PARAMETERS, "The phone number is missing");
        boolean selfDelivery = bool(delivery, "selfDelivery");
        if (!selfDelivery && text(person, "address").trim().isEmpty()) {
            throw new Fail(MISSED_PARAMETERS, "The delivery address is missing");
        }
        boolean merchantPayment = bool(body, "merchantPayment");
        checkBackOffice();
        if (merchantPayment && !merchant(r, true)) throw new Fail(LOGICAL_ERROR, "Online payment is not available for delivery");
        checkItems(r, items, true);

        Order order = existing != null ? existing : newOrder(orderId, r);
        order.items.clear();
        order.specs.clear();
        order.status = ORDER_UNPAYED;
        order.deliveryStatus = merchantPayment ? DELIVERY_NEW : DELIVERY_POSTED;
        order.comment = text(delivery, "deliveryComment");
        order.delivery = delivery.deepCopy();
        order.merchantPayment = merchantPayment;
        order.paymentKind = "delivery";
        order.devices.add(deviceId);
        putItems(order, items, list(orderData, "specificities"), merchantPayment ? ITEM_VIRTUAL : ITEM_POSTED);
        if (!merchantPayment) consumeStopList(r, items);
        order.updated = System.currentTimeMillis();
        ObjectNode answer = Wire.ok();
        if (merchantPayment) answer.put("formUrl", formUrl(order));
        else answer.putNull("formUrl");
        answer.put("alreadyExists", false);
        return answer;
    }

    /**
     * POST /guest/order/connection with ConnectOrderData: joins the device to an open order, found
     * by its code (orderId) or by a table's unique code in the scanned text (parameter t).
     */
    synchronized ObjectNode connectOrder(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        String deviceId = required(body, "deviceId");
        String code = text(body, "orderId").trim();
        String rawData = text(body, "rawData");
        checkBackOffice();
        Order found = null;
        if (!code.isEmpty()) {
            for (Order o : orders.values()) {
                if (o.restaurantKey == r.key && o.isOpen() && o.deliveryStatus == DELIVERY_IN_RESTAURANT
                        && (code.equals(o.code) || code.equals(o.visualCode))) found = o;
            }
            if (found == null) throw new Fail(LOGICAL_ERROR, "No open order with code " + code);
        } else {
            String tableCode = queryParameter(rawData, "t");
            if (tableCode.isEmpty()) throw new Fail(WRONG_PARAMETERS, "Nothing to connect to in " + rawData);
            ObjectNode table = null;
            for (ObjectNode t : r.tables) {
                if (tableCode.equals(text(t, "uniqueCode")) && bool(t, "isActive") && !bool(t, "isGroup")) table = t;
            }
            if (table == null) throw new Fail(LOGICAL_ERROR, "No table with code " + tableCode);
            long tableId = lng(table, "id");
            for (Order o : orders.values()) {
                if (o.restaurantKey == r.key && o.tableId == tableId && o.isOpen() && o.deliveryStatus == DELIVERY_IN_RESTAURANT) found = o;
            }
            if (found == null) {
                found = newOrder("srv-" + (nextId++), r);
                found.tableId = tableId;
                found.paymentKind = "bill";
            }
        }
        found.devices.add(deviceId);
        found.updated = System.currentTimeMillis();
        // The device gets the joined order's items by a data update once the answer has gone out.
        afterAnswer(() -> notifier.notify(deviceId, MESSAGE_DATA_UPDATED, "order connected"));
        ObjectNode answer = Wire.ok();
        answer.put("orderId", found.id);
        return answer;
    }

    /** GET /guest/order/info?restaurantKey&deviceId&orderId: the order with its items. */
    synchronized ObjectNode orderInfo(long restaurantKey, String deviceId, String orderId) {
        Restaurant r = restaurant(restaurantKey);
        Order order = order(r, orderId);
        ObjectNode answer = Wire.ok();
        answer.set("order", orderEntity(order));
        ArrayNode items = answer.putArray("orderItems");
        for (ObjectNode item : order.items.values()) items.add(item.deepCopy());
        answer.set("orderSpecificities", Wire.array(order.specs));
        return answer;
    }

    /** POST /guest/order/paymentRequest with PaymentRequestData: the payment form of the bill. */
    synchronized ObjectNode paymentRequest(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        required(body, "deviceId");
        Order order = order(r, required(body, "orderId"));
        if (order.status == ORDER_PAYED) throw new Fail(LOGICAL_ERROR, "Order " + order.id + " is already paid");
        if (!order.isOpen()) throw new Fail(LOGICAL_ERROR, "Order " + order.id + " is closed");
        if (order.total().signum() <= 0) throw new Fail(LOGICAL_ERROR, "Order " + order.id + " has nothing to pay");
        checkBackOffice();
        if (!merchant(r, order.deliveryStatus != DELIVERY_IN_RESTAURANT)) {
            throw new Fail(LOGICAL_ERROR, "Online payment is not available in this restaurant");
        }
        if (order.paymentKind.isEmpty()) order.paymentKind = "bill";
        ObjectNode answer = Wire.ok();
        answer.put("formUrl", formUrl(order));
        return answer;
    }

    /** POST /guest/review/menuItem with ProductReviewData. */
    synchronized ObjectNode productReview(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        required(body, "deviceId");
        long productId = lng(body, "menuItemId", "productId");
        ObjectNode product = menu.get(productId);
        if (product == null || bool(product, "isGroup")) throw new Fail(WRONG_PARAMETERS, "Unknown menu item " + productId);
        BigDecimal value = dec(body, "value", "rating");
        checkRating(value, "value");
        JsonNode criteria = body.path("review").path("criteria");
        checkRating(dec(criteria, "design"), "design");
        checkRating(dec(criteria, "quality"), "quality");

        productReviews.add(record(body, r));
        BigDecimal[] aggregate = menuReviews.get(productId);
        if (aggregate == null) aggregate = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
        menuReviews.put(productId, new BigDecimal[]{aggregate[0].add(BigDecimal.ONE), aggregate[1].add(value)});
        long now = System.currentTimeMillis();
        for (Restaurant each : restaurants.values()) each.catalogChanged = now;
        return Wire.ok();
    }

    /** POST /guest/client/save with SaveClientData: the guest's profile. */
    synchronized ObjectNode saveClient(JsonNode body) {
        restaurant(lng(body, "restaurantKey"));
        String deviceId = required(body, "deviceId");
        JsonNode info = body.get("clientData");
        if (info == null || !info.isObject()) throw new Fail(MISSED_PARAMETERS, "clientData is missing");
        String email = text(info, "email").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(WRONG_PARAMETERS, "Invalid e-mail " + email);
        }
        ObjectNode client = clientOf(deviceId);
        if (!email.isEmpty()) {
            ObjectNode owner = clientByEmail(email);
            if (owner != null && owner != client) {
                throw new Fail(LOGICAL_ERROR, "A guest with e-mail " + email + " already exists: restore the profile by e-mail");
            }
        }
        if (client == null) {
            client = NODES.objectNode();
            client.put("id", nextClientId++);
            client.put("discount", "");
            client.put("bonuses", "0");
            client.put("bonusSum", BigDecimal.ZERO);
            client.put("accountSum", BigDecimal.ZERO);
            client.put("creditDepth", BigDecimal.ZERO);
            client.putArray("addresses");
            clients.put(client.get("id").asLong(), client);
            deviceClients.put(deviceId, client.get("id").asLong());
        }
        client.put("name", text(info, "name"));
        client.put("email", email);
        client.put("phone", text(info, "phone"));
        JsonNode birth = Wire.field(info, "birthDate", "birthday");
        if (birth == null) client.putNull("birthDate");
        else client.put("birthDate", birth.asLong());
        // The profile now has the server's id: the device hears of it once the answer has gone out.
        afterAnswer(() -> notifier.notify(deviceId, MESSAGE_DATA_UPDATED, "client saved"));
        return Wire.ok();
    }

    private static void afterAnswer(Runnable push) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            push.run();
        }, "backend-push");
        thread.setDaemon(true);
        thread.start();
    }

    /** POST /guest/client/recovery with RecoveryClientData: restores a profile by its e-mail. */
    synchronized ObjectNode recoverClient(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        String deviceId = required(body, "deviceId");
        String email = required(body, "email").trim();
        if (!bool(r.settings, "emailRecoveryAvailable")) throw new Fail(LOGICAL_ERROR, "Recovery by e-mail is not available");
        ObjectNode client = clientByEmail(email);
        if (client == null) throw new Fail(LOGICAL_ERROR, "No guest with e-mail " + email);
        deviceClients.put(deviceId, client.get("id").asLong());
        ObjectNode mail = record(body, r);
        mail.put("clientId", client.get("id").asLong());
        recoveries.add(mail);
        notifier.notify(deviceId, MESSAGE_DATA_UPDATED, "client restored");
        ObjectNode answer = Wire.ok();
        answer.put("resultInfo", "The profile of " + email + " is restored");
        return answer;
    }

    /** POST {host}booking with BookingData. */
    synchronized ObjectNode book(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        required(body, "deviceId");
        if (!bool(r.settings, "isBookingSupported")) throw new Fail(LOGICAL_ERROR, text(r.seed, "name") + " takes no bookings");
        long date = lng(body, "date", "dateUnixSeconds");
        long guests = lng(body, "guestCount", "guestsCount");
        String phone = text(body, "phone").trim();
        if (date == 0) throw new Fail(MISSED_PARAMETERS, "The booking date is missing");
        if (phone.isEmpty()) throw new Fail(MISSED_PARAMETERS, "The phone number is missing");
        if (guests < 1) throw new Fail(WRONG_PARAMETERS, "Wrong number of guests: " + guests);
        // The app sends its local time as if it were UTC, so a day of slack covers every zone.
        if (date < System.currentTimeMillis() / 1000 - 86_400) throw new Fail(WRONG_PARAMETERS, "The booking date is in the past");
        long max = lng(r.settings, "maxBookingGuests");
        if (max > 0 && guests > max) throw new Fail(LOGICAL_ERROR, "No table for " + guests + " guests");
        bookings.add(record(body, r));
        return Wire.ok();
    }

    /** POST /guest/request/send with ServiceRequestData: a call to the staff for an order. */
    synchronized ObjectNode serviceRequest(JsonNode body) {
        Restaurant r = restaurant(lng(body, "restaurantKey"));
        required(body, "deviceId");
        long requestId = lng(body, "requestId");
        ObjectNode type = requestTypes.get(requestId);
        if (type == null || bool(type, "isGroup") || !bool(type, "isActive")) {
            throw new Fail(WRONG_PARAMETERS, "Unknown request type " + requestId);
        }
        Order order = order(r, required(body, "orderId"));
        checkBackOffice();
        ObjectNode request = record(body, r);
        request.put("requestName", text(type, "name"));
        request.put("tableId", order.tableId);
        serviceRequests.add(request);
        return Wire.ok();
    }

    /** POST /guest/review/send, multipart: reviewData (ReviewData) and file[] photo parts. */
    synchronized ObjectNode orderReview(List<Multipart.Part> parts) {
        JsonNode reviewData = null;
        ArrayNode files = NODES.arrayNode();
        for (Multipart.Part part : parts) {
            if ("reviewData".equals(part.name())) {
                reviewData = Wire.readBody(part.text());
            } else if (part.filename() != null) {
                ObjectNode file = files.addObject();
                file.put("name", part.name());
                file.put("filename", part.filename());
                file.put("contentType", part.header("Content-Type"));
                file.put("size", part.content.length);
            }
        }
        if (reviewData == null) throw new Fail(MISSED_PARAMETERS, "reviewData is missing");
        Restaurant r = restaurant(lng(reviewData, "restaurantKey"));
        required(reviewData, "deviceId");
        JsonNode review = reviewData.get("review");
        if (review == null || !review.isObject()) throw new Fail(MISSED_PARAMETERS, "The review is missing");
        String orderId = text(reviewData, "orderId");
        if (orderId.isEmpty()) orderId = text(review, "orderId");
        if (!orderId.isEmpty()) order(r, orderId);
        JsonNode criteria = review.path("criteria");
        checkRating(dec(criteria, "speedService", "service"), "speedService");
        checkRating(dec(criteria, "dishesQuality", "kitchen"), "dishesQuality");
        ObjectNode stored = record(reviewData, r);
        stored.set("files", files);
        orderReviews.add(stored);
        return Wire.ok();
    }

    /** POST {mainHost}sendReview with AppReviewData: the app's rating and its flaws. */
    synchronized ObjectNode appReview(JsonNode body) {
        BigDecimal rating = dec(body, "rating");
        checkRating(rating, "rating");
        for (JsonNode flaw : list(body, "reviews")) {
            if (!flaw.canConvertToInt() || flaw.asInt() < 0 || flaw.asInt() > 4) {
                throw new Fail(WRONG_PARAMETERS, "Unknown flaw " + flaw.asText());
            }
        }
        ObjectNode stored = ((ObjectNode) body).deepCopy();
        stored.put("id", nextId++);
        stored.put("receivedAt", System.currentTimeMillis());
        appReviews.add(stored);
        return Wire.ok();
    }

    // ---- billing stand-in ------------------------------------------------------------------------

    /**
     * The payment page of the billing stand-in: true when the order is paid. It answers unpaid
     * unless a test switched it to paid with setPaid(true). Null for an unknown order.
     */
    synchronized Boolean pay(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return null;
        ObjectNode attempt = NODES.objectNode();
        attempt.put("orderId", orderId);
        attempt.put("kind", order.paymentKind);
        attempt.put("amount", order.total());
        attempt.put("paid", paid);
        attempt.put("at", System.currentTimeMillis());
        payments.add(attempt);
        if (!paid) return false;
        order.prepaid = true;
        if ("delivery".equals(order.paymentKind)) {
            if (order.deliveryStatus == DELIVERY_NEW) order.deliveryStatus = DELIVERY_POSTED;
        } else {
            order.status = ORDER_PAYED;
        }
        List<JsonNode> posted = new ArrayList<>();
        for (ObjectNode item : order.items.values()) {
            if (item.get("status").asInt() == ITEM_VIRTUAL) {
                item.put("status", ITEM_POSTED);
                posted.add(item);
            }
        }
        Restaurant r = restaurants.get(order.restaurantKey);
        if (r != null) consumeStopList(r, posted);
        order.updated = System.currentTimeMillis();
        for (String device : order.devices) notifier.notify(device, MESSAGE_DATA_UPDATED, "order " + orderId + " paid");
        return true;
    }

    synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    synchronized boolean isPaid() {
        return paid;
    }

    // ---- for tests -------------------------------------------------------------------------------

    synchronized void setBackOfficeAvailable(boolean available) {
        backOfficeAvailable = available;
    }

    synchronized boolean isBackOfficeAvailable() {
        return backOfficeAvailable;
    }

    /** Sets the status of an order as the staff would (e.g. 1 = paid); false for an unknown order. */
    synchronized boolean setOrderStatus(String orderId, int status) {
        Order order = orders.get(orderId);
        if (order == null) return false;
        order.status = status;
        order.updated = System.currentTimeMillis();
        for (String device : order.devices) notifier.notify(device, MESSAGE_DATA_UPDATED, "order " + orderId + " changed");
        return true;
    }

    synchronized List<ObjectNode> devices() {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode device : devices.values()) {
            ObjectNode copy = device.deepCopy();
            Long clientId = deviceClients.get(device.get("deviceId").asText());
            if (clientId != null) copy.put("clientId", clientId);
            result.add(copy);
        }
        return result;
    }

    synchronized List<ObjectNode> clients() {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode client : clients.values()) {
            ObjectNode copy = client.deepCopy();
            ArrayNode linked = copy.putArray("deviceIds");
            for (Map.Entry<String, Long> e : deviceClients.entrySet()) {
                if (e.getValue() == client.get("id").asLong()) linked.add(e.getKey());
            }
            result.add(copy);
        }
        return result;
    }

    synchronized List<ObjectNode> orders() {
        List<ObjectNode> result = new ArrayList<>();
        for (Order o : orders.values()) result.add(orderView(o));
        return result;
    }

    synchronized ObjectNode order(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : orderView(order);
    }

    synchronized List<ObjectNode> bookings() {
        return copies(bookings);
    }

    synchronized List<ObjectNode> productReviews() {
        return copies(productReviews);
    }

    synchronized List<ObjectNode> orderReviews() {
        return copies(orderReviews);
    }

    synchronized List<ObjectNode> appReviews() {
        return copies(appReviews);
    }

    synchronized List<ObjectNode> serviceRequests() {
        return copies(serviceRequests);
    }

    synchronized List<ObjectNode> recoveries() {
        return copies(recoveries);
    }

    synchronized List<ObjectNode> payments() {
        return copies(payments);
    }

    synchronized Set<String> deviceIdsOfOrders() {
        Set<String> ids = new LinkedHashSet<>();
        for (Order o : orders.values()) ids.addAll(o.devices);
        return ids;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private Restaurant restaurant(long key) {
        if (key == 0) throw new Fail(MISSED_PARAMETERS, "restaurantKey is missing");
        Restaurant r = restaurants.get(key);
        if (r == null) throw new Fail(WRONG_PARAMETERS, "Unknown restaurant key " + key);
        return r;
    }

    private Order order(Restaurant r, String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.restaurantKey != r.key) throw new Fail(LOGICAL_ERROR, "Order " + orderId + " not found");
        return order;
    }

    private static String required(JsonNode node, String... names) {
        String value = text(node, names);
        if (value.trim().isEmpty()) throw new Fail(MISSED_PARAMETERS, names[0] + " is missing");
        return value;
    }

    private void checkBackOffice() {
        if (!backOfficeAvailable) throw new Fail(NO_CONNECTION, "The restaurant's back office is not available");
    }

    private static void checkOpen(Order order, Restaurant r) {
        if (order.restaurantKey != r.key) throw new Fail(WRONG_PARAMETERS, "Order " + order.id + " belongs to another restaurant");
        if (!order.isOpen()) throw new Fail(LOGICAL_ERROR, "Order " + order.id + " is closed");
    }

    private static void checkRating(BigDecimal value, String name) {
        if (value.signum() < 0 || value.compareTo(BigDecimal.valueOf(5)) > 0) {
            throw new Fail(WRONG_PARAMETERS, name + " must be between 0 and 5");
        }
    }

    private static boolean merchant(Restaurant r, boolean delivery) {
        if (delivery || !r.settings.has("nonDeliveryMerchantAvailable")) return bool(r.settings, "merchantAvailable");
        return bool(r.settings, "nonDeliveryMerchantAvailable");
    }

    /** Every item must be an orderable product of this mode, and the stop list must allow it. */
    private void checkItems(Restaurant r, List<JsonNode> items, boolean delivery) {
        Map<Long, BigDecimal> counts = new LinkedHashMap<>();
        for (JsonNode item : items) {
            required(item, "id");
            long productId = lng(item, "menuId", "productId");
            ObjectNode product = menu.get(productId);
            if (product == null || bool(product, "isGroup")) throw new Fail(WRONG_PARAMETERS, "Unknown menu item " + productId);
            String name = text(product, "name");
            BigDecimal count = dec(item, "count");
            if (count.signum() <= 0) throw new Fail(WRONG_PARAMETERS, "Wrong count of " + name + ": " + count.toPlainString());
            if (bool(product, "isDeliveryItem")) {
                if (!delivery) throw new Fail(WRONG_PARAMETERS, name + " is sold with delivery only");
                continue;
            }
            if (!bool(product, "isActive")) throw new Fail(LOGICAL_ERROR, name + " is not available");
            int sale = (int) lng(product, "saleType");
            boolean allowed = sale == SALE_BOTH || sale == (delivery ? SALE_DELIVERY : SALE_RESTAURANT);
            if (!allowed) throw new Fail(LOGICAL_ERROR, name + (delivery ? " is not delivered" : " is sold for delivery only"));
            counts.put(productId, counts.containsKey(productId) ? counts.get(productId).add(count) : count);
        }
        for (Map.Entry<Long, BigDecimal> e : counts.entrySet()) {
            ObjectNode stop = r.stopList.get(e.getKey());
            if (stop != null && bool(stop, "isActive") && dec(stop, "rest").compareTo(e.getValue()) < 0) {
                String name = text(menu.get(e.getKey()), "name");
                BigDecimal rest = dec(stop, "rest");
                throw new Fail(LOGICAL_ERROR, rest.signum() <= 0 ? name + " is out of stock"
                        : "Only " + rest.stripTrailingZeros().toPlainString() + " of " + name + " left");
            }
        }
    }

    private void consumeStopList(Restaurant r, List<JsonNode> items) {
        boolean changed = false;
        for (JsonNode item : items) {
            ObjectNode stop = r.stopList.get(lng(item, "menuId", "productId"));
            if (stop != null && bool(stop, "isActive")) {
                stop.put("rest", dec(stop, "rest").subtract(dec(item, "count")).max(BigDecimal.ZERO));
                changed = true;
            }
        }
        if (changed) r.catalogChanged = System.currentTimeMillis();
    }

    private Order newOrder(String id, Restaurant r) {
        Order order = new Order(id, r.key);
        order.code = newCode();
        order.visualCode = order.code;
        order.date = System.currentTimeMillis() / 1000;
        orders.put(id, order);
        return order;
    }

    private String newCode() {
        while (true) {
            String code = String.valueOf(nextCode++);
            boolean used = false;
            for (Order o : orders.values()) used |= code.equals(o.code);
            if (!used) return code;
        }
    }

    /** Stores the items (replacing earlier versions with the same id) and their specificities. */
    private void putItems(Order order, List<JsonNode> items, List<JsonNode> specs, int status) {
        long guestCode = System.currentTimeMillis() / 1000;
        for (JsonNode item : items) {
            ObjectNode stored = item(order, item, status, item.has("guestCode") ? (int) lng(item, "guestCode") : (int) guestCode);
            String itemId = text(stored, "id");
            order.specs.removeIf(s -> itemId.equals(text(s, "itemId")));
            for (JsonNode spec : specs) {
                if (itemId.equals(text(spec, "itemId"))) order.specs.add(spec(spec));
            }
            order.items.put(itemId, stored);
            updateTotal(order, stored);
        }
    }

    private ObjectNode item(Order order, JsonNode in, int status, int guestCode) {
        long productId = lng(in, "menuId", "productId");
        ObjectNode product = menu.get(productId);
        if (product == null) throw new Fail(WRONG_PARAMETERS, "Unknown menu item " + productId);
        ObjectNode item = NODES.objectNode();
        item.put("id", text(in, "id"));
        item.put("orderId", order.id);
        item.put("menuId", productId);
        item.put("sort", lng(in, "sort"));
        item.put("course", lng(in, "course"));
        // The server's own prices count, not the ones the app sent.
        item.put("price", dec(product, "price"));
        item.put("count", dec(in, "count"));
        item.put("total", BigDecimal.ZERO);
        item.put("date", System.currentTimeMillis() / 1000);
        item.put("guestCode", guestCode);
        item.put("status", status);
        item.put("comment", text(in, "comment"));
        item.put("reason", text(in, "reason"));
        item.put("isActive", true);
        return item;
    }

    private ObjectNode spec(JsonNode in) {
        long specId = lng(in, "specId", "specificityId");
        ObjectNode specificity = specificities.get(specId);
        if (specificity == null || bool(specificity, "isGroup")) throw new Fail(WRONG_PARAMETERS, "Unknown specificity " + specId);
        ObjectNode spec = NODES.objectNode();
        spec.put("itemId", text(in, "itemId"));
        spec.put("specId", specId);
        spec.put("sort", lng(in, "sort"));
        spec.put("count", in.has("count") ? lng(in, "count") : 1);
        spec.put("price", dec(specificity, "price"));
        spec.put("isActive", true);
        return spec;
    }

    /** Total = (price + the sum of the specificity prices) x count, as the app computes it. */
    private static void updateTotal(Order order, ObjectNode item) {
        BigDecimal specs = BigDecimal.ZERO;
        for (ObjectNode spec : order.specs) {
            if (text(spec, "itemId").equals(text(item, "id"))) specs = specs.add(dec(spec, "price"));
        }
        item.put("total", dec(item, "price").add(specs).multiply(dec(item, "count")));
    }

    private String formUrl(Order order) {
        return serverRoot + "/billing/pay?orderId=" + encode(order.id) + "&restaurantKey=" + order.restaurantKey;
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String queryParameter(String rawData, String name) {
        try {
            String query = new URI(rawData.trim()).getRawQuery();
            if (query == null) return "";
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && name.equals(pair.substring(0, eq))) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name());
                }
            }
        } catch (Exception e) {
            throw new Fail(WRONG_PARAMETERS, "Unreadable code " + rawData);
        }
        return "";
    }

    private ObjectNode clientOf(String deviceId) {
        Long id = deviceId == null ? null : deviceClients.get(deviceId);
        return id == null ? null : clients.get(id);
    }

    private ObjectNode clientOfGuest(long guestId) {
        if (guestId == 0) return null;
        for (ObjectNode device : devices.values()) {
            if (device.get("guestId").asLong() == guestId) return clientOf(device.get("deviceId").asText());
        }
        return null;
    }

    private ObjectNode clientByEmail(String email) {
        for (ObjectNode client : clients.values()) {
            if (text(client, "email").equalsIgnoreCase(email.trim())) return client;
        }
        return null;
    }

    private List<JsonNode> restaurantNews(long key) {
        List<JsonNode> result = new ArrayList<>();
        for (JsonNode n : list(seed, "news")) {
            if (lng(n, "restaurantKey") == key && bool(n, "isActive")) result.add(n);
        }
        return result;
    }

    private static ObjectNode menuReview(long productId, BigDecimal[] aggregate) {
        ObjectNode review = NODES.objectNode();
        review.put("id", productId);
        review.put("count", aggregate[0].intValue());
        review.put("rating", aggregate[0].signum() == 0 ? BigDecimal.ZERO
                : aggregate[1].divide(aggregate[0], 1, RoundingMode.HALF_UP));
        review.put("sum", aggregate[1].intValue());
        return review;
    }

    private static ObjectNode restaurantEntity(Restaurant r) {
        ObjectNode node = NODES.objectNode();
        for (String name : new String[]{"name", "address", "description", "currency", "phone", "image"}) {
            node.put(name, text(r.seed, name));
        }
        node.put("latitude", r.seed.path("latitude").asDouble());
        node.put("longitude", r.seed.path("longitude").asDouble());
        node.put("restaurantKey", r.key);
        node.put("saleType", r.saleType());
        node.put("deliveryBeginTime", lng(r.seed, "deliveryBeginTime"));
        node.put("deliveryEndTime", lng(r.seed, "deliveryEndTime"));
        return node;
    }

    private static ObjectNode orderEntity(Order o) {
        ObjectNode node = NODES.objectNode();
        node.put("id", o.id);
        node.put("code", o.code);
        node.put("visualCode", o.visualCode);
        node.put("status", o.status);
        node.put("comment", o.comment);
        node.put("date", o.date);
        node.put("restaurantKey", String.valueOf(o.restaurantKey));
        node.put("deliveryStatus", o.deliveryStatus);
        node.put("isPrePayed", o.prepaid);
        node.put("uniqueTableId", o.tableId);
        return node;
    }

    /** What tests see of an order: the order entity with its items, specificities and more. */
    private static ObjectNode orderView(Order o) {
        ObjectNode node = orderEntity(o);
        node.put("total", o.total());
        node.put("paymentKind", o.paymentKind);
        node.put("merchantPayment", o.merchantPayment);
        node.set("delivery", o.delivery == null ? NODES.nullNode() : o.delivery.deepCopy());
        ArrayNode devices = node.putArray("deviceIds");
        for (String d : o.devices) devices.add(d);
        node.set("items", Wire.array(o.items.values()));
        node.set("specificities", Wire.array(o.specs));
        return node;
    }

    private ObjectNode record(JsonNode body, Restaurant r) {
        ObjectNode stored = ((ObjectNode) body).deepCopy();
        stored.put("id", nextId++);
        stored.put("restaurantKey", r.key);
        stored.put("receivedAt", System.currentTimeMillis());
        return stored;
    }

    private static List<ObjectNode> copies(List<ObjectNode> nodes) {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode node : nodes) result.add(node.deepCopy());
        return result;
    }
}
