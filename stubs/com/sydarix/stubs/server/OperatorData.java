/* Data and answers of the operator server replacement (OperatorServer): a few accounts with IMSI, service
   password, packages, balance, sign-ins and invitations; the products and groups on sale (a product is flagged
   for the accounts that ordered it); promotions; the navigation's sites, cards, search engines, hot words and
   app ranks; common questions. Each answer is computed from the request, this data and today's date. */
package com.sydarix.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OperatorData {

	static final String OK = "1";
	static final String FAILED = "0";
	static final String REPEATED_ORDER = "68";
	static final String UNKNOWN_METHOD = "105";
	static final String NO_PARAMETER = "108";
	static final String NO_USER = "110";
	static final String IMSI_FAILED = "11";
	static final long CODE_LIFETIME = 5 * 60 * 1000L;

	static final class Plan {
		final String productId, name, settype;
		final int scope;
		final double total, daily;

		Plan(String productId, String name, String settype, int scope, double total, double daily) {
			this.productId = productId;
			this.name = name;
			this.settype = settype;
			this.scope = scope;
			this.total = total;
			this.daily = daily;
		}
	}

	static final class Account {
		final String phone, imsi, password;
		final double monthlyFee, deposit;
		final List<Plan> plans = new ArrayList<Plan>();
		final List<String> ordered = new ArrayList<String>();
		final List<String> signDays = new ArrayList<String>();
		final List<String> invitees = new ArrayList<String>();
		String invitedBy;
		byte[] face;
		boolean mailOpened;
		int unreadMail;

		Account(String phone, String imsi, String password, double monthlyFee, double deposit) {
			this.phone = phone;
			this.imsi = imsi;
			this.password = password;
			this.monthlyFee = monthlyFee;
			this.deposit = deposit;
		}
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** The SMS codes sent: phone to {code, time sent}. */
	final Map<String, String[]> sentCodes = new LinkedHashMap<String, String[]>();
	/** What the app reported or submitted: method and payload, in order. */
	final List<String> received = new ArrayList<String>();
	/** Whether an order is paid for; false unless a test's own call sets it. */
	boolean ordersPaid;
	/** The client version on offer (getNewVersion) and served as /apk/client.apk. */
	String latestVersion = "1.0";

	private final JSONArray products = new JSONArray();
	private final JSONArray groups = new JSONArray();
	private final JSONArray promotions = new JSONArray();
	private final JSONArray sites = new JSONArray();
	private final JSONArray cards = new JSONArray();
	private final JSONArray cardSequence = new JSONArray();
	private final JSONArray searchModes = new JSONArray();
	private final JSONArray hotWords = new JSONArray();
	private final JSONArray appRanks = new JSONArray();
	private final String[] questions = { "如何查询本月流量？", "流量套餐如何订购？", "闲时流量的时段是什么？",
			"悬浮窗显示的网速是什么？", "如何修改流量提醒值？" };
	private final Random random = new Random();
	/** The home's spread message and the switch (1 on) of the enter button of the traffic reminders. */
	private final String spreadSwitch = "1";
	private final JSONObject spreadMessage = row("id", 1, "message_dec", "邀请好友使用上网管家，本月加赠100M流量",
			"url_add", "http://127.0.0.1:18060/taokataospread/spread/detail.html");

	OperatorData() {
		Account a = new Account("13800000001", "460001234567801", "123456", 58, 100);
		a.plans.add(new Plan("M58", "省内通用流量", "province", 1, 500, 9.5));
		a.plans.add(new Plan("M58", "国内通用流量", "country", 2, 1024, 14));
		a.plans.add(new Plan("X5", "闲时流量", "idle", 3, 2048, 22));
		a.mailOpened = true;
		a.unreadMail = 3;
		accounts.put(a.phone, a);
		Account b = new Account("13800000002", "460001234567802", "654321", 18, 30);
		b.plans.add(new Plan("M18", "国内通用流量", "country", 2, 300, 12));
		accounts.put(b.phone, b);
		Account c = new Account("13900000003", "460001234567803", "112233", 38, 50);
		c.plans.add(new Plan("M38", "省内通用流量", "province", 1, 700, 18));
		c.invitees.add("13800000002");
		accounts.put(c.phone, c);

		String released = "2026-11-01 08:00:00";
		product("P10", "10元100M流量加油包", 10, 100, "当月有效，可叠加订购", 1, 1, 0, 1);
		product("P20", "20元300M流量加油包", 20, 300, "当月有效，可叠加订购", 1, 1, 0, 1);
		product("P30", "30元1G 4G流量包", 30, 1024, "4G网络专享，当月有效", 1, 3, 1, 0);
		product("X5", "5元1G闲时流量包", 5, 1024, "23:00至次日7:00可用", 4, 2, 0, 0);
		groups.put(row("busgroupid", 1, "busgroupname", "流量加油包", "desc", "当月有效，可叠加订购", "seq", 1,
				"logourl", "http://127.0.0.1:18060/img/group1.png", "releasedate", released));
		groups.put(row("busgroupid", 2, "busgroupname", "闲时流量包", "desc", "夜间上网更划算", "seq", 2,
				"logourl", "http://127.0.0.1:18060/img/group2.png", "releasedate", released));
		groups.put(row("busgroupid", 3, "busgroupname", "4G专享", "desc", "4G用户专享优惠", "seq", 3,
				"logourl", "http://127.0.0.1:18060/img/group3.png", "releasedate", released));

		promotion("Y001", "Y0", "流量半价周", "订流量包享五折", "2026-11-20 08:00:00", "1", "P20");
		promotion("Y002", "Y0", "充值送流量", "充100元送500M", "2026-12-01 08:00:00", "0", "");
		promotion("A001", "A1", "热门推荐：视频流量包", "看视频不心疼流量", "2026-11-25 08:00:00", "3",
				"http://127.0.0.1:18060/site/video.html");
		promotion("P001", "P0", "掌上营业厅", "随时随地办业务", "2026-11-10 08:00:00", "3",
				"http://127.0.0.1:18060/apk/app2.apk");

		// The sites sit under category 1 (type 2), as the navigation home lists them.
		sites.put(row("id", 1, "type", 2, "title", "常用网址", "image", "", "url", "", "hotlevel", 0, "parent_id", 0,
				"indexsort", 0, "isdelete", 0));
		site(11, "新闻", "http://127.0.0.1:18060/site/news.html");
		site(12, "视频", "http://127.0.0.1:18060/site/video.html");
		site(13, "小说", "http://127.0.0.1:18060/site/novel.html");
		site(14, "游戏", "http://127.0.0.1:18060/site/game.html");
		String[] cardNames = { "热门推荐", "应用排行", "精彩活动" };
		for (int n = 0; n < cardNames.length; n++) {
			cards.put(row("id", n + 1, "name", cardNames[n], "typename", cardNames[n], "subtitle", "", "linkurl",
					"http://127.0.0.1:18060/card/" + (n + 1) + ".html", "imageurl",
					"http://127.0.0.1:18060/img/card" + (n + 1) + ".png", "mtype", n + 1, "viewtype", n + 1,
					"viewstate", 1, "isapp", n == 1 ? 1 : 0, "sequence", n + 1, "downnum", 0));
			cardSequence.put(row("cardid", n + 1, "cardname", cardNames[n], "seq", n + 1, "isvisible", 1));
		}
		searchModes.put(row("id", 1, "searchname", "网页", "acoloricon", "http://127.0.0.1:18060/img/web.png",
				"multicolour", "http://127.0.0.1:18060/img/web_c.png", "searchurl",
				"http://127.0.0.1:18060/search?q=", "type", 0, "sequence", 1, "viewstate", 1));
		searchModes.put(row("id", 2, "searchname", "新闻", "acoloricon", "http://127.0.0.1:18060/img/news.png",
				"multicolour", "http://127.0.0.1:18060/img/news_c.png", "searchurl",
				"http://127.0.0.1:18060/search?news=", "type", 1, "sequence", 2, "viewstate", 1));
		String[] words = { "流量包", "天气", "话费查询" };
		for (int n = 0; n < words.length; n++) {
			hotWords.put(row("id", n + 1, "hotword", words[n], "keyinfo", words[n], "url",
					"http://127.0.0.1:18060/search?q=" + (n + 1), "hotlevel", 3 - n, "hottype", 0, "releasedate", released,
					"searchtype", "0"));
		}
		String[] apps = { "上网管家", "掌上营业厅", "和阅读", "和音乐", "和视频", "和游戏", "飞信", "139邮箱", "和地图", "和生活",
				"咪咕动漫", "和通讯录" };
		for (int n = 0; n < apps.length; n++) {
			appRanks.put(row("id", n + 1, "appname", apps[n], "installnum", 100000 - n * 7000, "imageurl",
					"http://127.0.0.1:18060/img/app" + (n + 1) + ".png", "downurl",
					"http://127.0.0.1:18060/apk/app" + (n + 1) + ".apk", "packagename", "com.example.app" + (n + 1),
					"sequence", n + 1, "lastversioncode", 1, "releasedate", released));
		}
	}

	/** repeatable 1: the product may be ordered again while one is in use (the app's "mode"). */
	private void product(String id, String name, int price, int traffic, String detail, int group, int busGroup,
			int is4g, int repeatable) {
		products.put(row("status", 1, "url", name, "content", String.valueOf(price), "token", id, "label",
				String.valueOf(traffic), "title", detail, "versionCode", 0, "pageCount", is4g, "sourceName", "3",
				"interval", group == 4 ? 3 : 2, "areaName", id, "cityName", "流量包", "beginDate", "月", "endDate", "2026-11-01 08:00:00",
				"mode", repeatable, "keyword", group == 4 ? "闲时流量包" : "流量加油包", "sortOrder", group, "pageSize", 0, "pageIndex", busGroup));
	}

	/** orderway: 0 the detail page, 1 the order of product ordercode, 3 the page at ordercode. */
	private void promotion(String code, String type, String name, String detail, String released, String orderway,
			String ordercode) {
		promotions.put(row("pcode", code, "pimage", type, "pname", name, "subname", detail, "pdesc", detail,
				"picaddress", "http://127.0.0.1:18060/img/" + code + ".png", "smallPic",
				"http://127.0.0.1:18060/img/" + code + "_s.png", "releasedate", released, "begindate",
				"2026-11-01 00:00:00", "enddate", "2099-12-31 23:59:59", "orderway", orderway, "ordercode", ordercode,
				"cancelcode", "QX" + code, "hotlevel", "3", "type", "0", "remark", "1", "price", "0", "imageUrl", "",
				"status", 1));
	}

	private void site(int id, String title, String url) {
		sites.put(row("id", id, "type", 1, "title", title, "image", "http://127.0.0.1:18060/img/site" + id + ".png",
				"url", url, "hotlevel", 1, "parent_id", 1, "indexsort", id, "isdelete", 0));
	}

	static JSONObject row(Object... keysAndValues) {
		JSONObject row = new JSONObject();
		try {
			for (int n = 0; n < keysAndValues.length; n += 2) {
				row.put((String) keysAndValues[n], keysAndValues[n + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return row;
	}

	static String format(Calendar time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(time.getTime());
	}

	static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	Account byImsi(String imsi) {
		for (Account account : accounts.values()) {
			if (account.imsi.equals(imsi)) {
				return account;
			}
		}
		return null;
	}

	/** One day's use as a share of the plan's daily rate, the same for every plan on that day. */
	static double dayFactor(int day) {
		return 0.5 + ((day * 7) % 11) / 10.0;
	}

	/** Use of a plan from the 1st of the month to the given day, capped at the plan's total. */
	static double used(Plan plan, int days) {
		double sum = 0;
		for (int day = 1; day <= days; day++) {
			sum += plan.daily * dayFactor(day);
		}
		return round(Math.min(plan.total, sum));
	}

	/**
	 * Answers one call of the app, for the account it names and the phone its session logged in with:
	 * {status, data}.
	 */
	String[] call(String method, JSONObject in, Account account, String sessionPhone) throws JSONException {
		if ("getKey".equals(method)) {
			return new String[] { OK, "" };
		}
		if ("sendRandomCode".equals(method) || "toRandomCode".equals(method) || "toPassWord".equals(method)) {
			return login(method, in);
		}
		if ("getproblemlist".equals(method)) {
			return problems(in.optInt("pageno", 1));
		}
		if ("getNewVersion".equals(method)) {
			boolean newer = latestVersion.compareTo(in.optString("versionnow", "")) > 0;
			return new String[] { OK, row("version", latestVersion, "url", "http://127.0.0.1:18060/apk/client.apk",
					"isNeedUpdate", newer ? "1" : "0", "updateContent", "修复已知问题", "forcedUpdate", "0").toString() };
		}
		if (account == null) {
			return new String[] { NO_USER, "" };
		}
		Calendar now = Calendar.getInstance();
		if ("getPackageUsage".equals(method)) {
			return new String[] { OK, packages(account, now).toString() };
		}
		if ("getBalance".equals(method)) {
			double used = round(account.monthlyFee * now.get(Calendar.DAY_OF_MONTH)
					/ now.getActualMaximum(Calendar.DAY_OF_MONTH));
			return new String[] { OK, row("telnum", account.phone, "updateDate", format(now, "yyyy-MM-dd HH:mm:ss"),
					"hasUse", String.valueOf(used), "remain", String.valueOf(round(account.deposit - used))).toString() };
		}
		if ("getDailyFlow".equals(method)) {
			return new String[] { OK, dailyFlow(account, now).toString() };
		}
		if ("getFlowHistory".equals(method)) {
			return new String[] { OK, flowHistory(account, now).toString() };
		}
		if ("getBusinessList".equals(method)) {
			JSONArray list = new JSONArray();
			for (int n = 0; n < products.length(); n++) {
				JSONObject product = new JSONObject(products.getJSONObject(n).toString());
				list.put(product.put("versionCode", account.ordered.contains(product.getString("token")) ? 1 : 0));
			}
			return new String[] { OK, list.toString() };
		}
		if ("getBusinessGroups".equals(method)) {
			return new String[] { OK, groups.toString() };
		}
		if ("orderBusiness".equals(method)) {
			return order(account, in, account.phone.equals(sessionPhone));
		}
		if ("GetEventActionNew".equals(method) || "GetMarketingActionNew".equals(method)) {
			return promotions(in.optString("type", ""), in.optString("releasedate", ""));
		}
		if ("getCardModules".equals(method)) {
			return new String[] { OK, cards.toString() };
		}
		if ("getWebsiteList".equals(method)) {
			return new String[] { OK, sites.toString() };
		}
		if ("getCardSequence".equals(method)) {
			return new String[] { OK, cardSequence.toString() };
		}
		if ("getSearchModes".equals(method)) {
			return new String[] { OK, searchModes.toString() };
		}
		if ("getHotWords".equals(method)) {
			return new String[] { OK, hotWords.toString() };
		}
		if ("getAppRankList".equals(method)) {
			JSONArray page = new JSONArray();
			for (int n = Math.max(0, in.optInt("start")); n < Math.min(appRanks.length(), in.optInt("end")); n++) {
				page.put(appRanks.get(n));
			}
			return new String[] { OK, page.toString() };
		}
		if ("getModuleState".equals(method)) {
			return new String[] { OK, row("modulestate", "1,1").toString() };
		}
		if ("getSignInfo".equals(method) || "signIn".equals(method)) {
			String today = format(now, "yyyy-MM-dd");
			if ("signIn".equals(method) && !account.signDays.contains(today)) {
				account.signDays.add(today);
			}
			boolean signed = account.signDays.contains(today);
			return new String[] { OK, row("issign", signed ? 1 : 0, "signnum", account.signDays.size(), "signtime",
					signed ? format(now, "yyyy-MM-dd HH:mm:ss") : "").toString() };
		}
		if ("confirmInvitation".equals(method)) {
			return invite(account, in.optString("code", ""));
		}
		if ("getSpreadRanks".equals(method) || "getMyRank".equals(method)) {
			return ranks(account, "getMyRank".equals(method), in.optInt("start"), in.optInt("end"));
		}
		if ("getSpreadRecords".equals(method)) {
			JSONArray records = new JSONArray();
			for (int n = Math.max(0, in.optInt("start")); n < Math.min(account.invitees.size(), in.optInt("end")); n++) {
				records.put(row("phoneNo", account.invitees.get(n), "state", "1"));
			}
			return new String[] { OK, records.toString() };
		}
		if ("submitQuestion".equals(method)) {
			received.add(method + " " + in);
			return new String[] { OK, row("message", "success").toString() };
		}
		if ("reportUsage".equals(method) || "uploadAppTraffic".equals(method) || "sendOperateLog".equals(method)) {
			received.add(method + " " + in);
			return new String[] { OK, "" };
		}
		return new String[] { UNKNOWN_METHOD, "" };
	}

	/** The home's side services: the spread switch, message and its page, and the 139 mailbox state; null if none. */
	String homeService(String path, String body) {
		if (path.endsWith("/switchs.do")) {
			return row("optionvalue", spreadSwitch).toString();
		}
		if (path.endsWith("/detail.html")) {
			return "<html><head><meta charset=\"utf-8\"></head><body>" + spreadMessage.optString("message_dec")
					+ "</body></html>";
		}
		Account account;
		try {
			account = accounts.get(new JSONObject(body).optString("userTel"));
		} catch (JSONException e) {
			return null;
		}
		if (account == null) {
			return null;
		}
		if (path.endsWith("/getSpreadInfo.do")) {
			return spreadMessage.toString();
		}
		if (path.equals("/mail139/status.do")) {
			return row("opened", account.mailOpened ? 1 : 0, "unread", account.unreadMail).toString();
		}
		return null;
	}

	private String[] login(String method, JSONObject in) throws JSONException {
		String phone = in.optString("usertel", "");
		if (phone.length() == 0) {
			return new String[] { NO_PARAMETER, "请输入手机号码" };
		}
		Account account = accounts.get(phone);
		if (account == null) {
			return new String[] { FAILED, "该号码不是本省移动用户" };
		}
		if ("sendRandomCode".equals(method)) {
			String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
			sentCodes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis()) });
			System.out.println("[operator] SMS to " + phone + ": 您的随机密码是" + code + "，5分钟内有效");
			return new String[] { OK, row("message", "success").toString() };
		}
		if ("toRandomCode".equals(method)) {
			String[] sent = sentCodes.get(phone);
			if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME
					|| !sent[0].equals(in.optString("randomcode"))) {
				return new String[] { FAILED, "随机密码错误或已过期，请重新获取" };
			}
			sentCodes.remove(phone);
		} else if (!account.password.equals(in.optString("password"))) {
			return new String[] { FAILED, "服务密码错误" };
		}
		return new String[] { OK, row("message", "success", "imsi", account.imsi, "tips", tips(account)).toString() };
	}

	/** Login tips: the share of this month's traffic already used. */
	String tips(Account account) {
		double total = 0, used = 0;
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		for (Plan plan : account.plans) {
			total += plan.total;
			used += used(plan, today);
		}
		return total == 0 ? "" : "您本月已使用流量" + Math.round(used * 100 / total) + "%";
	}

	private JSONArray packages(Account account, Calendar now) {
		JSONArray rows = new JSONArray();
		Calendar first = (Calendar) now.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		Calendar last = (Calendar) now.clone();
		last.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
		double total = 0, used = 0, today = 0;
		for (Plan plan : account.plans) {
			double planUsed = used(plan, now.get(Calendar.DAY_OF_MONTH));
			double todayUse = round(Math.min(plan.daily * dayFactor(now.get(Calendar.DAY_OF_MONTH)),
					planUsed - used(plan, now.get(Calendar.DAY_OF_MONTH) - 1)));
			rows.put(usage(account, plan.productId, plan.name, plan.settype, plan.scope, plan.total, planUsed, todayUse,
					first, last, now));
			total += plan.total;
			used += planUsed;
			today += todayUse;
		}
		rows.put(usage(account, "", "总量", "total", 0, total, round(used), round(today), first, last, now));
		return rows;
	}

	private static JSONObject usage(Account account, String productId, String name, String settype, int scope,
			double total, double used, double today, Calendar first, Calendar last, Calendar now) {
		return row("telNum", account.phone, "info", productId, "name", name, "type", settype, "scope", scope,
				"allUse", String.valueOf(total), "hasUse", String.valueOf(used), "rate", today, "count", 1,
				"starttime", format(first, "yyyy-MM-dd"), "endTime", format(last, "yyyy-MM-dd"), "updateDate",
				format(now, "yyyy-MM-dd HH:mm:ss"), "remark", "");
	}

	private JSONArray dailyFlow(Account account, Calendar now) {
		JSONArray rows = new JSONArray();
		Calendar day = (Calendar) now.clone();
		for (int d = 1; d <= now.get(Calendar.DAY_OF_MONTH); d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			double total = 0, busy = 0;
			for (Plan plan : account.plans) {
				double use = used(plan, d) - used(plan, d - 1);
				total += use;
				if (plan.scope != 3) {
					busy += use;
				}
			}
			// In KB, as the day chart reads them.
			rows.put(row("billday", format(day, "yyyyMMdd"), "totalres", round(total * 1024), "busyres",
					round(busy * 1024)));
		}
		return rows;
	}

	private JSONArray flowHistory(Account account, Calendar now) {
		JSONArray rows = new JSONArray();
		Calendar month = (Calendar) now.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		for (int n = 5; n >= 1; n--) {
			Calendar past = (Calendar) month.clone();
			past.add(Calendar.MONTH, -n);
			double total = 0, used = 0;
			for (Plan plan : account.plans) {
				total += plan.total;
				used += used(plan, past.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
			rows.put(row("month", format(past, "yyyyMM"), "alluse", String.valueOf(round(total)), "hasuse",
					String.valueOf(round(used))));
		}
		return rows;
	}

	/**
	 * An order carries the SMS code or the service password; one with neither is the phone's own confirmation
	 * (its IMSI check and gesture), which counts for the session's own account only.
	 */
	private String[] order(Account account, JSONObject in, boolean ownPhone) throws JSONException {
		String productId = in.optString("productid");
		JSONObject product = null;
		for (int n = 0; n < products.length(); n++) {
			if (productId.equals(products.getJSONObject(n).getString("token"))) {
				product = products.getJSONObject(n);
			}
		}
		if (product == null) {
			return new String[] { FAILED, "该业务不存在" };
		}
		if (account.ordered.contains(productId)) {
			return new String[] { REPEATED_ORDER, "您本月已订购" + product.getString("url") + "，请勿重复订购" };
		}
		String[] sent = sentCodes.get(account.phone);
		String code = in.optString("randomcode");
		String password = in.optString("password");
		boolean confirmed = ownPhone && code.length() == 0 && password.length() == 0;
		boolean codeOk = sent != null && sent[0].equals(code);
		if (!confirmed && !codeOk && !account.password.equals(password)) {
			return new String[] { FAILED, "随机密码或服务密码错误" };
		}
		if (!ordersPaid) {
			return new String[] { FAILED, "订购未成功：支付未完成" };
		}
		sentCodes.remove(account.phone);
		account.ordered.add(productId);
		boolean idle = product.getInt("sortOrder") == 4;
		double traffic = Double.parseDouble(product.getString("label"));
		account.plans.add(new Plan(productId, product.getString("url"), idle ? "idle" : "country", idle ? 3 : 2,
				traffic, 0));
		return new String[] { OK, row("message", "订购成功").toString() };
	}

	private String[] promotions(String type, String releasedAfter) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int n = 0; n < promotions.length(); n++) {
			JSONObject promotion = promotions.getJSONObject(n);
			if (promotion.getString("pimage").startsWith(type)
					&& promotion.getString("releasedate").compareTo(releasedAfter) > 0) {
				rows.put(promotion);
			}
		}
		return new String[] { OK, rows.toString() };
	}

	/** The help page (HELP_URL): the common questions. */
	String helpPage() {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>帮助</title></head><body><h3>常见问题</h3><ol>");
		for (String question : questions) {
			html.append("<li>").append(question).append("</li>");
		}
		return html.append("</ol></body></html>").toString();
	}

	/** The client package on offer: a zip whose version.txt names the latest version. */
	byte[] clientApk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(latestVersion.getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	private String[] problems(int page) {
		JSONArray rows = new JSONArray();
		for (int n = (page - 1) * 10; n >= 0 && n < Math.min(questions.length, page * 10); n++) {
			rows.put(row("token", questions[n]));
		}
		return new String[] { OK, rows.toString() };
	}

	private String[] invite(Account account, String code) {
		Account inviter = null;
		try {
			inviter = accounts.get(Long.toString(Long.parseLong(code.trim(), 36)));
		} catch (NumberFormatException e) {
			inviter = null;
		}
		if (inviter == null) {
			return new String[] { FAILED, "邀请码不存在" };
		}
		if (inviter == account) {
			return new String[] { FAILED, "不能填写自己的邀请码" };
		}
		if (account.invitedBy != null) {
			return new String[] { FAILED, "您已填写过邀请码" };
		}
		account.invitedBy = inviter.phone;
		inviter.invitees.add(account.phone);
		return new String[] { OK, row("tips", "邀请码验证成功，您的好友" + inviter.phone.substring(0, 3) + "****"
				+ inviter.phone.substring(7) + "已获得邀请奖励").toString() };
	}

	private String[] ranks(Account account, boolean mine, int start, int end) {
		List<Account> ranked = new ArrayList<Account>(accounts.values());
		Collections.sort(ranked, new Comparator<Account>() {
			@Override
			public int compare(Account left, Account right) {
				return right.invitees.size() - left.invitees.size();
			}
		});
		JSONArray rows = new JSONArray();
		for (int n = 0; n < ranked.size(); n++) {
			Account ranking = ranked.get(n);
			JSONObject spread = row("rankNo", n + 1, "userTel", ranking.phone, "spreadNum", ranking.invitees.size());
			if (mine && ranking == account) {
				return new String[] { OK, spread.toString() };
			}
			if (n >= start && n < end) {
				rows.put(spread);
			}
		}
		return new String[] { OK, rows.toString() };
	}
}
