// Part of the stand-in for the app's backend server: handlers for the home screen, matching requests and their responders, messages and angel applications.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A matching request (table `requests`) is a K12 one (option 1, its request_id is the app's
 * teaching_id) or a Young one (option 3, accompany_id). When stored it gets as responders (table
 * `responders`, whose responder_id is the app's teaching_teacher_id, accompany_teacher_id or
 * order_coach_id) the teachers of its kind whose stage, subject, sex and certification fit, and the
 * institutions that teach its grade; each stays unread until the responders screen reads it.
 */
final class Home {
    private static final String BUSY = "您有预约正在进行中请稍后再发";
    /** Grade label → the coaches' price field for it. */
    private static final String[][] GRADES = {{"年级", "xiaoxue"}, {"初一", "chuyi"}, {"初二", "chuer"},
            {"初三", "chusan"}, {"高一", "gaoyi"}, {"高二", "gaoer"}, {"高三", "gaosan"}};

    private Home() {
    }

    static void install(final Backend b) {
        // HomeApplyModel.getk12: user_id, teacher_kind (1 certified, 2 general), teacher_sex (1 male, 2 female,
        // 3 either), stage, grade, course
        b.route("getk12", request(b, 1));
        // HomeApplyModel.getyoung: the same without course
        b.route("getyoung", request(b, 3));

        // HomeApplyModel.getUnReadNum: user_id → unread responders per request and their sums
        b.route("getUnReadNum", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject num = new JsonObject();
                JsonArray k = new JsonArray(), p = new JsonArray(), c = new JsonArray();
                for (JsonObject q : requests(b, r.num("user_id"))) {
                    JsonObject tag = view(q);
                    tag.addProperty("count", count(b, q, false, true));
                    (q.get("option").getAsInt() == 1 ? k : p).add(tag);
                    JsonObject coachTag = view(q);
                    coachTag.addProperty("count", count(b, q, true, true));
                    c.add(coachTag);
                }
                num.addProperty("k_count", sum(k));
                num.addProperty("p_count", sum(p));
                num.addProperty("c_count", sum(c));
                num.add("k", k);
                num.add("p", p);
                num.add("c", c);
                return num;
            }
        });

        // HomeApplyModel.getReadK / getReadY / getReadCK / getReadCY: list = JSON array of the responders' ids
        b.route("getReadK", read(b, "teaching_teacher_id", 1, false));
        b.route("getReadY", read(b, "accompany_teacher_id", 3, false));
        b.route("getReadCK", read(b, "order_coach_id", 1, true));
        b.route("getReadCY", read(b, "order_coach_id", 3, true));

        // NewsModel.getTeacherforTime: user_id → the user's requests with how many teachers responded
        b.route("getTeacherforTime", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return byKind(b, r.num("user_id"), "k", false);
            }
        });

        // NewsModel.getCoachTeacherforTime: user_id → the user's requests that institutions answered
        b.route("getCoachTeacherforTime", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray out = new JsonArray();
                for (JsonObject q : requests(b, r.num("user_id"))) {
                    JsonArray coaches = responders(b, q, true);
                    if (coaches.size() > 0) {
                        JsonObject row = view(q);
                        row.addProperty("laoshi", coaches.size());
                        // the app sends this back to cancel these answers: the first one's id names them
                        row.add("coach_id", coaches.get(0).getAsJsonObject().get("responder_id"));
                        out.add(row);
                    }
                }
                return out;
            }
        });

        // NewsModel.getKTeacherfortime: teaching_id; getYTeacherfortime: accompany_id; getCTeacherfortime: either
        b.route("getKTeacherfortime", answers(b, "teaching_id", false));
        b.route("getYTeacherfortime", answers(b, "accompany_id", false));
        b.route("getCTeacherfortime", answers(b, null, true));

        // NewsModel.DelNews: type 1 = K12 request (id = teaching_id), 3 = Young request (accompany_id),
        // 2 = the institutions' answers to one request (id = getCoachTeacherforTime's coach_id, the first answer's id)
        b.route("DelNews", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                int type = r.num("type");
                int id = r.num("id");
                boolean gone = false;
                JsonObject answer = b.find("responders", "responder_id", id);
                if (type == 2 && answer != null && answer.get("coach_id").getAsInt() != 0) {
                    for (JsonElement e : responders(b, b.find("requests", "request_id", answer.get("request_id").getAsInt()), true)) {
                        b.table("responders").remove(e);
                    }
                    gone = true;
                } else if (type != 2) {
                    JsonObject q = b.find("requests", "request_id", id);
                    if (q != null && q.get("option").getAsInt() == type) {
                        b.table("requests").remove(q);
                        remove(b.table("responders"), "request_id", id);
                        gone = true;
                    }
                }
                return gone ? Backend.ok() : Backend.fail("预约不存在");
            }
        });

        // NewsModel.getSysNews: user_id → notices for everyone (user_id 0) and for this user
        b.route("getSysNews", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.table("sysnews")) {
                    int to = e.getAsJsonObject().get("user_id").getAsInt();
                    if (to == 0 || to == r.num("user_id")) {
                        out.add(e);
                    }
                }
                return out;
            }
        });

        // NewsModel.getNewsCoupon: the coupons on offer
        b.route("getNewsCoupon", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.table("offered_coupons").deepCopy();
            }
        });

        // MineInfoModel.getFouce: user_id → the user's requests as orders, K12 and Young
        b.route("getFouce", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return byKind(b, r.num("user_id"), "k12", true);
            }
        });

        // HomeApplyModel.getangle: user_id, name, phone, remarks → an application under review
        b.route("getangle", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                if (b.find("users", "user_id", r.num("user_id")) == null) {
                    return Backend.fail("请先登录");
                }
                JsonObject a = new JsonObject();
                a.addProperty("angel_apply_id", b.nextId("angel_applies", "angel_apply_id"));
                a.addProperty("user_id", r.num("user_id"));
                a.addProperty("name", r.str("name"));
                a.addProperty("phone", r.str("phone"));
                a.addProperty("remarks", r.str("remarks"));
                a.addProperty("time", Orders.now());
                b.table("angel_applies").add(a);
                return Backend.ok();
            }
        });

        // HomeApplyModel.getIsAngle: user_id → true for an angel user, else why "正在审核" while applied
        b.route("getIsAngle", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonObject user = b.find("users", "user_id", r.num("user_id"));
                if (user != null && Backend.text(user, "user_angel").equals("1")) {
                    return Backend.ok();
                }
                return Backend.fail(b.find("angel_applies", "user_id", r.num("user_id")) != null ? "正在审核" : "未申请");
            }
        });

        // HomeApplyModel.getAnglePrivilege: the platform's text on angel users' privileges
        b.route("getAnglePrivilege", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.state.get("angel_privilege").deepCopy();
            }
        });

        // HomeApplyModel.getCarousel: the home banner's items
        b.route("getCarousel", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.table("carousels").deepCopy();
            }
        });

        // HomeApplyModel.getVersion: the latest version, its download and the lowest version still allowed
        b.route("getVersion", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return b.state.get("version").deepCopy();
            }
        });

        // The latest version's package, downloaded by the app's UpdateService
        b.route("download/llsparent.apk", new Backend.Handler() {
            public Object handle(Backend.Request r) {
                return new JsonPrimitive("package of version " + Backend.text(b.state.getAsJsonObject("version"), "banbenhao"));
            }
        });
    }

    /** Stores a request of that option unless the user has one open, and finds its responders. */
    private static Backend.Handler request(final Backend b, final int option) {
        return new Backend.Handler() {
            public Object handle(Backend.Request r) {
                int user = r.num("user_id");
                if (b.find("users", "user_id", user) == null) {
                    return Backend.fail("请先登录");
                }
                for (JsonObject q : requests(b, user)) {
                    if (q.get("option").getAsInt() == option) {
                        return Backend.fail(BUSY);
                    }
                }
                int id = b.nextId("requests", "request_id");
                JsonObject q = new JsonObject();
                q.addProperty("request_id", id);
                q.addProperty("user_id", user);
                q.addProperty("option", option);
                q.addProperty("teacher_grade", r.str("stage"));
                q.addProperty("grade_num", r.str("grade"));
                q.addProperty("teacher_subject", r.str("course"));
                q.addProperty("time", Orders.now());
                b.table("requests").add(q);
                String sex = r.num("teacher_sex") == 1 ? "男" : r.num("teacher_sex") == 2 ? "女" : null;
                for (JsonElement e : b.table("teachers")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("option").getAsInt() == option
                            && Backend.text(t, "teacher_grade").equals(r.str("stage"))
                            && (option != 1 || Backend.text(t, "teacher_subject").equals(r.str("course")))
                            && (sex == null || Backend.text(t, "teacher_sex").equals(sex))
                            && Backend.text(t, "lelesi_teacher").equals("2") == (r.num("teacher_kind") == 1)) {
                        respond(b, id, "teacher_id", t.get("teacher_id").getAsInt());
                    }
                }
                for (String[] grade : GRADES) {
                    if (r.str("grade").contains(grade[0])) {
                        for (JsonElement e : b.table("coaches")) {
                            if (!Backend.text(e.getAsJsonObject(), grade[1]).isEmpty()) {
                                respond(b, id, "coach_id", e.getAsJsonObject().get("coach_id").getAsInt());
                            }
                        }
                    }
                }
                return Backend.ok();
            }
        };
    }

    private static void respond(Backend b, int request, String key, int id) {
        JsonObject a = new JsonObject();
        a.addProperty("responder_id", b.nextId("responders", "responder_id"));
        a.addProperty("request_id", request);
        a.addProperty("teacher_id", key.equals("teacher_id") ? id : 0);
        a.addProperty("coach_id", key.equals("coach_id") ? id : 0);
        a.addProperty("read", false);
        b.table("responders").add(a);
    }

    /** The user's open requests, newest first. */
    private static JsonObject[] requests(Backend b, int user) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : b.table("requests")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out.toArray(new JsonObject[0]);
    }

    /** The request as the app's TeacherBean/OrderBean: its id under teaching_id or accompany_id. */
    private static JsonObject view(JsonObject q) {
        JsonObject row = new JsonObject();
        int option = q.get("option").getAsInt();
        row.addProperty("option", option);
        row.addProperty("teaching_id", option == 1 ? q.get("request_id").getAsInt() : 0);
        row.addProperty("accompany_id", option == 3 ? q.get("request_id").getAsInt() : 0);
        for (String key : new String[]{"teacher_grade", "grade_num", "teacher_subject", "time"}) {
            row.add(key, q.get(key));
        }
        return row;
    }

    /** The request's responders: institutions or teachers. */
    private static JsonArray responders(Backend b, JsonObject q, boolean coaches) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("responders")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("request_id").equals(q.get("request_id")) && (a.get("coach_id").getAsInt() != 0) == coaches) {
                out.add(a);
            }
        }
        return out;
    }

    private static int count(Backend b, JsonObject q, boolean coaches, boolean unread) {
        int n = 0;
        for (JsonElement e : responders(b, q, coaches)) {
            if (!unread || !e.getAsJsonObject().get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    private static int sum(JsonArray tags) {
        int n = 0;
        for (JsonElement e : tags) {
            n += e.getAsJsonObject().get("count").getAsInt();
        }
        return n;
    }

    private static boolean remove(JsonArray table, String key, int id) {
        boolean any = false;
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get(key).getAsInt() == id) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    /** Marks the listed responders of requests of that option read. */
    private static Backend.Handler read(final Backend b, final String key, final int option, final boolean coaches) {
        return new Backend.Handler() {
            public Object handle(Backend.Request r) {
                for (JsonElement e : b.gson.fromJson(r.str("list"), JsonArray.class)) {
                    JsonObject a = b.find("responders", "responder_id", e.getAsJsonObject().get(key).getAsInt());
                    JsonObject q = a == null ? null : b.find("requests", "request_id", a.get("request_id").getAsInt());
                    if (q != null && q.get("option").getAsInt() == option && (a.get("coach_id").getAsInt() != 0) == coaches) {
                        a.addProperty("read", true);
                    }
                }
                return Backend.ok();
            }
        };
    }

    /**
     * The responders of the request named by that field (null: teaching_id, else accompany_id), as
     * TeacherBean rows: the teacher's or institution's own fields and the responder's id.
     */
    private static Backend.Handler answers(final Backend b, final String field, final boolean coaches) {
        return new Backend.Handler() {
            public Object handle(Backend.Request r) {
                JsonArray out = new JsonArray();
                int id = field != null ? r.num(field) : r.num("teaching_id") != 0 ? r.num("teaching_id") : r.num("accompany_id");
                JsonObject q = b.find("requests", "request_id", id);
                if (q == null) {
                    return out;
                }
                int option = q.get("option").getAsInt();
                for (JsonElement e : responders(b, q, coaches)) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject row;
                    if (coaches) {
                        JsonObject coach = b.find("coaches", "coach_id", a.get("coach_id").getAsInt());
                        row = new JsonObject();
                        row.add("coach_id", a.get("coach_id"));
                        row.addProperty("coach_name", Backend.text(coach, "coach_name"));
                        row.addProperty("teacher_images", Backend.text(coach, "coach_images"));
                        row.addProperty("teacher_grade", Backend.text(q, "teacher_grade"));
                        row.addProperty("option", option);
                        row.addProperty("order_coach_id", a.get("responder_id").getAsInt());
                    } else {
                        row = b.find("teachers", "teacher_id", a.get("teacher_id").getAsInt()).deepCopy();
                        row.addProperty(option == 1 ? "teaching_teacher_id" : "accompany_teacher_id",
                                a.get("responder_id").getAsInt());
                        row.addProperty("evaluate_stars", Integer.parseInt("0" + Backend.text(row, "teacher_rating").replaceAll("\\D", "")));
                        row.addProperty("keshi", lessons(b, row.get("teacher_id").getAsInt()));
                        if (option == 3) {
                            // a month of accompany lessons, the block of 22 the booking form charges
                            row.addProperty("price", Backend.text(row, "zongjia"));
                        }
                    }
                    out.add(row);
                }
                return out;
            }
        };
    }

    /** Lessons the teacher has given in all orders. */
    private static int lessons(Backend b, int teacher) {
        int n = 0;
        for (JsonElement e : b.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("teacher_id").getAsInt() == teacher && o.has("user_ended")) {
                n += o.get("user_ended").getAsInt();
            }
        }
        return n;
    }

    /**
     * The user's requests with their count of teachers, K12 under kKey and Young under "peidu";
     * withCoach adds the first institution that answered (0 when none).
     */
    private static JsonObject byKind(Backend b, int userId, String kKey, boolean withCoach) {
        JsonArray k = new JsonArray(), peidu = new JsonArray();
        for (JsonObject q : requests(b, userId)) {
            JsonObject row = view(q);
            row.addProperty("laoshi", count(b, q, false, false));
            if (withCoach) {
                JsonArray coaches = responders(b, q, true);
                row.add("coach_id", coaches.size() > 0 ? coaches.get(0).getAsJsonObject().get("coach_id")
                        : new JsonPrimitive(0));
            }
            (q.get("option").getAsInt() == 1 ? k : peidu).add(row);
        }
        JsonObject out = new JsonObject();
        out.add(kKey, k);
        out.add("peidu", peidu);
        return out;
    }
}
