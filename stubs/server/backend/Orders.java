// Part of the stand-in for the app's backend server: handlers for the user's orders (creating and listing by state).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * An order row holds OrderBean's own fields plus user_id, iding, order_msg and order_address;
 * `status` is absent while unpaid, then "1" in progress, "2" finished, "3" cancelled. The teacher's
 * or institution's name and picture are joined in when listed.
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
