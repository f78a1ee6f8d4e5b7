// Part of the stand-in for the app's backend server: handlers for the user's orders (creating, listing by state,
// paying, cancelling, lessons and rating), wallet, recharges and coupons.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * An order row holds OrderBean's own fields plus user_id, iding, order_msg and order_address;
 * `status` is absent while unpaid, then "1" in progress, "2" finished, "3" cancelled. The teacher's
 * or institution's name and picture are joined in when listed. A cancel adds order_reason; a rating sets
 * fen and adds order_complain and order_integral (the points given to the teacher or institution).
 * A coupon row: coupon_id, user_id, coupon_num, coupon_status (0 usable, 1 used), time, coupon_time.
 * A payment row is the request of getInsertPay (a payment record, id zhifubaodingdan_id) or of
 * getAddMymoney (a credited recharge, with recharge_id).
 */
final class Orders {

    private Orders() {
    }

    static void install(final Backend b) {
        // IntentModel.getIntentnum: user_id, id (teacher or institution), course, price, total, num, msg, address,
        // type (1 teacher, 3 accompany, 2 institution), iding (the teaching or accompany id)
        b.route("getIntentnum", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                int option = r.num("type");
                if (b.find("users", "user_id", r.num("user_id")) == null) {
                    return Backend.fail("请先登录");
                }
                if (option != 1 && option != 2 && option != 3 || r.num("num") <= 0 || r.num("price") <= 0) {
                    return Backend.fail("订单信息不完整");
                }
                int id = b.nextId("orders", "order_id");
                JsonObject o = new JsonObject();
                o.addProperty("order_id", id);
                o.addProperty("order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
                o.addProperty("user_id", r.num("user_id"));
                o.addProperty("option", option);
                o.addProperty("teacher_id", option == 2 ? 0 : r.num("id"));
                o.addProperty("coach_id", option == 2 ? r.num("id") : 0);
                o.addProperty("teaching_id", option == 1 ? r.num("iding") : 0);
                o.addProperty("accompany_id", option == 3 ? r.num("iding") : 0);
                o.addProperty("iding", r.num("iding"));
                o.addProperty("order_subject", r.str("course"));
                o.addProperty("order_univalent", String.valueOf(r.num("price")));
                o.addProperty("order_total", r.str("total"));
                o.addProperty("order_period", r.num("num"));
                o.addProperty("order_msg", r.str("msg"));
                o.addProperty("order_address", r.str("address"));
                o.addProperty("teacher_period", 0);
                o.addProperty("user_ended", 0);
                o.addProperty("fen", 0);
                o.add("order_time", new JsonArray());
                o.addProperty("time", now());
                b.table("orders").add(o);
                JsonObject reply = Backend.ok();
                reply.addProperty("ddh", o.get("order_num").getAsString());
                return reply;
            }
        });

        // IntentModel.getAllIndent / getMoneyIndent / getIngIndent / getEndIndent: user_id
        b.route("getAllIndent", list(b, "", "1", "2", "3"));
        b.route("getMoneyIndent", list(b, ""));
        b.route("getIngIndent", list(b, "1"));
        b.route("getEndIndent", list(b, "2", "3"));

