// Part of the stand-in for the app's backend server: handlers for the account screens (codes, register, log-in, password, phone, feedback, profile).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Accounts {

    private Accounts() {
    }

    static void install(final Backend b) {
        // RegisterModel.getcode: user_phone
        b.route("getcode", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                String phone = r.str("user_phone");
                if (!phone.matches("\\d{11}")) {
                    return Backend.fail("手机号不正确");
                }
                String code = String.format("%04d", b.random.nextInt(10000));
                // Texted to the phone, not sent back: the phone's owner types it in. The stand-in
                // texts nobody and prints it instead.
                b.codes.put(phone, code);
                System.out.println("backend: code " + code + " texted to " + phone);
                return Backend.ok();
            }
        });

        // RegisterModel.getresister: user_phone, user_password, user_code, people
        b.route("getresister", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                String phone = r.str("user_phone");
                if (!codeFits(b, phone, r.str("user_code"))) {
                    return Backend.fail("验证码错误");
                }
                if (b.find("users", "user_phone", phone) != null) {
                    return Backend.fail("该手机号已注册");
                }
                if (r.str("user_password").isEmpty()) {
                    return Backend.fail("请输入密码");
                }
                int id = b.nextId("users", "user_id");
                JsonObject user = new JsonObject();
                user.addProperty("user_id", id);
                user.addProperty("user_phone", phone);
                user.addProperty("user_password", r.str("user_password"));
                user.addProperty("user_name", "");
                user.addProperty("user_images", "");
                user.addProperty("user_angel", "0");
                user.addProperty("zong_qian", 0);
                user.addProperty("id_balance", "0");
                user.addProperty("id_integral", "0");
                user.addProperty("people", r.str("people"));
                b.table("users").add(user);
                b.codes.remove(phone);
                JsonObject o = Backend.ok();
                o.addProperty("user_id", id);
                return o;
            }
        });

        // RegisterModel.getLogin: user_phone, user_password
        b.route("getLogin", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_phone", r.str("user_phone"));
                if (user == null || r.str("user_password").isEmpty()
                        || !Backend.text(user, "user_password").equals(r.str("user_password"))) {
                    return Backend.fail("用户不存在或密码错误");
                }
                JsonObject o = Backend.ok();
                o.addProperty("user_id", user.get("user_id").getAsInt());
                return o;
            }
        });

        // RegisterModel.getForgetpass: user_phone, user_password, user_code
        b.route("getForgetpass", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                String phone = r.str("user_phone");
                if (!codeFits(b, phone, r.str("user_code"))) {
                    return Backend.fail("验证码错误");
                }
                JsonObject user = b.find("users", "user_phone", phone);
                if (user == null) {
                    return Backend.fail("该手机号未注册");
                }
                if (r.str("user_password").isEmpty()) {
                    return Backend.fail("请输入密码");
                }
                user.addProperty("user_password", r.str("user_password"));
                b.codes.remove(phone);
                return Backend.ok();
            }
        });

        // SettingModel.getchangephone: user_id, old_phone, user_phone, user_code
        b.route("getchangephone", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                if (!Backend.text(user, "user_phone").equals(r.str("old_phone"))) {
                    return Backend.fail("原手机号不正确");
                }
                String phone = r.str("user_phone");
                if (!codeFits(b, phone, r.str("user_code"))) {
                    return Backend.fail("验证码错误");
                }
                JsonObject owner = b.find("users", "user_phone", phone);
                if (owner != null && owner != user) {
                    return Backend.fail("该手机号已注册");
                }
                user.addProperty("user_phone", phone);
                b.codes.remove(phone);
                return Backend.ok();
            }
        });

        // SettingModel.getsuggest: user_id, content
        b.route("getsuggest", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                if (b.find("users", "user_id", r.num("user_id")) == null) {
                    return Backend.fail("用户不存在");
                }
                if (r.str("content").isEmpty()) {
                    return Backend.fail("请输入您的意见");
                }
                JsonObject s = new JsonObject();
                s.addProperty("suggest_id", b.nextId("suggests", "suggest_id"));
                s.addProperty("user_id", r.num("user_id"));
                s.addProperty("content", r.str("content"));
                b.table("suggests").add(s);
                return Backend.ok();
            }
        });

        // MineInfoModel.getUserinfo: user_id
        b.route("getUserinfo", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                if (user == null) {
                    return null;
                }
                int id = user.get("user_id").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("user_id", id);
                o.addProperty("user_name", Backend.text(user, "user_name"));
                o.addProperty("user_phone", Backend.text(user, "user_phone"));
                o.addProperty("user_images", Backend.text(user, "user_images"));
                o.addProperty("user_angel", Backend.text(user, "user_angel").equals("1") ? "1" : "0");
                o.addProperty("zong_qian", user.has("zong_qian") ? user.get("zong_qian").getAsInt() : 0);
                JsonObject account = new JsonObject();
                account.addProperty("id_balance", Backend.text(user, "id_balance"));
                account.addProperty("id_integral", Backend.text(user, "id_integral"));
                o.add("user_account", account);
                o.add("follow", follows(b, id));
                return o;
            }
        });

        // changeinfo (multipart from the profile editor): user_id, user_name, optional file "a.jpg"
        b.route("changeinfo", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                if (user == null) {
                    return Backend.fail("用户不存在");
                }
                if (!r.str("user_name").isEmpty()) {
                    user.addProperty("user_name", r.str("user_name"));
                }
                for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                    if (file.getValue().length > 0) {
                        String path = "/img/avatar" + user.get("user_id").getAsInt() + "_" + b.images.size() + ".jpg";
                        b.images.put(path, file.getValue());
                        user.addProperty("user_images", b.url(path));
                        break;
                    }
                }
                return Backend.ok();
            }
        });
    }

    /** The code must be the last one made for this phone. */
    private static boolean codeFits(Backend b, String phone, String code) {
        return !code.isEmpty() && code.equals(b.codes.get(phone));
    }

    /** The user's follows as TeacherBean-shaped rows: the teacher (or institution) plus user_follow_id. */
    private static JsonArray follows(Backend b, int userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsInt() != userId) {
                continue;
            }
            JsonObject target = f.has("teacher_id")
                    ? b.find("teachers", "teacher_id", f.get("teacher_id").getAsInt())
                    : b.find("coaches", "coach_id", f.has("coach_id") ? f.get("coach_id").getAsInt() : 0);
            if (target == null) {
                continue;
            }
            JsonObject row = target.deepCopy();
            row.addProperty("user_follow_id", f.get("user_follow_id").getAsInt());
            row.addProperty("user_id", userId);
            out.add(row);
        }
        return out;
    }
}
