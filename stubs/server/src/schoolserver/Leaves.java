// Stand-in for the school's server, written from the app's calls: leave, its approval, and days off.
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer.Fail;
import schoolserver.State.Leave;
import schoolserver.State.User;

import static schoolserver.SchoolServer.list;
import static schoolserver.SchoolServer.map;
import static schoolserver.SchoolServer.need;
import static schoolserver.SchoolServer.ok;
import static schoolserver.SchoolServer.page;
import static schoolserver.SchoolServer.ro;
import static schoolserver.SchoolServer.vd;

/**
 * The assess/* calls of leave and days off. A leave's approval: 0 pending, 5 rejected, 10 approved,
 * 15 withdrawn; ext5 on an approved one: 1 cancellation asked, 2 cancellation refused, 3 cancelled.
 * Rights (getOwnAuth): 0 = approves leave, 10 = sees approved leave; both may set days off.
 */
class Leaves {
    private final SchoolServer server;

    Leaves(SchoolServer server) {
        this.server = server;
    }

    Object handle(String call, Map<String, String> p, User me) {
        State st = server.state;
        switch (call) {
            case "assess/getOwnAuth": {
                List<Object> out = new ArrayList<>();
                for (int v : me.auth) out.add(vd(v, v == 0 ? "请假审批" : "请假查看"));
                return ok(out);
            }
            case "assess/addAssessDiligent": return add(p, me);
            case "assess/exec-leave-approval": return approve(p, me);
            case "assess/exec-diligent-cancel": {
                Leave l = st.leave(need(p, "uniqueId"));
                if (l == null || !l.userId.equals(me.uniqueId)) throw new Fail("只能撤销自己的请假");
                if (l.approval == 0) l.approval = 15;
                else if (l.approval == 10 && l.ext5 == 0) l.ext5 = 1;
                else throw new Fail("该请假不能撤销");
                return ok(vo(l));
            }
            case "assess/viewOtherPersonDiligent": {
                rights(me);
                String month = need(p, "searhTime");
                List<Leave> rows = new ArrayList<>();
                for (Leave l : st.leaves)
                    if (!l.userId.equals(me.uniqueId) && sameSchool(l, me) && l.sDate.startsWith(month)) rows.add(l);
                Collections.sort(rows, (a, b) -> b.createDate.compareTo(a.createDate));
                return list(rows, p, this::vo);
            }
            case "assess/viewAllPersonDiligentCount": {
                rights(me);
                return list(st.usersOf(me.schoolId), p, u -> {
                    double days = 0;
                    int n = 0;
                    for (Leave l : st.leaves) if (l.userId.equals(u.uniqueId) && counted(l)) { days += l.timeLong; n++; }
                    return map("userId", u.uniqueId, "realName", u.realName, "photoUrl", u.photoUrl, "timeLong", days, "totalNum", n);
                });
            }
            case "assess/queryMyDiligentDetail": {
                String uid = p.get("userId");
                User who = uid == null || uid.isEmpty() ? me : st.user(uid);
                if (who == null || !who.schoolId.equals(me.schoolId)) throw new Fail("教师不存在");
                if (who != me) rights(me);
                String month = need(p, "searhTime");
                List<Leave> rows = new ArrayList<>();
                double days = 0;
                int n = 0;
                for (Leave l : st.leaves)
                    if (l.userId.equals(who.uniqueId) && l.sDate.startsWith(month)) {
                        rows.add(l);
                        if (counted(l)) { days += l.timeLong; n++; }
                    }
                Collections.sort(rows, (a, b) -> b.sDate.compareTo(a.sDate));
                List<Object> page = new ArrayList<>();
                for (Leave l : page(rows, p)) page.add(vo(l));
                List<Object> out = new ArrayList<>();
                out.add(map("photoUrl", who.photoUrl, "realName", who.realName, "diligentCount", n, "diligentTime", days, "allList", page));
                return ro(true, "200", "操作成功", out, rows.size());
            }
            case "assess/query-rest-setting-page": {
                rights(me);
                List<Object> rows = new ArrayList<>();
                for (User u : page(st.usersOf(me.schoolId), p))
                    rows.add(map("restId", restId(u), "realName", u.realName, "photoUrl", u.photoUrl, "availableTimeLong", u.restDays));
                return map("success", true, "object", rows);
            }
            case "assess/setting-rest-timelong": {
                rights(me);
                List<Object[]> changes = new ArrayList<>();
                try {
                    for (JsonElement e : new JsonParser().parse(need(p, "jsonRest")).getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        User u = null;
                        for (User x : st.usersOf(me.schoolId)) if (restId(x).equals(o.get("restId").getAsString())) u = x;
                        if (u == null) throw new Fail("教师不存在");
                        double days = Double.parseDouble(o.get("restTimeLong").getAsString());
                        if (days < 0) throw new Fail("调休天数不能为负");
                        if (days > st.maxRestDays) throw new Fail("调休时间设置过大,最多" + State.num(st.maxRestDays) + "天");
                        changes.add(new Object[]{u, days});
                    }
                } catch (RuntimeException e) {
                    if (e instanceof Fail) throw e;
                    throw new Fail("jsonRest 格式错误");
                }
                for (Object[] c : changes) ((User) c[0]).restDays = (Double) c[1];
                return ok(null);
            }
            case "assess/query-rest": return rest(p, me);
            default: return null;
        }
    }

