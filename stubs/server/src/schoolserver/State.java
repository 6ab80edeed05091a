// Stand-in for the school's server, written from the app's calls: the in-memory state, read from data.json.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server's data: what data.json holds, plus what requests add. Field names are the data file's keys. */
class State {
    String version;
    String apk;
    double maxRestDays;
    List<School> schools;
    List<Role> roles;
    List<User> users;
    Map<String, List<Std>> standardSets;
    List<Assess> assessments;
    List<JsonArray> scores;          // seed rows, turned into scoreList by link()
    List<Leave> leaves;

    transient List<Score> scoreList = new ArrayList<>();
    transient List<String[]> feedback = new ArrayList<>();   // {userId, time, version, text}
    transient int counter = 1000;
    transient long lastStamp;

    static class School { String uniqueId, schoolName, domain; }
    static class Role { String roleId, roleName; int userRole; }
    static class User {
        String uniqueId, userName, password, phone, realName, photoUrl, schoolId;
        List<String> roles = new ArrayList<>();
        List<Integer> auth = new ArrayList<>();
        double restDays;
    }
    static class Assess {
        String uniqueId, schoolId, name, status, beginDate, endDate;
        List<String> roles;
        List<Project> projects;
        boolean open() { return "最新".equals(status); }
    }
    static class Project {
        String projectId, projectName, templateType;
        List<String> scorers;
        List<Group> groups;
        transient Assess assess;
    }
    static class Group {
        String groupChildId, groupName, childName, standards;
        List<String> targets;
        int openWinMode, repeatedScore, operatTargetAuth, display;
        List<Item> items;
        transient Project project;
    }
    static class Item {
        String assessTargetId, item, creator;
        boolean fixed;
        transient Group group;
    }
    static class Std { String uniqueId, name, formulaType; double fixedScore, lowerScore, upperScore; }
    static class Leave {
        String uniqueId, userId, sDate, eDate, cause, createDate, processRemark, courseRemark, attendanceRemark;
        double timeLong;
        boolean rest;
        int approval, ext5, course, attendance;
    }
    /** One score given by scorerId to targetId on an indicator; all scores of one submission share date. */
    static class Score {
        String scorerId, targetId, itemId, stdId, date;
        double score;
    }

