/*
 * A small working replacement of the supplier app's backend, for running and testing the app on this
 * machine. It is not the real service: it listens on 127.0.0.1 only, keeps its state in memory (loaded
 * at start from a plain seed file, stubs/server/seed.txt unless another is named), prints the SMS codes
 * it "sends" on stdout, and leaves payments pending. It serves the paths the app calls under
 * http://127.0.0.1:18080/b2b/ (the app's api_url) with the JSON keys the app reads; list items carry
 * the app's vo field names as keys, pages hold 10 items.
 *
 * Run:   java stubs/server/backend/BackendServer.java [seedfile] [port]
 * Tests: BackendServer server = new BackendServer("stubs/server/seed.txt").start(); ... server.stop();
 *        server.lastSmsCode(phone) and server.lastCaptchaCode() read the codes it made.
 * Seed:  one record a line, "<record>|key=value|key=value..."; seed.txt describes the records.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Each request under the prefix is tried against the route regexes in the order they were
 * registered, and the first match runs its handler while the server's lock is held, so all
 * handlers share the in-memory records, codes and sessions. dispatch looks up the session from the
 * cookie that login sets. OPEN routes always run, and ACT routes refuse when there is no logged-in
 * supplier. READ routes without one run as the placeholder supplier with id -1, and a Json answer
 * then gets success false. Records are string maps grouped by type, and add stamps each one with
 * the current minute and the next id, which starts at 100000 or above every seeded id. Handlers
 * return a Json map, written by the hand-made writer, or image bytes; a null result becomes a 404
 * and an exception becomes a 500, both sent as JSON failures.
 */
public class BackendServer {
	public static final int DEFAULT_PORT = 18080;
	public static final String PREFIX = "/b2b/";
	public static final String DEFAULT_SEED = "stubs/server/seed.txt";
	static final String COOKIE = "B2BSESSION";
	static final int PAGE = 10, GRAB_COST = 2000;
	static final int OPEN = 0, READ = 1, ACT = 2; // no session needed / answers empty without one / needs one

	static {
		System.setProperty("java.awt.headless", "true");
	}

	public static void main(String[] args) throws Exception {
		String seed = args.length > 0 ? args[0] : DEFAULT_SEED;
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		new BackendServer(seed, port).start();
		System.out.println("backend replacement on http://127.0.0.1:" + port + PREFIX + " (seed " + seed + ")");
	}

	private final Path seedPath;
	private final int port;
	private HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, List<Record>> data = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> captchas = new HashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final List<Route> routes = new ArrayList<>();
	private final Record nobody = new Record().set("id", -1);
	private String lastCaptcha;
	private int nextId = 100000;

	public BackendServer() throws IOException {
		this(DEFAULT_SEED, DEFAULT_PORT);
	}

	public BackendServer(String seedPath) throws IOException {
		this(seedPath, DEFAULT_PORT);
	}

	public BackendServer(String seedPath, int port) throws IOException {
		this.seedPath = Paths.get(seedPath);
		this.port = port;
		load();
		routes();
	}

