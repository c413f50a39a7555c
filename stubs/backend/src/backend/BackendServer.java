/*
 * Back-end stand-in (not the product's server): a plain HTTP server on loopback that answers the app's endpoints
 * (kmg's Retrofit interfaces and ApiUrls getters, and the task module's ITaskApi/IDemandApi) from a data folder,
 * so that the app's own code can run here. JDK HttpServer and Gson only.
 *
 * Start: java backend.BackendServer <dataDir> [port]   (port 8090 if left out; see README)
 * In tests: BackendServer s = BackendServer.start(0, dataDir); s.baseUrl(); s.stop();
 *
 * Answers (every one comes from the data folder or from what the app sent; nothing is made up here):
 *  - <dataDir>/<path>.json is the "data" of the answer to <path> (leading, trailing and doubled slashes dropped,
 *    e.g. v5/flight/flight_list/get_list.json). A path without a document gets HTTP 404.
 *    A file at <dataDir>/<path> itself that is not JSON (an image...) is sent as it is (the @Url downloads).
 *    "{server}" in an answer becomes the server's own base URL (basic/soft/config names "{server}/source/airport").
 *    A dated sample follows the day the server runs (the airports' day, Asia/Shanghai): in a document "{today}" becomes
 *    that day as yyyy-MM-dd, "{today:PATTERN}" that day in another pattern (e.g. {today:yyyyMMdd} in a fid),
 *    "{today HH:mm}" (or HH:mm:ss) with its quotes the epoch seconds of that time of the day (a number); "today+N"
 *    or "today-N" is N days later or earlier (e.g. "{today+1 01:30}"), "today-Nm" N months (a month's row:
 *    {today-1m:yyyy-MM}); "{today HH:mm ms}" is in epoch milliseconds (a lut).
 *  - source/<name>: the airport and airline source data the soft-config sync downloads (AesCipher.fetchSourceData):
 *    <dataDir>/source/<name>.json (the plain list BaseAirport/BaseAirline parse) deflated (zlib) and encrypted as
 *    below, sent as it is, {"iv", "key", "data"} with no envelope (SourceServiceData.parseJson decrypts and inflates).
 *  - What the app posts or puts (query, form or JSON body; a signed request's signing and device parameters left
 *    out) is kept in memory for as long as the server runs, by the rules of <dataDir>/rules.json, a list of:
 *      {"path": P, "feeds": L, "at": "list", "key": "id", "id": "id"}  a write to P adds the item to the array at
 *          "at" (a dotted key path; empty: the document itself) in document L; with "key", an item whose field
 *          "key" equals the sent one is updated instead (with "under": F, its object F takes the sent fields; a key
 *          sent as comma-separated values: one item for each); with "id", a new item gets the next number in that
 *          field (after the largest anywhere in L; "f,list.g": in f, and in g of each item of its list "list", each
 *          its own: a task's department entries), with "time", the time it was kept (epoch seconds) in that one
 *          (an updated item's too); with "items", the items are the sent parameter of that name (a JSON array or
 *          object) instead of the whole write; with "as", the write answers
 *          {as: the added item}; a step "name[k]" of "at" is the item of array "name" whose field k equals the sent k
 *          (e.g. "in_process_node_list[node_id].node_list": the list of the node the write names; after a list,
 *          the item of any of its items' arrays "name"; a step "name" after a list: the items of all its items'
 *          arrays "name", which a "key" updates in place, e.g. "bill_data.item_list"); with "to": F, the item is
 *          the field F of the object at "at" (one, not a list: the one before it is replaced, and numbers
 *          the next "id"); with "fields" {"kept": "sent"}, a sent parameter is kept
 *          under another name; with "with": W, the item is W's item (at the same "at") of the same "key", the
 *          sent fields over it; with "set" {...}, the kept item takes these fields too; with "join"
 *          {"field": {"from": D, "key": K, "param": P}}, the kept item's field is the first item anywhere in
 *          document D (nested lists too) whose field K equals the sent P (or K; the kept item's own P first, one
 *          of a split write's values), with "many" the list of those whose K is one of P's comma-separated values,
 *          with no "key" all of D; each taken with the join's own "fields" and "set", with "take" only that field
 *          of it (a name for a sent id); with "fill": true, "join" and "set" give only the fields the kept item has
 *          none of (the "with" item's own stay: a followed airport with no weather named from the picker's list).
 *          A document L that is one object (with an empty "at"), or an object at "at", takes the sent fields and
 *          "set" instead, and with
 *          "less" {"field": "param"} its number field less the sent number (a balance less a withdrawal); with
 *          "param", the item of the same "key" (dotted for a nested one) is the one whose field equals the sent
 *          parameter "param" (its new item and the "with" item alike); an "items" parameter sent as text holds
 *          comma-separated values, one item for each (the write with that value); a "fields" or "set" name
 *          "list.f" is the field f of each item of the kept item's list "list" (a bill's sent time ranges
 *          {start, end} kept as node_start_time, node_end_time and type 2, as the bill reads them); a step
 *          "name[k=p]" of "at" is the item whose field k (dotted for a nested one) equals the sent p
 *          ("[id=text_id].comment_list": the list of the item of a document that is one array; "[fid=fid].in_flight":
 *          an object of that item, for "to" or its fields; "[flight_info.fid=fid].flight_cargo": a detail's cargo);
 *          with "toggle": true, an item of the same "key" is removed instead of
 *          updated (a like sent again); with "first": true, a new item goes first (newest first); with
 *          "split" {"kept": ["sent", "f1", ...]}, a sent comma-separated text is kept as a list (of objects
 *          of the fields f1... where its parts hold "|"); with "file" {"param": "dir"}, the sent "mime,base64"
 *          text is kept as a file under dir that the server serves, and the param becomes its address; with
 *          "new": D, a first step "[k=p]" of "at" that finds no item adds a copy of document D with k the sent p
 *          (a user's own settings, from the defaults: "[uid=uid].message"); with "where" (a list rule's), the
 *          "key" finds only the items that it chooses (the sender's own follow of a flight: {"uid": "uid"}); with
 *          "ask" (a list rule's), the write answers also those fields of a read with the sent parameters and the
 *          fields of the object that holds the list it changed (a record's node: its fid, node_id), e.g. the
 *          node's node_status and the header's process_desc as the process read counts them at once (over the
 *          path's own document: 与我相关's lists, their reading kept as the reader's read_time, which the unread
 *          count's read takes as "saved");
 *      {"path": P, "drops": L, "at": "list", "key": "fid"}  a write to P removes the items of that array whose
 *          field "key" (dotted for a nested one) equals the sent one (or the sent "param"), or one of its
 *          comma-separated values (a step after a list: of that array in each of its items, e.g.
 *          "in_process_node_list.node_list", every node's records); with "to": F, the field F of the object at
 *          "at" is removed if its "key" equals the sent one; "where" and "ask" as a feed's (the sender's own);
 *      a write rule with "if" {"param": "value"} applies only to a write that sent those values (a request to P
 *          that meets no write rule's "if" is a read: one path that reads with action 1 and writes with 2);
 *      {"path": P, "from": L, "at": "list", "key": "id", "param": "lost_id", "none": []}  a read of P answers the
 *          item of that array in L whose field "key" (dotted for a nested one) equals the parameter "param" (or
 *          "key"): a detail screen (L may be P itself, a list of the details); "none" answers when no item has it
 *          (else 404; a text: that document, the defaults of a user who kept none); with "take", the answer is
 *          that field of the item (one path's lists told apart by a parameter);
 *          with "as": F, the item with a copy of itself as its field F too (a detail {"order": item, ...} of a list's
 *          item);
 *          an item whose field is a list answers each value the list holds (the texts a search answers);
 *          with "totals" {"field": "expr"}, the answered item's field (a dotted path: a number step is that item
 *          of a list, another step after a list goes into each of its items) becomes what expr counts from the
 *          answered item (after a step into each item of a list: from that item); a path of expr (its steps
 *          taken alike, after the "range") counts a list's items, a number's value (or its digits' text), anything
 *          else 1, nothing 0, a number is itself;
 *          "a+b" sums, "a-b" subtracts ("in_process_node_list.node_status": "2-node_list.0", 1 recorded, 2 not),
 *          "a/b" is the text "n/m" ("process_desc.1.value": "in_process_node_list.node_list.0/in_process_node_list",
 *          已完成节点 "2/4": the nodes with a first record of all nodes; "in_process_node_list.count":
 *          "list.node_list.0", each cargo block's own); "a:b" is the share n/m, a number to four places, 0 where
 *          m is 0 (an abnormal share, an on-time rate of the rows a range kept), "a%b" the same in per cent to two
 *          (an airline's normal rate); a field that was a text ending in "%" ("96.5%") becomes the text of its
 *          figure with "%";
 *          with the list rule's "where" or "day", the item is looked for among the items these choose (a search
 *          answers the day asked), with its "saved" too (a task's detail, as its reader's list reads it);
 *          with "mine" {"name": "field"}, each object of the answered item (at any
 *          depth) that holds that field gets "name": whether it is the sent parameter "field" (a record's is_mine,
 *          "uid": the recorder's), with ["field", "param", yes, no] yes or no by whether it is the sent "param" (in a
 *          list rule too, of each chosen item: a task's info_type "send" for its sender, its reader's entry is_mine 1);
 *          with the list rule's "listed", of the answered item;
 *          with "count" {"field": {"of": D, "where": ..., "is": ...}}, the answered item's (dotted) field, where
 *          the object holding it is one, becomes the number of items of D (at its "at") that this list rule's
 *          "where", "is"... choose with the read's parameters (a user's orders, trips ended and under way), with
 *          "most": N at most N (1: whether there are any), with "today": F only those whose F (epoch seconds)
 *          falls on the day the server runs, with "sum": F the sum of their F (a wallet's 今日收益 from the
 *          income rows), with "mean": F the mean of their fields F to one decimal (none: 0; a driver's grade),
 *          with "take": F the field F of the first of them (none: null; a name from the account info); the
 *          "none" answer's fields are counted alike; with "ask" (a list rule's, below), the item's fields, where a
 *          third entry {"param": "field"} sends its own field as that parameter (an order's driver: the user info
 *          of its did);
 *      {"path": P, "page": "page", "size": 20, "at": "list"}  a read of P answers one page of that array; a list
 *          rule may also hold (each applied before the paging; a parameter not sent, or sent empty, asks nothing):
 *          "where" {"field": "param"}: the items whose field (dotted for a nested one) equals the sent parameter,
 *              or one of its comma-separated values; a field that is a list, one that holds one of them (the tabs
 *              an item shows in); "field1,field2": any of these fields (a flight number, a plane or a stand), and
 *              "param1,param2": the values of any of these parameters (a task sent by the reader or to his department);
 *              {"field": ["param", "switch", "value"]}: the same,
 *              but where the sent parameter "switch" is "value", the items that hold none of them (a filter's
 *              include/exclude switch);
 *          "within" {"field": "param"}: the items whose field is a number in one of the sent ranges
 *              [[from, to], ...] (from <= it <= to; a "to" of 0: no upper bound), e.g. a delay in seconds;
 *          "saved" {"from": D, "at": "[uid=uid].user"}: a parameter the read does not send (or sends empty) is
 *              taken from the field of that name of the object at "at" in document D (the display settings the
 *              user saved; a blank one asks nothing; space-separated codes, the airline box's "MU KY", as its
 *              comma-separated values);
 *          "is" {"field": value}: the items whose field equals that value (the orders still to be taken), or
 *              one of a list's values ({"status": [0, 1, 2]}: the trips under way);
 *          "in" {"field": {"from": D, "key": K, "param": P, "take": F}}: the items whose field is the field F of
 *              an item of document D whose field K equals the sent P (the notices of the tasks a user holds);
 *          "not" {"field": "param"}: the items whose field is not the sent parameter (what others wrote);
 *          "after" {"field": "param"}: the items whose field is a number greater than the sent one;
 *          "before" {"field": "param"}: the items whose field is a number less than the sent one ("after" and
 *              "before": "field1,field2", any of these fields: a comment's create_time, a praise's update_time);
 *          "day" {"field": "param"}: the items whose field (epoch seconds) falls on the day of the sent epoch
 *              seconds or yyyy-MM-dd (the airports' day, Asia/Shanghai);
 *          "sort" ["fieldParam", "dirParam"]: the items ordered by the field that fieldParam names, descending
 *              where dirParam is "desc" (numbers as numbers, else as text); with fieldParam alone, its value is
 *              the field and the direction joined, as "scheduled_deptime_desc" (another value keeps the order);
 *              {"field": "desc"}: by that field itself (a ranking by its counts; equal ones in the stored order);
 *          "count": "name": the document's field "name" becomes the number of items chosen;
 *          "tally" {"obj": "field"}: each field of the document's object "obj" becomes the number of items
 *              whose list "field" holds that field's name, chosen as the rest of the rule chooses them but
 *              for its "where" on "field" (the counts of a list's tabs, of the day and search asked);
 *          "today" {"name": "field"}: with "count", the document's field "name" becomes the number of the items
 *              chosen whose field (epoch seconds) falls on the day the server runs (a user's sign-in of today);
 *          "of": D: the items are document D's (at "at") instead of P's own (a user's part of a list, a detail
 *              in a list); where P has a document that is one object, the answer is that document with the
 *              rule's figures ("count", "sum", "ask", "gather");
 *          "fill": true: where "at" steps into the lists of a list's items, each item of theirs takes the plain fields
 *              of the item that holds it that it has none of (a department's entry of a task with the task's fid);
 *          "counts" {"field": "array"} or {"field": "array[k=p]"}: each item's field becomes the number of
 *              entries of its array (those whose field k equals the sent p); "D[k]": of document D, those
 *              whose field k is the item's k (a ranking row's sign-in records); {"field": {"of": D, ...}}: as a
 *              detail rule's "count", the item's own fields its parameters (a driver's ended trips in a ranking);
 *          "sum" {"name": "field"}: the document's field "name" becomes the sum of the chosen items' field (the
 *              total of the records);
 *          "place": "field": each chosen item's field becomes its place among them, 1 for the first (a ranking,
 *              ordered as its list stands, of the airport asked);
 *          "own" {"name": "field"}: the document's field "name" becomes the item whose field "field" equals
 *              the sent parameter "field" (the user's own row, "uid"; none: null), one not chosen (of another
 *              airport) with its "place" after the chosen items; with "join" {"name": {...}}, as a write's, none
 *              is the joined item instead (the user's account info), its "place" after the chosen items too;
 *          "ask" {"name": ["path", "field"]}: the document's field "name" becomes the (dotted) field of the answer
 *              to a read of that path with the same parameters (a user's rank, from the ranking);
 *          "latest" {"path": P, "param": {"p": "field"}, "fields": [...], "count": "name", "is": {...}}: each chosen
 *              item's "fields" become those of the first item of the answer to a read of P with the same parameters
 *              and p its own field (none: 0, or "" for a text), its "name" the number (text) of that answer's items
 *              that "is"... choose (a message category's latest message and unread count, as its list reads them);
 *          "gather" {"name": {"at": "a1,a2", ...}}: the document's field "name" becomes the entries of the
 *              chosen items' arrays a1, a2 (dotted; "": the chosen items themselves), chosen and figured by
 *              the object's own keys ("not", "count"...): the comments and praises others made on a user's
 *              reports, and their count;
 *          "listed" {"field": ["path", "key", "own"]}: each chosen item's (dotted) field says whether the answer to
 *              a read of that path with the same parameters holds, anywhere, an item whose "key" is the item's
 *              field "own" (or "key"): true or false where the document has a boolean, else 1 or 0 (the user's
 *              follows marked on a flight list and a detail, from the user's list of follows);
 *          "if" {"param": "value"}: the rule answers only a read that sends that value (else the next rule);
 *      a read rule (a detail's, a list's, or one with "range" alone: the document) may hold "range"
 *          {"list.field": ["fromParam", "toParam"]}: the answer's (dotted) list keeps the items whose field, a date
 *          text (yyyy-MM, yyyy-MM-dd, "yyyy-MM-dd HH"...) or epoch seconds, lies within the sent bounds (texts or
 *          epoch seconds), each compared on the shorter one's length (a month's bounds hold its days, a day's its
 *          hours); a bound not sent, or a value that is no date ("08:00"), asks nothing (a chart's and a table's
 *          rows of the days asked); "line.x_axis", a list of values: the values within, and the same places of
 *          each list of its length in the object "line" (nested too: a line's x axis and its series).
 *    A path with a write rule is a write whatever its method (IDemandApi writes with GET). A post or put to a
 *    path with a document or a read rule and no write rule is a query (many of the app's POSTs are), answered
 *    like a read; one with neither is kept in the list sent/<path>. A write answers its own document if it has
 *    one, else the item.
 *  - Login and the verify calls check <dataDir>/users.json: {"refused": <envelope>, "registered": <AcdmLoginModel>,
 *    "users": [{"tel", "psw", "code", "nfc_id", "login": <AcdmLoginModel>}]}.
 *      account/verify/login        tel (or mobile) and psw must match a user, or nfc_id a user's card: data is
 *                                  [login]; else "refused"
 *      account/verify/check_tel    data is {"is_exists": 1} for a user's tel, else {"is_exists": 0}
 *      account/verify/register     a tel that no user has becomes a user (for as long as the server runs) with the
 *                                  sent psw and the "registered" login, its mobile and truename as sent, its uid
 *                                  (and user_id) the next after the users' ones, its code the sent one; its
 *                                  airport_iata, airport_info and can_switch_airport_list those of the first user
 *                                  whose airport_name holds the sent airport_text (贵阳龙洞堡) or whose airport_iata
 *                                  it is; with "info" (below), L gets an item of its uid and the sent fields that
 *                                  L's first item holds (truename, duty)
 *      account/verify/change_psw   tel of a user (and code, if the user has one): psw becomes the new password
 *      account/verify_code/verify  tel and code must match a user: data is [login] (the login by code)
 *    With "info": L in users.json, a login answer takes the values of its fields from the item of the list L
 *    with the user's uid (what the user edited since: a name, an uploaded avatar).
 *    "refused" is the app's failure envelope ({"code": nonzero, "msg": ...}): GsonResponseBodyConverter turns
 *    it into a NetException carrying msg (code 105 would mean "log in again" to ErrorHandler).
 *
 * Envelope and encryption, as GsonResponseBodyConverter, BaseServiceData, DataDecryptor and AesUtils read them:
 *  the answer {"code": 0, "msg": "", "data": ...} (or "refused") is encrypted and sent as
 *  {"iv": hex, "key": hex, "data": hex}, with no "version" (so no inflate):
 *    AES key: 16 random bytes; key = hex(RSA/ECB/PKCS1Padding(AES key)) with stubs/backend/public_key.pem
 *      (X.509 SubjectPublicKeyInfo PEM; the app's src/main/assets/pkcs8_private_key.pem is its private half,
 *      so the app's RsaUtils.decrypt must be RSA/ECB/PKCS1Padding with that PKCS#8 key);
 *    iv: 16 random bytes, hex;
 *    data = hex(AES/CBC/NoPadding(UTF-8 JSON, zero bytes appended up to a multiple of 16)); the app's
 *      getResponseString() trims the zero bytes off.
 *    hex: two lower-case digits a byte, no separators (HexUtils.hexStringToBytes must read it).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

	/** Parameters that RequestParams adds to a signed request (one with request_time); they are not part of a kept item. */
	private static final List<String> SIGNING_PARAMS = Arrays.asList(
			"key", "request_time", "v", "device_id", "device", "device_token", "device_info", "unique_id", "version");

	private final File dataDir;
	private final PublicKey publicKey;
	private final HttpServer server;
	/** Documents changed by what the app sent, by path; they stand over the files. */
	private final Map<String, JsonElement> kept = new HashMap<>();
	/** Files the app uploaded ("file" rules), by path. */
	private final Map<String, byte[]> files = new HashMap<>();
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final SecureRandom random = new SecureRandom();
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	/** The first step of an "at", when it is a "[k=p]" step (a write's "new"). */
	private static final Pattern FIRST_STEP = Pattern.compile("^\\[(\\w+)=(\\w+)]");
	private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+m?)?(?::([^}]+))?}|\"\\{today([+-]\\d+m?)? (\\d\\d:\\d\\d(?::\\d\\d)?)( ms)?}\"");

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: backend.BackendServer <dataDir> [port]");
			System.exit(2);
		}
		BackendServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8090, new File(args[0]));
		System.out.println("back-end stand-in on " + s.baseUrl() + " serving " + s.dataDir.getAbsolutePath());
	}

	/** Starts on 127.0.0.1:port (0: a free port) with the public key beside the sources (stubs/backend/public_key.pem). */
	public static BackendServer start(int port, File dataDir) throws Exception {
		return start(port, dataDir, new File(findStubDir(), "public_key.pem"));
	}

	public static BackendServer start(int port, File dataDir, File publicKeyPem) throws Exception {
		BackendServer s = new BackendServer(port, dataDir, publicKeyPem);
		s.server.start();
		return s;
	}

	private BackendServer(int port, File dataDir, File publicKeyPem) throws Exception {
		this.dataDir = dataDir;
		String pem = new String(Files.readAllBytes(publicKeyPem.toPath()), StandardCharsets.US_ASCII)
				.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** The address to give the app: http://127.0.0.1:port, no trailing slash. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static File findStubDir() {
		// The working directory is the project (mvn, README command) or stubs/backend itself.
		File dir = new File("stubs/backend");
		return dir.isDirectory() ? dir : new File(".");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
			Map<String, String> params = readParams(ex);
			String method = ex.getRequestMethod();
			boolean write = method.equals("POST") || method.equals("PUT") || method.equals("DELETE");
			JsonObject answer;
			synchronized (this) {
				File raw = new File(dataDir, path);
				if (path.equals("users") || path.equals("rules") || path.contains("..")) path = "";
				if (!write && (files.containsKey(path) || raw.isFile() && !path.endsWith(".json"))) {
					sendRaw(ex, files.containsKey(path) ? files.get(path) : Files.readAllBytes(raw.toPath()));
					return;
				}
				if (!write && path.startsWith("source/") && document(path) != null) {
					sendRaw(ex, gson.toJson(encrypt(deflate(Files.readAllBytes(new File(dataDir, path + ".json").toPath()))))
							.getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (path.endsWith("account/verify/login") || path.endsWith("account/verify/change_psw")
						|| path.endsWith("account/verify_code/verify") || path.endsWith("account/verify/check_tel")
						|| path.endsWith("account/verify/register")) {
					answer = verify(path, params);
				} else {
					answer = envelope(hasWriteRule(path, params) || write && document(path) == null && !hasRule(path)
							? keep(path, params) : read(path, params));
				}
			}
			if (answer == null) {
				byte[] msg = ("no document for " + path + " in " + dataDir + "\n").getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(404, msg.length);
				ex.getResponseBody().write(msg);
			} else {
				byte[] body = gson.toJson(encrypt(answer)).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, msg.length);
			ex.getResponseBody().write(msg);
		} finally {
			ex.close();
		}
	}

	private void sendRaw(HttpExchange ex, byte[] bytes) throws IOException {
		String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Query string, then a form or JSON body: the app sends its maps in either. */
	private static Map<String, String> readParams(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (body.length > 0 && type.contains("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		} else if (body.length > 0 && type.contains("json")) {
			JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
			if (json.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
					params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
				}
			}
		}
		return params;
	}

	private static void parseForm(String s, Map<String, String> params) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	// ---- documents and rules

	private JsonElement document(String path) throws IOException {
		if (kept.containsKey(path)) return kept.get(path);
		File f = new File(dataDir, path + ".json");
		if (!f.isFile()) return null;
		return JsonParser.parseString(today(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
	}

	/** The dated sample's "{today...}" placeholders (header) as of the day the server runs. */
	private static String today(String text) {
		LocalDate day = LocalDate.now(ZONE);
		Matcher m = TODAY.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String plus = m.group(4) != null ? m.group(3) : m.group(1);
			LocalDate d = plus == null ? day : plus.endsWith("m") ? day.plusMonths(Integer.parseInt(plus.replace("m", "")))
					: day.plusDays(Integer.parseInt(plus));
			String v = m.group(4) != null
					? String.valueOf(d.atTime(LocalTime.parse(m.group(4))).atZone(ZONE).toEpochSecond() * (m.group(5) == null ? 1 : 1000))
					: d.format(DateTimeFormatter.ofPattern(m.group(2) == null ? "yyyy-MM-dd" : m.group(2)));
			m.appendReplacement(sb, Matcher.quoteReplacement(v));
		}
		return m.appendTail(sb).toString();
	}

	private JsonArray rules() throws IOException {
		JsonElement r = document("rules");
		return r != null && r.isJsonArray() ? r.getAsJsonArray() : new JsonArray();
	}

	private boolean hasWriteRule(String path, Map<String, String> params) throws IOException {
		for (JsonElement r : rules()) {
			if (path.equals(str(r, "path")) && sends(r.getAsJsonObject().get("if"), params) && (r.getAsJsonObject().has("feeds") || r.getAsJsonObject().has("drops"))) return true;
		}
		return false;
	}

	private boolean hasRule(String path) throws IOException {
		for (JsonElement r : rules()) {
			if (path.equals(str(r, "path"))) return true;
		}
		return false;
	}

	private JsonElement read(String path, Map<String, String> params) throws IOException {
		for (JsonElement r : rules()) {
			if (!path.equals(str(r, "path")) || !sends(r.getAsJsonObject().get("if"), params)) continue;
			String from = str(r, "from");
			if (from != null) {
				params = saved(r.getAsJsonObject(), params);
				JsonArray list = arrayAt(document(from), str(r, "at"), false, params);
				if (list != null) list = choose(r.getAsJsonObject(), list, params);
				String key = str(r, "key");
				String param = r.getAsJsonObject().has("param") ? str(r, "param") : key;
				if (list == null || key == null) return none(r);
				for (JsonElement item : list) {
					JsonElement field = field(item, key);
					if (params.get(param) != null && holds(field, Arrays.asList(params.get(param)))) {
						if (str(r, "take") != null) return item.getAsJsonObject().get(str(r, "take"));
						JsonElement copy = item.deepCopy();
						range(r.getAsJsonObject(), copy, params);
						for (Map.Entry<String, JsonElement> t : entries(r, "totals")) total(copy, t.getKey(), t.getValue().getAsString(), copy);
						for (Map.Entry<String, JsonElement> c : entries(r, "count")) countOf(copy, c.getKey(), c.getValue().getAsJsonObject(), params);
						if (r.getAsJsonObject().has("ask")) ask(r.getAsJsonObject(), copy.getAsJsonObject(), params);
						mine(copy, r.getAsJsonObject(), params);
						listed(r.getAsJsonObject(), List.of(copy), params);
						return str(r, "as") != null ? itself(copy, str(r, "as")) : copy;
					}
				}
				JsonElement none = none(r);
				if (none != null) none = none.deepCopy();
				for (Map.Entry<String, JsonElement> c : none != null && none.isJsonObject() ? entries(r, "count") : List.<Map.Entry<String, JsonElement>>of()) countOf(none, c.getKey(), c.getValue().getAsJsonObject(), params);
				return none;
			}
			String pageParam = str(r, "page");
			JsonObject rule = r.getAsJsonObject();
			if (pageParam != null || rule.has("where") || rule.has("in") || rule.has("after") || rule.has("before") || rule.has("day") || rule.has("sort") || rule.has("count") || rule.has("range") || rule.has("latest")) {
				params = saved(rule, params);
				JsonElement doc = document(rule.has("of") ? str(r, "of") : path);
				if (doc == null) return null;
				doc = doc.deepCopy();
				range(rule, doc, params);
				JsonArray list = arrayAt(doc, str(r, "at"), false, params);
				if (list == null) return doc;
				for (JsonArray a : rule.has("fill") ? arraysAt(doc, str(r, "at")) : new ArrayList<JsonArray>())
					for (JsonElement x : a) for (Map.Entry<String, JsonElement> f : holder(doc, a).entrySet()) if (f.getValue().isJsonPrimitive() && !x.getAsJsonObject().has(f.getKey())) x.getAsJsonObject().add(f.getKey(), f.getValue());
				JsonArray all = list;
				list = in(rule, choose(rule, list, params), params);
				if (rule.has("mine")) mine(list, rule, params);
				rank(rule, list, all, doc, params);
				listed(rule, list, params);
				latest(rule, list, params);
				for (Map.Entry<String, JsonElement> t : entries(rule, "tally")) {
					JsonObject but = rule.deepCopy();
					if (but.has("where")) but.getAsJsonObject("where").remove(t.getValue().getAsString());
					JsonArray each = choose(but, all, params);
					JsonObject counts = doc.getAsJsonObject().getAsJsonObject(t.getKey());
					for (String k : new ArrayList<>(counts.keySet())) {
						int n = 0;
						for (JsonElement e : each) if (holds(field(e, t.getValue().getAsString()), Arrays.asList(k))) n++;
						counts.addProperty(k, n);
					}
				}
				if (rule.has("of") && document(path) != null && document(path).isJsonObject()) {
					JsonObject own = document(path).getAsJsonObject().deepCopy();
					figures(rule, list, own, params);
					return own;
				}
				JsonArray part = list;
				if (pageParam != null) {
					int size = rule.get("size").getAsInt();
					int page = params.containsKey(pageParam) && params.get(pageParam).matches("\\d+")
							? Math.max(1, Integer.parseInt(params.get(pageParam))) : 1;
					part = new JsonArray();
					for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) part.add(list.get(i));
				}
				if (doc.isJsonArray()) return part;
				figures(rule, list, doc.getAsJsonObject(), params);
				setAt(doc.getAsJsonObject(), str(r, "at"), part);
				return doc;
			}
		}
		return document(path);
	}

	/** A list rule's "in" (header): the items whose field is one that another document's items of the sent value hold. */
	private JsonArray in(JsonObject rule, JsonArray list, Map<String, String> params) throws IOException {
		for (Map.Entry<String, JsonElement> w : entries(rule, "in")) {
			String sent = params.get(str(w.getValue(), "param"));
			if (sent == null || sent.isEmpty()) continue;
			JsonArray found = new JsonArray(), chosen = new JsonArray();
			find(document(str(w.getValue(), "from")), str(w.getValue(), "key"), Arrays.asList(sent.split(",")), found);
			List<String> values = new ArrayList<>();
			for (JsonElement e : found) if (field(e, str(w.getValue(), "take")) instanceof JsonPrimitive) values.add(field(e, str(w.getValue(), "take")).getAsString());
			for (JsonElement e : list) if (holds(field(e, w.getKey()), values)) chosen.add(e);
			list = chosen;
		}
		return list;
	}

	/** A read's "range" (header): the answer's lists keep the items (a line its points) whose field lies within the sent bounds. */
	private static void range(JsonObject rule, JsonElement answer, Map<String, String> params) {
		for (Map.Entry<String, JsonElement> r : entries(rule, "range")) {
			int dot = r.getKey().lastIndexOf('.');
			JsonElement at = elementAt(answer, dot < 0 ? "" : r.getKey().substring(0, dot), false, params);
			JsonElement line = at != null && at.isJsonObject() ? at.getAsJsonObject().get(r.getKey().substring(dot + 1)) : null;
			JsonArray list = line != null && line.isJsonArray() ? line.getAsJsonArray() : at != null && at.isJsonArray() ? at.getAsJsonArray() : new JsonArray();
			List<Integer> out = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				JsonElement f = list == line ? list.get(i) : field(list.get(i), r.getKey().substring(dot + 1));
				String v = f != null && f.isJsonPrimitive() ? time(f.getAsString()) : "";
				if (!within(v, params.get(r.getValue().getAsJsonArray().get(0).getAsString()), 1)
						|| !within(v, params.get(r.getValue().getAsJsonArray().get(1).getAsString()), -1)) out.add(i);
			}
			cut(list == line ? at : list, list.size(), out);
		}
	}

	/** Those places taken out of the list, or of each list of its length in the object (a line's x axis and its series). */
	private static void cut(JsonElement e, int n, List<Integer> out) {
		for (int i = e.isJsonArray() && e.getAsJsonArray().size() == n ? out.size() - 1 : -1; i >= 0; i--) e.getAsJsonArray().remove((int) out.get(i));
		for (Map.Entry<String, JsonElement> x : e.isJsonObject() ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) cut(x.getValue(), n, out);
	}

	/** A date text on or after (side 1), or on or before (-1), a sent bound, the two compared on the shorter one's length; no bound or no date: true. */
	private static boolean within(String v, String bound, int side) {
		if (bound == null || bound.isEmpty() || !v.matches("\\d{4}-\\d\\d.*")) return true;
		int n = Math.min(v.length(), time(bound).length());
		return Integer.signum(v.substring(0, n).compareTo(time(bound).substring(0, n))) != -side;
	}

	/** Epoch seconds as their time yyyy-MM-dd HH:mm:ss (the airports' day), a text as it is. */
	private static String time(String s) {
		return s.matches("\\d{9,}") ? Instant.ofEpochSecond(Long.parseLong(s)).atZone(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : s;
	}

	/** A read's "as" (header): the (copied) item, holding a copy of itself as its field "as". */
	private static JsonObject itself(JsonElement item, String as) {
		item.getAsJsonObject().add(as, item.deepCopy());
		return item.getAsJsonObject();
	}

	/** A detail rule's "count" (header): the item's (dotted) field, where its object is, the number of items another rule chooses (of today, their sum or "mean", the first one's "take"). */
	private void countOf(JsonElement item, String dotted, JsonObject how, Map<String, String> params) throws IOException {
		JsonArray of = arrayAt(document(str(how, "of")), str(how, "at"), false, params);
		JsonElement in = dotted.contains(".") ? field(item, dotted.substring(0, dotted.lastIndexOf('.'))) : item;
		JsonArray chosen = new JsonArray();
		double sum = 0;
		for (JsonElement e : of == null ? new JsonArray() : choose(how, of, params)) {
			if (how.has("today") && !today(field(e, str(how, "today")))) continue;
			chosen.add(e);
			if (how.has("sum") || how.has("mean")) sum += field(e, str(how, how.has("sum") ? "sum" : "mean")).getAsDouble();
		}
		int n = chosen.size();
		JsonElement value = new JsonPrimitive(how.has("sum") ? (Number) sum : how.has("most") ? Math.min(n, how.get("most").getAsInt()) : n);
		if (how.has("mean")) value = new JsonPrimitive(n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
		JsonElement first = n == 0 || !how.has("take") ? null : field(chosen.get(0), str(how, "take"));
		if (how.has("take")) value = first == null ? JsonNull.INSTANCE : first.deepCopy();
		if (in != null && in.isJsonObject()) in.getAsJsonObject().add(dotted.substring(dotted.lastIndexOf('.') + 1), value);
	}

	/** A detail rule's "mine" (header): each object of the answer that holds the field gets the name, whether it is the sent one. */
	private static void mine(JsonElement e, JsonObject rule, Map<String, String> params) {
		List<JsonElement> inner = new ArrayList<>();
		if (e.isJsonArray()) e.getAsJsonArray().forEach(inner::add);
		for (Map.Entry<String, JsonElement> x : e.isJsonObject() ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) inner.add(x.getValue());
		for (Map.Entry<String, JsonElement> m : entries(rule, "mine")) {
			JsonArray how = m.getValue().isJsonArray() ? m.getValue().getAsJsonArray() : null;
			String f = how != null ? how.get(0).getAsString() : m.getValue().getAsString();
			boolean yes = e.isJsonObject() && same(e.getAsJsonObject().get(f), new JsonPrimitive(String.valueOf(params.get(how != null ? how.get(1).getAsString() : f))));
			if (e.isJsonObject() && e.getAsJsonObject().has(f)) e.getAsJsonObject().add(m.getKey(), how != null ? how.get(yes ? 2 : 3) : new JsonPrimitive(yes));
		}
		for (JsonElement x : inner) mine(x, rule, params);
	}

	/** A read rule's "listed" (header): each item's field, whether another path's answer (same parameters) lists it. */
	private void listed(JsonObject rule, Iterable<JsonElement> items, Map<String, String> params) throws IOException {
		for (Map.Entry<String, JsonElement> l : entries(rule, "listed")) {
			JsonArray how = l.getValue().getAsJsonArray();
			JsonElement answer = read(how.get(0).getAsString(), params);
			for (JsonElement item : items) {
				JsonArray found = new JsonArray();
				JsonElement mine = field(item, how.get(how.size() - 1).getAsString()), was = field(item, l.getKey());
				if (mine != null && mine.isJsonPrimitive()) find(answer, how.get(1).getAsString(), Arrays.asList(mine.getAsString()), found);
				boolean yes = found.size() > 0;
				setAt(item.getAsJsonObject(), l.getKey(), was != null && was.isJsonPrimitive() && was.getAsJsonPrimitive().isBoolean() ? new JsonPrimitive(yes) : new JsonPrimitive(yes ? 1 : 0));
			}
		}
	}

	/** A list rule's "latest" (header): each item's fields of the first item of another path's answer read with its own field, and a count of that answer. */
	private void latest(JsonObject rule, JsonArray list, Map<String, String> params) throws IOException {
		JsonObject how = rule.getAsJsonObject("latest");
		for (JsonElement item : how == null ? new JsonArray() : list) {
			Map<String, String> asked = sentWith(params, item, how.get("param"));
			JsonElement answer = read(str(how, "path"), asked);
			JsonArray rows = answer != null && answer.isJsonArray() ? answer.getAsJsonArray() : new JsonArray();
			for (JsonElement f : how.getAsJsonArray("fields")) {
				JsonElement was = field(item, f.getAsString());
				item.getAsJsonObject().add(f.getAsString(), rows.size() > 0 ? field(rows.get(0), f.getAsString())
						: was != null && was.isJsonPrimitive() && was.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(0) : new JsonPrimitive(""));
			}
			item.getAsJsonObject().addProperty(str(how, "count"), String.valueOf(choose(how, rows, asked).size()));
		}
	}

	/** The parameters with those of a mapping {"param": "field"} taken from the item's fields ("latest", a detail's "ask"). */
	private static Map<String, String> sentWith(Map<String, String> params, JsonElement item, JsonElement mapping) {
		Map<String, String> sent = new HashMap<>(params);
		for (Map.Entry<String, JsonElement> p : mapping == null ? new JsonObject().entrySet() : mapping.getAsJsonObject().entrySet()) sent.put(p.getKey(), str(item, p.getValue().getAsString()));
		return sent;
	}

	/** A write's parameters and the fields of the object in the document that holds the list it changed (a node's fid, node_id). */
	private static Map<String, String> around(JsonElement e, JsonArray list, Map<String, String> params) {
		Map<String, String> all = new HashMap<>(params);
		JsonObject holder = holder(e, list);
		for (Map.Entry<String, JsonElement> f : holder == null ? new JsonObject().entrySet() : holder.entrySet()) if (f.getValue().isJsonPrimitive()) all.putIfAbsent(f.getKey(), f.getValue().getAsString());
		return all;
	}

	/** The object anywhere in a document that holds that very list, or null. */
	private static JsonObject holder(JsonElement e, JsonArray list) {
		List<JsonElement> inner = new ArrayList<>();
		if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(inner::add);
		for (Map.Entry<String, JsonElement> x : e != null && e.isJsonObject() ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
			if (x.getValue() == list) return e.getAsJsonObject();
			inner.add(x.getValue());
		}
		JsonObject found = null;
		for (JsonElement x : inner) found = found != null ? found : holder(x, list);
		return found;
	}

	/** Whether a write rule's "where" (header) takes that item (the sender's own). */
	private boolean picks(JsonElement rule, JsonElement item, Map<String, String> params) throws IOException {
		JsonArray one = new JsonArray();
		one.add(item);
		return choose(rule.getAsJsonObject(), one, params).size() > 0;
	}

	/** A list rule's figures of the chosen items in the answer's object (header): "count" with "today", "sum", "ask". */
	private void figures(JsonObject rule, JsonArray list, JsonObject into, Map<String, String> params) throws IOException {
		if (str(rule, "count") != null) {
			into.addProperty(str(rule, "count"), list.size());
			countToday(rule, list, into);
		}
		for (Map.Entry<String, JsonElement> t : entries(rule, "sum")) {
			double sum = 0;
			for (JsonElement item : list) sum += field(item, t.getValue().getAsString()).getAsDouble();
			into.addProperty(t.getKey(), sum);
		}
		ask(rule, into, params);
		for (Map.Entry<String, JsonElement> g : entries(rule, "gather")) {
			JsonArray all = new JsonArray();
			for (String at : str(g.getValue(), "at").split(",", -1)) for (JsonArray a : arraysAt(list, at)) all.addAll(a);
			into.add(g.getKey(), choose(g.getValue().getAsJsonObject(), all, params));
			figures(g.getValue().getAsJsonObject(), into.getAsJsonArray(g.getKey()), into, params);
		}
	}

	/** A read rule's "none": the answer when no item has the key; a text names a document (the defaults). */
	private JsonElement none(JsonElement rule) throws IOException {
		JsonElement none = rule.getAsJsonObject().get("none");
		return none != null && none.isJsonPrimitive() ? document(none.getAsString()) : none;
	}

	/** A list rule's "place" and "own" (header): each chosen item's place (1 for the first), and the sender's own item (or the joined one). */
	private void rank(JsonObject rule, JsonArray list, JsonArray all, JsonElement doc, Map<String, String> params) throws IOException {
		for (int i = 0; rule.has("place") && i < list.size(); i++) list.get(i).getAsJsonObject().addProperty(str(rule, "place"), i + 1);
		for (Map.Entry<String, JsonElement> o : entries(rule, "own")) {
			JsonElement mine = JsonNull.INSTANCE;
			for (JsonElement e : all) if (same(field(e, o.getValue().getAsString()), new JsonPrimitive(String.valueOf(params.get(o.getValue().getAsString()))))) mine = e;
			boolean after = !list.contains(mine);
			doc.getAsJsonObject().add(o.getKey(), after ? mine.deepCopy() : mine);
			if (mine.isJsonNull()) join(doc.getAsJsonObject(), rule.get("join"), params);
			if (after && rule.has("place") && doc.getAsJsonObject().get(o.getKey()).isJsonObject())
				doc.getAsJsonObject().getAsJsonObject(o.getKey()).addProperty(str(rule, "place"), list.size() + 1);
		}
	}

	/** A list rule's "ask" (header): fields of the answer to another path, read with the same parameters. */
	private void ask(JsonObject rule, JsonObject doc, Map<String, String> params) throws IOException {
		for (Map.Entry<String, JsonElement> a : entries(rule, "ask")) {
			JsonArray how = a.getValue().getAsJsonArray();
			Map<String, String> sent = sentWith(params, doc, how.size() > 2 ? how.get(2) : null);
			JsonElement f = elementAt(read(how.get(0).getAsString(), sent), how.get(1).getAsString(), false, sent);
			doc.add(a.getKey(), f == null ? JsonNull.INSTANCE : f);
		}
	}

	/** A list rule's "saved" (header): the parameters with the saved ones where none was sent. */
	private Map<String, String> saved(JsonObject rule, Map<String, String> params) throws IOException {
		JsonElement saved = rule.has("saved") ? elementAt(document(str(rule.get("saved"), "from")), str(rule.get("saved"), "at"), false, params) : null;
		Map<String, String> all = new HashMap<>(params);
		for (Map.Entry<String, JsonElement> f : saved != null && saved.isJsonObject() ? saved.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
			if (f.getValue().isJsonPrimitive() && (all.get(f.getKey()) == null || all.get(f.getKey()).isEmpty())) all.put(f.getKey(), f.getValue().getAsString().trim().replaceAll(" +", ","));
		}
		return all;
	}

	/** A list rule's "today" (header): each field the number of the chosen items of the day the server runs. */
	private static void countToday(JsonObject rule, JsonArray list, JsonObject doc) {
		for (Map.Entry<String, JsonElement> t : entries(rule, "today")) {
			int n = 0;
			for (JsonElement item : list) {
				if (today(field(item, t.getValue().getAsString()))) n++;
			}
			doc.addProperty(t.getKey(), n);
		}
	}

	/** A detail rule's "totals" (header): the field at a dotted path (through lists) becomes what its expression counts. */
	private static void total(JsonElement e, String target, String expr, JsonElement base) {
		String[] step = target.split("\\.", 2);
		if (e != null && e.isJsonArray() && step[0].matches("\\d+")) {
			if (Integer.parseInt(step[0]) < e.getAsJsonArray().size()) total(e.getAsJsonArray().get(Integer.parseInt(step[0])), step[1], expr, base);
		} else if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) total(x, target, expr, x);
		} else if (e != null && e.isJsonObject() && step.length > 1) {
			total(e.getAsJsonObject().get(step[0]), step[1], expr, base);
		} else if (e != null && e.isJsonObject()) {
			List<Long> n = new ArrayList<>();
			for (String part : expr.split("[/:%]")) {
				long sum = 0;
				for (String path : part.split("(?=[+-])")) sum += path.matches("[+-]?\\d+") ? Long.parseLong(path) : (path.startsWith("-") ? -1 : 1) * reach(base, path.replaceAll("^[+-]", ""));
				n.add(sum);
			}
			JsonPrimitive value = n.size() > 1 && expr.contains("/") ? new JsonPrimitive(n.get(0) + "/" + n.get(1)) : n.size() > 1
					? new JsonPrimitive(n.get(1) == 0 ? 0 : Math.round(n.get(0) * 10000.0 / n.get(1)) / (expr.contains("%") ? 100.0 : 10000.0)) : new JsonPrimitive(n.get(0));
			JsonElement was = e.getAsJsonObject().get(step[0]);
			e.getAsJsonObject().add(step[0], was != null && was.isJsonPrimitive() && was.getAsString().endsWith("%") ? new JsonPrimitive(value.getAsString() + "%") : value);
		}
	}

	/** What a "totals" path reaches, summed: a list its items, a number its value, anything else 1 (a step after a list: in each item). */
	private static long reach(JsonElement e, String path) {
		String[] step = path.split("\\.", 2);
		if (e == null || e.isJsonNull()) return 0;
		if (path.isEmpty()) return e.isJsonArray() ? e.getAsJsonArray().size() : e.isJsonPrimitive() && (e.getAsJsonPrimitive().isNumber() || e.getAsString().matches("\\d+")) ? e.getAsLong() : 1;
		if (e.isJsonArray() && step[0].matches("\\d+")) return Integer.parseInt(step[0]) < e.getAsJsonArray().size() ? reach(e.getAsJsonArray().get(Integer.parseInt(step[0])), step.length > 1 ? step[1] : "") : 0;
		long n = 0;
		for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) n += reach(x, path);
		return e.isJsonObject() ? reach(e.getAsJsonObject().get(step[0]), step.length > 1 ? step[1] : "") : n;
	}

	/** The day (Asia/Shanghai) of epoch seconds. */
	private static LocalDate dayOf(long epochSecond) {
		return Instant.ofEpochSecond(epochSecond).atZone(ZONE).toLocalDate();
	}

	/** Whether a field (epoch seconds) falls on the day the server runs. */
	private static boolean today(JsonElement f) {
		return f != null && f.isJsonPrimitive() && dayOf(f.getAsLong()).equals(LocalDate.now(ZONE));
	}

	/** The items of a list rule's "where", "within", "after", "before", "day" and "sort" (header), in that order. */
	private JsonArray choose(JsonObject rule, JsonArray list, Map<String, String> params) throws IOException {
		JsonArray chosen = new JsonArray();
		for (JsonElement item : list) {
			boolean ok = true;
			for (Map.Entry<String, JsonElement> w : rule.has("where") ? rule.getAsJsonObject("where").entrySet() : new JsonObject().entrySet()) {
				JsonArray how = w.getValue().isJsonArray() ? w.getValue().getAsJsonArray() : null;
				String sent = "";
				for (String p : (how != null ? how.get(0).getAsString() : w.getValue().getAsString()).split(",")) sent += params.get(p) == null || params.get(p).isEmpty() ? "" : "," + params.get(p);
				if (sent.isEmpty()) continue;
				boolean any = false;
				for (String k : w.getKey().split(",")) any |= holds(field(item, k), Arrays.asList(sent.substring(1).split(",")));
				ok &= any != (how != null && how.get(2).getAsString().equals(params.get(how.get(1).getAsString())));
			}
			for (Map.Entry<String, JsonElement> w : entries(rule, "within")) {
				String sent = params.get(w.getValue().getAsString());
				JsonElement f = field(item, w.getKey());
				if (sent == null || !sent.startsWith("[")) continue;
				boolean in = false;
				for (JsonElement range : JsonParser.parseString(sent).getAsJsonArray()) {
					double from = range.getAsJsonArray().get(0).getAsDouble(), to = range.getAsJsonArray().get(1).getAsDouble();
					in |= f != null && f.isJsonPrimitive() && f.getAsDouble() >= from && (to == 0 || f.getAsDouble() <= to);
				}
				ok &= in;
			}
			for (Map.Entry<String, JsonElement> w : entries(rule, "is")) {
				boolean any = false;
				for (JsonElement v : w.getValue().isJsonArray() ? w.getValue().getAsJsonArray() : List.of(w.getValue())) any |= same(field(item, w.getKey()), v);
				ok &= any;
			}
			for (Map.Entry<String, JsonElement> w : entries(rule, "not")) ok &= !same(field(item, w.getKey()), new JsonPrimitive(String.valueOf(params.get(w.getValue().getAsString()))));
			for (String than : new String[] {"after", "before"}) {
				for (Map.Entry<String, JsonElement> a : rule.has(than) ? rule.getAsJsonObject(than).entrySet() : new JsonObject().entrySet()) {
					String sent = params.get(a.getValue().getAsString());
					if (sent == null || !sent.matches("-?\\d+(\\.\\d+)?")) continue;
					boolean any = false;
					for (String k : a.getKey().split(",")) { // "field1,field2": any of these
						JsonElement f = field(item, k);
						any |= f != null && f.isJsonPrimitive() && Double.compare(f.getAsDouble(), Double.parseDouble(sent)) == (than.equals("after") ? 1 : -1);
					}
					ok &= any;
				}
			}
			for (Map.Entry<String, JsonElement> d : rule.has("day") ? rule.getAsJsonObject("day").entrySet() : new JsonObject().entrySet()) {
				String sent = params.get(d.getValue().getAsString());
				JsonElement f = field(item, d.getKey());
				LocalDate day = sent == null ? null : sent.matches("\\d+") ? dayOf(Long.parseLong(sent))
						: sent.matches("\\d{4}-\\d\\d-\\d\\d") ? LocalDate.parse(sent) : null;
				if (day != null) ok &= f != null && f.isJsonPrimitive() && dayOf(f.getAsLong()).equals(day);
			}
			for (Map.Entry<String, JsonElement> c : entries(rule, "counts")) {
				if (c.getValue().isJsonObject()) { // as a detail's "count", the item's own fields its parameters
					Map<String, String> own = new HashMap<>(params);
					for (Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet()) if (f.getValue().isJsonPrimitive()) own.put(f.getKey(), f.getValue().getAsString());
					countOf(item, c.getKey(), c.getValue().getAsJsonObject(), own);
					continue;
				}
				String[] a = c.getValue().getAsString().split("[\\[=\\]]");
				JsonElement array = a[0].contains("/") ? document(a[0]) : field(item, a[0]);
				int n = 0;
				for (JsonElement e : array != null && array.isJsonArray() ? array.getAsJsonArray() : new JsonArray()) {
					if (a.length < 2 || String.valueOf(a.length > 2 ? params.get(a[2]) : str(item, a[1])).equals(str(e, a[1]))) n++;
				}
				if (array != null) item.getAsJsonObject().addProperty(c.getKey(), n);
			}
			if (ok) chosen.add(item);
		}
		JsonArray sort = rule.has("sort") && rule.get("sort").isJsonArray() ? rule.getAsJsonArray("sort") : null;
		String sent = sort == null ? null : params.get(sort.get(0).getAsString());
		String dir = sort == null || sort.size() < 2 ? null : params.get(sort.get(1).getAsString());
		for (Map.Entry<String, JsonElement> f : entries(rule, "sort")) { // a fixed field: {"count": "desc"}
			sent = f.getKey();
			dir = f.getValue().getAsString();
		}
		// one parameter for both: "scheduled_deptime_desc"
		if (sort != null && sort.size() == 1 && sent != null && sent.matches(".+_(asc|desc)")) {
			dir = sent.substring(sent.lastIndexOf('_') + 1);
			sent = sent.substring(0, sent.lastIndexOf('_'));
		}
		String by = sent;
		if (by != null && !by.isEmpty()) {
			List<JsonElement> items = new ArrayList<>();
			for (JsonElement e : chosen) items.add(e);
			Comparator<JsonElement> order = Comparator.comparing(e -> field(e, by), BackendServer::compare);
			items.sort("desc".equalsIgnoreCase(dir) ? order.reversed() : order);
			chosen = new JsonArray();
			for (JsonElement e : items) chosen.add(e);
		}
		return chosen;
	}

	/** Whether a read or write sends the values of a rule's "if" (none: any). */
	private static boolean sends(JsonElement values, Map<String, String> params) {
		for (Map.Entry<String, JsonElement> v : values == null ? new JsonObject().entrySet() : values.getAsJsonObject().entrySet()) {
			if (!v.getValue().getAsString().equals(params.get(v.getKey()))) return false;
		}
		return true;
	}

	/** A field holds a value: it is one of them, or a list that has one of them. */
	private static boolean holds(JsonElement field, List<String> values) {
		for (JsonElement e : field != null && field.isJsonArray() ? field.getAsJsonArray() : new JsonArray()) {
			if (e.isJsonPrimitive() && values.contains(e.getAsString())) return true;
		}
		return field != null && field.isJsonPrimitive() && values.contains(field.getAsString());
	}

	/** The field of an item by a dotted key path, or null. */
	private static JsonElement field(JsonElement item, String dotted) {
		JsonElement field = item;
		for (String k : dotted.split("\\.")) field = field != null && field.isJsonObject() ? field.getAsJsonObject().get(k) : null;
		return field;
	}

	/** Numbers as numbers, other values as text; a missing value first. */
	private static int compare(JsonElement a, JsonElement b) {
		boolean na = a == null || !a.isJsonPrimitive(), nb = b == null || !b.isJsonPrimitive();
		if (na || nb) return Boolean.compare(!na, !nb);
		String sa = a.getAsString(), sb = b.getAsString();
		boolean numbers = sa.matches("-?\\d+(\\.\\d+)?") && sb.matches("-?\\d+(\\.\\d+)?");
		return numbers ? Double.compare(Double.parseDouble(sa), Double.parseDouble(sb)) : sa.compareTo(sb);
	}

	/** Keeps what the app sent, by the write rules of its path (or in sent/<path>), and answers the write. */
	private JsonElement keep(String path, Map<String, String> params) throws IOException {
		JsonObject item = new JsonObject();
		boolean signed = params.containsKey("request_time");
		for (Map.Entry<String, String> p : params.entrySet()) {
			if (!signed || !SIGNING_PARAMS.contains(p.getKey())) item.add(p.getKey(), value(p.getValue()));
		}
		JsonElement answer = item;
		boolean ruled = false, asked = false;
		for (JsonElement r : rules()) {
			String feeds = str(r, "feeds");
			String drops = str(r, "drops");
			if (!path.equals(str(r, "path")) || feeds == null && drops == null) continue;
			ruled = true;
			if (!sends(r.getAsJsonObject().get("if"), params)) continue;
			asked |= r.getAsJsonObject().has("ask");
			String key = str(r, "key");
			String at = str(r, "at");
			String param = r.getAsJsonObject().has("param") ? str(r, "param") : key;
			if (drops != null) {
				JsonElement doc = document(drops);
				JsonElement one = str(r, "to") == null ? null : elementAt(doc, at + "." + str(r, "to"), false, params);
				if (one != null && same(item.get(key), field(one, key))) elementAt(doc, at, false, params).getAsJsonObject().remove(str(r, "to"));
				JsonArray changed = null;
				for (JsonArray list : str(r, "to") == null ? arraysAt(doc, at) : new ArrayList<JsonArray>()) {
					for (int i = list.size() - 1; i >= 0; i--) {
						if (item.has(param) && item.get(param).isJsonPrimitive() && holds(field(list.get(i), key), Arrays.asList(item.get(param).getAsString().split(","))) && picks(r, list.get(i), params)) {
							list.remove(i);
							changed = list;
						}
					}
				}
				if (doc != null) kept.put(drops, doc);
				if (changed != null && r.getAsJsonObject().has("ask")) ask(r.getAsJsonObject(), answer.getAsJsonObject(), around(doc, changed, params));
				continue;
			}
			shape(r.getAsJsonObject(), item, params);
			JsonElement doc = document(feeds);
			if (doc == null) doc = at == null || at.isEmpty() ? new JsonArray() : new JsonObject();
			Matcher first = FIRST_STEP.matcher(at == null ? "" : at);
			if (str(r, "new") != null && first.find() && doc.isJsonArray() && params.get(first.group(2)) != null && elementAt(doc, first.group(), false, params) == null) {
				// "new": the sender's own copy of a document (a user's settings, from the defaults)
				JsonObject own = document(str(r, "new")).deepCopy().getAsJsonObject();
				own.addProperty(first.group(1), params.get(first.group(2)));
				doc.getAsJsonArray().add(own);
			}
			JsonElement target = at == null || at.isEmpty() ? doc : elementAt(doc, at, false, params);
			if (str(r, "to") == null && target != null && target.isJsonObject()) {
				// a document that is one object (a count...), or the object at "at", takes the sent fields and "set"
				merge(target.getAsJsonObject(), item);
				merge(target.getAsJsonObject(), r.getAsJsonObject().get("set"));
				for (Map.Entry<String, JsonElement> f : entries(r, "less")) {
					String less = params.get(f.getValue().getAsString());
					if (less != null && less.matches("-?\\d+(\\.\\d+)?"))
						target.getAsJsonObject().addProperty(f.getKey(), target.getAsJsonObject().get(f.getKey()).getAsDouble() - Double.parseDouble(less));
				}
				kept.put(feeds, doc);
				continue;
			}
			String to = str(r, "to");
			JsonArray list = to == null ? arrayAt(doc, at, true, params) : new JsonArray();
			JsonElement before = to == null ? null : elementAt(doc, at + "." + to, false, params);
			if (before != null) list.add(before);
			if (list == null) continue;
			String items = str(r, "items");
			JsonElement part = items == null ? item : item.get(items);
			JsonArray sent = part != null && part.isJsonArray() ? part.getAsJsonArray() : new JsonArray();
			if (part != null && part.isJsonObject()) sent.add(part);
			// a text "items" parameter, or a key sent as comma-separated values (several flights followed at once): one item for each
			String split = items != null ? items : key;
			JsonElement many = split == null ? null : item.get(split);
			if (many != null && many.isJsonPrimitive() && (items != null || many.getAsString().contains(","))) {
				sent = new JsonArray();
				for (String v : many.getAsString().isEmpty() ? new String[0] : many.getAsString().split(",")) {
					JsonObject one = item.deepCopy();
					one.addProperty(split, v);
					sent.add(one);
				}
			}
			for (JsonElement each : sent) {
				JsonObject one = each.getAsJsonObject().deepCopy();
				rename(one, r.getAsJsonObject().get("fields"));
				JsonArray with = str(r, "with") == null ? null : arrayAt(document(str(r, "with")), at, false, params);
				for (JsonElement e : with == null ? new JsonArray() : with) {
					if (e.isJsonObject() && same(one.get(param), field(e, key))) {
						JsonObject whole = e.getAsJsonObject().deepCopy();
						merge(whole, one);
						one = whole;
					}
				}
				JsonObject own = r.getAsJsonObject().has("fill") ? one.deepCopy() : new JsonObject();
				join(one, r.getAsJsonObject().get("join"), params);
				merge(one, r.getAsJsonObject().get("set"));
				for (Map.Entry<String, JsonElement> f : own.entrySet()) one.add(f.getKey(), f.getValue()); // "fill": its own stay
				String time = str(r, "time");
				if (time != null && !one.has(time)) one.addProperty(time, System.currentTimeMillis() / 1000);
				JsonObject same = null;
				for (JsonElement e : list) {
					if (key != null && e.isJsonObject() && same(one.get(param), field(e, key)) && picks(r, e, params)) {
						same = e.getAsJsonObject();
					}
				}
				if (same != null && r.getAsJsonObject().has("toggle")) {
					list.remove(same);
				} else if (same != null) {
					JsonObject into = str(r, "under") == null ? same : same.getAsJsonObject(str(r, "under"));
					for (Map.Entry<String, JsonElement> f : one.entrySet()) into.add(f.getKey(), f.getValue());
				} else {
					JsonObject added = one.deepCopy();
					// a sent 0 is the app's "new" (node_data_id 0): it gets a number too; "list.f": each item of the list its own
					for (String id : str(r, "id") == null ? new String[0] : str(r, "id").split(",")) {
						String[] in = id.split("\\.", 2);
						for (JsonObject x : in.length > 1 ? itemsOf(added, in) : List.of(added)) {
							String f = in[in.length - 1];
							if (!x.has(f) || x.get(f).getAsString().equals("0")) x.addProperty(f, Math.max(largest(doc, f), largest(added, f)) + 1);
						}
					}
					list.add(added);
					if (r.getAsJsonObject().has("first")) {
						for (int i = list.size() - 1; i > 0; i--) list.set(i, list.get(i - 1));
						list.set(0, added);
					}
					answer = added.deepCopy();
				}
			}
			if (to != null && list.size() > 0 && target != null) elementAt(doc, at, false, params).getAsJsonObject().add(to, list.get(list.size() - 1));
			if (str(r, "as") != null) {
				JsonObject wrapped = new JsonObject();
				wrapped.add(str(r, "as"), answer);
				answer = wrapped;
			}
			kept.put(feeds, doc);
			if (to == null && r.getAsJsonObject().has("ask")) ask(r.getAsJsonObject(), answer.getAsJsonObject(), around(doc, list, params));
		}
		if (!ruled) {
			JsonElement sent = document("sent/" + path);
			if (sent == null) sent = new JsonArray();
			sent.getAsJsonArray().add(item);
			kept.put("sent/" + path, sent);
		}
		JsonElement own = document(path);
		return own != null && !asked ? own : answer;
	}

	/** A write rule's "file" and "split" (header) on the sent item. */
	private void shape(JsonObject rule, JsonObject item, Map<String, String> params) throws IOException {
		for (Map.Entry<String, JsonElement> f : entries(rule, "file")) {
			String sent = params.get(f.getKey());
			if (sent == null || !sent.contains(",") || !sent.contains("/")) continue;
			String name = f.getValue().getAsString() + "/" + (files.size() + 1) + "." + sent.substring(sent.indexOf('/') + 1, sent.indexOf(','));
			files.put(name, Base64.getMimeDecoder().decode(sent.substring(sent.indexOf(',') + 1)));
			item.addProperty(f.getKey(), "{server}/" + name);
		}
		for (Map.Entry<String, JsonElement> f : entries(rule, "split")) {
			JsonArray how = f.getValue().getAsJsonArray();
			String sent = params.get(how.get(0).getAsString());
			JsonArray list = new JsonArray();
			for (String part : sent == null || sent.isEmpty() ? new String[0] : sent.split(",")) {
				String[] bits = part.split("\\|");
				JsonObject o = new JsonObject();
				for (int i = 1; i < how.size() && i <= bits.length; i++) o.addProperty(how.get(i).getAsString(), bits[i - 1]);
				list.add(how.size() == 1 ? new JsonPrimitive(part) : o);
			}
			item.add(f.getKey(), list);
		}
	}

	/** The entries of a rule's object field (none if it has none). */
	private static Iterable<Map.Entry<String, JsonElement>> entries(JsonElement rule, String name) {
		JsonElement o = rule.getAsJsonObject().get(name);
		return o != null && o.isJsonObject() ? o.getAsJsonObject().entrySet() : new JsonObject().entrySet();
	}

	/** A write rule's "join" (header): fields of the kept item taken from other documents. */
	private void join(JsonObject one, JsonElement joins, Map<String, String> params) throws IOException {
		for (Map.Entry<String, JsonElement> j : joins == null ? new JsonObject().entrySet() : joins.getAsJsonObject().entrySet()) {
			JsonObject how = j.getValue().getAsJsonObject();
			String key = str(how, "key");
			JsonArray found = new JsonArray();
			String p = how.has("param") ? str(how, "param") : key;
			JsonElement sent = one.get(p); // the kept item's own value first: one of a split write's values
			find(document(str(how, "from")), key, Arrays.asList(String.valueOf(sent != null && sent.isJsonPrimitive() ? sent.getAsString() : params.get(p)).split(",")), found);
			JsonArray chosen = new JsonArray();
			for (JsonElement e : found) {
				JsonElement c = e.deepCopy();
				if (c.isJsonObject()) rename(c.getAsJsonObject(), how.get("fields"));
				if (c.isJsonObject()) merge(c.getAsJsonObject(), how.get("set"));
				chosen.add(str(how, "take") == null || !c.isJsonObject() ? c : c.getAsJsonObject().get(str(how, "take")));
			}
			one.add(j.getKey(), how.has("many") ? chosen : chosen.size() > 0 ? chosen.get(0) : JsonNull.INSTANCE);
		}
	}

	/** The items anywhere in a document (in nested lists too) whose field "key" is one of the values; with no key, the document. */
	private static void find(JsonElement e, String key, List<String> values, JsonArray found) {
		if (e != null && key == null) {
			found.add(e);
		} else if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) find(x, key, values, found);
		} else if (e != null && e.isJsonObject()) {
			JsonElement f = e.getAsJsonObject().get(key);
			if (f != null && f.isJsonPrimitive() && values.contains(f.getAsString())) found.add(e);
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) find(x.getValue(), key, values, found);
		}
	}

	/** A rule's "fields" {"kept": "sent"}: the sent field under its kept name ("list.kept": in each item of the list). */
	private static void rename(JsonObject one, JsonElement fields) {
		for (Map.Entry<String, JsonElement> f : fields == null ? new JsonObject().entrySet() : fields.getAsJsonObject().entrySet()) {
			String[] in = f.getKey().split("\\.", 2);
			for (JsonObject x : itemsOf(one, in)) if (x.has(f.getValue().getAsString())) x.add(in[1], x.remove(f.getValue().getAsString()));
			if (in.length == 1 && one.has(f.getValue().getAsString())) one.add(f.getKey(), one.remove(f.getValue().getAsString()));
		}
	}

	/** For a dotted "list.field" of "fields" or "set": the items of the object's list (none for a plain name). */
	private static List<JsonObject> itemsOf(JsonObject o, String[] in) {
		List<JsonObject> items = new ArrayList<>();
		JsonElement list = in.length > 1 ? o.get(in[0]) : null;
		for (JsonElement x : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) if (x.isJsonObject()) items.add(x.getAsJsonObject());
		return items;
	}

	/** The largest number in a field anywhere in a document: a new "id" follows it, so no two of its lists share one. */
	private static long largest(JsonElement e, String field) {
		long max = 0;
		List<JsonElement> inner = new ArrayList<>();
		if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) inner.add(x);
		for (Map.Entry<String, JsonElement> x : e.isJsonObject() ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
			if (x.getKey().equals(field) && x.getValue().isJsonPrimitive() && x.getValue().getAsString().matches("\\d+")) max = x.getValue().getAsLong();
			inner.add(x.getValue());
		}
		for (JsonElement x : inner) max = Math.max(max, largest(x, field));
		return max;
	}

	private static boolean same(JsonElement a, JsonElement b) {
		return a != null && b != null && a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsString().equals(b.getAsString());
	}

	private static void merge(JsonObject into, JsonElement fields) {
		if (fields == null || !fields.isJsonObject()) return;
		for (Map.Entry<String, JsonElement> f : fields.getAsJsonObject().entrySet()) {
			String[] in = f.getKey().split("\\.", 2);
			for (JsonObject x : itemsOf(into, in)) x.add(in[1], f.getValue());
			if (in.length == 1) into.add(f.getKey(), f.getValue());
		}
	}

	/**
	 * A sent value that is a JSON object or array stays one (lists of pictures...), its "null" texts nulls (the app
	 * sends a bill's cleared times so); others stay strings.
	 */
	private static JsonElement value(String s) {
		String t = s.trim();
		if (t.startsWith("{") || t.startsWith("[")) {
			try {
				return nulls(JsonParser.parseString(t));
			} catch (RuntimeException notJson) {
				// kept as text
			}
		}
		return new JsonPrimitive(s);
	}

	private static JsonElement nulls(JsonElement e) {
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().equals("null")) return JsonNull.INSTANCE;
		for (int i = 0; e.isJsonArray() && i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, nulls(e.getAsJsonArray().get(i)));
		for (Map.Entry<String, JsonElement> f : e.isJsonObject() ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) f.setValue(nulls(f.getValue()));
		return e;
	}

	private static JsonArray arrayAt(JsonElement doc, String at, boolean create, Map<String, String> params) {
		JsonElement e = elementAt(doc, at, create, params);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
	}

	/** What a dotted "at" reaches, its "[k]" and "[k=p]" steps taken (an object at "at" too: "[fid=fid].in_flight"). */
	private static JsonElement elementAt(JsonElement doc, String at, boolean create, Map<String, String> params) {
		if (doc == null) return null;
		JsonElement e = doc;
		if (at != null && !at.isEmpty()) {
			String[] steps = at.split("\\.(?![^\\[]*])"); // a "[k=p]" step's k may be dotted
			for (int i = 0; i < steps.length; i++) {
				int b = steps[i].indexOf('[');
				String k = b < 0 ? steps[i] : steps[i].substring(0, b);
				String sel = b < 0 ? null : steps[i].substring(b + 1, steps[i].length() - 1);
				String selParam = sel == null || !sel.contains("=") ? sel : sel.substring(sel.indexOf('=') + 1);
				if (sel != null) sel = sel.replaceAll("=.*", "");
				if (!k.isEmpty() && e.isJsonArray()) {
					// a step into a list of blocks: the items of every block's array k
					JsonArray all = new JsonArray();
					for (JsonElement x : e.getAsJsonArray()) {
						if (x.isJsonObject() && x.getAsJsonObject().get(k) != null && x.getAsJsonObject().get(k).isJsonArray()) all.addAll(x.getAsJsonObject().getAsJsonArray(k));
					}
					e = all;
				} else if (!k.isEmpty()) { // "[k=p]" alone: the item of a document that is one array
					if (!e.isJsonObject()) return null;
					JsonObject o = e.getAsJsonObject();
					if (!o.has(k) || o.get(k).isJsonNull()) {
						if (!create || sel != null) return null;
						o.add(k, i == steps.length - 1 ? new JsonArray() : new JsonObject());
					}
					e = o.get(k);
				}
				if (sel != null) {
					JsonElement found = null;
					for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
						if (same(field(x, sel), new JsonPrimitive(String.valueOf(params.get(selParam))))) found = x;
					}
					if (found == null) return null;
					e = found;
				}
			}
		}
		return e;
	}

	/** Every array at a dotted key path, a step after a list taken in each of its items (a drop from every node's records). */
	private static List<JsonArray> arraysAt(JsonElement e, String at) {
		List<JsonArray> all = new ArrayList<>();
		String[] step = at.split("\\.", 2);
		if (e != null && e.isJsonArray() && !at.isEmpty()) {
			for (JsonElement x : e.getAsJsonArray()) all.addAll(arraysAt(x, at));
		} else if (e != null && e.isJsonArray()) {
			all.add(e.getAsJsonArray());
		} else if (e != null && e.isJsonObject() && !at.isEmpty()) {
			all.addAll(arraysAt(e.getAsJsonObject().get(step[0]), step.length > 1 ? step[1] : ""));
		}
		return all;
	}

	private static void setAt(JsonObject doc, String at, JsonElement value) {
		String[] keys = at.split("\\.");
		JsonObject o = doc;
		for (int i = 0; i < keys.length - 1; i++) o = o.getAsJsonObject(keys[i]);
		o.add(keys[keys.length - 1], value);
	}

	private static String str(JsonElement o, String name) {
		if (o == null || !o.isJsonObject()) return null;
		JsonElement e = o.getAsJsonObject().get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	// ---- login and the verify calls

	/** Answers the whole envelope: the data of a success, or the users file's "refused". */
	private JsonObject verify(String path, Map<String, String> params) throws IOException {
		JsonElement usersDoc = document("users");
		if (usersDoc == null) return null;
		JsonObject users = usersDoc.getAsJsonObject();
		JsonObject refused = users.getAsJsonObject("refused");
		String tel = params.containsKey("tel") ? params.get("tel") : params.get("mobile");
		String nfc = tel == null ? params.get("nfc_id") : null;
		JsonObject user = null;
		for (JsonElement u : users.getAsJsonArray("users")) {
			if (tel != null && tel.equals(str(u, "tel")) || nfc != null && nfc.equals(str(u, "nfc_id"))) user = u.getAsJsonObject();
		}
		if (path.endsWith("account/verify/check_tel")) {
			JsonObject exists = new JsonObject();
			exists.addProperty("is_exists", user == null ? 0 : 1);
			return envelope(exists);
		}
		if (path.endsWith("account/verify/register")) {
			if (user != null || tel == null || params.get("psw") == null) return refused;
			JsonObject added = new JsonObject();
			added.addProperty("tel", tel);
			added.addProperty("psw", params.get("psw"));
			added.add("login", users.getAsJsonObject("registered").deepCopy());
			int uid = 0;
			for (JsonElement u : users.getAsJsonArray("users")) uid = Math.max(uid, u.getAsJsonObject().getAsJsonObject("login").get("uid").getAsInt());
			added.getAsJsonObject("login").addProperty("uid", uid + 1);
			added.getAsJsonObject("login").addProperty("user_id", String.valueOf(uid + 1));
			added.getAsJsonObject("login").addProperty("mobile", tel);
			added.getAsJsonObject("login").addProperty("truename", params.get("truename"));
			if (params.get("code") != null) added.addProperty("code", params.get("code"));
			String airport = params.getOrDefault("airport_text", "");
			for (JsonElement u : users.getAsJsonArray("users")) {
				JsonObject there = u.getAsJsonObject().getAsJsonObject("login");
				if (airport.isEmpty() || !String.valueOf(str(there.get("airport_info"), "airport_name")).contains(airport) && !airport.equalsIgnoreCase(str(there, "airport_iata"))) continue;
				for (String f : new String[] {"airport_iata", "airport_info", "can_switch_airport_list"}) added.getAsJsonObject("login").add(f, there.get(f).deepCopy());
				break;
			}
			JsonElement info = str(users, "info") == null ? null : document(str(users, "info"));
			if (info != null && info.isJsonArray() && info.getAsJsonArray().size() > 0) {
				JsonObject mine = new JsonObject();
				mine.addProperty("uid", uid + 1);
				for (String f : info.getAsJsonArray().get(0).getAsJsonObject().keySet()) if (!f.equals("uid") && params.containsKey(f)) mine.addProperty(f, params.get(f));
				info.getAsJsonArray().add(mine);
				kept.put(str(users, "info"), info);
			}
			users.getAsJsonArray("users").add(added);
			kept.put("users", users);
			return envelope(new JsonObject());
		}
		if (user == null) return refused;
		JsonArray login = new JsonArray();
		login.add(user.get("login"));
		JsonArray info = str(users, "info") == null ? null : arrayAt(document(str(users, "info")), "", false, params);
		for (JsonElement i : info == null ? new JsonArray() : info) {
			if (!same(field(i, "uid"), field(user, "login.uid"))) continue;
			for (Map.Entry<String, JsonElement> f : i.getAsJsonObject().entrySet()) {
				if (user.getAsJsonObject("login").has(f.getKey())) user.getAsJsonObject("login").add(f.getKey(), f.getValue());
			}
		}
		if (path.endsWith("account/verify/login")) {
			return nfc != null || String.valueOf(params.get("psw")).equals(str(user, "psw")) ? envelope(login) : refused;
		}
		String code = str(user, "code");
		if (code != null && !code.equals(params.get("code"))) return refused;
		if (path.endsWith("account/verify/change_psw")) {
			if (params.get("psw") == null) return refused;
			user.addProperty("psw", params.get("psw"));
			kept.put("users", users);
			return envelope(JsonNull.INSTANCE);
		}
		return envelope(login);
	}

	// ---- envelope and encryption

	/** The app's envelope around data (null: no answer). */
	private static JsonObject envelope(JsonElement data) {
		if (data == null) return null;
		JsonObject env = new JsonObject();
		env.addProperty("code", 0);
		env.addProperty("msg", "");
		env.add("data", data);
		return env;
	}


	private JsonObject encrypt(JsonObject env) throws Exception {
		return encrypt(gson.toJson(env).replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] deflate(byte[] plain) {
		Deflater deflater = new Deflater();
		deflater.setInput(plain);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		return out.toByteArray();
	}

	private JsonObject encrypt(byte[] plain) throws Exception {
		plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
		byte[] aesKey = new byte[16];
		byte[] iv = new byte[16];
		random.nextBytes(aesKey);
		random.nextBytes(iv);
		Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);
		JsonObject out = new JsonObject();
		out.addProperty("iv", hex(iv));
		out.addProperty("key", hex(rsa.doFinal(aesKey)));
		out.addProperty("data", hex(aes.doFinal(plain)));
		return out;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}
}