    private void rights(User me) {
        if (me.auth.isEmpty()) throw new Fail("您没有查看权限");
    }

    private boolean sameSchool(Leave l, User me) {
        User u = server.state.user(l.userId);
        return u != null && u.schoolId.equals(me.schoolId);
    }

    /** Leave that counts as taken: approved and not cancelled. */
    static boolean counted(Leave l) {
        return l.approval == 10 && l.ext5 != 3;
    }

    static String restId(User u) {
        return "rest." + u.uniqueId;
    }

    private static String approvalDesc(int v) {
        return v == 0 ? "待审批" : v == 5 ? "已驳回" : v == 10 ? "已通过" : "已撤销";
    }

    /** A leave as the app's AssessDiligentVO. */
    private Map<String, Object> vo(Leave l) {
        User u = server.state.user(l.userId);
        return map("uniqueId", l.uniqueId, "userId", l.userId, "realName", u.realName, "photoUrl", u.photoUrl,
                "cause", l.cause, "screateDate", l.createDate, "sDate", l.sDate, "eDate", l.eDate,
                "timeLong", l.timeLong, "timeLongHour", l.timeLong * 8,
                "coordinationCourse", l.course, "coordinationCourseRemark", l.courseRemark,
                "coordinationAttendance", l.attendance, "coordinationAttendanceRemark", l.attendanceRemark,
                "approvalType", vd(l.approval, approvalDesc(l.approval)), "status", l.rest ? vd(1, "调休") : vd(0, "请假"),
                "processRemark", l.processRemark, "ext5", l.ext5);
    }

