package backend;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON as the guest app reads and writes it (part of the backend stand-in, not the real service).
 *
 * Answers use the property names of the app's Kotlin classes (isActive stays isActive) or their
 * @JsonProperty names, enums as their integer codes, BigDecimals as plain numbers and booleans as
 * 1/0 (the app's BoolAsInt convention). Requests are read leniently: a boolean may be true/false or
 * 1/0, and a field may stand under any of the names a mapper could give it.
 */
final class Wire {

    static final int SUCCESS = 0;
    static final int MISSED_PARAMETERS = 1;
    static final int WRONG_PARAMETERS = 2;
    static final int HANDLING_ERROR = 4;
    static final int AUTHORIZATION_ERROR = 8;
    static final int NO_CONNECTION = 16;
    static final int LOGICAL_ERROR = 32;
    static final int INTERNAL_ERROR = 64;

    /** Placeholder in the seed file for this server's own root, e.g. http://127.0.0.1:40123. */
    static final String SERVER = "{server}";

    /** Keeps the scale of decimals (250, not 2.5E+2). */
    static final JsonNodeFactory NODES = JsonNodeFactory.withExactBigDecimals(true);
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setNodeFactory(NODES)
            .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
            .enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);

    private Wire() {
    }

    /** A refusal that the dispatcher answers as a BaseResponse with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ObjectNode ok() {
        ObjectNode node = NODES.objectNode();
        node.put("resultCode", SUCCESS);
        node.put("resultInfo", "");
        return node;
    }

    static ObjectNode error(int code, String info) {
        ObjectNode node = NODES.objectNode();
        node.put("resultCode", code);
        node.put("resultInfo", info == null ? "" : info);
        return node;
    }

    static JsonNode read(String text) {
        try {
            return MAPPER.readTree(text);
        } catch (IOException e) {
            String reason = e instanceof JsonProcessingException ? ((JsonProcessingException) e).getOriginalMessage() : e.getMessage();
            throw new Fail(HANDLING_ERROR, "Malformed JSON: " + reason);
        }
    }

    static JsonNode readBody(String text) {
        if (text == null || text.trim().isEmpty()) throw new Fail(MISSED_PARAMETERS, "The request has no body");
        JsonNode node = read(text);
        if (!node.isObject()) throw new Fail(HANDLING_ERROR, "The request body is not a JSON object");
        return node;
    }

    static String write(JsonNode node) {
        try {
            return MAPPER.writeValueAsString(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first of the names that the object holds with a non-null value. */
    static JsonNode field(JsonNode node, String... names) {
        if (node == null) return null;
        for (String name : names) {
            JsonNode value = node.get(name);
            if (value != null && !value.isNull()) return value;
        }
        return null;
    }

    static String text(JsonNode node, String... names) {
        JsonNode value = field(node, names);
        return value == null ? "" : value.asText();
    }

    static long lng(JsonNode node, String... names) {
        JsonNode value = field(node, names);
        if (value == null) return 0L;
        if (value.isNumber()) return value.asLong();
        try {
            return Long.parseLong(value.asText().trim());
        } catch (NumberFormatException e) {
            throw new Fail(WRONG_PARAMETERS, names[0] + " is not a number: " + value.asText());
        }
    }

    static BigDecimal dec(JsonNode node, String... names) {
        JsonNode value = field(node, names);
        if (value == null) return BigDecimal.ZERO;
        if (value.isNumber()) return value.decimalValue();
        try {
            return new BigDecimal(value.asText().trim());
        } catch (NumberFormatException e) {
            throw new Fail(WRONG_PARAMETERS, names[0] + " is not a number: " + value.asText());
        }
    }

    static boolean bool(JsonNode node, String... names) {
        JsonNode value = field(node, names);
        if (value == null) return false;
        if (value.isBoolean()) return value.booleanValue();
        if (value.isNumber()) return value.asInt() == 1;
        String s = value.asText();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static List<JsonNode> list(JsonNode node, String... names) {
        List<JsonNode> result = new ArrayList<>();
        JsonNode value = field(node, names);
        if (value != null && value.isArray()) {
            for (JsonNode item : value) result.add(item);
        }
        return result;
    }

    static ArrayNode array(Iterable<? extends JsonNode> items) {
        ArrayNode array = NODES.arrayNode();
        for (JsonNode item : items) array.add(item.deepCopy());
        return array;
    }

    /** The node as it goes on the wire: {server} replaced by this server's root, booleans as 1/0. */
    static JsonNode toWire(JsonNode node, String serverRoot) {
        if (node == null || node.isNull()) return node;
        if (node.isBoolean()) return IntNode.valueOf(node.booleanValue() ? 1 : 0);
        if (node.isTextual()) {
            String s = node.textValue();
            return s.contains(SERVER) ? TextNode.valueOf(s.replace(SERVER, serverRoot)) : node;
        }
        if (node.isArray()) {
            ArrayNode out = NODES.arrayNode();
            for (JsonNode item : node) out.add(toWire(item, serverRoot));
            return out;
        }
        if (node.isObject()) {
            ObjectNode out = NODES.objectNode();
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> entry = fields.next();
                out.set(entry.getKey(), toWire(entry.getValue(), serverRoot));
            }
            return out;
        }
        return node;
    }
}
