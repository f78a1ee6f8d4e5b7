// Part of the stand-in for the app's backend server: handlers for institutions and teachers (lists, details, prices).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Institutions are the table `coaches` (TeacherBean's coach_* fields with images, address and the
 * course list kemu, plus the per-grade prices xiaoxue … gaosan). A teacher row holds its album,
 * experience and standing prices (jiage per lesson; peidudanjia per accompany lesson and zongjia
 * for a block of 22); `teacher_prices` holds each teacher's prices per grade as KemuBean rows.
 */
final class Teaching {

    /** Institutions per page of getcoach. */
    static final int PAGE = 2;

    private Teaching() {
    }

    static void install(final Backend b) {
        // CoachModel.getcoach: page (from 1)
        b.route("getcoach", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray all = b.table("coaches");
                JsonArray out = new JsonArray();
                for (int i = Math.max(0, (r.num("page") - 1) * PAGE); i < all.size() && i < r.num("page") * PAGE; i++) {
                    JsonObject c = all.get(i).getAsJsonObject().deepCopy();
                    c.add("tupin", c.get("images"));
                    out.add(c);
                }
                return out;
            }
        });

        // CoachModel.getcoachinfo: coach_id
        b.route("getcoachinfo", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject c = b.find("coaches", "coach_id", r.num("coach_id"));
                return c == null ? null : c.deepCopy();
            }
        });

        // TeacherModel.getTeacherinfo: teacher_id
        b.route("getTeacherinfo", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject t = b.find("teachers", "teacher_id", r.num("teacher_id"));
                return t == null ? null : t.deepCopy();
            }
        });

        // TeacherModel.getTeacherPrice: teacher_id, dengji (the teacher's level; the rows are the teacher's own)
        b.route("getTeacherPrice", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.table("teacher_prices")) {
                    if (e.getAsJsonObject().get("teacher_id").getAsInt() == r.num("teacher_id")) {
                        out.add(e.deepCopy());
                    }
                }
                return out;
            }
        });

        // TeacherModel.getTeacherPrice_k: teacher_id, teachering_id, type (1 lessons, 2 accompany); the price is the
        // teacher's standing one for that kind, "" when the teacher does not take it
        b.route("getTeacherPrice_k", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject t = b.find("teachers", "teacher_id", r.num("teacher_id"));
                JsonObject o = new JsonObject();
                if (t != null && r.num("type") == 1) {
                    o.addProperty("danjia", Backend.text(t, "jiage"));
                } else if (t != null && r.num("type") == 2) {
                    o.addProperty("danjia", Backend.text(t, "peidudanjia"));
                    o.addProperty("zongjia", Backend.text(t, "zongjia"));
                } else {
                    o.addProperty("danjia", "");
                }
                return o;
            }
        });
    }
}