    static State load(String file) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // ${M-1} = last month (yyyy-MM), ${D0} = today (yyyy-MM-dd), and so on.
        Matcher m = Pattern.compile("\\$\\{([MD])(-?\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            boolean month = m.group(1).equals("M");
            c.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
            m.appendReplacement(sb, new SimpleDateFormat(month ? "yyyy-MM" : "yyyy-MM-dd").format(c.getTime()));
        }
        m.appendTail(sb);
        State s = new Gson().fromJson(sb.toString(), State.class);
        s.link();
        return s;
    }

    private void link() {
        scoreList = new ArrayList<>();
        feedback = new ArrayList<>();
        counter = 1000;
        for (User u : users) if (u.photoUrl == null) u.photoUrl = "avatar/" + u.uniqueId + ".jpg";
        for (Assess a : assessments)
            for (Project p : a.projects) {
                p.assess = a;
                for (Group g : p.groups) {
                    g.project = p;
                    for (Item i : g.items) i.group = g;
                }
            }
        for (JsonArray row : scores) {
            for (int k = 3; k + 2 < row.size(); k += 3) {
                Score sc = new Score();
                sc.scorerId = row.get(0).getAsString();
                sc.targetId = row.get(1).getAsString();
                sc.date = row.get(2).getAsString();
                sc.itemId = row.get(k).getAsString();
                sc.stdId = row.get(k + 1).getAsString();
                sc.score = row.get(k + 2).getAsDouble();
                scoreList.add(sc);
            }
        }
    }

    String newId(String prefix) {
        return prefix + (++counter);
    }

    /** Now as yyyy-MM-dd HH:mm:ss, one second later than the last stamp at least, so every submission has its own date. */
    String stamp() {
        long now = Math.max(System.currentTimeMillis() / 1000 * 1000, lastStamp + 1000);
        lastStamp = now;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
    }

    // ---- look-ups ----
    User user(String id) {
        for (User u : users) if (u.uniqueId.equals(id)) return u;
        return null;
    }

    Role role(String id) {
        for (Role r : roles) if (r.roleId.equals(id)) return r;
        return null;
    }

    School school(String id) {
        for (School s : schools) if (s.uniqueId.equals(id)) return s;
        return null;
    }

    Assess assess(String id) {
        for (Assess a : assessments) if (a.uniqueId.equals(id)) return a;
        return null;
    }

    Project project(String id) {
        for (Assess a : assessments) for (Project p : a.projects) if (p.projectId.equals(id)) return p;
        return null;
    }

    Group group(String id) {
        for (Assess a : assessments) for (Project p : a.projects) for (Group g : p.groups) if (g.groupChildId.equals(id)) return g;
        return null;
    }

    Item item(String id) {
        for (Assess a : assessments) for (Project p : a.projects) for (Group g : p.groups)
            for (Item i : g.items) if (i.assessTargetId.equals(id)) return i;
        return null;
    }

    List<Std> standards(Group g) {
        return standardSets.get(g.standards);
    }

    Std std(Group g, String id) {
        for (Std s : standards(g)) if (s.uniqueId.equals(id)) return s;
        return null;
    }

    Leave leave(String id) {
        for (Leave l : leaves) if (l.uniqueId.equals(id)) return l;
        return null;
    }

    List<User> usersOf(String schoolId) {
        List<User> out = new ArrayList<>();
        for (User u : users) if (u.schoolId.equals(schoolId)) out.add(u);
        return out;
    }

    /** The user's first role among the given role ids, or null. */
    String roleIn(User u, List<String> roleIds) {
        for (String r : u.roles) if (roleIds.contains(r)) return r;
        return null;
    }

    /** The teachers a group scores, with their role ids: users of the school holding one of the group's target roles. */
    List<User> targetsOf(Group g) {
        List<User> out = new ArrayList<>();
        for (User u : usersOf(g.project.assess.schoolId)) if (roleIn(u, g.targets) != null) out.add(u);
        return out;
    }

    /** The users who score a project: holders of one of its scorer roles. */
    List<User> scorersOf(Project p) {
        List<User> out = new ArrayList<>();
        for (User u : usersOf(p.assess.schoolId)) if (roleIn(u, p.scorers) != null) out.add(u);
        return out;
    }

    /** The score that counts for (scorer, target, item): the latest one given. */
    Score current(String scorerId, String targetId, String itemId) {
        Score last = null;
        for (Score s : scoreList)
            if (s.scorerId.equals(scorerId) && s.targetId.equals(targetId) && s.itemId.equals(itemId)) last = s;
        return last;
    }

    /** Average over the scorers of the current scores a teacher has on an item; 0 when nobody scored it. */
    double itemAverage(String targetId, Item item) {
        double sum = 0;
        int n = 0;
        for (User scorer : users) {
            Score s = current(scorer.uniqueId, targetId, item.assessTargetId);
            if (s != null) { sum += s.score; n++; }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** A teacher's score in a project: the sum of the item averages over the groups that score the teacher. */
    double projectScore(User target, Project p) {
        double sum = 0;
        for (Group g : p.groups)
            if (roleIn(target, g.targets) != null)
                for (Item i : g.items) sum += itemAverage(target.uniqueId, i);
        return Math.round(sum * 100) / 100.0;
    }

    /** Id of a teacher's task in a project (ScoreTasks.taskTargetId, ScoerPersonVo.targetId). */
    static String taskId(Project p, User u) {
        return "tt." + p.projectId + "." + u.uniqueId;
    }

    /** {project, user} named by a task id, or null. */
    Object[] task(String taskId) {
        for (Assess a : assessments)
            for (Project p : a.projects)
                for (User u : users) if (taskId(p, u).equals(taskId)) return new Object[]{p, u};
        return null;
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
