// Stand-in for the game's server: the real one cannot be had here. A small HTTP server on loopback that
// keeps everything in memory (accounts, guest accounts, Facebook players, roles, purchase tokens, Tapjoy
// points and transfer codes) and answers the SDK's .aspx requests with the JSON fields the SDK reads.
// It reads form bodies and query strings. Test and example scope only.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {
    private final HttpServer mServer;
    private final List<String> mRequests = new ArrayList<String>();
    private final Map<String, String[]> mAccounts = new HashMap<String, String[]>(); // account -> {password, email}
    private final Map<String, String> mFacebookPlayers = new HashMap<String, String>(); // token -> player id
    private final Set<String> mRoles = new HashSet<String>(); // player/server/role
    private final Map<String, String> mPurchaseTokens = new HashMap<String, String>(); // token -> product id, until used
    private final Map<String, Integer> mTapPoints = new HashMap<String, Integer>(); // player/server/role -> points
    private final Map<String, Object[]> mTransfers = new HashMap<String, Object[]>(); // transcode -> {player/server/role, points}
    private int mSequence = 0;

    private GameServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The API URL to give the SDK. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api";
    }

    /** The pages asked for so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(mRequests);
    }

    /** An account that registered earlier. */
    public synchronized void addAccount(String account, String password, String email) {
        mAccounts.put(account, new String[] { password, email });
    }

    /** Tapjoy points credited to a role, as Tapjoy's own callback would. */
    public synchronized void awardTapPoints(String playerId, String serverId, String roleId, int points) {
        String key = playerId + "/" + serverId + "/" + roleId;
        mTapPoints.put(key, mTapPoints.getOrDefault(key, 0) + points);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JSONObject reply;
        try {
            synchronized (this) {
                mRequests.add(page);
                reply = answer(page, p);
            }
        } catch (Exception e) {
            reply = error(99996, "系統錯誤");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JSONObject answer(String page, Map<String, String> p) throws Exception {
        String player = p.getOrDefault("playerid", "");
        switch (page) {
            case "PlayerLogin.aspx": {
                String account = p.getOrDefault("code", "");
                if (account.isEmpty()) { // fast login: a new guest account
                    account = "guest" + (++mSequence);
                    mAccounts.put(account, new String[] { UUID.randomUUID().toString().substring(0, 8), "" });
                } else if (!mAccounts.containsKey(account) || !mAccounts.get(account)[0].equals(p.get("password"))) {
                    return error(99995, "無效的帳號或密碼");
                }
                return ok().put("code", account).put("password", mAccounts.get(account)[0]);
            }
            case "Registering.aspx": {
                String account = p.getOrDefault("account", "");
                if (account.isEmpty() || p.getOrDefault("password", "").isEmpty())
                    return error(99999, "參數錯誤");
                if (mAccounts.containsKey(account))
                    return error(1, "帳號已存在");
                mAccounts.put(account, new String[] { p.get("password"), p.getOrDefault("email", "") });
                return ok();
            }
            case "ForgetPass.aspx": {
                String[] account = mAccounts.get(player);
                if (account == null || !account[1].equalsIgnoreCase(p.getOrDefault("email", "")))
                    return error(2, "帳號或信箱不符");
                return ok();
            }
            case "FacebookLogin.aspx": {
                String token = p.getOrDefault("token", "");
                if (token.isEmpty())
                    return error(99999, "參數錯誤");
                if (!mFacebookPlayers.containsKey(token))
                    mFacebookPlayers.put(token, "fb" + (++mSequence));
                return ok().put("playerid", mFacebookPlayers.get(token));
            }
            case "CreateRole.aspx": {
                String role = player + "/" + p.get("serverid") + "/" + p.get("roleid");
                if (!mAccounts.containsKey(player) && !mFacebookPlayers.containsValue(player))
                    return error(99995, "無效的帳號");
                if (!mRoles.add(role))
                    return error(3, "角色已存在");
                return ok();
            }
            case "RoleLogin.aspx": {
                for (String role : mRoles)
                    if (role.startsWith(player + "/") && role.endsWith("/" + p.get("roleid")))
                        return ok();
                return error(4, "角色不存在");
            }
            case "GPPurchaseStart.aspx": {
                String token = UUID.randomUUID().toString();
                mPurchaseTokens.put(token, p.get("productid"));
                return ok().put("purchaseToken", token);
            }
            case "GPPurchaseResult.aspx": {
                String token = new JSONObject(p.get("developerpayload")).optString("purchasetoken");
                String productId = mPurchaseTokens.remove(token);
                if (productId == null || !productId.equals(p.get("productid")))
                    return error(5, "無效的購買憑證");
                return ok().put("transcode", "T" + (++mSequence)).put("scode", UUID.randomUUID().toString().substring(0, 8))
                        .put("productid", productId);
            }
            case "RequestTapPoints.aspx": {
                String key = player + "/" + p.get("serverid") + "/" + p.get("roleid");
                int points = mTapPoints.getOrDefault(key, 0);
                if (points <= 0)
                    return error(6, "沒有可轉換的點數");
                String transcode = "P" + (++mSequence);
                mTransfers.put(transcode, new Object[] { key, points });
                return ok().put("transcode", transcode).put("points", points);
            }
            case "VerifyTapPoints.aspx": {
                String transcode = p.getOrDefault("transcode", "");
                Object[] transfer = mTransfers.get(transcode);
                String key = player + "/" + p.get("serverid") + "/" + p.get("roleid");
                if (transfer == null || !transfer[0].equals(key) || !transfer[1].toString().equals(p.get("points")))
                    return error(7, "無效的轉換碼");
                mTransfers.remove(transcode);
                mTapPoints.put(key, mTapPoints.get(key) - (Integer) transfer[1]);
                return ok().put("transCode", transcode).put("points", transfer[1]);
            }
            default:
                return error(99999, "未知的請求 " + page);
        }
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("errorCode", 0).put("errorMessage", "");
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMessage", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
