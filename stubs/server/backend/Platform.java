// Part of the stand-in for the app's backend server: handlers for the platform's own texts, hotlines and about page.
package backend;

import com.google.gson.JsonObject;

final class Platform {

    private Platform() {
    }

    static void install(final Backend b) {
        // SettingModel.getabout: no fields
        b.route("getabout", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.state.getAsJsonObject("about").deepCopy();
            }
        });

        // PlatformModel.getRegisterDes: no fields
        b.route("getRegisterDes", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return texts(b, "zhuce_centent");
            }
        });

        // PlatformModel.getIntegralDes: no fields
        b.route("getIntegralDes", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return texts(b, "guize_centent", "goumaishuoming_centent");
            }
        });

        // MineInfoModel.getRecharge: no fields
        b.route("getRecharge", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.table("recharges").deepCopy();
            }
        });

        // PlatformModel.getPhone: no fields
        b.route("getPhone", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.table("hotlines").deepCopy();
            }
        });
    }

    /** A BuyDesBean holding the named platform texts. */
    private static JsonObject texts(Backend b, String... keys) {
        JsonObject all = b.state.getAsJsonObject("texts");
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, Backend.text(all, key));
        }
        return o;
    }
}
