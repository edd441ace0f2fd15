package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the GVP (ITaaS) backend API that com.melvero.mca.gvpclient calls: an HTTP server
 * (JDK com.sun.net.httpserver) on 127.0.0.1, serving the API from stubs/server/data.json, started
 * in-process by tests and the launcher.
 *
 * Requests: {@code /service/<Service>.svc/<Endpoint>}, and the recommendations queries under
 * {@code /recomm/} (the key values' recommendations URL), params in the query or a form body (names
 * lower-cased, as the client sends them). The request signature is not checked (the partner key is
 * the app's own setting). Every reply is {"statusCode": 0 or an error code, "content": ...,
 * "errorMessage": ...}. Sign-in is a plain stand-in: tokens are issued for the users and trusted
 * devices of the data file and checked on every call that carries one.
 */
public final class GvpServer {

    public static final int DEFAULT_PORT = 18080;

    static final int UNKNOWN_USER = 9, WRONG_PASSWORD = 10, SESSION_EXPIRED = 51, GEOBLOCKED = 95,
            INVALID_TOKEN = 115, DEVICE_NOT_REGISTERED = 288, CONTENT_NOT_FOUND = 404, PAYMENT_NOT_MADE = 402;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final HttpServer http;
    /** Issued tokens by value. */
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** Trusted devices by id: those of the data file, plus devices logged in, less those logged out. */
    final Map<String, JsonNode> devices = new ConcurrentHashMap<>();
    /** The hour the server started in (s): live schedules' start and end are offsets from it. */
    final long epgBase = now() - now() % 3600;

    static final class Token {
        final String user, device;
        final long expiration;

        Token(String user, String device, long expiration) {
            this.user = user;
            this.device = device;
            this.expiration = expiration;
        }
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static GvpServer start(int port) throws IOException {
        return new GvpServer(new File("stubs/server/data.json"), port);
    }

