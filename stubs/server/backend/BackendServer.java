/*
 * A small working replacement of the supplier app's backend, for running and testing the app on this
 * machine. It is not the real service: it listens on 127.0.0.1 only, keeps its state in memory (loaded
 * at start from a plain seed file, stubs/server/seed.txt unless another is named), prints the SMS codes
 * it "sends" on stdout, and leaves payments pending. It serves the paths the app calls under
 * http://127.0.0.1:18080/b2b/ (the app's api_url) with the JSON keys the app reads; list items carry
 * the app's vo field names as keys, pages hold 10 items.
 *
 * Run:   java stubs/server/backend/BackendServer.java [seedfile] [port]
 * Tests: BackendServer s = new BackendServer("stubs/server/seed.txt").start(); ... s.stop();
 *        s.lastSmsCode(phone) and s.lastCaptchaCode() read the codes it made.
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
	private final Map<String, List<Rec>> data = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> captchas = new HashMap<>();
	private final Map<String, Sess> sessions = new HashMap<>();
	private final List<Route> routes = new ArrayList<>();
	private final Rec nobody = new Rec().set("id", -1);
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
		return all("call").stream().map(c -> c.s("orderId") + "/" + c.s("orderType") + "/" + c.s("supplierId"))
				.collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- seed and records

	@SuppressWarnings("serial")
	static class Rec extends LinkedHashMap<String, String> {
		String s(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		int i(String k) {
			return (int) l(k);
		}

		long l(String k) {
			try {
				return Long.parseLong(s(k).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		boolean is(String k, Object v) {
			return s(k).equals(String.valueOf(v));
		}

		Rec set(String k, Object v) {
			put(k, String.valueOf(v));
			return this;
		}
	}

	static class Sess {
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
			Rec r = new Rec();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				if (eq > 0) {
					r.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
				}
			}
			if (parts[0].equals("order") && !r.containsKey("appeal")) {
				r.set("appeal", 1);
			}
			all(parts[0].trim()).add(r);
			nextId = Math.max(nextId, r.i("id") + 1);
		}
	}

	private List<Rec> all(String type) {
		return data.computeIfAbsent(type, k -> new ArrayList<>());
	}

	private List<Rec> find(String type, Predicate<Rec> p) {
		return all(type).stream().filter(p).collect(Collectors.toList());
	}

	private Rec first(String type, Predicate<Rec> p) {
		return all(type).stream().filter(p).findFirst().orElse(null);
	}

	private Rec add(String type, Rec r) {
		r.set("id", nextId++).set("time", now());
		all(type).add(r);
		return r;
	}

	/** Records of a supplier, newest first. */
	private List<Rec> of(String type, Rec sup, Predicate<Rec> p) {
		List<Rec> l = find(type, r -> r.is("supplierId", sup.s("id")) && p.test(r));
		l.sort(Comparator.comparing((Rec r) -> r.s("time")).thenComparing(r -> r.l("id")).reversed());
		return l;
	}

	private Rec order(int id) {
		return first("order", o -> o.i("id") == id);
	}

	private Rec mine(Req r, String id) {
		Rec o = first("order", x -> x.s("id").equals(id));
		return o != null && o.is("supplierId", r.sup.s("id")) ? o : null;
	}

	private Rec quote(Rec sup, int orderId) {
		return first("apply", a -> a.i("orderId") == orderId && a.is("supplierId", sup.s("id")));
	}

	private long sum(List<Rec> l) {
		return l.stream().mapToLong(r -> r.l("amount")).sum();
	}

	private long balance(Rec sup) {
		return sum(of("money", sup, m -> true));
	}

	private long points(Rec sup) {
		return sum(of("points", sup, m -> true));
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
			BigDecimal v = new BigDecimal(yuan.trim()).movePointRight(2);
			return v.signum() > 0 && v.stripTrailingZeros().scale() <= 0 ? v.longValueExact() : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	// ---------------------------------------------------------------- JSON

	/** A JSON object under construction. */
	@SuppressWarnings("serial")
	static class J extends LinkedHashMap<String, Object> {
		J a(String k, Object v) {
			put(k, v);
			return this;
		}
	}

	static J ok(String msg) {
		return new J().a("success", "true").a("errorMessage", msg);
	}

	static J fail(String msg) {
		return new J().a("success", "false").a("errorMessage", msg);
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null) {
			b.append("null");
		} else if (o instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection<?> c) {
			b.append('[');
			String sep = "";
			for (Object x : c) {
				b.append(sep);
				write(b, x);
				sep = ",";
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else {
			b.append('"');
			for (char ch : o.toString().toCharArray()) {
				switch (ch) {
				case '"': b.append("\\\""); break;
				case '\\': b.append("\\\\"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				case '\t': b.append("\\t"); break;
				default:
					if (ch < 0x20) {
						b.append(String.format("\\u%04x", (int) ch));
					} else {
						b.append(ch);
					}
				}
			}
			b.append('"');
		}
	}

	static int pages(List<?> l) {
		return (l.size() + PAGE - 1) / PAGE;
	}

	static List<Object> slice(List<Rec> l, int page, Function<Rec, Object> f) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE);
		List<Object> out = new ArrayList<>();
		for (int i = from; i < l.size() && i < from + PAGE; i++) {
			out.add(f.apply(l.get(i)));
		}
		return out;
	}

	/** An order under every key the app's order vo classes read. */
	private J orderJson(Rec o) {
		boolean custom = o.i("kind") == 2;
		String region = custom ? o.s("region") : o.s("city") + "-" + o.s("region");
		J j = new J().a("orderId", o.i("id")).a("orderType", o.i("kind"))
				.a("sex", o.s("sex")).a("customerSex", o.s("sex"))
				.a("userName", o.s("customer")).a("customerName", o.s("customer")).a("phoneNumber", o.s("phone"))
				.a("orderTime", o.s("time")).a("cityName", o.s("city")).a("regionName", o.s("region"))
				.a("region", region).a("price", o.s("price")).a("amount", o.s("amount")).a("commission", o.s("commission"))
				.a("clsName", o.s("cls")).a("name", custom ? o.s("company") : o.s("product"))
				.a("productName", custom ? o.s("content") : o.s("product")).a("productRegion", o.s("city") + "-" + o.s("region"))
				.a("type", o.i("type")).a("companyType", o.i("companyType")).a("address", o.i("address"))
				.a("legalPerson", o.i("legalPerson")).a("explain", custom ? o.s("explain") : o.s("cls") + " - " + o.s("product"))
				.a("orderProgress", o.i("progress")).a("status", o.i("cancelled"))
				.a("orderStatus", custom ? o.i("progress") : o.is("cancelled", 1) ? 6 : o.i("progress"))
				.a("appeal", o.i("appeal"));
		if (custom) {
			j.a("applyCount", find("apply", a -> a.is("orderId", o.s("id"))).size());
		}
		return j;
	}

	private J supplierJson(Rec s) {
		return new J().a("userId", s.i("userId")).a("name", s.s("name")).a("phone", s.s("phone"))
				.a("city", s.s("city")).a("companyName", s.s("companyName")).a("brief", s.s("brief"));
	}

	// ---------------------------------------------------------------- HTTP

	interface H {
		Object run(Req r) throws Exception;
	}

	record Route(Pattern pattern, int mode, H handler) {
	}

	static class Req {
		Matcher m;
		Map<String, String> p;
		Rec sup;
		Sess sess;
		HttpExchange ex;

		String g(int i) {
			return m.group(i);
		}

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}
	}

	private void on(int mode, String regex, H h) {
		routes.add(new Route(Pattern.compile(regex), mode, h));
	}

	private void routes() {
		on(OPEN, "notification/app/code/send\\.html", this::sendCode);
		on(OPEN, "user/app/login\\.html", this::login);
		on(OPEN, "app/edition\\.html", this::edition);
		on(OPEN, "notification/app/captcha\\.html", this::captcha);
		on(OPEN, "notification/app/captcha/(\\d+)\\.png", this::captchaPicture);
		on(OPEN, "resources/images/user/(\\d+)\\.jpg", this::avatar);
		on(READ, "app/supplier/information\\.html", this::information);
		on(ACT, "app/supplier/modify\\.html", this::modify);
		on(ACT, "app/supplier/verification/phone\\.html", this::verifyPhone);
		on(ACT, "app/supplier/modify/phone\\.html", this::modifyPhone);
		on(READ, "app/supplier/(common|custom)/(\\d+)\\.html", this::openOrders);
		on(ACT, "app/supplier/grab/order\\.html", this::grab);
		on(ACT, "app/supplier/common/success/(\\d+)\\.html", this::grabbed);
		on(ACT, "cloopen/rest/PhoneCallback/run/(\\d+)/(\\d+)/(\\d+)/(\\d+)/send\\.html", this::callBack);
		on(READ, "app/supplier/(common|custom)/potential/(\\d+)-(\\d+)\\.html", this::potential);
		on(READ, "app/supplier/(common|custom)/clinch/(\\d+)\\.html", this::deals);
		on(ACT, "app/supplier/custom/(\\d+)/detail\\.html", this::detail);
		on(ACT, "app/supplier/custom/(\\d+)/changeProgress\\.html", this::changeProgress);
		on(ACT, "app/supplier/common/(\\d+)/addRemark\\.html", this::addRemark);
		on(READ, "app/supplier/custom/apply/(\\d+)\\.html", this::quoteOf);
		on(ACT, "app/supplier/custom/apply/submit\\.html", this::submitQuote);
		on(ACT, "app/supplier/custom/apply/modify\\.html", this::modifyQuote);
		on(ACT, "app/supplier/appeal/submit\\.html", this::submitAppeal);
		on(READ, "app/supplier/appeal/(\\d+)-(\\d+)\\.html", this::appeals);
		on(READ, "app/supplier/evaluation/(\\d+)\\.html", this::evaluations);
		on(READ, "app/supplier/mail/(\\d+)-(\\d+)\\.html", this::mails);
		on(READ, "app/supplier/refund/(\\d+)-(\\d+)\\.html", this::refunds);
		on(READ, "app/supplier/Account/detail\\.html", this::account);
		on(ACT, "app/supplier/Account/withdraw\\.html", this::withdraw);
		on(READ, "app/supplier/Account/supplierRechargeIntegralPage\\.html", this::integralPage);
		on(ACT, "app/supplier/Account/supplierRechargeIntegral\\.html", this::buyIntegral);
		on(ACT, "app/supplier/pay\\.html", this::pay);
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath().substring(PREFIX.length());
			Map<String, String> params = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			Object res = null;
			synchronized (this) {
				for (Route rt : routes) {
					Matcher m = rt.pattern().matcher(path);
					if (m.matches()) {
						res = dispatch(rt, m, params, ex);
						break;
					}
				}
			}
			if (res == null) {
				code = 404;
				body = json(fail("没有这个路径：" + path)).getBytes(StandardCharsets.UTF_8);
			} else if (res instanceof byte[] bytes) {
				body = bytes;
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
			} else {
				body = json(res).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = json(fail("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object dispatch(Route rt, Matcher m, Map<String, String> params, HttpExchange ex) throws Exception {
		Req r = new Req();
		r.m = m;
		r.p = params;
		r.ex = ex;
		r.sess = sessions.get(cookie(ex));
		r.sup = r.sess == null ? null : first("supplier", s -> s.i("id") == r.sess.supplierId);
		if (r.sup != null || rt.mode() == OPEN) {
			return rt.handler().run(r);
		}
		if (rt.mode() == ACT) {
			return fail("请先登录");
		}
		// Without a session a list answers in its usual shape, empty, saying why.
		r.sup = nobody;
		Object res = rt.handler().run(r);
		return res instanceof J j ? j.a("success", "false").a("errorMessage", "请先登录") : res;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq);
			String v = eq < 0 ? "" : kv.substring(eq + 1);
			try {
				p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				p.put(k, v);
			}
		}
	}

	private static String cookie(HttpExchange ex) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String h : headers) {
				for (String c : h.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(COOKIE)) {
						return kv[1].replace("\"", "");
					}
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- login, SMS, captcha, edition

	private Object sendCode(Req r) {
		String phone = r.p("phone");
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		String code = digits(6);
		smsCodes.put(phone, code);
		System.out.println("[sms] " + phone + " code " + code);
		return ok("验证码已发送，请注意查收");
	}

	private Object login(Req r) {
		String phone = r.p("phone");
		Rec s = first("supplier", x -> x.is("phone", phone));
		if (s == null) {
			return fail("该手机号尚未注册为供应商");
		}
		if (r.p("code").isEmpty() || !r.p("code").equals(smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		Sess sess = new Sess();
		sess.supplierId = s.i("id");
		sessions.put(token, sess);
		r.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
		return ok("登录成功").a("userId", s.i("userId")).a("supplier", supplierJson(s));
	}

	private Object edition(Req r) {
		Rec e = first("edition", x -> true);
		if (e == null) {
			return fail("没有版本信息");
		}
		return ok("").a("edition", new J().a("editionId", e.l("editionId")).a("url", e.s("url")));
	}

	private Object captcha(Req r) {
		String time = r.p("time");
		if (!time.matches("\\d{1,19}")) {
			return fail("缺少时间参数");
		}
		String code = captchas.computeIfAbsent(time, t -> digits(4));
		lastCaptcha = code;
		return ok("").a("captcha", code).a("picUrl", "notification/app/captcha/" + time + ".png");
	}

	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	/** The captcha's digits drawn as seven-segment figures (no fonts needed), as PNG. */
	private Object captchaPicture(Req r) throws IOException {
		String code = captchas.get(r.g(1));
		if (code == null) {
			return null;
		}
		BufferedImage img = new BufferedImage(24 * code.length() + 16, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF2F5FA));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
			g.drawLine(random.nextInt(img.getWidth()), random.nextInt(44), random.nextInt(img.getWidth()), random.nextInt(44));
		}
		g.setColor(new Color(0x1F4E9A));
		for (int i = 0; i < code.length(); i++) {
			int mask = SEGMENTS[code.charAt(i) - '0'], x = 10 + i * 24, y = 6 + random.nextInt(4), w = 16, h = 30, t = 4;
			int[][] seg = { { x, y, w, t }, { x + w - t, y, t, h / 2 }, { x + w - t, y + h / 2, t, h / 2 }, { x, y + h - t, w, t },
					{ x, y + h / 2, t, h / 2 }, { x, y, t, h / 2 }, { x, y + h / 2 - t / 2, w, t } };
			for (int s = 0; s < 7; s++) {
				if ((mask & (1 << s)) != 0) {
					g.fillRect(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
				}
			}
		}
		g.dispose();
		return image(img, "png");
	}

	/** A plain placeholder avatar: a head and shoulders on a colour of the user's id. */
	private Object avatar(Req r) throws IOException {
		int id = Integer.parseInt(r.g(1));
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((id * 0.618f) % 1f, 0.35f, 0.9f));
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.WHITE);
		g.fillOval(30, 16, 36, 36);
		g.fillOval(14, 58, 68, 60);
		g.dispose();
		return image(img, "jpg");
	}

	private static byte[] image(BufferedImage img, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- supplier

	private Object information(Req r) {
		Rec s = r.sup;
		return ok("").a("supplier", s == nobody ? null : supplierJson(s))
				.a("refundCount", of("refund", s, x -> x.i("status") == 1).size())
				.a("mailCount", of("mail", s, x -> x.i("status") == 0).size());
	}

	private Object modify(Req r) {
		if (r.p.containsKey("name")) {
			if (r.p("name").isEmpty()) {
				return fail("请输入您的姓名");
			}
			r.sup.set("name", r.p("name"));
		} else if (r.p.containsKey("brief")) {
			if (r.p("brief").isEmpty()) {
				return fail("请输入您的口号");
			}
			r.sup.set("brief", r.p("brief"));
		} else {
			return fail("没有要修改的内容");
		}
		return ok("修改成功");
	}

	private Object verifyPhone(Req r) {
		String phone = r.p("phone");
		if (!phone.equals(r.sup.s("phone"))) {
			return fail("手机号与当前账号不一致");
		}
		if (r.p("code").isEmpty() || !r.p("code").equals(smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		r.sess.verifiedPhone = phone;
		return ok("验证成功，请绑定新手机号");
	}

	private Object modifyPhone(Req r) {
		String phone = r.p("phone");
		if (r.sess.verifiedPhone == null || !r.sess.verifiedPhone.equals(r.sup.s("phone"))) {
			return fail("请先验证原手机号");
		}
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号码");
		}
		if (first("supplier", s -> s.is("phone", phone)) != null) {
			return fail(phone.equals(r.sup.s("phone")) ? "新手机号与原手机号相同" : "该手机号已被其他账号使用");
		}
		if (r.p("code").isEmpty() || !r.p("code").equals(smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		r.sup.set("phone", phone);
		r.sess.verifiedPhone = null;
		return ok("手机号修改成功，请用新手机号登录");
	}

	// ---------------------------------------------------------------- orders

	private Object openOrders(Req r) {
		int kind = r.g(1).equals("common") ? 1 : 2;
		int page = num(r.p("page"), num(r.g(2), 1));
		List<Rec> list = find("order", o -> o.i("kind") == kind && o.is("stage", "open"));
		list.sort(Comparator.comparing((Rec o) -> o.s("time")).reversed());
		if (r.sup == nobody) {
			list.clear();
		}
		return ok("").a("money", yuan(balance(r.sup)))
				.a("ret", new J().a("pageYe", pages(list)).a("cOrder", slice(list, page, this::orderJson)));
	}

	private List<Rec> ordersOf(Rec sup, String kindName, String stage) {
		int kind = kindName.equals("common") ? 1 : 2;
		return of("order", sup, o -> o.i("kind") == kind && o.is("stage", stage));
	}

	private Object potential(Req r) {
		List<Rec> list = ordersOf(r.sup, r.g(1), r.g(3).equals("1") ? "timeout" : "track");
		// The potential rows' adapters read orderTime as milliseconds (DateUtils), unlike the other lists.
		J ret = new J().a("pageYe", pages(list)).a("cList", slice(list, num(r.g(2), 1), o -> orderJson(o).a("orderTime", millis(o.s("time")))))
				.a("cCount", ordersOf(r.sup, r.g(1), "timeout").size());
		return ok("").a("data", new J().a("ret", ret));
	}

	private Object deals(Req r) {
		List<Rec> list = ordersOf(r.sup, r.g(1), "deal");
		return ok("").a("ret", new J().a("pageYe", pages(list)).a("cList", slice(list, num(r.g(2), 1), this::orderJson)));
	}

	/** A grab uses up the captcha made for its time, whatever the answer. */
	private Object grab(Req r) {
		if (captchas.remove(r.p("time")) == null) {
			return fail("验证码已失效，请重新获取");
		}
		Rec o = order(num(r.p("orderId"), -1));
		if (o == null || o.i("kind") != 1) {
			return fail("订单不存在");
		}
		if (!o.is("stage", "open")) {
			return fail("手慢了，该订单已被抢走");
		}
		if (points(r.sup) < GRAB_COST) {
			return fail("积分不足，抢单需要" + GRAB_COST + "积分，请先购买积分");
		}
		o.set("stage", "deal").set("supplierId", r.sup.s("id")).set("progress", 0);
		add("points", new Rec().set("supplierId", r.sup.s("id")).set("amount", -GRAB_COST)
				.set("remarks", "抢单消耗积分（订单" + o.s("id") + "）"));
		return ok("抢单成功").a("orderId", o.s("id"));
	}

	private Object grabbed(Req r) {
		Rec o = mine(r, r.g(1));
		if (o == null) {
			return fail("订单不存在");
		}
		return ok("").a("orderId", o.s("id")).a("name", o.s("customer")).a("sex", o.i("sex"))
				.a("productName", o.s("cls") + " - " + o.s("product")).a("cityName", o.s("city"))
				.a("regionName", o.s("region")).a("price", o.s("price")).a("orderTime", o.s("time"))
				.a("phoneNumber", o.s("phone"));
	}

	private Object callBack(Req r) {
		Rec o = mine(r, r.g(1));
		if (o == null) {
			return fail("订单不存在");
		}
		add("call", new Rec().set("orderId", o.s("id")).set("orderType", r.g(2)).set("supplierId", r.sup.s("id")));
		System.out.println("[call-back] supplier " + r.sup.s("phone") + " <-> customer " + o.s("phone") + " (order " + o.s("id") + ")");
		return ok("正在为您接通客户电话，请注意接听");
	}

	private Object detail(Req r) {
		Rec o = mine(r, r.g(1));
		if (o == null) {
			return fail("订单不存在");
		}
		Rec staff = first("staff", x -> x.is("id", o.s("staffId")));
		if (staff == null) {
			staff = new Rec();
		}
		Rec q = quote(r.sup, o.i("id"));
		boolean custom = o.i("kind") == 2;
		J j = ok("");
		j.putAll(orderJson(o));
		j.a("customerId", 10000 + o.i("id")).a("customerEmail", o.s("email"))
				.a("capital", o.s("capital")).a("company", o.s("company")).a("content", o.s("content"))
				.a("requirementDay", o.s("requirementDay")).a("payTime", o.s("payTime"))
				.a("money", q != null ? q.s("money") : "").a("day", q != null ? q.s("day") : "")
				.a("promise", q != null ? q.s("promise") : "")
				.a("serverId", staff.i("id")).a("serverName", staff.s("name")).a("serverPhone", staff.s("phone"))
				.a("brief", staff.s("brief")).a("loginUserName", r.sup.s("name"))
				.a("remarkList", find("remark", x -> x.is("orderId", o.s("id"))).stream()
						.map(x -> new J().a("userName", x.s("userName")).a("remark", x.s("remark")).a("createTime", millis(x.s("time"))))
						.collect(Collectors.toList()))
				.a("rList", find("refund", x -> x.is("orderId", o.s("id"))).stream().map(this::refundJson).collect(Collectors.toList()));
		if (!custom) {
			j.a("type", 0).a("explain", o.s("cls") + " - " + o.s("product"));
		}
		return j;
	}

	private Object changeProgress(Req r) {
		Rec o = mine(r, r.g(1));
		if (o == null) {
			return fail("订单不存在");
		}
		int p = o.i("progress");
		if (o.is("cancelled", 1) || p == 6) {
			return fail("订单已取消");
		}
		if (p >= 5) {
			return fail(p == 5 ? "订单已办理完成，正在等待客户确认" : "订单已完成");
		}
		o.set("progress", p + 1);
		return ok(p + 1 == 5 ? "已办理完成，等待客户确认" : "进度已更新");
	}

	private Object addRemark(Req r) {
		Rec o = mine(r, r.g(1));
		if (o == null) {
			return fail("订单不存在");
		}
		if (r.p("remark").isEmpty()) {
			return fail("请输入备注内容");
		}
		add("remark", new Rec().set("orderId", o.s("id")).set("supplierId", r.sup.s("id"))
				.set("userName", r.sup.s("name")).set("remark", r.p("remark")));
		return ok("备注已添加");
	}

	// ---------------------------------------------------------------- quotes

	private Object quoteOf(Req r) {
		Rec o = order(num(r.g(1), -1));
		if (o == null || o.i("kind") != 2) {
			return fail("订单不存在");
		}
		J j = ok("").a("order", orderJson(o));
		Rec q = quote(r.sup, o.i("id"));
		if (q != null) {
			j.a("apply", new J().a("id", q.s("id")).a("orderId", q.s("orderId")).a("money", q.s("money"))
					.a("day", q.s("day")).a("promise", q.s("promise")));
		}
		return j;
	}

	private String checkQuote(Rec o, String money, String day) {
		if (o == null || o.i("kind") != 2) {
			return "订单不存在";
		}
		if (!o.is("stage", "open")) {
			return "该订单已停止报价";
		}
		if (cents(money) <= 0) {
			return "请输入正确的价格";
		}
		return num(day, 0) > 0 ? null : "请输入正确的天数";
	}

	private Object submitQuote(Req r) {
		Rec o = order(num(r.p("orderId"), -1));
		String err = checkQuote(o, r.p("money"), r.p("day"));
		if (err != null) {
			return fail(err);
		}
		if (quote(r.sup, o.i("id")) != null) {
			return fail("您已对该订单报价，可以修改报价");
		}
		add("apply", new Rec().set("orderId", o.s("id")).set("supplierId", r.sup.s("id")).set("money", r.p("money"))
				.set("day", num(r.p("day"), 0)).set("promise", r.p("promise")));
		return ok("报价成功");
	}

	private Object modifyQuote(Req r) {
		Rec q = first("apply", a -> a.is("id", r.p("id")) && a.is("supplierId", r.sup.s("id")));
		if (q == null || !q.is("orderId", r.p("orderId"))) {
			return fail("报价不存在");
		}
		String err = checkQuote(order(q.i("orderId")), r.p("money"), r.p("day"));
		if (err != null) {
			return fail(err);
		}
		q.set("money", r.p("money")).set("day", num(r.p("day"), 0));
		return ok("报价修改成功");
	}

	// ---------------------------------------------------------------- appeals, evaluations, mail, refunds

	private Object submitAppeal(Req r) {
		Rec o = mine(r, r.p("orderId"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (o.i("appeal") != 1) {
			return fail("该订单正在申诉中，请勿重复提交");
		}
		add("appeal", new Rec().set("supplierId", r.sup.s("id")).set("orderId", o.s("id")).set("orderType", o.s("kind"))
				.set("type", num(r.p("type"), 1)).set("hope", num(r.p("hope"), 1)).set("remark", r.p("remark")).set("status", 0));
		o.set("appeal", 0);
		return ok("申诉已提交，请等待平台处理");
	}

	private Object appeals(Req r) {
		List<Rec> list = of("appeal", r.sup, a -> a.is("status", r.g(1)));
		return ok("").a("appeal", new J().a("pageYe", pages(list)).a("aList", slice(list, num(r.g(2), 1),
				a -> new J().a("id", a.i("id")).a("orderId", a.s("orderId")).a("orderType", a.i("orderType"))
						.a("type", a.i("type")).a("hope", a.i("hope")).a("remark", a.s("remark"))
						.a("status", a.i("status")).a("result", a.s("result")).a("createTime", millis(a.s("time"))))));
	}

	private Object evaluations(Req r) {
		List<Rec> list = of("evaluation", r.sup, e -> true);
		long good = list.stream().filter(e -> e.i("level") == 1).count();
		long praise = list.isEmpty() ? 100 : Math.round(good * 100.0 / list.size());
		return ok("").a("evaluation", new J().a("pageYe", pages(list)).a("eList", slice(list, num(r.g(1), 1), e -> {
			Rec o = order(e.i("orderId"));
			return new J().a("id", e.i("id")).a("orderId", e.s("orderId")).a("type", e.s("type")).a("level", e.i("level"))
					.a("customerSex", o == null ? "1" : o.s("sex")).a("customerName", o == null ? "" : o.s("customer"))
					.a("content", e.s("content")).a("createTime", millis(e.s("time")));
		})).a("supplier", new J().a("name", r.sup.s("name")).a("praise", praise)));
	}

	/** Unread mail that is listed becomes read, so page n of unread mail is always the first unread ones left. */
	private Object mails(Req r) {
		int page = num(r.g(1), 1), status = num(r.g(2), 0);
		List<Rec> list = of("mail", r.sup, m -> m.i("status") == status);
		Function<Rec, Object> f = m -> new J().a("id", m.i("id")).a("title", m.s("title")).a("content", m.s("content"))
				.a("status", m.i("status")).a("createTime", millis(m.s("time")));
		if (status != 0) {
			return ok("").a("mail", slice(list, page, f)).a("pageYe", pages(list));
		}
		List<Object> shown = slice(list, 1, f);
		list.stream().limit(PAGE).forEach(m -> m.set("status", 1));
		return ok("").a("mail", shown).a("pageYe", page - 1 + pages(list));
	}

	private J refundJson(Rec x) {
		Rec o = order(x.i("orderId"));
		return new J().a("id", x.i("id")).a("orderId", x.s("orderId")).a("orderType", x.i("orderType"))
				.a("customerSex", o == null ? "1" : o.s("sex")).a("customerName", o == null ? "" : o.s("customer"))
				.a("phoneNumber", o == null ? "" : o.s("phone"))
				.a("productName", o == null ? "" : o.i("kind") == 2 ? o.s("content") : o.s("product"))
				.a("money", yuan(x.l("money"))).a("remark", x.s("remark")).a("status", x.i("status"))
				.a("createTime", millis(x.s("time")));
	}

	private Object refunds(Req r) {
		List<Rec> list = of("refund", r.sup, x -> x.is("status", r.g(1)));
		return ok("").a("refund", new J().a("pageYe", pages(list)).a("rList", slice(list, num(r.g(2), 1), this::refundJson)));
	}

	// ---------------------------------------------------------------- account

	private Object account(Req r) {
		Rec s = r.sup;
		List<Rec> money = of("money", s, m -> true), points = of("points", s, m -> true);
		Function<String, Long> kind = k -> -sum(money.stream().filter(m -> m.is("kind", k)).collect(Collectors.toList()));
		J j = ok("").a("accountBalance", yuan(sum(money))).a("accountUpcoming", yuan(s.l("upcoming")))
				.a("accountOrderIncome", yuan(-kind.apply("income"))).a("accountCommission", yuan(kind.apply("commission")))
				.a("accountFines", yuan(kind.apply("fine"))).a("accountWithdrawCash", yuan(kind.apply("withdraw")))
				.a("supplierIntegral", sum(points));
		String fc = r.p("functionCode");
		if (fc.equals("1") || fc.equals("2")) {
			List<Rec> list = fc.equals("1") ? money : points;
			j.a("pageCount", pages(list)).a("supplierAccountJournalList", slice(list, num(r.p("pageNumber"), 1),
					m -> new J().a("id", m.i("id")).a("amount", m.l("amount")).a("remarks", m.s("remarks"))
							.a("createTime", millis(m.s("time")))));
		}
		return j;
	}

	private Object withdraw(Req r) {
		long c = cents(r.p("money"));
		if (c <= 0) {
			return fail("请输入正确的提现金额");
		}
		if (c > balance(r.sup)) {
			return fail("提现金额超过账户余额（￥" + yuan(balance(r.sup)) + "）");
		}
		add("money", new Rec().set("supplierId", r.sup.s("id")).set("kind", "withdraw").set("amount", -c).set("remarks", "提现"));
		return ok("提现申请已提交，￥" + yuan(c) + "将转入您的账户");
	}

	/** 100 points a yuan, so a balance of n cents buys at most n points. */
	private Object integralPage(Req r) {
		return ok("").a("effectiveBalance", Math.max(0, balance(r.sup))).a("supplierIntegral", points(r.sup));
	}

	private Object buyIntegral(Req r) {
		int amount = num(r.p("amount"), 0);
		if (amount <= 0 || amount % 100 != 0) {
			return fail("请输入正确的积分数量");
		}
		if (amount > balance(r.sup)) {
			return fail("账户余额不足，最多可购买" + Math.max(0, balance(r.sup)) / 100 * 100 + "积分");
		}
		String id = r.sup.s("id");
		add("money", new Rec().set("supplierId", id).set("kind", "points").set("amount", -amount).set("remarks", "购买积分"));
		add("points", new Rec().set("supplierId", id).set("amount", amount).set("remarks", "购买积分"));
		return ok("购买成功，获得" + amount + "积分");
	}

	/** A recharge charge, left pending (nothing here can pay it). */
	private Object pay(Req r) {
		int price = num(r.p("price"), 0);
		if (price <= 0) {
			return fail("请输入您要充值的金额");
		}
		Rec c = add("charge", new Rec().set("supplierId", r.sup.s("id")).set("amount", price * 100L)
				.set("channel", r.p("method")).set("paid", false));
		return ok("").a("charge", new J().a("id", c.i("id")).a("channel", c.s("channel")).a("amount", c.l("amount")));
	}
}