    private static Date time(String s, String what) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException | RuntimeException e) {
            throw new Fail(what + "格式错误");
        }
    }

    private Object add(Map<String, String> p, User me) {
        State st = server.state;
        Leave l = new Leave();
        l.sDate = need(p, "sDate");
        l.eDate = need(p, "eDate");
        if (!time(l.eDate, "结束时间").after(time(l.sDate, "开始时间"))) throw new Fail("结束时间必须晚于开始时间");
        try {
            l.timeLong = Double.parseDouble(need(p, "timeLong"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入有效的请假天数");
        }
        if (l.timeLong <= 0 || l.timeLong > 999 || l.timeLong * 4 != Math.rint(l.timeLong * 4)) throw new Fail("请输入有效的请假天数");
        l.cause = need(p, "cause");
        l.rest = "true".equals(p.get("rest"));
        if (l.rest && l.timeLong > me.restDays) throw new Fail("可调休天数不足,剩余" + State.num(me.restDays) + "天");
        for (Leave o : st.leaves)
            if (o.userId.equals(me.uniqueId) && (o.approval == 0 || counted(o))
                    && o.sDate.compareTo(l.eDate) < 0 && l.sDate.compareTo(o.eDate) < 0) throw new Fail("该时间段已有请假记录");
        l.course = SchoolServer.parseInt(p.get("coordinationCourse"), 0);
        l.courseRemark = p.get("coordinationCourseRemark");
        l.attendance = SchoolServer.parseInt(p.get("coordinationAttendance"), 0);
        l.attendanceRemark = p.get("coordinationAttendanceRemark");
        l.uniqueId = st.newId("lv-");
        l.userId = me.uniqueId;
        l.createDate = st.stamp();
        st.leaves.add(l);
        return ok(vo(l));
    }

    /** APPROVAL_PASS / APPROVAL_FAIL of a pending leave, or of the cancellation asked for an approved one. */
    private Object approve(Map<String, String> p, User me) {
        if (!me.auth.contains(0)) throw new Fail("您没有审批权限");
        Leave l = server.state.leave(need(p, "uniqueId"));
        if (l == null || !sameSchool(l, me)) throw new Fail("请假记录不存在");
        if (l.userId.equals(me.uniqueId)) throw new Fail("不能审批自己的请假");
        String type = need(p, "approvalType");
        if (!type.equals("APPROVAL_PASS") && !type.equals("APPROVAL_FAIL")) throw new Fail("审批结果无效");
        boolean pass = type.equals("APPROVAL_PASS");
        String remark = p.get("processRemark") == null ? "" : p.get("processRemark").trim();
        User owner = server.state.user(l.userId);
        if (l.approval == 0) {
            if (!pass && remark.isEmpty()) throw new Fail("请填写驳回理由");
            if (pass && l.rest) {
                if (owner.restDays < l.timeLong) throw new Fail("该教师可调休天数不足");
                owner.restDays -= l.timeLong;
            }
            l.approval = pass ? 10 : 5;
            l.processRemark = remark;
        } else if (l.approval == 10 && l.ext5 == 1) {
            l.ext5 = pass ? 3 : 2;
            if (pass && l.rest) owner.restDays += l.timeLong;
        } else {
            throw new Fail("该申请已处理");
        }
        return ok(vd(l.approval, approvalDesc(l.approval)));
    }

    /** Days off taken: on a day (date yyyy-MM-dd, one row a leave) or in a month (date yyyy-MM, summaryQuery true, one row a teacher). */
    private Object rest(Map<String, String> p, User me) {
        State st = server.state;
        String date = need(p, "date");
        boolean month = "true".equals(p.get("summaryQuery"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : st.usersOf(me.schoolId)) {
            double days = 0;
            int n = 0;
            for (Leave l : st.leaves) {
                if (!l.userId.equals(u.uniqueId) || !l.rest || !counted(l)) continue;
                boolean in = month ? l.sDate.startsWith(date)
                        : l.sDate.substring(0, 10).compareTo(date) <= 0 && l.eDate.substring(0, 10).compareTo(date) >= 0;
                if (!in) continue;
                days += l.timeLong;
                n++;
                if (!month) rows.add(map("userId", u.uniqueId, "realName", u.realName, "photoUrl", u.photoUrl, "restId", restId(u),
                        "formatDate", l.sDate, "date", time(l.sDate, "开始时间").getTime(), "restTimeLong", l.timeLong,
                        "availableTimeLong", u.restDays, "restCount", 1));
            }
            if (month && n > 0) rows.add(map("userId", u.uniqueId, "realName", u.realName, "photoUrl", u.photoUrl, "restId", restId(u),
                    "formatDate", date, "restTimeLong", days, "restCount", n, "availableTimeLong", u.restDays));
        }
        double total = 0;
        for (Map<String, Object> r : rows) total += (Double) r.get("restTimeLong");
        return ro(true, "200", "操作成功", map("formatDate", date, "restTimeLong", total, "restCount", rows.size(),
                "details", page(rows, p)), rows.size());
    }
}