        // IntentModel.getBuyCourse: user_id, ddh, iding, type, payway (3 wallet, 1 Alipay, 2 WeChat)
        b.route("getBuyCourse", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject o = order(b, "order_num", r.str("ddh"), r.num("user_id"));
                if (o == null) {
                    return Backend.fail("订单不存在");
                }
                if (o.has("status")) {
                    return Backend.fail("订单已支付");
                }
                o.addProperty("status", "1");
                o.addProperty("payway", r.num("payway"));
                return Backend.ok();
            }
        });

        // IntentModel.getDelIndent: order_id (an unpaid order)
        b.route("getDelIndent", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject o = b.find("orders", "order_id", r.num("order_id"));
                if (o == null || o.has("status")) {
                    return Backend.fail(o == null ? "订单不存在" : "订单已支付");
                }
                b.table("orders").remove(o);
                return Backend.ok();
            }
        });

        // IntentModel.getCancelIndent: user_id, order_id, teacher_id, coach_id, reason (an order in progress)
        b.route("getCancelIndent", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject o = order(b, "order_id", r.str("order_id"), r.num("user_id"));
                if (o == null || !Backend.text(o, "status").equals("1")) {
                    return Backend.fail("订单不在进行中");
                }
                if (r.str("reason").isEmpty()) {
                    return Backend.fail("请输入取消理由");
                }
                o.addProperty("status", "3");
                o.addProperty("order_reason", r.str("reason"));
                return Backend.ok();
            }
        });

        // MineInfoModel.getcheckcourse: order_id; the parent confirms the next lesson done
        b.route("getcheckcourse", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject o = b.find("orders", "order_id", r.num("order_id"));
                if (o == null || !Backend.text(o, "status").equals("1")) {
                    return Backend.fail("订单不在进行中");
                }
                int ended = o.get("user_ended").getAsInt() + 1;
                JsonObject time = new JsonObject();
                time.addProperty("order_time", now());
                o.getAsJsonArray("order_time").add(time);
                o.addProperty("user_ended", ended);
                if (ended >= o.get("order_period").getAsInt()) {
                    o.addProperty("status", "2");
                }
                return Backend.ok();
            }
        });

        // TeacherModel.getTeacherStar / getCoachStar: teacher_id or coach_id, user_id, stars, integral, ddh, content
        b.route("getTeacherStar", star(b, "teacher_id"));
        b.route("getCoachStar", star(b, "coach_id"));

        // MineInfoModel.getMyCoupon: user_id, type (1 usable, 2 used)
        b.route("getMyCoupon", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.table("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("user_id").getAsInt() == r.num("user_id")
                            && (c.get("coupon_status").getAsInt() == 1) == (r.num("type") == 2)) {
                        out.add(c);
                    }
                }
                return out;
            }
        });

        // MineInfoModel.getUserCoupon: user_id, coupon_id; marks the coupon used
        b.route("getUserCoupon", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject c = b.find("coupons", "coupon_id", r.num("coupon_id"));
                if (c == null || c.get("user_id").getAsInt() != r.num("user_id") || c.get("coupon_status").getAsInt() == 1) {
                    return Backend.fail("代金券不可用");
                }
                c.addProperty("coupon_status", 1);
                return Backend.ok();
            }
        });

        // MineInfoModel.getUseUserMoney: user_id, money (yuan, e.g. "120.0"); debits the wallet in whole yuan
        b.route("getUseUserMoney", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                double money;
                try {
                    money = Double.parseDouble(r.str("money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (user == null || money <= 0) {
                    return Backend.fail("金额有误");
                }
                int balance = Integer.parseInt(Backend.text(user, "id_balance"));
                if (balance < Math.ceil(money)) {
                    return Backend.fail("余额不足");
                }
                user.addProperty("id_balance", String.valueOf(balance - (int) Math.ceil(money)));
                return Backend.ok();
            }
        });

        // MineInfoModel.getInsertPay: zfqs, jysj, ddh, appid, buyer, qm; records a payment
        b.route("getInsertPay", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject reply = Backend.ok();
                reply.addProperty("zhifubaodingdan_id", String.valueOf(record(b, r, "zhifubaodingdan_id")));
                return reply;
            }
        });

        // MineInfoModel.getAddMymoney: user_id, paymoney, month, paysinglemoney, firstpaymoney, ddh, paytype,
        // insertpay_id, jysj, qm, zfqs; credits a paid recharge (a WeChat one needs its payment record)
        b.route("getAddMymoney", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                JsonObject pay = b.find("payments", "zhifubaodingdan_id", r.str("insertpay_id"));
                if (user == null || r.num("paymoney") <= 0) {
                    return Backend.fail("充值金额有误");
                }
                if (r.num("paytype") == 2 && (pay == null || !Backend.text(pay, "ddh").equals(r.str("ddh")))) {
                    return Backend.fail("没有支付记录");
                }
                record(b, r, "recharge_id");
                int balance = Integer.parseInt(Backend.text(user, "id_balance"));
                user.addProperty("id_balance", String.valueOf(balance + r.num("paymoney")));
                return Backend.ok();
            }
        });
    }

    /** The order whose key has that value, if it is the user's; else null. */
    private static JsonObject order(Backend b, String key, String value, int user) {
        JsonObject o = b.find("orders", key, value);
        return o != null && o.get("user_id").getAsInt() == user ? o : null;
    }

    /** Adds the request's fields as a row of payments under a new id of that name; returns the id. */
    private static int record(Backend b, Backend.Request r, String key) {
        int id = b.table("payments").size() + 1;
        JsonObject row = new JsonObject();
        row.addProperty(key, id);
        for (Map.Entry<String, String> f : r.fields.entrySet()) {
            row.addProperty(f.getKey(), f.getValue());
        }
        row.addProperty("time", now());
        b.table("payments").add(row);
        return id;
    }

    /** Rates the user's finished order ddh with 1 to 5 stars and gives it integral of the user's points. */
    private static Backend.Handler star(final Backend b, final String key) {
        return new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                JsonObject o = order(b, "order_num", r.str("ddh"), r.num("user_id"));
                if (o == null || o.get(key).getAsInt() != r.num(key) || !Backend.text(o, "status").equals("2")) {
                    return Backend.fail("订单未结束");
                }
                if (o.get("fen").getAsInt() > 0) {
                    return Backend.fail("已经评价过了");
                }
                int points = Integer.parseInt(Backend.text(user, "id_integral"));
                if (r.num("stars") < 1 || r.num("stars") > 5 || r.num("integral") < 0 || r.num("integral") > points) {
                    return Backend.fail(r.num("integral") > points ? "积分不足" : "评分有误");
                }
                user.addProperty("id_integral", String.valueOf(points - r.num("integral")));
                o.addProperty("fen", r.num("stars"));
                o.addProperty("order_integral", r.num("integral"));
                o.addProperty("order_complain", r.str("content"));
                return Backend.ok();
            }
        };
    }

    /** The user's orders whose status is one of these ("" = unpaid), newest first. */
    private static Backend.Handler list(final Backend b, final String... states) {
        return new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.table("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("user_id").getAsInt() == r.num("user_id")
                            && Arrays.asList(states).contains(Backend.text(o, "status"))) {
                        out.add(view(b, o));
                    }
                }
                JsonArray newest = new JsonArray();
                for (int i = out.size() - 1; i >= 0; i--) {
                    newest.add(out.get(i));
                }
                return newest;
            }
        };
    }

    /** The order as OrderBean: its row plus the teacher's or institution's name and picture. */
    static JsonObject view(Backend b, JsonObject order) {
        JsonObject o = order.deepCopy();
        JsonObject teacher = b.find("teachers", "teacher_id", o.get("teacher_id").getAsInt());
        if (teacher != null) {
            for (String key : new String[]{"teacher_name", "teacher_nickname", "teacher_switch", "teacher_images",
                    "teacher_sex", "teacher_grade", "teacher_subject"}) {
                if (teacher.has(key)) {
                    o.add(key, teacher.get(key));
                }
            }
        }
        JsonObject coach = b.find("coaches", "coach_id", o.get("coach_id").getAsInt());
        if (coach != null) {
            o.addProperty("coach_name", Backend.text(coach, "coach_name"));
            o.addProperty("coach_images", Backend.text(coach, "coach_images"));
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
