/*
 * The app's backend stand-in (com.norvinex.learn): study. Lives (status from their times),
 * courses with chapters, sections and play history, materials, exams (practice, papers, scoring
 * against the seed's answers, wrong questions, results), notices and video play credentials.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Server.L;
import static server.Server.S;
import static server.Server.U;
import static server.Server.err;
import static server.Server.ok;
import static server.Server.page;
import static server.Server.route;
import static server.Store.*;

public class StudyApi {

    static final String[] TYPES = {"", "单选题", "多选题", "判断题", "填空题", "问答题", "组合题"};

    static void register() {
        // ---------------------------------------------------------------- lives
        route("live/studyIndex", S, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int st : new int[]{2, 1, 5, 3}) out.addAll(lives(r.user, st));
            return ok(out);
        });
        route("live/studyLives", S, r -> ok(map("living", lives(r.user, 2), "forenotice", lives(r.user, 1),
                "history", concat(lives(r.user, 5), lives(r.user, 3)))));
        route("live/searchLivingTitle", S, r -> {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> l : seed("lives")) {
                if (r.has("title") && s(l, "title").contains(r.s("title"))) out.add(s(l, "title"));
            }
            return ok(out);
        });
        route("live/getLiveInfo", L, r -> {
            Map<String, Object> l = find(seed("lives"), "id", r.i("id", -1));
            if (l == null) return err(606, "直播不存在");
            if (l.containsKey("_invited") && !hasId(l, "_invited", r.uid())) return answer(607, "您不在受邀范围内", live(l, r.user));
            return ok(live(l, r.user));
        });
        route("live/enterLiveRoom", L, r -> {
            Map<String, Object> l = find(seed("lives"), "id", r.i("id", -1));
            if (l == null || !s(l, "_code").equalsIgnoreCase(r.s("code"))) return err(625, "邀请码不正确");
            ids(r.user, "_entered").add(i(l, "id"));
            return ok(true);
        });
        route("live/subscribeLive", L, r -> {
            Map<String, Object> l = find(seed("lives"), "id", r.i("liveId", -1));
            if (l == null) return err(606, "直播不存在");
            if (!hasId(r.user, "_reserved", i(l, "id"))) ids(r.user, "_reserved").add(i(l, "id"));
            return ok(true);
        });
        route("live/addLiveCollection", L, r -> {
            int id = r.i("liveId", -1);
            if (find(seed("lives"), "id", id) == null) return err(606, "直播不存在");
            ids(r.user, "_lives").removeIf(o -> ((Number) o).intValue() == id);
            if (r.i("collectedStatus", 1) == 1) ids(r.user, "_lives").add(0, id);
            return ok(true);
        });
        route("live/getMineCollection", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : ids(r.user, "_lives")) out.add(live(find(seed("lives"), "id", id), r.user));
            return ok(page(out, r));
        });
        route("live/getLiveBroadcastStatus", L, r -> {
            Map<String, Object> l = find(seed("lives"), "id", r.i("liveId", -1));
            if (l == null) return err(606, "直播不存在");
            Map<String, Object> m = ok(null);
            m.put("status", status(l));
            return m;
        });
        route("live/updateLiveStudentDetail", L, r -> {
            if (find(seed("lives"), "id", r.i("liveId", -1)) == null) return err(606, "直播不存在");
            list(r.user, "_liveProgress").add(map("params", new LinkedHashMap<>(r.p), "time", now()));
            return ok(null);
        });
        route("live/getMyEvaluateByIds", L, r -> {
            Map<String, Object> e = find(list(r.user, "_liveEvaluations"), "liveId", r.i("liveId", -1));
            return e == null ? err(616, "暂无评价") : ok(map("score", e.get("score")));
        });
        route("live/setEvaluateLiveDatas", L, r -> {
            if (find(seed("lives"), "id", r.i("liveId", -1)) == null) return err(606, "直播不存在");
            Map<String, Object> score;
            try {
                score = Server.GSON.fromJson(r.s("evaluate"), Map.class);
            } catch (RuntimeException e) {
                score = null;
            }
            if (score == null) return err(617, "评价内容不正确");
            for (int k = 1; k <= 6; k++) score.put("question_" + k, i(score, "question_" + k));
            list(r.user, "_liveEvaluations").removeIf(x -> i(x, "liveId") == r.i("liveId", -1));
            list(r.user, "_liveEvaluations").add(map("liveId", r.i("liveId", -1), "score", score, "time", now()));
            return ok(null);
        });
        // play credentials for the player stand-in: the media file is /files/media/<videoId>.mp4
        route("live/videoPlayAuth", U, r -> !media(r.s("videoId")).isFile() ? err(632, "视频不存在")
                : ok(map("videoId", r.s("videoId"), "playAuth", "stand-in-auth:" + r.s("videoId"))));
        route("live/videoVidSts", U, r -> !media(r.s("videoId")).isFile() ? err(632, "视频不存在")
                : ok(map("accessKeyId", "stand-in-key", "accessKeySecret", "stand-in-secret",
                "securityToken", "stand-in-token-" + System.currentTimeMillis())));

        // ---------------------------------------------------------------- courses
        route("course/courseIndex", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : studentCourses(r.user)) {
                if (i(c, "type") == 0) out.add(map("id", i(c, "id"), "name", s(c, "name"), "cover", s(c, "cover"),
                        "percent", percent(c, r.user)));
            }
            return ok(page(out, r));
        });
        route("course/getCourseInfos", L, r -> {
            Map<String, Object> c = find(seed("courses"), "id", r.i("courseId", -1));
            if (c == null) return err(630, "课程不存在");
            boolean mall = r.i("isMall", -1) == 1;
            Map<String, Object> e = UserApi.current(r.user);
            int locked = (mall ? ShopApi.boughtCourses(r.user) : studentCourses(r.user)).contains(c) ? 0 : 1;
            int pay = mall ? 1 : e == null ? 0 : i(e, "payStatus");
            Map<String, Object> m = pick(c, "id", "code", "name", "cover", "content", "type");
            List<Map<String, Object>> lives = new ArrayList<>();
            for (Object id : ids(c, "_lives")) lives.add(live(find(seed("lives"), "id", id), r.user));
            m.putAll(map("projectType", mall ? s(c, "typeName") : e == null ? "" : s(e, "projectType"),
                    "isMall", mall ? 1 : 0, "chapterDatas", chapters(c, r.user, locked == 1 ? -1 : pay),
                    "liveBroadCasts", lives, "totalLive", lives.size(),
                    "minTime", lives.isEmpty() ? "" : s(lives.get(0), "startTime"),
                    "maxTime", lives.isEmpty() ? "" : s(lives.get(lives.size() - 1), "endTime")));
            return ok(m);
        });
        route("course/insertSectionHistory", L, r -> history(r, false));
        route("course/updateSectionHistory", L, r -> history(r, true));

        // ---------------------------------------------------------------- materials
        route("material/materialIndex", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : studentCourses(r.user)) {
                out.add(map("id", i(c, "id"), "name", s(c, "name"),
                        "materialCount", all(seed("materials"), "courseId", i(c, "id")).size()));
            }
            return ok(page(out, r));
        });
        route("material/materialDetailIndex", L, r -> {
            Map<String, Object> c = find(seed("courses"), "id", r.i("materialId", -1));
            boolean mine = c != null && (r.i("isMall", -1) == 1 ? ShopApi.boughtCourses(r.user) : studentCourses(r.user)).contains(c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : all(seed("materials"), "courseId", r.i("materialId", -1))) {
                Map<String, Object> m = copy(f);
                m.put("isLocked", mine || i(f, "_free") == 1 ? 0 : 1);
                out.add(m);
            }
            return ok(page(out, r));
        });

        // ---------------------------------------------------------------- exams
        route("exam/examIndex", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : studentCourses(r.user)) {
                Map<String, Object> m = examStats(c, r.user);
                m.put("id", i(c, "id"));
                m.put("name", s(c, "name"));
                out.add(m);
            }
            return ok(page(out, r));
        });
        route("exam/examPaperIndex", L, r -> {
            Map<String, Object> c = find(seed("courses"), "id", r.i("courseId", -1));
            if (c == null) return err(630, "课程不存在");
            boolean mine = (r.i("isMall", -1) == 1 ? ShopApi.boughtCourses(r.user) : studentCourses(r.user)).contains(c);
            List<Map<String, Object>> papers = new ArrayList<>();
            for (Map<String, Object> p : all(seed("papers"), "courseId", i(c, "id"))) papers.add(paper(p, r.user, mine));
            Map<String, Object> m = examStats(c, r.user);
            m.put("name", s(c, "name"));
            m.put("examPapers", page(papers, r));
            return ok(m);
        });
        route("exam/courseQuestionType", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int t = 1; t < TYPES.length; t++) {
                int n = questions(r.i("courseId", -1), t).size();
                if (n > 0) out.add(map("dictionaryId", t, "dictionaryName", TYPES[t], "questionCount", n, "current", false));
            }
            return ok(out);
        });
        route("exam/randomExerciseQuestion", L, r -> {
            List<Map<String, Object>> qs = questions(r.i("courseId", -1), r.i("dictionaryId", -1));
            Collections.shuffle(qs, RANDOM);
            int n = r.i("questionCount", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : qs.subList(0, n > 0 ? Math.min(n, qs.size()) : qs.size())) {
                out.add(question(q, new LinkedHashMap<>(), 0, out.size() + 1));
            }
            return ok(out);
        });
        route("exam/commitAnswer", L, r -> {
            Map<String, Object> q = question(r);
            if (q == null) return err(640, "题目不存在");
            int top = r.has("questionChildId") ? r.i("questionId", -1) : i(q, "id");
            if (!hasId(r.user, "_practised", top)) ids(r.user, "_practised").add(top);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put(s(q, "id"), r.s("answer"));
            if (!right(q, r.s("answer"))) wrong(r.user, top, a);
            return ok(null);
        });
        route("exam/getExaminationQuestions", L, r -> {
            Map<String, Object> p = find(seed("papers"), "id", r.i("examPaperId", -1));
            if (p == null) return err(641, "试卷不存在");
            Map<String, Object> rec = null;
            for (Map<String, Object> x : all(list(r.user, "_records"), "paperId", i(p, "id"))) {
                if (i(x, "status") == 0) rec = x;
            }
            if (rec == null) {
                rec = map("id", newId(), "paperId", i(p, "id"), "status", 0, "startTime", System.currentTimeMillis(),
                        "answers", new LinkedHashMap<>());
                list(r.user, "_records").add(rec);
            }
            Map<String, Object> answers = (Map<String, Object>) rec.get("answers");
            List<Map<String, Object>> out = new ArrayList<>();
            int position = -1;
            for (Object id : ids(p, "_questions")) {
                Map<String, Object> q = find(seed("questions"), "id", id);
                Map<String, Object> m = question(q, answers, 0, out.size() + 1);
                m.put("examPaperId", i(p, "id"));
                m.put("examnationRecordId", i(rec, "id"));
                for (Map<String, Object> c : list(m, "childs")) {
                    c.put("examPaperId", i(p, "id"));
                    c.put("examnationRecordId", i(rec, "id"));
                }
                if (position < 0 && !answered(q, answers)) position = out.size();
                out.add(m);
            }
            Map<String, Object> res = ok(out);
            res.put("currentPosition", Math.max(position, 0));
            res.put("count", out.size());
            return res;
        });
        route("exam/commitExamQuestionAnswer", L, r -> {
            Map<String, Object> rec = find(list(r.user, "_records"), "id", r.i("examRecordId", -1));
            Map<String, Object> q = question(r);
            if (rec == null || i(rec, "status") != 0) return err(642, "考试记录不存在或已交卷");
            if (q == null) return err(640, "题目不存在");
            ((Map<String, Object>) rec.get("answers")).put(s(q, "id"), r.s("answer"));
            return ok(null);
        });
        route("exam/commitExamPaper", L, r -> {
            Map<String, Object> rec = find(list(r.user, "_records"), "id", r.i("examRecordId", -1));
            if (rec == null || i(rec, "status") != 0) return err(642, "考试记录不存在或已交卷");
            Map<String, Object> p = find(seed("papers"), "id", i(rec, "paperId"));
            Map<String, Object> answers = (Map<String, Object>) rec.get("answers");
            double score = 0;
            for (Object id : ids(p, "_questions")) {
                Map<String, Object> q = find(seed("questions"), "id", id);
                score += score(q, answers);
                if (answered(q, answers) && !allRight(q, answers)) wrong(r.user, i(q, "id"), answers);
            }
            long used = (System.currentTimeMillis() - ((Number) rec.get("startTime")).longValue()) / 1000;
            rec.putAll(map("status", 1, "score", score, "commitTime", now(),
                    "examTime", String.format("%02d:%02d:%02d", used / 3600, used / 60 % 60, used % 60)));
            return ok(null);
        });
        route("exam/getExamationResult", L, r -> {
            Map<String, Object> rec = record(r);
            if (rec == null) return err(643, "暂无考试结果");
            Map<String, Object> p = find(seed("papers"), "id", i(rec, "paperId"));
            return ok(map("examPaperTitle", s(p, "title"), "commitTime", s(rec, "commitTime"), "examTime", s(rec, "examTime"),
                    "points", d(rec, "score"), "objectScore", paperPoints(p, true)));
        });
        route("exam/getExamationQuestionsResult", L, r -> {
            Map<String, Object> rec = record(r);
            if (rec == null) return err(643, "暂无考试结果");
            Map<String, Object> answers = (Map<String, Object>) rec.get("answers");
            List<Map<String, Object>> right = new ArrayList<>(), wrong = new ArrayList<>(), none = new ArrayList<>();
            int sort = 0;
            for (Object id : ids(find(seed("papers"), "id", i(rec, "paperId")), "_questions")) {
                Map<String, Object> q = find(seed("questions"), "id", id);
                Map<String, Object> m = question(q, answers, 0, ++sort);
                (!answered(q, answers) ? none : allRight(q, answers) ? right : wrong).add(m);
            }
            return ok(map("rigjtCount", right.size(), "wrongCount", wrong.size(), "unanswerCount", none.size(),
                    "totalCount", sort, "rightQuestions", right, "wrongQuestions", wrong, "unansweredQuestions", none));
        });
        route("exam/getWrongQuestions", L, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : all(list(r.user, "_wrong"), "courseId", r.i("courseId", -1))) {
                Map<String, Object> m = question(find(seed("questions"), "id", i(w, "questionId")),
                        (Map<String, Object>) w.get("answers"), 0, out.size() + 1);
                m.put("incerrectId", i(w, "id"));
                out.add(m);
            }
            Map<String, Object> res = ok(page(out, r));
            res.put("count", out.size());
            return res;
        });
        route("exam/deleteWrongQuestions", L, r -> {
            Map<String, Object> w = find(list(r.user, "_wrong"), "id", r.i("incerrectId", -1));
            if (w == null) return err(644, "错题不存在");
            list(r.user, "_wrong").remove(w);
            return ok(null);
        });

        // ---------------------------------------------------------------- notices
        route("notice/index", L, r -> ok(page(notices(r.user), r)));
        route("notice/indexCount", S, r -> ok(r.user == null ? 0 : unread(r.user)));
        route("notice/getNoticeDetail", L, r -> {
            Map<String, Object> n = find(notices(r.user), "id", r.i("id", -1));
            return n == null ? err(650, "通知不存在") : ok(n);
        });
        // feedbackResult: 0 attend, 1 decline (meetings), 2 received, 3 attachment downloaded
        route("notice/updateNoticeStatus", L, r -> {
            Map<String, Object> n = find(notices(r.user), "id", r.i("id", -1));
            int fb = r.i("feedbackResult", -1);
            if (n == null) return err(650, "通知不存在");
            if (fb < 0 || fb > 3) return err(651, "反馈结果不正确");
            if (!r.user.containsKey("_read")) r.user.put("_read", new LinkedHashMap<String, Object>());
            ((Map<String, Object>) r.user.get("_read")).put(s(n, "id"), fb);
            return Server.answer(0, fb == 0 ? "已确认参会" : fb == 1 ? "已确认不参会" : "已确认", null);
        });
    }

    static Map<String, Object> answer(int code, String message, Object data) {
        return Server.answer(code, message, data);
    }

    static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    // -------------------------------------------------------------------- lives

    /** 1 upcoming, 2 living, 3 finished, 5 finished with playback: from the times. */
    static int status(Map<String, Object> l) {
        long now = System.currentTimeMillis();
        if (now < time(s(l, "startTime"))) return 1;
        if (now < time(s(l, "endTime"))) return 2;
        return s(l, "videoId").isEmpty() ? 3 : 5;
    }

    static Map<String, Object> live(Map<String, Object> l, Map<String, Object> user) {
        Map<String, Object> m = copy(l);
        int id = i(l, "id");
        m.putAll(map("liveId", id, "status", status(l),
                "codeStatus", s(l, "_code").isEmpty() || (user != null && hasId(user, "_entered", id)) ? 0 : 1,
                "isCollected", user != null && hasId(user, "_lives", id) ? 1 : 0,
                "isReserved", user != null && hasId(user, "_reserved", id) ? 1 : 0));
        if (!s(l, "videoId").isEmpty()) m.put("videoSize", media(s(l, "videoId")).length());
        return m;
    }

    /** The open lives (not tied to a course) in one status. */
    static List<Map<String, Object>> lives(Map<String, Object> user, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : seed("lives")) {
            if (i(l, "_public") == 1 && status(l) == status) out.add(live(l, user));
        }
        return out;
    }

    /** Length in seconds of a section's or a playback's video. */
    static int duration(String videoId) {
        for (Map<String, Object> l : seed("lives")) {
            if (s(l, "videoId").equals(videoId)) return i(l, "videoTotalTime");
        }
        for (Map<String, Object> c : seed("courses")) {
            for (Map<String, Object> ch : list(c, "chapters")) {
                Map<String, Object> sec = find(list(ch, "sectionDatas"), "videoId", videoId);
                if (sec != null) return i(sec, "videoTotalTime");
            }
        }
        return 0;
    }

    static java.io.File media(String videoId) {
        return new java.io.File(Server.base, "files/media/" + videoId + ".mp4");
    }

    // -------------------------------------------------------------------- courses

    /** The courses of the user's current enrollment. */
    static List<Map<String, Object>> studentCourses(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> e = user == null ? null : find(UserApi.enrolls(user), "studentId", i(user, "studentId"));
        if (e != null) {
            for (Object id : ids(e, "_courses")) out.add(find(seed("courses"), "id", id));
        }
        return out;
    }

    /**
     * Chapters with their sections. pay: -1 locked (not the user's course: only trial sections
     * open), else the payStatus of the sections. The user's play history gives learningTime,
     * percent and the current (last played) section.
     */
    static List<Map<String, Object>> chapters(Map<String, Object> c, Map<String, Object> user, int pay) {
        Map<String, Object> last = null;
        if (user != null) {
            for (Map<String, Object> h : all(list(user, "_history"), "courseId", i(c, "id"))) last = h;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ch : list(c, "chapters")) {
            Map<String, Object> m = pick(ch, "id", "title");
            List<Map<String, Object>> secs = new ArrayList<>();
            for (Map<String, Object> sec : list(ch, "sectionDatas")) {
                Map<String, Object> x = copy(sec);
                Map<String, Object> h = user == null ? null : find(all(list(user, "_history"), "courseId", i(c, "id")),
                        "sectionId", i(sec, "id"));
                int t = h == null ? 0 : i(h, "learningTime");
                x.putAll(map("videoSize", media(s(sec, "videoId")).length(), "chapterName", s(ch, "title"),
                        "isLocked", pay == -1 && i(sec, "_trial") != 1 ? 1 : 0, "payStatus", pay == -1 ? 1 : pay,
                        "learningTime", t, "percent", Math.min(100, t * 100 / Math.max(1, i(sec, "videoTotalTime"))),
                        "isCurrent", last != null && i(last, "sectionId") == i(sec, "id") ? 1 : 0));
                secs.add(x);
            }
            m.put("sectionDatas", secs);
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> history(Server.Req r, boolean update) {
        Map<String, Object> c = find(seed("courses"), "id", r.i("courseId", -1));
        boolean found = false;
        for (Map<String, Object> ch : c == null ? new ArrayList<Map<String, Object>>() : list(c, "chapters")) {
            found |= find(list(ch, "sectionDatas"), "id", r.i("sectionId", -1)) != null;
        }
        if (!found) return err(631, "课程章节不存在");
        List<Map<String, Object>> l = list(r.user, "_history");
        Map<String, Object> h = find(all(l, "courseId", i(c, "id")), "sectionId", r.i("sectionId", -1));
        if (h == null) h = map("courseId", i(c, "id"), "sectionId", r.i("sectionId", -1), "learningTime", 0);
        l.remove(h);
        l.add(h);
        if (update) h.put("learningTime", Math.max(0, r.i("learningTime", 0)));
        h.put("time", now());
        return ok(true);
    }

    /** A course's learning progress: mean percent of its sections. */
    static int percent(Map<String, Object> c, Map<String, Object> user) {
        int sum = 0, n = 0;
        for (Map<String, Object> ch : chapters(c, user, 1)) {
            for (Map<String, Object> sec : list(ch, "sectionDatas")) {
                sum += i(sec, "percent");
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    /** MineCourseBean of a bought course; _status: 1 not started, 2 learning, 3 finished. */
    static Map<String, Object> courseSummary(Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> m = examStats(c, user);
        m.putAll(pick(c, "id", "name", "cover", "type", "typeName"));
        int total = 0, done = 0, living = 0, upcoming = 0, playback = 0;
        for (Map<String, Object> ch : list(c, "chapters")) {
            for (Map<String, Object> sec : list(ch, "sectionDatas")) total += i(sec, "videoTotalTime");
        }
        List<Object> lives = ids(c, "_lives");
        for (Object id : lives) {
            int st = status(find(seed("lives"), "id", id));
            done += st >= 2 ? 1 : 0;
            living += st == 2 ? 1 : 0;
            upcoming += st == 1 ? 1 : 0;
            playback += st == 5 ? 1 : 0;
        }
        int percent = percent(c, user);
        m.putAll(map("percent", percent, "totalTime", total, "paperCount", String.valueOf(m.get("paperCount")),
                "materialCount", all(seed("materials"), "courseId", i(c, "id")).size(),
                "incorrectCount", all(list(user, "_wrong"), "courseId", i(c, "id")).size(),
                "totalLive", lives.size(), "currentTotal", done,
                "courseButtonMark", living > 0 ? 1 : upcoming > 0 ? 0 : playback > 0 ? 2 : -1,
                "minTime", lives.isEmpty() ? "" : s(find(seed("lives"), "id", lives.get(0)), "startTime"),
                "maxTime", lives.isEmpty() ? "" : s(find(seed("lives"), "id", lives.get(lives.size() - 1)), "endTime")));
        int progress = i(c, "type") == 1 ? (lives.isEmpty() ? 0 : done * 100 / lives.size()) : percent;
        m.put("_status", progress == 0 ? 1 : progress >= 100 ? 3 : 2);
        return m;
    }

    // -------------------------------------------------------------------- exams

    static List<Map<String, Object>> questions(int courseId, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : all(seed("questions"), "courseId", courseId)) {
            if (type < 0 || i(q, "dictionaryId") == type) out.add(q);
        }
        return out;
    }

    /** The question answered by a request (questionChildId names a child of a combined question). */
    static Map<String, Object> question(Server.Req r) {
        Map<String, Object> q = find(seed("questions"), "id", r.i("questionId", -1));
        if (q != null && r.has("questionChildId")) q = find(list(q, "childs"), "id", r.i("questionChildId", -1));
        return q;
    }

    /**
     * A question for the app: its options with the user's answer marked (answerSelected, or the
     * blanks' studentAnswer), studentAnswer/userAnswer, sort, and its children.
     */
    static Map<String, Object> question(Map<String, Object> q, Map<String, Object> answers, int parentId, int sort) {
        Map<String, Object> m = pick(q, "id", "dictionaryName", "title", "answer", "analyze");
        String a = answers.containsKey(s(q, "id")) ? s(answers, s(q, "id")) : null;
        List<String> parts = a == null ? new ArrayList<>() : Arrays.asList(a.split(","));
        List<Map<String, Object>> options = new ArrayList<>();
        int k = 0;
        for (Map<String, Object> o : list(q, "answers")) {
            Map<String, Object> x = pick(o, "answerOption", "answerDetail", "rightAnswer");
            boolean selected = parts.contains(s(o, "answerOption"));
            x.putAll(map("answerSelected", selected ? 1 : 0, "answerStatus", selected ? (i(o, "rightAnswer") == 1 ? 1 : 2) : 0,
                    "studentAnswer", i(q, "dictionaryId") == 4 && k < parts.size() ? parts.get(k) : null));
            options.add(x);
            k++;
        }
        List<Map<String, Object>> childs = new ArrayList<>();
        for (Map<String, Object> c : list(q, "childs")) childs.add(question(c, answers, i(q, "id"), childs.size() + 1));
        m.putAll(map("parentId", parentId, "sort", sort, "studentAnswer", a, "userAnswer", a, "unAnswerable", false,
                "answers", options, "childs", childs));
        return m;
    }

    /** Scores one answer against the seed's answer (options in any order, blanks and text trimmed). */
    static boolean right(Map<String, Object> q, String answer) {
        String want = s(q, "answer"), got = answer == null ? "" : answer;
        switch (i(q, "dictionaryId")) {
            case 2:
                return sorted(want).equals(sorted(got));
            case 4:
            case 5:
                return plain(want).equals(plain(got));
            default:
                return want.trim().equals(got.trim());
        }
    }

    static String sorted(String options) {
        String[] p = options.replace(" ", "").split(",");
        Arrays.sort(p);
        return String.join(",", p);
    }

    static String plain(String text) {
        return text.replaceAll("<[^>]*>", "").replaceAll("\\s*,\\s*", ",").replaceAll("\\s+", " ").trim();
    }

    static boolean answered(Map<String, Object> q, Map<String, Object> answers) {
        for (Map<String, Object> c : list(q, "childs")) {
            if (answered(c, answers)) return true;
        }
        return !s(answers, s(q, "id")).isEmpty();
    }

    static boolean allRight(Map<String, Object> q, Map<String, Object> answers) {
        if (list(q, "childs").isEmpty()) return right(q, s(answers, s(q, "id")));
        for (Map<String, Object> c : list(q, "childs")) {
            if (!right(c, s(answers, s(c, "id")))) return false;
        }
        return true;
    }

    /** A question's points; a combined question's are its children's. */
    static double points(Map<String, Object> q, boolean objectiveOnly) {
        List<Map<String, Object>> childs = list(q, "childs");
        double sum = childs.isEmpty() && !(objectiveOnly && i(q, "dictionaryId") == 5) ? d(q, "points") : 0;
        for (Map<String, Object> c : childs) sum += points(c, objectiveOnly);
        return sum;
    }

    /** Points earned: the objective questions answered right (essays are not auto-scored). */
    static double score(Map<String, Object> q, Map<String, Object> answers) {
        List<Map<String, Object>> childs = list(q, "childs");
        double sum = childs.isEmpty() && right(q, s(answers, s(q, "id"))) ? points(q, true) : 0;
        for (Map<String, Object> c : childs) sum += score(c, answers);
        return sum;
    }

    static double paperPoints(Map<String, Object> p, boolean objectiveOnly) {
        double sum = 0;
        for (Object id : ids(p, "_questions")) sum += points(find(seed("questions"), "id", id), objectiveOnly);
        return sum;
    }

    /** A wrong answer goes to the user's wrong questions (one entry per question, latest answer). */
    static void wrong(Map<String, Object> user, int questionId, Map<String, Object> answers) {
        Map<String, Object> q = find(seed("questions"), "id", questionId);
        Map<String, Object> w = find(list(user, "_wrong"), "questionId", questionId);
        if (w == null) {
            w = map("id", newId(), "courseId", i(q, "courseId"), "questionId", questionId, "answers", new LinkedHashMap<>());
            list(user, "_wrong").add(0, w);
        }
        ((Map<String, Object>) w.get("answers")).put(s(q, "id"), s(answers, s(q, "id")));
        for (Map<String, Object> c : list(q, "childs")) {
            if (answers.containsKey(s(c, "id"))) ((Map<String, Object>) w.get("answers")).put(s(c, "id"), s(answers, s(c, "id")));
        }
    }

    static Map<String, Object> record(Server.Req r) {
        Map<String, Object> rec = find(list(r.user, "_records"), "id", r.i("examRecordId", -1));
        if (rec == null || i(rec, "status") != 1) {
            rec = null;
            for (Map<String, Object> x : all(list(r.user, "_records"), "paperId", r.i("examPaperId", -1))) {
                if (i(x, "status") == 1) rec = x;
            }
        }
        return rec;
    }

    static Map<String, Object> paper(Map<String, Object> p, Map<String, Object> user, boolean mine) {
        int done = 0;
        boolean doing = false;
        for (Map<String, Object> x : all(list(user, "_records"), "paperId", i(p, "id"))) {
            if (i(x, "status") == 1) done++;
            else doing = true;
        }
        List<Map<String, Object>> outline = new ArrayList<>();
        for (int t = 1; t < TYPES.length; t++) {
            int n = 0;
            double points = 0;
            for (Object id : ids(p, "_questions")) {
                Map<String, Object> q = find(seed("questions"), "id", id);
                if (i(q, "dictionaryId") == t) {
                    n++;
                    points += points(q, false);
                }
            }
            if (n > 0) outline.add(map("dictionaryId", t, "questionType", TYPES[t], "questionCount", n,
                    "questionPoints", points, "sort", outline.size() + 1));
        }
        Map<String, Object> m = copy(p);
        m.putAll(map("questionNum", ids(p, "_questions").size(), "points", paperPoints(p, false), "objectivePoints", (int) paperPoints(p, true),
                "isLocked", mine || i(p, "_free") == 1 ? 0 : 1, "isDoing", doing ? 0 : 1,
                "studentStudyCount", doing ? done + 1 : done, "questionOutline", outline));
        return m;
    }

    /** Question and paper counts of a course and how many of them the user has done. */
    static Map<String, Object> examStats(Map<String, Object> c, Map<String, Object> user) {
        int practised = 0, papersDone = 0;
        List<Map<String, Object>> qs = questions(i(c, "id"), -1);
        for (Map<String, Object> q : qs) practised += hasId(user, "_practised", i(q, "id")) ? 1 : 0;
        List<Map<String, Object>> papers = all(seed("papers"), "courseId", i(c, "id"));
        for (Map<String, Object> p : papers) {
            for (Map<String, Object> x : all(list(user, "_records"), "paperId", i(p, "id"))) {
                if (i(x, "status") == 1) {
                    papersDone++;
                    break;
                }
            }
        }
        return map("questionCount", qs.size(), "studentQuestionCount", practised, "paperCount", papers.size(),
                "studentPaperCount", papersDone);
    }

    // -------------------------------------------------------------------- notices

    /** The user's notices, newest first, with the user's feedback (-1: none yet, i.e. unread). */
    static List<Map<String, Object>> notices(Map<String, Object> user) {
        Map<String, Object> read = (Map<String, Object>) user.get("_read");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : seed("notices")) {
            if (n.containsKey("_users") && !hasId(n, "_users", i(user, "id"))) continue;
            Map<String, Object> m = copy(n);
            String files = s(n, "filesUrl");
            m.put("filesCount", files.isEmpty() ? 0 : files.split(",").length);
            m.put("feedbackResult", read != null && read.containsKey(s(n, "id")) ? i(read, s(n, "id")) : -1);
            out.add(m);
        }
        out.sort((a, b) -> s(b, "sendTime").compareTo(s(a, "sendTime")));
        return out;
    }

    static int unread(Map<String, Object> user) {
        int n = 0;
        for (Map<String, Object> x : notices(user)) n += i(x, "feedbackResult") == -1 ? 1 : 0;
        return n;
    }
}