	/** Starts listening on 127.0.0.1; answers one request at a time. */
	public synchronized BackendServer start() throws IOException {
		if (http == null) {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			http.createContext(PREFIX, this::handle);
			http.start();
		}
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The latest SMS code sent to a phone, or null. */
	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized String lastCaptchaCode() {
		return lastCaptcha;
	}

	/** The recorded call-backs, each "orderId/orderType/supplierId". */
	public synchronized List<String> callBacks() {
		return all("call").stream().map(call -> call.text("orderId") + "/" + call.text("orderType") + "/" + call.text("supplierId"))
				.collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- seed and records

	@SuppressWarnings("serial")
	static class Record extends LinkedHashMap<String, String> {
		String text(String key) {
			String value = get(key);
			return value == null ? "" : value;
		}

		int number(String key) {
			return (int) longNumber(key);
		}

		long longNumber(String key) {
			try {
				return Long.parseLong(text(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		boolean has(String key, Object value) {
			return text(key).equals(String.valueOf(value));
		}

		Record set(String key, Object value) {
			put(key, String.valueOf(value));
			return this;
		}
	}

	static class Session {
		int supplierId;
		String verifiedPhone;
	}

	private void load() throws IOException {
		for (String line : Files.readAllLines(seedPath, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|");
			Record record = new Record();
			for (int i = 1; i < parts.length; i++) {
				int equalsAt = parts[i].indexOf('=');
				if (equalsAt > 0) {
					record.put(parts[i].substring(0, equalsAt).trim(), parts[i].substring(equalsAt + 1).trim());
				}
			}
			if (parts[0].equals("order") && !record.containsKey("appeal")) {
				record.set("appeal", 1);
			}
			all(parts[0].trim()).add(record);
			nextId = Math.max(nextId, record.number("id") + 1);
		}
	}

	private List<Record> all(String type) {
		return data.computeIfAbsent(type, key -> new ArrayList<>());
	}

	private List<Record> find(String type, Predicate<Record> filter) {
		return all(type).stream().filter(filter).collect(Collectors.toList());
	}

	private Record first(String type, Predicate<Record> filter) {
		return all(type).stream().filter(filter).findFirst().orElse(null);
	}

	private Record add(String type, Record record) {
		record.set("id", nextId++).set("time", now());
		all(type).add(record);
		return record;
	}

	/** Records of a supplier, newest first. */
	private List<Record> recordsOf(String type, Record supplier, Predicate<Record> filter) {
		List<Record> list = find(type, record -> record.has("supplierId", supplier.text("id")) && filter.test(record));
		list.sort(Comparator.comparing((Record record) -> record.text("time")).thenComparing(record -> record.longNumber("id")).reversed());
		return list;
	}

	private Record findOrder(int id) {
		return first("order", order -> order.number("id") == id);
	}

	private Record mine(Request request, String id) {
		Record order = first("order", candidate -> candidate.text("id").equals(id));
		return order != null && order.has("supplierId", request.supplier.text("id")) ? order : null;
	}

	private Record findQuote(Record supplier, int orderId) {
		return first("apply", quote -> quote.number("orderId") == orderId && quote.has("supplierId", supplier.text("id")));
	}

	private long sum(List<Record> records) {
		return records.stream().mapToLong(record -> record.longNumber("amount")).sum();
	}

	private long balance(Record supplier) {
		return sum(recordsOf("money", supplier, entry -> true));
	}

	private long points(Record supplier) {
		return sum(recordsOf("points", supplier, entry -> true));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** A seed time as milliseconds text, as the app's DateUtils reads createTime. */
	static String millis(String time) {
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
		} catch (ParseException e) {
			return "0";
		}
	}

	static String yuan(long cents) {
		return (cents < 0 ? "-" : "") + Math.abs(cents) / 100 + "." + String.format("%02d", Math.abs(cents) % 100);
	}

	/** A positive amount of yuan (up to 2 decimals) in cents, or -1. */
	static long cents(String yuan) {
		try {
			BigDecimal value = new BigDecimal(yuan.trim()).movePointRight(2);
			return value.signum() > 0 && value.stripTrailingZeros().scale() <= 0 ? value.longValueExact() : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static int integer(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private String digits(int count) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < count; i++) {
			digits.append(random.nextInt(10));
		}
		return digits.toString();
	}

	// ---------------------------------------------------------------- JSON

	/** A JSON object under construction. */
	@SuppressWarnings("serial")
	static class Json extends LinkedHashMap<String, Object> {
		@Override
		public Json put(String key, Object value) {
			super.put(key, value);
			return this;
		}
	}

	static Json ok(String message) {
		return new Json().put("success", "true").put("errorMessage", message);
	}

	static Json fail(String message) {
		return new Json().put("success", "false").put("errorMessage", message);
	}

	static String json(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map<?, ?> map) {
			out.append('{');
			String separator = "";
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				out.append(separator);
				write(out, String.valueOf(entry.getKey()));
				out.append(':');
				write(out, entry.getValue());
				separator = ",";
			}
			out.append('}');
		} else if (value instanceof Collection<?> collection) {
			out.append('[');
			String separator = "";
			for (Object item : collection) {
				out.append(separator);
				write(out, item);
				separator = ",";
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			out.append('"');
			for (char character : value.toString().toCharArray()) {
				switch (character) {
				case '"': out.append("\\\""); break;
				case '\\': out.append("\\\\"); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\t': out.append("\\t"); break;
				default:
					if (character < 0x20) {
						out.append(String.format("\\u%04x", (int) character));
					} else {
						out.append(character);
					}
				}
			}
			out.append('"');
		}
	}

	static int pages(List<?> list) {
		return (list.size() + PAGE - 1) / PAGE;
	}

	static List<Object> slice(List<Record> list, int page, Function<Record, Object> toJson) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE);
		List<Object> out = new ArrayList<>();
		for (int i = from; i < list.size() && i < from + PAGE; i++) {
			out.add(toJson.apply(list.get(i)));
		}
		return out;
	}

	/** An order under every key the app's order vo classes read. */
	private Json orderJson(Record order) {
		boolean custom = order.number("kind") == 2;
		String region = custom ? order.text("region") : order.text("city") + "-" + order.text("region");
		Json answer = new Json().put("orderId", order.number("id")).put("orderType", order.number("kind"))
				.put("sex", order.text("sex")).put("customerSex", order.text("sex"))
				.put("userName", order.text("customer")).put("customerName", order.text("customer")).put("phoneNumber", order.text("phone"))
				.put("orderTime", order.text("time")).put("cityName", order.text("city")).put("regionName", order.text("region"))
				.put("region", region).put("price", order.text("price")).put("amount", order.text("amount")).put("commission", order.text("commission"))
				.put("clsName", order.text("cls")).put("name", custom ? order.text("company") : order.text("product"))
				.put("productName", custom ? order.text("content") : order.text("product"))
				.put("productRegion", order.text("city") + "-" + order.text("region"))
				.put("type", order.number("type")).put("companyType", order.number("companyType")).put("address", order.number("address"))
				.put("legalPerson", order.number("legalPerson"))
				.put("explain", custom ? order.text("explain") : order.text("cls") + " - " + order.text("product"))
				.put("orderProgress", order.number("progress")).put("status", order.number("cancelled"))
				.put("orderStatus", custom ? order.number("progress") : order.has("cancelled", 1) ? 6 : order.number("progress"))
				.put("appeal", order.number("appeal"));
		if (custom) {
			answer.put("applyCount", find("apply", quote -> quote.has("orderId", order.text("id"))).size());
		}
		return answer;
	}

	private Json supplierJson(Record supplier) {
		return new Json().put("userId", supplier.number("userId")).put("name", supplier.text("name")).put("phone", supplier.text("phone"))
				.put("city", supplier.text("city")).put("companyName", supplier.text("companyName")).put("brief", supplier.text("brief"));
	}

	// ---------------------------------------------------------------- HTTP

	interface Handler {
		Object run(Request request) throws Exception;
	}

	record Route(Pattern pattern, int mode, Handler handler) {
	}

	static class Request {
		Matcher matcher;
		Map<String, String> params;
		Record supplier;
		Session session;
		HttpExchange exchange;

		String group(int index) {
			return matcher.group(index);
		}

		String param(String key) {
			String value = params.get(key);
			return value == null ? "" : value.trim();
		}
	}

	private void serve(int mode, String regex, Handler handler) {
		routes.add(new Route(Pattern.compile(regex), mode, handler));
	}

	private void routes() {
		serve(OPEN, "notification/app/code/send\\.html", this::sendCode);
		serve(OPEN, "user/app/login\\.html", this::login);
		serve(OPEN, "app/edition\\.html", this::edition);
		serve(OPEN, "notification/app/captcha\\.html", this::captcha);
		serve(OPEN, "notification/app/captcha/(\\d+)\\.png", this::captchaPicture);
		serve(OPEN, "resources/images/user/(\\d+)\\.jpg", this::avatar);
		serve(READ, "app/supplier/information\\.html", this::information);
		serve(ACT, "app/supplier/modify\\.html", this::modify);
		serve(ACT, "app/supplier/verification/phone\\.html", this::verifyPhone);
		serve(ACT, "app/supplier/modify/phone\\.html", this::modifyPhone);
		serve(READ, "app/supplier/(common|custom)/(\\d+)\\.html", this::openOrders);
		serve(ACT, "app/supplier/grab/order\\.html", this::grab);
		serve(ACT, "app/supplier/common/success/(\\d+)\\.html", this::grabbed);
		serve(ACT, "cloopen/rest/PhoneCallback/run/(\\d+)/(\\d+)/(\\d+)/(\\d+)/send\\.html", this::callBack);
		serve(READ, "app/supplier/(common|custom)/potential/(\\d+)-(\\d+)\\.html", this::potential);
		serve(READ, "app/supplier/(common|custom)/clinch/(\\d+)\\.html", this::deals);
		serve(ACT, "app/supplier/custom/(\\d+)/detail\\.html", this::detail);
		serve(ACT, "app/supplier/custom/(\\d+)/changeProgress\\.html", this::changeProgress);
		serve(ACT, "app/supplier/common/(\\d+)/addRemark\\.html", this::addRemark);
		serve(READ, "app/supplier/custom/apply/(\\d+)\\.html", this::quoteOf);
		serve(ACT, "app/supplier/custom/apply/submit\\.html", this::submitQuote);
		serve(ACT, "app/supplier/custom/apply/modify\\.html", this::modifyQuote);
		serve(ACT, "app/supplier/appeal/submit\\.html", this::submitAppeal);
		serve(READ, "app/supplier/appeal/(\\d+)-(\\d+)\\.html", this::appeals);
		serve(READ, "app/supplier/evaluation/(\\d+)\\.html", this::evaluations);
		serve(READ, "app/supplier/mail/(\\d+)-(\\d+)\\.html", this::mails);
		serve(READ, "app/supplier/refund/(\\d+)-(\\d+)\\.html", this::refunds);
		serve(READ, "app/supplier/Account/detail\\.html", this::account);
		serve(ACT, "app/supplier/Account/withdraw\\.html", this::withdraw);
		serve(READ, "app/supplier/Account/supplierRechargeIntegralPage\\.html", this::integralPage);
		serve(ACT, "app/supplier/Account/supplierRechargeIntegral\\.html", this::buyIntegral);
		serve(ACT, "app/supplier/pay\\.html", this::pay);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
			Map<String, String> params = new HashMap<>();
			form(exchange.getRequestURI().getRawQuery(), params);
			form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			Object result = null;
			synchronized (this) {
				for (Route route : routes) {
					Matcher matcher = route.pattern().matcher(path);
					if (matcher.matches()) {
						result = dispatch(route, matcher, params, exchange);
						break;
					}
				}
			}
			if (result == null) {
				code = 404;
				body = json(fail("没有这个路径：" + path)).getBytes(StandardCharsets.UTF_8);
			} else if (result instanceof byte[] bytes) {
				body = bytes;
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
			} else {
				body = json(result).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = json(fail("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object dispatch(Route route, Matcher matcher, Map<String, String> params, HttpExchange exchange) throws Exception {
		Request request = new Request();
		request.matcher = matcher;
		request.params = params;
		request.exchange = exchange;
		request.session = sessions.get(cookie(exchange));
		request.supplier = request.session == null ? null
				: first("supplier", supplier -> supplier.number("id") == request.session.supplierId);
		if (request.supplier != null || route.mode() == OPEN) {
			return route.handler().run(request);
		}
		if (route.mode() == ACT) {
			return fail("请先登录");
		}
		// Without a session a list answers in its usual shape, empty, saying why.
		request.supplier = nobody;
		Object result = route.handler().run(request);
		return result instanceof Json answer ? answer.put("success", "false").put("errorMessage", "请先登录") : result;
	}

	private static void form(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int equalsAt = pair.indexOf('=');
			String key = equalsAt < 0 ? pair : pair.substring(0, equalsAt);
			String value = equalsAt < 0 ? "" : pair.substring(equalsAt + 1);
			try {
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				params.put(key, value);
			}
		}
	}

	private static String cookie(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String header : headers) {
				for (String part : header.split(";")) {
					String[] pair = part.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals(COOKIE)) {
						return pair[1].replace("\"", "");
					}
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- login, SMS, captcha, edition

	private Object sendCode(Request request) {
		String phone = request.param("phone");
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		String code = digits(6);
		smsCodes.put(phone, code);
		System.out.println("[sms] " + phone + " code " + code);
		return ok("验证码已发送，请注意查收");
	}

	private Object login(Request request) {
		String phone = request.param("phone");
		Record supplier = first("supplier", candidate -> candidate.has("phone", phone));
		if (supplier == null) {
			return fail("该手机号尚未注册为供应商");
		}
		if (request.param("code").isEmpty() || !request.param("code").equals(smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		Session session = new Session();
		session.supplierId = supplier.number("id");
		sessions.put(token, session);
		request.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
		return ok("登录成功").put("userId", supplier.number("userId")).put("supplier", supplierJson(supplier));
	}

	private Object edition(Request request) {
		Record edition = first("edition", candidate -> true);
		if (edition == null) {
			return fail("没有版本信息");
		}
		return ok("").put("edition", new Json().put("editionId", edition.longNumber("editionId")).put("url", edition.text("url")));
	}

	private Object captcha(Request request) {
		String time = request.param("time");
		if (!time.matches("\\d{1,19}")) {
			return fail("缺少时间参数");
		}
		String code = captchas.computeIfAbsent(time, key -> digits(4));
		lastCaptcha = code;
		return ok("").put("picUrl", "notification/app/captcha/" + time + ".png");
	}

	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	/** The captcha's digits drawn as seven-segment figures (no fonts needed), as PNG. */
	private Object captchaPicture(Request request) throws IOException {
		String code = captchas.get(request.group(1));
		if (code == null) {
			return null;
		}
		BufferedImage picture = new BufferedImage(24 * code.length() + 16, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = picture.createGraphics();
		graphics.setColor(new Color(0xF2F5FA));
		graphics.fillRect(0, 0, picture.getWidth(), picture.getHeight());
		for (int i = 0; i < 6; i++) {
			graphics.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
			graphics.drawLine(random.nextInt(picture.getWidth()), random.nextInt(44), random.nextInt(picture.getWidth()), random.nextInt(44));
		}
		graphics.setColor(new Color(0x1F4E9A));
		for (int i = 0; i < code.length(); i++) {
			int mask = SEGMENTS[code.charAt(i) - '0'], x = 10 + i * 24, y = 6 + random.nextInt(4), width = 16, height = 30, thickness = 4;
			int[][] bars = { { x, y, width, thickness }, { x + width - thickness, y, thickness, height / 2 },
					{ x + width - thickness, y + height / 2, thickness, height / 2 }, { x, y + height - thickness, width, thickness },
					{ x, y + height / 2, thickness, height / 2 }, { x, y, thickness, height / 2 },
					{ x, y + height / 2 - thickness / 2, width, thickness } };
			for (int segment = 0; segment < 7; segment++) {
				if ((mask & (1 << segment)) != 0) {
					graphics.fillRect(bars[segment][0], bars[segment][1], bars[segment][2], bars[segment][3]);
				}
			}
		}
		graphics.dispose();
		return image(picture, "png");
	}

	/** A plain placeholder avatar: a head and shoulders on a colour of the user's id. */
	private Object avatar(Request request) throws IOException {
		int id = Integer.parseInt(request.group(1));
		BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = picture.createGraphics();
		graphics.setColor(Color.getHSBColor((id * 0.618f) % 1f, 0.35f, 0.9f));
		graphics.fillRect(0, 0, 96, 96);
		graphics.setColor(Color.WHITE);
		graphics.fillOval(30, 16, 36, 36);
		graphics.fillOval(14, 58, 68, 60);
		graphics.dispose();
		return image(picture, "jpg");
	}

	private static byte[] image(BufferedImage picture, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, format, out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- supplier

	private Object information(Request request) {
		Record supplier = request.supplier;
		return ok("").put("supplier", supplier == nobody ? null : supplierJson(supplier))
				.put("refundCount", recordsOf("refund", supplier, refund -> refund.number("status") == 1).size())
				.put("mailCount", recordsOf("mail", supplier, mail -> mail.number("status") == 0).size());
	}

	private Object modify(Request request) {
		if (request.params.containsKey("name")) {
			if (request.param("name").isEmpty()) {
				return fail("请输入您的姓名");
			}
			request.supplier.set("name", request.param("name"));
		} else if (request.params.containsKey("brief")) {
			if (request.param("brief").isEmpty()) {
				return fail("请输入您的口号");
			}
			request.supplier.set("brief", request.param("brief"));
		} else {
			return fail("没有要修改的内容");
		}
		return ok("修改成功");
	}

	private Object verifyPhone(Request request) {
		String phone = request.param("phone");
		if (!phone.equals(request.supplier.text("phone"))) {
			return fail("手机号与当前账号不一致");
		}
		if (request.param("code").isEmpty() || !request.param("code").equals(smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		request.session.verifiedPhone = phone;
		return ok("验证成功，请绑定新手机号");
	}

	private Object modifyPhone(Request request) {
		String phone = request.param("phone");
		if (request.session.verifiedPhone == null || !request.session.verifiedPhone.equals(request.supplier.text("phone"))) {
			return fail("请先验证原手机号");
		}
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		if (first("supplier", other -> other.has("phone", phone)) != null) {
			return fail(phone.equals(request.supplier.text("phone")) ? "新手机号与原手机号相同" : "该手机号已被其他账号使用");
		}
		if (request.param("code").isEmpty() || !request.param("code").equals(smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		request.supplier.set("phone", phone);
		request.session.verifiedPhone = null;
		return ok("手机号修改成功，请用新手机号登录");
	}

	// ---------------------------------------------------------------- orders

	private Object openOrders(Request request) {
		int kind = request.group(1).equals("common") ? 1 : 2;
		int page = integer(request.param("page"), integer(request.group(2), 1));
		List<Record> list = find("order", order -> order.number("kind") == kind && order.has("stage", "open"));
		list.sort(Comparator.comparing((Record order) -> order.text("time")).reversed());
		if (request.supplier == nobody) {
			list.clear();
		}
		return ok("").put("money", yuan(balance(request.supplier)))
				.put("ret", new Json().put("pageYe", pages(list)).put("cOrder", slice(list, page, this::orderJson)));
	}

	private List<Record> ordersOf(Record supplier, String kindName, String stage) {
		int kind = kindName.equals("common") ? 1 : 2;
		return recordsOf("order", supplier, order -> order.number("kind") == kind && order.has("stage", stage));
	}

	private Object potential(Request request) {
		List<Record> list = ordersOf(request.supplier, request.group(1), request.group(3).equals("1") ? "timeout" : "track");
		// The potential rows' adapters read orderTime as milliseconds (DateUtils), unlike the other lists.
		Json page = new Json().put("pageYe", pages(list))
				.put("cList", slice(list, integer(request.group(2), 1), order -> orderJson(order).put("orderTime", millis(order.text("time")))))
				.put("cCount", ordersOf(request.supplier, request.group(1), "timeout").size());
		return ok("").put("data", new Json().put("ret", page));
	}

	private Object deals(Request request) {
		List<Record> list = ordersOf(request.supplier, request.group(1), "deal");
		return ok("").put("ret", new Json().put("pageYe", pages(list))
				.put("cList", slice(list, integer(request.group(2), 1), this::orderJson)));
	}

	/** A grab needs the code of the captcha made for its time, and uses that captcha up whatever the answer. */
	private Object grab(Request request) {
		String code = captchas.remove(request.param("time"));
		if (code == null) {
			return fail("验证码已失效，请重新获取");
		}
		if (!code.equals(request.param("captcha"))) {
			return fail("验证码错误,请重新输入");
		}
		Record order = findOrder(integer(request.param("orderId"), -1));
		if (order == null || order.number("kind") != 1) {
			return fail("订单不存在");
		}
		if (!order.has("stage", "open")) {
			return fail("手慢了，该订单已被抢走");
		}
		if (points(request.supplier) < GRAB_COST) {
			return fail("积分不足，抢单需要" + GRAB_COST + "积分，请先购买积分");
		}
		order.set("stage", "deal").set("supplierId", request.supplier.text("id")).set("progress", 0);
		add("points", new Record().set("supplierId", request.supplier.text("id")).set("amount", -GRAB_COST)
				.set("remarks", "抢单消耗积分（订单" + order.text("id") + "）"));
		return ok("抢单成功").put("orderId", order.text("id"));
	}

	private Object grabbed(Request request) {
		Record order = mine(request, request.group(1));
		if (order == null) {
			return fail("订单不存在");
		}
		return ok("").put("orderId", order.text("id")).put("name", order.text("customer")).put("sex", order.number("sex"))
				.put("productName", order.text("cls") + " - " + order.text("product")).put("cityName", order.text("city"))
				.put("regionName", order.text("region")).put("price", order.text("price")).put("orderTime", order.text("time"))
				.put("phoneNumber", order.text("phone"));
	}

	private Object callBack(Request request) {
		Record order = mine(request, request.group(1));
		if (order == null) {
			return fail("订单不存在");
		}
		add("call", new Record().set("orderId", order.text("id")).set("orderType", request.group(2))
				.set("supplierId", request.supplier.text("id")));
		System.out.println("[call-back] supplier " + request.supplier.text("phone") + " <-> customer " + order.text("phone")
				+ " (order " + order.text("id") + ")");
		return ok("正在为您接通客户电话，请注意接听");
	}

	private Object detail(Request request) {
		Record order = mine(request, request.group(1));
		if (order == null || order.number("kind") != 2) {
			return fail("订单不存在");
		}
		Record staff = first("staff", candidate -> candidate.has("id", order.text("staffId")));
		if (staff == null) {
			staff = new Record();
		}
		Record quote = findQuote(request.supplier, order.number("id"));
		Json answer = ok("");
		answer.putAll(orderJson(order));
		answer.put("customerId", 10000 + order.number("id")).put("customerEmail", order.text("email"))
				.put("capital", order.text("capital")).put("company", order.text("company")).put("content", order.text("content"))
				.put("requirementDay", order.text("requirementDay")).put("payTime", order.text("payTime"))
				.put("money", quote != null ? quote.text("money") : "").put("day", quote != null ? quote.text("day") : "")
				.put("promise", quote != null ? quote.text("promise") : "")
				.put("serverId", staff.number("id")).put("serverName", staff.text("name")).put("serverPhone", staff.text("phone"))
				.put("brief", staff.text("brief")).put("loginUserName", request.supplier.text("name"))
				.put("remarkList", find("remark", remark -> remark.has("orderId", order.text("id"))).stream()
						.map(remark -> new Json().put("userName", remark.text("userName")).put("remark", remark.text("remark"))
								.put("createTime", millis(remark.text("time"))))
						.collect(Collectors.toList()))
				.put("rList", find("refund", refund -> refund.has("orderId", order.text("id"))).stream().map(this::refundJson)
						.collect(Collectors.toList()));
		return answer;
	}

	private Object changeProgress(Request request) {
		Record order = mine(request, request.group(1));
		if (order == null || order.number("kind") != 2) {
			return fail("订单不存在");
		}
		int progress = order.number("progress");
		if (order.has("cancelled", 1) || progress == 6) {
			return fail("订单已取消");
		}
		if (progress >= 5) {
			return fail(progress == 5 ? "订单已办理完成，正在等待客户确认" : "订单已完成");
		}
		order.set("progress", progress + 1);
		return ok(progress + 1 == 5 ? "已办理完成，等待客户确认" : "进度已更新");
	}

	private Object addRemark(Request request) {
		Record order = mine(request, request.group(1));
		if (order == null) {
			return fail("订单不存在");
		}
		if (request.param("remark").isEmpty()) {
			return fail("请输入备注内容");
		}
		add("remark", new Record().set("orderId", order.text("id")).set("supplierId", request.supplier.text("id"))
				.set("userName", request.supplier.text("name")).set("remark", request.param("remark")));
		return ok("备注已添加");
	}

	// ---------------------------------------------------------------- quotes

	private Object quoteOf(Request request) {
		Record order = findOrder(integer(request.group(1), -1));
		if (order == null || order.number("kind") != 2) {
			return fail("订单不存在");
		}
		Json answer = ok("").put("order", orderJson(order));
		Record quote = findQuote(request.supplier, order.number("id"));
		if (quote != null) {
			answer.put("apply", new Json().put("id", quote.text("id")).put("orderId", quote.text("orderId")).put("money", quote.text("money"))
					.put("day", quote.text("day")).put("promise", quote.text("promise")));
		}
		return answer;
	}

	private String checkQuote(Record order, String money, String day) {
		if (order == null || order.number("kind") != 2) {
			return "订单不存在";
		}
		if (!order.has("stage", "open")) {
			return "该订单已停止报价";
		}
		if (cents(money) <= 0) {
			return "请输入正确的价格";
		}
		return integer(day, 0) > 0 ? null : "请输入正确的天数";
	}

	private Object submitQuote(Request request) {
		Record order = findOrder(integer(request.param("orderId"), -1));
		String error = checkQuote(order, request.param("money"), request.param("day"));
		if (error != null) {
			return fail(error);
		}
		if (findQuote(request.supplier, order.number("id")) != null) {
			return fail("您已对该订单报价，可以修改报价");
		}
		add("apply", new Record().set("orderId", order.text("id")).set("supplierId", request.supplier.text("id"))
				.set("money", request.param("money")).set("day", integer(request.param("day"), 0)).set("promise", request.param("promise")));
		return ok("报价成功");
	}

	private Object modifyQuote(Request request) {
		Record quote = first("apply", candidate -> candidate.has("id", request.param("id"))
				&& candidate.has("supplierId", request.supplier.text("id")));
		if (quote == null || !quote.has("orderId", request.param("orderId"))) {
			return fail("报价不存在");
		}
		String error = checkQuote(findOrder(quote.number("orderId")), request.param("money"), request.param("day"));
		if (error != null) {
			return fail(error);
		}
		quote.set("money", request.param("money")).set("day", integer(request.param("day"), 0));
		return ok("报价修改成功");
	}

	// ---------------------------------------------------------------- appeals, evaluations, mail, refunds

	private Object submitAppeal(Request request) {
		Record order = mine(request, request.param("orderId"));
		if (order == null) {
			return fail("订单不存在");
		}
		if (order.number("appeal") != 1) {
			return fail("该订单正在申诉中，请勿重复提交");
		}
		add("appeal", new Record().set("supplierId", request.supplier.text("id")).set("orderId", order.text("id"))
				.set("orderType", order.text("kind")).set("type", integer(request.param("type"), 1))
				.set("hope", integer(request.param("hope"), 1)).set("remark", request.param("remark")).set("status", 0));
		order.set("appeal", 0);
		return ok("申诉已提交，请等待平台处理");
	}

	private Object appeals(Request request) {
		List<Record> list = recordsOf("appeal", request.supplier, appeal -> appeal.has("status", request.group(1)));
		return ok("").put("appeal", new Json().put("pageYe", pages(list)).put("aList", slice(list, integer(request.group(2), 1),
				appeal -> new Json().put("id", appeal.number("id")).put("orderId", appeal.text("orderId"))
						.put("orderType", appeal.number("orderType")).put("type", appeal.number("type")).put("hope", appeal.number("hope"))
						.put("remark", appeal.text("remark")).put("status", appeal.number("status")).put("result", appeal.text("result"))
						.put("createTime", millis(appeal.text("time"))))));
	}

	private Object evaluations(Request request) {
		List<Record> list = recordsOf("evaluation", request.supplier, evaluation -> true);
		long good = list.stream().filter(evaluation -> evaluation.number("level") == 1).count();
		long praise = list.isEmpty() ? 100 : Math.round(good * 100.0 / list.size());
		return ok("").put("evaluation", new Json().put("pageYe", pages(list)).put("eList", slice(list, integer(request.group(1), 1), evaluation -> {
			Record order = findOrder(evaluation.number("orderId"));
			return new Json().put("id", evaluation.number("id")).put("orderId", evaluation.text("orderId")).put("type", evaluation.text("type"))
					.put("level", evaluation.number("level")).put("customerSex", order == null ? "1" : order.text("sex"))
					.put("customerName", order == null ? "" : order.text("customer"))
					.put("content", evaluation.text("content")).put("createTime", millis(evaluation.text("time")));
		})).put("supplier", new Json().put("name", request.supplier.text("name")).put("praise", praise)));
	}

	/** Unread mail that is listed becomes read, so page n of unread mail is always the first unread ones left. */
	private Object mails(Request request) {
		int page = integer(request.group(1), 1), status = integer(request.group(2), 0);
		List<Record> list = recordsOf("mail", request.supplier, mail -> mail.number("status") == status);
		Function<Record, Object> toJson = mail -> new Json().put("id", mail.number("id")).put("title", mail.text("title"))
				.put("content", mail.text("content")).put("status", mail.number("status")).put("createTime", millis(mail.text("time")));
		if (status != 0) {
			return ok("").put("mail", slice(list, page, toJson)).put("pageYe", pages(list));
		}
		List<Object> shown = slice(list, 1, toJson);
		list.stream().limit(PAGE).forEach(mail -> mail.set("status", 1));
		return ok("").put("mail", shown).put("pageYe", page - 1 + pages(list));
	}

	private Json refundJson(Record refund) {
		Record order = findOrder(refund.number("orderId"));
		return new Json().put("id", refund.number("id")).put("orderId", refund.text("orderId")).put("orderType", refund.number("orderType"))
				.put("customerSex", order == null ? "1" : order.text("sex")).put("customerName", order == null ? "" : order.text("customer"))
				.put("phoneNumber", order == null ? "" : order.text("phone"))
				.put("productName", order == null ? "" : order.number("kind") == 2 ? order.text("content") : order.text("product"))
				.put("money", yuan(refund.longNumber("money"))).put("remark", refund.text("remark")).put("status", refund.number("status"))
				.put("createTime", millis(refund.text("time")));
	}

	private Object refunds(Request request) {
		List<Record> list = recordsOf("refund", request.supplier, refund -> refund.has("status", request.group(1)));
		return ok("").put("refund", new Json().put("pageYe", pages(list))
				.put("rList", slice(list, integer(request.group(2), 1), this::refundJson)));
	}

	// ---------------------------------------------------------------- account

	private Object account(Request request) {
		Record supplier = request.supplier;
		List<Record> money = recordsOf("money", supplier, entry -> true), points = recordsOf("points", supplier, entry -> true);
		Function<String, Long> kind = name -> -sum(money.stream().filter(entry -> entry.has("kind", name)).collect(Collectors.toList()));
		Json answer = ok("").put("accountBalance", yuan(sum(money))).put("accountUpcoming", yuan(supplier.longNumber("upcoming")))
				.put("accountOrderIncome", yuan(-kind.apply("income"))).put("accountCommission", yuan(kind.apply("commission")))
				.put("accountFines", yuan(kind.apply("fine"))).put("accountWithdrawCash", yuan(kind.apply("withdraw")))
				.put("supplierIntegral", sum(points));
		String functionCode = request.param("functionCode");
		if (functionCode.equals("1") || functionCode.equals("2")) {
			List<Record> list = functionCode.equals("1") ? money : points;
			answer.put("pageCount", pages(list)).put("supplierAccountJournalList", slice(list, integer(request.param("pageNumber"), 1),
					entry -> new Json().put("id", entry.number("id")).put("amount", entry.longNumber("amount")).put("remarks", entry.text("remarks"))
							.put("createTime", millis(entry.text("time")))));
		}
		return answer;
	}

	private Object withdraw(Request request) {
		long amount = cents(request.param("money"));
		if (amount <= 0) {
			return fail("请输入正确的提现金额");
		}
		if (amount > balance(request.supplier)) {
			return fail("提现金额超过账户余额（￥" + yuan(balance(request.supplier)) + "）");
		}
		add("money", new Record().set("supplierId", request.supplier.text("id")).set("kind", "withdraw").set("amount", -amount)
				.set("remarks", "提现"));
		return ok("提现申请已提交，￥" + yuan(amount) + "将转入您的账户");
	}

	/** 100 points a yuan, so a balance of n cents buys at most n points. */
	private Object integralPage(Request request) {
		return ok("").put("effectiveBalance", Math.max(0, balance(request.supplier))).put("supplierIntegral", points(request.supplier));
	}

	private Object buyIntegral(Request request) {
		int amount = integer(request.param("amount"), 0);
		if (amount <= 0 || amount % 100 != 0) {
			return fail("请输入正确的积分数量");
		}
		if (amount > balance(request.supplier)) {
			return fail("账户余额不足，最多可购买" + Math.max(0, balance(request.supplier)) / 100 * 100 + "积分");
		}
		String id = request.supplier.text("id");
		add("money", new Record().set("supplierId", id).set("kind", "points").set("amount", -amount).set("remarks", "购买积分"));
		add("points", new Record().set("supplierId", id).set("amount", amount).set("remarks", "购买积分"));
		return ok("购买成功，获得" + amount + "积分");
	}

	/** A recharge charge, left pending (nothing here can pay it). */
	private Object pay(Request request) {
		int price = integer(request.param("price"), 0);
		if (price <= 0) {
			return fail("请输入您要充值的金额");
		}
		Record charge = add("charge", new Record().set("supplierId", request.supplier.text("id")).set("amount", price * 100L)
				.set("channel", request.param("method")).set("paid", false));
		return ok("").put("charge", new Json().put("id", charge.number("id")).put("channel", charge.text("channel"))
				.put("amount", charge.longNumber("amount")));
	}
}
