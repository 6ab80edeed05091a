// Stand-in for the school's server, written from the app's calls: assessments, indicators, scores and results.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer.Fail;
import schoolserver.State.Assess;
import schoolserver.State.Group;
import schoolserver.State.Item;
import schoolserver.State.Project;
import schoolserver.State.Score;
import schoolserver.State.Std;
import schoolserver.State.User;

import static schoolserver.SchoolServer.list;
import static schoolserver.SchoolServer.map;
import static schoolserver.SchoolServer.need;
import static schoolserver.SchoolServer.ok;
import static schoolserver.SchoolServer.vd;

/** The assess/* calls of scoring. Replies use the field names of the app's model classes. */
class Scoring {
    private final SchoolServer server;

    Scoring(SchoolServer server) {
        this.server = server;
    }

    /** The reply to an assess/* scoring call, or null when the call is not one of these. */
    Object handle(String call, Map<String, String> p, User me) {
        State st = server.state;
        switch (call) {
            case "assess/query-task": return list(myAssessments(me, false), p, a -> taskSummary(a, me));
            case "assess/query-role": {
                Assess a = assess(me, need(p, "assessId"));
                List<Object> out = new ArrayList<>();
                for (String r : me.roles) if (a.roles.contains(r)) out.add(roleVo(a, r));
                return ok(out);
            }
            case "assess/query-projects": {
                Assess a = assess(me, need(p, "assessId"));
                String roleId = myRole(me, p.get("roleId"));
                List<Object> out = new ArrayList<>();
                for (Project pr : a.projects)
                    if (pr.scorers.contains(roleId)) out.add(map("projectId", pr.projectId, "projectName", pr.projectName,
                            "templateType", map("name", pr.templateType), "groups", groupVos(pr)));
                return ok(out);
            }
            case "assess/query-score-tasks": {
                Group g = scoringGroup(me, p);
                String targetRole = need(p, "taskTargetRoleId");
                List<User> targets = new ArrayList<>();
                for (User t : st.targetsOf(g)) if (t.roles.contains(targetRole) && t != me) targets.add(t);
                return list(targets, p, t -> taskVo(g, t, targetRole, me));
            }
            case "assess/query-score-detail": {
                Group g = scoringGroup(me, p);
                User t = target(g, need(p, "taskTargetUserId"), me);
                return ok(map("scoreItems", itemVos(g, t, me)));
            }
            case "assess/query-onekey-score-detail": {
                Group g = scoringGroup(me, p);
                String targetRole = need(p, "taskTargetRoleId");
                List<String> ids = new ArrayList<>();
                for (User t : st.targetsOf(g)) if (t.roles.contains(targetRole) && t != me) ids.add(State.taskId(g.project, t));
                return ok(map("scoreItems", itemVos(g, null, me), "taskTargetIds", String.join(",", ids)));
            }
            case "assess/query-group": {
                Group g = group(me, need(p, "childId"));
                if (p.get("projectId") != null && !g.project.projectId.equals(p.get("projectId"))) throw new Fail("分组不属于该项目");
                return ok(itemVos(g, null, me));
            }
            case "assess/submit-score": return submit(me, p.get("jsonScore"), null);
            case "assess/onekey-submit-score": {
                Group g = group(me, need(p, "childId"));
                myRole(me, p.get("roleId"));
                List<User> targets = new ArrayList<>();
                for (String id : need(p, "taskTargetIds").split(",")) {
                    Object[] task = st.task(id.trim());
                    if (task == null || task[0] != g.project) throw new Fail("考核对象不存在: " + id);
                    targets.add((User) task[1]);
                }
                return submit(me, p.get("jsonScore"), targets);
            }
            case "assess/modify-history-score": return modify(me, p.get("jsonScore"));
            case "assess/query-score-history": {
                Group g = group(me, need(p, "childId"));
                User t = taskUser(need(p, "scoreTargetId"), g);
                List<Object> out = new ArrayList<>();
                int n = 0;
                for (String date : roundDates(me, t, g))
                    out.add(map("scoreTargetId", p.get("scoreTargetId"), "scoreDate", date, "userId", t.uniqueId,
                            "roleId", p.get("roleId"), "childId", g.groupChildId, "number", "第" + (++n) + "次"));
                return ok(out);
            }
            case "assess/query-score-history-detail": {
                Group g = group(me, need(p, "childId"));
                User t = taskUser(need(p, "scoreTargetId"), g);
                String date = need(p, "scoreDate");
                List<Object> out = new ArrayList<>();
                for (Item i : g.items)
                    for (Score s : st.scoreList)
                        if (s.scorerId.equals(me.uniqueId) && s.targetId.equals(t.uniqueId)
                                && s.itemId.equals(i.assessTargetId) && s.date.equals(date)) out.add(itemVo(i, s));
                return ok(out);
            }
            case "assess/create-target": {
                Group g = editableGroup(me, need(p, "childId"));
                if (p.get("roleId") != null && !p.get("roleId").isEmpty()) myRole(me, p.get("roleId"));
                String text = itemText(g, p, null);
                Item i = new Item();
                i.assessTargetId = st.newId("i-");
                i.item = text;
                i.creator = me.uniqueId;
                i.group = g;
                g.items.add(i);
                return ok(map("assessTargetId", i.assessTargetId, "item", i.item, "childId", g.groupChildId,
                        "projectId", g.project.projectId, "creator", i.creator, "removeState", "0", "groupId", g.groupChildId));
            }
            case "assess/edit-target": {
                Item i = editableItem(me, need(p, "assessTargetId"));
                i.item = itemText(i.group, p, i);
                return ok(null);
            }
            case "assess/remove-target": {
                Item i = editableItem(me, need(p, "assessTargetId"));
                i.group.items.remove(i);
                for (Iterator<Score> it = st.scoreList.iterator(); it.hasNext(); )
                    if (it.next().itemId.equals(i.assessTargetId)) it.remove();
                return ok(null);
            }
            case "assess/query-project-score-detail": {
                Assess a = assess(me, need(p, "assessId"));
                List<Object> out = new ArrayList<>();
                for (Project pr : a.projects) {
                    List<Object> items = new ArrayList<>();
                    for (Group g : pr.groups)
                        if (st.roleIn(me, g.targets) != null)
                            for (Item i : g.items) items.add(map("item", i.item, "groupChildId", g.groupChildId,
                                    "assessTargetId", i.assessTargetId, "scoreAvg", round(st.itemAverage(me.uniqueId, i))));
                    if (!items.isEmpty())
                        out.add(map("projectName", pr.projectName, "score", st.projectScore(me, pr), "items", items));
                }
                return ok(out);
            }
            case "assess/my-assess-tops": return list(myAssessments(me, true), p, a -> {
                List<User> ranked = ranking(a);
                double mine = total(me, a);
                int rank = 1;
                for (User u : ranked) if (total(u, a) > mine) rank++;
                List<String> targetRoles = new ArrayList<>();
                for (Project pr : a.projects) for (Group g : pr.groups) targetRoles.addAll(g.targets);
                return map("assessId", a.uniqueId, "roleId", st.roleIn(me, targetRoles), "name", a.name,
                        "beginDate", a.beginDate, "endDate", a.endDate,
                        "assessState", a.open() ? vd(0, "进行中") : vd(1, "已结束"), "score", mine, "rank", rank);
            });
            case "assess/query-assess-top10": {
                Assess a = assess(me, need(p, "assessId"));
                List<User> ranked = ranking(a);
                List<Object> out = new ArrayList<>();
                for (User u : ranked.subList(0, Math.min(10, ranked.size())))
                    out.add(map("realName", u.realName, "photoUrl", u.photoUrl, "roleName", roleName(u, a), "score", total(u, a)));
                return ok(out);
            }
            case "assess/query-assess-score-schedule": {
                Assess a = assess(me, need(p, "assessId"));
                principal(me);
                need(p, "projectType");
                String type = p.get("projectType");   // an enum's name: taken as sent, not trimmed
                List<Object[]> rows = new ArrayList<>();
                for (Project pr : a.projects)
                    if (pr.templateType.equals(type)) for (User t : targets(pr)) rows.add(new Object[]{pr, t});
                return list(rows, p, r -> {
                    Project pr = (Project) r[0];
                    User t = (User) r[1];
                    boolean done = true;
                    for (User s : st.scorersOf(pr)) if (s != t) done &= scoredAll(pr, s, t);
                    return map("targetId", State.taskId(pr, t), "realName", t.realName, "photoUrl", t.photoUrl,
                            "roleName", roleName(t, pr.assess), "score", st.projectScore(t, pr),
                            "markingState", done ? vd(1, "已完成") : vd(2, "未完成"));
                });
            }
            case "assess/query-project-score-schedule": {
                principal(me);
                Object[] task = st.task(need(p, "targetId"));
                if (task == null) throw new Fail("考核对象不存在");
                Project pr = (Project) task[0];
                User t = (User) task[1];
                List<User> scorers = new ArrayList<>(st.scorersOf(pr));
                scorers.remove(t);
                return list(scorers, p, s -> {
                    List<Object> persons = new ArrayList<>();
                    double sum = 0;
                    for (Group g : pr.groups)
                        if (st.roleIn(t, g.targets) != null)
                            for (Item i : g.items) {
                                Score sc = st.current(s.uniqueId, t.uniqueId, i.assessTargetId);
                                Std std = sc == null ? null : st.std(g, sc.stdId);
                                sum += sc == null ? 0 : sc.score;
                                persons.add(map("assessTarget", i.item, "scoreStandard", std == null ? "" : std.name,
                                        "score", sc == null ? 0 : sc.score));
                            }
                    return map("targetId", p.get("targetId"), "realName", s.realName, "photoUrl", s.photoUrl,
                            "roleName", st.role(st.roleIn(s, pr.scorers)).roleName, "score", round(sum), "scorePersons", persons,
                            "markingState", scoredAll(pr, s, t) ? vd(1, "已完成") : vd(2, "未完成"));
                });
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- checks and look-ups

    private Assess assess(User me, String id) {
        Assess a = server.state.assess(id);
        if (a == null || !a.schoolId.equals(me.schoolId)) throw new Fail("考核不存在");
        return a;
    }

    private Group group(User me, String childId) {
        Group g = server.state.group(childId);
        if (g == null || !g.project.assess.schoolId.equals(me.schoolId)) throw new Fail("分组不存在");
        return g;
    }

    /** roleId must be one of mine; returns it. */
    private String myRole(User me, String roleId) {
        if (roleId == null || !me.roles.contains(roleId)) throw new Fail("您没有该角色");
        return roleId;
    }

    /** The group (childId) of the project (projectId) that I score in the role roleId. */
    private Group scoringGroup(User me, Map<String, String> p) {
        Group g = group(me, need(p, "childId"));
        if (p.get("projectId") != null && !g.project.projectId.equals(p.get("projectId"))) throw new Fail("分组不属于该项目");
        if (!g.project.scorers.contains(myRole(me, p.get("roleId")))) throw new Fail("该角色不参与此项目打分");
        return g;
    }

    private User target(Group g, String userId, User me) {
        User t = server.state.user(userId);
        if (t == null || t == me || !server.state.targetsOf(g).contains(t)) throw new Fail("考核对象不存在");
        return t;
    }

    private User taskUser(String taskId, Group g) {
        Object[] task = server.state.task(taskId);
        if (task == null || task[0] != g.project) throw new Fail("考核对象不存在");
        return (User) task[1];
    }

    private void principal(User me) {
        for (String r : me.roles) if (server.state.role(r).userRole == 101) return;
        throw new Fail("只有校长可以查看");
    }

    /** A group of an open assessment whose indicators I may change: I score its project and it allows adding. */
    private Group editableGroup(User me, String childId) {
        Group g = group(me, childId);
        if (!g.project.assess.open()) throw new Fail("考核已结束");
        if (g.operatTargetAuth == 1) throw new Fail("该分组不能修改考核项目");
        if (server.state.roleIn(me, g.project.scorers) == null) throw new Fail("您不参与此项目打分");
        return g;
    }

    private Item editableItem(User me, String id) {
        Item i = server.state.item(id);
        if (i == null) throw new Fail("考核项目不存在");
        editableGroup(me, i.group.groupChildId);
        if (i.fixed) throw new Fail("固定考核项目不能修改");
        return i;
    }

    private static String itemText(Group g, Map<String, String> p, Item self) {
        String text = need(p, "item");
        for (Item i : g.items) if (i != self && i.item.equals(text)) throw new Fail("考核项目已存在");
        return text;
    }

    // ---------------------------------------------------------------- replies

    private Map<String, Object> roleVo(Assess a, String roleId) {
        State.Role r = server.state.role(roleId);
        return map("assessId", a.uniqueId, "assessStandardId", a.uniqueId + "." + roleId, "roleId", roleId,
                "roleName", r.roleName, "userRole", map("value", r.userRole));
    }

    private List<Object> groupVos(Project pr) {
        List<Object> out = new ArrayList<>();
        for (Group g : pr.groups) {
            List<Object> roles = new ArrayList<>();
            for (String r : g.targets) roles.add(roleVo(pr.assess, r));
            out.add(map("groupChildId", g.groupChildId, "childName", g.childName, "groupName", g.groupName,
                    "operatTargetAuth", map("value", g.operatTargetAuth), "repeatedScore", map("value", g.repeatedScore),
                    "display", map("value", g.display), "roles", roles));
        }
        return out;
    }

    private Map<String, Object> taskVo(Group g, User t, String targetRole, User me) {
        boolean scored = scoredAny(g, me, t);
        return map("userId", t.uniqueId, "realName", t.realName, "roleName", server.state.role(targetRole).roleName,
                "photoUrl", t.photoUrl, "roleId", targetRole, "projectId", g.project.projectId,
                "assessId", g.project.assess.uniqueId, "taskTargetId", State.taskId(g.project, t),
                "state", scored ? vd(1, "已打分") : vd(0, "待打分"), "openWinMode", vd(g.openWinMode, ""),
                "scoreItems", g.openWinMode == 1 ? itemVos(g, t, me) : null);
    }

    /** The group's indicators with my current score on target t (none when t is null). */
    private List<Object> itemVos(Group g, User t, User me) {
        List<Object> out = new ArrayList<>();
        for (Item i : g.items)
            out.add(itemVo(i, t == null ? null : server.state.current(me.uniqueId, t.uniqueId, i.assessTargetId)));
        return out;
    }

    /** An indicator as the app's ScoreItems; the chosen standard carries the score. Unscored: selectedScoreStandardId "". */
    private Map<String, Object> itemVo(Item i, Score s) {
        List<Object> stds = new ArrayList<>();
        for (Std std : server.state.standards(i.group)) {
            Map<String, Object> type = std.formulaType == null ? map("value", 0)
                    : map("value", 1, "formulaType", map("name", std.formulaType));
            boolean chosen = s != null && s.stdId.equals(std.uniqueId);
            stds.add(map("uniqueId", std.uniqueId, "name", std.name, "score", chosen ? State.num(s.score) : null,
                    "scoreType", type, "fixedScore", std.fixedScore, "lowerScore", std.lowerScore, "upperScore", std.upperScore));
        }
        return map("item", i.item, "assessTargetId", i.assessTargetId, "childId", i.group.groupChildId,
                "projectId", i.group.project.projectId, "groupId", i.group.groupChildId, "creator", i.creator,
                "removeState", map("value", i.fixed ? 1 : 0),
                "selectedScoreStandardId", s == null ? "" : s.stdId, "score", s == null ? null : State.num(s.score),
                "scoreStandards", stds);
    }

    private Map<String, Object> taskSummary(Assess a, User me) {
        int all = 0, done = 0;
        for (Project pr : a.projects) {
            if (server.state.roleIn(me, pr.scorers) == null) continue;
            for (Group g : pr.groups)
                for (User t : server.state.targetsOf(g)) {
                    if (t == me) continue;
                    all++;
                    if (scoredAny(g, me, t)) done++;
                }
        }
        return map("uniqueId", a.uniqueId, "name", a.name, "assessStatus", a.status, "beginDateStr", a.beginDate,
                "endDateStr", a.endDate, "allPerson", all, "alreadyPerson", done);
    }

    // ---------------------------------------------------------------- rules

    /** Assessments of my school that I take part in (asTarget: in which I am scored), open ones first. */
    private List<Assess> myAssessments(User me, boolean asTarget) {
        List<Assess> out = new ArrayList<>();
        for (Assess a : server.state.assessments) {
            if (!a.schoolId.equals(me.schoolId)) continue;
            if (asTarget ? targets(a).contains(me) : server.state.roleIn(me, a.roles) != null) out.add(a);
        }
        Collections.sort(out, (x, y) -> Boolean.compare(y.open(), x.open()));
        return out;
    }

    private boolean scoredAny(Group g, User scorer, User t) {
        for (Item i : g.items) if (server.state.current(scorer.uniqueId, t.uniqueId, i.assessTargetId) != null) return true;
        return false;
    }

    private boolean scoredAll(Project pr, User scorer, User t) {
        for (Group g : pr.groups)
            if (server.state.roleIn(t, g.targets) != null)
                for (Item i : g.items) if (server.state.current(scorer.uniqueId, t.uniqueId, i.assessTargetId) == null) return false;
        return true;
    }

    private List<User> targets(Project pr) {
        LinkedHashSet<User> out = new LinkedHashSet<>();
        for (Group g : pr.groups) out.addAll(server.state.targetsOf(g));
        return new ArrayList<>(out);
    }

    private List<User> targets(Assess a) {
        LinkedHashSet<User> out = new LinkedHashSet<>();
        for (Project pr : a.projects) out.addAll(targets(pr));
        return new ArrayList<>(out);
    }

    private double total(User u, Assess a) {
        double sum = 0;
        for (Project pr : a.projects) sum += server.state.projectScore(u, pr);
        return round(sum);
    }

    /** The assessment's teachers, best total first. */
    private List<User> ranking(Assess a) {
        List<User> out = targets(a);
        Collections.sort(out, (x, y) -> Double.compare(total(y, a), total(x, a)));
        return out;
    }

    private String roleName(User u, Assess a) {
        List<String> targetRoles = new ArrayList<>();
        for (Project pr : a.projects) for (Group g : pr.groups) targetRoles.addAll(g.targets);
        String r = server.state.roleIn(u, targetRoles);
        return r == null ? "" : server.state.role(r).roleName;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** A score fits a standard: the fixed score, or a value inside the range of its formula type. */
    static boolean fits(Std s, double v) {
        if (s.formulaType == null) return Math.abs(v - s.fixedScore) < 1e-9;
        double x = s.lowerScore, y = s.upperScore;
        switch (s.formulaType) {
            case "FULLY_CLOSE": return v >= x && v <= y;
            case "LEFT_CLOSE_RIGHT_OPEN": return v >= x && v < y;
            case "FULLY_OPEN": return v > x && v < y;
            case "LEFT_OPEN_RIGHT_CLOSE": return v > x && v <= y;
            default: return false;
        }
    }

    /** One checked entry of a jsonScore: my score for target on item. */
    private Score entry(User me, User target, Item item, JsonObject o) {
        if (item == null) throw new Fail("考核项目不存在");
        Group g = item.group;
        if (!g.project.assess.schoolId.equals(me.schoolId)) throw new Fail("考核项目不存在");
        if (!g.project.assess.open()) throw new Fail("考核已结束");
        if (server.state.roleIn(me, g.project.scorers) == null) throw new Fail("您不参与此项目打分");
        if (target == null || target == me || !server.state.targetsOf(g).contains(target)) throw new Fail("考核对象不存在");
        Std std = server.state.std(g, str(o, "scoreStandardId"));
        if (std == null) throw new Fail("评分标准不存在");
        double v = o.has("score") ? o.get("score").getAsDouble() : std.fixedScore;
        if (!fits(std, v)) throw new Fail("分数" + State.num(v) + "不在“" + std.name + "”的范围内");
        Score s = new Score();
        s.scorerId = me.uniqueId;
        s.targetId = target.uniqueId;
        s.itemId = item.assessTargetId;
        s.stdId = std.uniqueId;
        s.score = v;
        return s;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray scoresOf(String json) {
        try {
            JsonArray a = new JsonParser().parse(json == null ? "" : json).getAsJsonArray();
            if (a.size() == 0) throw new Fail("暂未打分");
            return a;
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new Fail("jsonScore 格式错误");
        }
    }

    /**
     * Stores scores: all entries are checked first, nothing is stored if one fails. Per teacher and group,
     * a group with repeat scoring gets a new round (its own date, kept as history); otherwise my earlier
     * score of the indicator is replaced. targets != null: one-key scoring, each entry goes to every target.
     */
    private Object submit(User me, String json, List<User> targets) {
        State st = server.state;
        List<Score> checked = new ArrayList<>();
        for (JsonElement e : scoresOf(json)) {
            JsonObject o = e.getAsJsonObject();
            String itemId = str(o, "scoreTargetId") != null && targets == null ? str(o, "scoreTargetId") : str(o, "assessTargetId");
            Item item = st.item(String.valueOf(itemId));
            if (targets == null) checked.add(entry(me, st.user(String.valueOf(str(o, "scorePersonId"))), item, o));
            else for (User t : targets) checked.add(entry(me, t, item, o));
        }
        Map<String, String> dates = new LinkedHashMap<>();   // teacher + group -> date of this round
        for (Score s : checked) {
            Group g = st.item(s.itemId).group;
            String key = s.targetId + "|" + g.groupChildId;
            if (!dates.containsKey(key)) dates.put(key, st.stamp());
            s.date = dates.get(key);
            if (g.repeatedScore != 1) {
                for (Iterator<Score> it = st.scoreList.iterator(); it.hasNext(); ) {
                    Score old = it.next();
                    if (old.scorerId.equals(s.scorerId) && old.targetId.equals(s.targetId) && old.itemId.equals(s.itemId)) it.remove();
                }
            }
            st.scoreList.add(s);
        }
        return ok(null);
    }

    /** Changes my latest score of each indicator sent (the app does not say which round); its date stays. */
    private Object modify(User me, String json) {
        State st = server.state;
        List<Score[]> changes = new ArrayList<>();
        for (JsonElement e : scoresOf(json)) {
            JsonObject o = e.getAsJsonObject();
            Score s = entry(me, st.user(String.valueOf(str(o, "scorePersonId"))), st.item(String.valueOf(str(o, "scoreTargetId"))), o);
            Score old = st.current(me.uniqueId, s.targetId, s.itemId);
            if (old == null) throw new Fail("没有可修改的打分");
            changes.add(new Score[]{old, s});
        }
        for (Score[] c : changes) {
            c[0].stdId = c[1].stdId;
            c[0].score = c[1].score;
        }
        return ok(null);
    }

    /** Dates of my scoring rounds of teacher t in group g, oldest first. */
    private List<String> roundDates(User me, User t, Group g) {
        LinkedHashSet<String> dates = new LinkedHashSet<>();
        for (Score s : server.state.scoreList) {
            Item i = server.state.item(s.itemId);
            if (i != null && i.group == g && s.scorerId.equals(me.uniqueId) && s.targetId.equals(t.uniqueId)) dates.add(s.date);
        }
        List<String> out = new ArrayList<>(dates);
        Collections.sort(out);
        return out;
    }
}