    GvpServer(File dataFile, int port) throws IOException {
        data = mapper.readTree(dataFile);
        for (JsonNode device : data.get("devices")) {
            devices.put(device.get("deviceId").getTextValue(), device);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/service/", this::handle);
        http.createContext("/recomm/", this::handle);
        http.createContext("/images/", this::image);
        http.createContext("/oidc/", this::oidc);
        http.createContext("/streams/", this::stream);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The trusted device with that id (as last signed in), for a test to change. */
    public ObjectNode device(String deviceId) {
        return (ObjectNode) devices.get(deviceId);
    }

    /** The data the server answers from, for a test to change. */
    public ObjectNode data() {
        return (ObjectNode) data;
    }

    /**
     * Images from stubs/server/images: {@code /images/<name>}, or through the resizing service
     * {@code /images/spotlight/?url=<image URL>&width=&height=}, which answers the image as it is.
     */
    private void image(HttpExchange exchange) throws IOException {
        String url = parse(exchange.getRequestURI().getRawQuery()).get("url");
        String path = url != null ? url : exchange.getRequestURI().getPath();
        File file = new File("stubs/server/images", path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = java.nio.file.Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/recomm/") ? "recomm" : path.substring("/service/".length());
        ObjectNode reply = mapper.createObjectNode();
        try {
            Object content = answer(path, params);
            if (content == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply.put("statusCode", 0);
            reply.put("content", mapper.valueToTree(content));
        } catch (ApiError e) {
            reply.put("statusCode", e.code);
            reply.put("errorMessage", e.getMessage());
        }
        byte[] body = mapper.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * @return the content for the endpoint, or null for an unknown endpoint
     */
    private Object answer(String path, Map<String, String> p) throws ApiError {
        switch (path) {
            case "ConfigurationService.svc/GetInstanceSettings":
                ObjectNode settings = mapper.createObjectNode();
                settings.putAll((ObjectNode) data.get("instanceSettings"));
                settings.put("serverTime", now());
                return settings;
            case "ConfigurationService.svc/GetFutSettings":
                return data.get("futSettings");
            case "ConfigurationService.svc/GetKeyValues":
                return keyValues(p.get("components"), p.get("groups"));
            case "AuthenticationService.svc/LoginTrustedDevice":
                JsonNode device = devices.get(String.valueOf(p.get("deviceid")));
                if (device == null) {
                    throw new ApiError(DEVICE_NOT_REGISTERED, "Device not registered");
                }
                if (device.path("geoblocked").getBooleanValue()) {
                    throw new ApiError(GEOBLOCKED, "Service not available in this region");
                }
                return issue(device.get("userName").getTextValue(), p.get("deviceid"), "");
            case "AuthenticationService.svc/LoginAnonymous":
                return issue(null, null, "AN_");
            case "AuthenticationService.svc/LoginUserPassword":
                if (!user(p.get("username")).get("password").getTextValue().equals(p.get("password"))) {
                    throw new ApiError(WRONG_PASSWORD, "Wrong password");
                }
                return issue(p.get("username"), null, "");
            case "AuthenticationService.svc/RecoverPassword":
            case "AuthenticationService.svc/RecoverPasswordLink":
                user(p.get("username"));
                return true;
            case "AuthenticationService.svc/Renew":
                Token old = check(p);
                tokens.remove(p.get("token"));
                return issue(old.user, old.device, old.user == null ? "AN_" : "");
            case "AuthenticationService.svc/RenewSession":
                check(p);
                return true;
            case "AuthenticationService.svc/Login":
                Token token = check(p);
                if (token.user != null) {
                    ObjectNode registered = mapper.createObjectNode();
                    registered.put("deviceId", p.get("deviceid"));
                    registered.put("userName", token.user);
                    registered.put("deviceDescriptor", p.get("devicedescriptor"));
                    registered.put("pushToken", p.get("pushtoken"));
                    devices.put(p.get("deviceid"), registered);
                }
                return true;
            case "AuthenticationService.svc/Logout":
                Token ended = check(p);
                tokens.remove(p.get("token"));
                JsonNode loggedOut = devices.get(String.valueOf(p.get("deviceid")));
                if (loggedOut != null && loggedOut.get("userName").getTextValue().equals(ended.user)) {
                    devices.remove(p.get("deviceid"));
                }
                return true;
            case "AuthenticationService.svc/GetAmazonToken":
                check(p);
                ObjectNode amazonToken = mapper.createObjectNode();
                amazonToken.put("action", data.get("amazonToken").get("action"));
                amazonToken.put("url", data.get("amazonToken").get("url").getTextValue() + "?code=" + UUID.randomUUID());
                return amazonToken;
            case "UserService.svc/GetUser":
                JsonNode profile = user(check(p).user);
                ObjectNode userInfo = mapper.createObjectNode();
                userInfo.put("id", profile.get("id").getLongValue());
                userInfo.put("firstName", profile.get("firstName").getTextValue());
                userInfo.put("firstUse", profile.get("firstUse"));
                userInfo.put("userType", profile.get("userType"));
                userInfo.put("canFilterSubscribedContents", profile.get("canFilterSubscribedContents"));
                userInfo.put("commercialOffer", profile.get("commercialOffer"));
                userInfo.put("minimumAgeRating", profile.path("minimumAgeRating").getIntValue());
                return userInfo;
            case "UserService.svc/SetUserFirstUse":
                // The client sends values lower-cased; PIN types are upper-case names.
                String pinType = String.valueOf(p.get("pintype")).toUpperCase();
                ArrayNode firstUse = (ArrayNode) user(check(p).user).get("firstUse");
                for (int i = firstUse.size() - 1; i >= 0; i--) {
                    if (firstUse.get(i).getTextValue().equals(pinType)) {
                        firstUse.remove(i);
                    }
                }
                if (Boolean.parseBoolean(p.get("firstuse"))) {
                    firstUse.add(pinType);
                }
                return true;
            case "UserService.svc/GetDefaultPin":
                check(p);
                ObjectNode pin = mapper.createObjectNode();
                pin.put("pinType", String.valueOf(p.get("pintype")).toUpperCase());
                pin.put("defaultValue", data.get("defaultPins").path(pin.get("pinType").getTextValue()).getTextValue());
                return pin;
            case "AuthenticationService.svc/BuildOIDCAuthRequest":
                check(p);
                ObjectNode auth = mapper.createObjectNode();
                auth.put("authUrl", data.get("oidc").get("authUrl").getTextValue() + "?deviceId=" + p.get("deviceid"));
                return auth;
            case "AuthenticationService.svc/BuildOIDCLogoutRequest":
                check(p);
                ObjectNode logout = mapper.createObjectNode();
                logout.put("nonce", UUID.randomUUID().toString());
                logout.put("logoutUrl", data.get("oidc").get("logoutUrl").getTextValue() + "?nonce=" + logout.get("nonce").getTextValue());
                return logout;
            case "AuthenticationService.svc/BuildSSORequest":
                check(p);
                return data.get("sso").get("registrationUrl").getTextValue() + "?sso=" + p.get("token");
            case "UserService.svc/GetUserServices":
                Token holder = check(p);
                return holder.user == null ? mapper.createArrayNode() : user(holder.user).get("services");
            case "ChannelService.svc/GetUserChannelMap":
                ObjectNode map = mapper.createObjectNode();
                map.put("id", user(check(p).user).get("channelMapId").getLongValue());
                return map;
            case "ChannelService.svc/GetChannelList":
                Token viewer = check(p);
                Set<Long> subscribed = new HashSet<>();
                if (viewer.user != null) {
                    for (JsonNode id : user(viewer.user).path("channels")) {
                        subscribed.add(id.getLongValue());
                    }
                }
                ArrayNode channels = mapper.createArrayNode();
                for (JsonNode channel : data.get("channels")) {
                    ObjectNode item = channels.addObject();
                    item.putAll((ObjectNode) channel);
                    item.put("subscribed", subscribed.contains(channel.get("id").getLongValue())
                            || subscribed.contains(channel.path("parentChannelId").getLongValue()));
                }
                return channels;
            case "ChannelService.svc/GetChannelSchedules":
                return pastSchedules(p.get("channelid"), false);
            case "recomm":
                return pastSchedules(p.get("channelid"), true);
            case "ScheduleService.svc/GetScheduleList":
                ArrayNode details = mapper.createArrayNode();
                for (String pid : String.valueOf(p.get("pids")).split(",")) {
                    for (JsonNode schedule : data.get("schedules")) {
                        if (schedule.get("pid").getTextValue().equalsIgnoreCase(pid)) {
                            details.add(schedule);
                        }
                    }
                }
                return details;
            case "ChannelService.svc/GetLiveChannels":
                JsonNode watcher = user(check(p).user);
                ArrayNode live = mapper.createArrayNode();
                for (JsonNode channel : data.get("liveChannels")) {
                    if (has(channel.get("channelMaps"), p.get("channelmapid"))) {
                        ObjectNode item = live.addObject();
                        item.put("id", channel.get("id"));
                        item.put("name", channel.get("name"));
                        item.put("mode", has(watcher.get("liveChannels"), channel.get("id").asText()) ? "SUBSCRIBED" : "NON_SUBSCRIBED");
                        for (String field : new String[] {"isStartOver", "isAdvancedCDNServices", "medias", "subscriptions"}) {
                            if (channel.has(field)) {
                                item.put(field, channel.get(field));
                            }
                        }
                    }
                }
                return live;
            case "EpgService.svc/GetSchedules":
                String recorder = check(p).user;
                long from = Long.parseLong(p.get("starttime")), to = Long.parseLong(p.get("endtime"));
                ArrayNode epg = mapper.createArrayNode();
                for (JsonNode channel : data.get("liveChannels")) {
                    if (!Arrays.asList(p.get("channelids").split(",")).contains(channel.get("id").asText())) {
                        continue;
                    }
                    ObjectNode item = epg.addObject();
                    item.put("id", channel.get("id"));
                    ArrayNode programs = item.putArray("programs");
                    // Programs airing in the range (the one on at its start too), up to the limit.
                    for (JsonNode schedule : channel.get("schedules")) {
                        long start = epgBase + schedule.get("start").getLongValue(), end = epgBase + schedule.get("end").getLongValue();
                        if (start < to && end > from && programs.size() < Integer.parseInt(p.get("limit"))) {
                            ObjectNode program = programs.addObject();
                            program.putAll((ObjectNode) schedule);
                            program.put("channelId", channel.get("id"));
                            program.put("startTime", start);
                            program.put("endTime", end);
                            program.put("pvrSchedule", recording(recorder, schedule.get("id").getLongValue()));
                        }
                    }
                }
                return epg;
            case "EpgService.svc/GetSchedule":
                String viewerName = check(p).user;
                for (JsonNode channel : data.get("liveChannels")) {
                    for (JsonNode schedule : channel.get("schedules")) {
                        if (schedule.get("id").asText().equals(p.get("scheduleid"))) {
                            ObjectNode program = live(channel, schedule);
                            program.put("pvrSchedule", recording(viewerName, schedule.get("id").getLongValue()));
                            return program;
                        }
                    }
                }
                throw new ApiError(CONTENT_NOT_FOUND, "Schedule not found");
            case "PvrService.svc/AddRecording":
            case "PvrService.svc/DeleteRecording":
                // The user's recordings: the ids of the live schedules recorded, kept in the data.
                String owner = check(p).user;
                ObjectNode allRecordings = (ObjectNode) data.get("recordings");
                ArrayNode recorded = allRecordings.has(owner) ? (ArrayNode) allRecordings.get(owner) : allRecordings.putArray(owner);
                boolean deleted = false;
                for (int i = recorded.size() - 1; i >= 0; i--) {
                    if (recorded.get(i).asText().equals(p.get("scheduleid"))) {
                        recorded.remove(i);
                        deleted = true;
                    }
                }
                if (path.endsWith("DeleteRecording")) {
                    return deleted;
                }
                recorded.add(Long.parseLong(p.get("scheduleid")));
                ArrayNode recordings = mapper.createArrayNode();
                for (JsonNode id : recorded) {
                    recordings.add(recording(owner, id.getLongValue()));
                }
                return recordings;
            case "ChannelService.svc/GetChannelContents":
                check(p);
                List<JsonNode> contents = new ArrayList<>();
                for (JsonNode content : data.get("contents")) {
                    if (p.get("channelid").equals(content.get("channelId").asText()) && p.get("channeltype").equals(content.get("channelType").asText())
                            && (p.get("commercialoffer") == null || content.get("offers").toString().contains('"' + p.get("commercialoffer") + '"'))) {
                        contents.add(content);
                    }
                }
                // orderBy is "<field>:asc" or "<field>:desc"; numbers compare as numbers.
                if (p.get("orderby") != null) {
                    final String[] order = p.get("orderby").split(":");
                    Comparator<JsonNode> byField = (a, b) -> a.get(order[0]).isNumber() ? Double.compare(a.get(order[0]).asDouble(), b.get(order[0]).asDouble())
                            : a.get(order[0]).asText().compareToIgnoreCase(b.get(order[0]).asText());
                    contents.sort("desc".equals(order[1]) ? byField.reversed() : byField);
                }
                int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(p.getOrDefault("limit", String.valueOf(contents.size())));
                ObjectNode page = mapper.createObjectNode();
                page.put("list", mapper.valueToTree(contents.subList(Math.min(offset, contents.size()), Math.min(offset + limit, contents.size()))));
                return page;
            case "UserService.svc/GetUserRights":
                // A right for each subscription the user holds.
                ObjectNode rights = mapper.createObjectNode();
                ArrayNode held = rights.putArray("subscriptions");
                ArrayNode userRights = rights.putArray("userRights");
                String holderName = String.valueOf(check(p).user);
                for (JsonNode id : data.get("userSubscriptions").path(holderName)) {
                    held.addObject().put("id", id.getLongValue());
                    ObjectNode right = userRights.addObject();
                    right.put("subscriptionId", id.getLongValue());
                    JsonNode rightDetails = data.path("userRightDetails").path(holderName).path(id.asText());
                    if (rightDetails.isObject()) {
                        right.putAll((ObjectNode) rightDetails);
                    }
                }
                return rights;
            case "SubscriptionService.svc/GetSubscriptionList":
                check(p);
                return data.get("subscriptions");
            case "SubscriptionService.svc/GetSubscription":
                check(p);
                return subscription(p.get("subscriptionid"));
            case "SubscriptionService.svc/GetSubscriptionChannels":
                check(p);
                ArrayNode included = mapper.createArrayNode();
                for (JsonNode channel : data.get("liveChannels")) {
                    if (has(subscription(p.get("subscriptionid")).path("channelIds"), channel.get("id").asText())) {
                        ObjectNode includedChannel = included.addObject();
                        includedChannel.put("id", channel.get("id"));
                        includedChannel.put("name", channel.get("name"));
                    }
                }
                return included;
            case "SubscriptionService.svc/GetSubscriptionContents":
                check(p);
                List<JsonNode> items = new ArrayList<>();
                for (JsonNode content : data.get("contents")) {
                    if (has(content.path("subscriptions"), subscription(p.get("subscriptionid")).get("id").asText())) {
                        items.add(content);
                    }
                }
                int first = Math.min(Integer.parseInt(p.getOrDefault("offset", "0")), items.size());
                ObjectNode itemsPage = mapper.createObjectNode();
                itemsPage.put("list", mapper.valueToTree(items.subList(first, Math.min(first + Integer.parseInt(p.getOrDefault("limit", "20")), items.size()))));
                return itemsPage;
            case "SubscriptionService.svc/GetSubscriptionExternalUrl":
                check(p);
                JsonNode provisioningUrl = subscription(p.get("subscriptionid")).get("provisioningUrl");
                if (provisioningUrl == null) {
                    throw new ApiError(CONTENT_NOT_FOUND, "No external URL");
                }
                return provisioningUrl.getTextValue();
            case "UserService.svc/CancelSubscription":
                ArrayNode userSubscriptions = (ArrayNode) data.get("userSubscriptions").path(String.valueOf(check(p).user));
                for (int i = 0; i < userSubscriptions.size(); i++) {
                    if (userSubscriptions.get(i).asText().equals(p.get("subscriptionid"))) {
                        userSubscriptions.remove(i);
                        return true;
                    }
                }
                throw new ApiError(CONTENT_NOT_FOUND, "Subscription not held");
            case "UserService.svc/GetUserContents":
                String listOwner = String.valueOf(check(p).user);
                ArrayNode listed = mapper.createArrayNode();
                for (JsonNode entry : userContents(listOwner, p.get("contenttype"))) {
                    for (JsonNode item : catalogue()) {
                        if (item.get("id").equals(entry.get("contentId"))) {
                            listed.add(userTag(listOwner, item, entry.path("creationDate").getLongValue()));
                        }
                    }
                }
                // Then the programmes of the live schedules the user records (the catalogue items of
                // the schedules' ids): scheduled until they end, then finished.
                String contentType = String.valueOf(p.get("contenttype")).toUpperCase();
                for (JsonNode id : data.get("recordings").path(listOwner)) {
                    for (JsonNode channel : data.get("liveChannels")) {
                        for (JsonNode schedule : channel.get("schedules")) {
                            ObjectNode program = live(channel, schedule);
                            boolean aired = program.get("endTime").getLongValue() <= now();
                            if (schedule.get("id").getLongValue() == id.getLongValue() && contentType.equals(aired ? "FINISHED_RECORDINGS" : "FUTURE_RECORDINGS")) {
                                for (JsonNode item : catalogue()) {
                                    if (item.get("id").getLongValue() == id.getLongValue()) {
                                        listed.add(userTag(listOwner, item, program.get("startTime").getLongValue()));
                                    }
                                }
                            }
                        }
                    }
                }
                return listed;
            case "UserService.svc/RemoveUserContent":
                // The wishlist is the user's WISHLIST tags.
                String contentsOwner = String.valueOf(check(p).user);
                boolean wishlist = "WISHLIST".equalsIgnoreCase(p.get("contenttype"));
                ArrayNode ownList = wishlist ? tags(contentsOwner) : userContents(contentsOwner, p.get("contenttype"));
                for (int i = 0; i < ownList.size(); i++) {
                    if (ownList.get(i).path(wishlist ? "movieId" : "contentId").asText().equals(p.get("contentid"))
                            && (!wishlist || "WISHLIST".equals(ownList.get(i).get("tagType").getTextValue()))) {
                        ownList.remove(i);
                        return true;
                    }
                }
                // A recorded live schedule of the recordings lists: its recording is deleted.
                JsonNode ownRecordings = data.get("recordings").path(contentsOwner);
                for (int i = 0; i < ownRecordings.size(); i++) {
                    if (ownRecordings.get(i).asText().equals(p.get("contentid")) && String.valueOf(p.get("contenttype")).toUpperCase().endsWith("_RECORDINGS")) {
                        ((ArrayNode) ownRecordings).remove(i);
                        return true;
                    }
                }
                return false;
            case "SearchService.svc/Autocomplete":
                check(p);
                ArrayNode hits = mapper.createArrayNode();
                for (JsonNode channel : data.get("channels")) {
                    String title = channel.get("title").getTextValue();
                    if (title.toLowerCase().contains(String.valueOf(p.get("term")).toLowerCase())) {
                        hits.addObject().put("hit", title);
                    }
                }
                ObjectNode autocomplete = mapper.createObjectNode();
                autocomplete.put("hits", hits);
                return autocomplete;
            case "CatalogService.svc/GetMoviePid":
                for (JsonNode item : catalogue()) {
                    if (item.get("id").asText().equals(p.get("contentid"))) {
                        ObjectNode pidPage = mapper.createObjectNode();
                        pidPage.putArray("list").addObject().put("pid", item.path("pid").asText());
                        return pidPage;
                    }
                }
                throw new ApiError(CONTENT_NOT_FOUND, "Content not found");
            case "CatalogService.svc/GetMovies":
                ArrayNode movies = mapper.createArrayNode();
                for (JsonNode item : catalogue()) {
                    if (has(String.valueOf(p.get("pids")), item.path("pid").asText())) {
                        movies.add(item);
                    }
                }
                return movies;
            case "CatalogService.svc/GetSeasons":
            case "CatalogService.svc/GetEpisodes":
                // A series' seasons, or a season's episodes, in the data's order.
                boolean seasons = path.endsWith("GetSeasons");
                List<JsonNode> children = new ArrayList<>();
                for (JsonNode item : catalogue()) {
                    if (item.path("movieType").asText().equals(seasons ? "SEASON" : "EPISODE")
                            && item.path(seasons ? "seriesId" : "seasonId").asText().equals(p.get(seasons ? "seriesid" : "seasonid"))) {
                        children.add(item);
                    }
                }
                return page(children, p);
            case "CatalogService.svc/GetRelatedContents":
                List<JsonNode> related = new ArrayList<>();
                for (JsonNode content : data.get("relatedContents")) {
                    if (has(String.valueOf(p.get("pids")), content.get("sourcePid").getTextValue())) {
                        related.add(content);
                    }
                }
                return page(related, p);
            case "CatalogService.svc/GetGenreContents":
                // The movies and series of the genre, of the content types asked for (pid prefixes), less one.
                List<JsonNode> ofGenre = new ArrayList<>();
                for (JsonNode item : catalogue()) {
                    String itemPid = item.path("pid").asText();
                    if (has(String.valueOf(p.get("contenttypes")), itemPid.substring(0, Math.min(3, itemPid.length()))) && !itemPid.equalsIgnoreCase(p.get("excludedpid"))
                            && item.path("genres").toString().toLowerCase().contains('"' + String.valueOf(p.get("genre")).toLowerCase() + '"')) {
                        ofGenre.add(item);
                    }
                }
                return page(ofGenre, p);
            case "SearchService.svc/Search":
                check(p);
                List<JsonNode> found = new ArrayList<>();
                for (JsonNode item : catalogue()) {
                    if (item.has("channelId") || item.path("movieType").asText().equals("SERIES")) {
                        if (item.get("title").getTextValue().toLowerCase().contains(String.valueOf(p.get("term")).toLowerCase())) {
                            found.add(item);
                        }
                    }
                }
                return page(found, p);
            case "UserService.svc/GetCurrentEpisodes":
            case "UserService.svc/GetResumeData":
                JsonNode ofUser = data.get(path.endsWith("GetCurrentEpisodes") ? "currentEpisodes" : "resumeData").path(String.valueOf(check(p).user));
                return ofUser.isArray() ? ofUser : mapper.createArrayNode();
            case "UserService.svc/GetTags":
                return tags(String.valueOf(check(p).user));
            case "UserService.svc/AddTag":
            case "UserService.svc/RemoveTag":
                // The client sends values lower-cased; tag types are upper-case names.
                ArrayNode userTags = tags(String.valueOf(check(p).user));
                boolean removed = false;
                for (int i = userTags.size() - 1; i >= 0; i--) {
                    if (userTags.get(i).get("movieId").asText().equals(p.get("contentid"))
                            && userTags.get(i).get("tagType").getTextValue().equalsIgnoreCase(p.get("tagtype"))) {
                        userTags.remove(i);
                        removed = true;
                    }
                }
                if (path.endsWith("RemoveTag")) {
                    return removed;
                }
                ObjectNode tag = userTags.addObject();
                tag.put("movieId", Long.parseLong(p.get("contentid")));
                tag.put("tagType", String.valueOf(p.get("tagtype")).toUpperCase());
                ObjectNode tagged = mapper.createObjectNode();
                tagged.put("id", Long.parseLong(p.get("contentid")));
                return tagged;
            case "UserService.svc/CheckPin":
                check(p);
                return data.get("defaultPins").path(String.valueOf(p.get("pintype")).toUpperCase()).asText().equals(p.get("pin"));
            case "PurchaseService.svc/PurchaseProduct":
                // Billing is a stand-in: it never takes a payment, so nothing is bought.
                check(p);
                throw new ApiError(PAYMENT_NOT_MADE, "The payment was not made");
            default:
                return null;
        }
    }

    /** A live channel's schedule with its times of today (s) and its channel. */
    private ObjectNode live(JsonNode channel, JsonNode schedule) {
        ObjectNode program = mapper.createObjectNode();
        program.putAll((ObjectNode) schedule);
        program.put("channelId", channel.get("id"));
        program.put("startTime", epgBase + schedule.get("start").getLongValue());
        program.put("endTime", epgBase + schedule.get("end").getLongValue());
        return program;
    }

    /**
     * The user's recording of the schedule (running while it airs, scheduled before), conflicted
     * when another of the user's recordings overlaps it; null when the user doesn't record it.
     */
    private ObjectNode recording(String user, long scheduleId) {
        Map<Long, ObjectNode> recorded = new HashMap<>();
        for (JsonNode id : data.get("recordings").path(String.valueOf(user))) {
            for (JsonNode channel : data.get("liveChannels")) {
                for (JsonNode schedule : channel.get("schedules")) {
                    if (schedule.get("id").getLongValue() == id.getLongValue()) {
                        recorded.put(id.getLongValue(), live(channel, schedule));
                    }
                }
            }
        }
        ObjectNode program = recorded.get(scheduleId);
        if (program == null) {
            return null;
        }
        ObjectNode pvr = mapper.createObjectNode();
        pvr.put("scheduleId", scheduleId);
        pvr.put("state", program.get("startTime").getLongValue() > now() ? "SCHEDULED" : "RUNNING");
        boolean conflicted = false;
        for (ObjectNode other : recorded.values()) {
            conflicted |= other != program && other.get("startTime").getLongValue() < program.get("endTime").getLongValue()
                    && program.get("startTime").getLongValue() < other.get("endTime").getLongValue();
        }
        pvr.put("conflicted", conflicted);
        return pvr;
    }

    /** The catalogue's items: the channels' contents, then the series with their seasons and episodes. */
    private List<JsonNode> catalogue() {
        List<JsonNode> items = new ArrayList<>();
        data.get("contents").forEach(items::add);
        data.get("catalogue").forEach(items::add);
        return items;
    }

    /** Whether the comma-separated list holds the value, in any case. */
    private static boolean has(String list, String value) {
        for (String item : list.split(",")) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** The user's tags, kept in the data as they change. */
    private ArrayNode tags(String user) {
        ObjectNode tags = (ObjectNode) data.get("tags");
        return tags.has(user) ? (ArrayNode) tags.get(user) : tags.putArray(user);
    }

    /** The page of the items that offset and limit ask for. */
    private ObjectNode page(List<JsonNode> items, Map<String, String> p) {
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", String.valueOf(items.size())));
        ObjectNode page = mapper.createObjectNode();
        page.put("list", mapper.valueToTree(items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()))));
        return page;
    }

    /**
     * The identity provider's pages for the app's web view: {@code /oidc/login} asks for the user's
     * credentials and, once they match, hands the page's token to the app (action login_oidc);
     * {@code /oidc/logout} hands back its nonce (action logout_oidc). Actions reach the app as a
     * prompt carrying {"action": ..., "data": ...}.
     */
    /** The DASH manifests of the catalogue's streams and their track files, from stubs/server/streams: {@code /streams/<name>}. */
    private void stream(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File("stubs/server/streams", path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = java.nio.file.Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/dash+xml");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void oidc(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), "UTF-8"));
        String page = "<form method='post'><input name='username'><input name='password' type='password'><button>Sign in</button></form>";
        if (exchange.getRequestURI().getPath().endsWith("/logout")) {
            ObjectNode nonce = mapper.createObjectNode();
            nonce.put("nonce", parse(exchange.getRequestURI().getRawQuery()).get("nonce"));
            page = bridge("logout_oidc", nonce);
        } else if (form.containsKey("username")) {
            try {
                if (user(form.get("username")).get("password").getTextValue().equals(form.get("password"))) {
                    page = bridge("login_oidc", issue(form.get("username"), null, ""));
                }
            } catch (ApiError e) {
                // Unknown user: the form again.
            }
        }
        byte[] body = ("<html><body>" + page + "</body></html>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String bridge(String action, JsonNode data) throws IOException {
        ObjectNode message = mapper.createObjectNode();
        message.put("action", action);
        message.put("data", data);
        return "<script>prompt(" + mapper.writeValueAsString(mapper.writeValueAsString(message)) + ")</script>";
    }

    /** A list page of the channel's schedules that have ended, or only of its recommended ones. */
    private ObjectNode pastSchedules(String channelId, boolean recommendedOnly) {
        ObjectNode page = mapper.createObjectNode();
        ArrayNode list = page.putArray("list");
        for (JsonNode schedule : data.get("schedules")) {
            if (String.valueOf(schedule.get("channelId").getLongValue()).equals(channelId) && schedule.get("endTime").getLongValue() <= now()
                    && (!recommendedOnly || schedule.path("recommended").getBooleanValue())) {
                list.add(schedule);
            }
        }
        return page;
    }

    /** The user's list of that kind (sent lower-cased) as the data holds it, so that changes stay; the wishlist from the user's tags. */
    private ArrayNode userContents(String user, String contentType) {
        String type = String.valueOf(contentType).toUpperCase();
        if (type.equals("WISHLIST")) {
            ArrayNode wishlist = mapper.createArrayNode();
            for (JsonNode tag : tags(user)) {
                if (type.equals(tag.get("tagType").getTextValue())) {
                    wishlist.addObject().put("contentId", tag.get("movieId"));
                }
            }
            return wishlist;
        }
        JsonNode list = data.get("userContents").path(user).get(type);
        return list instanceof ArrayNode ? (ArrayNode) list : mapper.createArrayNode();
    }

    /** A content of a user's list: the catalogue item (with its series' title), when it was listed and where its playback stopped. */
    private ObjectNode userTag(String user, JsonNode item, long creationDate) {
        ObjectNode userTag = mapper.createObjectNode();
        ObjectNode content = userTag.putObject("taggedContent");
        content.putAll((ObjectNode) item);
        for (JsonNode series : catalogue()) {
            if (series.get("id").equals(item.get("seriesId"))) {
                content.put("seriesName", series.get("title"));
            }
        }
        userTag.putArray("tags").addObject().put("creationDate", creationDate);
        for (JsonNode resume : data.get("resumeData").path(user)) {
            if (resume.get("contentId").equals(item.get("id"))) {
                userTag.put("resumeValue", resume.get("position"));
            }
        }
        return userTag;
    }

    private ObjectNode issue(String user, String device, String prefix) {
        String token = prefix + UUID.randomUUID().toString().replace("-", "");
        long expiration = now() + data.get("tokenLifetime").getLongValue();
        tokens.put(token, new Token(user, device, expiration));
        ObjectNode accessToken = mapper.createObjectNode();
        accessToken.put("token", token);
        accessToken.put("expiration", expiration);
        return accessToken;
    }

    private Token check(Map<String, String> p) throws ApiError {
        Token token = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (token == null) {
            throw new ApiError(INVALID_TOKEN, "Invalid token");
        }
        if (token.expiration <= now()) {
            throw new ApiError(SESSION_EXPIRED, "Session expired");
        }
        return token;
    }

    private static boolean has(JsonNode array, String value) {
        for (JsonNode item : array) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JsonNode subscription(String id) throws ApiError {
        for (JsonNode subscription : data.get("subscriptions")) {
            if (subscription.get("id").asText().equals(id)) {
                return subscription;
            }
        }
        throw new ApiError(CONTENT_NOT_FOUND, "Unknown subscription");
    }

    private JsonNode user(String name) throws ApiError {
        for (JsonNode user : data.get("users")) {
            if (user.get("userName").getTextValue().equals(name)) {
                return user;
            }
        }
        throw new ApiError(UNKNOWN_USER, "Unknown user");
    }

    /**
     * @return the requested components of the key values, each with the requested groups only
     */
    private ObjectNode keyValues(String components, String groups) {
        Set<String> wanted = new HashSet<>(Arrays.asList(String.valueOf(groups).toLowerCase().split(",")));
        ObjectNode result = mapper.createObjectNode();
        for (String component : String.valueOf(components).toLowerCase().split(",")) {
            JsonNode source = data.get("keyValues").get(component);
            if (source == null) {
                continue;
            }
            ObjectNode filtered = result.putObject(component);
            for (Iterator<Map.Entry<String, JsonNode>> i = source.getFields(); i.hasNext(); ) {
                Map.Entry<String, JsonNode> group = i.next();
                if (wanted.contains(group.getKey().toLowerCase())) {
                    filtered.put(group.getKey(), group.getValue());
                }
            }
        }
        return result;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, "UTF-8").toLowerCase(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
