// Part of the stand-in for the app's backend server: handlers for the points mall, exchange courses, community posts and follows.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Goods (IntegralGoodsBean rows) live in `goods`, exchange courses (CourseBean) in `exchanges`,
 * community posts (CommunityBean) in `communities`; a redemption adds a row to `redemptions`.
 */
final class Mall {

    /** Goods per page of IntegralModel.getIntegral. */
    static final int PAGE = 4;

    private Mall() {
    }

    static void install(final Backend b) {
        // IntegralModel.getIntegral: page (from 1)
        b.route("getIntegral", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray goods = b.table("goods");
                JsonArray out = new JsonArray();
                for (int i = Math.max(r.num("page") - 1, 0) * PAGE; i < goods.size() && out.size() < PAGE; i++) {
                    out.add(goods.get(i).deepCopy());
                }
                return out;
            }
        });

        // IntegralModel.getintegralinfo: integral_id
        b.route("getintegralinfo", row(b, "goods", "integral_id"));

        // IntegralModel.getpayintegral: user_id, phone, address, integral (the points), integral_id, name
        b.route("getpayintegral", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                JsonObject goods = b.find("goods", "integral_id", r.num("integral_id"));
                if (user == null || goods == null) {
                    return Backend.fail("商品或用户不存在");
                }
                int cost = Integer.parseInt(Backend.text(goods, "integral_num"));
                if (r.num("integral") != cost) {
                    return Backend.fail("积分与商品不符");
                }
                int points = Integer.parseInt(Backend.text(user, "id_integral"));
                if (points < cost) {
                    return Backend.fail("积分不足");
                }
                user.addProperty("id_integral", String.valueOf(points - cost));
                JsonObject o = new JsonObject();
                o.addProperty("redemption_id", b.nextId("redemptions", "redemption_id"));
                o.addProperty("user_id", r.num("user_id"));
                o.addProperty("integral_id", r.num("integral_id"));
                o.addProperty("integral_num", cost);
                o.addProperty("name", r.str("name"));
                o.addProperty("phone", r.str("phone"));
                o.addProperty("address", r.str("address"));
                o.addProperty("time", Orders.now());
                b.table("redemptions").add(o);
                return Backend.ok();
            }
        });

        // IntegralModel.getCourse: no fields
        b.route("getCourse", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.table("exchanges").deepCopy();
            }
        });

        // IntegralModel.getcourseinfo: exchange_id
        b.route("getcourseinfo", row(b, "exchanges", "exchange_id"));

        // CommunityModel.getcommunity: no fields
        b.route("getcommunity", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.table("communities").deepCopy();
            }
        });

        // CommunityModel.getcommunityinfo: commonweal_id
        b.route("getcommunityinfo", row(b, "communities", "commonweal_id"));

        // MineInfoModel.getdelFouce: user_follow_id
        b.route("getdelFouce", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject follow = b.find("follows", "user_follow_id", r.num("user_follow_id"));
                if (follow == null) {
                    return Backend.fail("没有这条关注");
                }
                b.table("follows").remove(follow);
                return Backend.ok();
            }
        });
    }

    /** The table's row whose key is the request field of the same name, or null. */
    private static Backend.Handler row(final Backend b, final String table, final String key) {
        return new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject row = b.find(table, key, r.num(key));
                return row == null ? null : row.deepCopy();
            }
        };
    }
}
