/*
 * A stand-in for the shop's server: the data and the rules behind every action of POST /api.
 * Written from the app's callers (the fields each screen sends in "data" and reads from the
 * reply); it keeps its own state in memory, starting from stubs/api-server/seed.json.
 * ApiServer calls it under one lock, so nothing here is thread-safe on its own.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Backend {

    /** The reply code the app reads as "not signed in". */
    static final int NOT_SIGNED_IN = 1001;
    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);
    static final String[] LABELS = {"", "一村一品", "一镇一业", "产业园", "龙头企业", "第三方经营"};
    static final String[] NATURES = {"", "自营店", "授权店"};

    /** A refused request: answered as {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What an action sees of the request besides its data. */
    static class Ctx {
        String base;
        final List<Upload> files = new ArrayList<>();
    }

    static class Upload {
        String name, filename;
        byte[] bytes;
    }

    static class User { int id; String mobile, passwd, nickname, avatar; }

    static class ShopRec {
        int id, owner, checked, reviews;
        String reason;
        JSONObject f = new JSONObject();
        List<String> pics = new ArrayList<>();
        BigDecimal amount = ZERO;
    }

    static class Product {
        int id, sid, pcid, ccid, stock, batch, status = 1, sold, exsold;
        String unit;
        BigDecimal buyprice, exprice;
        JSONObject f = new JSONObject();
        List<String> thumbs = new ArrayList<>();
    }

    static class Item { int gid, sid, num; String title, logo; BigDecimal price; }

    static class Ship { String com, no, from, to, receiver; long time; }

    static class Order {
        int id, uid, status = 1, paytype;
        String orderno, gtype = "0", prepayid;
        long created, finished;
        JSONObject addr;
        List<Item> items = new ArrayList<>();
        Map<Integer, Ship> ships = new LinkedHashMap<>();
    }

    static class Refund {
        int id, oid, uid, sid, gid, type, process = 1, isreject, gstatus;
        boolean open = true;
        String refundno, reason, remark, reject;
        List<String> thumbs = new ArrayList<>();
        BigDecimal price;
        long created;
        JSONObject addr;
        Ship ship;
    }

    static class Address { int id, uid, isdefault; JSONObject f; }

    static class Bank { int id, sid; String bankno, realname, branch; }

    private final JSONObject seed;
    private final Path fileDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<Integer, ShopRec> shops = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    private final Map<Integer, Map<Integer, Integer>> carts = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Refund> refunds = new LinkedHashMap<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, Bank> banks = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> favGoods = new HashMap<>();
    private final Map<Integer, Set<Integer>> favShops = new HashMap<>();
    private int fileCount;

    Backend(JSONObject seed, Path fileDir) {
        this.seed = seed;
        this.fileDir = fileDir;
        load();
    }

    // ------------------------------------------------------------------ seed

    private void load() {
        long now = now();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject j = (JSONObject) o;
            User u = new User();
            u.id = j.getIntValue("id");
            u.mobile = j.getString("mobile");
            u.passwd = j.getString("passwd");
            u.nickname = j.getString("nickname");
            u.avatar = "/files/seed/avatar-" + u.id + ".png";
            users.put(u.id, u);
        }
        for (Object o : seed.getJSONArray("categories")) {
            JSONObject top = (JSONObject) o;
            categories.put(top.getIntValue("id"), top);
            for (Object c : top.getJSONArray("childs")) {
                categories.put(((JSONObject) c).getIntValue("id"), (JSONObject) c);
            }
        }
        for (Object o : seed.getJSONArray("shops")) {
            JSONObject j = (JSONObject) o;
            ShopRec s = new ShopRec();
            s.id = j.getIntValue("id");
            s.owner = j.getIntValue("owner");
            s.checked = j.getIntValue("checked");
            s.amount = money(j.getString("amount"));
            s.pics.addAll(j.getJSONArray("shoppic").toJavaList(String.class));
            s.f.putAll(j);
            shops.put(s.id, s);
        }
        for (Object o : seed.getJSONArray("products")) {
            JSONObject j = (JSONObject) o;
            Product p = new Product();
            p.id = j.getIntValue("id");
            p.sid = j.getIntValue("sid");
            p.pcid = j.getIntValue("pcid");
            p.ccid = j.getIntValue("ccid");
            p.stock = j.getIntValue("stock");
            p.batch = j.getIntValue("batch");
            p.unit = j.getString("unit");
            p.status = j.containsKey("status") ? j.getIntValue("status") : 1;
            p.sold = j.getIntValue("sold");
            p.buyprice = money(j.getString("buyprice"));
            p.exprice = money(j.getString("exprice"));
            p.thumbs.add("/files/seed/good-" + p.id + "a.png");
            p.thumbs.add("/files/seed/good-" + p.id + "b.png");
            p.f.putAll(j);
            products.put(p.id, p);
        }
        for (Object o : seed.getJSONArray("addresses")) {
            JSONObject j = (JSONObject) o;
            Address a = new Address();
            a.id = addresses.size() + 1;
            a.uid = j.getIntValue("uid");
            a.isdefault = j.getIntValue("isdefault");
            a.f = j;
            addresses.put(a.id, a);
        }
        for (Object o : seed.getJSONArray("banks")) {
            JSONObject j = (JSONObject) o;
            Bank b = new Bank();
            b.id = banks.size() + 1;
            b.sid = j.getIntValue("sid");
            b.bankno = j.getString("bankno");
            b.realname = j.getString("realname");
            b.branch = j.getString("branch");
            banks.put(b.id, b);
        }
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject j = (JSONObject) o;
            Order order = new Order();
            order.id = newId(orders);
            order.uid = j.getIntValue("uid");
            order.status = j.getIntValue("status");
            order.paytype = j.getIntValue("paytype");
            order.created = now - j.getIntValue("hours") * 3600L;
            order.orderno = orderNo(order.created, order.id);
            order.addr = addressJson(defaultAddress(order.uid));
            for (Object g : j.getJSONArray("goods")) {
                Product p = products.get(((JSONObject) g).getIntValue("gid"));
                order.items.add(item(p, ((JSONObject) g).getIntValue("num"), p.buyprice));
            }
            JSONObject ex = j.getJSONObject("express");
            if (ex != null) {
                for (Item it : order.items) {
                    if (!order.ships.containsKey(it.sid)) {
                        order.ships.put(it.sid, ship(ex.getString("com"), ex.getString("no"),
                                now - ex.getIntValue("hours") * 3600L, shopCity(shops.get(it.sid)), order.addr));
                    }
                }
            }
            if (j.containsKey("finished")) {
                order.finished = now - j.getIntValue("finished") * 3600L;
            }
            orders.put(order.id, order);
        }
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one action: {code:1, msg, data} on success, {code, msg} when refused. */
    JSONObject handle(String action, JSONObject d, Ctx c) {
        JSONObject r = new JSONObject(true);
        try {
            Object data;
            switch (action) {
                case "sms.send": data = smsSend(d); break;
                case "user.login": data = userLogin(d, c); break;
                case "user.info": data = userInfo(me(d), c); break;
                case "user.passwd": data = userPasswd(d); break;
                case "user.collect": data = userCollect(d); break;
                case "user.collectlist": data = userCollectList(d, c); break;
                case "user.addrlist": data = addrList(me(d)); break;
                case "user.addredit": data = addrEdit(d); break;
                case "page.index":
                    r.put("code", 1);
                    r.put("msg", "ok");
                    r.put("column", pageIndex(d, c));
                    return r;
                case "page.good": data = pageGood(d, c); break;
                case "good.cate": data = goodCate(c); break;
                case "good.list": data = goodList(d, c); break;
                case "good.info": data = goodInfo(d, c); break;
                case "good.submit": data = goodSubmit(d); break;
                case "good.status": data = goodStatus(d); break;
                case "good.del": data = goodDel(d); break;
                case "good.option": data = goodOption(d); break;
                case "cart.list": data = cartList(me(d), c); break;
                case "cart.edit": data = cartEdit(d); break;
                case "cart.clear": data = cartClear(d); break;
                case "order.create": data = orderCreate(d); break;
                case "order.list": data = orderList(d, c); break;
                case "order.detail": data = orderDetail(d, c); break;
                case "order.close": data = orderClose(d); break;
                case "order.remind": data = orderRemind(d); break;
                case "order.finish": data = orderFinish(d); break;
                case "order.logistics": data = orderLogistics(d); break;
                case "order.pay": data = orderPay(d); break;
                case "refund.applysubmit": data = refundApply(d); break;
                case "refund.list": data = refundList(d, c); break;
                case "refund.detail": data = refundDetail(myRefund(d), c, false); break;
                case "refund.repeal": data = refundRepeal(d); break;
                case "refund.platformin": data = refundPlatformIn(d); break;
                case "refund.send": data = refundSend(d); break;
                case "refund.logistics": data = logistics(myRefund(d).ship); break;
                case "shop.check": data = shopCheck(d); break;
                case "shop.reg": data = shopReg(d); break;
                case "shop.info": data = shopInfo(d, c); break;
                case "shop.submit": data = shopSubmit(d); break;
                case "shop.order.list": data = shopOrderList(d, c); break;
                case "shop.order.detail": data = shopOrderDetail(d, c); break;
                case "shop.order.send": data = shopOrderSend(d); break;
                case "shop.order.logistics": data = shopOrderLogistics(d); break;
                case "shop.refund.list": data = shopRefundList(d, c); break;
                case "shop.refund.detail": data = shopRefundDetail(d, c); break;
                case "shop.refund.submit": data = shopRefundSubmit(d); break;
                case "shop.refund.confirm": data = shopRefundConfirm(d); break;
                case "shop.refund.logistics": data = logistics(shopRefund(d).ship); break;
                case "shop.bank.list": data = bankList(d, c); break;
                case "shop.bank.submit": data = bankSubmit(d); break;
                case "shop.bank.del": data = bankDel(d); break;
                case "shop.finance.getcash": data = getCash(d); break;
                case "version": data = version(c); break;
                case "upload": data = upload(d, c); break;
                default: throw new Fail(0, "未知的接口:" + action);
            }
            r.put("code", 1);
            r.put("msg", "ok");
            if (data != null) {
                r.put("data", data);
            }
        } catch (Fail f) {
            r.put("code", f.code);
            r.put("msg", f.getMessage());
        }
        return r;
    }

    // ------------------------------------------------------------------ users and sign-in

    private Object smsSend(JSONObject d) {
        String mobile = str(d, "mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(0, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        smsExpiry.put(mobile, now() + 600);
        System.out.println("[sms] to " + mobile + ": 验证码 " + code + " (10分钟内有效)");
        return obj("expire", 600);
    }

    String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks and uses up the SMS code of a number. */
    private boolean takeSmsCode(String mobile, String code) {
        String want = smsCodes.get(mobile);
        if (want == null || smsExpiry.get(mobile) < now() || !want.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A number signing in by SMS for the first time becomes a new user with no password. */
    private User userForSms(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.id = newId(users);
            u.mobile = mobile;
            u.nickname = "用户" + mobile.substring(mobile.length() - 4);
            users.put(u.id, u);
        }
        return u;
    }

    private String issueToken(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    private Object userLogin(JSONObject d, Ctx c) {
        String account = str(d, "account").trim();
        User u;
        if (d.getIntValue("type") == 1) {
            if (!takeSmsCode(account, str(d, "code").trim())) {
                throw new Fail(0, "验证码错误");
            }
            u = userForSms(account);
        } else {
            u = userByMobile(account);
            if (u == null || u.passwd == null || !u.passwd.equals(str(d, "passwd"))) {
                throw new Fail(0, "账号或密码错误");
            }
        }
        JSONObject r = userInfo(u, c);
        r.put("token", issueToken(u));
        return r;
    }

    /** The legacy sign-in form (R.string.login_smscode_url): phone and sms_code in, success and message out. */
    JSONObject legacyLogin(String phone, String code, Ctx c) {
        JSONObject r = new JSONObject(true);
        if (phone == null || code == null || !takeSmsCode(phone.trim(), code.trim())) {
            r.put("success", false);
            r.put("message", "验证码错误");
            return r;
        }
        User u = userForSms(phone.trim());
        JSONObject data = new JSONObject(true);
        data.put("token", issueToken(u));
        data.put("memberId", String.valueOf(u.id));
        data.put("expireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((now() + 30 * 86400L) * 1000)));
        data.put("nickname", u.nickname);
        data.put("avatar", u.avatar);
        r.put("success", true);
        r.put("message", "登录成功");
        r.put("data", data);
        return r;
    }

    private JSONObject userInfo(User u, Ctx c) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.id);
        o.put("mobile", u.mobile);
        o.put("nickname", u.nickname);
        if (u.avatar != null) {
            o.put("avatar", url(c, u.avatar));
        }
        o.put("haspasswd", u.passwd == null ? 0 : 1);
        return o;
    }

    /** Sets the password of an account that has none yet; changing one needs that account's token. */
    private Object userPasswd(JSONObject d) {
        User u = userByMobile(str(d, "account"));
        String pw = str(d, "newpasswd");
        if (u == null) {
            throw new Fail(0, "账号不存在");
        }
        if (pw.trim().isEmpty()) {
            throw new Fail(0, "密码不能为空");
        }
        if (u.passwd != null && !Integer.valueOf(u.id).equals(tokens.get(d.getString("token")))) {
            throw new Fail(0, "已设置过密码");
        }
        u.passwd = pw;
        return null;
    }

    // ------------------------------------------------------------------ favourites

    private Object userCollect(JSONObject d) {
        User u = me(d);
        int id = num(d, "gid");
        boolean shop = d.getIntValue("type") == 1;
        if (shop ? shops.get(id) == null : products.get(id) == null) {
            throw new Fail(0, shop ? "店铺不存在" : "商品不存在");
        }
        Set<Integer> set = (shop ? favShops : favGoods).computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        boolean on = !set.remove(id);
        if (on) {
            set.add(id);
        }
        return obj("iscollect", on ? 1 : 0);
    }

    private Object userCollectList(JSONObject d, Ctx c) {
        User u = me(d);
        boolean shop = d.getIntValue("type") == 1;
        List<Integer> ids = new ArrayList<>((shop ? favShops : favGoods).getOrDefault(u.id, Collections.<Integer>emptySet()));
        Collections.reverse(ids);
        List<JSONObject> list = new ArrayList<>();
        for (int id : ids) {
            if (shop) {
                ShopRec s = shops.get(id);
                JSONObject o = shopBrief(s);
                o.put("plantscale", s.f.getString("plantscale"));
                o.put("year_good", s.f.getString("year_good"));
                o.put("shoppic", s.pics.isEmpty() ? "" : url(c, s.pics.get(0)));
                list.add(obj("shop", o));
            } else {
                Product p = products.get(id);
                JSONObject o = new JSONObject(true);
                o.put("id", p.id);
                o.put("title", p.f.getString("title"));
                o.put("logo", url(c, p.thumbs.get(0)));
                o.put("buyprice", p.buyprice.toPlainString());
                o.put("status", p.status);
                list.add(obj("good", o));
            }
        }
        return page(list, d);
    }

    // ------------------------------------------------------------------ addresses

    private Address defaultAddress(int uid) {
        Address first = null;
        for (Address a : addresses.values()) {
            if (a.uid == uid) {
                if (a.isdefault == 1) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    private JSONObject addressJson(Address a) {
        JSONObject o = new JSONObject(true);
        o.put("id", a.id);
        for (String k : new String[]{"name", "mobile", "province", "city", "district", "street", "address"}) {
            o.put(k, a.f.getString(k) == null ? "" : a.f.getString(k));
        }
        o.put("isdefault", a.isdefault);
        return o;
    }

    /** The user's addresses, the default one first. */
    private Object addrList(User u) {
        JSONArray list = new JSONArray();
        Address def = defaultAddress(u.id);
        if (def != null) {
            list.add(addressJson(def));
        }
        for (Address a : addresses.values()) {
            if (a.uid == u.id && a != def) {
                list.add(addressJson(a));
            }
        }
        return list;
    }

    private Object addrEdit(JSONObject d) {
        User u = me(d);
        for (String k : new String[]{"name", "mobile", "province", "address"}) {
            if (str(d, k).trim().isEmpty()) {
                throw new Fail(0, "请填写完整的收货信息");
            }
        }
        Address a;
        if (num(d, "aid") != 0) {
            a = addresses.get(num(d, "aid"));
            if (a == null || a.uid != u.id) {
                throw new Fail(0, "地址不存在");
            }
        } else {
            a = new Address();
            a.id = newId(addresses);
            a.uid = u.id;
            a.isdefault = defaultAddress(u.id) == null ? 1 : 0;
            addresses.put(a.id, a);
        }
        a.f = new JSONObject();
        for (String k : new String[]{"name", "mobile", "province", "city", "district", "street", "address"}) {
            a.f.put(k, str(d, k).trim());
        }
        if (d.getIntValue("isdefault") == 1) {
            for (Address other : addresses.values()) {
                if (other.uid == u.id) {
                    other.isdefault = 0;
                }
            }
            a.isdefault = 1;
        }
        return obj("aid", a.id);
    }

    // ------------------------------------------------------------------ catalogue

    private String catTitle(int id) {
        JSONObject c = categories.get(id);
        return c == null ? "" : c.getString("title");
    }

    private Object goodCate(Ctx c) {
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("categories")) {
            JSONObject top = catJson((JSONObject) o, c);
            JSONArray childs = new JSONArray();
            for (Object ch : ((JSONObject) o).getJSONArray("childs")) {
                childs.add(catJson((JSONObject) ch, c));
            }
            top.put("childs", childs);
            list.add(top);
        }
        return list;
    }

    private JSONObject catJson(JSONObject cat, Ctx c) {
        JSONObject o = new JSONObject(true);
        o.put("id", cat.getIntValue("id"));
        o.put("title", cat.getString("title"));
        o.put("name", cat.getString("title"));
        o.put("logo", url(c, "/files/seed/cate-" + cat.getIntValue("id") + ".png"));
        return o;
    }

    private boolean onSale(Product p) {
        ShopRec s = shops.get(p.sid);
        return p.status == 1 && s != null && s.checked == 1;
    }

    /** A product as good.list and good.info give it: stock and batch with their unit ("500斤"), the bare numbers in stock_an and batch_an. */
    private JSONObject productJson(Product p, User viewer, Ctx c) {
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("sid", p.sid);
        o.put("pcid", p.pcid);
        o.put("ccid", p.ccid);
        o.put("pcid_cn", catTitle(p.pcid));
        if (p.ccid != 0) {
            o.put("ccid_cn", catTitle(p.ccid));
        }
        o.put("title", p.f.getString("title"));
        o.put("stock", p.stock + p.unit);
        o.put("stock_an", String.valueOf(p.stock));
        o.put("batch", p.batch + p.unit);
        o.put("batch_an", String.valueOf(p.batch));
        o.put("buyoption", p.f.getString("buyoption"));
        o.put("buyprice", p.buyprice.toPlainString());
        o.put("exoption", p.f.getString("exoption"));
        o.put("exprice", p.exprice.toPlainString());
        for (String k : new String[]{"goodplace", "plantscale", "year_good", "half_good", "full_good", "shelflife", "mat_stock"}) {
            if (p.f.getString(k) != null) {
                o.put(k, p.f.getString(k));
            }
        }
        JSONArray thumbs = new JSONArray();
        for (String t : p.thumbs) {
            thumbs.add(url(c, t));
        }
        o.put("thumbs", thumbs);
        o.put("logo", thumbs.isEmpty() ? "" : thumbs.get(0));
        o.put("sold", String.valueOf(p.sold));
        o.put("exsold", String.valueOf(p.exsold));
        o.put("status", p.status);
        o.put("shop", shopBrief(shops.get(p.sid)));
        if (viewer != null) {
            o.put("iscollect", favGoods.getOrDefault(viewer.id, Collections.<Integer>emptySet()).contains(p.id) ? 1 : 0);
            Integer n = carts.getOrDefault(viewer.id, Collections.<Integer, Integer>emptyMap()).get(p.id);
            if (n != null) {
                o.put("cart_num", String.valueOf(n));
            }
        }
        return o;
    }

    /** A product in the home sections (page.index, page.good): the stock is the bare number. */
    private JSONObject pageItem(Product p, User viewer, Ctx c) {
        JSONObject o = productJson(p, viewer, c);
        o.put("stock", p.stock);
        return o;
    }

    private List<Product> sectionGoods(JSONObject section) {
        List<Integer> pcids = section.getJSONArray("pcids").toJavaList(Integer.class);
        List<Product> list = new ArrayList<>();
        for (Product p : products.values()) {
            if (onSale(p) && pcids.contains(p.pcid)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The home sections, each with its first four goods; the section id is its index. */
    private JSONArray pageIndex(JSONObject d, Ctx c) {
        User viewer = meOrNull(d);
        JSONArray column = new JSONArray();
        JSONArray sections = seed.getJSONArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            JSONObject s = sections.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("id", i);
            o.put("title", s.getString("title"));
            o.put("desc", s.getString("desc"));
            JSONArray goods = new JSONArray();
            for (Product p : sectionGoods(s)) {
                if (goods.size() < 4) {
                    goods.add(pageItem(p, viewer, c));
                }
            }
            o.put("goods", goods);
            column.add(o);
        }
        return column;
    }

    private Object pageGood(JSONObject d, Ctx c) {
        User viewer = meOrNull(d);
        JSONArray sections = seed.getJSONArray("sections");
        int type = d.getIntValue("type");
        if (type < 0 || type >= sections.size()) {
            throw new Fail(0, "栏目不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Product p : sectionGoods(sections.getJSONObject(type))) {
            list.add(pageItem(p, viewer, c));
        }
        return page(list, d);
    }

    /**
     * Products: isshop 1 lists the signed-in supplier's own (status 2 = on sale, 1 = off sale,
     * other = all, newest first); otherwise the goods on sale, by pcid and kword.
     */
    private Object goodList(JSONObject d, Ctx c) {
        User viewer = meOrNull(d);
        String kword = str(d, "kword").trim();
        int pcid = num(d, "pcid");
        List<JSONObject> list = new ArrayList<>();
        if (d.getIntValue("isshop") == 1) {
            ShopRec s = myShop(me(d), true);
            int status = d.getIntValue("status");
            List<Product> mine = new ArrayList<>(products.values());
            Collections.reverse(mine);
            for (Product p : mine) {
                if (p.sid == s.id && (status == 2 ? p.status == 1 : status != 1 || p.status == 0)
                        && matches(p, kword) && (pcid == 0 || p.pcid == pcid || p.ccid == pcid)) {
                    list.add(productJson(p, viewer, c));
                }
            }
        } else {
            for (Product p : products.values()) {
                if (onSale(p) && matches(p, kword) && (pcid == 0 || p.pcid == pcid || p.ccid == pcid)) {
                    list.add(productJson(p, viewer, c));
                }
            }
        }
        return page(list, d);
    }

    private boolean matches(Product p, String kword) {
        if (kword.isEmpty()) {
            return true;
        }
        String text = p.f.getString("title") + " " + p.f.getString("goodplace") + " " + catTitle(p.pcid) + " "
                + catTitle(p.ccid) + " " + shops.get(p.sid).f.getString("title");
        return text.toLowerCase().contains(kword.toLowerCase());
    }

    private Object goodInfo(JSONObject d, Ctx c) {
        Product p = products.get(num(d, "gid"));
        if (p == null) {
            throw new Fail(0, "商品不存在");
        }
        if (d.getIntValue("isshop") == 1 && p.sid != myShop(me(d), true).id) {
            throw new Fail(0, "不是本店的商品");
        }
        return productJson(p, meOrNull(d), c);
    }

    private Product myProduct(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        Product p = products.get(num(d, "gid"));
        if (p == null || p.sid != s.id) {
            throw new Fail(0, "商品不存在");
        }
        return p;
    }

    /** Adds a product, or edits one when gid is given. Stock and batch may carry a unit ("500斤"). */
    private Object goodSubmit(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        JSONObject top = categories.get(num(d, "pcid"));
        if (top == null || !top.containsKey("childs")) {
            throw new Fail(0, "请选择商品类别");
        }
        int ccid = num(d, "ccid");
        if (ccid != 0 && !top.getJSONArray("childs").toJavaList(JSONObject.class).stream().anyMatch(x -> x.getIntValue("id") == ccid)) {
            throw new Fail(0, "商品类别不正确");
        }
        for (String k : new String[]{"title", "stock", "buyoption", "buyprice", "exoption", "exprice", "batch"}) {
            if (str(d, k).trim().isEmpty()) {
                throw new Fail(0, "请填写完整的商品信息");
            }
        }
        JSONArray thumbs = d.getJSONArray("thumbs");
        if (thumbs == null || thumbs.isEmpty()) {
            throw new Fail(0, "请上传商品图片");
        }
        Product p;
        if (num(d, "gid") != 0) {
            p = myProduct(d);
        } else {
            p = new Product();
            p.id = newId(products);
            p.sid = s.id;
        }
        p.pcid = top.getIntValue("id");
        p.ccid = ccid;
        p.stock = leadingInt(str(d, "stock"));
        p.batch = Math.max(1, leadingInt(str(d, "batch")));
        p.unit = unitOf(str(d, "stock"));
        p.buyprice = money(str(d, "buyprice"));
        p.exprice = money(str(d, "exprice"));
        for (String k : new String[]{"title", "buyoption", "exoption", "goodplace", "plantscale", "year_good", "half_good", "full_good", "shelflife", "mat_stock"}) {
            p.f.put(k, str(d, k).trim());
        }
        p.thumbs.clear();
        for (Object t : thumbs) {
            p.thumbs.add(rel(String.valueOf(t)));
        }
        products.put(p.id, p);
        return obj("gid", p.id);
    }

    private Object goodStatus(JSONObject d) {
        Product p = myProduct(d);
        int status = d.getIntValue("status");
        if (status != 0 && status != 1) {
            throw new Fail(0, "状态不正确");
        }
        p.status = status;
        return obj("status", status);
    }

    private Object goodDel(JSONObject d) {
        Product p = myProduct(d);
        products.remove(p.id);
        for (Map<Integer, Integer> cart : carts.values()) {
            cart.remove(p.id);
        }
        for (Set<Integer> set : favGoods.values()) {
            set.remove(p.id);
        }
        return null;
    }

    private Object goodOption(JSONObject d) {
        Product p = myProduct(d);
        for (String k : new String[]{"buyoption", "buyprice", "exoption", "exprice", "batch"}) {
            if (str(d, k).trim().isEmpty()) {
                throw new Fail(0, "请填写完整的规格和价格");
            }
        }
        p.f.put("buyoption", str(d, "buyoption").trim());
        p.f.put("exoption", str(d, "exoption").trim());
        p.buyprice = money(str(d, "buyprice"));
        p.exprice = money(str(d, "exprice"));
        p.batch = Math.max(1, leadingInt(str(d, "batch")));
        return null;
    }

    // ------------------------------------------------------------------ cart

    /** The cart grouped by shop: [{shop, goods:[{id (the gid), title, logo, buyprice, num, batch_an, stock_an}]}]. */
    private Object cartList(User u, Ctx c) {
        Map<Integer, JSONObject> byShop = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> e : carts.getOrDefault(u.id, Collections.<Integer, Integer>emptyMap()).entrySet()) {
            Product p = products.get(e.getKey());
            JSONObject group = byShop.computeIfAbsent(p.sid, k -> {
                JSONObject g = new JSONObject(true);
                g.put("shop", shopBrief(shops.get(k)));
                g.put("goods", new JSONArray());
                return g;
            });
            JSONObject o = new JSONObject(true);
            o.put("id", p.id);
            o.put("title", p.f.getString("title"));
            o.put("logo", url(c, p.thumbs.get(0)));
            o.put("buyprice", p.buyprice.toPlainString());
            o.put("buyoption", p.f.getString("buyoption"));
            o.put("num", String.valueOf(e.getValue()));
            o.put("batch_an", String.valueOf(p.batch));
            o.put("stock_an", String.valueOf(p.stock));
            o.put("status", p.status);
            group.getJSONArray("goods").add(o);
        }
        return new JSONArray(new ArrayList<Object>(byShop.values()));
    }

    /** Sets the quantity of one product in the cart; 0 or less takes it out. */
    private Object cartEdit(JSONObject d) {
        User u = me(d);
        Product p = products.get(num(d, "gid"));
        int n = num(d, "num");
        Map<Integer, Integer> cart = carts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (p == null) {
            throw new Fail(0, "商品不存在");
        }
        if (n <= 0) {
            cart.remove(p.id);
            return obj("num", 0);
        }
        if (!onSale(p)) {
            throw new Fail(0, "商品已下架");
        }
        if (n > p.stock) {
            throw new Fail(0, "库存不足");
        }
        cart.put(p.id, n);
        return obj("num", n);
    }

    /** Takes the listed gids ("3,7") out of the cart; no gids empties it. */
    private Object cartClear(JSONObject d) {
        Map<Integer, Integer> cart = carts.computeIfAbsent(me(d).id, k -> new LinkedHashMap<>());
        String gids = str(d, "gids").trim();
        if (gids.isEmpty()) {
            cart.clear();
        }
        for (String g : gids.split(",")) {
            if (!g.trim().isEmpty()) {
                cart.remove(leadingInt(g.trim()));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ orders

    private Item item(Product p, int num, BigDecimal price) {
        Item it = new Item();
        it.gid = p.id;
        it.sid = p.sid;
        it.num = num;
        it.title = p.f.getString("title");
        it.logo = p.thumbs.isEmpty() ? "" : p.thumbs.get(0);
        it.price = price;
        return it;
    }

    private JSONObject itemJson(Item it, Ctx c) {
        JSONObject o = new JSONObject(true);
        o.put("gid", it.gid);
        o.put("title", it.title);
        o.put("logo", url(c, it.logo));
        o.put("price", it.price.toPlainString());
        o.put("total", String.valueOf(it.num));
        return o;
    }

    private JSONArray itemsJson(Order o, int sid, Ctx c) {
        JSONArray list = new JSONArray();
        for (Item it : o.items) {
            if (sid == 0 || it.sid == sid) {
                list.add(itemJson(it, c));
            }
        }
        return list;
    }

    private BigDecimal total(Order o, int sid) {
        BigDecimal t = ZERO;
        for (Item it : o.items) {
            if (sid == 0 || it.sid == sid) {
                t = t.add(it.price.multiply(BigDecimal.valueOf(it.num)));
            }
        }
        return t;
    }

    private static String orderNo(long time, int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time * 1000)) + String.format("%04d", id);
    }

    /** Makes one order of the goods (isex "1": a sample at the sample price); the stock goes down at once. */
    private Object orderCreate(JSONObject d) {
        User u = me(d);
        JSONArray goods = d.getJSONArray("goods");
        if (goods == null || goods.isEmpty()) {
            throw new Fail(0, "请选择商品");
        }
        Address a = addresses.get(num(d, "addrid"));
        if (a == null || a.uid != u.id) {
            throw new Fail(0, "请选择收货地址");
        }
        boolean demo = "1".equals(str(d, "isex"));
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        for (Object g : goods) {
            JSONObject j = (JSONObject) g;
            wanted.merge(num(j, "gid"), num(j, "num"), Integer::sum);
        }
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            Product p = products.get(e.getKey());
            if (p == null || !onSale(p)) {
                throw new Fail(0, "商品已下架");
            }
            String title = p.f.getString("title");
            if (e.getValue() <= 0) {
                throw new Fail(0, title + " 数量不正确");
            }
            if (e.getValue() > p.stock) {
                throw new Fail(0, title + " 库存不足");
            }
            if (!demo && e.getValue() < p.batch) {
                throw new Fail(0, title + " 起批量为" + p.batch + p.unit);
            }
        }
        Order o = new Order();
        o.id = newId(orders);
        o.uid = u.id;
        o.created = now();
        o.orderno = orderNo(o.created, o.id);
        o.gtype = demo ? "1" : "0";
        o.addr = addressJson(a);
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            Product p = products.get(e.getKey());
            p.stock -= e.getValue();
            if (demo) {
                p.exsold += e.getValue();
            } else {
                p.sold += e.getValue();
            }
            o.items.add(item(p, e.getValue(), demo ? p.exprice : p.buyprice));
        }
        orders.put(o.id, o);
        JSONObject r = new JSONObject(true);
        r.put("orderid", o.id);
        r.put("orderno", o.orderno);
        r.put("total", total(o, 0).toPlainString());
        return r;
    }

    private Order myOrder(JSONObject d) {
        User u = me(d);
        Order o = orders.get(num(d, "orderid"));
        if (o == null || o.uid != u.id) {
            throw new Fail(0, "订单不存在");
        }
        return o;
    }

    private boolean orderMatches(Order o, String kw) {
        if (kw.isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder(o.orderno);
        for (Item it : o.items) {
            text.append(' ').append(it.title).append(' ').append(shops.get(it.sid).f.getString("title"));
        }
        text.append(' ').append(o.addr.getString("name")).append(' ').append(o.addr.getString("mobile"));
        text.append(' ').append(users.get(o.uid).nickname);
        return text.toString().toLowerCase().contains(kw.toLowerCase());
    }

    /** The buyer's orders, newest first; status 0 is every order that is not closed. */
    private Object orderList(JSONObject d, Ctx c) {
        User u = me(d);
        int status = d.getIntValue("status");
        String kw = (str(d, "keyword") + str(d, "kword")).trim();
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        List<JSONObject> list = new ArrayList<>();
        for (Order o : all) {
            if (o.uid == u.id && (status == 0 ? o.status < 6 : o.status == status) && orderMatches(o, kw)) {
                JSONObject j = new JSONObject(true);
                j.put("id", o.id);
                j.put("orderno", o.orderno);
                j.put("status", String.valueOf(o.status));
                j.put("gtype", o.gtype);
                j.put("createtime", String.valueOf(o.created));
                j.put("shop", shopBrief(shops.get(o.items.get(0).sid)));
                j.put("goods", itemsJson(o, 0, c));
                j.put("total", total(o, 0).toPlainString());
                list.add(j);
            }
        }
        return page(list, d);
    }

    private Object orderDetail(JSONObject d, Ctx c) {
        Order o = myOrder(d);
        JSONObject j = orderHead(o, o.status);
        JSONArray groups = new JSONArray();
        for (int sid : shopIds(o)) {
            JSONObject g = new JSONObject(true);
            g.put("id", String.valueOf(sid));
            g.put("title", shops.get(sid).f.getString("title"));
            g.put("goods", itemsJson(o, sid, c));
            groups.add(g);
        }
        j.put("shops", groups);
        j.put("total", total(o, 0).toPlainString());
        return j;
    }

    private JSONObject orderHead(Order o, int status) {
        JSONObject j = new JSONObject(true);
        j.put("id", o.id);
        j.put("orderno", o.orderno);
        j.put("createtime", String.valueOf(o.created));
        j.put("paytype", String.valueOf(o.paytype));
        j.put("status", String.valueOf(status));
        j.put("gtype", o.gtype);
        j.put("address", o.addr);
        return j;
    }

    private List<Integer> shopIds(Order o) {
        List<Integer> ids = new ArrayList<>();
        for (Item it : o.items) {
            if (!ids.contains(it.sid)) {
                ids.add(it.sid);
            }
        }
        return ids;
    }

    private Object orderClose(JSONObject d) {
        Order o = myOrder(d);
        if (o.status != 1) {
            throw new Fail(0, "只能取消未付款的订单");
        }
        o.status = 6;
        for (Item it : o.items) {
            Product p = products.get(it.gid);
            if (p != null) {
                p.stock += it.num;
            }
        }
        return null;
    }

    private Object orderRemind(JSONObject d) {
        Order o = myOrder(d);
        if (o.status != 2) {
            throw new Fail(0, "订单不是待发货状态");
        }
        for (int sid : shopIds(o)) {
            if (!o.ships.containsKey(sid)) {
                System.out.println("[remind] 订单 " + o.orderno + " 提醒 " + shops.get(sid).f.getString("title") + " 发货");
            }
        }
        return null;
    }

    /** Confirms receipt: the order is done and each shop is paid its part (less what was refunded). */
    private Object orderFinish(JSONObject d) {
        Order o = myOrder(d);
        if (o.status != 3) {
            throw new Fail(0, "订单不是待收货状态");
        }
        o.status = 4;
        o.finished = now();
        for (int sid : shopIds(o)) {
            BigDecimal part = total(o, sid);
            for (Refund r : refunds.values()) {
                if (r.oid == o.id && r.sid == sid && r.process == 5) {
                    part = part.subtract(r.price);
                }
            }
            shops.get(sid).amount = shops.get(sid).amount.add(part);
        }
        return null;
    }

    private Object orderLogistics(JSONObject d) {
        Order o = myOrder(d);
        if (o.ships.isEmpty()) {
            throw new Fail(0, "暂无物流信息");
        }
        return logistics(o.ships.values().iterator().next(), o.finished);
    }

    /** WeChat pay parameters for an unpaid order; it is paid when the pay notice for its prepayid comes (POST /pay/notify). */
    private Object orderPay(JSONObject d) {
        Order o = myOrder(d);
        if (o.status != 1) {
            throw new Fail(0, "订单不是待付款状态");
        }
        JSONObject wx = seed.getJSONObject("wechat");
        o.prepayid = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8);
        Map<String, String> p = new java.util.TreeMap<>();
        p.put("appid", wx.getString("appid"));
        p.put("partnerid", wx.getString("partnerid"));
        p.put("prepayid", o.prepayid);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(now()));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        JSONObject r = new JSONObject(true);
        r.putAll(p);
        r.put("sign", ApiServer.md5(s + "key=" + wx.getString("key")).toUpperCase());
        r.put("total", total(o, 0).toPlainString());
        return r;
    }

    /** The payment notice the WeChat pay server would send: marks the order of that prepayid paid. */
    boolean payNotify(String prepayid) {
        for (Order o : orders.values()) {
            if (prepayid != null && prepayid.equals(o.prepayid) && o.status == 1) {
                o.status = 2;
                o.paytype = 1;
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ logistics

    private Ship ship(String com, String no, long time, String from, JSONObject to) {
        Ship s = new Ship();
        s.com = com;
        s.no = no;
        s.time = time;
        s.from = from;
        s.to = to.getString("city") == null || to.getString("city").isEmpty() ? to.getString("province") : to.getString("city");
        s.receiver = to.getString("name");
        return s;
    }

    private String shopCity(ShopRec s) {
        String a = s.f.getString("address") == null ? "" : s.f.getString("address");
        int i = a.indexOf('市');
        return i > 0 ? a.substring(0, i + 1) : a;
    }

    private Object logistics(Ship s) {
        return logistics(s, 0);
    }

    /**
     * The trace of a shipment, newest first, made from its send step: picked up at once, then a
     * step after 1, 6 and 12 hours, and signed for when the receipt is confirmed.
     */
    private Object logistics(Ship s, long signed) {
        if (s == null) {
            throw new Fail(0, "暂无物流信息");
        }
        String[] texts = {
                "【" + s.from + "】" + s.com + " 已揽收，运单号 " + s.no,
                "【" + s.from + "】快件已发往【" + s.to + "】",
                "快件已到达【" + s.to + "】转运中心",
                "【" + s.to + "】快递员正在派送，请保持电话畅通"};
        long[] offsets = {0, 3600, 6 * 3600, 12 * 3600};
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long until = signed > 0 ? signed : now();
        JSONArray steps = new JSONArray();
        for (int i = 0; i < texts.length; i++) {
            long t = s.time + offsets[i];
            if (signed > 0 && t >= signed) {
                t = s.time + (signed - s.time) * i / texts.length;
            }
            if (t <= until) {
                JSONObject step = new JSONObject(true);
                step.put("context", texts[i]);
                step.put("ftime", fmt.format(new Date(t * 1000)));
                steps.add(0, step);
            }
        }
        if (signed > 0) {
            JSONObject step = new JSONObject(true);
            step.put("context", "已签收，签收人：" + s.receiver);
            step.put("ftime", fmt.format(new Date(signed * 1000)));
            steps.add(0, step);
        }
        JSONObject r = new JSONObject(true);
        r.put("expresscom", s.com);
        r.put("expressno", s.no);
        r.put("logistics", steps);
        return r;
    }

    // ------------------------------------------------------------------ refunds (buyer)

    /**
     * A refund of one order item. Without gstatus it is a money refund (type 1, order paid and not
     * sent); with gstatus a return of goods (type 2, order sent or done).
     * Steps (process): 1 applied, 2 the shop has it in hand (it opened the request, or the platform
     * passed it back), 3 return agreed (type 2), 4 goods sent back (type 2), 5 refunded.
     */
    private Object refundApply(JSONObject d) {
        Order o = myOrder(d);
        int gid = num(d, "gid");
        Item it = null;
        for (Item x : o.items) {
            if (x.gid == gid) {
                it = x;
            }
        }
        if (it == null) {
            throw new Fail(0, "订单中没有该商品");
        }
        int type = d.containsKey("gstatus") ? 2 : 1;
        if (type == 1 ? o.status != 2 : o.status != 3 && o.status != 4) {
            throw new Fail(0, type == 1 ? "只有待发货的订单可以申请退款" : "只有已发货的订单可以申请退货");
        }
        if (str(d, "reason").trim().isEmpty()) {
            throw new Fail(0, "请选择退款原因");
        }
        for (Refund r : refunds.values()) {
            if (r.oid == o.id && r.gid == gid && (r.open || r.process == 5)) {
                throw new Fail(0, "该商品已申请过退款");
            }
        }
        Refund r = new Refund();
        r.id = newId(refunds);
        r.oid = o.id;
        r.uid = o.uid;
        r.sid = it.sid;
        r.gid = gid;
        r.type = type;
        r.gstatus = d.getIntValue("gstatus");
        r.reason = str(d, "reason").trim();
        r.remark = str(d, "remark").trim();
        JSONArray thumbs = d.getJSONArray("thumbs");
        if (thumbs != null) {
            for (Object t : thumbs) {
                r.thumbs.add(rel(String.valueOf(t)));
            }
        }
        r.price = it.price.multiply(BigDecimal.valueOf(it.num)).setScale(2, RoundingMode.HALF_UP);
        r.created = now();
        r.refundno = "R" + orderNo(r.created, r.id);
        refunds.put(r.id, r);
        return obj("refundid", r.id);
    }

    private Refund myRefund(JSONObject d) {
        User u = me(d);
        Refund r = refunds.get(num(d, "orderid"));
        if (r == null || r.uid != u.id) {
            throw new Fail(0, "退款记录不存在");
        }
        return r;
    }

    private JSONArray refundGoods(Refund r, Ctx c) {
        JSONArray list = new JSONArray();
        for (Item it : orders.get(r.oid).items) {
            if (it.gid == r.gid) {
                list.add(itemJson(it, c));
            }
        }
        return list;
    }

    private Object refundList(JSONObject d, Ctx c) {
        User u = me(d);
        List<Refund> all = new ArrayList<>(refunds.values());
        Collections.reverse(all);
        List<JSONObject> list = new ArrayList<>();
        for (Refund r : all) {
            if (r.uid == u.id) {
                JSONObject j = new JSONObject(true);
                j.put("id", String.valueOf(r.id));
                j.put("type", String.valueOf(r.type));
                j.put("status", r.open ? "1" : "2");
                j.put("process", String.valueOf(r.process));
                j.put("shop", shopBrief(shops.get(r.sid)));
                j.put("goods", refundGoods(r, c));
                list.add(j);
            }
        }
        return page(list, d);
    }

    /** One refund, as the buyer's (forShop false) or the shop's detail screens read it. */
    private JSONObject refundDetail(Refund r, Ctx c, boolean forShop) {
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(r.id));
        j.put("type", String.valueOf(r.type));
        j.put("orderno", r.refundno);
        j.put("order", orders.get(r.oid).orderno);
        j.put("reason", r.reason);
        j.put("remark", r.remark);
        j.put("price", r.price.toPlainString());
        j.put("createtime", String.valueOf(r.created));
        j.put("process", String.valueOf(r.process));
        j.put("isreject", String.valueOf(r.isreject));
        if (r.reject != null) {
            j.put("reject", r.reject);
        }
        JSONArray thumbs = new JSONArray();
        for (String t : r.thumbs) {
            thumbs.add(url(c, t));
        }
        j.put("thumbs", thumbs);
        if (r.addr != null) {
            j.put("address", r.addr);
        }
        if (forShop) {
            j.put("mem", member(r.uid, c));
        } else {
            j.put("shop", shopBrief(shops.get(r.sid)));
        }
        j.put("goods", refundGoods(r, c));
        return j;
    }

    private Object refundRepeal(JSONObject d) {
        Refund r = myRefund(d);
        if (!r.open || r.process >= 4) {
            throw new Fail(0, "当前状态不能撤销");
        }
        refunds.remove(r.id);
        return null;
    }

    private Object refundPlatformIn(JSONObject d) {
        Refund r = myRefund(d);
        if (!r.open || r.isreject != 1) {
            throw new Fail(0, "商家未拒绝，无需平台介入");
        }
        r.isreject = 0;
        r.reject = null;
        r.process = 2;
        System.out.println("[platform] 退款 " + r.refundno + " 平台介入，退回商家重新处理");
        return null;
    }

    private Object refundSend(JSONObject d) {
        Refund r = myRefund(d);
        if (r.type != 2 || r.process != 3 || !r.open) {
            throw new Fail(0, "商家同意退货后才能填写物流");
        }
        if (str(d, "expresscom").trim().isEmpty() || str(d, "expressno").trim().isEmpty()) {
            throw new Fail(0, "请填写物流公司和快递单号");
        }
        JSONObject from = orders.get(r.oid).addr;
        r.ship = ship(str(d, "expresscom").trim(), str(d, "expressno").trim(), now(),
                from.getString("city"), r.addr);
        r.process = 4;
        return null;
    }

    /** A finished refund: stock back, the shop's balance down if it was already paid, the order refunded when no item is left. */
    private void completeRefund(Refund r) {
        r.process = 5;
        r.open = false;
        Order o = orders.get(r.oid);
        Product p = products.get(r.gid);
        if (p != null) {
            for (Item it : o.items) {
                if (it.gid == r.gid) {
                    p.stock += it.num;
                }
            }
        }
        if (o.status == 4) {
            ShopRec s = shops.get(r.sid);
            s.amount = s.amount.subtract(r.price);
        }
        int done = 0;
        for (Refund x : refunds.values()) {
            if (x.oid == o.id && x.process == 5) {
                done++;
            }
        }
        if (done == o.items.size()) {
            o.status = 5;
        }
    }

    // ------------------------------------------------------------------ shop registration and profile

    private ShopRec shopOf(User u) {
        for (ShopRec s : shops.values()) {
            if (s.owner == u.id) {
                return s;
            }
        }
        return null;
    }

    /** The user's shop; approved says it must have passed the review. */
    private ShopRec myShop(User u, boolean approved) {
        ShopRec s = shopOf(u);
        if (s == null) {
            throw new Fail(0, "未入驻");
        }
        if (approved && s.checked != 1) {
            throw new Fail(0, "店铺尚未通过审核");
        }
        return s;
    }

    /**
     * The review state in data.checked: 0 waiting, 1 approved, -1 refused (with reason). A
     * submitted application answers 0 at its first check; the next check gives the verdict:
     * refused when the legal person's ID number (comcardid) is not 18 characters (17 digits and a
     * digit or X), approved otherwise. No application: code 0, msg 未入驻.
     */
    private Object shopCheck(JSONObject d) {
        ShopRec s = myShop(me(d), false);
        if (s.checked == 0 && ++s.reviews >= 2) {
            if (str(s.f, "comcardid").trim().matches("\\d{17}[\\dXx]")) {
                s.checked = 1;
            } else {
                s.checked = -1;
                s.reason = "法人身份证号有误，请核对后重新提交";
            }
            System.out.println("[review] 店铺 " + s.f.getString("title") + (s.checked == 1 ? " 审核通过" : " 审核未通过"));
        }
        JSONObject r = new JSONObject(true);
        r.put("checked", String.valueOf(s.checked));
        r.put("sid", s.id);
        if (s.checked == -1) {
            r.put("reason", s.reason);
        }
        return r;
    }

    private Object shopReg(JSONObject d) {
        User u = me(d);
        ShopRec s = shopOf(u);
        if (s != null && s.checked == 1) {
            throw new Fail(0, "已入驻，无需重复申请");
        }
        for (String k : new String[]{"title", "realname", "address", "baddress", "mobile", "comname", "comcardid", "commobile",
                "goodtitle", "plantscale", "year_good", "compic", "approval"}) {
            if (str(d, k).trim().isEmpty()) {
                throw new Fail(0, "请填写完整的入驻资料");
            }
        }
        if (!"1".equals(str(d, "nature")) && !"2".equals(str(d, "nature"))) {
            throw new Fail(0, "请选择店铺性质");
        }
        int label = leadingInt(str(d, "label"));
        if (label < 1 || label > 5) {
            throw new Fail(0, "请选择产品货源");
        }
        JSONArray pics = d.getJSONArray("shoppic");
        if (pics == null || pics.isEmpty()) {
            throw new Fail(0, "请上传店铺图片");
        }
        if (s == null) {
            s = new ShopRec();
            s.id = newId(shops);
            s.owner = u.id;
            shops.put(s.id, s);
        }
        for (String k : new String[]{"title", "realname", "address", "baddress", "mobile", "comname", "comcardid", "commobile",
                "goodtitle", "plantscale", "year_good", "nature", "label"}) {
            s.f.put(k, str(d, k).trim());
        }
        s.f.put("compic", rel(str(d, "compic")));
        s.f.put("approval", rel(str(d, "approval")));
        s.pics.clear();
        for (Object p : pics) {
            s.pics.add(rel(String.valueOf(p)));
        }
        s.checked = 0;
        s.reviews = 0;
        s.reason = null;
        return obj("sid", s.id);
    }

    private JSONObject shopBrief(ShopRec s) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.id);
        o.put("title", s.f.getString("title"));
        int label = leadingInt(str(s.f, "label"));
        o.put("label", label > 0 && label < LABELS.length ? LABELS[label] : "");
        return o;
    }

    /** A shop's profile: by sid for anyone, or the signed-in user's own shop (with its balance in amount). */
    private Object shopInfo(JSONObject d, Ctx c) {
        User viewer = meOrNull(d);
        ShopRec s;
        if (num(d, "sid") != 0) {
            s = shops.get(num(d, "sid"));
            if (s == null || s.checked != 1) {
                throw new Fail(0, "店铺不存在");
            }
        } else {
            s = myShop(me(d), false);
        }
        JSONObject o = shopBrief(s);
        o.put("label_cn", o.getString("label"));
        int nature = leadingInt(str(s.f, "nature"));
        o.put("nature_cn", nature > 0 && nature < NATURES.length ? NATURES[nature] : "");
        for (String k : new String[]{"realname", "mobile", "address", "baddress", "plantscale", "year_good", "shelflife",
                "soldway", "hasreport", "dispath", "introduction"}) {
            o.put(k, str(s.f, k));
        }
        o.put("goodTitle", str(s.f, "goodtitle"));
        JSONArray pics = new JSONArray();
        for (String p : s.pics) {
            pics.add(url(c, p));
        }
        o.put("shoppic", pics);
        o.put("checked", s.checked);
        if (viewer != null) {
            o.put("iscollect", favShops.getOrDefault(viewer.id, Collections.<Integer>emptySet()).contains(s.id) ? 1 : 0);
            if (viewer.id == s.owner) {
                o.put("amount", s.amount);
            }
        }
        return o;
    }

    private Object shopSubmit(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        for (String k : new String[]{"title", "address", "mobile", "goodtitle", "plantscale", "year_good", "realname"}) {
            if (str(d, k).trim().isEmpty()) {
                throw new Fail(0, "请填写完整的店铺资料");
            }
        }
        JSONArray pics = d.getJSONArray("shoppic");
        if (pics == null || pics.isEmpty()) {
            throw new Fail(0, "请上传店铺图片");
        }
        for (String k : new String[]{"title", "address", "mobile", "goodtitle", "plantscale", "year_good", "shelflife",
                "dispath", "soldway", "baddress", "introduction", "realname"}) {
            if (d.containsKey(k)) {
                s.f.put(k, str(d, k).trim());
            }
        }
        s.f.put("hasreport", d.getIntValue("hasreport") == 1 ? "1" : "0");
        s.pics.clear();
        for (Object p : pics) {
            s.pics.add(rel(String.valueOf(p)));
        }
        return null;
    }

    // ------------------------------------------------------------------ shop orders and refunds

    private JSONObject member(int uid, Ctx c) {
        User u = users.get(uid);
        JSONObject m = new JSONObject(true);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar == null ? "" : url(c, u.avatar));
        return m;
    }

    /** The order's status as one shop sees it: sent once that shop has sent its part. */
    private int statusFor(Order o, int sid) {
        return o.status == 2 && o.ships.containsKey(sid) ? 3 : o.status;
    }

    private boolean hasShop(Order o, int sid) {
        for (Item it : o.items) {
            if (it.sid == sid) {
                return true;
            }
        }
        return false;
    }

    /** The shop's orders, newest first; status 0 is every paid one (not unpaid, not closed). */
    private Object shopOrderList(JSONObject d, Ctx c) {
        ShopRec s = myShop(me(d), true);
        int status = d.getIntValue("status");
        String kw = (str(d, "keyword") + str(d, "kword")).trim();
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        List<JSONObject> list = new ArrayList<>();
        for (Order o : all) {
            int st = statusFor(o, s.id);
            if (hasShop(o, s.id) && (status == 0 ? st != 1 && st < 6 : st == status) && orderMatches(o, kw)) {
                JSONObject j = new JSONObject(true);
                j.put("id", o.id);
                j.put("orderno", o.orderno);
                j.put("status", String.valueOf(st));
                j.put("createtime", String.valueOf(o.created));
                j.put("goods", itemsJson(o, s.id, c));
                j.put("mem", member(o.uid, c));
                list.add(j);
            }
        }
        return page(list, d);
    }

    private Order shopOrder(JSONObject d, ShopRec s) {
        Order o = orders.get(num(d, "orderid"));
        if (o == null || !hasShop(o, s.id)) {
            throw new Fail(0, "订单不存在");
        }
        return o;
    }

    private Object shopOrderDetail(JSONObject d, Ctx c) {
        ShopRec s = myShop(me(d), true);
        Order o = shopOrder(d, s);
        JSONObject j = orderHead(o, statusFor(o, s.id));
        j.put("goods", itemsJson(o, s.id, c));
        j.put("mem", member(o.uid, c));
        j.put("total", total(o, s.id).toPlainString());
        return j;
    }

    /** Sends the shop's part of a paid order; the order is sent once every shop in it has sent. */
    private Object shopOrderSend(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        Order o = shopOrder(d, s);
        if (statusFor(o, s.id) != 2) {
            throw new Fail(0, "订单不是待发货状态");
        }
        if (str(d, "expresscom").trim().isEmpty() || str(d, "expressno").trim().isEmpty()) {
            throw new Fail(0, "请填写物流公司和快递单号");
        }
        o.ships.put(s.id, ship(str(d, "expresscom").trim(), str(d, "expressno").trim(), now(), shopCity(s), o.addr));
        if (o.ships.keySet().containsAll(shopIds(o))) {
            o.status = 3;
        }
        return null;
    }

    private Object shopOrderLogistics(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        Order o = shopOrder(d, s);
        return logistics(o.ships.get(s.id), o.finished);
    }

    private Refund shopRefund(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        Refund r = refunds.get(num(d, "orderid"));
        if (r == null || r.sid != s.id) {
            throw new Fail(0, "退款记录不存在");
        }
        return r;
    }

    private Object shopRefundList(JSONObject d, Ctx c) {
        ShopRec s = myShop(me(d), true);
        List<Refund> all = new ArrayList<>(refunds.values());
        Collections.reverse(all);
        List<JSONObject> list = new ArrayList<>();
        for (Refund r : all) {
            if (r.sid == s.id) {
                JSONObject j = new JSONObject(true);
                j.put("id", String.valueOf(r.id));
                j.put("type", String.valueOf(r.type));
                j.put("process", String.valueOf(r.process));
                j.put("isreject", String.valueOf(r.isreject));
                j.put("goods", refundGoods(r, c));
                j.put("mem", member(r.uid, c));
                list.add(j);
            }
        }
        return page(list, d);
    }

    /** The shop opening a new request takes it in hand (process 1 to 2). */
    private Object shopRefundDetail(JSONObject d, Ctx c) {
        Refund r = shopRefund(d);
        if (r.open && r.process == 1) {
            r.process = 2;
        }
        return refundDetail(r, c, true);
    }

    /** status 1 agrees (a money refund is paid back, a return needs addrid, the shop's return address); status 2 refuses with reject. */
    private Object shopRefundSubmit(JSONObject d) {
        Refund r = shopRefund(d);
        if (!r.open || r.process > 2) {
            throw new Fail(0, "该申请已处理");
        }
        int status = d.getIntValue("status");
        if (status == 2) {
            if (str(d, "reject").trim().isEmpty()) {
                throw new Fail(0, "请填写拒绝原因");
            }
            r.isreject = 1;
            r.reject = str(d, "reject").trim();
            r.process = 2;
            return null;
        }
        if (status != 1) {
            throw new Fail(0, "状态不正确");
        }
        if (r.isreject == 1) {
            throw new Fail(0, "已拒绝该申请，等待买家处理");
        }
        if (r.type == 1) {
            completeRefund(r);
            return null;
        }
        Address a = addresses.get(num(d, "addrid"));
        if (a == null || a.uid != shops.get(r.sid).owner) {
            throw new Fail(0, "请选择退货地址");
        }
        r.addr = addressJson(a);
        r.process = 3;
        return null;
    }

    private Object shopRefundConfirm(JSONObject d) {
        Refund r = shopRefund(d);
        if (r.type != 2 || r.process != 4 || !r.open) {
            throw new Fail(0, "买家尚未寄回商品");
        }
        completeRefund(r);
        return null;
    }

    // ------------------------------------------------------------------ bank cards and cash-out

    private static final String[][] BANKS = {
            {"622202", "中国工商银行", "icbc"}, {"622848", "中国农业银行", "abc"}, {"621700", "中国建设银行", "ccb"},
            {"621661", "中国银行", "boc"}, {"622588", "招商银行", "cmb"}, {"622262", "交通银行", "comm"}};

    /** The bank's name and icon code, from the branch text ("...银行...支行") or the card's first digits. */
    private String[] bankOf(Bank b) {
        for (String[] k : BANKS) {
            if (b.bankno.startsWith(k[0]) || b.branch.startsWith(k[1])) {
                return k;
            }
        }
        int i = b.branch.indexOf("银行");
        return new String[]{"", i > 0 ? b.branch.substring(0, i + 2) : "银行卡", "bank"};
    }

    private Object bankList(JSONObject d, Ctx c) {
        ShopRec s = myShop(me(d), true);
        JSONArray list = new JSONArray();
        for (Bank b : banks.values()) {
            if (b.sid == s.id) {
                String[] bank = bankOf(b);
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(b.id));
                o.put("bankname", bank[1]);
                o.put("bankno", b.bankno.substring(0, 4) + " **** **** " + b.bankno.substring(b.bankno.length() - 4));
                o.put("bankicon", url(c, "/files/seed/bank-" + bank[2] + ".png"));
                o.put("realname", b.realname);
                o.put("branch", b.branch);
                list.add(o);
            }
        }
        return list;
    }

    private Object bankSubmit(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        String no = str(d, "bankno").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw new Fail(0, "请输入正确的银行卡号");
        }
        if (str(d, "realname").trim().isEmpty() || str(d, "branch").trim().isEmpty()) {
            throw new Fail(0, "请填写开户人和开户网点");
        }
        Bank b = new Bank();
        b.id = newId(banks);
        b.sid = s.id;
        b.bankno = no;
        b.realname = str(d, "realname").trim();
        b.branch = str(d, "branch").trim();
        banks.put(b.id, b);
        return obj("bankid", String.valueOf(b.id));
    }

    private Object bankDel(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        Bank b = banks.get(num(d, "bankid"));
        if (b == null || b.sid != s.id) {
            throw new Fail(0, "银行卡不存在");
        }
        banks.remove(b.id);
        return null;
    }

    /** Cashes out money (more than 0, at most the balance) to one of the shop's cards. */
    private Object getCash(JSONObject d) {
        ShopRec s = myShop(me(d), true);
        Bank b = banks.get(num(d, "bid"));
        if (b == null || b.sid != s.id) {
            throw new Fail(0, "请选择提现银行卡");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(str(d, "money").trim()).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new Fail(0, "请输入正确的提现金额");
        }
        if (money.signum() <= 0) {
            throw new Fail(0, "请输入正确的提现金额");
        }
        if (money.compareTo(s.amount) > 0) {
            throw new Fail(0, "提现金额超过可提现余额");
        }
        s.amount = s.amount.subtract(money);
        System.out.println("[cash] 店铺 " + s.f.getString("title") + " 提现 " + money + " 到卡尾号 " + b.bankno.substring(b.bankno.length() - 4));
        JSONObject r = new JSONObject(true);
        r.put("money", money.toPlainString());
        r.put("amount", s.amount);
        return r;
    }

    // ------------------------------------------------------------------ version and upload

    JSONObject versionInfo() {
        return seed.getJSONObject("version");
    }

    private Object version(Ctx c) {
        JSONObject v = versionInfo();
        JSONObject r = new JSONObject(true);
        r.put("ver", v.getIntValue("ver"));
        r.put("title", v.getString("title"));
        r.put("detail", v.getString("detail"));
        r.put("url", c.base + "/download/" + v.getString("file"));
        r.put("size", v.getLongValue("size"));
        return r;
    }

    /** Stores the multipart files (part imgs) and answers [{url}] served by GET /files/NAME. */
    private Object upload(JSONObject d, Ctx c) {
        me(d);
        JSONArray list = new JSONArray();
        for (Upload up : c.files) {
            String name = (++fileCount) + "-" + (up.filename == null ? "img" : up.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
            try {
                Files.write(fileDir.resolve(name), up.bytes);
            } catch (java.io.IOException e) {
                throw new Fail(0, "图片保存失败");
            }
            list.add(obj("url", c.base + "/files/" + name));
        }
        if (list.isEmpty()) {
            throw new Fail(0, "请选择图片");
        }
        return list;
    }

    // ------------------------------------------------------------------ helpers

    private User me(JSONObject d) {
        User u = meOrNull(d);
        if (u == null) {
            throw new Fail(NOT_SIGNED_IN, "请先登录");
        }
        return u;
    }

    private User meOrNull(JSONObject d) {
        Integer uid = tokens.get(d.getString("token"));
        return uid == null ? null : users.get(uid);
    }

    /** list cut to page (from 1) and psize: {total, page, psize, list}. */
    private static JSONObject page(List<JSONObject> all, JSONObject d) {
        int page = Math.max(1, d.getIntValue("page"));
        int psize = d.getIntValue("psize") > 0 ? d.getIntValue("psize") : 10;
        int from = Math.min(all.size(), (page - 1) * psize);
        JSONObject r = new JSONObject(true);
        r.put("total", all.size());
        r.put("page", page);
        r.put("psize", psize);
        r.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + psize)))));
        return r;
    }

    private static JSONObject obj(String k, Object v) {
        JSONObject o = new JSONObject(true);
        o.put(k, v);
        return o;
    }

    private static String str(JSONObject d, String k) {
        Object v = d.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    /** An int field sent as a number or a string; 0 when absent or not a number. */
    private static int num(JSONObject d, String k) {
        return leadingInt(str(d, k).trim());
    }

    /** The leading whole number of a text ("500斤" gives 500, "" gives 0). */
    static int leadingInt(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            i++;
        }
        return i == 0 ? 0 : Integer.parseInt(s.substring(0, Math.min(i, 9)));
    }

    /** The one-character unit after a number ("500斤" gives 斤); 件 when there is none. */
    private static String unitOf(String s) {
        s = s.trim();
        char last = s.isEmpty() ? '0' : s.charAt(s.length() - 1);
        return Character.isDigit(last) ? "件" : String.valueOf(last);
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Fail(0, "价格格式不正确");
        }
    }

    /** A stored picture path made absolute for this request's host. */
    private static String url(Ctx c, String p) {
        return p == null || p.isEmpty() || p.startsWith("http") ? p : c.base + p;
    }

    /** A picture URL of this server kept as its path, so it works whatever host name the app used. */
    private static String rel(String u) {
        int i = u.indexOf("/files/");
        return u.startsWith("http") && i > 0 ? u.substring(i) : u;
    }

    private static <T> int newId(Map<Integer, T> m) {
        return m.isEmpty() ? 1 : Collections.max(m.keySet()) + 1;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
